/*
 * Tests the launch path under Robolectric: the launcher intent opens SplashNewActivity, which
 * loads a locale-specific page into its web view, loads the image data into the database and opens
 * MainActivity after a delay or at once on confirm. AppStart.run advances the clock so delayed
 * work runs, and rows reads back the ImageTable contents. The legacy splash screen and a
 * start-and-destroy pass over every screen are also covered.
 */
package com.developer.cd432rs.eMassage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import com.developer.cd432rs.eMassage.devicecontrol.BackgroundControllActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.control.ResIds;
import database.ImageDbHelper;
import host.AppStart;
import sqlite.DownloadDataObj;
import usbpad.UsbPad;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // App services are bound before each test so the screens start with them in place.
        AppStart.bindAppServices(app);
    }

    SplashNewActivity launchSplash() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The package's launcher intent is started through AppStart and the result is taken to be
        // the splash screen.
        return (SplashNewActivity) AppStart.launch(launcher);
    }

    List<String> rows() {
        SQLiteDatabase db = new ImageDbHelper(app).getReadableDatabase();
        // Rows come in insert order as index number and title joined by a space, such as "2
        // Zusanli (ST36)".
        Cursor cursor = db.rawQuery("select index_num, title from ImageTable order by _id", null);
        List<String> rows = new ArrayList<>();
        while (cursor.moveToNext()) {
            rows.add(cursor.getString(0) + " " + cursor.getString(1));
        }
        cursor.close();
        return rows;
    }

    @Test
    public void launcherShowsThePageLoadsTheDataAndOpensTheMainScreen() throws Exception {
        SplashNewActivity splash = launchSplash();
        // In the default locale the page comes from other_index.html.
        assertEquals("file:///android_asset/splashpage/other_index.html", shadowOf(splash.mWebView).getLastLoadedUrl());
        AlertDialog checking = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.check_data_version), shadowOf(checking).getMessage().toString());
        // The version-check dialog exists with its message but is no longer showing once loading
        // is done.
        assertFalse(checking.isShowing());
        List<String> rows = rows();
        assertEquals(10, rows.size());
        assertTrue(rows.contains("2 Zusanli (ST36)"));

        // Nothing starts after two seconds; by the third the main screen starts with language
        // "other" and the splash is finishing.
        AppStart.run(Duration.ofSeconds(2));
        assertNull(shadowOf(splash).getNextStartedActivity());
        AppStart.run(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("other", next.getStringExtra("language"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void confirmOpensTheMainScreenAtOnce() throws Exception {
        SplashNewActivity splash = launchSplash();
        splash.mButton.performClick();
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("other", next.getStringExtra("language"));
        // After confirm the delayed start must not fire again, so no second intent appears after
        // three seconds.
        AppStart.run(Duration.ofSeconds(3));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void loadingAgainKeepsOneRowPerImage() throws Exception {
        launchSplash();
        // Two launches still leave ten rows, so reloading does not duplicate images.
        launchSplash();
        assertEquals(10, rows().size());
    }

    @Test
    @Config(qualifiers = "zh-rTW")
    public void taiwanGetsItsOwnPageAndTitles() throws Exception {
        SplashNewActivity splash = launchSplash();
        assertEquals("file:///android_asset/splashpage/tw_index.html", shadowOf(splash.mWebView).getLastLoadedUrl());
        // The Taiwan data stores each title as Chinese words joined by "、".
        assertTrue(rows().contains("1 合谷、頭痛、牙痛"));
    }

    @Test
    public void legacySplashShowsTheStatementAndWarningAndConfirmOpensTheMainScreen() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SplashActivity legacy = (SplashActivity) splash;
        assertEquals(app.getString(R.string.statement), legacy.mStatement.getText().toString());
        // R.string.statement and ResIds.statement resolve to the same text.
        assertEquals(app.getString(ResIds.statement), legacy.mStatement.getText().toString());
        assertEquals(app.getString(R.string.warning), legacy.mWaring.getText().toString());
        assertTrue(legacy.mWaring.isShown());
        TextView confirm = splash.findViewById(R.id.productWarningConfirmBtn);
        assertEquals(app.getString(R.string.confirm), confirm.getText().toString());
        confirm.performClick();
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void everyScreenStartsAndCloses() {
        UsbPad.attach(app);
        // A USB pad is attached, and one data object with a single image string is passed as the
        // DATA extra to every screen.
        DownloadDataObj data = new DownloadDataObj("1", "a、b", "c", "file:///android_asset/myimages/1.jpg");
        data.addImgsString(data.getImg1name());
        Class<?>[] screens = {SplashNewActivity.class, SplashActivity.class, MainActivity.class,
                BackgroundControllActivity.class, AcupointActivity.class, ExplicateActivity.class, ExplicateForeignActivity.class};
        for (Class<?> screen : screens) {
            @SuppressWarnings("unchecked")
            ActivityController<Activity> controller = Robolectric.buildActivity((Class<Activity>) screen,
                    new Intent(app, screen).putExtra("DATA", data)).setup();
            // The clock advances one second after setup and again after destroy so delayed work
            // runs in both states before the destroyed check.
            AppStart.run(Duration.ofSeconds(1));
            controller.pause().stop().destroy();
            AppStart.run(Duration.ofSeconds(1));
            assertTrue(controller.get().isDestroyed());
        }
    }
}
