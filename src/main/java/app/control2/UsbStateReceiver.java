/*
 * Broadcast receiver for BackgroundControllActivity. On the custom USB permission action, it
 * stores the granted device on the activity and calls setupDeviceCommunication. On a detach
 * broadcast, it forwards to mUsbControlService.onUsbDetached. A denied permission only prints the
 * device.
 */
package app.control2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.developer.cd432rs.eMassage.devicecontrol.BackgroundControllActivity;

public class UsbStateReceiver extends BroadcastReceiver {

    public final BackgroundControllActivity activity;

    public UsbStateReceiver(BackgroundControllActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent receivedIntent) {

        String action = receivedIntent.getAction();
        if (BackgroundControllActivity.ACTION_USB_PERMISSION.equals(action)) {
            // The lock is this receiver object, so it only serializes calls that arrive on this
            // same receiver instance.
            synchronized (this) {
                UsbDevice device = receivedIntent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                if (receivedIntent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                    // A grant that carries no device extra is ignored.
                    if (device != null) {
                        activity.eMassageDevice = device;
                        activity.setupDeviceCommunication();
                    }
                } else {
                    System.out.println("permission denied for device" + device);
                }
            }
        } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
            activity.mUsbControlService.onUsbDetached();
        }
    }
}
