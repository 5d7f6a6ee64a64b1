/*
 * Runnable that dismisses mDiag on the activity reached through a SplashNewActivity.LoadDataTask,
 * but only while that activity is alive and not finishing.
 */
package app.control;

import android.app.Activity;

import com.developer.cd432rs.eMassage.SplashNewActivity;

public class DismissSplashNewDialogTask implements Runnable {
    public final SplashNewActivity.LoadDataTask holder;

    public DismissSplashNewDialogTask(SplashNewActivity.LoadDataTask holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // The destroyed check comes first, so a run after teardown returns without touching the
        // dialog.
        if (holder.activity.isDestroyed()) {
            return;
        }

        if (holder.activity.mContext instanceof Activity &&
                !((Activity) holder.activity.mContext).isFinishing()) {
            holder.activity.mDiag.dismiss();
        }
    }
}
