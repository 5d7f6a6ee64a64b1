/*
 * Turns any observer object into a GenericLifecycleObserver by choosing one of four routes: a
 * wrapper for FullLifecycleObserver, the object itself, generated adapter classes, or reflective
 * dispatch. For plain objects, getCallbackType classifies the class once and caches the answer in
 * callbackTypes. Every type-2 classification also stores adapter constructors in
 * generatedAdapterConstructors, which createLifecycleObserver then reads. Resolution recurses
 * through getCallbackType for the superclass and for lifecycle interfaces, so ancestor results are
 * cached before a subclass uses them. Both caches are static and nothing here removes entries.
 */
package app.lifecycle;

import android.arch.lifecycle.CompositeGeneratedAdaptersObserver;
import android.arch.lifecycle.FullLifecycleObserver;
import android.arch.lifecycle.FullLifecycleObserverAdapter;
import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.ReflectiveGenericLifecycleObserver;
import android.arch.lifecycle.SingleGeneratedAdapterObserver;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 生命周期观察者工厂
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class LifecycleObserverFactory {

    @NonNull
    public static GenericLifecycleObserver createLifecycleObserver(Object object) {
        // Checked before the GenericLifecycleObserver case, so an object implementing both
        // interfaces is still wrapped in FullLifecycleObserverAdapter.
        if (object instanceof FullLifecycleObserver) {
            return new FullLifecycleObserverAdapter((FullLifecycleObserver) object);
        }

        // Already the target interface, so it is returned without wrapping.
        if (object instanceof GenericLifecycleObserver) {
            return (GenericLifecycleObserver) object;
        }

        final Class<?> klass = object.getClass();
        // Type 2 guarantees that generatedAdapterConstructors holds a list for klass, because
        // resolveCallbackType stores one on every path that returns 2.
        final int type = getCallbackType(klass);
        // 2: generated adapters were found for this class
        if (type == 2) {
            List<Constructor<? extends GeneratedAdapter>> constructors =
                    generatedAdapterConstructors.get(klass);
            // A single constructor, from the class's own adapter or one adapted ancestor, needs no
            // composite wrapper.
            if (constructors.size() == 1) {
                return new SingleGeneratedAdapterObserver(
                        createGeneratedAdapter(constructors.get(0), object));
            }
            // Several ancestors each contributed an adapter: superclass adapters first, then
            // interfaces in getInterfaces order. All are built with the same object.
            GeneratedAdapter[] adapters = new GeneratedAdapter[constructors.size()];
            for (int i = 0; i < constructors.size(); i++) {
                adapters[i] = createGeneratedAdapter(constructors.get(i), object);
            }
            return new CompositeGeneratedAdaptersObserver(adapters);
        }
        // Type 1 falls back to reflective dispatch.
        return new ReflectiveGenericLifecycleObserver(object);
    }

    public static GeneratedAdapter createGeneratedAdapter(
            Constructor<? extends GeneratedAdapter> constructor, Object object) {
        // Reflection failures become RuntimeException, so callers only see unchecked errors. An
        // exception thrown inside the adapter constructor arrives wrapped as
        // InvocationTargetException.
        try {
            return constructor.newInstance(object);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    @Nullable
    public static Constructor<? extends GeneratedAdapter> getGeneratedAdapterConstructor(
            Class<?> klass) {
        try {
            // Name example: for class p.Outer.Inner the package is p and the nested name is
            // Outer.Inner, giving p.Outer_Inner_LifecycleAdapter. A class with no package uses its
            // canonical name alone.
            Package aPackage = klass.getPackage();
            String name = klass.getCanonicalName();
            final String fullPackage = aPackage != null ? aPackage.getName() : "";
            final String adapterName = getAdapterName(
                    fullPackage.isEmpty() ? name : name.substring(fullPackage.length() + 1));
            final String moduleName = fullPackage.isEmpty() ? adapterName :
                    fullPackage + "." + adapterName;
            @SuppressWarnings("unchecked")
            final Class<? extends GeneratedAdapter> aClass =
                    (Class<? extends GeneratedAdapter>) Class.forName(moduleName);
            // The adapter must declare a constructor taking exactly this class. A missing one
            // becomes a RuntimeException rather than a null result.
            Constructor<? extends GeneratedAdapter> constructor =
                    aClass.getDeclaredConstructor(klass);
            // Lets a non-public adapter constructor be invoked later by newInstance.
            if (!constructor.isAccessible()) {
                constructor.setAccessible(true);
            }
            return constructor;
        } catch (ClassNotFoundException e) {
            return null;
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        }
    }

    public static String getAdapterName(String className) {
        // Every dot becomes an underscore, so nested names flatten: Outer.Inner becomes
        // Outer_Inner_LifecycleAdapter.
        return className.replace(".", "_") + "_LifecycleAdapter";
    }

    public static int getCallbackType(Class<?> klass) {
        // Cached results skip resolution entirely, including results stored by recursive calls
        // from resolveCallbackType.
        if (callbackTypes.containsKey(klass)) {
            return callbackTypes.get(klass);
        }
        int type = resolveCallbackType(klass);
        callbackTypes.put(klass, type);
        return type;
    }

    // 1: reflective callbacks, 2: generated adapters
    public static int resolveCallbackType(Class<?> klass) {
        // local and anonymous classes have no canonical name
        if (klass.getCanonicalName() == null) {
            return 1;
        }

        // A class's own adapter wins over anything inherited.
        Constructor<? extends GeneratedAdapter> constructor = getGeneratedAdapterConstructor(klass);
        if (constructor != null) {
            generatedAdapterConstructors
                    .put(klass, Collections.<Constructor<? extends GeneratedAdapter>>singletonList(constructor));
            return 2;
        }

        // Declared lifecycle methods without an adapter force reflection, even when ancestors have
        // adapters.
        if (LifecycleClassInfo.instance.hasLifecycleMethods(klass)) {
            return 1;
        }

        Class<?> superclass = klass.getSuperclass();
        List<Constructor<? extends GeneratedAdapter>> adapterConstructors = null;
        // Only ancestors that are LifecycleObserver types take part. Others, and a null
        // superclass, are skipped.
        if (isLifecycleObserverClass(superclass)) {
            // One reflective ancestor makes the whole class reflective; adapters and reflection
            // are never mixed.
            if (getCallbackType(superclass) == 1) {
                return 1;
            }
            // This is a copy, so adding interface adapters never changes the superclass's cached
            // list.
            adapterConstructors = new ArrayList<>(generatedAdapterConstructors.get(superclass));

        }

        for (Class<?> intrfce : klass.getInterfaces()) {
            if (!isLifecycleObserverClass(intrfce)) {
                continue;
            }
            if (getCallbackType(intrfce) == 1) {
                return 1;
            }

            // Created lazily so that null still means no adapted ancestor has been found.
            if (adapterConstructors == null) {
                adapterConstructors = new ArrayList<>();
            }
            adapterConstructors.addAll(generatedAdapterConstructors.get(intrfce));
        }

        // Example: a superclass with one adapter plus an interface with one adapter gives a list
        // of two, and createLifecycleObserver builds a CompositeGeneratedAdaptersObserver from it.
        if (adapterConstructors != null) {
            generatedAdapterConstructors.put(klass, adapterConstructors);
            return 2;
        }
        // With no observer ancestors and no adapter of its own, reflection is the default.
        return 1;
    }

    public static boolean isLifecycleObserverClass(Class<?> klass) {
        // Null-safe, so the null superclass of Object or of an interface yields false.
        return klass != null && LifecycleObserver.class.isAssignableFrom(klass);
    }

    /**
     * Result of resolveCallbackType per class, filled on first lookup.
     */
    public static Map<Class, Integer> callbackTypes = new HashMap<>();
    /**
     * Adapter constructors for every class classified as type 2, keyed by that class.
     */
    public static Map<Class, List<Constructor<? extends GeneratedAdapter>>> generatedAdapterConstructors =
            new HashMap<>();

}
