package com.lorredor.racingcarcity.Util;

/**
 * Keys, codes and switches shared by the screens. The type names are also shown as list titles and
 * as the first line of shared text.
 */
public class Config {
    // QR types
    public static final String CALENDAR = "Calendar";
    public static final String CONTACT = "Contact";
    public static final String EMAIL = "Email";
    public static final String GEO = "Geo";
    public static final String LINK = "URL";
    public static final String PHONE = "Phone";
    public static final String SMS = "SMS";
    public static final String TEXT = "Text";
    public static final String WIFI = "Wifi";

    // Intent and Bundle keys
    public static final String QR_TYPE = "qr_type";
    public static final String QR_CONTENT = "qr_content";
    public static final String LIST_FIELD = "list_field";
    public static final String ID = "id";
    public static final String ENTITY = "entity";

    // Request codes
    public static final int CAMERA_PERMISSION = 100;
    public static final int REQUEST_GALLERY = 101;
    public static final int SAVE_QR = 102;
    public static final int SHARE_QR = 103;

    // Interstitial counter, kept under KEY_COUNT_INTER in the MY_PREF preferences
    public static final String MY_PREF = "my_pref";
    public static final String KEY_COUNT_INTER = "count_inter";
    public static long COUNT_INTER = 0;

    // Switches: no screen of the app changes them
    public static boolean VIBRATION = true;
    public static boolean SOUND = true;
    public static boolean CLIPBOARD = true;
    public static boolean TO_WEBSITE = false;
}
