/*
 * Bound by the main screen so that it hears when the app is removed from recents: the task
 * removal is reported to the registered listener as onAppKill, which stops the countdown.
 */
package com.developer.cd432rs.eMassage.devicecontrol;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import app.ui.main.control.countdown.UsbControlListener;

public class StickyService extends Service {

    public final IBinder mBinder = new LocalBinder();
    public UsbControlListener mListener;

    public class LocalBinder extends Binder {
        public StickyService getService() {
            return StickyService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    public void registerCallback(UsbControlListener listener) {
        mListener = listener;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Log.d("StickyService", "onTaskRemoved");
        if (mListener != null) {
            mListener.onAppKill();
        }
        super.onTaskRemoved(rootIntent);
    }
}
