/*
 * Exercises BackgroundControllActivity, whose countdown state lives in UsbControlService, against
 * the simulated USB pad in the zh-TW locale, where the mode row exists. open optionally attaches
 * the pad, builds the screen and runs due tasks, and clock reads the shown time. Tests trace the
 * command bytes for mode, timer, strength, start, pause and stop, the idle pause icon, the alert
 * when no pad is present, the strength after a finished run, a timer choice during a run, the
 * missing mode row in en-US, and detaching.
 */
package com.developer.cd432rs.eMassage.devicecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.hardware.usb.UsbDevice;

import com.developer.cd432rs.eMassage.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import host.AppStart;
import usbpad.UsbPad;

/**
 * Taiwan is set for the whole class because the mode row is absent in en-US, which one test sets
 * for itself.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rTW")
public class BackgroundControlTest {

    Application app;
    UsbDevice pad;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Both statics are reset so no transfers or service instance carry over from an earlier
        // test.
        UsbPad.received.clear();
        UsbControlService.instance = null;
    }

    BackgroundControllActivity open(boolean withPad) {
        if (withPad) {
            pad = UsbPad.attach(app);
        }
        BackgroundControllActivity screen = Robolectric.buildActivity(BackgroundControllActivity.class).setup().get();
        AppStart.run(Duration.ZERO);
        return screen;
    }

    static String clock(BackgroundControllActivity screen) {
        return screen.mClockTV.getText().toString();
    }

    @Test
    public void modeTimerStrengthAndStartPauseResetReachThePad() {
        BackgroundControllActivity screen = open(true);
        assertNotNull(screen.mUsbConnection);
        // modelRight moves the mode byte from 02 to 03, timerRight picks 30:00, and one increase
        // gives strength 3.
        screen.findViewById(R.id.modelRightBtnId).performClick();
        screen.findViewById(R.id.timerRightBtnId).performClick();
        screen.mStrengthIncreaseTV.performClick();
        assertEquals("3", screen.mStrengthTV.getText().toString());
        assertEquals("30:00", clock(screen));
        assertTrue(UsbPad.received.isEmpty());

        screen.mStartBtn.performClick();
        UsbPad.Transfer start = UsbPad.received.get(0);
        assertEquals(0x21, start.requestType);
        assertEquals(9, start.request);
        assertEquals(0x301, start.value);
        assertEquals(0x100, start.index);
        // Here 1E is thirty minutes and 03 the strength; pause and stop change only the last byte,
        // to 02 and 03.
        assertEquals("05 76 03 1E 03 01", UsbPad.lastCommand());
        AppStart.run(Duration.ofSeconds(2));
        assertEquals("29:58", clock(screen));

        screen.mPauseBtn.performClick();
        assertEquals("05 76 03 1E 03 02", UsbPad.lastCommand());
        AppStart.run(Duration.ofSeconds(3));
        assertEquals("29:58", clock(screen));

        screen.mStopBtn.performClick();
        AppStart.run(Duration.ZERO);
        assertEquals("05 76 03 1E 03 03", UsbPad.lastCommand());
        assertEquals("30:00", clock(screen));
        // Unlike MainActivity, stop here keeps the chosen mode, time and strength in the command,
        // and the service state becomes 3.
        assertEquals(3, screen.mUsbControlService.getState());
    }

    @Test
    public void theIdleScreenHighlightsTheCheckedPauseButton() {
        BackgroundControllActivity screen = open(true);
        assertTrue(screen.mPauseBtn.isChecked());
        // Layer 1 of the checked state's layered background holds the icon, compared pixel by
        // pixel with stop_peach.
        Drawable icon = ((LayerDrawable) screen.mPauseBtn.getBackground().getCurrent()).getDrawable(1);
        Bitmap shown = ((BitmapDrawable) icon).getBitmap();
        assertTrue(shown.sameAs(BitmapFactory.decodeResource(app.getResources(), R.drawable.stop_peach)));
    }

    @Test
    public void eachStartWithoutThePadShowsTheAlert() {
        BackgroundControllActivity screen = open(false);
        screen.mStartBtn.performClick();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppStart.run(Duration.ZERO);
        assertFalse(alert.isShowing());
        assertEquals(0, screen.mUsbControlService.getState());
        assertTrue(UsbPad.received.isEmpty());

        screen.mStartBtn.performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Each start without the pad builds a new alert rather than reshowing the old one.
        assertFalse(alert == ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aFinishedRunLeavesTheIdleStrengthForTheNextStart() {
        BackgroundControllActivity screen = open(true);
        for (int i = 0; i < 3; i++) {
            screen.mStrengthIncreaseTV.performClick();
        }
        screen.findViewById(R.id.timerLeftBtnId).performClick();
        screen.mStartBtn.performClick();
        assertEquals("05 76 02 0A 05 01", UsbPad.lastCommand());
        // Running the full ten minutes ends the run and strength returns to 2, so the next start
        // sends 02 in byte 4 instead of 05.
        AppStart.run(Duration.ofMinutes(10));
        assertEquals("2", screen.mStrengthTV.getText().toString());

        screen.mStartBtn.performClick();
        assertEquals("05 76 02 0A 02 01", UsbPad.lastCommand());
    }

    @Test
    public void aTimerChoiceWhileRunningChangesOnlyTheStoredText() {
        BackgroundControllActivity screen = open(true);
        screen.mStartBtn.performClick();
        AppStart.run(Duration.ofSeconds(2));
        // A timer choice during a run sets mCountDownTime's text to 10:00, while the clock, the
        // service's 20 * 60000 = 1,200,000 ms and byte 3 of 20 stay on the running twenty minutes.
        screen.timerBtnlListener.onCheckedChanged(screen.timeRadioGroup, R.id.timerLeftBtnId);
        assertEquals("10:00", screen.mCountDownTime);
        assertEquals("19:58", clock(screen));
        assertEquals(20 * 60000, screen.mUsbControlService.mCountDownTime);
        assertEquals(20, screen.mUsbControlService.mCmd[3]);
    }

    @Test
    @Config(qualifiers = "en-rUS")
    public void theModeRowIsAbsentOutsideTaiwanAndChina() {
        BackgroundControllActivity screen = open(true);
        // In en-US the mode group field is null, its button is absent, and the clock shows the
        // default 20:00.
        assertNull(screen.modelRadioGroup);
        assertNull(screen.findViewById(R.id.modelLeftBtnId));
        assertEquals("20:00", clock(screen));
    }

    @Test
    public void detachReturnsToIdleAndDropsTheConnection() {
        BackgroundControllActivity screen = open(true);
        screen.mStrengthIncreaseTV.performClick();
        screen.mStartBtn.performClick();
        AppStart.run(Duration.ofSeconds(2));

        UsbPad.detach(app, pad);
        AppStart.run(Duration.ZERO);
        // Detaching clears the connection in both the screen and the service, returns the state to
        // 0, restores 20:00 and strength 2, and the clock stays still afterwards.
        assertNull(screen.mUsbConnection);
        assertNull(screen.mUsbControlService.mConnection);
        assertEquals(0, screen.mUsbControlService.getState());
        assertEquals("20:00", clock(screen));
        assertEquals("2", screen.mStrengthTV.getText().toString());
        AppStart.run(Duration.ofSeconds(2));
        assertEquals("20:00", clock(screen));
    }
}
