/*
 * Connects MainActivity to StickyService. On connect it stores the service from
 * StickyService.LocalBinder and registers a new TimerCallback. On disconnect it unbinds the
 * connection held in mStickyServiceConnection.
 */
package app.control;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.developer.cd432rs.eMassage.MainActivity;
import com.developer.cd432rs.eMassage.devicecontrol.StickyService;

public class StickyServiceConnection implements ServiceConnection {

    public final MainActivity activity;

    public StickyServiceConnection(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        //LocalBinder 提供我們去獲得當前服務實體的方法
        StickyService.LocalBinder binder = (StickyService.LocalBinder) service;
        // Unlike the timer connection, no bound flag is kept for this service.
        activity.mStickyService = binder.getService();


        // Listen activity - set activity to interface
        activity.mStickyService.registerCallback(activity.new TimerCallback());
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.unbindService(activity.mStickyServiceConnection);
    }

}
