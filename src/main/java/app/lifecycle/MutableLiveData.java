package app.lifecycle;

import android.arch.lifecycle.LiveData;

/**
 * Overrides postValue and setValue as public methods that only delegate to LiveData, so any holder
 * can write values.
 */
public class MutableLiveData<T> extends LiveData<T> {

    public MutableLiveData() {
        super();
    }

    @Override
    public void postValue(T value) {
        super.postValue(value);
    }

    @Override
    public void setValue(T value) {
        super.setValue(value);
    }

}
