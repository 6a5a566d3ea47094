/*
 * Takes a phone number, saves it as a phone record and opens GeneratedFragment with a "TEL:"
 * payload. Built with content, fields and id, onCreateView goes straight to the result screen.
 * Built with only an id, it loads the saved number for editing; otherwise it starts blank. A text
 * watcher updates the length counter and enables the button for any non-empty text. The click
 * handler either updates the loaded row or inserts a new one, and hands the row id to
 * openGeneratedFragment.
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
import com.lorredor.racingcarcity.Database.Entity.Phone;
import com.lorredor.racingcarcity.R;
import com.lorredor.racingcarcity.Util.Config;
import com.lorredor.racingcarcity.Util.Field;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class GenPhoneFragment extends Fragment {
    String TAG = "my_" + getClass().getSimpleName();
    EditText edtPhone;
    Button btnGeneratePhone;
    TextView txtCountPhone;
    AppDatabase appDatabase;
    /**
     * True after a saved number was loaded by id, so the click handler updates that row instead of
     * inserting.
     */
    boolean isEdit = false;
    /**
     * Null until an id arrives from a constructor or the arguments; a non-null value selects
     * editing or display.
     */
    Long id;
    String qrContent;
    List<Field> listField;

    public GenPhoneFragment() {

    }

    public GenPhoneFragment(Long id) {
        this.id = id;
        // The id also goes into the arguments, which the fragment manager keeps when it
        // re-creates the fragment with the empty constructor.
        Bundle bundle = new Bundle();
        bundle.putLong(Config.ID, id);
        setArguments(bundle);
    }

    public GenPhoneFragment(String qrContent, List<Field> listField, Long id) {
        this.qrContent = qrContent;
        this.listField = listField;
        this.id = id;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_gen_phone, container, false);
        appDatabase = AppDatabase.getDatabase(getActivity());
        // When arguments exist their id replaces the field; the three-argument constructor leaves
        // none, so its id stands.
        if (getArguments() != null) id = getArguments().getLong(Config.ID);
        this.edtPhone = view.findViewById(R.id.edt_phone);
        this.txtCountPhone = view.findViewById(R.id.txt_count_phone);
        this.btnGeneratePhone = view.findViewById(R.id.btn_generate_phone);
        // Content, fields and id from the constructor lead straight to the result screen, skipping
        // the form.
        if (this.qrContent != null  && this.listField != null && this.id != null) {
            openGeneratedFragment(qrContent, listField, id);
        } else {
            if (this.id != null) {
                isEdit = true;
                Phone phone = appDatabase.phoneDAO().getPhone(this.id);
                this.edtPhone.setText(phone.getPhone());
                // Set here because the text watcher is only attached below and so does not see the
                // loaded number.
                this.btnGeneratePhone.setBackground(getContext().getDrawable(R.drawable.corner_generate_active));
                this.btnGeneratePhone.setEnabled(true);
            }
        }

        //back
        view.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        this.edtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Feeds the label alone, e.g. 12 characters shows "12/20"; input length is not
                // limited here.
                int maxLength = 20;
                txtCountPhone.setText(edtPhone.getText().length() + "/" + maxLength);
                if (edtPhone.getText().length() > 0) {
                    btnGeneratePhone.setBackground(getContext().getDrawable(R.drawable.corner_generate_active));
                    btnGeneratePhone.setEnabled(true);
                } else {
                    btnGeneratePhone.setBackground(getContext().getDrawable(R.drawable.corner_generate_disable));
                    btnGeneratePhone.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        //generate
        btnGeneratePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = edtPhone.getText().toString();
                // The prefix is joined to the raw text, e.g. "12345" gives "TEL:12345"; digits are
                // not checked.
                String qrcontent = "TEL:" + phone;
                List<Field> list = new ArrayList<>();
                // An empty number leaves the field list empty.
                if (!phone.isEmpty()) {
                    Field field2 = new Field(Config.PHONE,"Phone",phone);
                    list.add(field2);
                }
                if (isEdit) {
                    // Updating keeps the loaded id for the result screen.
                    appDatabase.phoneDAO().updatePhone(id, phone);
                    openGeneratedFragment(qrcontent,list,id);
                } else {
                    Phone entity = new Phone();
                    entity.setPhone(phone);
                    entity.setTime(Calendar.getInstance().getTimeInMillis());
                    entity.setGenerate(true);
                    // The id returned by the insert goes to the result screen.
                    long idEntity = appDatabase.phoneDAO().insertPhone(entity);
                    openGeneratedFragment(qrcontent,list,idEntity);
                }
            }
        });

        return view;
    }

    /**
     * The id parameter is a primitive long here, so the Long from onCreateView is unboxed at the
     * call.
     */
    public void openGeneratedFragment(String qrcontent, List<Field> list, long id) {
        Bundle bundle = new Bundle();
        bundle.putString(Config.QR_CONTENT,qrcontent);
        bundle.putSerializable(Config.LIST_FIELD, (Serializable) list);
        bundle.putLong(Config.ID, id);
        GeneratedFragment generatedFragment = new GeneratedFragment();
        generatedFragment.setArguments(bundle);
        // Pops the top back-stack entry, then swaps the result screen into the generate container
        // without adding a new back-stack entry.
        getActivity().getSupportFragmentManager().popBackStack();
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.layout_generate,generatedFragment);
        fragmentTransaction.commit();
    }
}
