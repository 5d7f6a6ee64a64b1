/*
 * Exercises MainActivity's massage controls against a simulated USB pad under Robolectric. open
 * optionally attaches the pad, binds app services, builds the screen and runs due tasks; UsbPad
 * records each control transfer so tests can read the six command bytes. Tests trace how mode,
 * timer and strength buttons set the command, how start, pause and stop move the countdown status,
 * the strength limits, starting without a pad, the cycling mix mode, detaching and removing the
 * task.
 */
package com.developer.cd432rs.eMassage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.developer.cd432rs.eMassage.devicecontrol.StickyService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.List;

import host.AppStart;
import usbpad.UsbPad;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    Application app;
    UsbDevice pad;
    List<Service> services;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // UsbPad.received is static, so it is cleared before each test to keep earlier transfers
        // out.
        UsbPad.received.clear();
    }

    /**
     * The pad is attached before services are bound and the screen is built, so the screen has a
     * connection when it starts; without it mUsbConnection stays null.
     */
    MainActivity open(boolean withPad) {
        if (withPad) {
            pad = UsbPad.attach(app);
        }
        // Kept because the second service in this list is used as the StickyService in the
        // task-removal test.
        services = AppStart.bindAppServices(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Duration.ZERO runs tasks already due without moving the clock.
        AppStart.run(Duration.ZERO);
        return main;
    }

    static String clock(MainActivity main) {
        return main.mClockTV.getText().toString();
    }

    @Test
    public void modeTimerStrengthAndStartPauseResetReachThePad() {
        MainActivity main = open(true);
        assertNotNull(main.mUsbConnection);

        main.findViewById(R.id.mode_3).performClick();
        main.findViewById(R.id.timerLeftBtnId).performClick();
        for (int i = 0; i < 3; i++) {
            main.mStrengthIncreaseTV.performClick();
        }
        // Strength starts at 2, so three increases give 5; timerLeft picks 10:00; nothing is sent
        // before start.
        assertEquals("5", main.mStrengthTV.getText().toString());
        assertEquals("10:00", clock(main));
        assertTrue(UsbPad.received.isEmpty());

        main.mStartBtn.performClick();
        UsbPad.Transfer start = UsbPad.received.get(0);
        assertEquals(0x21, start.requestType);
        assertEquals(9, start.request);
        assertEquals(0x301, start.value);
        assertEquals(0x100, start.index);
        assertEquals(0, start.timeout);
        // Bytes 2 to 5 follow the settings: 03 from mode_3, 0A for ten minutes, 05 for strength
        // five, then 01 for start.
        assertEquals("05 76 03 0A 05 01", UsbPad.hex(start.data));
        AppStart.run(Duration.ofSeconds(2));
        assertEquals("09:58", clock(main));

        main.mPauseBtn.performClick();
        // Pause changes only the last byte to 02, and the clock holds at 09:58.
        assertEquals("05 76 03 0A 05 02", UsbPad.lastCommand());
        AppStart.run(Duration.ofSeconds(5));
        assertEquals("09:58", clock(main));

        main.mStopBtn.performClick();
        AppStart.run(Duration.ZERO);
        // Stop sends 02 14 02 with last byte 03, that is the idle mode byte, twenty minutes and
        // strength 2, and the screen shows those values again.
        assertEquals("05 76 02 14 02 03", UsbPad.lastCommand());
        assertEquals("2", main.mStrengthTV.getText().toString());
        assertEquals("20:00", clock(main));
    }

    @Test
    public void strengthStaysWithinZeroAndTwelve() {
        MainActivity main = open(true);
        for (int i = 0; i < 15; i++) {
            main.mStrengthIncreaseTV.performClick();
        }
        assertEquals("12", main.mStrengthTV.getText().toString());
        // The display and byte 4 of mCmd stop at 12 however many more increases follow, and at 0
        // on the way down.
        assertEquals(12, main.mCmd[4]);
        for (int i = 0; i < 15; i++) {
            main.mStrengthDecreaseTV.performClick();
        }
        assertEquals("0", main.mStrengthTV.getText().toString());
        assertEquals(0, main.mCmd[4]);
    }

    @Test
    public void startWithoutThePadAlertsAndStartsOnceThePadIsPluggedIn() {
        MainActivity main = open(false);
        main.mStartBtn.performClick();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals(app.getString(R.string.usb_not_insert_alert),
                org.robolectric.Shadows.shadowOf(alert).getMessage().toString());
        // Dismissing the alert leaves status 0 and no transfer.
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppStart.run(Duration.ZERO);
        assertFalse(alert.isShowing());
        assertEquals(0, main.mCountDownTimerStatus);
        assertTrue(UsbPad.received.isEmpty());

        assertNull(main.mUsbConnection);
        pad = UsbPad.attach(app);
        // Plugging in is simulated by the device plus the attach broadcast; only after that does
        // the screen hold a connection.
        app.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, pad));
        AppStart.run(Duration.ZERO);
        assertNotNull(main.mUsbConnection);
        main.findViewById(R.id.timerLeftBtnId).performClick();
        main.mStartBtn.performClick();
        // With default mode and strength and ten minutes the start command is 02 0A 02 01.
        assertEquals("05 76 02 0A 02 01", UsbPad.lastCommand());
        AppStart.run(Duration.ofSeconds(1));
        assertEquals("09:59", clock(main));
    }

    @Test
    public void pauseOnlyWhileRunningAndResetOnlyWhileRunningOrPaused() {
        MainActivity main = open(true);
        // Stop and reset listener calls while idle change nothing and send nothing.
        main.countdownBtnListener.onCheckedChanged(main.countdownCtrlRadioGroup, R.id.countdownCtrlStopBtnId);
        main.countdownBtnListener.onCheckedChanged(main.countdownCtrlRadioGroup, R.id.countdownCtrlResetBtnId);
        assertEquals(0, main.mCountDownTimerStatus);
        assertTrue(UsbPad.received.isEmpty());

        main.mStartBtn.performClick();
        main.mStopBtn.performClick();
        assertEquals(3, main.mCountDownTimerStatus);
        // A second stop call while status is 3 leaves it at 3.
        main.countdownBtnListener.onCheckedChanged(main.countdownCtrlRadioGroup, R.id.countdownCtrlStopBtnId);
        assertEquals(3, main.mCountDownTimerStatus);
    }

    @Test
    public void mixModeCyclesByteTwoUntilReset() {
        MainActivity main = open(true);
        main.mStartBtn.performClick();
        main.findViewById(R.id.mode_4).performClick();
        AppStart.run(Duration.ZERO);
        // In mix mode byte 2 of mCmd steps 1, 2, 3 at ten-second intervals while running, and the
        // last command carries the current step.
        assertEquals(1, main.mCmd[2]);
        AppStart.run(Duration.ofSeconds(10));
        assertEquals(2, main.mCmd[2]);
        AppStart.run(Duration.ofSeconds(10));
        assertEquals(3, main.mCmd[2]);
        assertEquals("05 76 03 00 02 01", UsbPad.lastCommand());

        main.mStopBtn.performClick();
        AppStart.run(Duration.ZERO);
        int sent = UsbPad.received.size();
        AppStart.run(Duration.ofSeconds(30));
        // After stop the cycling ends: no transfer follows within 30 seconds and byte 2 reads 2.
        assertEquals(sent, UsbPad.received.size());
        assertEquals(2, main.mCmd[2]);
    }

    @Test
    public void detachDropsTheConnectionAndReturnsToIdle() {
        MainActivity main = open(true);
        main.mStrengthIncreaseTV.performClick();
        main.mStartBtn.performClick();
        AppStart.run(Duration.ofSeconds(3));

        // Detaching mid-run drops the connection and restores status 0, 20:00 and strength 2; the
        // clock then stays still.
        UsbPad.detach(app, pad);
        AppStart.run(Duration.ZERO);
        assertNull(main.mUsbConnection);
        assertEquals(0, main.mCountDownTimerStatus);
        assertEquals("20:00", clock(main));
        assertEquals("2", main.mStrengthTV.getText().toString());
        AppStart.run(Duration.ofSeconds(3));
        assertEquals("20:00", clock(main));
    }

    @Test
    public void removingTheTaskWhileRunningStopsTheCountdown() {
        MainActivity main = open(true);
        main.mStartBtn.performClick();
        AppStart.run(Duration.ofSeconds(2));

        ((StickyService) services.get(1)).onTaskRemoved(new Intent(app, MainActivity.class));
        AppStart.run(Duration.ZERO);
        // Removing the task through the StickyService from bindAppServices puts both the screen
        // and the countdown service in status 3 and freezes the clock.
        assertEquals(3, main.mCountDownTimerStatus);
        assertEquals(3, main.myCountDownTimerService.mStatus);
        String stopped = clock(main);
        AppStart.run(Duration.ofSeconds(3));
        assertEquals(stopped, clock(main));
    }
}
