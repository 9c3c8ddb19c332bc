package com.pelvoFen.bridgeTheWall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

//Base network receiver, subclasses handle the connectivity changes
public class NetworkReceiver extends BroadcastReceiver {
    private static final String TAG = "NetworkReceiver";

    /**
     * Does nothing here. Subclasses override it to react to connectivity broadcasts.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
