/*
 * Shows a startup screen built in code (a bold heading, a scrollable warning text and a confirm
 * label) while a background task reads each image in the "myimages" assets folder, looks up its
 * title and content strings through ResIds fields, and stores the results in the image database.
 * onCreate starts the task before building the layout. The task fills the shared datas list off
 * the main thread, and onPostExecute writes it with insertToDB, prints every ImageTable row,
 * dismisses the progress dialog and, three seconds later, opens MainActivity. Tapping the confirm
 * label opens MainActivity at once, and the delayed launch then stops on isFinishing.
 */
package com.developer.cd432rs.eMassage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.control.DismissDialogTask;
import app.control.ResIds;

import database.ImageDbHelper;
import utils.ScreenUtils;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;

import sqlite.DownloadDataObj;

public class SplashActivity extends AppCompatActivity {

    public Context mContext;
    public RelativeLayout mContent;
    public TextView mStatement;
    public TextView mWaring;
    public TextView mConfirmBtn;
    public ArrayList<SymptomData> mSymptomList;
    public ArrayList<SymptomInfo> mSymptomInfoList;
    public String mSavedVersion = "0.1";
    public String mDataVersion;
    /**
     * Sent as the "language" extra whenever MainActivity is started from this screen.
     */
    public String mLanguage = "tw";
    public ImageDbHelper imgDB;
    /**
     * Filled by LoadImagesTask and read by insertToDB. onPreExecute resets it to an empty list, so
     * insertToDB sees an empty list rather than null when the asset listing fails.
     */
    public ArrayList<DownloadDataObj> datas;
    public static final String DB_NAME = "MyImagesDb.db";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext must be set before the task and initLayout run, because the layout builders and
        // onPostExecute create views, database helpers and intents from it.
        mContext = this;


        // onPreExecute runs synchronously inside execute(), so the dialog is shown before the
        // layout exists. onPostExecute is queued on the main thread and so runs only after
        // onCreate returns.
        LoadImagesTask loadImagesTask = new LoadImagesTask();
        loadImagesTask.execute();
        /*
        Initial Symptom DataSet
         */
        mSymptomInfoList = new ArrayList<>();

