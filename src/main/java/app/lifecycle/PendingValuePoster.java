/*
 * Runnable that moves a LiveData's pending posted value into setValue. Under mDataLock it takes
 * mPendingData and resets it to NOT_SET, then calls setValue outside the lock.
 */
package app.lifecycle;

import android.arch.lifecycle.LiveData;

public class PendingValuePoster implements Runnable {

    public final LiveData liveData;

    public PendingValuePoster(LiveData liveData) {
        this.liveData = liveData;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        Object newValue;
        synchronized (this.liveData.mDataLock) {
            newValue = this.liveData.mPendingData;
            this.liveData.mPendingData = LiveData.NOT_SET;
        }
        this.liveData.setValue(newValue);
    }
}
