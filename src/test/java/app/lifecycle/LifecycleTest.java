/*
 * Checks how LifecycleObserverFactory turns an observer into a GenericLifecycleObserver (a
 * generated adapter, several combined, a wrapper for FullLifecycleObserver, the observer itself,
 * or reflection over annotated methods), how ViewModelProvider keeps and replaces models in a
 * ViewModelStore, and how MutableLiveData delays posted values. Observers and the adapter classes
 * after LifecycleTest record their calls in the static list calls, which setUp empties before each
 * test. The adapters are package-private top-level classes named after the observer they serve,
 * which is how the factory finds them.
 */
package app.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.CompositeGeneratedAdaptersObserver;
import android.arch.lifecycle.FullLifecycleObserver;
import android.arch.lifecycle.FullLifecycleObserverAdapter;
import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;
import android.arch.lifecycle.ReflectiveGenericLifecycleObserver;
import android.arch.lifecycle.SingleGeneratedAdapterObserver;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric supplies the main Looper that postValue needs.
 */
@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {

    /**
     * Static so that the top-level adapter classes, which hold no reference to a test, can write
     * to it.
     */
    static final List<String> calls = new ArrayList<>();

    /**
     * No methods of its own; LifecycleTest_Base_LifecycleAdapter gives it one generated adapter.
     */
    public static class Base implements LifecycleObserver {
    }

    public interface Listening extends LifecycleObserver {
    }

    /**
     * Inherits an adapter from Base and one from Listening, so the factory combines two.
     */
    public static class Both extends Base implements Listening {
    }

    /**
     * Has no adapter class, so its annotated method is found by reflection.
     */
    public static class Annotated implements LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void started(LifecycleOwner owner) {
            calls.add("started");
        }
    }

    public static class Resumed implements LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void onResume() {
            calls.add("Resumed");
        }
    }

    /**
     * Overrides an annotated method with the same annotation; the test expects only this override
     * to run, once.
     */
    public static class ResumedAgain extends Resumed {
        @Override
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void onResume() {
            calls.add("ResumedAgain");
        }
    }

    public static class Model extends ViewModel {
        boolean cleared;

        @Override
        public void onCleared() {
            cleared = true;
        }
    }

    /**
     * Used to put a second model under Model's key.
     */
    public static class OtherModel extends Model {
    }

    @Before
    public void setUp() {
        calls.clear();
    }

    @Test
    public void generatedAdaptersAreFoundBesideTheClassAndItsAncestors() {
        GenericLifecycleObserver single = LifecycleObserverFactory.createLifecycleObserver(new Base());
        assertTrue(single instanceof SingleGeneratedAdapterObserver);
        // The adapters ignore the owner, so null is enough.
        single.onStateChanged(null, Lifecycle.Event.ON_START);
        assertEquals("[base ON_START]", calls.toString());

        calls.clear();
        GenericLifecycleObserver composite = LifecycleObserverFactory.createLifecycleObserver(new Both());
        assertTrue(composite instanceof CompositeGeneratedAdaptersObserver);
        assertEquals(2, ((CompositeGeneratedAdaptersObserver) composite).adapters.length);
        // Base's adapter runs before Listening's.
        composite.onStateChanged(null, Lifecycle.Event.ON_STOP);
        assertEquals("[base ON_STOP, listening ON_STOP]", calls.toString());
        // The factory keeps its result per class in callbackTypes.
        assertEquals(Integer.valueOf(2), LifecycleObserverFactory.callbackTypes.get(Both.class));
    }

    @Test
    public void otherObserversAreWrappedKeptOrReflective() {
        final List<String> full = new ArrayList<>();
        FullLifecycleObserver fullObserver = new FullLifecycleObserver() {
            public void onCreate(LifecycleOwner owner) { }
            public void onStart(LifecycleOwner owner) { full.add("start"); }
            public void onResume(LifecycleOwner owner) { }
            public void onPause(LifecycleOwner owner) { }
            public void onStop(LifecycleOwner owner) { }
            public void onDestroy(LifecycleOwner owner) { }
        };
        GenericLifecycleObserver wrapped = LifecycleObserverFactory.createLifecycleObserver(fullObserver);
        assertTrue(wrapped instanceof FullLifecycleObserverAdapter);
        wrapped.onStateChanged(null, Lifecycle.Event.ON_START);
        assertEquals("[start]", full.toString());

        GenericLifecycleObserver generic = new GenericLifecycleObserver() {
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) { }
        };
        assertSame(generic, LifecycleObserverFactory.createLifecycleObserver(generic));

        // Neither an adapter nor annotated methods, yet still handled by reflection.
        assertTrue(LifecycleObserverFactory.createLifecycleObserver(new LifecycleObserver() { })
                instanceof ReflectiveGenericLifecycleObserver);

        GenericLifecycleObserver reflective = LifecycleObserverFactory.createLifecycleObserver(new Annotated());
        assertTrue(reflective instanceof ReflectiveGenericLifecycleObserver);
        // Only ON_START is annotated, so ON_STOP records nothing.
        reflective.onStateChanged(null, Lifecycle.Event.ON_STOP);
        reflective.onStateChanged(null, Lifecycle.Event.ON_START);
        assertEquals("[started]", calls.toString());
    }

    @Test
    public void anOverriddenMethodRunsOnceTheMostDerived() {
        LifecycleObserverFactory.createLifecycleObserver(new ResumedAgain()).onStateChanged(null, Lifecycle.Event.ON_RESUME);
        assertEquals("[ResumedAgain]", calls.toString());
    }

    @Test
    public void providerKeepsCreatesAndReplacesModels() {
        final List<Class<?>> created = new ArrayList<>();
        ViewModelStore store = new ViewModelStore();
        ViewModelProvider provider = new ViewModelProvider(store, new ViewModelProvider.ViewModelFactory() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                created.add(modelClass);
                try {
                    return modelClass.newInstance();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        Model model = provider.getViewModel(Model.class);
        // The second request returns the stored model; the factory ran once.
        assertSame(model, provider.getViewModel(Model.class));
        assertEquals(1, created.size());

        // The key is the one Model was stored under, so the stored Model is cleared and OtherModel
        // takes its place.
        OtherModel other = provider.getViewModel("android.arch.lifecycle.ViewModelProvider.DefaultKey:"
                + Model.class.getCanonicalName(), OtherModel.class);
        assertTrue(model.cleared);
        assertSame(other, store.get("android.arch.lifecycle.ViewModelProvider.DefaultKey:" + Model.class.getCanonicalName()));

        // Clears the model held and empties the store.
        store.clear();
        assertTrue(other.cleared);
        assertNull(store.get("android.arch.lifecycle.ViewModelProvider.DefaultKey:" + Model.class.getCanonicalName()));
    }

    @Test
    public void postedValueWaitsForTheMainThread() {
        MutableLiveData<String> data = new MutableLiveData<>();
        data.setValue("set");
        assertEquals("set", data.getValue());
        data.postValue("first");
        // Posts wait for the main looper; of two posts before it runs, only the later is seen.
        data.postValue("second");
        assertEquals("set", data.getValue());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("second", data.getValue());
    }
}

class LifecycleTest_Base_LifecycleAdapter implements GeneratedAdapter {
    /**
     * The observer is taken, as the factory requires, but not used.
     */
    LifecycleTest_Base_LifecycleAdapter(LifecycleTest.Base observer) {
    }

    @Override
    public void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        // Records only the call with onAny false, so each event shows once per adapter.
        if (!onAny) {
            LifecycleTest.calls.add("base " + event);
        }
    }
}

class LifecycleTest_Listening_LifecycleAdapter implements GeneratedAdapter {
    LifecycleTest_Listening_LifecycleAdapter(LifecycleTest.Listening observer) {
    }

    @Override
    public void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        // Same as Base's adapter, with its own label.
        if (!onAny) {
            LifecycleTest.calls.add("listening " + event);
        }
    }
}