        for(int i=0;i<mSymptomInfoList.size();i++){
            System.out.println(mSymptomInfoList.get(i).getExplanation());
        }
        // initLayout creates mContent and adds all three views to it, so it has to come before
        // setContentView(mContent).
        initLayout();
        setContentView(mContent);
    }
    /**
     * Builds the confirm label, centred below the warning view through its productWarning id, so
     * initWaringTextView must have given that view its id.
     */
    private void initConfirmBtn() {
        mConfirmBtn = new TextView(mContext);
        // Sizing example: on a 1800-pixel-tall screen the label is 1800*10/90 = 200 pixels high.
        // Multiplying before dividing keeps integer division from rounding the fraction down to
        // zero.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, ScreenUtils.getScreenHeight(mContext)*10/90);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.BELOW, R.id.productWarning);
        mConfirmBtn.setLayoutParams(params);
        mConfirmBtn.setText(R.string.confirm);
        mConfirmBtn.setTextColor(ScreenUtils.getColor(mContext,R.color.colorGreenDeep));
        mConfirmBtn.setId(R.id.productWarningConfirmBtn);
        mConfirmBtn.setTextSize(30f);
        mConfirmBtn.setGravity(Gravity.CENTER);
        mContent.addView(mConfirmBtn);
        mConfirmBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // finish() here does not stop the launch below. It marks this activity as
                // finishing, which the delayed runnable in onPostExecute checks so that it does
                // not start MainActivity a second time.
                finish();
                Intent intent = new Intent(mContext, MainActivity.class);
                intent.putExtra("language", mLanguage);
                startActivity(intent);
            }
        });
    }
    /**
     * Layout units are fractions of the screen: widths in fifty-fifths of the width, heights in
     * ninetieths of the height. The statement is 10/90 tall at the top, the warning 60/90 tall
     * below it after a 3/90 gap, and the confirm label 10/90 tall below that.
     */
    private void initLayout(){
        mContent = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mContent.setLayoutParams(params);
        initStatementTextView();
        initWaringTextView();
        initConfirmBtn();
    }
    private void initStatementTextView(){
        int height = ScreenUtils.getScreenHeight(mContext)*10/90;
        mStatement = new TextView(mContext);
        // Example: a 1080-pixel-wide screen gives 1080*45/55 = 48600/55 = 883 pixels, with integer
        // division dropping the fraction.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(mContext)*45/55, ScreenUtils.getScreenHeight(mContext)*10/90);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mStatement.setLayoutParams(params);
        // The productStatement id is what the warning view's BELOW rule refers to.
        mStatement.setId(R.id.productStatement);
        mStatement.setText(R.string.statement);
        mStatement.setGravity(Gravity.CENTER);
        mStatement.setMaxHeight(height);
        mStatement.setTextSize(25f);
        mStatement.setTypeface(Typeface.DEFAULT_BOLD);
        mContent.addView(mStatement);
    }
    private void initWaringTextView(){
        mWaring = new TextView(mContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(mContext)*45/55, ScreenUtils.getScreenHeight(mContext)*60/90);
        params.addRule(RelativeLayout.BELOW, R.id.productStatement);
        // A left margin of 5/55 plus the 45/55 width leaves 5/55 on the right, which centres the
        // view horizontally. With 1080 pixels the margin is 5400/55 = 98 pixels.
        params.setMargins(ScreenUtils.getScreenWidth(mContext)*5/55,ScreenUtils.getScreenHeight(mContext)*3/90,0,0);
        mWaring.setLayoutParams(params);
        mWaring.setTextColor(ScreenUtils.getColor(mContext,R.color.colorGrayDeep));
        mWaring.setTextSize(15f);
        mWaring.setSingleLine(false);
        mWaring.setText(R.string.warning);
        // ScrollingMovementMethod lets the multi-line warning scroll inside its fixed 60/90
        // height.
        mWaring.setMovementMethod(new ScrollingMovementMethod());
        mWaring.setId(R.id.productWarning);
        mContent.addView(mWaring);
    }


    /**
     *
     * AsyncTask to load images from assets.
     */
    public class LoadImagesTask extends AsyncTask<Void, Void, String> {
        /**
         * Both are created in onPreExecute on the main thread. Once loading ends, the task object
         * that holds this dialog is passed to DismissDialogTask.
         */
        public AlertDialog progressDialog;
        public AlertDialog.Builder dialogBuilder;
        @Override
        public void onPreExecute() {

            super.onPreExecute();
            dialogBuilder = new AlertDialog.Builder(SplashActivity.this);
            dialogBuilder.setTitle("e-Massage");
            dialogBuilder.setMessage("檢查穴道內容版本，請稍候...");
            // Setting datas here, before the background thread starts, means insertToDB later gets
            // at least an empty list even if the asset listing throws.
            datas = new ArrayList<DownloadDataObj>();
            progressDialog = dialogBuilder.create();
            progressDialog.show();

        }
        @Override
        public String doInBackground(Void... params) {
            try {
                String[] list = getAssets().list("myimages");
                System.out.println(list.length);
                datas = new ArrayList<DownloadDataObj>();
                for (int i=0; i < list.length; i++) {
                    System.out.println(list[i].toString());
                    String pic = list[i].replace(".jpg","");
                    // Both ids stay 0 when the matching ResIds field is missing or can't be read
                    // as an int. The failure is only logged, and the 0 is then passed on to
                    // getString.
                    int imgId = 0;
                    int contentId = 0;
                    try {
                        Field f = ResIds.class.getField(pic);
                        imgId = f.getInt(null);
                    }
                    catch (Exception e) {
                        Log.e("MyTag", "Failure to get drawable id.", e);
                    }
                    String title = getResources().getString(imgId);
                    try {
                        contentId = ResIds.class.getField(pic+"_content").getInt(null);
                    }
                    catch (Exception e) {
                        Log.e("MyTag", "Failure to get drawable id.", e);
                    }
                    String content = getResources().getString(contentId);

                    String img1path = "file:///android_asset/myimages/"+pic+".jpg";
                    String img2path = "file:///android_asset/myimages/"+pic+".jpg";

                    DownloadDataObj dataobj = new DownloadDataObj(title, content, img1path, img2path);
                    datas.add(dataobj);
                }
                // Success is reported only if the loop ends without an IOException. An IOException
                // from listing the assets falls through to return null, which skips the database
                // step in onPostExecute.
                return "connectSuccess";
            }catch(IOException ex) {

            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            System.out.println("onPostExecute : " + result);
            if (result == "connectSuccess") {
                String[] list = mContext.fileList();
                for(int i=0;i<list.length;i++){
                    System.out.println("-->"+list[i]);
                }
                // insertToDB opens its own helper and inserts datas. The helper created next is
                // separate and only reads the rows back to print them.
                insertToDB(mContext);

                SQLiteOpenHelper imgDB = new ImageDbHelper(mContext);
                System.out.println(imgDB.getDatabaseName()+"<<<<");
                SQLiteDatabase dbrd = imgDB.getReadableDatabase();
                Cursor cursor = dbrd.rawQuery("select * from ImageTable",null);
                // moveToFirst returns false on an empty table, so the loop is skipped and the
                // cursor is still closed below.
                if(cursor.moveToFirst()){
                    while ( !cursor.isAfterLast() ) {
                        // The Cursor is now set to the right position
                        String id = cursor.getString(cursor.getColumnIndex("_id"));
                        String title = cursor.getString(cursor.getColumnIndex("title"));
                        String content = cursor.getString(cursor.getColumnIndex("content"));
                        String img1 = cursor.getString(cursor.getColumnIndex("img1name"));
                        String img2 = cursor.getString(cursor.getColumnIndex("img2name"));

                        System.out.println(id);
                        System.out.println(title);
                        System.out.println(content);
                        System.out.println(img1);
                        System.out.println(img2);
                        System.out.println("-----------------------------------");
                        cursor.moveToNext();
                    }
                }
                cursor.close();
                dbrd.close();

            }
            // The dismissal and the delayed launch below run whether or not loading succeeded. The
            // Handler is created on the main thread, so the dismissal is queued until after this
            // callback returns.
            new Handler().post(new DismissDialogTask(this));
            // After 3000 ms this launches MainActivity with the language extra, unless isFinishing
            // shows the activity already finished, for example because the confirm label was
            // tapped first.
            new Handler().postDelayed(new Runnable(){
                @Override
                public void run() {
                    if (isFinishing()) {
                        return;
                    }
                    finish();
                    Intent intent = new Intent(mContext, MainActivity.class);
                    intent.putExtra("language", mLanguage);
                    startActivity(intent);
                }
            }, 3000);
        }
    }

    /**
     * Wraps Resources.getIdentifier, which itself returns 0 for an unknown name. -1 comes back
     * only if the lookup throws.
     */
    public int getResourceId(String pVariableName, String pResourcename, String pPackageName)
    {
        try {
            return getResources().getIdentifier(pVariableName, pResourcename, pPackageName);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Reads a static int field of cls by name through reflection. For a static field the object
     * argument to getInt is ignored, so passing the Field itself is accepted. Any failure, such as
     * no field of that name, prints the stack trace and yields -1.
     */
    public static int getResId(String drawableName, Class<?> cls) {
        try {
            Field idField = cls.getDeclaredField(drawableName);
            return idField.getInt(idField);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }
    /**
     * Checks each listed connection type in turn and returns true at the first one whose
     * NetworkInfo is CONNECTED. A null NetworkInfo is skipped, and any exception thrown while
     * querying ends in false.
     */
    public boolean isNetworkAvailable() {
        final int[] networkTypes = {
                ConnectivityManager.TYPE_BLUETOOTH,
                ConnectivityManager.TYPE_DUMMY,
                ConnectivityManager.TYPE_ETHERNET,
                ConnectivityManager.TYPE_MOBILE,
                ConnectivityManager.TYPE_MOBILE_DUN,
                ConnectivityManager.TYPE_MOBILE_HIPRI,
                ConnectivityManager.TYPE_MOBILE_MMS,
                ConnectivityManager.TYPE_MOBILE_SUPL,
                ConnectivityManager.TYPE_VPN,
                ConnectivityManager.TYPE_WIFI,
                ConnectivityManager.TYPE_WIMAX
        };
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            for (int networkType : networkTypes) {
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(networkType);
                if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        } catch(Exception ex) { /* Assume not available if exception was thrown */ }
        return false;
    }

    /**
     * Reads titles only: the name without ".jpg" becomes the first DownloadDataObj argument, the
     * paths lack the myimages/ segment, and each asset is opened by its bare name. An IOException
     * from listing or opening ends the loop and leaves datas with the entries added so far.
     */
    public void loadDataFromAssets(){
        try {
            System.out.println("@@@@@@@@");
            String[] list = getAssets().list("myimages");
            System.out.println(list.length);
            datas = new ArrayList<DownloadDataObj>();
            for (int i=0; i < list.length; i++) {
                System.out.println(list[i].toString());
                String pic = list[i].replace(".jpg","");
                int imgId = 0;
                try {
                    Field f = ResIds.class.getField(pic);
                    imgId = f.getInt(null);
                }
                catch (Exception e) {
                    Log.e("MyTag", "Failure to get drawable id.", e);
                }
                String title = getResources().getString(imgId);

                String img1path = "file:///android_asset/"+pic;
                String img2path = "file:///android_asset/"+pic;
                getAssets().open(list[i]);
                DownloadDataObj dataobj = new DownloadDataObj(pic, title, img1path, img2path);
                datas.add(dataobj);
            }
        }catch(IOException ex) {

        }

    }

    /**
     * Keeps the helper in the imgDB field and inserts one row per datas entry, passing index,
     * title, content and both image names in that order. datas must be non-null; onPreExecute sets
     * it before this runs from onPostExecute.
     */
    private void insertToDB(Context con){
        imgDB = new ImageDbHelper(con);
        imgDB.open();
        System.out.println("datas size : "+datas.size());
        for(int i=0;i<datas.size();i++){
            String id = datas.get(i).getIndex();
            String title = datas.get(i).getTitle();
            String content = datas.get(i).getContent();
            String img1 = datas.get(i).getImg1name();
            String img2 = datas.get(i).getImg2name();
            imgDB.insertImage(id, title, content, img1, img2);
        }

    }

}
