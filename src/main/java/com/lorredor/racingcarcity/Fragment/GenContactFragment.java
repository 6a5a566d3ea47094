/*
 * Collects a contact's name, phone, address, email, company and job title, builds vCard text from
 * them, stores the contact through the app database and hands the text and a list of labelled
 * fields to GeneratedFragment. onCreateView binds the views, then takes one of three paths:
 * forward straight to the result when the three-argument constructor supplied prepared content,
 * load a stored contact for editing when only an id is known, or start with an empty form.
 * showView attaches the live character counters and the click handler that either updates or
 * inserts the row. Both the forward path and the click end in openGeneratedFragment, which swaps
 * this fragment out of R.id.layout_generate.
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
import com.lorredor.racingcarcity.Database.Entity.Contact;
import com.lorredor.racingcarcity.R;
import com.lorredor.racingcarcity.Util.Config;
import com.lorredor.racingcarcity.Util.Field;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class GenContactFragment extends Fragment {
    String TAG = "my_" + this.getClass().getSimpleName();
    AppDatabase appDatabase;
    TextView txtTypeQR, txtName, txtPhoneContact, txtAddress, txtEmail, txtCompany, txtJob;
    TextView txtCountName,txtCountPhoneContact,txtCountAddress,txtCountEmail,txtCountCompany,txtCountJob;
    EditText edtName, edtPhoneContact, edtAddress, edtEmail, edtCompany, edtJob;
    Button btnGenerate;
    /**
     * Set only by the three-argument constructor; together with listField and id it makes
     * onCreateView skip the form and show the result at once.
     */
    String qrContent;
    List<Field> listField;
    /**
     * Becomes true only when an id arrives without prepared content, and decides whether the
     * generate click updates the stored row or inserts a new one.
     */
    boolean isEdit=false;
    Long id;

    public GenContactFragment() {
    }
    public GenContactFragment(Long id) {
        this.id=id;
        // The id also goes into the arguments, which the fragment manager keeps when it
        // re-creates the fragment with the empty constructor.
        Bundle bundle = new Bundle();
        bundle.putLong(Config.ID, id);
        setArguments(bundle);
    }
    public GenContactFragment(String qrContent, List<Field> listField, Long id) {
        this.qrContent = qrContent;
        this.listField = listField;
        this.id=id;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.fragment_gen_contact, container, false);

        appDatabase = AppDatabase.getDatabase(getActivity());
        // Any id in the arguments overrides the one set by a constructor, so the branch below sees
        // the argument value.
        if (getArguments() != null) id = getArguments().getLong(Config.ID);

        txtTypeQR = root.findViewById(R.id.txt_type_qr);
        btnGenerate = root.findViewById(R.id.btn_generate);
        txtName = root.findViewById(R.id.txt_name);
        txtPhoneContact = root.findViewById(R.id.txt_phone_contact);
        txtAddress = root.findViewById(R.id.txt_address);
        txtEmail = root.findViewById(R.id.txt_email);
        txtCompany = root.findViewById(R.id.txt_company);
        txtJob = root.findViewById(R.id.txt_job);

        txtCountName = root.findViewById(R.id.txt_count_name);
        txtCountPhoneContact = root.findViewById(R.id.txt_count_phone_contact);
        txtCountAddress = root.findViewById(R.id.txt_count_address);
        txtCountEmail = root.findViewById(R.id.txt_count_email);
        txtCountCompany = root.findViewById(R.id.txt_count_company);
        txtCountJob = root.findViewById(R.id.txt_count_job);

        edtName = root.findViewById(R.id.edt_name);
        edtPhoneContact = root.findViewById(R.id.edt_phone_contact);
        edtAddress = root.findViewById(R.id.edt_address);
        edtEmail = root.findViewById(R.id.edt_email);
        edtCompany = root.findViewById(R.id.edt_company);
        edtJob = root.findViewById(R.id.edt_job);



        // All three values must be present to forward; with only an id the stored contact is
        // opened for editing instead.
        if (qrContent != null&&listField!=null&&id!=null) {
            openGeneratedFragment(qrContent,listField,id);
        }else if(id!=null)
        {
            isEdit=true;
            // The contact is read synchronously, and its fields fill the form.
            Contact contact=appDatabase.contactDAO().getContact(id);
            edtName.setText(contact.getName());
            edtPhoneContact.setText(contact.getTel());
            edtAddress.setText(contact.getAdr());
            edtEmail.setText(contact.getEmail());
            edtCompany.setText(contact.getOrg());
            edtJob.setText(contact.getTitle());

            // The button is enabled by hand because the text watchers are attached only later in
            // showView, so the setText calls above do not run them.
            btnGenerate.setBackground(getContext().getDrawable(R.drawable.corner_generate_active));
            btnGenerate.setEnabled(true);
        }
        // The back arrow closes the whole activity, not just this fragment.
        root.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        // Must run after every view is looked up, since the watchers and the click handler use the
        // fields directly.
        showView();

        return root;
    }

    public void showView() {
        edtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The counter shows the current length over a fixed 50; typing "Ann" gives "3/50".
                txtCountName.setText(edtName.getText().length()+"/"+50);
                // Generating needs both a name and a phone number; clearing either one disables
                // the button again.
                if (edtName.length()>0&&edtPhoneContact.length()>0) {
                    btnGenerate.setBackground(getContext().getDrawable(R.drawable.corner_generate_active));
                    btnGenerate.setEnabled(true);
                } else {
                    btnGenerate.setBackground(getContext().getDrawable(R.drawable.corner_generate_disable));
                    btnGenerate.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        edtPhoneContact.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // This watcher checks the same name-and-phone rule, so the button tracks whichever
                // of the two fields changed last.
                txtCountPhoneContact.setText(edtPhoneContact.getText().length()+"/"+50);
                if (edtName.length()>0&&edtPhoneContact.length()>0) {
                    btnGenerate.setBackground(getContext().getDrawable(R.drawable.corner_generate_active));
                    btnGenerate.setEnabled(true);
                } else {
                    btnGenerate.setBackground(getContext().getDrawable(R.drawable.corner_generate_disable));
                    btnGenerate.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        edtAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Address, email, company and job are optional, so their watchers only refresh
                // their counters and never touch the button.
                txtCountAddress.setText(edtAddress.getText().length()+"/"+50);

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        edtEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                txtCountEmail.setText(edtEmail.getText().length()+"/"+50);

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        edtCompany.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                txtCountCompany.setText(edtCompany.getText().length()+"/"+50);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        edtJob.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                txtCountJob.setText(edtJob.getText().length()+"/"+50);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        btnGenerate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = edtName.getText().toString();
                String phoneContact = edtPhoneContact.getText().toString();
                String address = edtAddress.getText().toString();
                String email = edtEmail.getText().toString();
                String company = edtCompany.getText().toString();
                String job = edtJob.getText().toString();
                // Every vCard line is written even for empty inputs; with name "Ann", phone "123"
                // and nothing else, the text still holds lines such as "ADR:" and "EMAIL:" with
                // nothing after the colon.
                String qrContent = "BEGIN:VCARD\n" +
                        "VERSION:3.0\n" +
                        "N:" + name + "\n" +
                        "TEL:" + phoneContact + "\n" +
                        "ADR:" + address + "\n" +
                        "EMAIL:" + email + "\n" +
                        "ORG:" + company + "\n" +
                        "TITLE:" + job + "\n" +
                        "END:VCARD";

                // Unlike the vCard text, the list keeps only the non-empty fields, in form order;
                // the example above yields just Name and Phone.
                List<Field> list = new ArrayList<>();
                if (!name.isEmpty()) {
                    list.add(new Field(Config.CONTACT, "Name", name));
                }
                if (!phoneContact.isEmpty()) {
                    list.add(new Field(Config.CONTACT, "Phone", phoneContact));
                }
                if (!address.isEmpty()) {
                    list.add(new Field(Config.CONTACT, "Address", address));
                }
                if (!email.isEmpty()) {
                    list.add(new Field(Config.CONTACT, "Email", email));
                }
                if (!company.isEmpty()) {
                    list.add(new Field(Config.CONTACT, "Company", company));
                }
                if (!job.isEmpty()) {
                    list.add(new Field(Config.CONTACT, "Job", job));
                }



                if(isEdit){
                    // On edit the existing row keeps its id, and that same id goes on to the
                    // result screen.
                    appDatabase.contactDAO().updateConTact(id,name,phoneContact,address,email,company,job);
                    openGeneratedFragment(qrContent, list,id);
                }else {
                    Contact contact = new Contact();
                    contact.setName(name);
                    contact.setTel(phoneContact);
                    contact.setAdr(address);
                    contact.setEmail(email);
                    contact.setOrg(company);
                    contact.setTitle(job);
                    // The current time in milliseconds is stored only for new rows; the update
                    // call above gets no time value.
                    contact.setTime(Calendar.getInstance().getTimeInMillis());
                    contact.setGenerate(true);
                    // The insert returns the new row's id; this local variable shadows the field,
                    // which stays null.
                    Long id = appDatabase.contactDAO().insertContact(contact);
                    openGeneratedFragment(qrContent, list, id);
                }


            }
        });
    }

    /**
     * Packs the content, the field list and the id into arguments for a new GeneratedFragment and
     * puts it in place of this one.
     */
    public void openGeneratedFragment(String qrContent, List<Field> listField, Long id) {
        Bundle bundle = new Bundle();
        bundle.putString(Config.QR_CONTENT, qrContent);
        // The cast works only if the runtime list is Serializable; the lists built in the click
        // handler are ArrayLists, which are.
        bundle.putSerializable(Config.LIST_FIELD, (Serializable) listField);
        // putLong unboxes the Long, so id must not be null here.
        bundle.putLong(Config.ID, id);
        GeneratedFragment generatedFragment = new GeneratedFragment();
        generatedFragment.setArguments(bundle);
        // The top back-stack entry is popped before the replace, and the replace is not added to
        // the back stack.
        getActivity().getSupportFragmentManager().popBackStack();
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.layout_generate, generatedFragment);
        fragmentTransaction.commit();
    }


}
