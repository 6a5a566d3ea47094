/*
 * Builds a plain-text QR payload, which is simply the typed text, saves it as a Text row and
 * passes it on to GeneratedFragment. onCreateView chooses the mode. Content, a field list and an
 * id from the three-argument constructor are forwarded at once, an id alone loads that row for
 * editing, and no input starts an empty form. One watcher keeps the generate button enabled only
 * while the text is non-empty, and the click handler updates or inserts the row before opening the
 * result screen with its id.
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
import com.lorredor.racingcarcity.Database.Entity.Text;
import com.lorredor.racingcarcity.R;
import com.lorredor.racingcarcity.Util.Config;
import com.lorredor.racingcarcity.Util.Field;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class GenTextFragment extends Fragment {

    String TAG = "my_" + this.getClass().getSimpleName();
    AppDatabase appDatabase;
    EditText edtText;
    TextView txtCountText;
    Button btnGenerateText;
    /**
     * True only after a stored row was loaded, which makes the click handler update that row
     * rather than insert a new one.
     */
    boolean isEdit = false;
    /**
     * Null means there is no stored row and the form starts blank.
     */
    Long id;

    /**
     * Set together with listField only by the three-argument constructor, which leaves the
     * arguments unset.
     */
    String qrContent;
    List<Field> listField;

    public GenTextFragment() {
    }

    public GenTextFragment(Long id) {
        this.id = id;
        // The id also goes into the arguments, which the fragment manager keeps when it
        // re-creates the fragment with the empty constructor.
        Bundle bundle = new Bundle();
        bundle.putLong(Config.ID, id);
        setArguments(bundle);
    }

    public GenTextFragment(String qrContent, List<Field> listField, long id) {
        this.qrContent = qrContent;
        this.listField = listField;
        this.id = id;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_gen_text, container, false);

        appDatabase = AppDatabase.getDatabase(getActivity());
        // A present bundle always sets id, to 0 if the key is missing, so any arguments lead to
        // the edit branch below.
        if (getArguments() != null) id = getArguments().getLong(Config.ID);

        edtText = view.findViewById(R.id.edt_text);
        txtCountText = view.findViewById(R.id.txt_count_text);
        btnGenerateText = view.findViewById(R.id.btn_generate_text);

        // All three values come from the three-argument constructor, so the form is skipped and
        // the result screen opens right away.
        if (qrContent != null && listField != null && id != null) {
            openGeneratedFragment(qrContent, listField, id);
        } else if (id != null) {
            isEdit = true;
            // Reads the row synchronously, and its text fills the single input.
            Text text = appDatabase.textDAO().getText(id);
            edtText.setText(text.getText());

            // The watcher is attached further down, so the setText above does not run it. The
            // button is therefore enabled here directly.
            btnGenerateText.setBackground(getContext().getDrawable(R.drawable.corner_generate_active));
            btnGenerateText.setEnabled(true);
        }

        view.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        edtText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the current length over 500; for example, 42 characters show
                // "42/500".
                txtCountText.setText(edtText.getText().length() + "/" + 500);

                if (isMinimumField()) {
                    btnGenerateText.setBackground(getContext().getDrawable(R.drawable.corner_generate_active));
                    btnGenerateText.setEnabled(true);
                } else {
                    btnGenerateText.setBackground(getContext().getDrawable(R.drawable.corner_generate_disable));
                    btnGenerateText.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btnGenerateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String txt = edtText.getText().toString();

                List<Field> listField = new ArrayList<>();
                // An empty text yields an empty field list.
                if (!txt.isEmpty()) {
                    listField.add(new Field(Config.TEXT, "Content", txt));
                }

                if (isEdit) {
                    appDatabase.textDAO().updateText(id, txt);
                    // The text is used unchanged as the QR content, so "hello" produces the
                    // payload "hello".
                    openGeneratedFragment(txt, listField, id);
                } else {
                    Text text = new Text();
                    text.setText(txt);
                    text.setTime(Calendar.getInstance().getTimeInMillis());
                    text.setGenerate(true);
                    // The new row id from the insert goes to the result screen. This local shadows
                    // the id field.
                    long id = appDatabase.textDAO().insertText(text);
                    openGeneratedFragment(txt, listField, id);
                }
            }
        });

        return view;
    }

    public boolean isMinimumField() {
        // Any single character enables the button, and an empty input disables it.
        return edtText.getText().length() > 0;
    }

    public void openGeneratedFragment(String qrContent, List<Field> listField, long id) {
        Bundle bundle = new Bundle();
        bundle.putString(Config.QR_CONTENT, qrContent);
        // The cast requires a Serializable list, and the list built in the click handler is an
        // ArrayList.
        bundle.putSerializable(Config.LIST_FIELD, (Serializable) listField);
        bundle.putLong(Config.ID, id);

        GeneratedFragment generatedFragment = new GeneratedFragment();
        generatedFragment.setArguments(bundle);

        // Pops the top back-stack entry first. The following replace is not added to the back
        // stack, so Back does not return to this form through it.
        getActivity().getSupportFragmentManager().popBackStack();
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.layout_generate, generatedFragment);
        transaction.commit();
    }
}
