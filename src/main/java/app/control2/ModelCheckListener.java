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
        RadioButton radioButton;
        // Each branch restyles all three buttons, not just the checked one, so whichever button
        // was checked before loses its FOCUSED look. The position string passed to
        // createSegmentDrawable matches the button's place in the row.
        if (checkedId == R.id.modelLeftBtnId) {
            // radioButton is fetched from the group, then reused for the two siblings.
            radioButton = group.findViewById(checkedId);
            radioButton.setTextColor(ScreenUtils.getColor(activity.mContext, R.color.colorWhite));
            // A fresh ButtonDrawableFactory is created from activity.mContext for each of the
            // three buttons.
            radioButton.setBackground(new ButtonDrawableFactory(activity.mContext).createSegmentDrawable("LEFT", "FOCUSED"));
            radioButton = group.findViewById(R.id.modelMiddleBtnId);
            radioButton.setTextColor(ScreenUtils.getColor(activity.mContext, R.color.colorGreen));
            radioButton.setBackground(new ButtonDrawableFactory(activity.mContext).createSegmentDrawable("MIDDLE", "DEFAULT"));
            radioButton = group.findViewById(R.id.modelRightBtnId);
            radioButton.setTextColor(ScreenUtils.getColor(activity.mContext, R.color.colorGreen));
            radioButton.setBackground(new ButtonDrawableFactory(activity.mContext).createSegmentDrawable("RIGHT", "DEFAULT"));
            // The mode number is sent only after the restyling, so the buttons already show the
            // new choice when the service is told.
            activity.mUsbControlService.setMode(1);
        } else if (checkedId == R.id.modelMiddleBtnId) {
            radioButton = group.findViewById(checkedId);
            radioButton.setTextColor(ScreenUtils.getColor(activity.mContext, R.color.colorWhite));
            radioButton.setBackground(new ButtonDrawableFactory(activity.mContext).createSegmentDrawable("MIDDLE", "FOCUSED"));
            radioButton = group.findViewById(R.id.modelLeftBtnId);
            radioButton.setTextColor(ScreenUtils.getColor(activity.mContext, R.color.colorGreen));
            radioButton.setBackground(new ButtonDrawableFactory(activity.mContext).createSegmentDrawable("LEFT", "DEFAULT"));
            radioButton = group.findViewById(R.id.modelRightBtnId);
            radioButton.setTextColor(ScreenUtils.getColor(activity.mContext, R.color.colorGreen));
            radioButton.setBackground(new ButtonDrawableFactory(activity.mContext).createSegmentDrawable("RIGHT", "DEFAULT"));
            if (activity.mUsbControlService == null) {
                System.out.println("mUsbControlService null");
            }
            activity.mUsbControlService.setMode(2);
        } else if (checkedId == R.id.modelRightBtnId) {
            radioButton = group.findViewById(checkedId);
            radioButton.setTextColor(ScreenUtils.getColor(activity.mContext, R.color.colorWhite));
            radioButton.setBackground(new ButtonDrawableFactory(activity.mContext).createSegmentDrawable("RIGHT", "FOCUSED"));
            radioButton = group.findViewById(R.id.modelMiddleBtnId);
            radioButton.setTextColor(ScreenUtils.getColor(activity.mContext, R.color.colorGreen));
            radioButton.setBackground(new ButtonDrawableFactory(activity.mContext).createSegmentDrawable("MIDDLE", "DEFAULT"));
            radioButton = group.findViewById(R.id.modelLeftBtnId);
            radioButton.setTextColor(ScreenUtils.getColor(activity.mContext, R.color.colorGreen));
            radioButton.setBackground(new ButtonDrawableFactory(activity.mContext).createSegmentDrawable("LEFT", "DEFAULT"));
            // The right branch restyles the middle button before the left one; this order has no
            // effect on the outcome.
            activity.mUsbControlService.setMode(3);
        }

    }
}
