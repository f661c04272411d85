/*
 * Keeps pending messages as one comma-joined string under the key pending in the app's private
 * BbMessages preferences. addMessage reads the stored string and writes it back with the new
 * message appended. getMessages returns the string, or null when it is unset or empty, and reset
 * stores null to remove it. Every write goes through updatePendingList and every read through
 * getStringFromPreferences, so both use the same file and key.
 */
package com.cydaren.reactapp.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

public abstract class PendingMessagesUtil {

    private static final String TAG = "PendingMessagesUtil";
    public static final String PREFERENCE_NAME = "BbMessages";
    private static String pendingMsgListKey = "pending";

    public static boolean addMessage(String message, Context context) {
        String messageList = null;
        String pendingList = getStringFromPreferences(context);
        String separator = ",";

        // With no stored list the message becomes the whole list, so the first entry has no
        // leading comma; adding a and then b stores a,b.
        if(pendingList != null)
            messageList = pendingList + separator + message;
        else
            messageList = message;
        Log.d(TAG, "message added to the list");
        return updatePendingList(messageList, context);
    }

    public static String getMessages(Context context){
        String pendingList = getStringFromPreferences(context);
        // An empty stored string is treated the same as no list at all.
        if(TextUtils.isEmpty(pendingList))
            return null;
        else
            return pendingList;
    }

    public static boolean reset(Context context){
        Log.d(TAG, "messages list is reset");
        // Putting a null string into SharedPreferences removes the key, so later reads return
        // null.
        return updatePendingList(null, context);
    }

    private static boolean updatePendingList(String newList, Context context){
        SharedPreferences.Editor edit = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
        edit.putString(pendingMsgListKey, newList);
        // commit writes to storage synchronously before returning.
        edit.commit();
        Log.d(TAG, "messages list was successfully edited");
        return true;
    }

    private static String getStringFromPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
                .getString(pendingMsgListKey, null);
    }

}
