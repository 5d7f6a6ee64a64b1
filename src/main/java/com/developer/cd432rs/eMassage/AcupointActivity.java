/*
 * Shows a full-screen, sorted list of entries read from the local ImageTable database, displayed
 * through a SymptomListAdapter under a header with a return button. onCreate fixes the order. It
 * inflates the layout and caches the context and application. initData then fills mSymptomList and
 * the adapter is built on that list. Only after that do initHeader and initLayout look up views
 * and attach the adapter. The application's locale check decides whether an entry keeps its second
 * image and whether the header title is replaced. Leaving by back press finishes with result code
 * 101.
 */
package com.developer.cd432rs.eMassage;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextPaint;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.control.ReturnClickListener;
import app.control.SymptomIndexComparator;
import app.control.SymptomListAdapter;

import database.ImageDbHelper;

import utils.ScreenUtils;

import java.util.ArrayList;
import java.util.Collections;

import sqlite.DownloadDataObj;

public class AcupointActivity extends AppCompatActivity {

    public Context mContext;
    public ArrayList<DownloadDataObj> mSymptomList;
    public ListView mListview;
    public SymptomListAdapter mAdapter;
    public MyApp mApp;
    public TextView mReturnBtn;
    public ArrayList<SymptomData> symptomList = new ArrayList<SymptomData>();
    public final int RESULT_CODE = 101;
    public float fontsize;

    /**
     * Builds one DownloadDataObj per table row and collects it in mSymptomList. img1 is always put
     * into the object's image list, so every entry carries at least one image name.
     */
    private void initData() {
        mSymptomList = new ArrayList<DownloadDataObj>();
        DownloadDataObj downloadDataObj = null;
        //open your database
        ImageDbHelper dbHelper = new ImageDbHelper(mContext);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sql = "select * from ImageTable";
        //query the database and return a cursor
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.moveToFirst()){
            //loop through all records in the table
            while (!cursor.isAfterLast()){
                //get the data stored in the columns
                cursor.getString(cursor.getColumnIndex("_id"));
                String num = cursor.getString(cursor.getColumnIndex("index_num"));
                String title = cursor.getString(cursor.getColumnIndex("title"));
                String content = cursor.getString(cursor.getColumnIndex("content"));
                String img1 = cursor.getString(cursor.getColumnIndex("img1name"));
                String img2 = cursor.getString(cursor.getColumnIndex("img2name"));
                //populate downloadDataObj with the cursor data
                downloadDataObj = new DownloadDataObj();
                downloadDataObj.setIndex(num);
                downloadDataObj.setTitle(title);
                downloadDataObj.setContent(content);
                downloadDataObj.setImg1name(img1);
                downloadDataObj.addImgsString(img1);
                // The second image joins the list only for TW and CN locales and only when its
                // name is not an empty string. A TW row with img1 and img2 both set gets two image
                // names, while the same row on any other locale gets one.
                if ((!mApp.isOverseasLocale()) && !(img2.equals(""))) {
                    downloadDataObj.setImg2name(img2);
                    downloadDataObj.addImgsString(img2);
                }
                //add the DownloadDataObj item to a list
                mSymptomList.add(downloadDataObj);
                //move the cursor to next position
                cursor.moveToNext();
            }
            // Sorting runs only when the cursor held at least one row. An empty table leaves an
            // empty list, which the adapter still receives.
            sortSymptomList();
        }
        // Cursor and database are closed once every row is copied, so the activity works only from
        // mSymptomList afterwards.
        cursor.close();
        db.close();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void initLayout() {
        mListview = findViewById(R.id.listview);
        mListview.setBackgroundColor(ScreenUtils.getColor(mContext, R.color.colorGreen));
        mListview.setAdapter(mAdapter);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initHeader() {
        RelativeLayout headerLayout = findViewById(R.id.header);
        headerLayout.setBackgroundColor(ScreenUtils.getColor(mContext, R.color.colorWhite));

        mReturnBtn = findViewById(R.id.returnBtn);
        Bitmap mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.returnbtn);
        BitmapDrawable mDrawable = new BitmapDrawable(mContext.getResources(), mBitmap);
        mReturnBtn.setBackground(mDrawable);
        mReturnBtn.setOnClickListener(returnBtnListener);

        TextView symptom = findViewById(R.id.symptom);
        // verify the title for different locale strategy
        if (mApp.isOverseasLocale()) {
            // For locales other than TW and CN the header text becomes the app name; otherwise the
            // text from the layout stays.
            symptom.setText(R.string.app_name);
        }
    }

    public View.OnClickListener returnBtnListener = new ReturnClickListener(this);

    /**
     * Orders mSymptomList in place with SymptomIndexComparator, then prints every title in the new
     * order to standard output.
     */
    private void sortSymptomList() {
        Collections.sort(mSymptomList, new SymptomIndexComparator(this));
        for (int i = 0; i < mSymptomList.size(); i++) {
            System.out.println(mSymptomList.get(i).getTitle());
        }
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        // Result code 101 with an empty Intent tells the caller this screen was left through back,
        // before finish closes it.
        setResult(RESULT_CODE, data);
        finish();
    }

    /**
     * Scales the paint's current size by the ratio of target width to measured width, assuming
     * width grows linearly with size. For example, size 20, measured width 200 and target 150 give
     * 150/200*20 = 15. The paint itself is not changed.
     */
    public static float getFitTextSize(TextPaint textPaint, float textWidth, String text) {
        float oriTextSize = textPaint.getTextSize();
        float oriTextWidth = textPaint.measureText(text);
        float newTextSize = (textWidth / oriTextWidth) * oriTextSize;
        return newTextSize;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Remove notification bar
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_acupoint);

        mContext = this;
        mApp = (MyApp) getApplication();

        // initData must run before the adapter is built because the adapter receives the list it
        // fills, and initLayout in turn needs mAdapter to be set.
        initData();
        mAdapter = new SymptomListAdapter(this, mSymptomList);

        initHeader();
        initLayout();
    }
}
