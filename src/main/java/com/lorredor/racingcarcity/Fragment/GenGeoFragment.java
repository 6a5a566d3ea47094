/*
 * Collects a latitude and longitude, saves them as a geo record and passes a "geo:" QR payload to
 * GeneratedFragment. onCreateView picks one of three paths from the constructor state. With preset
 * content, fields and id it goes straight to the result screen; with only an id it loads that
 * record for editing; otherwise the form starts empty. Two text watchers keep the length labels
 * current and enable the generate button only while both boxes hold text. The click handler
 * updates or inserts the record, and openGeneratedFragment then swaps the result screen into the
 * generate container.
 */
package com.lorredor.racingcarcity.Fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorredor.racingcarcity.Database.AppDatabase;
import com.lorredor.racingcarcity.Database.Entity.Geo;
import com.lorredor.racingcarcity.R;
import com.lorredor.racingcarcity.Util.Config;
import com.lorredor.racingcarcity.Util.Field;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class GenGeoFragment extends Fragment {
    String TAG = "my_" + getClass().getSimpleName();
    EditText edtLat;
    EditText edtLng;
    Button btnGenGeo;
    TextView txtCountLat;
    TextView txtCountLng;
    /**
     * Set once an existing record has been loaded by id; the click handler then updates that row
     * instead of inserting a new one.
     */
    boolean isEdit = false;
    /**
     * Row id of the record being edited or shown; it is boxed so that null can mean a new, unsaved
     * entry.
     */
    Long id;
    /**
     * Ready-made payload and fields from the three-argument constructor; when both are present
     * together with an id, the form is skipped.
     */
    String qrContent;
    List<Field> listField;
    AppDatabase appDatabase;

    public GenGeoFragment() {

    }

    public GenGeoFragment(Long id) {
        this.id = id;
        // The id also goes into the arguments, which the fragment manager keeps when it
        // re-creates the fragment with the empty constructor.
        Bundle bundle = new Bundle();
        bundle.putLong(Config.ID, id);
        setArguments(bundle);
    }

    public GenGeoFragment(String qrContent, List<Field> listField, long id) {
        this.qrContent = qrContent;
        this.listField = listField;
        this.id = id;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_gen_geo, container, false);
        appDatabase = AppDatabase.getDatabase(getActivity());
        // Arguments, when present, replace the field value. The three-argument constructor sets no
        // arguments, so the id it was given is kept.
        if (getArguments() != null) id = getArguments().getLong(Config.ID);
        this.edtLat = view.findViewById(R.id.edt_lat);
        this.edtLng = view.findViewById(R.id.edt_lng);
        this.txtCountLat = view.findViewById(R.id.txt_count_lat);
        this.txtCountLng = view.findViewById(R.id.txt_count_lng);
        this.btnGenGeo = view.findViewById(R.id.btn_generate_geo);
        // Display path: every value the result screen needs came from the constructor, so it opens
        // at once and the form is never filled in.
        if (this.qrContent != null  && this.listField != null && this.id != null) {
            openGeneratedFragment(qrContent,listField,id);
        } else {
            if (this.id != null) {
                isEdit = true;
                Geo geo = appDatabase.geoDAO().getGeo(this.id);
                this.edtLat.setText(geo.getLat());
                this.edtLng.setText(geo.getLng());
                // The button is enabled by hand because the text watchers are attached further
                // down, so the setText calls above do not reach them.
                this.btnGenGeo.setBackground(getContext().getDrawable(R.drawable.corner_generate_active));
                this.btnGenGeo.setEnabled(true);
            }
        }

        //back
        view.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        this.edtLat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The limit only feeds the label, e.g. 7 typed characters shows "7/20"; nothing
                // here stops longer input.
                int maxLength = 20;
                txtCountLat.setText(edtLat.getText().length() + "/" + maxLength);
                if (isMinimumField()){
                    btnGenGeo.setBackground(getContext().getDrawable(R.drawable.corner_generate_active));
                    btnGenGeo.setEnabled(true);
                } else {
                    btnGenGeo.setBackground(getContext().getDrawable(R.drawable.corner_generate_disable));
                    btnGenGeo.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        this.edtLng.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int maxLength = 20;
                txtCountLng.setText(edtLng.getText().length() + "/" + maxLength);
                if (isMinimumField()){
                    btnGenGeo.setBackground(getContext().getDrawable(R.drawable.corner_generate_active));
                    btnGenGeo.setEnabled(true);
                } else {
                    btnGenGeo.setBackground(getContext().getDrawable(R.drawable.corner_generate_disable));
                    btnGenGeo.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //generate
        btnGenGeo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String lat = edtLat.getText().toString();
                String lng = edtLng.getText().toString();
                // Built from the raw text with no number check, e.g. lat "10.5" and lng "106.7"
                // give "geo:10.5,106.7".
                String qrcontent = "geo:"+lat+","+lng;
                List<Field> list = new ArrayList<>();
                // Empty values are left out, so the field list can hold zero, one or two entries.
                if (!lat.isEmpty()) {
                    Field field1 = new Field(Config.GEO,"Lat",lat);
                    list.add(field1);
                }
                if (!lng.isEmpty()) {
                    Field field2 = new Field(Config.GEO,"Lng",lng);
                    list.add(field2);
                }
                if (isEdit) {
                    // Editing keeps the existing row id, so the result screen refers to the same
                    // record.
                    appDatabase.geoDAO().updateGeo(id, lat, lng);
                    openGeneratedFragment(qrcontent,list,id);
                } else {
                    Geo geo = new Geo();
                    geo.setLat(lat);
                    geo.setLng(lng);
                    geo.setTime(Calendar.getInstance().getTimeInMillis());
                    geo.setGenerate(true);
                    // The result screen receives the id that the insert returns.
                    long idEntity = appDatabase.geoDAO().insertGeo(geo);
                    openGeneratedFragment(qrcontent,list,idEntity);
                }
            }
        });

        return view;
    }

    /**
     * True only when both boxes hold at least one character, e.g. "10.5" with an empty longitude
     * gives false and the button stays disabled.
     */
    public boolean isMinimumField() {
        return this.edtLat.getText().length() > 0 && this.edtLng.getText().length() > 0;
    }

    public void openGeneratedFragment(String qrcontent, List<Field> list, Long id) {
        Bundle bundle = new Bundle();
        bundle.putString(Config.QR_CONTENT,qrcontent);
        // The cast holds for the ArrayList built in the click handler; a list from the
        // three-argument constructor has to be Serializable as well.
        bundle.putSerializable(Config.LIST_FIELD, (Serializable) list);
        bundle.putLong(Config.ID, id);
        GeneratedFragment generatedFragment = new GeneratedFragment();
        generatedFragment.setArguments(bundle);
        // Pops the top back-stack entry, then replaces the content of the generate container with
        // the result screen; this replace is not added to the back stack.
        getActivity().getSupportFragmentManager().popBackStack();
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.layout_generate,generatedFragment);
        fragmentTransaction.commit();
    }
}
