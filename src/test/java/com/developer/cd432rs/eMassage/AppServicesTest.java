/*
 * Checks the app-wide pieces under Robolectric: the service that announces app close through a
 * local broadcast, the service that sends a close command to the USB pad when its task is removed,
 * the locale codes the MyApp application reports, and its toast when a hardware keyboard appears.
 * Each service is built and driven through its lifecycle calls directly.
 */
package com.developer.cd432rs.eMassage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import usbpad.UsbPad;

@RunWith(RobolectricTestRunner.class)
public class AppServicesTest {

    /**
     * The Robolectric application is cast to MyApp, the class whose locale and configuration
     * methods are tested.
     */
    MyApp app = (MyApp) RuntimeEnvironment.getApplication();

    @Test
    public void appCloseServiceBroadcastsCloseAppLocallyAndStops() throws Exception {
        final List<Intent> received = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter("com.example.cd432rs.oha.REQUEST_PROCESSED"));

        OnAppCloseService service = Robolectric.buildService(OnAppCloseService.class,
                new Intent(app, OnAppCloseService.class)).create().startCommand(0, 1).get();
        // Polls up to 500 times with 10 ms sleeps, about five seconds, idling the main looper each
        // pass so queued broadcasts are delivered, and stops at the first one.
        for (int i = 0; i < 500 && received.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, received.size());
        assertEquals("closeApp", received.get(0).getStringExtra("CLOSE_APP"));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void clearFromRecentServiceSendsTheCloseCommandWhenItsTaskIsRemoved() {
        // The pad is registered with the USB manager shadow, with permission granted, before the
        // service is created.
        shadowOf((UsbManager) app.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(UsbPad.create(), true);
        OnClearFromRecentService service = Robolectric.buildService(OnClearFromRecentService.class).create().get();
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(new Intent(app, OnClearFromRecentService.class), 0, 1));
        // Transfers from start-up are cleared so the close command is the first entry.
        UsbPad.received.clear();

        service.onTaskRemoved(new Intent(app, MainActivity.class));
        UsbPad.Transfer close = UsbPad.received.get(0);
        assertEquals(0x21, close.requestType);
        assertEquals(0x09, close.request);
        assertEquals(0x0300, close.value);
        assertEquals(0x0100, close.index);
        // The close data starts with 5, 118 (05 76 in hex), the same two bytes that open the pad
        // commands in the screen tests.
        assertEquals("[5, 118, 1, 0, 5, 3]", java.util.Arrays.toString(close.data));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    String localeCode(String qualifiers) {
        // Qualifiers change the configuration before getLocaleCode reads it; zh-TW gives tw, zh-CN
        // cn, ko-KR kr, vi-VN vn, and en-US other.
        RuntimeEnvironment.setQualifiers(qualifiers);
        return app.getLocaleCode();
    }

    @Test
    public void localeCodesAndOverseasLocales() {
        assertEquals("tw", localeCode("zh-rTW"));
        // tw and cn are not overseas here, while kr and other are.
        assertFalse(app.isOverseasLocale());
        assertEquals("cn", localeCode("zh-rCN"));
        assertFalse(app.isOverseasLocale());
        assertEquals("kr", localeCode("ko-rKR"));
        assertTrue(app.isOverseasLocale());
        assertEquals("vn", localeCode("vi-rVN"));
        assertEquals("other", localeCode("en-rUS"));
        assertTrue(app.isOverseasLocale());
    }

    @Test
    public void aHardwareKeyboardBringsTheToast() {
        // The configuration is copied so the test does not edit the app's own resources
        // configuration.
        Configuration config = new Configuration(app.getResources().getConfiguration());
        config.hardKeyboardHidden = Configuration.HARDKEYBOARDHIDDEN_YES;
        // A hidden hardware keyboard brings no toast; an exposed one brings the barcode scanner
        // toast.
        app.onConfigurationChanged(config);
        assertEquals(0, ShadowToast.shownToastCount());

        config.hardKeyboardHidden = Configuration.HARDKEYBOARDHIDDEN_NO;
        app.onConfigurationChanged(config);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Barcode Scanner detected."));
    }
}
