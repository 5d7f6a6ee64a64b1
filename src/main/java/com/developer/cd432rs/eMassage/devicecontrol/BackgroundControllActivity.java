/*
 * Builds a full-screen control panel in code and drives a USB device from it. Fields are created
 * first, then onCreate sets the context, holds a screen wake lock and calls init before
 * initLayout. init starts the USB control service with the chosen countdown length, registers the
 * USB receivers and fills the six-byte command buffer mCmd. initLayout then places every view on
 * one RelativeLayout, sizing each as a fraction of screen width or height. Clicks and checks go to
 * external listener classes that all receive this activity, and service events reach the UI as
 * Handler messages through UsbControlCallback.
 */
package com.developer.cd432rs.eMassage.devicecontrol;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.control.usb.UsbControlListener;
import app.control2.CountdownCheckListener;
import app.control2.DecreaseClickListener;
import app.control2.FloatingButtonListener;
import app.control2.IncreaseClickListener;
import app.control2.ModelCheckListener;
import app.control2.TimerCheckListener;
import app.control2.UiMessageHandler;
import app.control2.UsbServiceReceiver;
import app.control2.UsbStateReceiver;
import app.control.ButtonDrawableFactory;

import com.developer.cd432rs.eMassage.MyApp;
import com.developer.cd432rs.eMassage.R;
import com.software.shell.fab.ActionButton;

import component.AutoResizeTextView;
import utils.ScreenUtils;

public class BackgroundControllActivity extends AppCompatActivity {

    /**
     * Request and result pair that onActivityResult matches before showing the floating button
     * again.
     */
    public final int RESULT_CODE = 101;
    public final int REQUEST_CODE = 1;

    public static final String PREFS_NAME = "eMassagePref";
    public final String PREF_APP_VERSION_KEY = "app_version";
    public final String PREF_DATA_VERSION_KEY = "data_vesion";


    public String checkDataVersionUrl = "http://api.vendor.example/wp-admin/admin-ajax.php?action=get_last_version&lang=tw";


    public RelativeLayout contentLayout;
    public RadioGroup modelRadioGroup;

    public TextView mStrengthDecreaseTV;
    public TextView mStrengthIncreaseTV;
    public AutoResizeTextView mClockTV;
    public TextView mStrengthTV;

    /**
     * Current strength. init sets it to 2 and copies it into mCmd[4] once, so a later change
     * reaches the device only if mCmd[4] is rewritten too.
     */
    public int mStrength;

    /**
     * Strength bounds, 12 and 0. No method in this class clamps mStrength against them.
     */
    public int mMaxStrength = 12;
    public int mMinStrength = 0;

    public RadioGroup countdownCtrlRadioGroup;

    public ActionButton mActionButton;

    public Context mContext;

    public PendingIntent mPermissionIntent;
    public UsbManager mUsbManager;

    public PowerManager mPM;
    public PowerManager.WakeLock mWakeLock;

    public ProgressDialog mProgressDialog;
    public SharedPreferences mPrefs;
    public AlertDialog.Builder builder;
    public AlertDialog diag;

    public MyApp mApp;

    public RadioButton mStartBtn, mPauseBtn, mStopBtn;
    public RadioGroup timeRadioGroup;
    /**
     * Selected duration as "mm:ss" text. getCountDownTimeLong turns only "10:00", "20:00" and
     * "30:00" into milliseconds.
     */
    public String mCountDownTime;

    public UsbControlService mUsbControlService;

    public static final String ACTION_USB_PERMISSION = "com.example.cd432rs.oha.USB_PERMISSION";
    public static final String TAGUSB = "android.hardware.usb.action.USB_STATE";



    /**
     * Six-byte command buffer built in init. sendCommand always sends it whole, with the strength
     * byte at index 4.
     */
    public byte[] mCmd;

    /**
     * Created with the fields, registered in usbInit and unregistered in onDestroy, so onDestroy
     * relies on usbInit having run.
     */
    public final BroadcastReceiver mUsbReceiver = new UsbStateReceiver(this);
    /**
     * Assigned only inside usbInit, at the same moment it is registered.
     */
    public BroadcastReceiver mServiceReceiver;


    public final int mVendorID = 9610;
    public final int mProductID = 4100; //0x1004
    /**
     * Passed to claimInterface; true lets Android detach a kernel driver that already holds the
     * interface.
     */
    public boolean forceClaim = true;

