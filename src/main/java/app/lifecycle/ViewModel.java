/*
 * Base class for objects held in a ViewModelStore under a string key.
 */
package app.lifecycle;

public abstract class ViewModel {

    public ViewModel() {
    }

    // called when the store replaces or clears this model
    public void onCleared() {
    }
}
