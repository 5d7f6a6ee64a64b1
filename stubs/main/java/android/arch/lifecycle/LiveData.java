/*
 * Stand-in for lifecycle 1.1.1's LiveData, whose members that app.lifecycle uses are private or
 * protected there: holds a value, set on the main thread with setValue (which support-library code
 * also calls through its MutableLiveData) or posted from any thread with postValue, which leaves
 * it in mPendingData until an app.lifecycle.PendingValuePoster moves it on the main thread.
 */
package android.arch.lifecycle;

import android.os.Handler;
import android.os.Looper;

import app.lifecycle.PendingValuePoster;

public abstract class LiveData<T> {

    public static final Object NOT_SET = new Object();

    public final Object mDataLock = new Object();
    public volatile Object mPendingData = NOT_SET;
    public volatile Object mData = NOT_SET;

    @SuppressWarnings("unchecked")
    public T getValue() {
        Object data = mData;
        return data == NOT_SET ? null : (T) data;
    }

    public void setValue(T value) {
        mData = value;
    }

    public void postValue(T value) {
        boolean postTask;
        synchronized (mDataLock) {
            postTask = mPendingData == NOT_SET;
            mPendingData = value;
        }
        if (postTask) {
            new Handler(Looper.getMainLooper()).post(new PendingValuePoster(this));
        }
    }
}
