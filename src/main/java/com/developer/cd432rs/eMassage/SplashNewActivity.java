/*
 * Shows a locale-specific HTML splash page in a WebView while a background task builds one record
 * per image in the "myimages" assets folder, taking its title and content from massage.json under
 * the app's locale code. onCreate wires up the WebView and confirm button, then starts the task.
 * onPreExecute shows a non-cancelable dialog and resets datas, doInBackground fills datas through
 * readJsonData, and onPostExecute writes datas with insertToDB, logs every ImageTable row,
 * dismisses the dialog and, after three seconds, opens MainActivity. The confirm button opens
 * MainActivity immediately, and the delayed launch is then skipped because the activity is
 * finishing.
 */
package com.developer.cd432rs.eMassage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import database.ImageDbHelper;

import app.control.DismissSplashNewDialogTask;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import sqlite.DownloadDataObj;

public class SplashNewActivity extends AppCompatActivity {

    public String TAG = SplashNewActivity.class.getName();
    public MyApp mApp;
    public Context mContext;
    public WebView mWebView;
    public Button mButton;
    public AlertDialog mDiag;
    public AlertDialog.Builder mBuilder;
    public static final String PREFS_NAME = "eMassagePref";
    public SharedPreferences mPrefs;
    public final String PREF_APP_VERSION_KEY = "app_version";
    public final String PREF_DATA_VERSION_KEY = "data_vesion";

