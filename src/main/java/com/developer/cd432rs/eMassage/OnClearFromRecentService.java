/*
 * Keeps a connection to one USB device while the app runs and sends it a fixed six-byte command
 * when the app's task is swiped away from recents. onStartCommand opens the connection,
 * onTaskRemoved fills DataBytes and calls sendCloseCommand, and onDestroy closes the connection.
 * usbConnection is shared by all three and stays null when no device matched.
 */
package com.developer.cd432rs.eMassage;

import android.app.Service;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.os.IBinder;
import android.util.Log;

public class OnClearFromRecentService extends Service {
    public byte[] DataBytes;
    public String closeAppTag= "APP_CLOSE";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("ClearFromRecentService", "Service Started");
        // open the connection to the massage device that the app has permission for
        UsbManager usbManager = (UsbManager) getSystemService(USB_SERVICE);
        // Only a device with the given product and vendor ids and granted permission is opened. If
        // several match, the last one opened is kept.
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            if (device.getProductId() == 0x1004 && device.getVendorId() == 0x258A && usbManager.hasPermission(device)) {
                usbConnection = usbManager.openDevice(device);
            }
        }
        if (usbConnection != null) {
            System.out.println("cssssss---11111");
        }
        // START_NOT_STICKY means the system does not recreate the service after killing it, so the
        // connection lasts only for this run.
        return START_NOT_STICKY;
    }

    /**
     * DataBytes must be filled before this call, as onTaskRemoved does. The timeout of 0 makes the
     * transfer wait without limit.
     */
    public final void sendCloseCommand() {
        if (usbConnection != null) {
            usbConnection.controlTransfer(
                    0x21,										//requestType
                    0x09,										//request
                    0x0300,										//value
                    0x0100, 									//index
                    DataBytes,									//buffer
                    DataBytes.length, 							//length
                    0);											//timeout
        } else {
            System.out.println("!!!!!!!!!!!");
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        if (usbConnection != null) {
            System.out.println("cssssss---3333");
        }
        Log.e("ClearFromRecentService", "END");
        // command sent to the USB device when the app is removed from recents
        DataBytes = new byte[6];
        DataBytes[0] = (byte)0x05;
        DataBytes[1] = (byte)0x76;
        DataBytes[2] = (byte)0x01;
        DataBytes[3] = (byte)0x00;
        DataBytes[4] = (byte)0x05;
        DataBytes[5] = (byte)0x03;
        sendCloseCommand();
        this.stopSelf();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (usbConnection != null) {
            System.out.println("cssssss--222222");
            usbConnection.close();
        }

        Log.d("ClearFromRecentService", "Service Destroyed");

    }

    public UsbDeviceConnection usbConnection;
}
