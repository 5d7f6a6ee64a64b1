package app.lifecycle;

import android.support.annotation.NonNull;

/**
 * Implemented by anything that supplies a ViewModelStore, which must not be null.
 */
public interface ViewModelStoreOwner {

    @NonNull
    ViewModelStore getViewModelStore();
}