    public ImageDbHelper imgDB;
    public ArrayList<DownloadDataObj> datas;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before initWebView and initConfirmBtn, which look up webView1
        // and confirm_btn in this layout.
        setContentView(R.layout.activity_splash_new);
        mContext = this;
        // The cast requires the application object to be a MyApp. Its locale code drives the page
        // choice, the JSON section and the "language" extra.
        mApp = (MyApp) getApplication();
        initWebView();
        initConfirmBtn();
        initData();
    }

    private void initConfirmBtn() {
        mButton = findViewById(R.id.confirm_btn);
        mButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
                Intent intent = new Intent(mContext, MainActivity.class);
                intent.putExtra("language", mApp.getLocaleCode());
                startActivity(intent);
            }
        });
    }
    /**
     * Setting any WebViewClient keeps link navigation inside the WebView instead of handing it to
     * another app. This subclass returns the default decision unchanged.
     */
    private class PageWebViewClient extends WebViewClient{
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
    private void initData(){
        LoadDataTask mLoadDataTask = new LoadDataTask();
        mLoadDataTask.execute();
    }
    private void initWebView(){
        mWebView = findViewById(R.id.webView1);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.setScrollbarFadingEnabled(false);
        mWebView.setWebViewClient(new PageWebViewClient());

        // Maps the locale code to a page: "tw", "cn", "kr" and "vn" each get their own index file,
        // so "kr" loads splashpage/kr_index.html, while any other code, such as "en", falls back
        // to other_index.html.
        String indexUrl = mApp.getLocaleCode().equals("tw") ? "file:///android_asset/splashpage/tw_index.html" :
                mApp.getLocaleCode().equals("cn") ? "file:///android_asset/splashpage/cn_index.html" :
                        mApp.getLocaleCode().equals("kr") ? "file:///android_asset/splashpage/kr_index.html" :
                                mApp.getLocaleCode().equals("vn") ? "file:///android_asset/splashpage/vn_index.html" : "file:///android_asset/splashpage/other_index.html";
        mWebView.loadUrl(indexUrl);
    }

    public class LoadDataTask extends AsyncTask<Void, Void, String> {
        public SplashNewActivity activity = SplashNewActivity.this;
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            mBuilder = new AlertDialog.Builder(SplashNewActivity.this);
            mBuilder.setTitle(R.string.app_name);
            mBuilder.setMessage(R.string.check_data_version);
            datas = new ArrayList<DownloadDataObj>();
            mDiag = mBuilder.create();
            if((mContext instanceof Activity) ){
                if(!((Activity) mContext).isFinishing())
                {
                    //check if  Activity is alive or not
                    mDiag.show();
                }
                // Back presses and outside touches can't close the dialog, so it goes away only
                // through the dismissal task posted in onPostExecute or through onDestroy.
                mDiag.setCancelable(false);
                mDiag.setCanceledOnTouchOutside(false);
            }
        }
        @Override
        public String doInBackground(Void... params) {
            readJsonData();

            // Success is reported unconditionally. Parse and asset errors are only printed inside
            // readJsonData, so onPostExecute still inserts whatever datas holds.
            return "connectSuccess";
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d(TAG, "onPostExecute : " + result);
            if (result == "connectSuccess") {
                String[] list = mContext.fileList();
                for(int i=0;i<list.length;i++){
                    System.out.println("-->"+list[i]);
                }
                // insertToDB opens, fills and closes its own helper before the second helper below
                // reopens the database to read the rows back.
                insertToDB(mContext);

                SQLiteOpenHelper imgDB = new ImageDbHelper(mContext);
                System.out.println(imgDB.getDatabaseName()+"<<<<");
                SQLiteDatabase dbrd = imgDB.getReadableDatabase();
                Cursor cursor = dbrd.rawQuery("select * from ImageTable",null);
                // An empty table makes moveToFirst return false and skips the loop. The cursor,
                // database and helper are still closed below.
                if(cursor.moveToFirst()){
                    while ( !cursor.isAfterLast() ) {
                        // The Cursor is now set to the right position
                        String id = cursor.getString(cursor.getColumnIndex("_id"));
                        String title = cursor.getString(cursor.getColumnIndex("title"));
                        String content = cursor.getString(cursor.getColumnIndex("content"));
                        String img1 = cursor.getString(cursor.getColumnIndex("img1name"));
                        String img2 = cursor.getString(cursor.getColumnIndex("img2name"));

                        Log.d(TAG, "id : " + id);
                        Log.d(TAG, "title : " + title);
                        Log.d(TAG, "content : " + content);
                        Log.d(TAG, "img1name : " + img1);
                        Log.d(TAG, "img2name : " + img2);
                        Log.d(TAG, "-----------------------------------");
                        cursor.moveToNext();
                    }
                }
                cursor.close();
                dbrd.close();
                imgDB.close();

            }
            new Handler().post(new DismissSplashNewDialogTask(this));
            // After 3000 ms this starts MainActivity with the locale code as "language", unless
            // the confirm button has already finished this activity.
            new Handler().postDelayed(new Runnable(){
                @Override
                public void run() {
                    if (isFinishing()) {
                        return;
                    }
                    finish();
                    Intent intent = new Intent(mContext, MainActivity.class);
                    intent.putExtra("language", mApp.getLocaleCode());
                    startActivity(intent);
                }
            }, 3000);
        }
    }
    /**
     * Inserts one row per datas entry in list order, then closes the helper, so each call opens a
     * fresh connection.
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
            System.out.println(id+"--"+title+"--"+content+"--"+img1+"--"+img2);
            imgDB.insertImage(id, title, content, img1, img2);
        }
        imgDB.close();

    }

    private void readJsonData(){
        String jsonLanguage = mApp.getLocaleCode();
        JSONObject obj;
        try {
            String[] list = getAssets().list("myimages");
            obj = new JSONObject(loadJSONFromAsset());
            obj = obj.getJSONObject(jsonLanguage);
            // datas is replaced only after the locale section is found. A missing locale or an
            // unreadable asset folder leaves the empty list from onPreExecute, while a missing
            // title or content key for an image stops the loop and keeps the entries built before
            // it.
            datas = new ArrayList<DownloadDataObj>();
            JSONObject titleObj = obj.getJSONObject("title");
            JSONObject contentObj = obj.getJSONObject("content");
            for(int i=0;i<list.length;i++){
                String key = list[i].replace(".jpg","");
                String title = titleObj.getString(key);
                String content = contentObj.getString(key);
                String img1path = "file:///android_asset/myimages/"+ list[i].toString();
                DownloadDataObj dataobj = new DownloadDataObj(key, title, content, img1path);
                datas.add(dataobj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads all of massage.json into one buffer sized by available() and decodes it as UTF-8. An
     * IOException is printed and yields null.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = mContext.getAssets().open("massage.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    @Override
    public void onDestroy() {
        // mDiag is created when the task starts in onCreate, so it exists here. Dismissing it
        // keeps the dialog window from outliving the activity.
        mDiag.dismiss();
        super.onDestroy();
    }
}
