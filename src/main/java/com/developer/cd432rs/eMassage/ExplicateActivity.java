/*
 * Displays one entry passed in the starting Intent under the key "DATA" as a dialog-style window
 * built entirely in code. The window holds a header with title and finish button, a scrollable
 * text block, and an ImageSwitcher above a row of page dots. Every size is a fraction of the
 * screen, with width counted in 55ths and height in 90ths. The activity is the switcher's view
 * factory and touch listener, so a swipe changes currentIndex, loads that image through loadImage
 * and recolours the dots through updateDots, all using the imageUrls and dotViews set up in
 * initImageSwitcher.
 */
package com.developer.cd432rs.eMassage;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import app.control.ButtonDrawableFactory;
import app.control.ExplicateFinishClickListener;

import component.AutoResizeTextView;
import component.FontFitTextView;

import utils.ScreenUtils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import sqlite.DownloadDataObj;

public class ExplicateActivity extends Activity implements ViewSwitcher.ViewFactory, View.OnTouchListener{

    public DownloadDataObj symptomData;
    public ImageSwitcher imageSwitcher;
    public int currentIndex;// current image index
    public ImageView[] dotViews;// dots image object
    public ArrayList<String> imageUrls;// guide image url
    public RelativeLayout contentLayout;
    /**
     * X position of the last ACTION_DOWN, compared with the ACTION_UP position to pick the swipe
     * direction.
     */
    public float touchDownX;
    public Context context;
    public MyApp app;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        symptomData = (DownloadDataObj) getIntent().getSerializableExtra("DATA");
        app = (MyApp) getApplication();
        renewLayout();
    }

    /**
     * Builds the root container at 45/55 of the screen width and 74/90 of its height, centred
     * vertically. On an 1100 x 1800 screen that is 900 x 1480 pixels. The three init methods fill
     * it before it becomes the window content.
     */
    public final void renewLayout() {
        contentLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams contentlp = new RelativeLayout.LayoutParams(
                ScreenUtils.screenWidth(context) * 45 / 55,
                ScreenUtils.screenHeight(context) * 74 / 90
        );
        contentlp.addRule(RelativeLayout.CENTER_VERTICAL);
        contentLayout.setLayoutParams(contentlp);
        initHeader();
        // initContent places its text below the line id set in initHeader, and initImageSwitcher
        // places the switcher below the content id set in initContent, so these three calls keep
        // that chain intact.
        initContent();
        initImageSwitcher();
        // keep this sequence, not modified
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ButtonDrawableFactory(context).createRoundedLayerDrawable());
        getWindow().setContentView(contentLayout, contentlp);
        // darker dim for other locales
        if (app.isOverseasLocale()) {
            // A dim amount of 0.9 darkens what lies behind the window more strongly for locales
            // other than TW and CN.
            getWindow().getAttributes().dimAmount=0.9f;
        }
    }

    /**
     * Lays out the header row inside the 45/55-wide container: the title runs from 6/55 to 39/55
     * of the screen width, the finish container fills the last 6/55, and a thin line sits below
     * both. With width 1100 the title margin is 1100*45/55*6/45 = 120 and its width is 660. The
     * button container starts at 780 with width 120, ending at the container edge of 900.
     */
    public final void initHeader() {
        // this method fills the explicate header
        final AutoResizeTextView title = new AutoResizeTextView(context);
        RelativeLayout.LayoutParams titlelp = new RelativeLayout.LayoutParams(
                ScreenUtils.screenWidth(context) * 33 / 55,
                ScreenUtils.screenHeight(context) * 7 / 90
        );
        titlelp.setMargins(ScreenUtils.screenWidth(context) * 45 / 55 * 6 / 45, 0, 0, 0);
        title.setLayoutParams(titlelp);
        // acquire the first part of title
        String symptomTitle = symptomData.getTitle().split("、")[0];
        // show the title only for tw and cn locales
        if (!app.isOverseasLocale()) {
            title.setText(symptomTitle);
        }
        // append title
        title.setTextColor(ScreenUtils.getColor(context, R.color.colorWhite));
        // The size is computed in integer pixels as 3/5 of height*7/79. For height 1800, 1800*7/79
        // = 159 and 159*3/5 = 95.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (ScreenUtils.screenHeight(context) * 7 / 79) * 3 / 5);
        title.setMaxLines(1);
        title.setAddEllipsis(false);
        title.setGravity(Gravity.CENTER);
        // set finish button container
        final RelativeLayout finishcontainer = new RelativeLayout(context);
        RelativeLayout.LayoutParams finishObjlp = new RelativeLayout.LayoutParams(
                ScreenUtils.screenWidth(context) * 6 / 55,
                ScreenUtils.screenHeight(context) * 7 / 90
        );
        finishObjlp.setMargins(ScreenUtils.screenWidth(context) * 45 / 55 * 39 / 45, 0, 0, 0);
        finishcontainer.setLayoutParams(finishObjlp);
        // set button
        ImageView imgView = new ImageView(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ScreenUtils.screenWidth(context) * 4 / 55,
                ScreenUtils.screenWidth(context) * 4 / 55 // square
        );
        // The top margin centres the square button in the 7/90-high header. Height 1800 gives a
        // 140 pixel header and width 1100 gives an 80 pixel button, so the margin is (140-80)/2 =
        // 30.
        layoutParams.setMargins(
                ScreenUtils.screenWidth(context) * 1 / 55,
                (ScreenUtils.screenHeight(context) * 7 / 90 - ScreenUtils.screenWidth(context) * 4 / 55)/2,
                0, // no right margin
                0 // no bottom margin
        );
        imgView.setLayoutParams(layoutParams); // assign it to the image
        Bitmap mBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.finishbtn);
        Drawable mDrawable = new BitmapDrawable(context.getResources(), mBitmap);
        imgView.setBackground(mDrawable);
        finishcontainer.addView(imgView);
        // set finish button listener
        finishcontainer.setOnClickListener(new ExplicateFinishClickListener(this));
        // set dash line
        View dashline = new View(context);
        RelativeLayout.LayoutParams linelp = new RelativeLayout.LayoutParams(
                ScreenUtils.screenWidth(context) * 45 / 55,
                ScreenUtils.screenHeight(context) * 2 / 900
        );
        // The line starts just below the header at 7/90 of the screen height and is 2/900 of it
        // thick, 4 pixels on an 1800 pixel screen. Its id is the anchor initContent uses.
        linelp.setMargins(0, ScreenUtils.screenHeight(context) * 7 / 90, 0, 0);
        dashline.setLayoutParams(linelp);
        dashline.setBackgroundColor(ScreenUtils.getColor(context, R.color.colorGrayDeep));
        dashline.setId(R.id.explicateActivityLineId);

        contentLayout.addView(title);
        contentLayout.addView(finishcontainer);
        contentLayout.addView(dashline);
    }

    public final void initContent() {
        // FontFitTextView gets 3/90 of the screen height as its second argument. The box is 15/90
        // high and scrolls through ScrollingMovementMethod when the text is longer; its id anchors
        // the image switcher.
        TextView content = new FontFitTextView(context, ScreenUtils.screenHeight(context) * 3 / 90);
        RelativeLayout.LayoutParams contentlp = new RelativeLayout.LayoutParams(
                ScreenUtils.screenWidth(context) * 45 / 55,
                ScreenUtils.screenHeight(context) * 15 / 90
        );
        contentlp.addRule(RelativeLayout.BELOW, R.id.explicateActivityLineId);
        contentlp.setMargins(ScreenUtils.screenWidth(context) * 1 / 55, 0, ScreenUtils.screenWidth(context) * 1 / 55, 0);
        content.setLayoutParams(contentlp);
        content.setText(symptomData.getContent());
        content.setTextColor(ScreenUtils.getColor(context, R.color.colorGrayDeep));
        content.setId(R.id.explicateActivityContentId);
        content.setSingleLine(false);
        content.setMovementMethod(new ScrollingMovementMethod());
        contentLayout.addView(content);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public final void initImageSwitcher() {
        imageSwitcher = new ImageSwitcher(context);
        RelativeLayout.LayoutParams imageSwitcherlp = new RelativeLayout.LayoutParams(
                ScreenUtils.screenWidth(context) * 43 / 55,
				ScreenUtils.screenHeight(context) * 45 / 90
        );
        imageSwitcherlp.addRule(RelativeLayout.BELOW, R.id.explicateActivityContentId);
        imageSwitcherlp.setMargins(ScreenUtils.screenWidth(context) * 1 / 55, 0, 0, 0);
        imageSwitcher.setLayoutParams(imageSwitcherlp);
        imageSwitcher.setId(R.id.explicateActivityImageSwitcherId);
        imageSwitcher.setFactory(this);
        imageSwitcher.setOnTouchListener(this);

        RelativeLayout.LayoutParams dotsLayoutParent = new RelativeLayout.LayoutParams(
                ScreenUtils.screenWidth(context) * 45 / 55,
                ScreenUtils.screenHeight(context) * 6 / 90
        );
        dotsLayoutParent.addRule(RelativeLayout.BELOW, R.id.explicateActivityImageSwitcherId);
        RelativeLayout dotsRelativeLayout = new RelativeLayout(context);
        dotsRelativeLayout.setLayoutParams(dotsLayoutParent);

        RelativeLayout.LayoutParams dotsLayout = new RelativeLayout.LayoutParams(
                ScreenUtils.screenWidth(context) * 45 / 55,
                ScreenUtils.screenHeight(context) * 6 / 90
        );
        dotsLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        LinearLayout dotsLinearLayout = new LinearLayout(context);
        dotsLinearLayout.setLayoutParams(dotsLayout);
        dotsLinearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        dotsLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        dotsRelativeLayout.addView(dotsLinearLayout);

        imageUrls = symptomData.getImgsString();
        dotViews = new ImageView[imageUrls.size()];
        //配置导航小圆点图片内容
        for (int i = 0; i < imageUrls.size(); i++) {
            ImageView mImageView = new ImageView(context);
            dotViews[i] = mImageView;
            LinearLayout.LayoutParams dotViewslp = new LinearLayout.LayoutParams(
                    ScreenUtils.screenHeight(context) * 15 / 900,
                    ScreenUtils.screenHeight(context) * 15 / 900
            );
            dotViewslp.rightMargin = ScreenUtils.screenWidth(context) * 1 / 55;
            dotViewslp.leftMargin = ScreenUtils.screenWidth(context) * 1 / 55;
            // Each dot is a square with sides of 15/900 of the height, centred vertically in the
            // 6/90 row. At height 1800 the dot is 30 pixels and the top margin is (120-30)/2 = 45.
            dotViewslp.topMargin = (ScreenUtils.screenHeight(context) * 6 / 90 - ScreenUtils.screenHeight(context) * 15 / 900)/2;
            mImageView.setLayoutParams(dotViewslp);
            // unselected by default
            mImageView.setBackground(new ButtonDrawableFactory(context).createClockDotDrawable());
            dotsLinearLayout.addView(mImageView);
        }
        currentIndex = 0;// current position = first image
        imageSwitcher.setImageDrawable(loadImage(currentIndex));// load first image
        updateDots(currentIndex);// refresh dots
        contentLayout.addView(imageSwitcher);// add to container
        // show the dots only for tw and cn locales
        if (!app.isOverseasLocale()) {
            contentLayout.addView(dotsRelativeLayout);// add container
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // save coordinate X
                touchDownX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                float touchUpX = event.getX();
                // right swipe, previous image
                if (touchUpX > touchDownX && currentIndex>0) {
                    imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(
                            getApplication(), R.anim.left_in)
                    );// ready to slide in the left
                    imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(
                            getApplication(), R.anim.right_out)
                    );// ready to slide out the right
                    currentIndex--;
                    imageSwitcher.setImageDrawable(loadImage(currentIndex%imageUrls.size()));
                    updateDots(currentIndex);// refresh dots
                }
                // left swipe, next image
                if (touchUpX < touchDownX && currentIndex<(imageUrls.size()-1)) {
                    imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(
                            getApplication(), R.anim.right_in)
                    );// ready to slide in the right
                    imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(
                            getApplication(), R.anim.lift_out)
                    );// ready to slide out the left
                    currentIndex++;
                    imageSwitcher.setImageDrawable(loadImage(currentIndex));
                    updateDots(currentIndex);// refresh dots
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Returns the image named at the given index as a Drawable, or null if opening or decoding
     * throws. Names containing the asset prefix are read from the APK's assets with the prefix
     * stripped, decoded as RGB_565 and scaled to 512 pixels wide with the aspect ratio kept, so a
     * 1024 x 768 image becomes 512 x 384. Any other name is read unscaled from the app's private
     * files.
     */
    public final Drawable loadImage(int currentIndex) {
        String url = imageUrls.get(currentIndex);
        Drawable drawable = null;
        try {
            int width = 512;
            if (url.contains("file:///android_asset")) {
                System.out.println(url+"<<<");
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inPurgeable = true;
                options.inInputShareable = true;
                InputStream is= null;
                url = url.replace("file:///android_asset/", "");
                is = getAssets().open(url);
                Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
                is.close();

                double newSize = ((double) width) / bitmap.getWidth();
                Bitmap resizedBitmap = Bitmap.createScaledBitmap(
                        bitmap, width, (int) (bitmap.getHeight() * newSize), true);
                drawable = new BitmapDrawable(getResources(), resizedBitmap);
            } else {
                FileInputStream fis = context.openFileInput(url);
                Bitmap bitmap = BitmapFactory.decodeStream(fis);
                fis.close();
                drawable = new BitmapDrawable(getResources(), bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return drawable;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public final void updateDots(int currentIndex) {
        for (int i=0; i<dotViews.length; i++) {
            if (i==currentIndex) {
                dotViews[i].setBackground(new ButtonDrawableFactory(context).createPeachDotDrawable());
            } else {
                dotViews[i].setBackground(new ButtonDrawableFactory(context).createClockDotDrawable());
            }
        }
    }

    @Override
    public View makeView() {
        ImageView i = new ImageView(context);
        // assign background color to image view
        i.setBackgroundColor(ScreenUtils.getColor(context, R.color.colorWhite));
        // assign scale type property value to image view
        i.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // assign layout parameter with width and height to image view
        i.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT)
        );
        return i;
    }
}
