/*
 * Click handler that cancels the dialog held in the activity's diag field, whichever dialog the
 * click came from.
 */
package app.control;

import android.content.DialogInterface;

import com.developer.cd432rs.eMassage.MainActivity;

public class DialogCancelListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public DialogCancelListener(MainActivity activityContext)
    {
        this.activity = activityContext;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.diag.cancel();
    }


}
