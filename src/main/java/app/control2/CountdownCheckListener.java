/*
 * Turns the start, stop and reset RadioGroup into calls on mUsbControlService, each made only when
 * mUsbConnection is set. Stop pauses when the state is 1. Start locks the timer group, clears this
 * group's check and starts when the state is not 1. Reset resets and unlocks when the state is 1
 * or 2. Start with no connection shows an alert instead.
 */
package app.control2;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.os.Build;
import android.widget.RadioGroup;

import com.developer.cd432rs.eMassage.R;
import com.developer.cd432rs.eMassage.devicecontrol.BackgroundControllActivity;

public class CountdownCheckListener implements RadioGroup.OnCheckedChangeListener {

    public final BackgroundControllActivity activity;

    public CountdownCheckListener(BackgroundControllActivity activity) {
        this.activity = activity;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @SuppressWarnings("deprecation")
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.countdownCtrlStopBtnId) {
            if (activity.mUsbConnection != null) {
                if (activity.mUsbControlService.getState() == 1) {
                    activity.mUsbControlService.pause();
                }
            }
        } else if (checkedId == R.id.countdownCtrlStartBtnId) {
            if (activity.mUsbConnection != null) {
                if (activity.mUsbControlService.getState() != 1) {
                    activity.lockTimeRadioGroup();
                    // clearCheck calls this listener again with checkedId -1, which matches no
                    // branch, and it leaves the start button free to be checked again later.
                    activity.countdownCtrlRadioGroup.clearCheck();
                    activity.mUsbControlService.start();
                }
            } else {
                // The builder and dialog are stored on the activity so that DialogDismissListener
                // can reach diag and cancel it. A new pair is made on every start attempt without
                // a connection.
                activity.builder = new AlertDialog.Builder(activity);
                activity.builder.setTitle(R.string.app_name);
                activity.builder.setMessage(R.string.usb_not_insert_alert);
                activity.builder.setNegativeButton("OK", new DialogDismissListener(this));
                activity.diag = activity.builder.create();
                activity.diag.show();
                activity.countdownCtrlRadioGroup.clearCheck();
            }
        } else if (checkedId == R.id.countdownCtrlResetBtnId) {
            if (activity.mUsbConnection != null) {
                if (activity.mUsbControlService.getState() == 2 || activity.mUsbControlService.getState() == 1) {
                    activity.mUsbControlService.reset();
                    // Unlocking here pairs with the lock taken on start, so the timer lengths can
                    // be chosen again after a reset.
                    activity.unLockTimeRadioGroup();
                }
            }
        }
    }
}
