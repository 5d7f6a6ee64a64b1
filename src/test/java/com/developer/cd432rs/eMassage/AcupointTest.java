/*
 * Drives the acupoint list and its detail screens under Robolectric, starting from an app launch
 * that loads the data, plus an eleventh row with two images added in setUp. Helpers open the list,
 * read each row's text, click a row and build the detail screen from the started intent, swipe the
 * image switcher with a down and up touch, and report which images and which page dot are shown.
 * Tests cover opening and returning from the list, detail content per locale, swipes at either end
 * and the foreign detail screen.
 */
package com.developer.cd432rs.eMassage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ShapeDrawable;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import database.ImageDbHelper;
import host.AppStart;
import sqlite.DownloadDataObj;

@RunWith(RobolectricTestRunner.class)
public class AcupointTest {

    /**
     * Asset URL prefix for image files; the test row's two images are 3.jpg and 4.jpg under it.
     */
    static final String IMG = "file:///android_asset/myimages/";

    Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Services are bound and the launcher started before the extra row is inserted, so the
        // launch's data load comes first and the new row lands after the ten loaded ones, at index
        // 10.
        AppStart.bindAppServices(app);
        AppStart.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        ImageDbHelper db = new ImageDbHelper(app);
        db.open();
        db.insertImage("11", "雙圖、測試", "兩張圖", IMG + "3.jpg", IMG + "4.jpg");
        db.close();
    }

    static AcupointActivity openList(Intent intent) {
        return Robolectric.buildActivity(AcupointActivity.class, intent).setup().get();
    }

    static List<String> rowTexts(AcupointActivity list) {
        List<String> texts = new ArrayList<>();
        // Each row view is built with no recycled view and read as a TextView, in the adapter's
        // order.
        for (int i = 0; i < list.mAdapter.getCount(); i++) {
            texts.add(((TextView) list.mAdapter.getView(i, null, list.mListview)).getText().toString());
        }
        return texts;
    }

    ExplicateActivity openDetail(int row) {
        AcupointActivity list = openList(new Intent(app, AcupointActivity.class));
        // Clicking the row view starts the detail screen; its intent is taken from the list's
        // shadow and used to build the detail activity.
        list.mAdapter.getView(row, null, list.mListview).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(ExplicateActivity.class, detail).setup().get();
    }

    static void swipe(ExplicateActivity detail, float fromX, float toX) {
        // A down at fromX and an up at toX on the same y form one horizontal swipe; 300 to 100
        // goes to the next image, 100 to 300 to the previous.
        detail.imageSwitcher.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 10, 0));
        detail.imageSwitcher.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, toX, 10, 0));
    }

    /** The images that the switcher holds. */
    static List<Object> images(ExplicateActivity detail) {
        List<Object> images = new ArrayList<>();
        for (int i = 0; i < detail.imageSwitcher.getChildCount(); i++) {
            images.add(((ImageView) detail.imageSwitcher.getChildAt(i)).getDrawable());
        }
        // List.remove(Object) drops only the first null drawable, so a switcher with one empty
        // child yields just its shown images.
        images.remove(null);
        return images;
    }

    int selectedDot(ExplicateActivity detail) {
        // A dot counts as selected when its ShapeDrawable paint is peach; the assertion fails if
        // two dots are peach, and -1 comes back if none is.
        int peach = ContextCompat.getColor(app, R.color.colorPeach);
        int selected = -1;
        for (int i = 0; i < detail.dotViews.length; i++) {
            if (((ShapeDrawable) detail.dotViews[i].getBackground()).getPaint().getColor() == peach) {
                assertEquals(-1, selected);
                selected = i;
            }
        }
        return selected;
    }

    @Test
    public void floatingButtonOpensTheSortedListAndReturnShowsItAgain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.mActionButton.performClick();
        assertTrue(main.mActionButton.isHidden());
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        // The list is opened for result with request code 1.
        assertEquals(1, opened.requestCode);

        AcupointActivity list = openList(opened.intent);
        List<String> rows = rowTexts(list);
        assertEquals(11, rows.size());
        assertEquals("1. Hegu (LI4)", rows.get(0));
        // Rows sort by number, not by text: "10. Quchi (LI11)" sits at index 9 after "2. Zusanli
        // (ST36)", where text order would place it right after "1.".
        assertEquals("2. Zusanli (ST36)", rows.get(1));
        assertEquals("10. Quchi (LI11)", rows.get(9));
        assertEquals(app.getString(R.string.app_name), ((TextView) list.findViewById(R.id.symptom)).getText().toString());

        list.mReturnBtn.performClick();
        assertTrue(list.isFinishing());
        // Return and back both finish with result code 101; feeding that result to the main screen
        // shows the floating button again.
        assertEquals(101, shadowOf(list).getResultCode());
        shadowOf(main).receiveResult(opened.intent, 101, shadowOf(list).getResultIntent());
        assertFalse(main.mActionButton.isHidden());

        AcupointActivity second = openList(opened.intent);
        second.onBackPressed();
        assertTrue(second.isFinishing());
        assertEquals(101, shadowOf(second).getResultCode());
    }

    @Test
    @Config(qualifiers = "zh-rTW")
    public void rowOpensItsDetailWithTitleContentImagesAndDots() {
        ExplicateActivity detail = openDetail(0);
        // In zh-TW the detail title is the part of the stored title before "、", such as 合谷 from
        // 合谷、頭痛、牙痛 and 雙圖 from 雙圖、測試.
        assertEquals("合谷", ((TextView) detail.contentLayout.getChildAt(0)).getText().toString());
        assertEquals("位置：手背，拇指與食指之間。以中等強度按摩三至五分鐘。",
                ((TextView) detail.findViewById(R.id.explicateActivityContentId)).getText().toString());
        assertEquals(1, images(detail).size());
        assertEquals(1, detail.dotViews.length);

        detail = openDetail(10);
        assertEquals("雙圖", ((TextView) detail.contentLayout.getChildAt(0)).getText().toString());
        assertEquals(2, detail.dotViews.length);
        assertEquals(0, selectedDot(detail));
        // Images present before the swipe are removed from those after it, leaving exactly one
        // newly loaded image for the second page.
        List<Object> first = images(detail);
        swipe(detail, 300, 100);
        assertEquals(1, detail.currentIndex);
        assertEquals(1, selectedDot(detail));
        List<Object> loaded = images(detail);
        loaded.removeAll(first);
        assertEquals(1, loaded.size());

        // The second child of the content layout acts as a close control.
        detail.contentLayout.getChildAt(1).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    @Config(qualifiers = "zh-rTW")
    public void aSwipePastEitherEndChangesNothing() {
        ExplicateActivity detail = openDetail(10);
        // A right swipe on the first image and a left swipe on the last each leave the index and
        // the peach dot where they were.
        swipe(detail, 100, 300);
        assertEquals(0, detail.currentIndex);
        assertEquals(0, selectedDot(detail));
        swipe(detail, 300, 100);
        swipe(detail, 300, 100);
        assertEquals(1, detail.currentIndex);
        assertEquals(1, selectedDot(detail));
    }

    @Test
    public void outsideTaiwanAndChinaTheSecondImageTitleAndDotsAreLeftOut() {
        AcupointActivity list = openList(new Intent(app, AcupointActivity.class));
        // In the default locale the two-image row keeps only one image string.
        assertEquals(1, list.mSymptomList.get(10).getImgsString().size());

        ExplicateActivity detail = openDetail(10);
        // Here the title text is empty, only one dot exists, and the content layout holds five
        // children.
        assertEquals("", ((TextView) detail.contentLayout.getChildAt(0)).getText().toString());
        assertEquals(1, detail.dotViews.length);
        assertEquals(5, detail.contentLayout.getChildCount());
    }

    @Test
    public void foreignDetailShowsTheTitleAndCloses() {
        DownloadDataObj data = new DownloadDataObj("3", "Neiguan (PC6)", "Inner forearm.", IMG + "3.jpg");
        ExplicateForeignActivity foreign = Robolectric.buildActivity(ExplicateForeignActivity.class,
                new Intent(app, ExplicateForeignActivity.class).putExtra("DATA", data)).setup().get();
        // Of the visible texts in the window only the title is expected; the content string is not
        // among them.
        assertEquals("[Neiguan (PC6)]",
                AppStart.visibleTexts(foreign.getWindow().getDecorView(), new ArrayList<String>()).toString());
        foreign.findViewById(R.id.finishedbtn).performClick();
        assertTrue(foreign.isFinishing());
    }
}
