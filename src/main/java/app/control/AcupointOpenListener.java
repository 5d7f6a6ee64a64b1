/*
 * On click, opens AcupointActivity for a result and hides the activity's floating action button.
 */
package app.control;

import android.content.Intent;
import android.view.View;

import com.developer.cd432rs.eMassage.AcupointActivity;
import com.developer.cd432rs.eMassage.MainActivity;

public class AcupointOpenListener implements View.OnClickListener {

    public final MainActivity activity;

    public AcupointOpenListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, AcupointActivity.class);
        activity.startActivityForResult(intent, activity.REQUEST_CODE); // 1 => GET CHILD ACTIVITY
        // A result set by ReturnClickListener, code 101, comes back to MainActivity under request
        // code 1.
        activity.mActionButton.hide();
    }
}
