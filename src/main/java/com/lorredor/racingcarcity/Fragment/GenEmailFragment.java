/*
 * Collects an email address and a body, encodes them as MATMSG text, stores them through the app
 * database and shows the result in GeneratedFragment. onCreateView does all the wiring: it
 * forwards straight to the result when the three-argument constructor supplied prepared content,
 * loads a stored email for editing when only an id is known, and otherwise starts with an empty
 * form. Two text watchers keep the counters current and, through isMinimumField, enable the
 * generate button only while both inputs are non-empty. The click handler updates or inserts the
 * row and then calls openGeneratedFragment, which replaces this fragment in R.id.layout_generate.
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
import androidx.fragment.app.FragmentTransaction;

import com.lorredor.racingcarcity.Database.AppDatabase;
import com.lorredor.racingcarcity.Database.Entity.Email;
import com.lorredor.racingcarcity.R;
import com.lorredor.racingcarcity.Util.Config;
import com.lorredor.racingcarcity.Util.Field;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class GenEmailFragment extends Fragment {
    String TAG = "my_" + this.getClass().getSimpleName();
    AppDatabase appDatabase;
    EditText edtEmail, edtBody;
    TextView txtCountEmail,txtCountBody;
    Button btnGenerateEmail;
    String qrContent;
    List<Field> listField;
    /**
     * Becomes true only when an id arrives without prepared content, and decides between update
     * and insert on click.
     */
    boolean isEdit=false;
    Long id;

    public GenEmailFragment() {
    }
    public GenEmailFragment(Long id) {
        this.id=id;
        // The id also goes into the arguments, which the fragment manager keeps when it
        // re-creates the fragment with the empty constructor.
        Bundle bundle = new Bundle();
        bundle.putLong(Config.ID, id);
        setArguments(bundle);
    }
    public GenEmailFragment(String qrContent, List<Field> listField,Long id) {
        this.qrContent = qrContent;
        this.listField = listField;
        this.id=id;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_gen_email, container, false);

        appDatabase = AppDatabase.getDatabase(getActivity());
        // Any id in the arguments overrides the constructor's value before the branch below is
        // chosen.
        if (getArguments() != null) id = getArguments().getLong(Config.ID);

        edtEmail = rootView.findViewById(R.id.edt_email);
        edtBody = rootView.findViewById(R.id.edt_body);
        txtCountEmail=rootView.findViewById(R.id.txt_count_email);
        txtCountBody=rootView.findViewById(R.id.txt_count_body);
        btnGenerateEmail = rootView.findViewById(R.id.btn_generate_email);

        if (qrContent != null&&listField!=null&&id!=null) {
            openGeneratedFragment(qrContent,listField,id);
        }else if(id!=null)
        {
            isEdit=true;
            Email email=appDatabase.emailDAO().getEmail(id);
            edtEmail.setText(email.getMail());
            edtBody.setText(email.getBody());

            // The button is enabled by hand because the watchers are attached below, after these
            // setText calls.
            btnGenerateEmail.setBackground(getContext().getDrawable(R.drawable.corner_generate_active));
            btnGenerateEmail.setEnabled(true);
        }

        rootView.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        edtEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The address counter shows the length over 50, while the body counter below uses
                // 300; neither limit is enforced here.
                txtCountEmail.setText(edtEmail.getText().length()+"/"+50);
                if (isMinimumField()) {
                    btnGenerateEmail.setBackground(getContext().getDrawable(R.drawable.corner_generate_active));
                    btnGenerateEmail.setEnabled(true);
                } else {
                    btnGenerateEmail.setBackground(getContext().getDrawable(R.drawable.corner_generate_disable));
                    btnGenerateEmail.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        edtBody.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                txtCountBody.setText(edtBody.getText().length()+"/"+300);
                if (isMinimumField()) {
                    btnGenerateEmail.setBackground(getContext().getDrawable(R.drawable.corner_generate_active));
                    btnGenerateEmail.setEnabled(true);
                } else {
                    btnGenerateEmail.setBackground(getContext().getDrawable(R.drawable.corner_generate_disable));
                    btnGenerateEmail.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        btnGenerateEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String email = edtEmail.getText().toString();
                String body = edtBody.getText().toString();
                String qrContent = "MATMSG:TO:" + email + ";BODY:" + body;
                // Only the non-empty inputs become fields, with the address first and the body
                // second.
                List<Field> list = new ArrayList<>();
                if (!email.isEmpty()) {
                    list.add(new Field(Config.EMAIL, "Email", email));
                }
                if (!body.isEmpty()) {
                    list.add(new Field(Config.EMAIL, "Body", body));
                }


                if(isEdit){
                    // The update keeps the existing id, which is passed on unchanged.
                    appDatabase.emailDAO().updateEmail(id,email,body);
                    openGeneratedFragment(qrContent, list,id);
                }else {
                    Email email1 = new Email();
                    email1.setMail(email);
                    email1.setBody(body);
                    email1.setTime(Calendar.getInstance().getTimeInMillis());
                    email1.setGenerate(true);
                    email1.setId(appDatabase.emailDAO().insertEmail(email1));
                    // The id passed on is read from the entity, which took the value the insert
                    // returns.
                    openGeneratedFragment(qrContent, list,email1.getId());
                }


            }
        });
        return rootView;
    }

    /**
     * Both inputs must contain text; for example, an address with an empty body returns false.
     */
    public boolean isMinimumField() {
        return edtEmail.getText().length() > 0 && edtBody.getText().length() > 0;
    }


    public void openGeneratedFragment(String qrContent, List<Field> listField,Long id) {
        Bundle bundle = new Bundle();
        bundle.putString(Config.QR_CONTENT, qrContent);
        // The cast needs a Serializable list at runtime; the ArrayList built in the click handler
        // is one.
        bundle.putSerializable(Config.LIST_FIELD, (Serializable) listField);
        // putLong unboxes id, so it must not be null.
        bundle.putLong(Config.ID,id);
        GeneratedFragment generatedFragment = new GeneratedFragment();
        generatedFragment.setArguments(bundle);
        // The top back-stack entry is popped, then the replace is committed without being added to
        // the back stack.
        getActivity().getSupportFragmentManager().popBackStack();
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.layout_generate, generatedFragment);
        fragmentTransaction.commit();
    }


}
