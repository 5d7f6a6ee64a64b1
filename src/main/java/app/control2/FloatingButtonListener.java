/*
 * Click handler for the floating button of BackgroundControllActivity. It opens AcupointActivity
 * for a result and hides mActionButton right away.
 */
package app.control2;

import android.content.Intent;
import android.view.View;

import com.developer.cd432rs.eMassage.AcupointActivity;
import com.developer.cd432rs.eMassage.devicecontrol.BackgroundControllActivity;

public class FloatingButtonListener implements View.OnClickListener {

    public final BackgroundControllActivity activity;

    public FloatingButtonListener(BackgroundControllActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, AcupointActivity.class);
        // The activity's result callback receives request code 1 for this launch, which is how
        // that callback can tell this result apart.
        activity.startActivityForResult(intent, activity.REQUEST_CODE);
        this.activity.mActionButton.hide();
    }
}
