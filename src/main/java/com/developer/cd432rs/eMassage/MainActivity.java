/*
 * Drives a USB massage device from one full-screen Android screen whose views are all built in
 * code. onCreate keeps the CPU and screen awake, registers for USB broadcasts and asks permission
 * for matching devices, fills a six-byte command buffer, lays out the controls, and then starts
 * and binds two services. Mode buttons and strength buttons, through listener objects in
 * app.control, change byte 2 or byte 4 of mCmd and call sendCommand, which writes the whole buffer
 * once a USB connection exists. Timer events come back through TimerCallback into mHandler, and
 * sendCommand checks the stored timer status before each write. Most fields are public and shared
 * with the listener, receiver, handler and connection objects that take this activity in their
 * constructors.
 */
package com.developer.cd432rs.eMassage;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.control.ButtonDrawableFactory;
import app.control.CountdownControlListener;
import app.control.DialogCancelListener;
import app.control.AcupointOpenListener;
import app.control.StrengthDownListener;
import app.control.StrengthUpListener;
import app.control.TimerRadioChangeListener;
import app.control.TimerServiceConnection;
import app.control.StickyServiceConnection;
import app.control.UiMessageHandler;
import app.control.UsbEventReceiver;
import app.ui.main.control.countdown.UsbControlListener;
import app.ui.main.control.mixmode.MixModeController;
import app.ui.main.control.mixmode.ModeChangeCallback;

import com.developer.cd432rs.eMassage.countdowntimer.MyCountDownTimerService;
import com.developer.cd432rs.eMassage.devicecontrol.StickyService;
import com.hopenlib.cflextools.FlexRadioGroup;
import com.software.shell.fab.ActionButton;

import component.AutoResizeTextView;

import utils.ScreenUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;

public class MainActivity extends AppCompatActivity {

    // app context
    public Context mContext;

    /**
     * Set in onCreate by casting getApplication(), so the manifest must name MyApp as the
     * application class or that cast throws.
     */
    public MyApp mApp;

    // services
    public MyCountDownTimerService   myCountDownTimerService;
    /**
     * Neither reference is assigned in this class; the start and stop methods below treat null as
     * "not bound yet" and use it to avoid a second bind or an unbind of nothing.
     */
    public StickyService       mStickyService;

    // layout
    public RelativeLayout         contentLayout;
    /**
     * Holds the six mode buttons, which wrap into two rows of three.
     */
    public FlexRadioGroup         modeRadioGroup;
    /**
     * Shows mCountDownTime, which init sets to "20:00" before the layout is built.
     */
    public AutoResizeTextView     mClockTV;
    public RadioGroup             timeRadioGroup;
    public TextView               mStrengthTV ;
    public TextView               mStrengthDecreaseTV ;
    public TextView               mStrengthIncreaseTV ;
    /**
     * Holds pause, start and reset, shown left to right in that order.
     */
    public RadioGroup             countdownCtrlRadioGroup;
    public RadioButton            mStartBtn;
    public RadioButton            mPauseBtn;
    public RadioButton            mStopBtn;
    public ActionButton           mActionButton;
    /**
     * builder and diag are kept as fields so checkAppVersion can dismiss a dialog that is still
     * showing before it creates a new one.
     */
    public AlertDialog.Builder    builder;
    public AlertDialog            diag;

    // mode setting
    public int                    mMaxStrength = 12;// the max value of send command(mStrength)
    public int                    mMinStrength = 0;// the min value of send command(mStrength)
    /**
     * Starts at 2 in init and is copied into mCmd[4] through intToByte, so it must stay within
     * 0..255 to go out unchanged.
     */
    public int                    mStrength;
    /**
     * Modes 1 to 3 are sent directly as the value of mCmd[2]; modes 4 to 6 are never written to
     * the buffer and are handed to MixModeController.switchMode instead.
     */
    public static int             MODE_1=  1;
    public static int             MODE_2 = 2;
    public static int             MODE_3 = 3;
    public static int             MODE_4 = 4;
    public static int             MODE_5 = 5;
    public static int             MODE_6 = 6;
    /**
     * Defaults to MODE_2, which matches the button checked in initModelRadioGroup and the 0x02
     * placed in mCmd[2] by init.
     */
    public int                    mMode = MODE_2;

    // counter
    public String                 mCountDownTime;

    /**
     * -1 until TimerCallback reports a status; sendCommand skips the USB write while this is 0.
     */
    public int                  mCountDownTimerStatus= -1;

    /**
     * Shared singleton: setMode resets it for modes 1 to 3 and switches it for modes 4 to 6, and
     * it reports back through the inner ModeChangeListener registered in init.
     */
    public MixModeController     mMixModeContoller;

    public boolean              mBound = false;

    /**
     * When true, getCountDownTimeLong shortens the 20 and 30 minute choices to 20 and 70 seconds.
     */
    public boolean              isTest = false;

    // protocol
    public byte[]                 mCmd;

    // usb device
    public PendingIntent          mPermissionIntent;

    /**
     * The action of the PendingIntent passed to requestPermission; usbInit adds the same string to
     * the receiver filter so the grant or denial reaches mUsbReceiver.
     */
    public static final String ACTION_USB_PERMISSION = "com.example.cd432rs.oha.USB_PERMISSION";

    public static final String TAGUSB = "android.hardware.usb.action.USB_STATE";

    /**
     * Read from the launching intent's "device" extra in onResume; setupDeviceCommunication and
     * onDestroy both use its interface 0.
     */
    public UsbDevice              eMassageDevice;

    public UsbManager             mUsbManager;

    /**
     * Stays null until setupDeviceCommunication runs; while it is null, sendCommand only logs the
     * buffer.
     */
    public UsbDeviceConnection    mUsbConnection;



    // wakelock(prevent the cpu sleep)
    public PowerManager.WakeLock mWakeLock;
    public PowerManager mPM;

    public ProgressDialog mProgressDialog;


    /**
     * Creates and acquires the lock only while mWakeLock is null, so repeated calls never stack
     * acquisitions; releaseWakeLock nulls the field, which lets a later call acquire again.
     */
    @SuppressLint("InvalidWakeLockTag")
    private void acquireWakeLock() {

        if (mWakeLock == null) {
            // lazy loading: first call, create wakeLock via PowerManager.
            //PARTIAL_WAKE_LOCK 保持 CPU 运转，屏幕和键盘灯有可能是关闭的。
            mPM = (PowerManager) getSystemService(Context.POWER_SERVICE);
            mWakeLock = mPM.newWakeLock(
                    PowerManager.PARTIAL_WAKE_LOCK |
                            PowerManager.ON_AFTER_RELEASE,
                    "MY_WAKE_LOCK");
            if (mWakeLock != null) {
                Log.d("WakeLock", "WakeLock Acquire !!");
                // Acquired with no timeout, so the CPU stays awake until releaseWakeLock runs in
                // onDestroy.
                mWakeLock.acquire();
            }
        }
    }

