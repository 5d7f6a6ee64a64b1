/*
 * Marks a class whose lifecycle methods LifecycleObserverFactory dispatches to.
 */
package app.lifecycle;

public interface LifecycleObserver extends android.arch.lifecycle.LifecycleObserver {
}
