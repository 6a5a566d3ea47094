/*
 * Robolectric tests that start MainActivity through AppTest's startApp, drive its bottom
 * navigation and check which fragment fills layout_main after each selection, plus how a stored
 * interstitial counter changes as items are opened. Each selection or click is followed by idle()
 * so queued fragment transactions and dialogs finish before the assertions read them.
 */
package com.lorredor.racingcarcity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lorredor.racingcarcity.Activity.MainActivity;
import com.lorredor.racingcarcity.Fragment.GenerateFragment;
import com.lorredor.racingcarcity.Fragment.HistoryFragment;
import com.lorredor.racingcarcity.Fragment.ScannerFragment;
import com.lorredor.racingcarcity.Util.Config;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class StartTest extends AppTest {

    @Test
    public void launcherOpensScannerAndEachSectionOpensItsFragment() {
        MainActivity activity = startApp().get();
        assertTrue(shown(activity) instanceof ScannerFragment);

        BottomNavigationView navigation = activity.findViewById(R.id.bottom_navigation);
        // Three menu entries, one for each fragment switched to below.
        assertEquals(3, navigation.getMenu().size());
        navigation.setSelectedItemId(R.id.nav_generate);
        idle();
        assertTrue(shown(activity) instanceof GenerateFragment);
        navigation.setSelectedItemId(R.id.nav_history);
        idle();
        assertTrue(shown(activity) instanceof HistoryFragment);
        navigation.setSelectedItemId(R.id.nav_scanner);
        idle();
        assertTrue(shown(activity) instanceof ScannerFragment);
    }

    @Test
    public void eachNavigationIsCountedForTheInterstitial() {
        SharedPreferences preferences = app.getSharedPreferences(Config.MY_PREF, 0);
        // Seeding the count at 5 makes the later assertion of 7 pin how many increments the
        // launch, navigation and two dialog picks add together.
        preferences.edit().putLong(Config.KEY_COUNT_INTER, 5).commit();
        MainActivity activity = startApp().get();
        BottomNavigationView navigation = activity.findViewById(R.id.bottom_navigation);
        navigation.setSelectedItemId(R.id.nav_generate);
        idle();

        pickInDialog(activity, R.id.layout_gen_phone);
        pickInDialog(activity, R.id.layout_gen_geo);
        assertEquals(7, preferences.getLong(Config.KEY_COUNT_INTER, 0));
        // COUNT_INTER is static and outlives the activity, so zeroing it shows that reopening the
        // generate section sets it to match the stored 7.
        Config.COUNT_INTER = 0;
        navigation.setSelectedItemId(R.id.nav_history);
        navigation.setSelectedItemId(R.id.nav_generate);
        idle();
        assertEquals(7, Config.COUNT_INTER);
    }

    /**
     * Opens the generate dialog with the floating button, then clicks the given row in the newest
     * dialog; the first idle() lets that dialog appear before it is looked up.
     */
    private static void pickInDialog(MainActivity activity, int row) {
        activity.findViewById(R.id.fab_generate).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(row).performClick();
        idle();
    }

    /**
     * Returns the fragment now placed in the layout_main container.
     */
    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.layout_main);
    }
}