    /**
     * Releases the lock and clears the field; when nothing is held, a second call does nothing.
     */
    private void releaseWakeLock() {
        if (mWakeLock != null) {
            mWakeLock.release();
            mWakeLock = null;
            Log.d("WakeLock", "Release WakeLock !!");
        }
    }

    /**
     * Preferences file holding the "app_version" and "data_vesion" integer keys defined below.
     */
    public static final String PREFS_NAME = "eMassagePref";
    public SharedPreferences mPrefs;

    /**
     compare the current app version with the one saved in shared preferences,
     if it is an updated version, query the version api.
     */
    private void checkAppVersion(){
        int currentAppVersionCode = 0;
        int saveAppVersion = 0;

        //取得app的versionCode
        try {
            currentAppVersionCode = getPackageManager().getPackageInfo(MainActivity.this.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Returns without touching preferences, so the same comparison runs again on the next
            // call.
            return;
        }

        //取得sharedpreferenct的versionCode
        mPrefs = getSharedPreferences(PREFS_NAME,0);
        // -1 marks a missing key, which is how a first launch is recognised.
        saveAppVersion = mPrefs.getInt(PREF_APP_VERSION_KEY,-1);
        Log.d("saveAppVersion",String.valueOf(saveAppVersion));
        Log.d("currentAppVersion",String.valueOf(currentAppVersionCode));

        //若versionCode相同則不動作
        if (currentAppVersionCode == saveAppVersion) {
            // Equal versions return before the commit below, so preferences stay unchanged.
            return;
        }
        else if(saveAppVersion == -1){// first use app
            // go SpalshActivity
            Intent mIntent = new Intent(MainActivity.this,SplashActivity.class);
            // The first launch opens SplashActivity and finishes this activity, but it still falls
            // through to store the current version, so the next call finds equal versions.
            MainActivity.this.startActivity(mIntent);
            MainActivity.this.finish();
        }
        else if(currentAppVersionCode>saveAppVersion)
        {// update verson
            // An upgrade starts the background request only when a network is up; offline, the
            // user only gets the dialog below.
            if(isNetworkAvailable()){
                // check data version at api.
                new VersionCheckTask().execute("http://203.0.113.10/wp-admin/admin-ajax.php?action=get_last_version&lang=tw");
            }
            else{
                // Dismisses a dialog that is still open so two dialogs do not stack.
                if(diag!= null && diag.isShowing()){
                    diag.dismiss();
                }
                /** 1. Instantiate an AlertDialog.Builder with its constructor */
                builder = new AlertDialog.Builder(this);
                /** 2. Chain together various setter methods to set the dialog characteristics */
                builder.setTitle(R.string.app_name);
                builder.setMessage(R.string.no_internet);
                builder.setNegativeButton("OK",new DialogCancelListener(MainActivity.this));
                /** 3. Get the AlertDialog from create() */
                diag = builder.create();
                diag.show();
            }
        }
        // Stores the current version whatever branch ran, so the upgrade branch fires once per
        // upgrade. For example, saved 3 and current 5 takes the upgrade path, writes 5, and the
        // next call returns at the equality test. A lower current version matches no branch but is
        // still stored.
        mPrefs.edit().putInt(PREF_APP_VERSION_KEY,currentAppVersionCode).commit();
    }

    // save app data version key
    public final String PREF_APP_VERSION_KEY = "app_version";
    public final String PREF_DATA_VERSION_KEY = "data_vesion";

    public String checkDataVersionUrl = "http://api.vendor.example/wp-admin/admin-ajax.php?action=get_last_version&lang=tw";

    private void checkDataVersion(){

        int saveDataVersion = 0;

        //get save version
        mPrefs = getSharedPreferences(PREFS_NAME,0);
        saveDataVersion = mPrefs.getInt(PREF_DATA_VERSION_KEY,-1);

    }

    /**
     * Fetches the URL given to execute() on a background thread and hands the body to
     * onPostExecute on the UI thread.
     */
    private class VersionCheckTask extends AsyncTask<String, String, String> {

        @Override
        public String doInBackground(String... parms) {
            // Stays null when the URL is malformed or any read fails, because both catch blocks
            // only print the stack trace.
            String result = null;
            HttpURLConnection httpComn = null;
            String urlText = parms[0];
            BufferedReader br = null;
            try {
                URL url = new URL(urlText);
                httpComn = (HttpURLConnection) url.openConnection();
                httpComn.connect();
                InputStream inputStream = httpComn.getInputStream();
                br = new BufferedReader(new InputStreamReader(inputStream));
                StringBuffer sb = new StringBuffer();
                String data = "";
                // readLine strips line terminators, so each line gets "\n" appended again; the
                // result is the body with every line ending in a newline, including the last.
                while ((data = br.readLine()) != null) {
                    sb.append(data + "\n");
                    Log.d("Version Response: ", "> " + data);
                }
                result = sb.toString();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs on success and on failure, so the connection is dropped and the reader
                // closed even after an exception.
                if (httpComn != null)
                    httpComn.disconnect();
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return result;
        }

        /**
         * Runs on the UI thread with the string from doInBackground; it only logs it, and
         * String.valueOf turns a failed fetch into the text "null".
         */
        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("VersionJsonTask","-----------------------------");
            Log.d("VersionJsonTask",String.valueOf(result));
            Log.d("VersionJsonTask","-----------------------------");
        }
    }

    // usb device params
    public final int              mVendorID   = 0x258a;
    public final int              mProductID  = 0x1004;

    // 'forceClaim' with the 'claimInterface'
    public boolean                forceClaim = true;

    /**
     * Registers mUsbReceiver before asking for any permission, so the asynchronous permission
     * reply cannot arrive before the receiver exists. It then walks every attached device, logs
     * the interfaces of the ones matching both ids, and sends a permission request for each match.
     * onDestroy unregisters the receiver.
     */
    private void usbInit(){


        mUsbManager = (UsbManager) getSystemService(Context.USB_SERVICE);// get usb service
        mPermissionIntent =  PendingIntent.getBroadcast(this, 0, new Intent(ACTION_USB_PERMISSION), 0);// get usb permission

        // register a broadcast receiver
        IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
        filter.addAction((TAGUSB));// 監聽USB狀態
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);// 設備拔出廣播
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);// 設備插入廣播
        registerReceiver(mUsbReceiver, filter);
        // The map is empty when nothing is attached; the loop is then skipped and no permission
        // request is made.
        HashMap<String, UsbDevice> usbDeviceList = mUsbManager.getDeviceList(); // get device list
        Iterator<UsbDevice> deviceIterator = usbDeviceList.values().iterator();

        Log.d("MainActivity","usbInit.....");


        UsbDevice device;
        UsbInterface usbInterface;

