/*
 * Negative-button handler that cancels the activity's diag through the owning
 * CountdownCheckListener, which is the class that creates and shows that dialog.
 */
package app.control2;

import android.content.DialogInterface;

public class DialogDismissListener implements DialogInterface.OnClickListener {

    public final CountdownCheckListener owner;

    public DialogDismissListener(CountdownCheckListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.activity.diag.cancel();
    }
}
