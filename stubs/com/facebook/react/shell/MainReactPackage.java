// Stand-in for React Native's MainReactPackage: its core modules are native code, so it adds none here.
package com.facebook.react.shell;

import com.facebook.react.ReactPackage;

public class MainReactPackage implements ReactPackage {
}
