package app.lifecycle;

import android.support.annotation.Nullable;

/**
 * Callback that receives each new value, which may be null.
 */
public interface ValueObserver<T> {
    void onChanged(@Nullable T t);
}