        while(deviceIterator.hasNext()){

            device = deviceIterator.next();
            Log.d("deviceInfo", "==================================================================");
            if(device.getProductId()==0x1004&&device.getVendorId()==0x258A) {
                Log.d("deviceInfo", device.toString());
                Log.d("deviceInfo", device.getProductId() + "---" + device.getVendorId());
                Log.d("deviceInfo", String.valueOf(device.getInterfaceCount()));

                for(int i =0;i<device.getInterfaceCount();i++){
                    System.out.println(device.getInterface(i).getEndpoint(0));
                }
                for(int i =0;i<device.getInterfaceCount();i++){
                    usbInterface = device.getInterface(i);
                    Log.d("deviceInfo",  "interfaceClass : " + usbInterface.getInterfaceClass());
                    Log.d("deviceInfo",  "interfaceSubClass : " + usbInterface.getInterfaceSubclass());
                    Log.d("deviceInfo",  "interfaceProtocol : " + usbInterface.getInterfaceProtocol());
                }
            }
            Log.d("deviceInfo", "==================================================================");
            // request permission for the matching device
            if(device.getProductId()==0x1004&&device.getVendorId()==0x258A) {
                Log.d("usbInit", device.toString());
                mUsbManager.requestPermission(device, mPermissionIntent);
            }

        }
    }

    /**
     * A field initializer, so the receiver exists before onCreate calls usbInit and registers it.
     */
    public final BroadcastReceiver mUsbReceiver = new UsbEventReceiver(this);

    /**
     * Needs eMassageDevice set and USB permission already granted. It opens the device and claims
     * interface 0, and after that sendCommand writes for real.
     */
    public final void setupDeviceCommunication() {
        final UsbInterface usbInterface = eMassageDevice.getInterface(0);
        usbInterface.getEndpoint(0);
        mUsbConnection = mUsbManager.openDevice(eMassageDevice);
        mUsbConnection.claimInterface(usbInterface, forceClaim);

    }

    /**
     * Needs mContext set and init already run, because the builders read mStrength and
     * mCountDownTime. Children are placed with top and left margins given as fractions of the
     * screen, and each builder adds its views to contentLayout in the order called, so later views
     * draw over earlier ones and the floating button ends up on top.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void initLayout(){

        contentLayout = new RelativeLayout(MainActivity.this);
        RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,// width
                RelativeLayout.LayoutParams.MATCH_PARENT);// height
        mParams.addRule(RelativeLayout.CENTER_VERTICAL);
        initModelRadioGroup();
        initCountDownLayout();
        initStrengthComponents();
        initCountDownCtrlComponents();
        initFloatingButton();
        contentLayout.setBackground(new ButtonDrawableFactory(mContext).createCircleBitmapDrawable());
        getWindow().setContentView(contentLayout,mParams);
    }


    /**
     * Passes timer service events to the UI thread through mHandler. The status is stored before
     * it is posted, so sendCommand sees it at once, and the status value itself becomes the
     * message code. Completion is reported with the same message used for device detachment.
     */
    public class TimerCallback implements UsbControlListener{

        @Override
        public void onStatusChanged(int status) {
            mCountDownTimerStatus = status;
            mHandler.sendEmptyMessage(status);
        }
        @Override
        public void onPaused() {
            mHandler.sendEmptyMessage(UiMessageHandler.MSG_SET_VALUE);
        }
        @Override
        public void onAppKill() {
            Log.d("MyCountDownListener", "app_kill");
            mHandler.sendEmptyMessage(UiMessageHandler.MSG_SET_APP_KILL);
        }
        @Override
        public void onCompleted() {
            mHandler.sendEmptyMessage(UiMessageHandler.MSG_SET_DEVICE_DETACHED);
        }
    }
    /**
     * Called by MixModeController while a mix mode (4 to 6) runs. Types 1 to 3 set mCmd[2] and
     * send it without changing mMode or the checked button; any other type is ignored.
     */
    private class ModeChangeListener implements ModeChangeCallback {
        @Override
        public void onModeChanged(int type) {
            if(type ==MODE_1){
                mCmd[2] = 0x01;
                sendCommand();
            }
            else if(type==MODE_2){
                mCmd[2] = 0x02;
                sendCommand();
            }
            else if(type==MODE_3){
                mCmd[2] = 0x03;
                sendCommand();
            }
        }
    }

    /**
     * This is the app.control class of the same simple name, not the inner ModeChangeListener
     * above, which is why the name is fully qualified.
     */
    public FlexRadioGroup.OnCheckedChangeListener modeBtnListener = new app.control.ModeChangeListener(this);


    /**
     * The group is 44/55 of the screen width with a left margin of 11/55/2, so it sits centred.
     * Each button is a third of that width and 1/19 of the screen height, and flex wrapping breaks
     * the six buttons into two rows. Integer math runs left to right: on a 1100 px wide screen the
     * group is 880 px, the margin 110 px, and each button 880/3 = 293 px. The LEFT, MIDDLE and
     * RIGHT backgrounds give each row a segmented look and match getRadioBtnSide.
     */
    private void initModelRadioGroup(){

        modeRadioGroup= new FlexRadioGroup(mContext);
        RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(
                ScreenUtils.screenWidth(mContext)*44/55,
                ScreenUtils.screenHeight(mContext)*2/19
        );
        mParams.setMargins(ScreenUtils.screenWidth(mContext)*11/55/2,ScreenUtils.screenHeight(mContext)*4/90,0,0);
        modeRadioGroup.setAlignItems(0);
        modeRadioGroup.setFlexWrap(1);
        modeRadioGroup.setLayoutParams(mParams);

        RadioButton radioBtn_1 = new RadioButton(getApplicationContext());

        RelativeLayout.LayoutParams mRadioParams1 = new RelativeLayout.LayoutParams(
                ScreenUtils.screenWidth(mContext)*44/55*1/3,
                ScreenUtils.screenHeight(mContext)*1/19
        );
        radioBtn_1.setId(R.id.mode_1);
        radioBtn_1.setText(R.string.modelRadioText1);
        radioBtn_1.setGravity(Gravity.CENTER);
        radioBtn_1.setTextColor(ScreenUtils.getColor(mContext,R.color.colorGreen));
        radioBtn_1.setLayoutParams(mRadioParams1);
        radioBtn_1.setBackground(new ButtonDrawableFactory(this).buildStateDrawable("LEFT"));
        radioBtn_1.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));

        RadioButton radioBtn_2 = new RadioButton(getApplicationContext());

        RelativeLayout.LayoutParams mRadioParams2 = new RelativeLayout.LayoutParams(
                ScreenUtils.screenWidth(mContext)*44/55*1/3,
                ScreenUtils.screenHeight(mContext)*1/19
        );
        mRadioParams2.addRule(RelativeLayout.RIGHT_OF,R.id.mode_1);
        radioBtn_2.setLayoutParams(mRadioParams2);
        radioBtn_2.setId(R.id.mode_2);
        radioBtn_2.setText(R.string.modelRadioText2);
        radioBtn_2.setGravity(Gravity.CENTER);
        // White text marks the default selection; every other mode button starts green.
        radioBtn_2.setTextColor(ScreenUtils.getColor(mContext,R.color.colorWhite)); // icon color :WHITE
        radioBtn_2.setBackground(new ButtonDrawableFactory(this).buildStateDrawable("MIDDLE"));
        radioBtn_2.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));

        RadioButton radioBtn_3 = new RadioButton(getApplicationContext());

        RelativeLayout.LayoutParams mRadioParams3 = new RelativeLayout.LayoutParams(
                ScreenUtils.screenWidth(mContext)*44/55*1/3,
                ScreenUtils.screenHeight(mContext)*1/19
        );
        mRadioParams3.addRule(RelativeLayout.RIGHT_OF,R.id.mode_2);
        radioBtn_3.setLayoutParams(mRadioParams3);
        radioBtn_3.setId(R.id.mode_3);
        radioBtn_3.setText(R.string.modelRadioText3);
        radioBtn_3.setGravity(Gravity.CENTER);
        radioBtn_3.setTextColor(ScreenUtils.getColor(mContext,R.color.colorGreen));
        radioBtn_3.setBackground(new ButtonDrawableFactory(this).buildStateDrawable("RIGHT"));
        radioBtn_3.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));

        RadioButton radioBtn_4 = new RadioButton(getApplicationContext());
        RelativeLayout.LayoutParams mRadioParams4 = new RelativeLayout.LayoutParams(
                ScreenUtils.screenWidth(mContext)*44/55*1/3,
                ScreenUtils.screenHeight(mContext)*1/19
        );
        radioBtn_4.setId(R.id.mode_4);
        radioBtn_4.setText(R.string.modelRadioText4);
        radioBtn_4.setGravity(Gravity.CENTER);
        radioBtn_4.setTextColor(ScreenUtils.getColor(mContext,R.color.colorGreen));
        radioBtn_4.setLayoutParams(mRadioParams4);
        radioBtn_4.setBackground(new ButtonDrawableFactory(this).buildStateDrawable("LEFT"));
        radioBtn_4.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));

        RadioButton radioBtn_5 = new RadioButton(getApplicationContext());
        RelativeLayout.LayoutParams mRadioParams5 = new RelativeLayout.LayoutParams(
                ScreenUtils.screenWidth(mContext)*44/55*1/3,
                ScreenUtils.screenHeight(mContext)*1/19
        );
        mRadioParams5.addRule(RelativeLayout.RIGHT_OF,R.id.mode_4);
        radioBtn_5.setLayoutParams(mRadioParams5);
        radioBtn_5.setId(R.id.mode_5);
        radioBtn_5.setText(R.string.modelRadioText5);
        radioBtn_5.setGravity(Gravity.CENTER);
        radioBtn_5.setTextColor(ScreenUtils.getColor(mContext,R.color.colorGreen));
        radioBtn_5.setBackground(new ButtonDrawableFactory(this).buildStateDrawable("MIDDLE"));
        radioBtn_5.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));

        RadioButton radioBtn_6 = new RadioButton(getApplicationContext());
        RelativeLayout.LayoutParams mRadioParams6 = new RelativeLayout.LayoutParams(
                ScreenUtils.screenWidth(mContext)*44/55*1/3,
                ScreenUtils.screenHeight(mContext)*1/19
        );
        mRadioParams6.addRule(RelativeLayout.RIGHT_OF,R.id.mode_5);
        radioBtn_6.setLayoutParams(mRadioParams6);
        radioBtn_6.setId(R.id.mode_6);
        radioBtn_6.setText(R.string.modelRadioText6);
        radioBtn_6.setGravity(Gravity.CENTER);
        radioBtn_6.setTextColor(ScreenUtils.getColor(mContext,R.color.colorGreen));
        radioBtn_6.setBackground(new ButtonDrawableFactory(this).buildStateDrawable("RIGHT"));
        radioBtn_6.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));

        modeRadioGroup.addView(radioBtn_1);
        modeRadioGroup.addView(radioBtn_2);
        modeRadioGroup.addView(radioBtn_3);
        modeRadioGroup.addView(radioBtn_4);
        modeRadioGroup.addView(radioBtn_5);
        modeRadioGroup.addView(radioBtn_6);

        // The listener is attached before the default selection is made.
        modeRadioGroup.setOnCheckedChangeListener(modeBtnListener);
        // default checked index 1
        modeRadioGroup.checkById(R.id.mode_2);
        contentLayout.addView(modeRadioGroup);

    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initCountDownLayout(){
        // countdown title text view
        AutoResizeTextView countdownTV = new AutoResizeTextView(mContext);
        // Centres horizontally by using a left margin of (55 - width share)/2 of the screen width:
        // 12/55 wide with 43/55/2 margin here, then 20/55 with 35/55/2 for the clock and 30/55
        // with 25/55/2 for the timer group.
        RelativeLayout.LayoutParams countdownParams = new RelativeLayout.LayoutParams(
                ScreenUtils.screenWidth(mContext)*12/55,
                ScreenUtils.screenHeight(mContext)*4/90);
        countdownParams.setMargins(ScreenUtils.screenWidth(mContext)*43/55/2,
                ScreenUtils.screenHeight(mContext)*22/90,0,0);
        countdownTV.setLayoutParams(countdownParams);
        countdownTV.setEllipsize(null);
        countdownTV.setText(R.string.countdownText);
        countdownTV.setGravity(Gravity.CENTER);
        countdownTV.setMaxLines(1);
        countdownTV.setTextSize(100);
        countdownTV.setTextColor(ScreenUtils.getColor(mContext, R.color.colorGrayDeep));


        // clock text view
        mClockTV = new AutoResizeTextView(mContext);
        RelativeLayout.LayoutParams mClockTVParams = new RelativeLayout.LayoutParams(
                ScreenUtils.screenWidth(mContext) * 20 / 55,
                ScreenUtils.screenHeight(mContext) * 10 / 90
        );
        mClockTVParams.setMargins(ScreenUtils.screenWidth(mContext)*35/55/2,
                ScreenUtils.screenHeight(mContext)*28/90,0,0);
        mClockTV.setLayoutParams(mClockTVParams);
        mClockTV.setEllipsize(null);
        mClockTV.setText(mCountDownTime);
        mClockTV.setGravity(Gravity.CENTER);
        mClockTV.setMaxLines(1);// must be setup max lines
        // The text size is derived from screen height, as the clock box height is, so the digits
        // scale with the display.
        mClockTV.setTextSize(ScreenUtils.screenHeight(mContext) * 8 / 90);
        mClockTV.setTextColor(ScreenUtils.getColor(mContext, R.color.colorGrayDeep));

        // time radio group
        timeRadioGroup = new RadioGroup(mContext);

        RelativeLayout.LayoutParams timeRGParams = new RelativeLayout.LayoutParams(
                ScreenUtils.screenWidth(mContext)*30/55,
                ScreenUtils.screenWidth(mContext)*10/90
        );
        timeRGParams.setMargins(ScreenUtils.screenWidth(mContext)*25/55/2,
                ScreenUtils.screenHeight(mContext)*42/90,0,0);
        timeRadioGroup.setLayoutParams(timeRGParams);
        timeRadioGroup.setOrientation(RadioGroup.HORIZONTAL);
        RadioButton radioBtn_1 = new RadioButton(this);
        RelativeLayout.LayoutParams mRadioParams = new RelativeLayout.LayoutParams(
                ScreenUtils.screenWidth(mContext)*30/55/3,
                ScreenUtils.screenWidth(mContext)*10/90
        );
        radioBtn_1.setLayoutParams(mRadioParams);
        radioBtn_1.setText(R.string.countdownBtn1);
        // Each button gets its own drawable instance. setBounds is required because
        // setCompoundDrawables draws with the bounds already set; the second argument places the
        // square icon, 3/55 of the screen width, above the text.
        Drawable leftDrawable = new ButtonDrawableFactory(mContext).buildOutlineStateDrawable();
        leftDrawable.setBounds(0, 0, ScreenUtils.screenWidth(mContext)*3/55, ScreenUtils.screenWidth(mContext)*3/55);
        radioBtn_1.setCompoundDrawables(null, leftDrawable, null, null);
        radioBtn_1.setGravity(Gravity.CENTER);
        radioBtn_1.setButtonDrawable(android.R.color.transparent);// set drawable invisible
        radioBtn_1.setBackgroundDrawable(null);
        radioBtn_1.setId(R.id.timerLeftBtnId);

        RadioButton radioBtn_2 = new RadioButton(this);
        RelativeLayout.LayoutParams mRadioParams2 = new RelativeLayout.LayoutParams(
                ScreenUtils.screenWidth(mContext)*30/55/3,
                ScreenUtils.screenWidth(mContext)*10/90
        );
        radioBtn_2.setLayoutParams(mRadioParams2);
        radioBtn_2.setText(R.string.countdownBtn2);
        Drawable middleDrawable = new ButtonDrawableFactory(mContext).buildOutlineStateDrawable();
        middleDrawable.setBounds(0, 0, ScreenUtils.screenWidth(mContext)*3/55, ScreenUtils.screenWidth(mContext)*3/55);
        radioBtn_2.setCompoundDrawables(null, middleDrawable, null, null);
        radioBtn_2.setGravity(Gravity.CENTER);
        radioBtn_2.setButtonDrawable(android.R.color.transparent);// set drawable invisible
        radioBtn_2.setBackgroundDrawable(null);
        radioBtn_2.setId(R.id.timerMiddleBtnId);

        RadioButton radioBtn_3 = new RadioButton(this);
        RelativeLayout.LayoutParams mRadioParams3 = new RelativeLayout.LayoutParams(
                ScreenUtils.screenWidth(mContext)*30/55/3,
                ScreenUtils.screenWidth(mContext)*10/90
        );
        radioBtn_3.setLayoutParams(mRadioParams3);
        radioBtn_3.setText(R.string.countdownBtn3);
        Drawable rightDrawable = new ButtonDrawableFactory(mContext).buildOutlineStateDrawable();
        rightDrawable.setBounds(0, 0, ScreenUtils.screenWidth(mContext)*3/55, ScreenUtils.screenWidth(mContext)*3/55);
        radioBtn_3.setCompoundDrawables(null, rightDrawable, null, null);
        radioBtn_3.setGravity(Gravity.CENTER);
        radioBtn_3.setButtonDrawable(android.R.color.transparent);// set drawable invisible
        radioBtn_3.setBackgroundDrawable(null);
        radioBtn_3.setId(R.id.timerRightBtnId);

        timeRadioGroup.addView(radioBtn_1);
        timeRadioGroup.addView(radioBtn_2);
        timeRadioGroup.addView(radioBtn_3);

        // Attached before check() below, and RadioGroup.check notifies the listener, so the
        // default middle choice runs timerBtnlListener just as a tap would.
        timeRadioGroup.setOnCheckedChangeListener(timerBtnlListener);
        timeRadioGroup.check(R.id.timerMiddleBtnId);

        contentLayout.addView(countdownTV);
        contentLayout.addView(mClockTV);
        contentLayout.addView(timeRadioGroup);

    }



    /**
     * The strength badge is a square 9/90 of the screen height, with text 3/5 of that: a 1800 px
     * tall screen gives a 180 px badge and 108 px text. The minus and plus buttons sit at 14/55
     * and 36/55 of the width, both at 66/90 of the height, on either side of the badge. The badge
     * shows mStrength as it is when this runs.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)// for background
    private  void initStrengthComponents(){

        int currentapiVersion = Build.VERSION.SDK_INT;

        mStrengthTV = new TextView(mContext);
        RelativeLayout.LayoutParams mStrengthTVParams = new RelativeLayout.LayoutParams(
                ScreenUtils.screenHeight(mContext) * 9 / 90,
                ScreenUtils.screenHeight(mContext) * 9 / 90
        );
        mStrengthTVParams.setMargins(ScreenUtils.screenWidth(mContext) * 46 / 55 / 2, ScreenUtils.screenHeight(mContext) * 60 / 90, 0, 0);
        mStrengthTV.setLayoutParams(mStrengthTVParams);
        mStrengthTV.setBackground(new ButtonDrawableFactory(mContext).createGrayDeepDrawable());
        mStrengthTV.setGravity(Gravity.CENTER);
        mStrengthTV.setTextColor(ScreenUtils.getColor(mContext, R.color.colorWhite));
        mStrengthTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.screenHeight(mContext) * 9 / 90 * 3 / 5);
        mStrengthTV.setText(String.valueOf(mStrength));

        mStrengthDecreaseTV = new TextView(mContext);
        RelativeLayout.LayoutParams mStrengthDecreaseTVParams = new RelativeLayout.LayoutParams(
                ScreenUtils.screenHeight(mContext) * 5 / 90,
                ScreenUtils.screenHeight(mContext) * 5 / 90
        );
        mStrengthDecreaseTVParams.setMargins(ScreenUtils.screenWidth(mContext) * 14 / 55, ScreenUtils.screenHeight(mContext) * 66 / 90, 0, 0);
        mStrengthDecreaseTV.setLayoutParams(mStrengthDecreaseTVParams);
        // setBackground exists only from API 16, so older systems get the deprecated
        // setBackgroundDrawable with the same drawable.
        if (currentapiVersion < Build.VERSION_CODES.JELLY_BEAN) {
            mStrengthDecreaseTV.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.minus_1));
        } else {
            mStrengthDecreaseTV.setBackground(mContext.getResources().getDrawable(R.drawable.minus_1));
        }
        mStrengthDecreaseTV.setOnClickListener(decreaseBtnListener);

        mStrengthIncreaseTV = new TextView(mContext);
        RelativeLayout.LayoutParams mStrengthIncreaseTVParams = new RelativeLayout.LayoutParams(
                ScreenUtils.screenHeight(mContext) * 5 / 90,
                ScreenUtils.screenHeight(mContext) * 5 / 90
        );
        mStrengthIncreaseTVParams.setMargins(ScreenUtils.screenWidth(mContext) * 36 / 55, ScreenUtils.screenHeight(mContext) * 66 / 90, 0, 0);
        mStrengthIncreaseTV.setLayoutParams(mStrengthIncreaseTVParams);
        if (currentapiVersion < Build.VERSION_CODES.JELLY_BEAN) {
            mStrengthIncreaseTV.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.plus));
        } else {
            mStrengthIncreaseTV.setBackground(mContext.getResources().getDrawable(R.drawable.plus));
        }
        mStrengthIncreaseTV.setOnClickListener(increaseBtnListener);

        // strength label
        AutoResizeTextView mStrengthTipTV = new AutoResizeTextView(mContext);
        RelativeLayout.LayoutParams mClockTVParams = new RelativeLayout.LayoutParams(
                ScreenUtils.screenWidth(mContext) * 6 / 55,
                ScreenUtils.screenHeight(mContext) * 4 / 90);
        mClockTVParams.setMargins(ScreenUtils.screenWidth(mContext) * 49 / 55 / 2, ScreenUtils.screenHeight(mContext) * 70 / 90, 0, 0);
        mStrengthTipTV.setLayoutParams(mClockTVParams);
        mStrengthTipTV.setEllipsize(null);
        mStrengthTipTV.setText(R.string.strength);
        mStrengthTipTV.setGravity(Gravity.CENTER);
        mStrengthTipTV.setMaxLines(1);
        mStrengthTipTV.setTextSize(ScreenUtils.screenHeight(mContext) * 4 / 90);

        mStrengthTipTV.setTextColor(ScreenUtils.getColor(mContext, R.color.colorGrayDeep));


        // DISPLAY COMPONTS
        contentLayout.addView(mStrengthTV);
        contentLayout.addView(mStrengthDecreaseTV);
        contentLayout.addView(mStrengthIncreaseTV);
        contentLayout.addView(mStrengthTipTV);
    }

    /**
     * The bar is full width and 12/90 of the screen height, with a top margin of 78/90, so it
     * reaches the bottom edge exactly (78 + 12 = 90). Each button is one third of the width.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void initCountDownCtrlComponents(){

        countdownCtrlRadioGroup = new RadioGroup(getApplicationContext());

        countdownCtrlRadioGroup.setOrientation(RadioGroup.HORIZONTAL);

        RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,// width
                ScreenUtils.screenHeight(mContext)*12/90);

        mParams.setMargins(0,ScreenUtils.screenHeight(mContext)*78/90,0,0);
        countdownCtrlRadioGroup.setLayoutParams(mParams);
        countdownCtrlRadioGroup.setBackground(new ButtonDrawableFactory(mContext).createBackgroundLayerDrawable());

        mStartBtn = new RadioButton(mContext);
        RelativeLayout.LayoutParams startBtnParams = new RelativeLayout.LayoutParams(
                ScreenUtils.screenWidth(mContext)/3,
                ScreenUtils.screenHeight(mContext)*12/90);

        mStartBtn.setLayoutParams(startBtnParams);

        mStartBtn.setButtonDrawable(android.R.color.transparent);// set drawable invisible

        mStartBtn.setBackground(new ButtonDrawableFactory(mContext).buildButtonStateDrawable("START"));

        mStartBtn.setId(R.id.countdownCtrlStartBtnId);

        mPauseBtn = new RadioButton(mContext);

        RelativeLayout.LayoutParams pauseBtnParams = new RelativeLayout.LayoutParams(
                ScreenUtils.screenWidth(mContext)/3,
                ScreenUtils.screenHeight(mContext)*12/90);

        mPauseBtn.setLayoutParams(pauseBtnParams);
        mPauseBtn.setButtonDrawable(android.R.color.transparent);// set drawable invisible
        // The pause button carries the STOP drawable and the countdownCtrlStopBtnId id, while
        // mStopBtn carries RESET and countdownCtrlResetBtnId; CountdownControlListener works from
        // these ids, not from the field names.
        mPauseBtn.setBackground(new ButtonDrawableFactory(mContext).buildButtonStateDrawable("STOP"));


        mPauseBtn.setId(R.id.countdownCtrlStopBtnId);

        mStopBtn = new RadioButton(mContext);

        RelativeLayout.LayoutParams stopBtnParams = new RelativeLayout.LayoutParams(
                ScreenUtils.screenWidth(mContext)/3,
                ScreenUtils.screenHeight(mContext)*12/90
        );
        mStopBtn.setLayoutParams(stopBtnParams);

        mStopBtn.setButtonDrawable(android.R.color.transparent);// set drawable invisible

        mStopBtn.setBackground(new ButtonDrawableFactory(mContext).buildButtonStateDrawable("RESET"));

        mStopBtn.setId(R.id.countdownCtrlResetBtnId);

        // check DISPLAY ORDER
        countdownCtrlRadioGroup.addView(mPauseBtn);
        countdownCtrlRadioGroup.addView(mStartBtn);
        countdownCtrlRadioGroup.addView(mStopBtn);

        // IMPORTANCE !!!!!
        countdownCtrlRadioGroup.check(R.id.countdownCtrlStopBtnId);

        // Attached after the initial check(), so selecting the pause button at startup does not
        // reach countdownBtnListener.
        countdownCtrlRadioGroup.setOnCheckedChangeListener(countdownBtnListener);

        contentLayout.addView(countdownCtrlRadioGroup);
    }

    public View.OnClickListener      floatingBtnListener = new AcupointOpenListener(this);

    /**
     * Pins the button to the bottom right with a bottom margin of 9/90 of the screen height;
     * onActivityResult calls show() on it again when the expected result returns.
     */
    private void initFloatingButton(){

        mActionButton = new ActionButton(mContext);

        mActionButton.setButtonColor(ScreenUtils.getColor(mContext,R.color.colorPeach));

        RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,// width
                RelativeLayout.LayoutParams.WRAP_CONTENT);// height

        mParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mParams.bottomMargin = ScreenUtils.screenHeight(mContext)*9/90;
        mActionButton.setLayoutParams(mParams);
        mActionButton.setImageResource(R.drawable.info_1);
        mActionButton.setImageSize(mContext.getResources().getDimension(R.dimen.acupoint_img_size));
        mActionButton.setShowAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fab_jump_from_right));
        mActionButton.setHideAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fab_jump_to_right));
        mActionButton.setOnClickListener(floatingBtnListener);

        contentLayout.addView(mActionButton);
    }

    /**
     * Must run before initLayout, because the layout reads mStrength and mCountDownTime and the
     * listeners it attaches change mCmd. With the defaults, the buffer is logged as "0x05 0x76
     * 0x02 0x00 0x02 0x03 ".
     */
    private void
    init(){

        mStrength = 2;// default value
        mCountDownTime ="20:00";
        mMixModeContoller = MixModeController.getInstance();
        mMixModeContoller.setChangeListener(new ModeChangeListener());
        /*********************** 將儲位cmd[0]~[5]的參數做設定 ***********************/
        //1、起始符號固定~~
        //2、裝置代號
        //3''的數值為模式設定::1~6，共6個模式~~~(預設是2)
        //4、第三部份跳脫碼，這邊不用設定啦~
        //5、mStrength初始值為2
        //6、結束符號固定&&
        mCmd = new byte[6];
        mCmd[0] = 0x05;
        mCmd[1] = 0x76;
        mCmd[2] = 0x02;
        mCmd[3] = 0x00;
        mCmd[4] = intToByte(mStrength);
        mCmd[5] = 0x03;

        Log.d("Command Init",toStringComd());
    }



    /**
     * Pads to at least two digits: 5 gives "05" and 123 stays "123".
     */
    private  String  formateNumber(int num)
    {
        //==================給兩位小時、分鐘顯示的數字=00~~~
        return String.format("%02d",num);
    }

    /**
     * Whole minutes come first and the rest becomes seconds, with any fraction dropped. For
     * example, 1,234,567 ms gives 20 minutes with 34,567 ms left, which becomes "20:34", and
     * 59,999 ms gives "00:59". Hours are not split out, so 3,600,000 ms gives "60:00".
     */
    public final String formateTimer(long millis){
        int   minutes = 0;
        if(millis>=60000 ){
            minutes = (int)(millis / (1000*60));
            millis = millis - (minutes * 1000 *60);
        }
        int seconds = (int) (millis / 1000);
        return formateNumber(minutes)+":"+formateNumber(seconds);
    }

    // countdown length in milliseconds for the selected time text
    public final long getCountDownTimeLong(){
        // Any text other than the three listed values leaves 0. For example, "20:00" with isTest
        // false gives 1,200,000.
        long millis = 0;
        if(mCountDownTime == "10:00"){
            millis = 600000;
        }
        else if(mCountDownTime == "20:00"){
            millis = isTest ? 20000 : 1200000;
        }
        else if(mCountDownTime == "30:00"){
            millis = isTest ? 70000 : 1800000;
        }
        return millis;
    }

    /**
     * Keeps the low 8 bits: 12 becomes 0x0C, 256 becomes 0x00, and 200 becomes the signed byte -56
     * (0xC8).
     */
    public final byte intToByte(int i){
        return  (byte)(i&0xff);
    }

    /**
     * Always sends all six bytes, so mode and strength go out together whichever one changed; the
     * request arguments are the same on every call and only mCmd varies. Without a connection it
     * only logs, and with timer status 0 it sends nothing.
     */
    public final void sendCommand(){

        if(mUsbConnection !=null){
            Log.d("Send command","MainActivity sendCommand()");
            // this command will direct send
            if(mCountDownTimerStatus != 0) {

                mUsbConnection.controlTransfer(0x21, 9, 0x301, 0x100, mCmd, mCmd.length, 0);
                Log.d("Command Send", toStringComd());
            }
        }else {
            Log.d("sendCommand", "on Test !!!!!!!!!!!!!!!!!" + toStringComd());
        }
    }
    /**
     * Disables each timer button but leaves the group visible; unLockTimeRadioGroup turns every
     * button back on.
     */
    public final void lockTimeRadioGroup(){
        for(int i=0 ;i<timeRadioGroup.getChildCount();i++)
        {
            timeRadioGroup.getChildAt(i).setEnabled(false);
        }
    }
    public final void unLockTimeRadioGroup(){
        for(int i=0 ;i<timeRadioGroup.getChildCount();i++)
        {
            timeRadioGroup.getChildAt(i).setEnabled(true);
        }
    }



    /**
     * Formats each byte as 0x%02X followed by a space; a negative byte still prints as two hex
     * digits, so -56 prints as "0xC8".
     */
    public final String  toStringComd(){
        // for debug
        String tmp = "";
        for(int i=0;i<mCmd.length;i++)
        {
            String hex = String.format("0x%02X",mCmd[i]);
            tmp +=hex+" ";
        }
        return tmp;
    }

    /**
     * Like the other listener fields, this is created during construction, so it exists before
     * onCreate attaches it to a view.
     */
    public View.OnClickListener        increaseBtnListener = new StrengthUpListener(this);

    public View.OnClickListener        decreaseBtnListener = new StrengthDownListener(this);

    /**
     * Modes 1 to 3 reset the mix controller, set mCmd[2] and send at once. Modes 4 to 6 only hand
     * control to the controller, which later sends through ModeChangeListener. An id that is not
     * one of the six changes nothing.
     */
    public final void    setMode(int checkedId){
        if(checkedId ==R.id.mode_1)
        {
            mMode = MODE_1;
            mMixModeContoller.reset();
            mCmd[2] = 0x01;
            sendCommand();
        }
        else if(checkedId ==R.id.mode_2)
        {
            mMode=MODE_2;
            mMixModeContoller.reset();
            mCmd[2] = 0x02;
            sendCommand();
        }
        else if(checkedId ==R.id.mode_3)
        {
            mMode=MODE_3;
            mMixModeContoller.reset();
            mCmd[2] = 0x03;
            sendCommand();
        }
        else if(checkedId ==R.id.mode_4)
        {
            mMode=MODE_4;
            mMixModeContoller.switchMode(MODE_4);
        }
        else if(checkedId ==R.id.mode_5)
        {
            mMode=MODE_5;
            mMixModeContoller.switchMode(MODE_5);
        }
        else if(checkedId ==R.id.mode_6)
        {
            mMode=MODE_6;
            mMixModeContoller.switchMode(MODE_6);
        }

    }

    /**
     * TimerCallback posts its status and event codes to this handler, which receives this
     * activity.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new UiMessageHandler(this);

    /**
     * Returns the same side strings used when the buttons were built, or null for any other id.
     */
    private String getRadioBtnSide(int id){
        String side = null;
        switch (id){
            case R.id.mode_1:
                side = "LEFT";
                break;
            case R.id.mode_4:
                side = "LEFT";
                break;
            case R.id.mode_2:
                side = "MIDDLE";
                break;
            case R.id.mode_5:
                side = "MIDDLE";
                break;
            case R.id.mode_3:
                side = "RIGHT";
                break;
            case R.id.mode_6:
                side = "RIGHT";
                break;
            default:
                break;
        }
        return side;
    }

    /**
     * The button whose id matches gets white text and the FOCUSED segment; every other child gets
     * green text and the DEFAULT segment. The else branch casts every child, so the group must
     * hold only RadioButtons.
     */
    public final void setModeRadioBtnStatus(FlexRadioGroup radioGroup, int id){
        for (int i = 0; i < radioGroup.getChildCount(); i++) {

            if(id == radioGroup.getChildAt(i).getId()){
                RadioButton radioButton = radioGroup.findViewById(id);
                radioButton.setTextColor(ScreenUtils.getColor(mContext,R.color.colorWhite));
                // change background
                String side = getRadioBtnSide(radioGroup.getChildAt(i).getId());
                Drawable bg = new ButtonDrawableFactory(mContext).createSegmentDrawable(side,"FOCUSED");
                radioButton.setBackground(bg);
            }
            else{
                RadioButton radioButton = (RadioButton) radioGroup.getChildAt(i);
                radioButton.setTextColor(ScreenUtils.getColor(mContext,R.color.colorGreen));
                String side = getRadioBtnSide(radioGroup.getChildAt(i).getId());
                radioButton.setBackground(new ButtonDrawableFactory(mContext).createSegmentDrawable(side,"DEFAULT"));

            }
        }
    }

    public RadioGroup.OnCheckedChangeListener          timerBtnlListener = new TimerRadioChangeListener(this);


    public RadioGroup.OnCheckedChangeListener          countdownBtnListener = new CountdownControlListener(this);

    /**
     * Starts the service first so it keeps running after an unbind, then binds through
     * mStickyServiceConnection to get a reference; the null check stops a second start and bind.
     */
    private void startStickyService(){

        if(mStickyService ==null )
        {
            Log.d("MainActivity", "startStickyService");
            // launch service
            Intent intent2 = new Intent(this, StickyService.class);
            startService(intent2);
            // bind to service
            bindService(intent2,mStickyServiceConnection, Context.BIND_AUTO_CREATE);
        }
        else{
            Log.d("MainActivity", "mStickyService = null");
        }
    }
    /**
     * Same start-then-bind pattern as startStickyService, with the timer connection.
     */
    private void startCountDownService(){
        if(myCountDownTimerService ==null)
        {
            Log.d("MainActivity","startCountDownService");
            // launch service
            Intent intent2 = new Intent(this, MyCountDownTimerService.class);
            startService(intent2);
            // bind to service
            bindService(intent2,mTimerServiceConnection, Context.BIND_AUTO_CREATE);
        }
    }
    /**
     * Stops and unbinds only while a bound reference exists.
     */
    private void stopStickyService(){
        if(mStickyService !=null)
        {
            Log.d("MainActivity","stopStickyService");
            // stop the service
            Intent intent2 = new Intent(this, StickyService.class);
            stopService(intent2);
            unbindService(mStickyServiceConnection);

        }
        else{
            Log.d("MainActivity","stopStickyService  null");
        }
    }
    private void stopCountDownService(){
        if(myCountDownTimerService !=null )
        {
            Log.d("MainActivity","stopCountDownService");
            // stop the service
            Intent intent2 = new Intent(this, MyCountDownTimerService.class);
            stopService(intent2);
            unbindService(mTimerServiceConnection);

        }
        else{
            Log.d("MainActivity","stopCountDownService myCountDownTimerService null");
        }
    }


    /**
     * Both connections receive this activity.
     */
    public ServiceConnection mTimerServiceConnection    = new TimerServiceConnection(this);

    public ServiceConnection mStickyServiceConnection  = new StickyServiceConnection(this);


    //////////////////LIFECYCLE
    @Override
    public void onBackPressed() {
        // back press disabled
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("onResume", "onResume - get device");
        // Reads the extra again on every resume; getParcelableExtra returns null when the
        // launching intent carries no "device" extra.
        eMassageDevice = getIntent().getParcelableExtra("device");
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Undoes the registration made in usbInit, then releases the wake lock, stops and unbinds
        // both services, and finally releases interface 0 and closes the USB connection if one was
        // opened.
        unregisterReceiver(mUsbReceiver);

        releaseWakeLock();
        stopService(new Intent(this, StickyService.class));
        unbindService(mStickyServiceConnection);

        stopService(new Intent(this, MyCountDownTimerService.class));
        unbindService(mTimerServiceConnection);

        if (mUsbConnection != null) {
            mUsbConnection.releaseInterface(eMassageDevice.getInterface(0));
            mUsbConnection.close();
        }
    }



    /**
     * @return true if any of the listed network types is connected
     */
    public boolean isNetworkAvailable() {

        // Checks the listed types in order and returns true at the first one whose state is
        // CONNECTED; getNetworkInfo gives null for types the device lacks, and those are skipped.
        int[] networkTypes =
                {
                        ConnectivityManager.TYPE_BLUETOOTH,
                        ConnectivityManager.TYPE_DUMMY,
                        ConnectivityManager.TYPE_ETHERNET,
                        ConnectivityManager.TYPE_MOBILE,
                        ConnectivityManager.TYPE_MOBILE_DUN,
                        ConnectivityManager.TYPE_MOBILE_HIPRI,
                        ConnectivityManager.TYPE_MOBILE_MMS, // 彩信
                        ConnectivityManager.TYPE_MOBILE_SUPL,
                        ConnectivityManager.TYPE_VPN,
                        ConnectivityManager.TYPE_WIFI,
                        ConnectivityManager.TYPE_WIMAX
                };
        try {
            ConnectivityManager connectivityManager =(ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            for (int netWorkType : networkTypes) {
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(netWorkType);
                if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        } catch (Exception e) {
            // Any failure, including mContext not being set yet, is reported as no network.
            return false;
        }
        return false;
    }


    /************************ LIFECYCLE ***************************/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//隱藏頂部訊號欄
        // 螢幕不自動休眠要務
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        acquireWakeLock();

        // Must be set before initLayout and isNetworkAvailable, which both read mContext.
        mContext = MainActivity.this;

        mApp  = (MyApp) this.getApplication();

        // Registers mUsbReceiver and asks for USB permission; the grant arrives later as a
        // broadcast.
        usbInit();

        init();

        // Runs after init so the views can show the default strength and countdown text.
        initLayout();

        // The services are started after the layout exists, so the connection callbacks find the
        // views in place.
        startStickyService();

        startCountDownService();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Hides the soft keyboard using the focused view's window token, or a fresh View's token
        // when nothing has focus. Android calls this only for configuration changes the activity
        // declares it handles itself.
        super.onConfigurationChanged(newConfig);
        // close soft-keyboard
        InputMethodManager manager = ((InputMethodManager)
                this.getSystemService(Activity.INPUT_METHOD_SERVICE));
        if (((Activity) mContext).getCurrentFocus() != null)
            manager.hideSoftInputFromWindow(((Activity) mContext).getCurrentFocus().getWindowToken(),
                    0);
        else {
            manager.hideSoftInputFromWindow(new View((Activity) mContext).getWindowToken(),
                    0);
        }
    }

    /**
     * The launched activity must return result code 101 to request code 1 for the floating button
     * to reappear.
     */
    public final int RESULT_CODE = 101, REQUEST_CODE = 1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request or result code leaves the button as it is.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE) {
            mActionButton.show();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /************************ LIFECYCLE ***************************/
}
