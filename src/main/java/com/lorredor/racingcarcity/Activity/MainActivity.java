/*
 * Hosts the app's three top-level screens in one container. The bottom navigation listener maps
 * each menu id to a new fragment instance and passes it to loadFragment, which swaps it into
 * layout_main through a fragment transaction. On a first start onCreate loads the scanner fragment
 * directly. After recreation the fragment manager restores whatever was showing, so onCreate must
 * not load a fragment again.
 */
package com.lorredor.racingcarcity.Activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lorredor.racingcarcity.Fragment.GenerateFragment;
import com.lorredor.racingcarcity.Fragment.HistoryFragment;
import com.lorredor.racingcarcity.Fragment.ScannerFragment;
import com.lorredor.racingcarcity.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;

/**
 * The launcher: a bottom navigation with Scanner, Generate and History, each showing its fragment
 * in layout_main. It opens on Scanner.
 */
public class MainActivity extends AppCompatActivity {
    BottomNavigationView bottomNavigation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        bottomNavigation = findViewById(R.id.bottom_navigation);
        bottomNavigation.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                if (item.getItemId() == R.id.nav_scanner) {
                    loadFragment(new ScannerFragment());
                } else if (item.getItemId() == R.id.nav_generate) {
                    loadFragment(new GenerateFragment());
                } else if (item.getItemId() == R.id.nav_history) {
                    loadFragment(new HistoryFragment());
                }
                // Returning true for every id, including unmatched ones, lets the navigation bar
                // show the tapped item as selected.
                return true;
            }
        });
        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            loadFragment(new ScannerFragment());
        }
    }

    /**
     * Replaces the fragment in layout_main, as GenerateActivity.loadFragment does.
     */
    public void loadFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.layout_main, fragment);
        // The transaction is not added to the back stack, so Back leaves the activity rather than
        // returning to the previous tab. commit runs asynchronously and throws if it is called
        // after the activity state has been saved.
        fragmentTransaction.commit();
    }
}