    public UsbDevice eMassageDevice;
    public UsbDeviceConnection mUsbConnection;

    public View.OnClickListener floatingBtnListener = new FloatingButtonListener(this);

    public View.OnClickListener increaseBtnListener = new IncreaseClickListener(this);

    public View.OnClickListener decreaseBtnListener = new DecreaseClickListener(this);

    public RadioGroup.OnCheckedChangeListener modelBtnListener = new ModelCheckListener(this);

    public RadioGroup.OnCheckedChangeListener timerBtnlListener = new TimerCheckListener(this);

    /**
     * Receives the what-codes that UsbControlCallback posts on behalf of the USB service.
     */
    public Handler mHandler = new UiMessageHandler(this);

    public RadioGroup.OnCheckedChangeListener countdownBtnListener = new CountdownCheckListener(this);

    /**
     * Empty override, so the Back key never finishes this activity.
     */
    @Override
    public void onBackPressed(){}


    private void checkDataVersion(){

        mPrefs = getSharedPreferences(PREFS_NAME, 0);

        mPrefs.getInt(PREF_DATA_VERSION_KEY, -1);
    }



    /**
     * Order matters here: mCountDownTime must be set before the service is created, the service
     * before usbInit, and mStrength before mCmd is filled.
     */
    private void init(){

        mStrength = 2;
        mCountDownTime = "20:00";

        // getCountDownTimeLong reads mCountDownTime, so "20:00" set just above gives 20 × 60,000 =
        // 1,200,000 ms.
        mUsbControlService = UsbControlService.getInstance(new UsbControlCallback(), getCountDownTimeLong());

        // usbInit hands mUsbControlService to a receiver and to regFunctions, so it must come
        // after the service exists.
        usbInit();


        mCmd = new byte[6];
        mCmd[0] = (byte)0x05;
        mCmd[1] = (byte)0x76;
        mCmd[2] = (byte)0x02;
        mCmd[3] = (byte)0x00;
        // intToByte keeps the low eight bits; strength 2 becomes 0x02, and the buffer logs as
        // "0x05 0x76 0x02 0x00 0x02 0x03 ".
        mCmd[4] = intToByte(mStrength); //Strength
        mCmd[5] = (byte)0x03;
        Log.d("Command Init", toStringComd());

    }



    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void initCountDownCtrlComponents(){

        countdownCtrlRadioGroup = new RadioGroup(getApplicationContext());
        countdownCtrlRadioGroup.setOrientation(LinearLayout.HORIZONTAL);
        // The bar is 12/90 of screen height with a 78/90 top margin, so it fills the bottom edge;
        // on a 1920-pixel-high screen that is 256 pixels at offset 1664.
        RelativeLayout.LayoutParams lParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight(mContext)*12/90);
        lParam.setMargins(0, ScreenUtils.getScreenHeight(mContext)*78/90, 0, 0);
        countdownCtrlRadioGroup.setLayoutParams(lParam);
        countdownCtrlRadioGroup.setBackground(new ButtonDrawableFactory(mContext).createBackgroundLayerDrawable());

