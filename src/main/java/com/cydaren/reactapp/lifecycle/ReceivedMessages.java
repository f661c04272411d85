/*
 * Delivers the comma-joined list of pending messages stored by PendingMessagesUtil to JavaScript.
 * Each time the host resumes, and whenever JavaScript calls checkForPending, the stored list is
 * read and, if non-empty, emitted as fetch_pending_messages with the list under the
 * pending_messages key. Reading does not clear the list; until JavaScript calls resetPending, the
 * same messages are emitted again on every resume.
 */
package com.cydaren.reactapp.lifecycle;

import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.cydaren.reactapp.utils.PendingMessagesUtil;

public class ReceivedMessages extends ReactContextBaseJavaModule implements LifecycleEventListener  {

    private static final String TAG = "ReceivedMessages";
    private ReactApplicationContext mReactContext;

    public ReceivedMessages(ReactApplicationContext reactContext) {
        super(reactContext);
        mReactContext = reactContext;
        // Registering here is what makes onHostResume fire; the pause and destroy callbacks below
        // do nothing.
        mReactContext.addLifecycleEventListener(this);
    }

    @ReactMethod
    public void checkForPending() {
        getPendingMessages();
    }

    @ReactMethod
    public void resetPending() {
        // Stores a null list through the application context, so the next read returns null and no
        // event is emitted.
        PendingMessagesUtil.reset(mReactContext.getApplicationContext());
    }

    @Override
    public void onHostResume() {
        getPendingMessages();
    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostDestroy() {

    }

    @Override
    public String getName() {
        return TAG;
    }

    /**
     * Emits nothing when the stored list is empty or unset. Any exception is logged and swallowed,
     * so callers never see it.
     */
    private void getPendingMessages() {
        try {
            String messages = PendingMessagesUtil.getMessages(mReactContext.getApplicationContext());
            Log.d(TAG, "Pending messages: " + messages);
            if(messages != null) {
                WritableMap pendingMap = Arguments.createMap();
                pendingMap.putString("pending_messages", messages);
                mReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit("fetch_pending_messages", pendingMap);
            }
        } catch(Exception e) {
            Log.e(TAG, "Error in getPendingMessages:", e);
        }
    }
}
