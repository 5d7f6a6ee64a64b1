/*
 * Applies timer and device events to the main screen. Each message's what code selects a case that
 * swaps the three button backgrounds through new ButtonDrawableFactory calls; the stop, reset and
 * detach cases also restore the defaults and send a stop command. It writes the activity's views
 * and fields directly, so it must be created on the main thread, because the no-argument Handler
 * constructor binds to the current thread's looper.
 */
package app.control;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.developer.cd432rs.eMassage.MainActivity;
import com.developer.cd432rs.eMassage.R;

/**
 * Updates the main screen's controls for the messages posted to it.
 */
public class UiMessageHandler extends Handler {
    /**
     * Codes matched against msg.what; any other code falls to the default case and is ignored.
     */
    public static final int MSG_SET_STOP_MODE = 0;
    public static final int MSG_SET_START_MODE = 1;
    public static final int MSG_SET_PAUSE_MODE = 2;
    public static final int MSG_SET_RESET_MODE = 3;
    public static final int MSG_SET_DEVICE_DETACHED = 4;
    public static final int MSG_SET_VALUE = 5;
    public static final int MSG_SET_APP_KILL = 6;

    public final MainActivity activity;

    public UiMessageHandler(MainActivity activityContext) {
        this.activity = activityContext;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case MSG_SET_VALUE:
                // Only the clock text changes, formatted from the service's remaining time.
                activity.mClockTV.setText(activity.formateTimer(activity.myCountDownTimerService.getRemainingTime()));
                break;
            case MSG_SET_START_MODE:
                // Every line builds a new factory, which measures the screen and decodes the icon
                // bitmap again.
                activity.mStartBtn.setBackground(new ButtonDrawableFactory(activity.mContext).createButtonDrawable("START", "FOCUSED"));
                activity.mPauseBtn.setBackground(new ButtonDrawableFactory(activity.mContext).createButtonDrawable("STOP", "DEFAULT"));
                activity.mStopBtn.setBackground(new ButtonDrawableFactory(activity.mContext).createButtonDrawable("RESET", "DEFAULT"));
                break;
            case MSG_SET_PAUSE_MODE:
                activity.mPauseBtn.setBackground(new ButtonDrawableFactory(activity.mContext).createButtonDrawable("STOP", "FOCUSED"));
                activity.mStartBtn.setBackground(new ButtonDrawableFactory(activity.mContext).createButtonDrawable("START", "DEFAULT"));
                activity.mStopBtn.setBackground(new ButtonDrawableFactory(activity.mContext).createButtonDrawable("RESET", "DEFAULT"));
                break;
            case MSG_SET_STOP_MODE:
                // Unlike RESET, this case leaves the time choice unchanged.
                activity.mStartBtn.setBackground(new ButtonDrawableFactory(activity.mContext).createButtonDrawable("START", "DEFAULT"));
                activity.mPauseBtn.setBackground(new ButtonDrawableFactory(activity.mContext).createButtonDrawable("STOP", "DEFAULT"));
                activity.mStopBtn.setBackground(new ButtonDrawableFactory(activity.mContext).createButtonDrawable("RESET", "DEFAULT"));
                /** clean data and ui set to orignal **/
                activity.mCmd[5] = (byte) 3; // status -> stop
                activity.modeRadioGroup.checkById(R.id.mode_2);
                activity.mMixModeContoller.resetMode();
                activity.sendCommand();
                activity.unLockTimeRadioGroup();
                activity.mClockTV.setText(activity.mCountDownTime);
                activity.mStrength = 2;
                activity.mCmd[4] = activity.intToByte(activity.mStrength);
                activity.mStrengthTV.setText(String.valueOf(activity.mStrength));

                // Reloads the service with the selected time's full length, so the next start
                // begins from the top.
                activity.myCountDownTimerService.setCountDownTime(activity.getCountDownTimeLong());

                break;

            case MSG_SET_RESET_MODE:
                // Highlights Reset and restores the defaults. Strength, status, mode and time
                // choice are all set before the single sendCommand.
                activity.mStopBtn.setBackground(new ButtonDrawableFactory(activity.mContext).createButtonDrawable("RESET", "FOCUSED"));
                activity.mPauseBtn.setBackground(new ButtonDrawableFactory(activity.mContext).createButtonDrawable("STOP", "DEFAULT"));
                activity.mStartBtn.setBackground(new ButtonDrawableFactory(activity.mContext).createButtonDrawable("START", "DEFAULT"));
                activity.mClockTV.setText(activity.mCountDownTime);
                activity.myCountDownTimerService.setCountDownTime(activity.getCountDownTimeLong());
                activity.unLockTimeRadioGroup();
                activity.mStrength = 2;
                activity.mStrengthTV.setText(String.valueOf(activity.mStrength));
                activity.mCmd[4] = activity.intToByte(activity.mStrength);
                activity.mCmd[5] = 3; // status -> stop
                activity.mMixModeContoller.resetMode();
                activity.modeRadioGroup.checkById(R.id.mode_2);
                activity.timeRadioGroup.check(R.id.timerMiddleBtnId);
                activity.sendCommand();
                break;

            case MSG_SET_APP_KILL:
                Log.d("mHandler","app_kill");
                // Skipped when no countdown service is attached.
                if (activity.myCountDownTimerService != null)
                    activity.myCountDownTimerService.stopCountDown();
                break;
            case MSG_SET_DEVICE_DETACHED:
                // Resets the screen much as the stop case does, then clears mUsbConnection last.
                // After that the countdown listener refuses button presses unless the test flag is
                // set.
                activity.mStrength = 2;
                activity.mStrengthTV.setText(String.valueOf(activity.mStrength));
                activity.mStartBtn.setBackground(new ButtonDrawableFactory(activity.mContext).createButtonDrawable("START", "DEFAULT"));
                activity.mStopBtn.setBackground(new ButtonDrawableFactory(activity.mContext).createButtonDrawable("RESET", "DEFAULT"));
                activity.mPauseBtn.setBackground(new ButtonDrawableFactory(activity.mContext).createButtonDrawable("STOP", "DEFAULT"));
                activity.mCmd[5] = 3; // status -> stop
                activity.mCmd[4] = activity.intToByte(activity.mStrength);
                activity.mMixModeContoller.resetMode();
                activity.modeRadioGroup.checkById(R.id.mode_2);
                activity.sendCommand();
                activity.unLockTimeRadioGroup();
                activity.mClockTV.setText(activity.mCountDownTime);
                activity.mStrengthTV.setText(String.valueOf(activity.mStrength));
                activity.myCountDownTimerService.setCountDownTime(activity.getCountDownTimeLong());
                activity.mUsbConnection = null;
                break;
            default:
                break;
        }
    }
}
