package app.control;

import android.view.View;

import com.developer.cd432rs.eMassage.ExplicateForeignActivity;

/**
 * Closes ExplicateForeignActivity when the view is clicked; the clicked view itself is not used.
 */
public class ForeignExplicateFinishClickListener implements View.OnClickListener {

    public final ExplicateForeignActivity activity;

    public ForeignExplicateFinishClickListener(ExplicateForeignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
