package app.control;

import android.view.View;

import com.developer.cd432rs.eMassage.ExplicateActivity;

/**
 * Closes ExplicateActivity when the view is clicked; the clicked view itself is ignored.
 */
public class ExplicateFinishClickListener implements View.OnClickListener {

    public final ExplicateActivity activity;

    public ExplicateFinishClickListener(ExplicateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
