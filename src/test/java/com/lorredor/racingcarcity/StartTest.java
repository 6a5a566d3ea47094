package com.lorredor.racingcarcity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lorredor.racingcarcity.Activity.MainActivity;
import com.lorredor.racingcarcity.Fragment.GenerateFragment;
import com.lorredor.racingcarcity.Fragment.HistoryFragment;
import com.lorredor.racingcarcity.Fragment.ScannerFragment;

import org.junit.Test;

public class StartTest extends AppTest {

    @Test
    public void launcherOpensScannerAndEachSectionOpensItsFragment() {
        MainActivity activity = startApp().get();
        assertTrue(shown(activity) instanceof ScannerFragment);

        BottomNavigationView navigation = activity.findViewById(R.id.bottom_navigation);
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

    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.layout_main);
    }
}
