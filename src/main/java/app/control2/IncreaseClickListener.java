/*
 * Click handler that raises the activity's shared mStrength by one, caps it at mMaxStrength, then
 * shows it in mStrengthTV and sends it to mUsbControlService.
 */
package app.control2;

import android.view.View;

import com.developer.cd432rs.eMassage.devicecontrol.BackgroundControllActivity;

public class IncreaseClickListener implements View.OnClickListener {

    public final BackgroundControllActivity activity;

    public IncreaseClickListener(BackgroundControllActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.mStrength += 1;
        // The cap is applied after the addition. So if mMaxStrength is 9 and mStrength is 9, a
        // click yields 10, drops back to 9, and 9 is sent again.
        if (activity.mStrength > activity.mMaxStrength) {
            activity.mStrength = activity.mMaxStrength;
        }
        this.activity.mStrengthTV.setText(String.valueOf(this.activity.mStrength));
        activity.mUsbControlService.setStrength(activity.mStrength);
    }
}
