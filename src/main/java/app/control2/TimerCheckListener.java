/*
 * Handles the three-button RadioGroup that sets the countdown length. Left, middle and right set
 * the activity's mCountDownTime to "10:00", "20:00" or "30:00". The checked button gets a FOCUSED
 * outline drawable on top and the other two get a DEFAULT one. The new length goes to the clock
 * view and to mUsbControlService only while the service state is 0 or 3; in any other state, only
 * the stored text and the icons change. A cleared check (-1) matches no branch.
 */
package app.control2;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.control.ButtonDrawableFactory;

import com.developer.cd432rs.eMassage.R;
import com.developer.cd432rs.eMassage.devicecontrol.BackgroundControllActivity;

import utils.ScreenUtils;

public class TimerCheckListener implements RadioGroup.OnCheckedChangeListener {

    public final BackgroundControllActivity activity;

    public TimerCheckListener(BackgroundControllActivity activity) {
        this.activity = activity;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @SuppressWarnings("deprecation")
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        RadioButton radioButton;

        // Both outline drawables get square bounds of 3/55 of the screen width. On a
        // 1080-pixel-wide screen that is 3*1080/55 = 3240/55 = 58 pixels, with integer division
        // dropping the remainder. setCompoundDrawables draws with these existing bounds, so they
        // must be set before the drawables are placed.
        Drawable checkedDrawable = new ButtonDrawableFactory(activity.mContext).createOutlineDrawable("FOCUSED");
        checkedDrawable.setBounds(0, 0, 3 * ScreenUtils.getScreenWidth(activity.mContext) / 55, 3 * ScreenUtils.getScreenWidth(activity.mContext) / 55);

        // One unchecked drawable instance is placed on the two unchecked buttons at once.
        Drawable uncheckedDrawable = new ButtonDrawableFactory(activity.mContext).createOutlineDrawable("DEFAULT");
        uncheckedDrawable.setBounds(0, 0, 3 * ScreenUtils.getScreenWidth(activity.mContext) / 55, 3 * ScreenUtils.getScreenWidth(activity.mContext) / 55);

        if (checkedId == R.id.timerLeftBtnId) {
            // mCountDownTime is updated even while the timer runs, so UiMessageHandler can later
            // put this new length on the clock when the state returns to 0 or 3.
            activity.mCountDownTime = "10:00";
            // In states 1 and 2, the clock and the service keep their current length; only the
            // stored text changes.
            if (activity.mUsbControlService.getState() == 0 || activity.mUsbControlService.getState() == 3) {
                activity.mClockTV.setText(activity.mCountDownTime);
                // getCountDownTimeLong is read after mCountDownTime has been assigned, and
                // setMinutes receives the same length, here 10, as a minute count.
                activity.mUsbControlService.setCountDownTime(activity.getCountDownTimeLong());
                activity.mUsbControlService.setMinutes(10);
                Log.d("Command", activity.toStringComd());
            }
            // The icons are updated in every branch whatever the service state is, so the buttons
            // always show the selection even when the length was not applied.
            radioButton = group.findViewById(checkedId);
            radioButton.setCompoundDrawables(null, checkedDrawable, null, null);
            radioButton = group.findViewById(R.id.timerMiddleBtnId);
            radioButton.setCompoundDrawables(null, uncheckedDrawable, null, null);
            radioButton = group.findViewById(R.id.timerRightBtnId);
            radioButton.setCompoundDrawables(null, uncheckedDrawable, null, null);
        } else if (checkedId == R.id.timerMiddleBtnId) {
            // Same steps as the left branch, with 20 minutes.
            activity.mCountDownTime = "20:00";
            if (activity.mUsbControlService.getState() == 0 || activity.mUsbControlService.getState() == 3) {
                activity.mClockTV.setText(activity.mCountDownTime);
                activity.mUsbControlService.setCountDownTime(activity.getCountDownTimeLong());
                activity.mUsbControlService.setMinutes(20);
                Log.d("Command", activity.toStringComd());
            }
            radioButton = group.findViewById(checkedId);
            radioButton.setCompoundDrawables(null, checkedDrawable, null, null);
            radioButton = group.findViewById(R.id.timerLeftBtnId);
            radioButton.setCompoundDrawables(null, uncheckedDrawable, null, null);
            radioButton = group.findViewById(R.id.timerRightBtnId);
            radioButton.setCompoundDrawables(null, uncheckedDrawable, null, null);
        } else if (checkedId == R.id.timerRightBtnId) {
            // Same steps with 30 minutes. The other two buttons are reset middle first, then left,
            // and the order does not matter.
            activity.mCountDownTime = "30:00";
            if (activity.mUsbControlService.getState() == 0 || activity.mUsbControlService.getState() == 3) {
                activity.mClockTV.setText(activity.mCountDownTime);
                activity.mUsbControlService.setCountDownTime(activity.getCountDownTimeLong());
                activity.mUsbControlService.setMinutes(30);
                Log.d("Command", activity.toStringComd());
            }
            radioButton = group.findViewById(checkedId);
            radioButton.setCompoundDrawables(null, checkedDrawable, null, null);
            radioButton = group.findViewById(R.id.timerMiddleBtnId);
            radioButton.setCompoundDrawables(null, uncheckedDrawable, null, null);
            radioButton = group.findViewById(R.id.timerLeftBtnId);
            radioButton.setCompoundDrawables(null, uncheckedDrawable, null, null);
        }

    }
}
