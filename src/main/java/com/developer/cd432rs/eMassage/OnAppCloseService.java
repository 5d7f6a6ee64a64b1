/*
 * A worker-thread service that, for each Intent it handles, broadcasts "closeApp" under the extra
 * CLOSE_APP through LocalBroadcastManager and then stops itself. Only receivers registered in this
 * process for the same action string hear it.
 */
package com.developer.cd432rs.eMassage;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

public class OnAppCloseService extends IntentService {

    public OnAppCloseService() {
        super("ServerSyncService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        sendBroadcastMessage("closeApp");
        this.stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public final void sendBroadcastMessage(String message) {
        Log.d("sender", "Broadcasting result message: " + message);
        // A receiver must register for exactly this action string to get the message.
        Intent intent = new Intent("com.example.cd432rs.oha.REQUEST_PROCESSED");
        intent.putExtra("CLOSE_APP", message);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        System.out.println("onTaskRemoved called");
        super.onTaskRemoved(rootIntent);
        //stop service
        this.stopSelf();
    }

}
