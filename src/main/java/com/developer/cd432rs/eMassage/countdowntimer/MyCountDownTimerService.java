/*
 * The main screen's countdown, bound through its LocalBinder. The status is 0 idle (after a
 * finished run), 1 running, 2 paused or 3 reset; each change is reported to the registered
 * listener before the call returns, and the remaining time through onPaused (each tick and a
 * pause). A detached pad stops the run and is reported through onCompleted.
 */
package com.developer.cd432rs.eMassage.countdowntimer;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.util.Log;

import app.ui.main.control.countdown.UsbControlListener;

public class MyCountDownTimerService extends Service {

    public static final long TICK_MS = 1000;

    public final IBinder mBinder = new LocalBinder();
    public UsbControlListener mListener;
    public CountDownTimer mTimer;
    public long mCountDownTime;
    public long mRemainingTime;
    public int mStatus = 0;

    public class LocalBinder extends Binder {
        public MyCountDownTimerService getService() {
            return MyCountDownTimerService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public void registerCallback(UsbControlListener listener, long countDownTime) {
        mListener = listener;
        setCountDownTime(countDownTime);
        mListener.onStatusChanged(mStatus);
    }

    public void setCountDownTime(long countDownTime) {
        mCountDownTime = countDownTime;
        mRemainingTime = countDownTime;
    }

    public long getRemainingTime() {
        return mRemainingTime;
    }

    public void startCountDown() {
        Log.d("MyCountDownTimerService", "start " + mRemainingTime);
        mTimer = new CountDownTimer(mRemainingTime, TICK_MS) {
            @Override
            public void onTick(long millisUntilFinished) {
                mRemainingTime = millisUntilFinished;
                mListener.onPaused();
            }

            @Override
            public void onFinish() {
                mRemainingTime = 0;
                changeStatus(0);
            }
        }.start();
        changeStatus(1);
    }

    public void pauseCountDown() {
        cancelTimer();
        changeStatus(2);
        mListener.onPaused();
    }

    public void stopCountDown() {
        cancelTimer();
        mRemainingTime = mCountDownTime;
        changeStatus(3);
    }

    public void onDeviceDetached() {
        cancelTimer();
        mRemainingTime = mCountDownTime;
        changeStatus(0);
        mListener.onCompleted();
    }

    public void changeStatus(int status) {
        mStatus = status;
        mListener.onStatusChanged(status);
    }

    public void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    public void onDestroy() {
        cancelTimer();
        super.onDestroy();
    }
}
