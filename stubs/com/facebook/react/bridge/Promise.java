// Stand-in for React Native's Promise. JS is not run, so it keeps what the module settles it with.
package com.facebook.react.bridge;

public class Promise {
    public Object value;
    public String error;

    public void resolve(Object value) {
        this.value = value;
    }

    public void reject(String message) {
        error = message;
    }
}
