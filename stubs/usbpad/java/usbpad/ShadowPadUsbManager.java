/*
 * Stand-in for Android's USB permission dialog under Robolectric: requestPermission answers as a
 * user tapping OK would, granting the permission and sending the PendingIntent with the device
 * and EXTRA_PERMISSION_GRANTED.
 */
package usbpad;

import android.app.PendingIntent;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbManager;

@Implements(UsbManager.class)
public class ShadowPadUsbManager extends ShadowUsbManager {

    @Implementation
    protected void requestPermission(UsbDevice device, PendingIntent pi) throws PendingIntent.CanceledException {
        grantPermission(device);
        pi.send(RuntimeEnvironment.getApplication(), 0, new Intent()
                .putExtra(UsbManager.EXTRA_DEVICE, device)
                .putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
    }
}
