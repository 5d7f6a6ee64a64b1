/*
 * Application object that the activities cast from getApplication to read the device's country for
 * locale-specific layout. It also reacts when a hardware keyboard is attached.
 */
package com.developer.cd432rs.eMassage;

import android.app.Application;
import android.content.res.Configuration;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.util.Locale;

public class MyApp extends Application {
    public String TAG = "MyApp";

    /**
     * Returns the lowercase country code for TW, CN, KR and VN and "other" for every other
     * country; a device set to KR gives "kr".
     */
    public String getLocaleCode() {
        String mLocate = getResources().getConfiguration().locale.getCountry();
        Log.d("getLocate",mLocate);
        if (mLocate.equals("TW") || mLocate.equals("CN") || mLocate.equals("KR") || mLocate.equals("VN")) {
            return mLocate.toLowerCase();
        } else {
            return "other";
        }
    }

    /**
     * Only TW and CN count as home locales, so KR, VN and every other country return true. The
     * check reads the country, not the language.
     */
    public boolean isOverseasLocale() {
        Locale deviceLocale = getResources().getConfiguration().locale;
        if (deviceLocale.getCountry().equals("TW") || deviceLocale.getCountry().equals("CN")) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.v(TAG, "onConfigurationChanged");
        // a hardware keyboard is available
        if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // Opening the picker lets the user switch input method right away, and the long toast
            // asks them to turn the physical keyboard off.
            imm.showInputMethodPicker();
            Toast.makeText(this,
                    "Barcode Scanner detected. Please turn OFF Hardware/Physical keyboard to enable softkeyboard to function.",
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.v(TAG, "onCreate");
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Log.v(TAG, "onTerminate !!!");
    }
}
