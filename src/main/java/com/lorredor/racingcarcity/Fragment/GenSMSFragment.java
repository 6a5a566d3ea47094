/*
 * Builds an SMS QR payload from a phone number and a message, saves it as an SMS row and hands the
 * payload to GeneratedFragment. onCreateView decides which of three modes runs. If the
 * three-argument constructor supplied content, fields and an id, they are forwarded at once. If
 * only an id is known, that row is loaded for editing; with neither, the form starts blank. The
 * text watchers keep the generate button enabled only while isMinimumField holds, and the click
 * handler updates the edited row or inserts a new one, then calls openGeneratedFragment with the
 * row id.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lorredor.racingcarcity.Database.AppDatabase;
import com.lorredor.racingcarcity.Database.Entity.SMS;
import com.lorredor.racingcarcity.R;
import com.lorredor.racingcarcity.Util.Config;
import com.lorredor.racingcarcity.Util.Field;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class GenSMSFragment extends Fragment {

    String TAG = "my_" + this.getClass().getSimpleName();
    AppDatabase appDatabase;
    EditText edtPhone;
    TextView txtCountPhone;
    EditText edtMessage;
    TextView txtCountMessage;
    Button btnGenerateSMS;
    /**
     * Set only when a stored row was loaded in onCreateView, so that the click handler updates
     * that row instead of inserting a new one.
     */
    boolean isEdit = false;
    /**
     * Boxed so that null can mean there is no stored row, which sends onCreateView down the
     * blank-form path.
     */
    Long id;

    /**
     * This and listField are filled only by the three-argument constructor, which sets no
     * arguments. When both are present along with id, onCreateView skips the form and forwards
     * them.
     */
    String qrContent;
    List<Field> listField;

    public GenSMSFragment() {
    }

    public GenSMSFragment(Long id) {
        this.id = id;
        // The id also goes into the arguments, which the fragment manager keeps when it
        // re-creates the fragment with the empty constructor.
        Bundle bundle = new Bundle();
        bundle.putLong(Config.ID, id);
        setArguments(bundle);
    }

    public GenSMSFragment(String qrContent, List<Field> listField, long id) {
        this.qrContent = qrContent;
        this.listField = listField;
        this.id = id;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_gen_sms, container, false);

        appDatabase = AppDatabase.getDatabase(getActivity());
        // The arguments come from the one-argument constructor. When a bundle is present, getLong
        // gives 0 if the key is absent, so id is then non-null and the edit branch below is taken.
        if (getArguments() != null) id = getArguments().getLong(Config.ID);

        edtPhone = view.findViewById(R.id.edt_phone);
        edtMessage = view.findViewById(R.id.edt_message);
        txtCountPhone = view.findViewById(R.id.txt_count_phone);
        txtCountMessage = view.findViewById(R.id.txt_count_message);
        btnGenerateSMS = view.findViewById(R.id.btn_generate_sms);

        // For example, new GenSMSFragment("SMSTO:555:Hi", fields, 7) reaches here with all three
        // values set and goes straight to the result screen for row 7.
        if (qrContent != null && listField != null && id != null) {
            openGeneratedFragment(qrContent, listField, id);
        } else if (id != null) {
            isEdit = true;
            // Reads the row synchronously on the calling thread, and its phone number and message
            // fill the form.
            SMS sms = appDatabase.sMSDAO().getSMS(id);
            edtPhone.setText(sms.getPhoneNumber());
            edtMessage.setText(sms.getMessage());

            // The watchers are attached only further down, so the setText calls above do not run
            // them. That is why the button state is set here directly.
            btnGenerateSMS.setBackground(getContext().getDrawable(R.drawable.corner_generate_active));
            btnGenerateSMS.setEnabled(true);
        }

        view.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });

        edtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The label shows the current length over 20; for example, a 12-character number
                // shows "12/20".
                txtCountPhone.setText(edtPhone.getText().length() + "/" + 20);

                // Every edit to either field re-checks both fields, so clearing one of them
                // disables the button.
                if (isMinimumField()) {
                    btnGenerateSMS.setBackground(getContext().getDrawable(R.drawable.corner_generate_active));
                    btnGenerateSMS.setEnabled(true);
                } else {
                    btnGenerateSMS.setBackground(getContext().getDrawable(R.drawable.corner_generate_disable));
                    btnGenerateSMS.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Follows the same pattern as the phone watcher, with 300 as the displayed limit.
                txtCountMessage.setText(edtMessage.getText().length() + "/" + 300);

                if (isMinimumField()) {
                    btnGenerateSMS.setBackground(getContext().getDrawable(R.drawable.corner_generate_active));
                    btnGenerateSMS.setEnabled(true);
                } else {
                    btnGenerateSMS.setBackground(getContext().getDrawable(R.drawable.corner_generate_disable));
                    btnGenerateSMS.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btnGenerateSMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneNumber = edtPhone.getText().toString();
                String message = edtMessage.getText().toString();

                // For example, phone "555" and message "Hi" give "SMSTO:555:Hi". The values are
                // joined exactly as typed, with nothing escaped.
                String qrContent = "SMSTO:" + phoneNumber + ":" + message;

                List<Field> listField = new ArrayList<>();
                // Only non-empty values become display fields, so the list can hold zero, one or
                // two entries.
                if (!phoneNumber.isEmpty()) {
                    listField.add(new Field(Config.SMS, "Phone Number", phoneNumber));
                }
                if (!message.isEmpty()) {
                    listField.add(new Field(Config.SMS, "Message", message));
                }

                if (isEdit) {
                    // Updates the loaded row in place and keeps its id for the result screen.
                    appDatabase.sMSDAO().updateSMS(id, phoneNumber, message);
                    openGeneratedFragment(qrContent, listField, id);
                } else {
                    SMS sms = new SMS();
                    sms.setPhoneNumber(phoneNumber);
                    sms.setMessage(message);
                    // The creation time is the current wall-clock time in milliseconds.
                    sms.setTime(Calendar.getInstance().getTimeInMillis());
                    sms.setGenerate(true);

                    // The result screen receives the new row id returned by the insert. This local
                    // shadows the id field, which is left unchanged.
                    long id = appDatabase.sMSDAO().insertSMS(sms);
                    openGeneratedFragment(qrContent, listField, id);
                }
            }
        });

        return view;
    }

    public boolean isMinimumField() {
        // Both fields must be non-empty, so a phone number with an empty message keeps the button
        // disabled.
        return edtPhone.getText().length() > 0 && edtMessage.getText().length() > 0;
    }

    public void openGeneratedFragment(String qrContent, List<Field> listField, long id) {
        Bundle bundle = new Bundle();
        bundle.putString(Config.QR_CONTENT, qrContent);
        // The cast requires the list to be Serializable, and every list built in this class is an
        // ArrayList.
        bundle.putSerializable(Config.LIST_FIELD, (Serializable) listField);
        bundle.putLong(Config.ID, id);

        GeneratedFragment generatedFragment = new GeneratedFragment();
        generatedFragment.setArguments(bundle);

        // Pops the top back-stack entry before the swap. The replace below is not added to the
        // back stack, so Back does not return to this form through it.
        getActivity().getSupportFragmentManager().popBackStack();
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.layout_generate, generatedFragment);
        transaction.commit();
    }
}
