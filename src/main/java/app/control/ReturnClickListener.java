/*
 * On click, ends AcupointActivity and passes result code 101 with an empty Intent back to the
 * activity that started it.
 */
package app.control;

import android.content.Intent;
import android.view.View;

import com.developer.cd432rs.eMassage.AcupointActivity;

public class ReturnClickListener implements View.OnClickListener {
    public final AcupointActivity activity;

    public ReturnClickListener(AcupointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent data = new Intent();

        // The result must be set before finish, or the caller would not receive it.
        activity.setResult(activity.RESULT_CODE, data);
        activity.finish();
    }
}
