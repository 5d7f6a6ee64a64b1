/*
 * Click handler for SplashNewActivity. It opens MainActivity through an explicit intent, then
 * finishes the splash so it leaves the back stack after the switch.
 */
package app.control;

import android.content.Intent;
import android.view.View;

import com.developer.cd432rs.eMassage.MainActivity;
import com.developer.cd432rs.eMassage.SplashNewActivity;

public class SplashNewClickListener implements View.OnClickListener {
    public final SplashNewActivity activity;

    public SplashNewClickListener(SplashNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent appMainActivity = new Intent(this.activity, MainActivity.class);
        this.activity.startActivity(appMainActivity);
        this.activity.finish();
    }
}
