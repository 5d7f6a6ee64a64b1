/*
 * Turns two message codes into UI updates for BackgroundControllActivity. Code 1 reads
 * mUsbControlService's state and sets the START, STOP and RESET backgrounds so the button for the
 * current state is FOCUSED. State 1 also shows the formatted remaining time, while states 3 and 0
 * put mCountDownTime back on the clock and into the service. Code 2 restores the idle screen,
 * resets strength to 2 and clears mUsbConnection.
 */
package app.control2;

import android.os.Handler;
import android.os.Message;

import app.control.ButtonDrawableFactory;

import com.developer.cd432rs.eMassage.devicecontrol.BackgroundControllActivity;

public class UiMessageHandler extends Handler {

    public final BackgroundControllActivity activity;

    public UiMessageHandler(BackgroundControllActivity activity) {
        // The no-argument Handler constructor binds to the Looper of the creating thread. The
        // handler must therefore be built on a thread that has a Looper, normally the main thread,
        // for the view updates below to be allowed.
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                this.activity.mUsbControlService.getRemainingTime();
                // State 2 highlights STOP and leaves the clock text alone, so it keeps the last
                // remaining time shown.
                if (activity.mUsbControlService.getState() == 2) {
                    this.activity.mPauseBtn.setBackground(new ButtonDrawableFactory(activity.mContext).createButtonDrawable("STOP", "FOCUSED"));
                    this.activity.mStartBtn.setBackground(new ButtonDrawableFactory(activity.mContext).createButtonDrawable("START", "DEFAULT"));
                    this.activity.mStopBtn.setBackground(new ButtonDrawableFactory(activity.mContext).createButtonDrawable("RESET", "DEFAULT"));
                } else if (activity.mUsbControlService.getState() == 1) {
                    this.activity.mStartBtn.setBackground(new ButtonDrawableFactory(activity.mContext).createButtonDrawable("START", "FOCUSED"));
                    this.activity.mPauseBtn.setBackground(new ButtonDrawableFactory(activity.mContext).createButtonDrawable("STOP", "DEFAULT"));
                    this.activity.mStopBtn.setBackground(new ButtonDrawableFactory(activity.mContext).createButtonDrawable("RESET", "DEFAULT"));
                    this.activity.mClockTV.setText(activity.formateTimer(activity.mUsbControlService.getRemainingTime()));
                } else if (activity.mUsbControlService.getState() == 3) {
                    this.activity.mStopBtn.setBackground(new ButtonDrawableFactory(activity.mContext).createButtonDrawable("RESET", "FOCUSED"));
                    this.activity.mPauseBtn.setBackground(new ButtonDrawableFactory(activity.mContext).createButtonDrawable("STOP", "DEFAULT"));
                    this.activity.mStartBtn.setBackground(new ButtonDrawableFactory(activity.mContext).createButtonDrawable("START", "DEFAULT"));
                    this.activity.mClockTV.setText(activity.mCountDownTime);
                    this.activity.mUsbControlService.setCountDownTime(activity.getCountDownTimeLong());
                } else if (activity.mUsbControlService.getState() == 0) {
                    this.activity.mStartBtn.setBackground(new ButtonDrawableFactory(activity.mContext).createButtonDrawable("START", "DEFAULT"));
                    this.activity.mStopBtn.setBackground(new ButtonDrawableFactory(activity.mContext).createButtonDrawable("RESET", "DEFAULT"));
                    this.activity.mPauseBtn.setBackground(new ButtonDrawableFactory(activity.mContext).createButtonDrawable("STOP", "DEFAULT"));
                    this.activity.unLockTimeRadioGroup();
                    this.activity.mClockTV.setText(activity.mCountDownTime);
                    this.activity.mStrength = 2;
                    this.activity.mStrengthTV.setText(String.valueOf(this.activity.mStrength));
                    this.activity.mUsbControlService.setCountDownTime(activity.getCountDownTimeLong());
                }
                break;

            // Code 2 repeats the state 0 idle reset and also nulls mUsbConnection. After that, a
            // press of start in CountdownCheckListener shows the not-inserted alert instead of
            // starting.
            case 2:
                this.activity.mStrength = 2;
                this.activity.mStrengthTV.setText(String.valueOf(this.activity.mStrength));
                this.activity.mStartBtn.setBackground(new ButtonDrawableFactory(activity.mContext).createButtonDrawable("START", "DEFAULT"));
                this.activity.mStopBtn.setBackground(new ButtonDrawableFactory(activity.mContext).createButtonDrawable("RESET", "DEFAULT"));
                this.activity.mPauseBtn.setBackground(new ButtonDrawableFactory(activity.mContext).createButtonDrawable("STOP", "DEFAULT"));
                this.activity.unLockTimeRadioGroup();
                this.activity.mClockTV.setText(activity.mCountDownTime);
                this.activity.mStrengthTV.setText(String.valueOf(this.activity.mStrength));
                this.activity.mUsbControlService.setCountDownTime(activity.getCountDownTimeLong());
                activity.mUsbConnection = null;
                break;
            default:
                break;
        }
    }
}
