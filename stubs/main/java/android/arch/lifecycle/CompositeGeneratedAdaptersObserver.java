/*
 * Stand-in for lifecycle 1.1.1's package-private class of the same name, made public for
 * app.lifecycle.LifecycleObserverFactory: lets each of several generated adapters (an observer's
 * adapted ancestors) call its methods for an event, then the ON_ANY ones, sharing one
 * MethodCallsLogger so that no method is called twice.
 */
package android.arch.lifecycle;

public class CompositeGeneratedAdaptersObserver implements GenericLifecycleObserver {

    public final GeneratedAdapter[] adapters;

    public CompositeGeneratedAdaptersObserver(GeneratedAdapter[] adapters) {
        this.adapters = adapters;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        MethodCallsLogger logger = new MethodCallsLogger();
        for (GeneratedAdapter adapter : adapters) {
            adapter.callMethods(source, event, false, logger);
        }
        for (GeneratedAdapter adapter : adapters) {
            adapter.callMethods(source, event, true, logger);
        }
    }
}
