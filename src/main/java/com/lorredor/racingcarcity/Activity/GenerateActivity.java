/*
 * Opens a QR code generator screen and puts into its container the form fragment that matches the
 * requested kind, such as calendar, contact, Wi-Fi or plain text. A new code arrives as a type
 * string in the intent; an existing code to edit arrives instead as its content, its list of
 * fields and its id, and the type of the first field picks the form. If nothing matches, no
 * fragment is loaded and the container stays empty.
 */
package com.lorredor.racingcarcity.Activity;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lorredor.racingcarcity.Fragment.GenCalendarFragment;
import com.lorredor.racingcarcity.Fragment.GenContactFragment;
import com.lorredor.racingcarcity.Fragment.GenEmailFragment;
import com.lorredor.racingcarcity.Fragment.GenGeoFragment;
import com.lorredor.racingcarcity.Fragment.GenLinkFragment;
import com.lorredor.racingcarcity.Fragment.GenPhoneFragment;
import com.lorredor.racingcarcity.Fragment.GenSMSFragment;
import com.lorredor.racingcarcity.Fragment.GenTextFragment;
import com.lorredor.racingcarcity.Fragment.GenWifiFragment;
import com.lorredor.racingcarcity.R;
import com.lorredor.racingcarcity.Util.Config;
import com.lorredor.racingcarcity.Util.Field;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.List;

public class GenerateActivity extends AppCompatActivity {
    InterstitialAd interstitial;
    /**
     * Log tag built from the runtime class name, giving "my_GenerateActivity" here.
     */
    String TAG = "my_"+ getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generate);

        String type = getIntent().getStringExtra(Config.QR_TYPE);
        // The intent must carry extras, since the bundle is read without a null check before any
        // branch runs.
        Bundle bundle = getIntent().getExtras();
        String content = bundle.getString(Config.QR_CONTENT);
        Log.d(TAG, "onCreate: "+content);
        List<Field> fields = (List<Field>)bundle.getSerializable(Config.LIST_FIELD);
        // getLong yields 0 when the key is absent, so a new-code intent still reaches this line
        // without an id.
        Long id = bundle.getLong(Config.ID);
        // After a re-creation the fragment manager has already restored the open screen with what
        // was typed, so no new one replaces it.
        if (savedInstanceState != null) return;
        // A type string takes priority: when it is present the edit branch is never tried, even if
        // content and fields were also sent.
        if (type != null) {
            if (type.equals(Config.CALENDAR)) {
                loadFragment(new GenCalendarFragment());
            } else if (type.equals(Config.CONTACT)) {
                loadFragment(new GenContactFragment());
            } else if (type.equals(Config.EMAIL)) {
                loadFragment(new GenEmailFragment());
            } else if (type.equals(Config.GEO)) {
                loadFragment(new GenGeoFragment());
            } else if (type.equals(Config.LINK)) {
                loadFragment(new GenLinkFragment());
            } else if (type.equals(Config.PHONE)) {
                loadFragment(new GenPhoneFragment());
            } else if (type.equals(Config.SMS)) {
                loadFragment(new GenSMSFragment());
            } else if (type.equals(Config.TEXT)) {
                loadFragment(new GenTextFragment());
            } else if (type.equals(Config.WIFI)) {
                loadFragment(new GenWifiFragment());
            }
        } else if(content!=null && fields!=null && id!=null) {
            // The field list must hold at least one entry, since only the first field's type
            // chooses the form; these fragments receive the saved content, all the fields and the
            // id so the form can be filled in for editing.
            if (fields.get(0).getType().equals(Config.CALENDAR)) {
                loadFragment(new GenCalendarFragment(content, fields, id));
            } else if (fields.get(0).getType().equals(Config.CONTACT)) {
                loadFragment(new GenContactFragment(content, fields, id));
            } else if (fields.get(0).getType().equals(Config.EMAIL)) {
                loadFragment(new GenEmailFragment( content, fields, id));
            } else if (fields.get(0).getType().equals(Config.GEO)) {
                loadFragment(new GenGeoFragment(content, fields, id));
            } else if (fields.get(0).getType().equals(Config.LINK)) {
                loadFragment(new GenLinkFragment( content, fields, id));
            } else if (fields.get(0).getType().equals(Config.PHONE)) {
                loadFragment(new GenPhoneFragment( content, fields, id));
            } else if (fields.get(0).getType().equals(Config.SMS)) {
                loadFragment(new GenSMSFragment( content, fields,id));
            } else if (fields.get(0).getType().equals(Config.TEXT)) {
                loadFragment(new GenTextFragment( content, fields,id));
            } else if (fields.get(0).getType().equals(Config.WIFI)) {
                loadFragment(new GenWifiFragment( content, fields,id));
            }
        }
    }


    public void loadFragment(Fragment fragment){
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment already sits in the layout_generate container, so at
        // most one form is shown.
        fragmentTransaction.replace(R.id.layout_generate,fragment);
        // The transaction is not added to the back stack, so pressing back leaves the activity
        // instead of returning to an empty container.
        fragmentTransaction.commit();
    }
}
