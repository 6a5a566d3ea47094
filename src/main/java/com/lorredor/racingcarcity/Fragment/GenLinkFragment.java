/*
 * Takes a URL, saves it as a link record and opens GeneratedFragment with the typed text itself as
 * the QR payload. onCreateView goes straight to the result when built with content, fields and id.
 * When only an id is known it loads the existing link for editing; otherwise it shows an empty
 * form. One text watcher keeps the counter and the button state in step with the box. The button
 * handler updates or inserts the row and passes its id on through openGeneratedFragment.
 */
package com.lorredor.racingcarcity.Fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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
import com.lorredor.racingcarcity.Database.Entity.Link;
import com.lorredor.racingcarcity.R;
import com.lorredor.racingcarcity.Util.Config;
import com.lorredor.racingcarcity.Util.Field;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class GenLinkFragment extends Fragment {
    String TAG = "my_" + getClass().getSimpleName();
    TextView txtCountLink;
    EditText edtLink;
    Button btnGenerateLink;
    AppDatabase appDatabase;
    /**
     * Marks that an existing link was loaded by id, which steers the click handler to update
     * rather than insert.
     */
    boolean isEdit = false;
    /**
     * Null means the form creates a new link; otherwise it is the row to show or edit.
     */
    Long id;
    String qrContent;
    List<Field> listField;

    public GenLinkFragment() {

    }

    public GenLinkFragment(Long id) {
        this.id = id;
        // The id also goes into the arguments, which the fragment manager keeps when it
        // re-creates the fragment with the empty constructor.
        Bundle bundle = new Bundle();
        bundle.putLong(Config.ID, id);
        setArguments(bundle);
    }

    public GenLinkFragment(String qrContent, List<Field> listField, Long id) {
        this.qrContent = qrContent;
        this.listField = listField;
        this.id = id;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_gen_link, container, false);
        appDatabase = AppDatabase.getDatabase(getActivity());
        // Arguments override the field; a fragment built with the three-argument constructor has
        // none, so its given id survives.
        if (getArguments() != null) id = getArguments().getLong(Config.ID);
        this.edtLink = view.findViewById(R.id.edt_link);
        this.txtCountLink = view.findViewById(R.id.txt_count_link);
        this.btnGenerateLink = view.findViewById(R.id.btn_generate_link);
        // With content, fields and id all supplied, the form is bypassed and the result screen
        // opens straight away.
        if (this.qrContent != null  && this.listField != null && this.id != null) {
            Log.d(TAG, "view: ");
            openGeneratedFragment(qrContent, listField, id);
        } else {
            if (this.id != null) {
                Log.d(TAG, "edit: ");
                Link link = appDatabase.linkDAO().getLink(this.id);
                this.edtLink.setText(link.getLink());
                this.isEdit = true;
                // Enabled directly because the text watcher is added only below, so loading the
                // saved link does not run it.
                this.btnGenerateLink.setBackground(getContext().getDrawable(R.drawable.corner_generate_active));
                this.btnGenerateLink.setEnabled(true);
            }
        }

        //back
        view.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        //show count
        this.edtLink.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Shown in the counter only, e.g. 23 characters gives "23/500"; the length is not
                // capped in this code.
                int maxLength = 500;
                txtCountLink.setText(edtLink.getText().length() + "/" + maxLength);
                // Any non-empty text enables the button; the text is not checked for URL form.
                if (edtLink.getText().length() > 0) {
                    btnGenerateLink.setBackground(getContext().getDrawable(R.drawable.corner_generate_active));
                    btnGenerateLink.setEnabled(true);
                } else {
                    btnGenerateLink.setBackground(getContext().getDrawable(R.drawable.corner_generate_disable));
                    btnGenerateLink.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        //generate
        btnGenerateLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the geo and phone screens, the payload is the raw text with no prefix.
                String qrcontent = edtLink.getText().toString();
                List<Field> list = new ArrayList<>();
                // An empty box yields an empty field list, though the button is disabled for empty
                // text unless it was enabled on load.
                if (!qrcontent.isEmpty()) {
                    Field field = new Field(Config.LINK,"URL",qrcontent);
                    list.add(field);
                }
                if (isEdit) {
                    // The row keeps its id, which goes to the result screen unchanged.
                    appDatabase.linkDAO().updateLink(id, qrcontent);
                    openGeneratedFragment(qrcontent,list,id);
                } else {
                    Link link = new Link();
                    link.setLink(qrcontent);
                    link.setTime(Calendar.getInstance().getTimeInMillis());
                    link.setGenerate(true);
                    // The new row's id from the insert is what the result screen uses.
                    long idEntity = appDatabase.linkDAO().insertLink(link);
                    openGeneratedFragment(qrcontent,list,idEntity);
                }
            }
        });

        return view;
    }

    public void openGeneratedFragment(String qrcontent, List<Field> list, Long id) {
        Bundle bundle = new Bundle();
        bundle.putString(Config.QR_CONTENT,qrcontent);
        // Relies on the list being Serializable, as the ArrayList from the click handler is.
        bundle.putSerializable(Config.LIST_FIELD, (Serializable) list);
        bundle.putLong(Config.ID, id);
        GeneratedFragment generatedFragment = new GeneratedFragment();
        generatedFragment.setArguments(bundle);
        // The top back-stack entry is popped before the replace is committed, and the replace
        // itself adds no back-stack entry.
        getActivity().getSupportFragmentManager().popBackStack();
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.layout_generate,generatedFragment);
        fragmentTransaction.commit();
    }
}
