package app.lifecycle;

import android.arch.lifecycle.Lifecycle;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Method annotation kept at runtime, naming the Lifecycle.Event that a method handles so
 * reflection can find it.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnLifecycleEvent {

    Lifecycle.Event value();

}
