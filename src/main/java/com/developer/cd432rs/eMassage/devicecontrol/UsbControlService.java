/*
 * The massage pad as BackgroundControllActivity drives it: one instance holds the pad's
 * connection, the 6-byte command (05 76 mode minutes strength status), the state (0 idle, 1
 * running, 2 paused, 3 reset) and the countdown. Each change of state and each tick is reported
 * through onStatusChanged(1); a detached pad through onCheckFunction.
 */
package com.developer.cd432rs.eMassage.devicecontrol;

import android.app.PendingIntent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.os.CountDownTimer;
import android.util.Log;

import app.control.usb.UsbControlListener;

public class UsbControlService {

    public static final int VENDOR_ID = 0x258A;
    public static final int PRODUCT_ID = 0x1004;
    public static final long TICK_MS = 1000;
    /** The strength that the idle screen shows (app.control2.UiMessageHandler), and so sends. */
    public static final byte IDLE_STRENGTH = 2;

    /**
     * Created on the first getInstance and then kept; each later getInstance replaces the
     * listener, so only the latest caller hears reports.
     */
    public static UsbControlService instance;

    public UsbControlListener mListener;
    public UsbManager mUsbManager;
    public UsbDevice mDevice;
    public UsbDeviceConnection mConnection;
    public CountDownTimer mTimer;
    public long mCountDownTime;
    public long mRemainingTime;
    public int mState = 0;
    /**
     * Each setter writes its byte in place and sendCommand sends the whole array, so a byte set
     * without sending goes out with the next send.
     */
    public final byte[] mCmd = {0x05, 0x76, 0x02, 0x00, 0x02, 0x03};

    /**
     * Also resets mRemainingTime, so a start after this counts the full new time even if a run was
     * paused.
     */
    public static UsbControlService getInstance(UsbControlListener listener, long countDownTime) {
        if (instance == null) {
            instance = new UsbControlService();
        }
        instance.mListener = listener;
        instance.setCountDownTime(countDownTime);
        return instance;
    }

    /**
     * Only asks permission for each pad with these ids; apart from the manager nothing is stored,
     * and the device must come through setDevice before setupConnection.
     */
    public void regFunctions(UsbManager usbManager, PendingIntent permissionIntent) {
        mUsbManager = usbManager;
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            if (device.getVendorId() == VENDOR_ID && device.getProductId() == PRODUCT_ID) {
                usbManager.requestPermission(device, permissionIntent);
            }
        }
    }

    public static void setDevice(UsbControlService service, UsbDevice device) {
        service.mDevice = device;
    }

    /**
     * Needs mUsbManager from regFunctions and mDevice from setDevice; claims interface 0 with
     * force set, letting Android detach a kernel driver that holds it.
     */
    public static void setupConnection(UsbControlService service) {
        service.mConnection = service.mUsbManager.openDevice(service.mDevice);
        service.mConnection.claimInterface(service.mDevice.getInterface(0), true);
    }

    public int getState() {
        return mState;
    }

    public long getRemainingTime() {
        return mRemainingTime;
    }

    public void setCountDownTime(long countDownTime) {
        mCountDownTime = countDownTime;
        mRemainingTime = countDownTime;
    }

    /**
     * Sent at once unless idle; when idle the mode is only stored. Example: mode 3 while paused
     * sends mode 3 with status 2.
     */
    public void setMode(int mode) {
        mCmd[2] = (byte) mode;
        if (mState != 0) {
            sendCommand();
        }
    }

    public void setMinutes(int minutes) {
        mCmd[3] = (byte) minutes;
    }

    /**
     * Sent only while running; otherwise kept for the next send.
     */
    public void setStrength(int strength) {
        mCmd[4] = (byte) strength;
        if (mState == 1) {
            sendCommand();
        }
    }

    /**
     * Counts from mRemainingTime, so after pause it resumes where it stopped and after reset from
     * the full time.
     */
    public void start() {
        mTimer = new CountDownTimer(mRemainingTime, TICK_MS) {
            @Override
            public void onTick(long millisUntilFinished) {
                mRemainingTime = millisUntilFinished;
                // Every report in this class passes 1; the state and time themselves are read
                // through getState and getRemainingTime.
                mListener.onStatusChanged(1);
            }

            @Override
            public void onFinish() {
                // Only fields change here: nothing is sent to the pad, and byte 5 keeps its value
                // until the next changeState.
                mTimer = null;
                mState = 0;
                mCmd[4] = IDLE_STRENGTH;
                mListener.onStatusChanged(1);
                mListener.onComplete();
            }
        }.start();
        changeState(1);
    }

    /**
     * The cancelled timer leaves mRemainingTime at the last tick: after 5 ticks of a 600000 ms run
     * it holds about 595000, and the next start builds a timer of that length.
     */
    public void pause() {
        cancelTimer();
        changeState(2);
    }

    public void reset() {
        cancelTimer();
        mRemainingTime = mCountDownTime;
        changeState(3);
    }

    /**
     * Nothing is sent; with mDevice cleared, a new connection needs setDevice and setupConnection
     * again.
     */
    public void onUsbDetached() {
        cancelTimer();
        mState = 0;
        mCmd[4] = IDLE_STRENGTH;
        mRemainingTime = mCountDownTime;
        if (mConnection != null) {
            mConnection.close();
            mConnection = null;
        }
        mDevice = null;
        mListener.onCheckFunction();
    }

    public void changeState(int state) {
        mState = state;
        // Written before sending so the pad gets the new state; the listener hears after the send.
        mCmd[5] = (byte) state;
        sendCommand();
        mListener.onStatusChanged(1);
    }

    public void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public void sendCommand() {
        // Without a connection nothing is sent, so changes before setupConnection reach only the
        // fields and the listener.
        if (mConnection != null) {
            mConnection.controlTransfer(0x21, 9, 0x301, 0x100, mCmd, mCmd.length, 0);
            Log.d("UsbControlService", "sent " + mCmd[2] + " " + mCmd[3] + " " + mCmd[4] + " " + mCmd[5]);
        }
    }
}
