/*
 * An adapter generated for an observer class (named <Outer_Inner>_LifecycleAdapter beside it, its
 * constructor taking that class), which calls the observer's lifecycle methods.
 */
package app.lifecycle;

public interface GeneratedAdapter extends android.arch.lifecycle.GeneratedAdapter {
}
