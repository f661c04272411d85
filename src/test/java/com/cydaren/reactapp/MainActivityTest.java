package com.cydaren.reactapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;

import com.cydaren.reactapp.bbpermissions.BbPermissionsPackage.BbPermissionsModule;
import com.cydaren.reactapp.bundle.BundlePackage.BundleModule;
import com.cydaren.reactapp.devmenu.DevMenuPackage.DevMenuModule;
import com.cydaren.reactapp.lifecycle.Events;
import com.cydaren.reactapp.lifecycle.ReceivedMessages;
import com.cydaren.reactapp.statusbar.StatusBar;
import com.cydaren.reactapp.uuid.UUIDHelper;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static ReactApplicationContext react(MainActivity activity) {
        return activity.getReactInstanceManager(null).getCurrentReactContext();
    }

    private static void assertEvent(Object[] event, String name, Map<String, Object> data) {
        assertEquals(name, event[0]);
        assertEquals(data, ((ReadableMap) event[1]).toHashMap());
    }

    @Test
    public void startLoadsReactWithEveryPackage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ReactApplicationContext react = react(activity);
        assertSame(activity, ((MainApplication) activity.getApplication()).getCurrentActivity());
        assertSame(activity, react.getCurrentActivity());
        for (Class<? extends NativeModule> module : Arrays.asList(Events.class, ReceivedMessages.class, StatusBar.class,
                UUIDHelper.class, BundleModule.class, DevMenuModule.class, BbPermissionsModule.class)) {
            assertNotNull(module.getName(), react.getNativeModule(module));
        }
        assertNotNull(react.getViewManager("AndroidMapView"));
        assertEquals("assets://main.android.jsbundle", activity.getReactInstanceManager(null).getSourceUrl());
    }

    @Test
    public void fontScaleIsCappedAtOne() {
        RuntimeEnvironment.setFontScale(1.3f);
        assertEquals(1.0f, Robolectric.setupActivity(MainActivity.class).getResources().getConfiguration().fontScale, 0f);
        RuntimeEnvironment.setFontScale(0.85f);
        assertEquals(0.85f, Robolectric.setupActivity(MainActivity.class).getResources().getConfiguration().fontScale, 0f);
    }

    @Test
    public void pushIntentsReachJs() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        List<Object[]> events = react(activity).getJSModule(RCTDeviceEventEmitter.class).emitted;
        events.clear();
        activity.onNewIntent(new Intent().putExtra("message", "hi").putExtra("message_uuid", "u1").putExtra("showPopUp", true));
        activity.onNewIntent(new Intent().putExtra("message", "hi").putExtra("message_uuid", "u1"));
        activity.onNewIntent(new Intent().putExtra("silent_push", true).putExtra("db_url", "https://db"));
        assertEvent(events.get(0), "gcm_message_received", Map.of("message", "hi", "message_uuid", "u1", "background", false));
        assertEvent(events.get(1), "gcm_message_received", Map.of("message", "hi", "message_uuid", "u1", "background", true));
        assertEvent(events.get(2), "silent_push", Map.of("db_url", "https://db"));
    }

    @Test
    public void backPressGoesToReactThenFinishes() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuKeyGoesToReactWithNoDevOptionsInRelease() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertTrue(activity.onKeyUp(82, new KeyEvent(KeyEvent.ACTION_UP, 82)));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void pauseResumeAndDestroyReachJs() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ReactApplicationContext react = react(controller.get());
        List<Object[]> events = react.getJSModule(RCTDeviceEventEmitter.class).emitted;
        controller.pause();
        assertEquals("background", react.getNativeModule(Events.class).getState());
        assertEquals("true", MainApplication.applicationOnPause);
        assertEquals(Arrays.asList("pause", "background"), Arrays.asList(events.get(events.size() - 1)));
        controller.resume();
        assertEquals("active", react.getNativeModule(Events.class).getState());
        assertEquals("false", MainApplication.applicationOnPause);
        assertEquals(Arrays.asList("resume", "active"), Arrays.asList(events.get(events.size() - 1)));
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList("destroy", "destroyed"), Arrays.asList(events.get(events.size() - 1)));
        assertNull(controller.get().getReactInstanceManager(null).getCurrentReactContext());
    }

    @Test
    public void regionUrlIsStored() {
        Robolectric.setupActivity(MainActivity.class);
        assertEquals("", MainApplication.getRegionUrl());
        MainApplication.setRegionUrl("https://region.example");
        assertEquals("https://region.example", MainApplication.getRegionUrl());
    }

    @Test
    public void buildConfigValuesAreRead() {
        Robolectric.setupActivity(MainActivity.class);
        assertEquals(BuildConfig.DEBUG, MainApplication.getBuildConfigValue("DEBUG"));
        assertNull(MainApplication.getBuildConfigValue("NO_SUCH_FIELD"));
    }
}
