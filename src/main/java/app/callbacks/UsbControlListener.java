/*
 * Callbacks for start, stop, reset and strength-change events.
 */
package app.callbacks;

public interface UsbControlListener {

    public void onStart();
    public void onStop();
    public void onReset();
    public void onStrengthChanged(int strength);

}
