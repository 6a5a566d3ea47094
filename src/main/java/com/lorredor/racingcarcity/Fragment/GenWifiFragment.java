/*
 * Builds a Wi-Fi QR payload from a network name, a password, a hidden flag and a security choice,
 * saves it as a Wifi row and passes it on to GeneratedFragment. onCreateView fills the two
 * spinners and then picks a mode. Content, a field list and an id from the three-argument
 * constructor are forwarded at once, an id alone loads that row and maps its stored strings back
 * to spinner positions, and no input starts an empty form. The watchers keep the generate button
 * enabled only while the network name is non-empty. The click handler escapes the name and
 * password, maps the security label through securityCode, and updates or inserts the row before
 * opening the result screen.
 */
package com.lorredor.racingcarcity.Fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lorredor.racingcarcity.Database.AppDatabase;
import com.lorredor.racingcarcity.Database.Entity.Wifi;
import com.lorredor.racingcarcity.R;
import com.lorredor.racingcarcity.Util.Config;
import com.lorredor.racingcarcity.Util.Field;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class GenWifiFragment extends Fragment {

    String TAG = "my_" + this.getClass().getSimpleName();
    AppDatabase appDatabase;
    EditText edtNetworkName;
    TextView txtCountNetworkName;
    EditText edtPassword;
    TextView txtCountPassword;
    Spinner spnNetworkType;
    Spinner spnSecurity;
    Button btnGenerateWifi;
    /**
     * True only after a stored row was loaded, which makes the click handler call updateWifi
     * instead of insertWifi.
     */
    boolean isEdit = false;
    /**
     * Null means there is no stored row, and the form starts with both spinners at their first
     * item.
     */
    Long id;

    /**
     * Set together with listField only by the three-argument constructor, which leaves the
     * arguments unset.
     */
    String qrContent;
    List<Field> listField;

    public GenWifiFragment() {
    }

    public GenWifiFragment(Long id) {
        this.id = id;
        // The id also goes into the arguments, which the fragment manager keeps when it
        // re-creates the fragment with the empty constructor.
        Bundle bundle = new Bundle();
        bundle.putLong(Config.ID, id);
        setArguments(bundle);
    }

    public GenWifiFragment(String qrContent, List<Field> listField, long id) {
        this.qrContent = qrContent;
        this.listField = listField;
        this.id = id;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_gen_wifi, container, false);

        appDatabase = AppDatabase.getDatabase(getActivity());
        // A present bundle always sets id, to 0 if the key is missing, so any arguments lead to
        // the edit branch below.
        if (getArguments() != null) id = getArguments().getLong(Config.ID);

        edtNetworkName = view.findViewById(R.id.edt_network_name);
        edtPassword = view.findViewById(R.id.edt_password);
        txtCountNetworkName = view.findViewById(R.id.txt_count_network_name);
        txtCountPassword = view.findViewById(R.id.txt_count_password);
        btnGenerateWifi = view.findViewById(R.id.btn_generate_wifi);
        spnNetworkType = view.findViewById(R.id.spn_network_type);
        spnSecurity = view.findViewById(R.id.spn_security);

        // Positions matter here. Index 0 "Open" and index 1 "Hide" correspond to the stored
        // "false" and "true" that the edit branch reads back.
        List<String> networkTypeOptions = new ArrayList<>();
        networkTypeOptions.add("Open");
        networkTypeOptions.add("Hide");
        ArrayAdapter arrayAdapter = new ArrayAdapter(getActivity(), R.layout.support_simple_spinner_dropdown_item, networkTypeOptions);
        spnNetworkType.setAdapter(arrayAdapter);

        // The edit branch selects by this order: 0 for "WPA/WPA2", 1 for "WEP" and 2 for "None".
        // The same labels are stored verbatim in the row.
        List<String> securityOptions = new ArrayList<>();
        securityOptions.add("WPA/WPA2");
        securityOptions.add("WEP");
        securityOptions.add("None");
        ArrayAdapter arrayAdapter2 = new ArrayAdapter(getActivity(), R.layout.support_simple_spinner_dropdown_item, securityOptions);
        spnSecurity.setAdapter(arrayAdapter2);

        // All three values come from the three-argument constructor, so the form is skipped and
        // the result screen opens right away.
        if (qrContent != null && listField != null && id != null) {
            openGeneratedFragment(qrContent, listField, id);
        } else if (id != null) {
            isEdit = true;
            // Reads the row synchronously. Its name and password fill the inputs, and its type and
            // security strings choose the spinner positions.
            Wifi wifi = appDatabase.wifiDAO().getWifi(id);

            edtNetworkName.setText(wifi.getName());
            edtPassword.setText(wifi.getPass());

            // The row holds the hidden flag as the string "false" or "true". Any other value
            // leaves the spinner on its first item, "Open".
            if (wifi.getType().equals("false")) {
                spnNetworkType.setSelection(0);
            } else if (wifi.getType().equals("true")) {
                spnNetworkType.setSelection(1);
            }

            // The row stores the spinner label itself, and an unmatched value leaves "WPA/WPA2"
            // selected.
            if (wifi.getSecurity().equals("WPA/WPA2")) {
                spnSecurity.setSelection(0);
            } else if (wifi.getSecurity().equals("WEP")) {
                spnSecurity.setSelection(1);
            } else if (wifi.getSecurity().equals("None")) {
                spnSecurity.setSelection(2);
            }

            // The watchers are attached further down, so the setText calls above do not run them.
            // The button is therefore enabled here directly.
            btnGenerateWifi.setBackground(getContext().getDrawable(R.drawable.corner_generate_active));
            btnGenerateWifi.setEnabled(true);
        }

        view.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        edtNetworkName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the name length over 50; for example, "Home" shows "4/50".
                txtCountNetworkName.setText(edtNetworkName.getText().length() + "/" + 50);

                // Only the network name is required, so an empty password still leaves the button
                // enabled.
                if (isMinimumField()) {
                    btnGenerateWifi.setBackground(getContext().getDrawable(R.drawable.corner_generate_active));
                    btnGenerateWifi.setEnabled(true);
                } else {
                    btnGenerateWifi.setBackground(getContext().getDrawable(R.drawable.corner_generate_disable));
                    btnGenerateWifi.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The password counter uses the same displayed limit of 50 as the name.
                txtCountPassword.setText(edtPassword.getText().length() + "/" + 50);

                if (isMinimumField()) {
                    btnGenerateWifi.setBackground(getContext().getDrawable(R.drawable.corner_generate_active));
                    btnGenerateWifi.setEnabled(true);
                } else {
                    btnGenerateWifi.setBackground(getContext().getDrawable(R.drawable.corner_generate_disable));
                    btnGenerateWifi.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btnGenerateWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String networkName = edtNetworkName.getText().toString();
                String password = edtPassword.getText().toString();
                // "Hide" selection marks the network as hidden
                String type = spnNetworkType.getSelectedItem().toString().equals("Open") ? "false" : "true";
                // The security label is kept as shown. Only the QR content converts it, through
                // securityCode.
                String security = spnSecurity.getSelectedItem().toString();

                // Name "Home", password "abc123", "WPA/WPA2" and "Open" give
                // "WIFI:S:Home;P:abc123;T:WPA;H:false;". T carries the code for the spinner label.
                String qrContent = "WIFI:S:" + escape(networkName) + ";P:" + escape(password) + ";T:" + securityCode(security) + ";H:" + type + ";";

                // These display fields show the spinner labels "Open" or "Hide", not the
                // "false"/"true" value that is stored and encoded.
                List<Field> listField = new ArrayList<>();
                if (!networkName.isEmpty()) {
                    listField.add(new Field(Config.WIFI, "Network Name", networkName));
                }
                if (!password.isEmpty()) {
                    listField.add(new Field(Config.WIFI, "Password", password));
                }
                // type is always "false" or "true", and every security label is non-empty. As a
                // result, these two fields are always added, while name and password appear only
                // when typed.
                if (!type.isEmpty()) {
                    listField.add(new Field(Config.WIFI, "Network Type", spnNetworkType.getSelectedItem().toString()));
                }
                if (!security.isEmpty()) {
                    listField.add(new Field(Config.WIFI, "Security", security));
                }

                if (isEdit) {
                    // Stores the unescaped name and password and the security label, not the code
                    // used in the QR content. The argument order is id, name, password, security,
                    // type.
                    appDatabase.wifiDAO().updateWifi(id, networkName, password, security, type);
                    openGeneratedFragment(qrContent, listField, id);
                } else {
                    Wifi wifi = new Wifi();
                    wifi.setName(networkName);
                    wifi.setPass(password);
                    wifi.setType(type);
                    wifi.setSecurity(security);
                    wifi.setTime(Calendar.getInstance().getTimeInMillis());
                    wifi.setGenerate(true);
                    // The new row id from the insert goes to the result screen. This local shadows
                    // the id field.
                    long id = appDatabase.wifiDAO().insertWifi(wifi);
                    openGeneratedFragment(qrContent, listField, id);
                }
            }
        });

        return view;
    }

    /**
     * The T value of a Wi-Fi code for a security label: WPA for "WPA/WPA2", nopass for "None".
     */
    public static String securityCode(String security) {
        // Any other label passes through unchanged, so "WEP" gives T:WEP.
        return security.equals("WPA/WPA2") ? "WPA" : security.equals("None") ? "nopass" : security;
    }

    /**
     * Puts a backslash before each character that a Wi-Fi code reserves: backslash, semicolon,
     * comma, colon and double quote.
     */
    public static String escape(String value) {
        // For example, "My;Net" becomes "My\;Net". In the replacement, the doubled backslash
        // writes one literal backslash and $1 re-inserts the matched character.
        return value.replaceAll("([\\\\;,:\"])", "\\\\$1");
    }

    public boolean isMinimumField() {
        // The password may be empty, for example for a network whose security is None.
        return edtNetworkName.getText().length() > 0;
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
