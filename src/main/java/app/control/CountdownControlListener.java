/*
 * Reacts to the three countdown buttons in one RadioGroup. Stop pauses a running countdown, Start
 * begins or resumes it, and Reset ends a running or paused countdown and restores the defaults.
 * Each action updates the timer service, writes a status into mCmd[5] and sends the command
 * through the activity. With no USB connection every press is ignored unless the activity's test
 * flag is set, except Start, which then shows an alert.
 */
package app.control;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.os.Build;
import android.util.Log;
import android.widget.RadioGroup;

import com.developer.cd432rs.eMassage.MainActivity;
import com.developer.cd432rs.eMassage.R;

public class CountdownControlListener implements RadioGroup.OnCheckedChangeListener
{
    public final MainActivity activity;

    public CountdownControlListener(MainActivity activityContext)
    {
        this.activity = activityContext;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId)
    {
        if (checkedId == R.id.countdownCtrlStopBtnId) {
            if ((this.activity.mUsbConnection == null)&&(!activity.isTest)) {
                return;
            }
            // Status 1 means running; a Stop press in any other status only logs.
            if (this.activity.mCountDownTimerStatus == 1) { // running mode
                Log.d("Control","pause !!");
                this.activity.myCountDownTimerService.pauseCountDown();
                this.activity.mCmd[5] = 2; // status -> pause
                this.activity.sendCommand();
            } else {
                Log.d("Control","not in start mode");
            }
        } else if (checkedId == R.id.countdownCtrlStartBtnId) { // 按下 Start
            if ((this.activity.mUsbConnection == null)&&(!activity.isTest)) {
                if ((this.activity.diag != null) && (this.activity.diag.isShowing()))
                    this.activity.diag.dismiss();
                this.activity.builder = new AlertDialog.Builder(this.activity);
                this.activity.builder.setTitle(R.string.app_name);
                this.activity.builder.setMessage(R.string.usb_not_insert_alert);
                this.activity.builder.setNegativeButton("OK", new CancelDialogListener(this));
                this.activity.diag = this.activity.builder.create();
                this.activity.diag.show();
                // Clearing the check lets Start fire again on the next press. The listener then
                // runs once more with -1, which matches no branch.
                this.activity.countdownCtrlRadioGroup.clearCheck();
                return;
            }

            // Any status other than 1 starts the countdown; a second press while it is running
            // does nothing.
            if (this.activity.mCountDownTimerStatus != 1) {
                Log.d("Control","start !!");
                this.activity.myCountDownTimerService.startCountDown();
                // The time choices stay locked while the countdown runs, and Reset unlocks them.
                this.activity.lockTimeRadioGroup();
                this.activity.countdownCtrlRadioGroup.clearCheck();
                Log.d("Control start","Strength : " + activity.mStrength);
                this.activity.mCmd[5] = 1; // status -> running
                this.activity.sendCommand();
            }
        } else if (checkedId == R.id.countdownCtrlResetBtnId) { // 按下 Stop
            if ((this.activity.mUsbConnection == null)&&(!activity.isTest))
                return;
            // Status 2 is paused and 1 is running; in any other status there is nothing to reset.
            if ((this.activity.mCountDownTimerStatus == 2) || (this.activity.mCountDownTimerStatus == 1)) {
                Log.d("Controle","stop !!");

                this.activity.myCountDownTimerService.stopCountDown();
                this.activity.unLockTimeRadioGroup(); // 解鎖時間選項
                // Strength returns to 2, on screen and in mCmd[4]. The mode returns to mode_2 and
                // the time to the middle choice, all before the single sendCommand, so the device
                // receives the whole reset in one command.
                this.activity.mStrength = 2;
                this.activity.mStrengthTV.setText(String.valueOf(activity.mStrength));
                this.activity.mCmd[4] = activity.intToByte(activity.mStrength);
                this.activity.mCmd[5] = 3; // status -> stop
                this.activity.mMixModeContoller.resetMode();
                this.activity.modeRadioGroup.checkById(R.id.mode_2);
                this.activity.timeRadioGroup.check(R.id.timerMiddleBtnId);
                this.activity.sendCommand();

            } else { // 不是在 倒計時和倒數模式,表示無法按下stop
                Log.d("Control","not running, can't stop !!");
            }
        }
    }
}
