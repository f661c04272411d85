/*
 * Hosts the React Native app in one Android activity: it builds a ReactInstanceManager with the
 * native packages, mounts a ReactRootView under the component name "reactapp", and forwards
 * lifecycle, back, menu-key, activity-result and new-intent events to that manager. The JS bundle
 * is chosen in createNewInstanceManager and setBundlePath. That choice rests on the debug flag,
 * the shell version stored from the previous launch, and the bundle ids kept by ValidatedBundles,
 * which are compared as semantic versions. reloadBundle, reached through BundleSwitcher, swaps in
 * a fresh view and manager on the UI thread. The activity registers itself as MainApplication's
 * current activity on create and resume, and clears that registration on pause and destroy only if
 * it still holds it.
 */
package com.cydaren.reactapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.agontuk.RNFusedLocation.RNFusedLocationPackage;
import com.brentvatne.react.ReactVideoPackage;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.facebook.react.shell.MainReactPackage;
import com.github.zafarkhaja.semver.Version;
import com.reactnativecommunity.asyncstorage.AsyncStoragePackage;
import com.cydaren.reactapp.analytics.AnalyticsPackages;
import com.cydaren.reactapp.audio_player.RNAudioPlayerPackage;
import com.cydaren.reactapp.bbcontacts.BbContactsManagerPackage;
import com.cydaren.reactapp.bbpermissions.BbPermissionsPackage;
import com.cydaren.reactapp.bundle.BundlePackage;
import com.cydaren.reactapp.bundle.BundleSwitcher;
import com.cydaren.reactapp.bundle.ValidatedBundles;
import com.cydaren.reactapp.calendar.CalendarPackage;
import com.cydaren.reactapp.devmenu.DevMenuPackage;
import com.cydaren.reactapp.fs.FileSystemPackage;
import com.cydaren.reactapp.gcm.GcmPackages;
import com.cydaren.reactapp.geofence.GeofencePackage;
import com.cydaren.reactapp.keepawake.KeepAwakePackage;
import com.cydaren.reactapp.lifecycle.LifecyclePackage;
import com.cydaren.reactapp.mapview.MapPackages;
import com.cydaren.reactapp.share.SharePackage;
import com.cydaren.reactapp.statusbar.StatusBarPackage;
import com.cydaren.reactapp.uuid.UUIDHelperPackage;

import io.invertase.firebase.RNFirebasePackage;
import io.invertase.firebase.analytics.RNFirebaseAnalyticsPackage;
import io.invertase.firebase.fabric.crashlytics.RNFirebaseCrashlyticsPackage;
import io.invertase.firebase.firestore.RNFirebaseFirestorePackage;
import io.invertase.firebase.instanceid.RNFirebaseInstanceIdPackage;
import io.invertase.firebase.messaging.RNFirebaseMessagingPackage;
import io.invertase.firebase.notifications.RNFirebaseNotificationsPackage;

import org.pgsqlite.SQLitePluginPackage;
import org.reactnative.camera.RNCameraPackage;

public class MainActivity extends Activity implements DefaultHardwareBackBtnHandler, BundleSwitcher, PermissionAwareActivity {
    /**
     * Serves both as the packaged asset name and as the file name inside each downloaded bundle's
     * version directory.
     */
    private static final String BUNDLE_NAME = "main.android.jsbundle";
    /**
     * Entry module path handed to the development server when developer support is on.
     */
    private static String DEV_MODULE_PATH = "index";
    /**
     * Lets onActivityResult recognise the return from the overlay-permission settings screen.
     */
    private static final int OVERLAY_PERMISSION_REQ_CODE = 1234;
    private static final String TAG = "VAMainActivity";
    /**
     * Name of the BuildConfig field that getUseDeveloperSupport reads by reflection.
     */
    private static String buildConfigDebug = "DEBUG";
    /**
     * Cached debug flag, where null means not read yet; createNewInstanceManager reads this field
     * directly after the getUseDeveloperSupport call in its first log line has filled it.
     */
    private Boolean isDebug = null;
    protected MainApplication mMainApp;
    /**
     * Created once in onCreate and added to every instance manager, so permission results
     * forwarded below reach the same package object across bundle reloads.
     */
    private BbPermissionsPackage mPermissionsPackage;
    /**
     * Always replaced together with mReactRootView (loadReactApp, reloadBundle), so code that
     * finds this non-null also expects a root view.
     */
    private ReactInstanceManager mReactInstanceManager;
    private ReactRootView mReactRootView;
    private BbReceiver mReceiver;

