/*
 * On click, lowers MainActivity's strength by one, clamped at mMinStrength, then updates its label
 * and byte 4 of mCmd. It then sends the command or only logs it.
 */
package app.control;

import android.util.Log;
import android.view.View;

import com.developer.cd432rs.eMassage.MainActivity;

public class StrengthDownListener implements View.OnClickListener {

    public final MainActivity activity;

    public StrengthDownListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mStrength-- ;
        // Clamp: at mMinStrength a click leaves the value unchanged but still refreshes the label
        // and command.
        if (activity.mStrength < activity.mMinStrength)
            activity.mStrength = activity.mMinStrength;
        activity.mStrengthTV.setText(String.valueOf(activity.mStrength));

        activity.mCmd[4] = activity.intToByte(activity.mStrength);
        // Sent only when mCmd[5] equals 1; otherwise the updated bytes are just logged.
        if (activity.mCmd[5] == 1)
            activity.sendCommand();
        else
            Log.d("Command", activity.toStringComd());
    }
}
