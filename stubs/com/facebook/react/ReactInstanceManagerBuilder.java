// Stand-in for React Native's ReactInstanceManagerBuilder: keeps what build() hands to the instance.
package com.facebook.react;

import android.app.Application;

import com.facebook.react.common.LifecycleState;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps settings for build(), but drops the lifecycle state and checks nothing, unlike React
 * Native, whose build throws when no application is set.
 */
public class ReactInstanceManagerBuilder {
    Application application;
    final List<ReactPackage> packages = new ArrayList<>();
    boolean useDeveloperSupport;
    /** The last of setBundleAssetName and setJSBundleFile wins, as in React Native. */
    String bundleUrl;
    String jsMainModulePath;

    public ReactInstanceManagerBuilder setApplication(Application application) {
        this.application = application;
        return this;
    }

    public ReactInstanceManagerBuilder addPackage(ReactPackage reactPackage) {
        packages.add(reactPackage);
        return this;
    }

    public ReactInstanceManagerBuilder setUseDeveloperSupport(boolean useDeveloperSupport) {
        this.useDeveloperSupport = useDeveloperSupport;
        return this;
    }

    public ReactInstanceManagerBuilder setInitialLifecycleState(LifecycleState state) {
        return this;
    }

    public ReactInstanceManagerBuilder setBundleAssetName(String assetName) {
        bundleUrl = "assets://" + assetName;
        return this;
    }

    public ReactInstanceManagerBuilder setJSBundleFile(String file) {
        bundleUrl = file;
        return this;
    }

    public ReactInstanceManagerBuilder setJSMainModulePath(String modulePath) {
        jsMainModulePath = modulePath;
        return this;
    }

    public ReactInstanceManager build() {
        return new ReactInstanceManager(this);
    }
}
