/*
 * Shows an entry passed under the Intent key "DATA" in a title-less window inflated from
 * activity_explicate_foreign. The window has the full title in white, a finish image inside a
 * clickable container, and a rounded layered drawable as its background. onCreate requests the
 * no-title feature before setContentView, as the window requires, and only then looks up the views
 * through initLayout.
 */
package com.developer.cd432rs.eMassage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.control.ButtonDrawableFactory;
import app.control.ForeignExplicateFinishClickListener;

import utils.ScreenUtils;

import sqlite.DownloadDataObj;

public class ExplicateForeignActivity extends AppCompatActivity {
    public Context mContext;
    public DownloadDataObj mSymptomData;
    public ImageButton mFinishBtn;
    public MyApp mApp;

    /**
     * Unlike the coded layout, the title is shown whole and in every locale. The tap target is the
     * whole finishedbtn container rather than the image inside it.
     */
    private void initHeader() {
        TextView title = findViewById(R.id.explicate_title);
        title.setText(mSymptomData.getTitle());
        title.setTextColor(ScreenUtils.getColor(mContext, R.color.colorWhite));

        RelativeLayout finishcontainer = findViewById(R.id.finishedbtn);

        ImageView imgView = findViewById(R.id.close_imgbtn);
        Bitmap mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.finishbtn);
        BitmapDrawable mDrawable = new BitmapDrawable(mContext.getResources(), mBitmap);
        imgView.setBackground(mDrawable);

        finishcontainer.setOnClickListener(new ForeignExplicateFinishClickListener(this));

        findViewById(R.id.split_line);

    }

    private void initLayout() {
        initHeader();

        getWindow().setBackgroundDrawable(new ButtonDrawableFactory(mContext).createRoundedLayerDrawable());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_explicate_foreign);
        mContext = this;
        mSymptomData = (DownloadDataObj) getIntent().getSerializableExtra("DATA");
        mApp = (MyApp) getApplication();
        initLayout();
    }
}
