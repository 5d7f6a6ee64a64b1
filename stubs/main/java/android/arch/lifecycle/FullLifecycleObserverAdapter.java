/*
 * Stand-in for lifecycle 1.1.1's package-private class of the same name, made public for
 * app.lifecycle.LifecycleObserverFactory: passes each event to the FullLifecycleObserver method
 * of that name.
 */
package android.arch.lifecycle;

public class FullLifecycleObserverAdapter implements GenericLifecycleObserver {

    public final FullLifecycleObserver observer;

    public FullLifecycleObserverAdapter(FullLifecycleObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        switch (event) {
            case ON_CREATE:
                observer.onCreate(source);
                break;
            case ON_START:
                observer.onStart(source);
                break;
            case ON_RESUME:
                observer.onResume(source);
                break;
            case ON_PAUSE:
                observer.onPause(source);
                break;
            case ON_STOP:
                observer.onStop(source);
                break;
            case ON_DESTROY:
                observer.onDestroy(source);
                break;
            default:
                break;
        }
    }
}