    @Override // com.facebook.react.modules.core.PermissionAwareActivity
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        Log.d(TAG, "requestPermissions: " + permissions);
    }

    @Override // android.app.Activity
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (this.mPermissionsPackage != null) {
            this.mPermissionsPackage.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public String getBundleAssetName() {
        return "main.android.jsbundle";
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the application class to be MainApplication; registering early makes
        // this activity current before React starts.
        this.mMainApp = (MainApplication) getApplicationContext();
        this.mMainApp.setCurrentActivity(this);
        this.mPermissionsPackage = new BbPermissionsPackage();
        // Clamped before any view is created, so the React UI is laid out with the capped scale
        // from the start.
        adjustFontScale(getResources().getConfiguration());
        // In a debug build on API 23+, loading waits for the draw-over-other-apps permission; if
        // it is missing, the settings screen opens and loading continues in onActivityResult.
        if (getUseDeveloperSupport() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                showPermissionDialog();
            } else {
                loadReactApp();
            }
            return;
        }
        loadReactApp();
    }

    /**
     * Caps the font scale at 1.0 and leaves smaller scales untouched. For example, a system scale
     * of 1.3 becomes 1.0, and scaledDensity becomes density × 1.0, so sp sizes render like dp. A
     * scale of 0.85 is kept as is.
     */
    protected void adjustFontScale(Configuration configuration) {
        if (configuration.fontScale > 1.0f) {
            configuration.fontScale = 1.0f;
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            // Fills metrics from the real display before scaledDensity is recomputed from it.
            wm.getDefaultDisplay().getMetrics(metrics);
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            getBaseContext().getResources().updateConfiguration(configuration, metrics);
        }
    }

    protected void showPermissionDialog() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE);
        }
    }

    protected void loadReactApp() {
        this.mReactRootView = new ReactRootView(this);
        // A null version leaves the bundle choice to setBundlePath.
        this.mReactInstanceManager = createNewInstanceManager(null);
        this.mReactRootView.startReactApplication(this.mReactInstanceManager, "reactapp", null);
        setContentView(this.mReactRootView);
        // Called directly so the new manager receives onHostResume with this activity at once,
        // instead of waiting for the next lifecycle resume.
        onResume();
    }

    protected boolean getUseDeveloperSupport() {
        // BuildConfig is read only on the first call; later calls return the cached value.
        if (this.isDebug == null) {
            this.isDebug = (Boolean) MainApplication.getBuildConfigValue(buildConfigDebug);
        }
        return this.isDebug;
    }

    @Override // android.app.Activity
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without the permission on return, the activity finishes and the process exits; with it,
        // the React app is loaded now.
        if (requestCode == OVERLAY_PERMISSION_REQ_CODE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                finish();
                System.exit(0);
            } else {
                loadReactApp();
            }
        }
        // Every result, including the overlay one, is passed on to React once a manager exists.
        if (this.mReactInstanceManager != null) {
            this.mReactInstanceManager.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    /**
     * currentVersion null means normal selection; a non-null value names a downloaded bundle
     * directory and bypasses setBundlePath.
     */
    private ReactInstanceManager createNewInstanceManager(String currentVersion) {
        Log.d(TAG, "debug is: " + getUseDeveloperSupport());
        // The shared mPermissionsPackage is added rather than a new instance, and the manager
        // starts in the RESUMED state.
        ReactInstanceManagerBuilder builder = ReactInstanceManager.builder().setApplication(getApplication()).addPackage(new MainReactPackage()).addPackage(new ReactVideoPackage()).addPackage(new LifecyclePackage()).addPackage(new AnalyticsPackages()).addPackage(new SharePackage()).addPackage(new MapPackages()).addPackage(new GcmPackages()).addPackage(new FileSystemPackage()).addPackage(new SQLitePluginPackage(this)).addPackage(new BundlePackage()).addPackage(new RNAudioPlayerPackage()).addPackage(new StatusBarPackage()).addPackage(new DevMenuPackage()).addPackage(new UUIDHelperPackage()).addPackage(new CalendarPackage()).addPackage(new BbContactsManagerPackage()).addPackage(new KeepAwakePackage()).addPackage(new GeofencePackage()).addPackage(new RNCameraPackage()).addPackage(new RNFusedLocationPackage()).addPackage(this.mPermissionsPackage).addPackage(new RNFirebasePackage()).addPackage(new RNFirebaseAnalyticsPackage()).addPackage(new RNFirebaseCrashlyticsPackage()).addPackage(new RNFirebaseFirestorePackage()).addPackage(new RNFirebaseInstanceIdPackage()).addPackage(new RNFirebaseNotificationsPackage()).addPackage(new RNFirebaseMessagingPackage()).addPackage(new AsyncStoragePackage()).setUseDeveloperSupport(this.isDebug).setInitialLifecycleState(LifecycleState.RESUMED);
        // Release builds use the packaged asset, and debug builds point at the dev module path.
        // Either setting is then followed by an explicit bundle file or asset choice below.
        if (!this.isDebug) {
            Log.d(TAG, "Using PROD Bundle: " + BUNDLE_NAME);
            builder.setBundleAssetName(BUNDLE_NAME);
        } else {
            Log.d(TAG, "Using DEV Bundle: " + BUNDLE_NAME);
            builder.setJSMainModulePath(DEV_MODULE_PATH);
        }
        if (currentVersion != null) {
            Log.d(TAG, "Not using the shipped bundle. Instead using bundle " + currentVersion);
            ValidatedBundles bundles = new ValidatedBundles(this);
            // The directory string is joined directly with the version, so version 1.4.0 gives
            // <directory>1.4.0/main.android.jsbundle.
            String bundlePath = bundles.getBundleDirectory() + currentVersion + '/' + BUNDLE_NAME;
            return builder.setJSBundleFile(bundlePath).build();
        }
        return setBundlePath(builder).build();
    }

    /**
     * Compares the shell_version string resource with the version stored in this activity's
     * private preferences. It returns true on first launch (stored value empty) and after a
     * version change, storing the new version in both cases, and returns false when nothing
     * changed. For example, stored "2.0" and current "2.1" stores "2.1" and returns true; the next
     * launch returns false. Because each call can write the stored value, it should be called once
     * per decision.
     */
    private boolean shouldUseShippedBundle() {
        SharedPreferences prefs = getPreferences(MODE_PRIVATE);
        Context appContext = getApplicationContext();
        String currentAppVersion = getString(appContext.getResources().getIdentifier("shell_version", "string", appContext.getPackageName()));
        Log.d(TAG, "App Vers: " + currentAppVersion);
        String lastAppVersion = prefs.getString("app_version", "");
        Log.d(TAG, "Prev App Vers: " + lastAppVersion);
        if (lastAppVersion.isEmpty()) {
            Log.d(TAG, "This is the first launch");
            prefs.edit().putString("app_version", currentAppVersion).apply();
            return true;
        } else if (lastAppVersion.equals(currentAppVersion)) {
            Log.d(TAG, "No version update");
            return false;
        } else {
            Log.d(TAG, "Version update");
            prefs.edit().putString("app_version", currentAppVersion).apply();
            return true;
        }
    }

    /**
     * Returns true only when currentBundle is non-empty and, parsed as a semantic version, is
     * strictly greater than shippedBundle. For example, "1.3.0" vs "1.2.5" gives true, while
     * "1.2.5" vs "1.2.5" and "1.2.0" vs "1.2.5" give false.
     */
    private boolean hasBundleUpdate(String currentBundle, String shippedBundle) {
        Log.d(TAG, "Current bundle is: " + currentBundle);
        Log.d(TAG, "Shipped bundle is: " + shippedBundle);
        // A null or empty current id returns false before any parsing.
        if (currentBundle == null || currentBundle.isEmpty()) {
            return false;
        }
        Version currVers = Version.valueOf(currentBundle);
        Version buildVers = Version.valueOf(shippedBundle);
        if (shippedBundle.equals(currentBundle) || !currVers.greaterThan(buildVers)) {
            return false;
        }
        return true;
    }

    /**
     * Uses a downloaded bundle only when the shell version is unchanged since the last launch and
     * the current bundle id is newer than the shipped one. Otherwise it records the shipped id as
     * current and loads the packaged asset, so an app version change always falls back to the
     * shipped bundle.
     */
    private ReactInstanceManagerBuilder setBundlePath(ReactInstanceManagerBuilder builder) {
        ValidatedBundles bundles = new ValidatedBundles(this);
        String currentBundle = bundles.getCurrentBundleId();
        String shippedBundle = bundles.getShippedBundleId();
        // shouldUseShippedBundle runs first and stores the new shell version as a side effect;
        // when it returns true, the && skips hasBundleUpdate.
        if (!shouldUseShippedBundle() && hasBundleUpdate(currentBundle, shippedBundle)) {
            String bundleDir = bundles.getBundleDirectory();
            // If the current id fails validation, the first entry of getValidBundles is used
            // instead. When that entry equals the shipped id (ignoring case), the packaged asset
            // is loaded instead of a file path.
            if (!bundles.isValidBundle(currentBundle)) {
                currentBundle = bundles.getValidBundles().get(0);
                if (currentBundle.equalsIgnoreCase(shippedBundle)) {
                    return builder.setBundleAssetName(BUNDLE_NAME);
                }
            }
            String currentBundlePath = bundleDir + currentBundle + '/' + BUNDLE_NAME;
            Log.d(TAG, "Path to current bundle: " + currentBundlePath);
            return builder.setJSBundleFile(currentBundlePath);
        }
        // Storing the shipped id makes it the baseline that reloadBundle later compares against.
        bundles.setCurrentBundle(shippedBundle);
        return builder.setBundleAssetName(BUNDLE_NAME);
    }

    @Override // com.cydaren.reactapp.bundle.BundleSwitcher
    public void reloadBundle(String currentBundle) {
        String newestBundle;
        final String useBundle;
        ValidatedBundles bundles = new ValidatedBundles(this);
        String currentSharedBundle = bundles.getCurrentBundleId();
        String shippedSharedBundle = bundles.getShippedBundleId();
        if (currentBundle == null || !hasBundleUpdate(currentBundle, currentSharedBundle)) {
            newestBundle = currentSharedBundle;
        } else {
            newestBundle = currentBundle;
        }
        // A bundle that is not newer than the shipped one falls back to the default path selection
        if (newestBundle != null && !hasBundleUpdate(newestBundle, shippedSharedBundle)) {
            useBundle = null;
        } else {
            useBundle = newestBundle;
        }
        // The view and instance are replaced on the UI thread and the old ones released. onResume
        // then sends onHostResume to the new instance.
        runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                // The new view is started and set as content before the old one is unmounted, so
                // the screen is never left without a root view.
                ReactRootView newReactRootView = new ReactRootView(MainActivity.this);
                ReactInstanceManager reactInstanceManager = MainActivity.this.createNewInstanceManager(useBundle);
                newReactRootView.startReactApplication(reactInstanceManager, "reactapp", null);
                MainActivity.this.setContentView(newReactRootView);
                // Requires a React app already loaded, because the old view and manager are
                // dereferenced here.
                MainActivity.this.mReactRootView.unmountReactApplication();
                MainActivity.this.mReactInstanceManager.destroy();
                MainActivity.this.mReactRootView = null;
                MainActivity.this.mReactInstanceManager = null;
                MainActivity.this.mReactRootView = newReactRootView;
                MainActivity.this.mReactInstanceManager = reactInstanceManager;
                MainActivity.this.onResume();
            }
        });
    }

    public ReactInstanceManager getReactInstanceManager(String currentBundle) {
        // Only the first call creates the manager with the given version; later calls return the
        // existing one and ignore the argument.
        if (this.mReactInstanceManager == null) {
            this.mReactInstanceManager = createNewInstanceManager(currentBundle);
        }
        return this.mReactInstanceManager;
    }

    public void onOpenDevMenu() {
        // Only in debug builds with a live manager; the dialog is posted to the UI thread so this
        // method can be called from any thread.
        if (getUseDeveloperSupport() && this.mReactInstanceManager != null) {
            runOnUiThread(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    MainActivity.this.mReactInstanceManager.showDevOptionsDialog();
                }
            });
        }
    }

    @Override // android.view.KeyEvent.Callback
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The menu key opens the dev options dialog whenever a manager exists and is consumed;
        // other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_MENU && this.mReactInstanceManager != null) {
            this.mReactInstanceManager.showDevOptionsDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override // android.app.Activity
    public void onBackPressed() {
        // Back is offered to React first; when React does not handle it, it calls
        // invokeDefaultOnBackPressed on this activity, the handler passed in onHostResume.
        if (this.mReactInstanceManager != null) {
            this.mReactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override // com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
    public void invokeDefaultOnBackPressed() {
        // Calls the Activity default directly, bypassing the override above so the press does not
        // loop back into React.
        super.onBackPressed();
    }

    @Override // android.app.Activity
    protected void onPause() {
        super.onPause();
        // Drops the application's reference before React is paused; onResume registers the
        // activity again.
        clearReferences();
        if (this.mReactInstanceManager != null) {
            this.mReactInstanceManager.onHostPause();
        }
    }

    @Override // android.app.Activity
    protected void onResume() {
        super.onResume();
        try {
            // Re-registers the activity because onPause cleared it, then passes it to React as
            // both host and back-button handler.
            this.mMainApp.setCurrentActivity(this);
        } catch (Exception e) {
            Log.d(TAG, "Failed to get current activity: " + e);
        }
        if (this.mReactInstanceManager != null) {
            this.mReactInstanceManager.onHostResume(this, this);
        }
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        clearReferences();
        if (this.mReactInstanceManager != null) {
            // The root view is unmounted before its manager is destroyed; both fields are set
            // together, so the view is present whenever the manager is.
            this.mReactRootView.unmountReactApplication();
            this.mReactInstanceManager.destroy();
        }
        super.onDestroy();
    }

    @Override // android.app.Activity
    public void onNewIntent(Intent intent) {
        // Ignored until React is loaded and has a current context. A "message" extra takes
        // precedence over silent_push. showPopUp sets background to false.
        if (this.mReactInstanceManager == null || this.mReactInstanceManager.getCurrentReactContext() == null) {
            return;
        }
        String pushMessages = intent.getStringExtra("message");
        boolean showPopUp = intent.getBooleanExtra("showPopUp", false);
        boolean hasUpdate = intent.getBooleanExtra("silent_push", false);
        WritableMap notMap = Arguments.createMap();
        // The gcm_message_received payload always carries message and message_uuid, which is null
        // when that extra is absent; background defaults to true when showPopUp is missing.
        if (pushMessages != null) {
            notMap.putString("message", pushMessages);
            String message_uuid = intent.getStringExtra("message_uuid");
            notMap.putString("message_uuid", message_uuid);
            if (showPopUp) {
                notMap.putBoolean("background", false);
                this.mReactInstanceManager.getCurrentReactContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("gcm_message_received", notMap);
                return;
            }
            notMap.putBoolean("background", true);
            this.mReactInstanceManager.getCurrentReactContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("gcm_message_received", notMap);
        } else if (hasUpdate) {
            // The silent_push payload carries only db_url, which is null if the intent lacks that
            // extra.
            notMap.putString("db_url", intent.getStringExtra("db_url"));
            this.mReactInstanceManager.getCurrentReactContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("silent_push", notMap);
        }
    }

    /**
     * Clears the application's current activity only if it still points at this instance, so an
     * activity that registered itself later is not overwritten.
     */
    private void clearReferences() {
        if (equals(this.mMainApp.getCurrentActivity())) {
            this.mMainApp.setCurrentActivity(null);
        }
    }
}
