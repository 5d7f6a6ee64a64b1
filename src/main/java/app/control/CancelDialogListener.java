package app.control;

import android.content.DialogInterface;

public class CancelDialogListener implements DialogInterface.OnClickListener
{
    public final CountdownControlListener listener;

    public CancelDialogListener(CountdownControlListener paramCountdownControlListener)
    {
        this.listener = paramCountdownControlListener;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        this.listener.activity.diag.cancel();
    }
}
