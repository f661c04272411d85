package com.cydaren.reactapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * MainActivity only declares a field of this receiver; nothing registers it.
 */
public class BbReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
