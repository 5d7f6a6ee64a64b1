/*
 * Relays a checked change in a FlexRadioGroup to MainActivity.
 */
package app.control;

import android.support.annotation.IdRes;

import com.developer.cd432rs.eMassage.MainActivity;
import com.hopenlib.cflextools.FlexRadioGroup;

public class ModeChangeListener implements FlexRadioGroup.OnCheckedChangeListener {

    public final MainActivity activity;

    public ModeChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(FlexRadioGroup group, @IdRes int checkedId) {
        // The mode is applied before the button states are redrawn for the same checked id.
        activity.setMode(checkedId);
        activity.setModeRadioBtnStatus(group,checkedId);


    }

}
