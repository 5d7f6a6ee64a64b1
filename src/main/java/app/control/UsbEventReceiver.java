/*
 * Handles USB broadcasts for the activity. When a device with the expected ids is attached, it
 * stores the device and asks for permission. The permission answer either stores the device and
 * starts communication, or is logged as denied. A detach of any USB device or accessory is passed
 * to the countdown service.
 */
package app.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.util.Log;

import com.developer.cd432rs.eMassage.MainActivity;

public class UsbEventReceiver extends BroadcastReceiver {

    public final MainActivity activity;
    public UsbEventReceiver(MainActivity activityContext)
    {
        this.activity = activityContext;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (MainActivity.ACTION_USB_PERMISSION.equals(action)) {
            // Locks on this receiver so that permission answers are handled one at a time.
            synchronized (this) {
                UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                    if (device != null) {
                        activity.eMassageDevice = device;
                        activity.setupDeviceCommunication();
                    }
                } else
                    Log.d("BroadcastReceiver", "permission denied for device" +device);
            }
        }
        else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
            Log.d("mUsbReceiver", "ACTION_USB_DEVICE_DETACHED");
            // Passed on for any detached device, without checking that it is the one in
            // eMassageDevice.
            activity.myCountDownTimerService.onDeviceDetached();
        } else if (UsbManager.ACTION_USB_ACCESSORY_DETACHED.equals(action)) {
            Log.d("mUsbReceiver", "ACTION_USB_ACCESSORY_DETACHED");
            activity.myCountDownTimerService.onDeviceDetached();
        } else if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
            Log.d("mUsbReceiver", "ACTION_USB_DEVICE_ATTACHED");
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                Log.d("mUsbReceiver", "intent: " + intent.toString());
                if (intent.getAction().equals(UsbManager.ACTION_USB_DEVICE_ATTACHED)) {
                    UsbDevice attached = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    // Only a device whose product and vendor ids match the activity's is taken;
                    // any other attached device is ignored.
                    if ((attached.getProductId() == activity.mProductID) && (attached.getVendorId() == activity.mVendorID)) {
                        activity.eMassageDevice = attached;
                        Log.d("mUsbReceiver", "USB device attached: name: " + activity.eMassageDevice.getDeviceName());
                        // The user's answer comes back as a broadcast from mPermissionIntent,
                        // which the permission branch above handles when it carries
                        // ACTION_USB_PERMISSION.
                        activity.mUsbManager.requestPermission(activity.eMassageDevice, activity.mPermissionIntent);
                    }
                }
            }
        }
    }

}
