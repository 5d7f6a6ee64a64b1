/*
 * Click handler for the button on the USB-missing alert; it cancels the dialog stored on the
 * activity, reached through the given countdown listener.
 */
package app.control;

import android.content.DialogInterface;

public class CancelDialogListener implements DialogInterface.OnClickListener
{
    public final CountdownControlListener listener;

    public CancelDialogListener(CountdownControlListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        this.listener.activity.diag.cancel();
    }
}
