/*
 * Stand-in for a connection to the massage pad under Robolectric: each control transfer is
 * recorded in UsbPad.received, with its setup values and bytes, and reported as sent whole.
 */
package usbpad;

import android.hardware.usb.UsbDeviceConnection;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbDeviceConnection;

@Implements(UsbDeviceConnection.class)
public class ShadowPadConnection extends ShadowUsbDeviceConnection {

    @Implementation
    @Override
    protected int controlTransfer(int requestType, int request, int value, int index, byte[] buffer, int length, int timeout) {
        UsbPad.record(requestType, request, value, index, buffer, length, timeout);
        return length;
    }
}
