package app.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.util.Log;

import com.developer.cd432rs.eMassage.MainActivity;

public class UsbEventReceiver extends BroadcastReceiver {

    public final MainActivity activity;
    public UsbEventReceiver(MainActivity activityContext)
    {
        this.activity = activityContext;
    }
    @Override
    public void onReceive(Context paramContext, Intent paramIntent) {
        String action = paramIntent.getAction();
        if ("com.example.cd432rs.oha.USB_PERMISSION".equals(action)) {
            synchronized (this) {
                UsbDevice intentSender = (UsbDevice) paramIntent.getParcelableExtra("device");
                if (paramIntent.getBooleanExtra("permission", false)) {
                    if (intentSender != null) {
                        activity.eMassageDevice = intentSender;
                        activity.setupDeviceCommunication();
                    }
                } else
                    Log.d("BroadcastReceiver", "permission denied for device" +intentSender);
            }
        }
        else if ("android.hardware.usb.action.USB_DEVICE_DETACHED".equals(action)) {
            Log.d("mUsbReceiver", "ACTION_USB_DEVICE_DETACHED");
            activity.myCountDownTimerService.onDeviceDetached();
        } else if ("android.hardware.usb.action.USB_ACCESSORY_DETACHED".equals(action)) {
            Log.d("mUsbReceiver", "ACTION_USB_ACCESSORY_DETACHED");
            activity.myCountDownTimerService.onDeviceDetached();
        } else if ("android.hardware.usb.action.USB_DEVICE_ATTACHED".equals(action)) {
            Log.d("mUsbReceiver", "ACTION_USB_DEVICE_ATTACHED");
            if (paramIntent != null) {
                paramIntent.addFlags(268468224);
                Log.d("mUsbReceiver", "intent: " + paramIntent.toString());
                if (paramIntent.getAction().equals("android.hardware.usb.action.USB_DEVICE_ATTACHED")) {
                    UsbDevice attached = (UsbDevice) paramIntent.getParcelableExtra("device");
                    if ((attached.getProductId() == 4100) && (attached.getVendorId() == 9610)) {
                        activity.eMassageDevice = attached;
                        Log.d("mUsbReceiver", "USB device attached: name: " + activity.eMassageDevice.getDeviceName());
                        activity.mUsbManager.requestPermission(activity.eMassageDevice, activity.mPermissionIntent);
                    }
                }
            }
        }
    }

}
