/*
 * What UsbControlService reports to BackgroundControllActivity: the pad gone and the screen idle
 * (onCheckFunction), a change of state or a tick (onStatusChanged), a lost connection and the end
 * of a run.
 */
package app.control.usb;

public interface UsbControlListener {

    void onCheckFunction();

    void onStatusChanged(int code);

    void onHardwareDisconnect();

    void onComplete();
}
