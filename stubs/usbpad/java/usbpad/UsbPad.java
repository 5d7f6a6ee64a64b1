/*
 * Stand-in for the e-Massage USB massage pad under Robolectric (the device itself is not rebuilt):
 * a UsbDevice with vendor 0x258A, product 0x1004 and one HID interface with one endpoint, plugged
 * into or pulled from this machine's UsbManager, and the log of every control transfer that
 * reaches it through a connection (ShadowPadConnection).
 */
package usbpad;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import java.util.ArrayList;
import java.util.List;

public final class UsbPad {

    public static final int VENDOR_ID = 0x258A;
    public static final int PRODUCT_ID = 0x1004;

    /** One control transfer as the pad received it. */
    public static final class Transfer {
        public final int requestType, request, value, index, timeout;
        public final byte[] data;

        Transfer(int requestType, int request, int value, int index, byte[] data, int timeout) {
            this.requestType = requestType;
            this.request = request;
            this.value = value;
            this.index = index;
            this.data = data;
            this.timeout = timeout;
        }
    }

    public static final List<Transfer> received = new ArrayList<>();

    private UsbPad() {
    }

    public static UsbDevice create() {
        UsbInterface hid = new UsbInterface(0, 0, "massage", 3, 0, 0);
        hid.setEndpoints(new UsbEndpoint[]{new UsbEndpoint(0x81, 3, 8, 10)});
        UsbConfiguration configuration = new UsbConfiguration(1, "default", 0x80, 50);
        configuration.setInterfaces(new UsbInterface[]{hid});
        return new UsbDevice.Builder("/dev/bus/usb/001/002", VENDOR_ID, PRODUCT_ID, 0, 0, 0, "e-Massage",
                "Massage pad", "1.0", new UsbConfiguration[]{configuration}, "0001",
                false, false, false, false, false)
                .build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "0001";
                    }
                });
    }

    /** Plugs a new pad in, as the system lists it before the app starts. */
    public static UsbDevice attach(Context context) {
        UsbDevice pad = create();
        shadowOf((UsbManager) context.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(pad, false);
        return pad;
    }

    /** Pulls the pad out and sends the system's detach broadcast. */
    public static void detach(Context context, UsbDevice pad) {
        shadowOf((UsbManager) context.getSystemService(Context.USB_SERVICE)).removeUsbDevice(pad);
        context.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, pad));
    }

    /** Bytes as hex, "05 76 ...". */
    public static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) {
            out.append(out.length() == 0 ? "" : " ").append(String.format("%02X", b));
        }
        return out.toString();
    }

    /** The last command that the pad received, as hex. */
    public static String lastCommand() {
        return hex(received.get(received.size() - 1).data);
    }

    static void record(int requestType, int request, int value, int index, byte[] buffer, int length, int timeout) {
        byte[] data = new byte[length];
        System.arraycopy(buffer, 0, data, 0, length);
        received.add(new Transfer(requestType, request, value, index, data, timeout));
    }
}
