/*
 * Returns a cached ViewModel from a ViewModelStore by key, creating one with the ViewModelFactory
 * when the stored entry is missing or of another class. The class-only lookup builds its key from
 * the class's canonical name and then calls the keyed lookup.
 */
package app.lifecycle;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;

public class ViewModelProvider {

    public interface ViewModelFactory {

        @NonNull
        <T extends ViewModel> T create(@NonNull Class<T> modelClass);
    }

    public final ViewModelFactory factory;

    public final ViewModelStore store;

    public ViewModelProvider(@NonNull ViewModelStore store, @NonNull ViewModelFactory factory) {
        this.factory = factory;
        this.store = store;
    }

    @MainThread
    @NonNull
    public <T extends ViewModel> T getViewModel(@NonNull Class<T> modelClass) {
        String canonicalName = modelClass.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // Key example: class p.MyModel gets the fixed prefix followed by p.MyModel, so repeated
        // lookups of that class on one store return the same instance.
        String key = "android.arch.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
        return getViewModel(key, modelClass);
    }

    @SuppressWarnings("unchecked")
    @MainThread
    @NonNull
    public <T extends ViewModel> T getViewModel(@NonNull String key, @NonNull Class<T> modelClass) {
        ViewModel viewModel = this.store.get(key);

        // isInstance is false for null, so a missing key falls through to creation. A model of
        // another class under the same key gets replaced.
        if (modelClass.isInstance(viewModel)) {
            return (T) viewModel;
        }

        viewModel = this.factory.create(modelClass);
        // put calls onCleared on whatever model this replaces.
        this.store.put(key, viewModel);
        return (T) viewModel;
    }

}