        mStartBtn = new RadioButton(mContext);
        // Each of the three buttons takes a third of the screen width.
        RelativeLayout.LayoutParams sBtnLP = new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(mContext)/3, ScreenUtils.getScreenHeight(mContext)*12/90);
        mStartBtn.setLayoutParams(sBtnLP);
        mStartBtn.setButtonDrawable(android.R.color.transparent);
        mStartBtn.setBackground(new ButtonDrawableFactory(mContext).buildButtonStateDrawable("START"));
        mStartBtn.setId(R.id.countdownCtrlStartBtnId);

        mPauseBtn = new RadioButton(mContext);
        RelativeLayout.LayoutParams pBtnLP = new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(mContext)/3, ScreenUtils.getScreenHeight(mContext)*12/90);
        mPauseBtn.setLayoutParams(pBtnLP);
        mPauseBtn.setButtonDrawable(android.R.color.transparent);
        mPauseBtn.setBackground(new ButtonDrawableFactory(mContext).buildButtonStateDrawable("STOP"));
        mPauseBtn.setId(R.id.countdownCtrlStopBtnId);

        mStopBtn = new RadioButton(mContext);
        RelativeLayout.LayoutParams stopBtnLP = new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(mContext)/3, ScreenUtils.getScreenHeight(mContext)*12/90);
        mStopBtn.setLayoutParams(stopBtnLP);
        mStopBtn.setButtonDrawable(android.R.color.transparent);
        mStopBtn.setBackground(new ButtonDrawableFactory(mContext).buildButtonStateDrawable("RESET"));
        mStopBtn.setId(R.id.countdownCtrlResetBtnId);

        // Children appear in add order, so the button with the stop id and "STOP" drawable sits
        // leftmost, then start, then reset.
        countdownCtrlRadioGroup.addView(mPauseBtn);
        countdownCtrlRadioGroup.addView(mStartBtn);
        countdownCtrlRadioGroup.addView(mStopBtn);

        // The default check happens before the listener is attached, so countdownBtnListener is
        // not fired for this initial selection.
        countdownCtrlRadioGroup.check(R.id.countdownCtrlStopBtnId);
        countdownCtrlRadioGroup.setOnCheckedChangeListener(countdownBtnListener);

        contentLayout.addView(countdownCtrlRadioGroup);

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initCountDownLayout(){

        // Views below are centred by giving a left margin of (55 − width)/2 fifty-fifths. For a
        // label 12/55 wide on a 1080-pixel screen, the width is 235 and the margin is 844/2 = 422.
        AutoResizeTextView countdownLabelTV = new AutoResizeTextView(mContext);
        RelativeLayout.LayoutParams lTV = new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(mContext)*12/55, ScreenUtils.getScreenHeight(mContext)*4/90);
        // initLayout adds the model selector only for non-overseas locales; without it, every top
        // margin in this method sits 8/90 of screen height higher.
        if (mApp.isOverseasLocale()) {
            lTV.setMargins(ScreenUtils.getScreenWidth(mContext)*43/55/2, ScreenUtils.getScreenHeight(mContext)*14/90, 0, 0);
        }else {
            lTV.setMargins(ScreenUtils.getScreenWidth(mContext)*43/55/2, ScreenUtils.getScreenHeight(mContext)*22/90, 0, 0);
        }
        countdownLabelTV.setLayoutParams(lTV);
        countdownLabelTV.setEllipsize(null);
        countdownLabelTV.setText(R.string.countdownText);
        countdownLabelTV.setGravity(Gravity.CENTER);
        countdownLabelTV.setMaxLines(1);
        // AutoResizeTextView receives a large starting size here; the final size on screen depends
        // on that class.
        countdownLabelTV.setTextSize(100);
        countdownLabelTV.setTextColor(ScreenUtils.getColor(mContext, R.color.colorGrayDeep));
        
        mClockTV = new AutoResizeTextView(mContext);
        RelativeLayout.LayoutParams mcTV = new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(mContext)*20/55, ScreenUtils.getScreenHeight(mContext)*10/90);
        if (mApp.isOverseasLocale()) {
            mcTV.setMargins(ScreenUtils.getScreenWidth(mContext)*35/55/2, ScreenUtils.getScreenHeight(mContext)*20/90, 0, 0);
        }else{
            mcTV.setMargins(ScreenUtils.getScreenWidth(mContext)*35/55/2, ScreenUtils.getScreenHeight(mContext)*28/90, 0, 0);
        }
        mClockTV.setLayoutParams(mcTV);
        mClockTV.setEllipsize(null);
        mClockTV.setText(mCountDownTime);
        mClockTV.setGravity(Gravity.CENTER);
        mClockTV.setMaxLines(1);
        // Clock text starts at a size of 8/90 of screen height, so it scales with the screen.
        mClockTV.setTextSize(ScreenUtils.getScreenHeight(mContext)*8/90);
        mClockTV.setTextColor(ScreenUtils.getColor(mContext, R.color.colorGrayDeep));

        timeRadioGroup = new RadioGroup(mContext);
        // The group is 30/55 of screen width, and each of its three buttons is a third of that.
        RelativeLayout.LayoutParams lParam = new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(mContext)*30/55, ScreenUtils.getScreenWidth(mContext)*10/90);
        if (mApp.isOverseasLocale()) {
            lParam.setMargins(ScreenUtils.getScreenWidth(mContext)*25/55/2, ScreenUtils.getScreenHeight(mContext)*34/90, 0, 0);
        }else{
            lParam.setMargins(ScreenUtils.getScreenWidth(mContext)*25/55/2, ScreenUtils.getScreenHeight(mContext)*42/90, 0, 0);
        }
        timeRadioGroup.setLayoutParams(lParam);
        timeRadioGroup.setOrientation(LinearLayout.HORIZONTAL);

        RadioButton mBtn1 = new RadioButton(this);
        RelativeLayout.LayoutParams radioParams1 = new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(mContext)*30/55/3, ScreenUtils.getScreenWidth(mContext)*10/90);
        mBtn1.setLayoutParams(radioParams1);
        mBtn1.setText(R.string.countdownBtn1);
        Drawable countdownDlb1 = new ButtonDrawableFactory(mContext).buildOutlineStateDrawable();
        // setCompoundDrawables uses the drawable's own bounds, so each icon gets a square of 3/55
        // of screen width here or it would not be drawn.
        countdownDlb1.setBounds(0, 0, ScreenUtils.getScreenWidth(mContext)*3/55, ScreenUtils.getScreenWidth(mContext)*3/55);
        mBtn1.setCompoundDrawables(null, countdownDlb1, null, null);
        mBtn1.setGravity(Gravity.CENTER);
        mBtn1.setButtonDrawable(android.R.color.transparent);
        mBtn1.setBackgroundDrawable(null);
        mBtn1.setId(R.id.timerLeftBtnId);

        RadioButton mBtn2 = new RadioButton(this);
        RelativeLayout.LayoutParams radioParams2 = new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(mContext)*30/55/3, ScreenUtils.getScreenWidth(mContext)*10/90);
        mBtn2.setLayoutParams(radioParams2);
        mBtn2.setText(R.string.countdownBtn2);
        Drawable countdownDlb2 = new ButtonDrawableFactory(mContext).buildOutlineStateDrawable();
        countdownDlb2.setBounds(0, 0, ScreenUtils.getScreenWidth(mContext)*3/55, ScreenUtils.getScreenWidth(mContext)*3/55);
        mBtn2.setCompoundDrawables(null, countdownDlb2, null, null);
        mBtn2.setGravity(Gravity.CENTER);
        mBtn2.setButtonDrawable(android.R.color.transparent);
        mBtn2.setBackgroundDrawable(null);
        mBtn2.setId(R.id.timerMiddleBtnId);

        RadioButton mBtn3 = new RadioButton(this);
        RelativeLayout.LayoutParams radioParams3 = new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(mContext)*30/55/3, ScreenUtils.getScreenWidth(mContext)*10/90);
        mBtn3.setLayoutParams(radioParams3);
        mBtn3.setText(R.string.countdownBtn3);
        Drawable countdownDlb3 = new ButtonDrawableFactory(mContext).buildOutlineStateDrawable();
        countdownDlb3.setBounds(0, 0, ScreenUtils.getScreenWidth(mContext)*3/55, ScreenUtils.getScreenWidth(mContext)*3/55);
        mBtn3.setCompoundDrawables(null, countdownDlb3, null, null);
        mBtn3.setGravity(Gravity.CENTER);
        mBtn3.setButtonDrawable(android.R.color.transparent);
        mBtn3.setBackgroundDrawable(null);
        mBtn3.setId(R.id.timerRightBtnId);

        // Radio label
        timeRadioGroup.addView(mBtn1);
        timeRadioGroup.addView(mBtn2);
        timeRadioGroup.addView(mBtn3);

        // The listener is attached before the middle button is checked, so timerBtnlListener fires
        // once during layout setup; mClockTV already exists by then.
        timeRadioGroup.setOnCheckedChangeListener(timerBtnlListener);

        timeRadioGroup.check(R.id.timerMiddleBtnId);

        contentLayout.addView(countdownLabelTV);
        contentLayout.addView(mClockTV);
        contentLayout.addView(timeRadioGroup);

    }

    /**
     * Floating info button pinned to the bottom-right corner, 9/90 of screen height above the
     * edge, with its own show and hide animations.
     */
    private void initFloatingButton(){

        mActionButton = new ActionButton(mContext);
        
        mActionButton.setButtonColor(ScreenUtils.getColor(mContext, R.color.colorPeach));
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp3.bottomMargin = ScreenUtils.getScreenHeight(mContext)*9/90;
        mActionButton.setLayoutParams(lp3);
        mActionButton.setImageResource(R.drawable.info_1);
        mActionButton.setImageSize(mContext.getResources().getDimension(R.dimen.acupoint_img_size));
        mActionButton.setShowAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fab_jump_from_right));
        mActionButton.setHideAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fab_jump_to_right));

        mActionButton.setOnClickListener(floatingBtnListener);

        contentLayout.addView(mActionButton);

    }

    /**
     * Builds the single content layout. Each helper adds its views to contentLayout, which must be
     * created first; the floating button is added last, so it draws above the rest.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void initLayout(){

        contentLayout = new RelativeLayout(this);

        RelativeLayout.LayoutParams mLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mLP.addRule(RelativeLayout.CENTER_VERTICAL);

        // The model selector exists only outside overseas locales, so modelRadioGroup stays null
        // otherwise.
        if (!mApp.isOverseasLocale()) {
            initModelSegmentedRadio();
        }
        initCountDownLayout();
        initStrengthComponents();
        initCountDownCtrlComponents();
        initFloatingButton();

        contentLayout.setBackground(new ButtonDrawableFactory(mContext).createCircleBitmapDrawable());

        // The layout goes straight to the window with full-size params instead of a layout
        // resource.
        getWindow().setContentView(contentLayout, mLP);
    }

    /**
     * Three-way segmented model selector, 44/55 of screen width and centred with a margin of
     * 11/55/2, placed 8/90 of screen height from the top.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initModelSegmentedRadio() {

        modelRadioGroup = new RadioGroup(getApplicationContext());
        modelRadioGroup.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams lParam = new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(mContext)*44/55, ScreenUtils.getScreenHeight(mContext)*1/19);
        lParam.setMargins(ScreenUtils.getScreenWidth(mContext)*11/55/2, ScreenUtils.getScreenHeight(mContext)*8/90, 0, 0);
        modelRadioGroup.setLayoutParams(lParam);

        RadioButton mBtn1 = new RadioButton(getApplicationContext());
        RelativeLayout.LayoutParams radioParams1 = new RelativeLayout.LayoutParams((ScreenUtils.getScreenWidth(mContext)*44/55)*1/3, ScreenUtils.getScreenHeight(mContext)*1/19);
        mBtn1.setId(R.id.modelLeftBtnId);
        mBtn1.setText(R.string.modelRadioText1);
        mBtn1.setGravity(Gravity.CENTER);
        mBtn1.setTextColor(ScreenUtils.getColor(mContext, R.color.colorGreen));
        mBtn1.setLayoutParams(radioParams1);
        mBtn1.setBackground(new ButtonDrawableFactory(this).buildStateDrawable("LEFT"));
        mBtn1.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));

        RadioButton mBtn2 = new RadioButton(getApplicationContext());
        RelativeLayout.LayoutParams radioParams2 = new RelativeLayout.LayoutParams((ScreenUtils.getScreenWidth(mContext)*44/55)*1/3, ScreenUtils.getScreenHeight(mContext)*1/19);
        radioParams2.addRule(RelativeLayout.RIGHT_OF, R.id.modelLeftBtnId);
        mBtn2.setLayoutParams(radioParams2);
        mBtn2.setId(R.id.modelMiddleBtnId);
        mBtn2.setText(R.string.modelRadioText2);
        mBtn2.setGravity(Gravity.CENTER);
        mBtn2.setTextColor(ScreenUtils.getColor(mContext, R.color.colorWhite));
        mBtn2.setBackground(new ButtonDrawableFactory(this).buildStateDrawable("MIDDLE"));
        mBtn2.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));

        RadioButton mBtn3 = new RadioButton(getApplicationContext());
        RelativeLayout.LayoutParams radioParams3 = new RelativeLayout.LayoutParams((ScreenUtils.getScreenWidth(mContext)*44/55)*1/3, ScreenUtils.getScreenHeight(mContext)*1/19);
        radioParams3.addRule(RelativeLayout.RIGHT_OF, R.id.modelMiddleBtnId);
        mBtn3.setLayoutParams(radioParams3);
        mBtn3.setId(R.id.modelRightBtnId);
        mBtn3.setText(R.string.modelRadioText3);
        mBtn3.setGravity(Gravity.CENTER);
        mBtn3.setTextColor(ScreenUtils.getColor(mContext, R.color.colorGreen));
        mBtn3.setBackground(new ButtonDrawableFactory(this).buildStateDrawable("RIGHT"));
        mBtn3.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));

        modelRadioGroup.addView(mBtn1);
        modelRadioGroup.addView(mBtn2);
        modelRadioGroup.addView(mBtn3);

        modelRadioGroup.setOnCheckedChangeListener(modelBtnListener);

        // The listener is set before this check, so modelBtnListener fires for the middle button
        // while the layout is built.
        modelRadioGroup.check(R.id.modelMiddleBtnId);

        contentLayout.addView(modelRadioGroup);

    }

    /**
     * Strength readout with minus and plus buttons and a caption. The readout reads mStrength, so
     * init must have run.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initStrengthComponents() {

        final int currentApiVersion = Build.VERSION.SDK_INT;

        mStrengthTV = new TextView(mContext);
        // The readout is square: both sides are 9/90 of screen height.
        RelativeLayout.LayoutParams lParamSTV = new RelativeLayout.LayoutParams(ScreenUtils.getScreenHeight(mContext)*9/90, ScreenUtils.getScreenHeight(mContext)*9/90);
        lParamSTV.setMargins(ScreenUtils.getScreenWidth(mContext)*46/55/2, ScreenUtils.getScreenHeight(mContext)*60/90, 0, 0);
        mStrengthTV.setLayoutParams(lParamSTV);
        mStrengthTV.setBackground(new ButtonDrawableFactory(mContext).createGrayDeepDrawable());
        mStrengthTV.setGravity(Gravity.CENTER);
        mStrengthTV.setTextColor(ScreenUtils.getColor(mContext, R.color.colorWhite));
        // Text size is set in pixels at three fifths of the square's side; on a 1920-pixel-high
        // screen that is 192 × 3 / 5 = 115 px.
        mStrengthTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScreenHeight(mContext)*9/90*3/5); // set 3/5
        mStrengthTV.setText(String.valueOf(mStrength));

        mStrengthDecreaseTV = new TextView(mContext);
        RelativeLayout.LayoutParams decreaseParams = new RelativeLayout.LayoutParams(ScreenUtils.getScreenHeight(mContext)*5/90, ScreenUtils.getScreenHeight(mContext)*5/90);
        decreaseParams.setMargins(ScreenUtils.getScreenWidth(mContext)*14/55, ScreenUtils.getScreenHeight(mContext)*66/90, 0, 0);
        mStrengthDecreaseTV.setLayoutParams(decreaseParams);
        // setBackground exists only from API 16; older versions take the setBackgroundDrawable
        // path.
        if (currentApiVersion < Build.VERSION_CODES.JELLY_BEAN) {
            mStrengthDecreaseTV.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.minus_1));
        }else{
            mStrengthDecreaseTV.setBackground(mContext.getResources().getDrawable(R.drawable.minus_1));
        }
        mStrengthDecreaseTV.setOnClickListener(decreaseBtnListener);

        mStrengthIncreaseTV = new TextView(mContext);
        RelativeLayout.LayoutParams increaseParams = new RelativeLayout.LayoutParams(ScreenUtils.getScreenHeight(mContext)*5/90, ScreenUtils.getScreenHeight(mContext)*5/90);
        increaseParams.setMargins(ScreenUtils.getScreenWidth(mContext)*36/55, ScreenUtils.getScreenHeight(mContext)*66/90, 0, 0);
        mStrengthIncreaseTV.setLayoutParams(increaseParams);
        if (currentApiVersion < Build.VERSION_CODES.JELLY_BEAN) {
            mStrengthIncreaseTV.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.plus));
        }else{
            mStrengthIncreaseTV.setBackground(mContext.getResources().getDrawable(R.drawable.plus));
        }
        mStrengthIncreaseTV.setOnClickListener(increaseBtnListener);

        AutoResizeTextView mSTV = new AutoResizeTextView(mContext);
        RelativeLayout.LayoutParams lTV = new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(mContext)*6/55, ScreenUtils.getScreenHeight(mContext)*4/90);
        lTV.setMargins(ScreenUtils.getScreenWidth(mContext)*49/55/2, ScreenUtils.getScreenHeight(mContext)*70/90, 0, 0);
        mSTV.setLayoutParams(lTV);
        mSTV.setEllipsize(null);
        mSTV.setText(R.string.strength);
        mSTV.setGravity(Gravity.CENTER);
        mSTV.setMaxLines(1);
        mSTV.setTextSize(ScreenUtils.getScreenHeight(mContext)*4/90);
        mSTV.setTextColor(ScreenUtils.getColor(mContext, R.color.colorGrayDeep));

        contentLayout.addView(mStrengthTV);
        contentLayout.addView(mStrengthDecreaseTV);
        contentLayout.addView(mStrengthIncreaseTV);
        contentLayout.addView(mSTV);

    }




    /**
     * Disables every child of timeRadioGroup. initCountDownLayout must have built the group first,
     * or this throws.
     */
    public final void lockTimeRadioGroup(){
        for(int i = 0; i < timeRadioGroup.getChildCount(); i++){
            (timeRadioGroup.getChildAt(i)).setEnabled(false);
        }
    }
    /**
     * Mirror of lockTimeRadioGroup, re-enabling every time button.
     */
    public final void unLockTimeRadioGroup(){
        for(int i = 0; i < timeRadioGroup.getChildCount(); i++){
            (timeRadioGroup.getChildAt(i)).setEnabled(true);
        }
    }


    /**
     * Does nothing until setupDeviceCommunication has opened a connection. Otherwise it sends the
     * whole of mCmd in one control transfer.
     */
    private void sendCommand(){
        if(mUsbConnection != null) {
            System.out.println("Send command + BackgroundControllActivity sendCommand()");
            // The arguments follow controlTransfer's order: request type, request, value, index,
            // buffer, length and a timeout of 0.
            mUsbConnection.controlTransfer(0x21, 9, 0x0301, 0x0100, mCmd, mCmd.length,0);     // 0x21=33 0x09=9
            Log.d("Command Send", toStringComd());
        }

    }



    /**
     * Needs eMassageDevice and mUsbManager set. It logs each endpoint direction on interface 0,
     * then opens the device and claims that interface; onDestroy releases and closes the same
     * pair.
     */
    public final void setupDeviceCommunication() {
        UsbInterface iface = eMassageDevice.getInterface(0);
        iface.getEndpoint(0);

        System.out.println("Count : " + iface.getEndpointCount());

        for(int i=0; i< iface.getEndpointCount();i++){
            if(iface.getEndpoint(i).getDirection() == UsbConstants.USB_DIR_OUT)
                System.out.println("USB_DIR_OUT endpoint :  " + i);
            else if(iface.getEndpoint(i).getDirection() == UsbConstants.USB_DIR_IN)
                System.out.println("USB_DIR_IN endpoint :  " + i);
        }


        // mUsbConnection is set here, which is what lets sendCommand and onDestroy act.
        mUsbConnection = mUsbManager.openDevice(eMassageDevice);
        mUsbConnection.claimInterface(iface, forceClaim);
    }



    /**
     * Splits milliseconds into whole minutes and seconds and drops any remainder under a second.
     * 125,000 ms gives 2 minutes, leaves 5,000 ms, and returns "02:05".
     */
    public final String formateTimer(long settingTime){

        String leftLabels;

        int mMinute = 0;
        int mSecond = 0;
        // Under a minute, minutes stay 0, so 45,000 ms gives "00:45".
        if (settingTime >= DateUtils.MINUTE_IN_MILLIS) {
            mMinute = (int) (settingTime / DateUtils.MINUTE_IN_MILLIS);
            settingTime = settingTime - (mMinute * 1000 * 60);
        }
        mSecond = (int) (settingTime / DateUtils.SECOND_IN_MILLIS);
        leftLabels = formateNumber(mMinute) + ":" + formateNumber(mSecond);
        return leftLabels;
    }

    /**
     * Pads to at least two digits: 5 gives "05", and 100 stays "100", so 100 minutes shows as
     * "100:00".
     */
    private String formateNumber(int num){
        return String.format("%02d", num);
    }
    
    /**
     * Maps the three preset labels to 10, 20 or 30 minutes in milliseconds and returns 0 for any
     * other text.
     */
    public final long getCountDownTimeLong(){
        if(mCountDownTime == "10:00"){
            return DateUtils.MINUTE_IN_MILLIS *10;
        }else if (mCountDownTime == "20:00"){
            return DateUtils.MINUTE_IN_MILLIS *20;
        }else if (mCountDownTime == "30:00"){
            return DateUtils.MINUTE_IN_MILLIS *30;
        }else{
            return 0;
        }
    }

    /**
     * Gets the USB manager, registers both receivers on one filter and hands the manager and
     * permission intent to the service.
     */
    private void usbInit(){

        mUsbManager = (UsbManager) getSystemService(Context.USB_SERVICE);

        // Broadcast intent carrying ACTION_USB_PERMISSION, which the registered filter also
        // listens for.
        mPermissionIntent = PendingIntent.getBroadcast(this, 0, new Intent(ACTION_USB_PERMISSION), 0);

        IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
        filter.addAction(TAGUSB);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        // Both receivers share the same filter, so each permission, USB-state and detach broadcast
        // reaches both of them.
        registerReceiver(mUsbReceiver, filter);
        registerReceiver(mServiceReceiver = new UsbServiceReceiver(mUsbControlService), filter);

        // Gives the service the manager and the permission intent it needs for its USB work.
        mUsbControlService.regFunctions(mUsbManager, mPermissionIntent);

    }

    /**
     * Truncates to the low byte: 2 gives 0x02, and 300 & 0xff = 44 gives 0x2C.
     */
    private byte intToByte(int myInt) {
        return (byte) (myInt & 0xff);
    }

    /**
     * Formats each byte of mCmd as "0x" plus two uppercase hex digits, followed by a space, so the
     * result ends with a space.
     */
    public final String toStringComd() {
        String out = "";
        for(int i=0; i<mCmd.length; i++)
            out += String.format("0x%02X", mCmd[i]) + " ";
        return out;
    }

    // Check for Network connection avaliablity
    public boolean isNetworkAvailable() {


        // Android networkTypes:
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
        // Returns true at the first listed network type reported as CONNECTED. Types the device
        // does not support return null and are skipped. Uses mContext, so onCreate must have run.
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(CONNECTIVITY_SERVICE);

            for (final int networkType : networkTypes) {
                final NetworkInfo networkInfo = connectivityManager.getNetworkInfo(networkType);
                if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                   return true;
                }
            }

        } catch (Exception e) {

        }
        // Reached when no listed type is connected, or after any exception is caught and ignored
        // above.
        return false;
    }



    // Forwards USB service events to the UI handler
    private class UsbControlCallback implements UsbControlListener{


        /**
         * Posts the fixed what-code 2 to mHandler, so the handling runs in the handler rather than
         * in the caller.
         */
        @Override
        public void onCheckFunction() {

            mHandler.sendEmptyMessage(2);

        }

        /**
         * Passes the service's status code through unchanged as the message what-code.
         */
        @Override
        public void onStatusChanged(int code) {

            mHandler.sendEmptyMessage(code);

        }

        /**
         * Disconnect and completion events are accepted but ignored here.
         */
        @Override
        public void onHardwareDisconnect(){}

        @Override
        public void onComplete(){}

    }



    /**
     * mContext, the wake lock and mApp are set before init and initLayout, because both of those
     * read mContext and initLayout reads mApp.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;

        // Full screen with the screen kept on for the whole session.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        mPM = (PowerManager) getSystemService(POWER_SERVICE);
        mWakeLock = mPM.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "MY_WAKE_LOCK");
        // Acquired without a timeout and held until onDestroy releases it.
        mWakeLock.acquire();


        mApp = (MyApp)this.getApplication();

        // Initial data
        init();

        // Initial layout after data
        initLayout();

    }




    /**
     * Undoes onCreate and usbInit: both receivers are unregistered, the wake lock is released and,
     * if a connection was opened, interface 0 is released and the connection closed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mUsbReceiver);
        unregisterReceiver(mServiceReceiver);
        mWakeLock.release();
        if (mUsbConnection != null) {
            mUsbConnection.releaseInterface(eMassageDevice.getInterface(0));
            mUsbConnection.close();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        System.out.println("onResume");

        getIntent();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The floating button is shown again only for this exact request and result pair; other
        // results go straight to the superclass.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE) {
            mActionButton.show();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }



}
