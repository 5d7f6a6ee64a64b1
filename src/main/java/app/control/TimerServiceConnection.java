/*
 * Connects MainActivity to MyCountDownTimerService. On connect it stores the service from the
 * LocalBinder, registers a new TimerCallback with the activity's countdown length, and sets
 * mBound. On disconnect it clears mBound and unbinds.
 */
package app.control;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.developer.cd432rs.eMassage.MainActivity;
import com.developer.cd432rs.eMassage.countdowntimer.MyCountDownTimerService;

public class TimerServiceConnection implements ServiceConnection {

    public final MainActivity activity;

    public TimerServiceConnection(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        //LocalBinder 提供我們去獲得當前服務實體的方法
        MyCountDownTimerService.LocalBinder binder = (MyCountDownTimerService.LocalBinder) service;
        // The cast succeeds only for a MyCountDownTimerService.LocalBinder; any other binder
        // throws ClassCastException.
        activity.myCountDownTimerService = binder.getService();

        //Listen activity - set activity to interface
        activity.myCountDownTimerService.registerCallback(activity.new TimerCallback(), activity.getCountDownTimeLong());

        // Set after registration, so a true mBound means the service field and callback are
        // already in place.
        activity.mBound = true;


    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.mBound = false;
        // Unbinds using the connection held in the activity's mTimerServiceConnection field.
        activity.unbindService(activity.mTimerServiceConnection);
    }
}
