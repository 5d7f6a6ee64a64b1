/*
 * Click handler that leaves SplashActivity for MainActivity. It starts MainActivity with an
 * explicit intent, then finishes the splash so that Back does not return to it.
 */
package app.control;

import android.content.Intent;
import android.view.View;

import com.developer.cd432rs.eMassage.MainActivity;
import com.developer.cd432rs.eMassage.SplashActivity;

public class SplashClickListener implements View.OnClickListener {
    public final SplashActivity activity;

    public SplashClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent appMainActivity = new Intent(this.activity, MainActivity.class);
        this.activity.startActivity(appMainActivity);
        this.activity.finish();
    }
}
