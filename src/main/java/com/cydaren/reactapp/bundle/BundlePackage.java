package com.cydaren.reactapp.bundle;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.cydaren.reactapp.utils.DownloadTask;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class BundlePackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.<NativeModule>singletonList(new BundleModule(reactContext));
    }

    /**
     * Exposed to JS as "Bundle". Downloads bundle versions and asks the activity to reload one.
     */
    public static class BundleModule extends ReactContextBaseJavaModule {
        private static final String BUNDLE_NAME = "main.android.jsbundle";

        public BundleModule(ReactApplicationContext reactContext) {
            super(reactContext);
        }

        /**
         * Saves the URL as <directory><version>/main.android.jsbundle. Only a successful download
         * is recorded, as validated and current, before the callback gets its call.
         */
        @ReactMethod
        public void download(String url, final String version, final Callback callback) {
            final ValidatedBundles bundles = new ValidatedBundles(getReactApplicationContext());
            File folder = new File(bundles.getBundleDirectory() + version);
            folder.mkdirs();
            new DownloadTask(new Callback() {
                @Override
                public void invoke(Object... args) {
                    if (args.length == 0) {
                        bundles.addValidBundle(version);
                        bundles.setCurrentBundle(version);
                    }
                    callback.invoke(args);
                }
            }).execute(url, new File(folder, BUNDLE_NAME).getPath());
        }

        @ReactMethod
        public void reloadBundle(String version) {
            ((BundleSwitcher) getCurrentActivity()).reloadBundle(version);
        }

        @Override
        public String getName() {
            return "Bundle";
        }
    }
}
