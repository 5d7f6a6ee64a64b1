/*
 * Stand-in for lifecycle 1.1.1's package-private class of the same name, made public for
 * app.lifecycle.LifecycleObserverFactory: calls, by reflection, the observer's methods (its class's
 * and its superclasses') annotated with app.lifecycle.OnLifecycleEvent for the event or ON_ANY.
 * A method takes no argument, the owner, or the owner and the event; an overridden one runs once.
 */
package android.arch.lifecycle;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import app.lifecycle.OnLifecycleEvent;

public class ReflectiveGenericLifecycleObserver implements GenericLifecycleObserver {

    public final Object wrapped;

    public ReflectiveGenericLifecycleObserver(Object wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        Set<String> called = new HashSet<>();
        for (Class<?> klass = wrapped.getClass(); klass != null; klass = klass.getSuperclass()) {
            for (Method method : klass.getDeclaredMethods()) {
                OnLifecycleEvent annotation = method.getAnnotation(OnLifecycleEvent.class);
                if (annotation == null || (annotation.value() != event && annotation.value() != Lifecycle.Event.ON_ANY)) {
                    continue;
                }
                // A superclass's Method dispatches to the override too: call each signature once.
                if (!called.add(method.getName() + Arrays.toString(method.getParameterTypes()))) {
                    continue;
                }
                Object[] args = {source, event};
                Object[] given = new Object[method.getParameterTypes().length];
                System.arraycopy(args, 0, given, 0, given.length);
                try {
                    method.setAccessible(true);
                    method.invoke(wrapped, given);
                } catch (Exception e) {
                    throw new RuntimeException("Failed to call observer method", e);
                }
            }
        }
    }
}
