/*
 * Stand-in for lifecycle 1.1.1's package-private interface of the same name, made public for
 * app.lifecycle.LifecycleObserverFactory: an observer with one method per lifecycle event.
 */
package android.arch.lifecycle;

public interface FullLifecycleObserver extends LifecycleObserver {

    void onCreate(LifecycleOwner owner);

    void onStart(LifecycleOwner owner);

    void onResume(LifecycleOwner owner);

    void onPause(LifecycleOwner owner);

    void onStop(LifecycleOwner owner);

    void onDestroy(LifecycleOwner owner);
}
