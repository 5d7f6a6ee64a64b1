/*
 * Stand-in for lifecycle 1.1.1's class of the same name, whose constructor is package-private
 * there: lets one generated adapter call the observer's methods for an event, then its ON_ANY ones.
 */
package android.arch.lifecycle;

public class SingleGeneratedAdapterObserver implements GenericLifecycleObserver {

    public final GeneratedAdapter adapter;

    public SingleGeneratedAdapterObserver(GeneratedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        adapter.callMethods(source, event, false, null);
        adapter.callMethods(source, event, true, null);
    }
}
