/*
 * The start: runs the app under Robolectric as Android would run it on a device with the massage
 * pad plugged in, and prints each screen that shows (its activity and its visible texts).
 * Run it with: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 * The static methods do the host's part that Robolectric leaves out; the tests use them too.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.developer.cd432rs.eMassage.countdowntimer.MyCountDownTimerService;
import com.developer.cd432rs.eMassage.devicecontrol.StickyService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import usbpad.UsbPad;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    public static final Class<?>[] BOUND_SERVICES = {MyCountDownTimerService.class, StickyService.class};

    /**
     * Creates the app's bound services and hands their binders to bindService, as Android would;
     * as on Android, unbinding does not call onServiceDisconnected.
     */
    public static List<Service> bindAppServices(Application app) {
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        List<Service> services = new ArrayList<>();
        for (Class<?> cls : BOUND_SERVICES) {
            @SuppressWarnings("unchecked")
            Service service = Robolectric.buildService((Class<Service>) cls).create().get();
            Intent intent = new Intent(app, cls);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                    new ComponentName(app, cls), service.onBind(intent));
            services.add(service);
        }
        return services;
    }

    /** Lets the main looper and the clock run for the given time. */
    public static void run(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Starts the activity that an intent names, through its whole start-up, AsyncTasks run in place. */
    public static Activity launch(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<Activity> cls = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The texts of the views that show, and the page a web view shows. */
    public static List<String> visibleTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof WebView && ((WebView) view).getUrl() != null) {
            texts.add("page " + ((WebView) view).getUrl());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
        return texts;
    }

    public static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getName());
        System.out.println("   " + visibleTexts(activity.getWindow().getDecorView(), new ArrayList<String>()));
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UsbPad.attach(app);
        bindAppServices(app);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (intent != null) {
            Activity activity = launch(intent);
            print(activity);
            run(Duration.ofSeconds(3));
            intent = shadowOf(activity).getNextStartedActivity();
        }
        System.out.println("   pad received " + UsbPad.received.size() + " commands");
    }
}
