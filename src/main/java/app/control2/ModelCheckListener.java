/*
 * Reacts to a change in the three-button mode RadioGroup of BackgroundControllActivity. It
 * restyles all three segments so that the checked one gets white text on a FOCUSED segment
 * drawable and the other two get green text on DEFAULT ones, then sends the matching mode number
 * to mUsbControlService. Left maps to mode 1, middle to 2 and right to 3. Any other checkedId,
 * including the -1 that RadioGroup reports when its check is cleared, matches no branch and
 * changes nothing.
 */
package app.control2;

import android.annotation.TargetApi;
import android.os.Build;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.control.ButtonDrawableFactory;

import com.developer.cd432rs.eMassage.R;
import com.developer.cd432rs.eMassage.devicecontrol.BackgroundControllActivity;

import utils.ScreenUtils;

public class ModelCheckListener implements RadioGroup.OnCheckedChangeListener {

    public final BackgroundControllActivity activity;

    public ModelCheckListener(BackgroundControllActivity activity) {
        this.activity = activity;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @SuppressWarnings("deprecation")
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Get the instance of the RadioButton that is currently checked
        RadioButton checkedRadioButton = (RadioButton) activity.findViewById(checkedId);
        // Get the position of the given checked radiobutton among it's siblings
        int i = group.indexOfChild(checkedRadioButton);
        int total = group.getChildCount();
        // Each branch restyles all three buttons, not just the checked one, so whichever button
        // was checked before loses its FOCUSED look. The position string passed to
        // createSegmentDrawable matches the button's place in the row.
        if (checkedId == R.id.modelLeftBtnId) {
            // checkedRadioButton is fetched again from the group, then reused as a plain variable
            // for the two siblings.
            checkedRadioButton = (RadioButton) group.findViewById(checkedId);
            checkedRadioButton.setTextColor(ScreenUtils.getColor(activity.mContext, R.color.colorWhite));
            // A fresh ButtonDrawableFactory is created from activity.mContext for each of the
            // three buttons.
            checkedRadioButton.setBackground(new ButtonDrawableFactory(activity.mContext).createSegmentDrawable("LEFT", "FOCUSED"));
            checkedRadioButton = (RadioButton) group.findViewById(R.id.modelMiddleBtnId);
            checkedRadioButton.setTextColor(ScreenUtils.getColor(activity.mContext, R.color.colorGreen));
            checkedRadioButton.setBackground(new ButtonDrawableFactory(activity.mContext).createSegmentDrawable("MIDDLE", "DEFAULT"));
            checkedRadioButton = (RadioButton) group.findViewById(R.id.modelRightBtnId);
            checkedRadioButton.setTextColor(ScreenUtils.getColor(activity.mContext, R.color.colorGreen));
            checkedRadioButton.setBackground(new ButtonDrawableFactory(activity.mContext).createSegmentDrawable("RIGHT", "DEFAULT"));
            // The mode number is sent only after the restyling, so the buttons already show the
            // new choice when the service is told.
            activity.mUsbControlService.setMode(1);
        } else if (checkedId == R.id.modelMiddleBtnId) {
            checkedRadioButton = (RadioButton) group.findViewById(checkedId);
            checkedRadioButton.setTextColor(ScreenUtils.getColor(activity.mContext, R.color.colorWhite));
            checkedRadioButton.setBackground(new ButtonDrawableFactory(activity.mContext).createSegmentDrawable("MIDDLE", "FOCUSED"));
            checkedRadioButton = (RadioButton) group.findViewById(R.id.modelLeftBtnId);
            checkedRadioButton.setTextColor(ScreenUtils.getColor(activity.mContext, R.color.colorGreen));
            checkedRadioButton.setBackground(new ButtonDrawableFactory(activity.mContext).createSegmentDrawable("LEFT", "DEFAULT"));
            checkedRadioButton = (RadioButton) group.findViewById(R.id.modelRightBtnId);
            checkedRadioButton.setTextColor(ScreenUtils.getColor(activity.mContext, R.color.colorGreen));
            checkedRadioButton.setBackground(new ButtonDrawableFactory(activity.mContext).createSegmentDrawable("RIGHT", "DEFAULT"));
            if (activity.mUsbControlService == null) {
                System.out.println("mUsbControlService null");
            }
            activity.mUsbControlService.setMode(2);
        } else if (checkedId == R.id.modelRightBtnId) {
            checkedRadioButton = (RadioButton) group.findViewById(checkedId);
            checkedRadioButton.setTextColor(ScreenUtils.getColor(activity.mContext, R.color.colorWhite));
            checkedRadioButton.setBackground(new ButtonDrawableFactory(activity.mContext).createSegmentDrawable("RIGHT", "FOCUSED"));
            checkedRadioButton = (RadioButton) group.findViewById(R.id.modelMiddleBtnId);
            checkedRadioButton.setTextColor(ScreenUtils.getColor(activity.mContext, R.color.colorGreen));
            checkedRadioButton.setBackground(new ButtonDrawableFactory(activity.mContext).createSegmentDrawable("MIDDLE", "DEFAULT"));
            checkedRadioButton = (RadioButton) group.findViewById(R.id.modelLeftBtnId);
            checkedRadioButton.setTextColor(ScreenUtils.getColor(activity.mContext, R.color.colorGreen));
            checkedRadioButton.setBackground(new ButtonDrawableFactory(activity.mContext).createSegmentDrawable("LEFT", "DEFAULT"));
            // The right branch restyles the middle button before the left one; this order has no
            // effect on the outcome.
            activity.mUsbControlService.setMode(3);
        }

    }
}
