/*
 * Service-side twin of the activity's receiver. A granted permission passes the device to the
 * static UsbControlService.setDevice and then setupConnection for the stored service. A detach
 * goes to onUsbDetached on the static UsbControlService.instance rather than on the stored service
 * field.
 */
package app.control2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.developer.cd432rs.eMassage.devicecontrol.BackgroundControllActivity;
import com.developer.cd432rs.eMassage.devicecontrol.UsbControlService;

public class UsbServiceReceiver extends BroadcastReceiver {

    public final UsbControlService service;

    public UsbServiceReceiver(UsbControlService service) {
        super();
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent receivedIntent) {

        String action = receivedIntent.getAction();
        if (BackgroundControllActivity.ACTION_USB_PERMISSION.equals(action)) {
            synchronized (this) {
                UsbDevice device = receivedIntent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                if (receivedIntent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                    if (device != null) {
                        // The device is set before the connection setup is called, the same order
                        // the activity's receiver uses.
                        UsbControlService.setDevice(this.service, device);
                        UsbControlService.setupConnection(this.service);
                    }
                } else {
                    System.out.println("permission denied for device" + device);
                }
            }
        } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
            UsbControlService.instance.onUsbDetached();
        }
    }
}
