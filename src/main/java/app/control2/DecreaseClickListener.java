/*
 * Mirror of the increase handler: it lowers mStrength by one, holds it at mMinStrength, then
 * updates mStrengthTV and mUsbControlService with the result.
 */
package app.control2;

import android.view.View;

import com.developer.cd432rs.eMassage.devicecontrol.BackgroundControllActivity;

public class DecreaseClickListener implements View.OnClickListener {

    public final BackgroundControllActivity activity;

    public DecreaseClickListener(BackgroundControllActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.mStrength -= 1;
        // The floor is applied after the subtraction. So if mMinStrength is 1 and mStrength is 1,
        // a click yields 0, goes back to 1, and 1 is resent.
        if (this.activity.mStrength < this.activity.mMinStrength) {
            this.activity.mStrength = activity.mMinStrength;
        }
        this.activity.mStrengthTV.setText(String.valueOf(this.activity.mStrength));
        activity.mUsbControlService.setStrength(this.activity.mStrength);
    }
}
