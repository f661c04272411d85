// Stand-in for React Native's DefaultHardwareBackBtnHandler: takes a back press that JS leaves.
package com.facebook.react.modules.core;

public interface DefaultHardwareBackBtnHandler {
    void invokeDefaultOnBackPressed();
}
