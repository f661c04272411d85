package com.cydaren.reactapp.bundle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.cydaren.reactapp.MainActivity;
import com.cydaren.reactapp.bundle.BundlePackage.BundleModule;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Callback;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BundleTest {
    private static final String ASSET = "assets://main.android.jsbundle";
    private final Context app = RuntimeEnvironment.getApplication();
    private final ValidatedBundles bundles = new ValidatedBundles(app);

    private String file(String version) {
        return bundles.getBundleDirectory() + version + "/main.android.jsbundle";
    }

    /** Starts the app after a launch that recorded lastAppVersion, with these bundles recorded. */
    private String start(String lastAppVersion, String current, String... valid) {
        app.getSharedPreferences(ValidatedBundles.PREFERENCE_NAME, 0).edit().clear().commit();
        app.getSharedPreferences("MainActivity", 0).edit().putString("app_version", lastAppVersion).commit();
        for (String id : valid) {
            bundles.addValidBundle(id);
        }
        bundles.setCurrentBundle(current);
        return Robolectric.setupActivity(MainActivity.class).getReactInstanceManager(null).getSourceUrl();
    }

    @Test
    public void startChoosesTheBundle() {
        assertEquals(ASSET, start(null, null));
        assertEquals("1.0.0", app.getSharedPreferences("MainActivity", 0).getString("app_version", null));
        assertEquals("1.0.0", bundles.getCurrentBundleId());
        assertEquals(ASSET, start("0.9.0", "1.1.0", "1.1.0"));
        assertEquals("1.0.0", app.getSharedPreferences("MainActivity", 0).getString("app_version", null));
        assertEquals("1.0.0", bundles.getCurrentBundleId());
        assertEquals(file("1.1.0"), start("1.0.0", "1.1.0", "1.1.0"));
        assertEquals(file("1.1.0"), start("1.0.0", "1.2.0", "1.1.0", "1.3.0"));
        assertEquals(ASSET, start("1.0.0", "1.2.0", "1.0.0", "1.1.0"));
        assertEquals(ASSET, start("1.0.0", "0.5.0", "0.5.0"));
        assertEquals("1.0.0", bundles.getCurrentBundleId());
    }

    private static Object[] download(BundleModule module, String url, String version) throws InterruptedException {
        final Object[][] result = new Object[1][];
        module.download(url, version, new Callback() {
            @Override
            public void invoke(Object... args) {
                result[0] = args;
            }
        });
        for (int i = 0; i < 500 && result[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result[0];
    }

    @Test
    public void downloadSavesAndRecordsOnlyAGoodBundle() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/bundle.js", exchange -> {
            byte[] body = "bundle 1.1.0".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            BundleModule module = Robolectric.setupActivity(MainActivity.class).getReactInstanceManager(null)
                    .getCurrentReactContext().getNativeModule(BundleModule.class);
            String url = "http://127.0.0.1:" + server.getAddress().getPort();
            assertEquals(0, download(module, url + "/bundle.js", "1.1.0").length);
            assertEquals("bundle 1.1.0", new String(Files.readAllBytes(new File(file("1.1.0")).toPath())));
            assertEquals("1.1.0", bundles.getCurrentBundleId());
            assertEquals(Collections.singletonList("1.1.0"), bundles.getValidBundles());
            assertEquals(Arrays.asList("Server returned HTTP 404 Not Found"), Arrays.asList(download(module, url + "/none.js", "1.2.0")));
            assertEquals("1.1.0", bundles.getCurrentBundleId());
            assertEquals(Collections.singletonList("1.1.0"), bundles.getValidBundles());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void reloadSwapsTheReactInstance() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ReactInstanceManager first = activity.getReactInstanceManager(null);
        first.getCurrentReactContext().getNativeModule(BundleModule.class).reloadBundle("0.9.0");
        ReactInstanceManager older = activity.getReactInstanceManager(null);
        assertNotSame(first, older);
        assertNull(first.getCurrentReactContext());
        assertEquals(ASSET, older.getSourceUrl());
        bundles.addValidBundle("1.1.0");
        bundles.setCurrentBundle("1.1.0");
        older.getCurrentReactContext().getNativeModule(BundleModule.class).reloadBundle("1.1.0");
        assertEquals(file("1.1.0"), activity.getReactInstanceManager(null).getSourceUrl());
    }
}
