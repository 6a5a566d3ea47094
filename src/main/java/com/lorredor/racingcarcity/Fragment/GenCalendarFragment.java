/*
 * Screen for entering a calendar event that saves it to the database and then shows it through
 * `GeneratedFragment`. Its constructors choose one of three modes, which `onCreateView` picks from
 * the fields it finds. With content, a field list and an id it goes straight to
 * `GeneratedFragment`. With only an id it loads that record for editing. With neither it starts a
 * blank entry. Text watchers and date pickers keep the generate button enabled only while the
 * event name and both dates are filled. The button builds a VEVENT text and a list of non-empty
 * fields, updates or inserts the record, and swaps in `GeneratedFragment`.
 */
package com.lorredor.racingcarcity.Fragment;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lorredor.racingcarcity.Database.AppDatabase;
import com.lorredor.racingcarcity.R;
import com.lorredor.racingcarcity.Util.Config;
import com.lorredor.racingcarcity.Util.Field;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class GenCalendarFragment extends Fragment {

    String TAG = "my_" + getClass().getSimpleName();

    /**
     * Set in `onCreateView`; every database read and write on this screen goes through it.
     */
    AppDatabase appDatabase;
    List<Field> listField;
    String qrContent;
    Long id;
    /**
     * True once an existing record has been loaded, which makes the generate button update that
     * record instead of inserting a new one.
     */
    boolean isEdit = false;

    EditText edtEvent, edtDescription, edtLocation;
    TextView txtDateStart, txtDateEnd, txtCountEvent, txtCountDescription, txtCountLocation;
    Button btnGenCalendar;

    public GenCalendarFragment() {
    }

    public GenCalendarFragment(Long id) {
        this.id = id;
        // The id also goes into the arguments, which the fragment manager keeps when it
        // re-creates the fragment with the empty constructor.
        Bundle bundle = new Bundle();
        bundle.putLong(Config.ID, id);
        setArguments(bundle);
    }

    /**
     * Sets no arguments, so `qrContent` and `listField` exist only on this instance and are gone
     * if the fragment is re-created with the empty constructor.
     */
    public GenCalendarFragment(String qrContent, List<Field> listField, Long id) {
        this.qrContent = qrContent;
        this.listField = listField;
        this.id = id;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_gen_calendar, container, false);
        appDatabase = AppDatabase.getDatabase(getActivity());
        // Arguments take precedence over the constructor `id`; a bundle without the key yields 0,
        // which still counts as a non-null `id` below.
        if (getArguments() != null) id = getArguments().getLong(Config.ID);
        // Today's date, captured once here, is the initial selection of both date pickers every
        // time one opens.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);

        edtEvent = view.findViewById(R.id.edt_event);
        edtDescription = view.findViewById(R.id.edt_description);
        edtLocation = view.findViewById(R.id.edt_location);
        txtDateStart = view.findViewById(R.id.txt_date_start);
        txtDateEnd = view.findViewById(R.id.txt_date_end);
        txtCountEvent = view.findViewById(R.id.txt_count_event);
        txtCountDescription = view.findViewById(R.id.txt_count_description);
        txtCountLocation = view.findViewById(R.id.txt_count_location);
        btnGenCalendar = view.findViewById(R.id.btn_generate_calendar);


        // Mode choice: all three values present means the content was already built, so this
        // fragment is replaced by `GeneratedFragment` at once.
        if (qrContent != null && listField != null && id != null) {
            Log.d(TAG, "view");
            openGeneratedFragment(qrContent, listField, id);
        } else if (id != null) {
            Log.d(TAG, "edit");
            isEdit = true;

            // Loads the stored record for the given `id`; the fields below are filled straight
            // from its getters.
            com.lorredor.racingcarcity.Database.Entity.Calendar mCalendar = appDatabase.calendarDAO().getCalendar(id);

            edtEvent.setText(mCalendar.getEventName());
            edtDescription.setText(mCalendar.getDescription());
            edtLocation.setText(mCalendar.getLocation());
            txtDateStart.setText(mCalendar.getDateStart());
            txtDateEnd.setText(mCalendar.getDateEnd());

            // An existing record is treated as complete, so the button starts enabled without
            // waiting for a text change.
            btnGenCalendar.setBackground(getContext().getDrawable(R.drawable.corner_generate_active));
            btnGenCalendar.setEnabled(true);
        }

        view.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the whole activity rather than popping this fragment.
                getActivity().finish();
            }
        });

        edtEvent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 50, for example "12/50" after twelve
                // characters.
                txtCountEvent.setText(edtEvent.getText().length() + "/" + 50);

                // The event name is one of the three required fields, so each edit re-checks
                // whether the button may be enabled.
                if (isMinimumField()) {
                    btnGenCalendar.setBackground(getContext().getDrawable(R.drawable.corner_generate_active));
                    btnGenCalendar.setEnabled(true);
                } else {
                    btnGenCalendar.setBackground(getContext().getDrawable(R.drawable.corner_generate_disable));
                    btnGenCalendar.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtLocation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Location is optional; its watcher only updates the counter and does not touch
                // the button.
                txtCountLocation.setText(edtLocation.getText().length() + "/" + 50);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Description is also optional and counts against 300 instead of 50.
                txtCountDescription.setText(edtDescription.getText().length() + "/" + 300);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        txtDateStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int mYear, int mMonth, int mDay) {
                        // Day and month are padded to two digits, and the picker's zero-based
                        // month is raised by one. Day 5 of month 0 gives "05/01/" followed by the
                        // year.
                        String date = mDay < 10 ? "0" + mDay : mDay + "";
                        String month = mMonth + 1 < 10 ? "0" + (mMonth + 1) : (mMonth + 1) + "";

                        txtDateStart.setText(date + "/" + month + "/" + mYear);

                        // Setting a date can complete the required fields, so the button state is
                        // re-checked here as well.
                        if (isMinimumField()) {
                            btnGenCalendar.setBackground(getContext().getDrawable(R.drawable.corner_generate_active));
                            btnGenCalendar.setEnabled(true);
                        } else {
                            btnGenCalendar.setBackground(getContext().getDrawable(R.drawable.corner_generate_disable));
                            btnGenCalendar.setEnabled(false);
                        }
                    }
                }, year, month, day);
                datePickerDialog.show();
            }
        });


        txtDateEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int mYear, int mMonth, int mDay) {
                        // Same formatting as the start date, so both dates split into three parts
                        // on "/".
                        String date = mDay < 10 ? "0" + mDay : mDay + "";
                        String month = mMonth + 1 < 10 ? "0" + (mMonth + 1) : (mMonth + 1) + "";

                        txtDateEnd.setText(date + "/" + month + "/" + mYear);

                        if (isMinimumField()) {
                            btnGenCalendar.setBackground(getContext().getDrawable(R.drawable.corner_generate_active));
                            btnGenCalendar.setEnabled(true);
                        } else {
                            btnGenCalendar.setBackground(getContext().getDrawable(R.drawable.corner_generate_disable));
                            btnGenCalendar.setEnabled(false);
                        }
                    }
                }, year, month, day);

                datePickerDialog.show();
            }
        });

        btnGenCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The five values are read from the screen at click time, so edits made after
                // loading a record are what get saved.
                String event = edtEvent.getText().toString();
                String description = edtDescription.getText().toString();
                String location = edtLocation.getText().toString();
                String dateStart = txtDateStart.getText().toString();
                String dateEnd = txtDateEnd.getText().toString();

                // Dates are shown as dd/MM/yyyy and written to the event as yyyyMMdd
                String[] arrayDateStart = dateStart.split("/");
                // Element 2 is the year, 1 the month and 0 the day of the dd/MM/yyyy text.
                String[] arrayDateEnd = dateEnd.split("/");

                String qrContent =
                        "BEGIN:VEVENT\n" +
                                "SUMMARY:" + event + "\n" +
                                "DTSTART:" + arrayDateStart[2] + arrayDateStart[1] + arrayDateStart[0] + "\n" +
                                "DTEND:" + arrayDateEnd[2] + arrayDateEnd[1] + arrayDateEnd[0] + "\n" +
                                "LOCATION:" + location + "\n" +
                                "DESCRIPTION:" + description + "\n" +
                                "END:VEVENT";
                Log.d(TAG, "onClick: " + qrContent);

                // Only non-empty values become display fields, so empty description or location
                // leaves them out of the list.
                List<Field> listField = new ArrayList<>();
                if (!event.isEmpty()) listField.add(new Field(Config.CALENDAR, "Event", event));
                if (!description.isEmpty()) listField.add(new Field(Config.CALENDAR, "Description", description));
                if (!location.isEmpty()) listField.add(new Field(Config.CALENDAR, "Location", location));
                if (!dateStart.isEmpty()) listField.add(new Field(Config.CALENDAR, "Date Start", dateStart));
                if (!dateEnd.isEmpty()) listField.add(new Field(Config.CALENDAR, "Date End", dateEnd));

                // In edit mode the stored record is overwritten and its existing `id` is passed
                // on. Otherwise a new record is inserted.
                if (isEdit) {
                    appDatabase.calendarDAO().updateCalendar(id, event, description, location, dateStart, dateEnd);
                    openGeneratedFragment(qrContent, listField, id);
                } else {
                    com.lorredor.racingcarcity.Database.Entity.Calendar calendar = new com.lorredor.racingcarcity.Database.Entity.Calendar();
                    calendar.setEventName(event);
                    calendar.setDescription(description);
                    calendar.setLocation(location);
                    calendar.setDateStart(dateStart);
                    calendar.setDateEnd(dateEnd);
                    // A new record gets the current time in milliseconds and a true generate flag.
                    calendar.setTime(Calendar.getInstance().getTimeInMillis());
                    calendar.setGenerate(true);

                    // The row id from the insert replaces the field `id` for this call, so the
                    // next screen receives the new record's key.
                    long id = appDatabase.calendarDAO().insertCalendar(calendar);

                    openGeneratedFragment(qrContent, listField, id);
                }
            }
        });

        return view;
    }

    /**
     * Only the event name and both dates are required; description and location never affect the
     * result.
     */
    public boolean isMinimumField() {
        return edtEvent.getText().length() > 0
                && txtDateStart.getText().length() > 0
                && txtDateEnd.getText().length() > 0;
    }

    public void openGeneratedFragment(String qrContent, List<Field> listField, Long id) {
        Bundle bundle = new Bundle();
        bundle.putString(Config.QR_CONTENT, qrContent);
        // The list is stored as a `Serializable`, which the `ArrayList` built in the click handler
        // satisfies.
        bundle.putSerializable(Config.LIST_FIELD, (Serializable) listField);
        bundle.putLong(Config.ID, id);
        Fragment fragment = new GeneratedFragment();
        fragment.setArguments(bundle);
        // The top back-stack entry is popped, then the container is replaced without
        // `addToBackStack`, so `GeneratedFragment` is not itself added to the back stack.
        getActivity().getSupportFragmentManager().popBackStack();
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.layout_generate, fragment);
        transaction.commit();
    }
}
