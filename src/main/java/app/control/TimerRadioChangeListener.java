/*
 * Handles MainActivity's three timer buttons, each picking a 10, 20 or 30 minute countdown. While
 * the timer status allows, it also updates the clock text, the service countdown and byte 3 of
 * mCmd. It also swaps the top icons so the checked button shows the focused outline and the other
 * two show the default.
 */
package app.control;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.developer.cd432rs.eMassage.MainActivity;
import com.developer.cd432rs.eMassage.R;

import utils.ScreenUtils;

public class TimerRadioChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final MainActivity activity;

    public TimerRadioChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Both icons are rebuilt on every change. setCompoundDrawables draws with each drawable's
        // own bounds, so each icon needs an explicit square size.
        Drawable iconFocused = new ButtonDrawableFactory(activity.mContext).createOutlineDrawable("FOCUSED");
        // The side is 3/55 of the screen width, multiplied first to keep integer precision: 1100
        // gives 3300 / 55 = 60.
        iconFocused.setBounds(0, 0, ScreenUtils.getScreenWidth(activity.mContext) * 3 / 55,
                ScreenUtils.getScreenWidth(activity.mContext) * 3 / 55);
        Drawable iconDefault = new ButtonDrawableFactory(activity.mContext).createOutlineDrawable("DEFAULT");
        iconDefault.setBounds(0, 0, ScreenUtils.getScreenWidth(activity.mContext) * 3 / 55,
                ScreenUtils.getScreenWidth(activity.mContext) * 3 / 55);

        //判斷哪一個按鈕被選到
        if (checkedId == R.id.timerLeftBtnId) {
            // The time string is stored even when the status check below blocks the other updates.
            activity.mCountDownTime = "10:00";
            // In any status other than 0 or 3, only mCountDownTime and the icons change.
            if (activity.mCountDownTimerStatus == 0
                    || activity.mCountDownTimerStatus == 3) {

                activity.mClockTV.setText(activity.mCountDownTime);
                // Uses the service instance stored by TimerServiceConnection.
                activity.myCountDownTimerService.setCountDownTime(activity.getCountDownTimeLong());
                //指令 byte 3 改變倒數時間
                activity.mCmd[3] = activity.intToByte(10);
                // Only logs the command; this listener sends nothing.
                Log.d("Command", activity.toStringComd());
            }
            ((RadioButton) group.findViewById(checkedId)).setCompoundDrawables(null, iconFocused, null, null);
            ((RadioButton) group.findViewById(R.id.timerMiddleBtnId)).setCompoundDrawables(null, iconDefault, null, null);
            ((RadioButton) group.findViewById(R.id.timerRightBtnId)).setCompoundDrawables(null, iconDefault, null, null);

        } else if (checkedId == R.id.timerMiddleBtnId) {
            // Same steps as the left button, with 20:00 and byte value 20.
            activity.mCountDownTime = "20:00";
            if (activity.mCountDownTimerStatus == 0
                    || activity.mCountDownTimerStatus == 3) {

                activity.mClockTV.setText(activity.mCountDownTime);
                activity.myCountDownTimerService.setCountDownTime(activity.getCountDownTimeLong());
                //指令 byte 3 改變倒數時間
                activity.mCmd[3] = activity.intToByte(20);
                Log.d("Command", activity.toStringComd());
            }
            ((RadioButton) group.findViewById(checkedId)).setCompoundDrawables(null, iconFocused, null, null);
            ((RadioButton) group.findViewById(R.id.timerLeftBtnId)).setCompoundDrawables(null, iconDefault, null, null);
            ((RadioButton) group.findViewById(R.id.timerRightBtnId)).setCompoundDrawables(null, iconDefault, null, null);

        } else if (checkedId == R.id.timerRightBtnId) {
            // Same steps again, with 30:00 and byte value 30. Here the middle and left buttons get
            // the default icon.
            activity.mCountDownTime = "30:00";
            if (activity.mCountDownTimerStatus == 0
                    || activity.mCountDownTimerStatus == 3) {

                activity.mClockTV.setText(activity.mCountDownTime);
                activity.myCountDownTimerService.setCountDownTime(activity.getCountDownTimeLong());
                //指令 byte 3 改變倒數時間
                activity.mCmd[3] = activity.intToByte(30);
                Log.d("Command", activity.toStringComd());
            }
            ((RadioButton) group.findViewById(checkedId)).setCompoundDrawables(null, iconFocused, null, null);
            ((RadioButton) group.findViewById(R.id.timerMiddleBtnId)).setCompoundDrawables(null, iconDefault, null, null);
            ((RadioButton) group.findViewById(R.id.timerLeftBtnId)).setCompoundDrawables(null, iconDefault, null, null);

        }
    }
}
