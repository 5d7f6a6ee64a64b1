/*
 * Runnable that dismisses the progressDialog held by the given SplashActivity.LoadImagesTask each
 * time it runs, and keeps no other state.
 */
package app.control;

import com.developer.cd432rs.eMassage.SplashActivity;

public class DismissDialogTask implements Runnable {
    public final SplashActivity.LoadImagesTask holder;

    public DismissDialogTask(SplashActivity.LoadImagesTask holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        this.holder.progressDialog.dismiss();
    }
}
