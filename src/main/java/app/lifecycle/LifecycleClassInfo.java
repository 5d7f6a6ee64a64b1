/*
 * Tells whether a class declares methods annotated with app.lifecycle.OnLifecycleEvent, which
 * makes LifecycleObserverFactory dispatch to it by reflection.
 */
package app.lifecycle;

import java.lang.reflect.Method;

public class LifecycleClassInfo {

    public static final LifecycleClassInfo instance = new LifecycleClassInfo();

    public boolean hasLifecycleMethods(Class<?> klass) {
        for (Method method : klass.getDeclaredMethods()) {
            if (method.isAnnotationPresent(OnLifecycleEvent.class)) {
                return true;
            }
        }
        return false;
    }
}
