package com.lorredor.racingcarcity.Util;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;

/**
 * The application named in the manifest. Ads are not served here (see stubs/): showInter only
 * counts the navigations after which an interstitial would be shown.
 */
public class MyApplication extends Application {

    /**
     * Counts one navigation in Config.COUNT_INTER and stores the count under
     * Config.KEY_COUNT_INTER in the Config.MY_PREF preferences.
     */
    public void showInter(Activity activity) {
        SharedPreferences sharedPreferences = getSharedPreferences(Config.MY_PREF, MODE_PRIVATE);
        Config.COUNT_INTER = sharedPreferences.getLong(Config.KEY_COUNT_INTER, 0) + 1;
        sharedPreferences.edit().putLong(Config.KEY_COUNT_INTER, Config.COUNT_INTER).apply();
    }
}
