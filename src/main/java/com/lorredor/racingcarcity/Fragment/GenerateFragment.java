/*
 * Shows every generated QR record stored in the local database as a single list of History items,
 * and offers a floating button that opens a dialog for starting a new QR of a chosen type. Each
 * time the fragment resumes, getDataFromDB rebuilds listGenerate from nine DAO queries and orders
 * it with SortDescHistory. showView then switches between the list and the empty-state image, and
 * a new GenerateAdapter is bound to that same list. The adapter gets this fragment as its
 * CallBackDelete, so after a delete it calls onDelete, which re-runs showView. onCreateView must
 * run before onResume, because it sets appDatabase and the view fields that onResume uses.
 */
package com.lorredor.racingcarcity.Fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorredor.racingcarcity.Activity.GenerateActivity;
import com.lorredor.racingcarcity.Adapter.GenerateAdapter;
import com.lorredor.racingcarcity.CallBack.CallBackDelete;
import com.lorredor.racingcarcity.Database.AppDatabase;
import com.lorredor.racingcarcity.Database.Entity.Calendar;
import com.lorredor.racingcarcity.Database.Entity.Contact;
import com.lorredor.racingcarcity.Database.Entity.Email;
import com.lorredor.racingcarcity.Database.Entity.Geo;
import com.lorredor.racingcarcity.Database.Entity.Link;
import com.lorredor.racingcarcity.Database.Entity.Phone;
import com.lorredor.racingcarcity.Database.Entity.SMS;
import com.lorredor.racingcarcity.Database.Entity.Text;
import com.lorredor.racingcarcity.Database.Entity.Wifi;
import com.lorredor.racingcarcity.R;
import com.lorredor.racingcarcity.Util.Config;
import com.lorredor.racingcarcity.Util.History;
import com.lorredor.racingcarcity.Util.MyApplication;
import com.lorredor.racingcarcity.Util.SortDescHistory;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * <p>
 * the generate button shows a dialog with LinearLayout to choose type QR
 * <p>
 * "method getDataFromDB" add data from DB to List
 * and sort desc by time
 * <p>
 * "method showView" to show empty screen when no item
 */

public class GenerateFragment extends Fragment implements CallBackDelete {

    String TAG = "my_" + getClass().getSimpleName();

    /**
     * Bound in onCreateView; showView makes exactly one of rcGenerate and imgNoGenerate visible at
     * a time.
     */
    RecyclerView rcGenerate;
    FloatingActionButton fabGenerate;
    ImageView imgNoGenerate;

    /**
     * Recreated on every onResume and attached to rcGenerate, replacing the previous adapter.
     */
    GenerateAdapter generateAdapter;

    /**
     * getDataFromDB replaces this with a new list on each call, and the adapter is handed this
     * same reference, so the adapter must be built after that call to show current rows.
     */
    List<History> listGenerate;
    String type = "";

    /**
     * Obtained in onCreateView; getDataFromDB and the adapter both depend on it being set first.
     */
    AppDatabase appDatabase;

    SharedPreferences.Editor editor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_generate, container, false);

        // getActivity() is non-null here because onCreateView runs while the fragment is attached.
        appDatabase = AppDatabase.getDatabase(getActivity());
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(Config.MY_PREF, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // Copies the stored count into the shared static Config.COUNT_INTER every time the view is
        // created. If the key was never saved, the value falls back to 0.
        Config.COUNT_INTER = sharedPreferences.getLong(Config.KEY_COUNT_INTER, 0);

        rcGenerate = view.findViewById(R.id.rc_generate);
        fabGenerate = view.findViewById(R.id.fab_generate);
        imgNoGenerate = view.findViewById(R.id.img_no_generate);

        // Each click builds and shows a fresh dialog, so the listeners below are wired again to
        // that dialog's own views.
        fabGenerate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("");
                View viewDialog = getLayoutInflater().inflate(R.layout.dialog_generate, null);
                builder.setView(viewDialog);

                final AlertDialog alertDialog = builder.create();
                // A transparent window background removes the default dialog frame, leaving only
                // the inflated dialog_generate layout visible.
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alertDialog.show();

                // The nine tiles below all follow one pattern: record the type, dismiss the
                // dialog, start GenerateActivity with the type in the QR_TYPE extra, then call
                // showInter.
                LinearLayout
                        layout_gen_calendar = viewDialog.findViewById(R.id.layout_gen_calendar),
                        layout_gen_contact = viewDialog.findViewById(R.id.layout_gen_contact),
                        layout_gen_email = viewDialog.findViewById(R.id.layout_gen_email),
                        layout_gen_geo = viewDialog.findViewById(R.id.layout_gen_geo),
                        layout_gen_phone = viewDialog.findViewById(R.id.layout_gen_phone),
                        layout_gen_sms = viewDialog.findViewById(R.id.layout_gen_sms),
                        layout_gen_text = viewDialog.findViewById(R.id.layout_gen_text),
                        layout_gen_url = viewDialog.findViewById(R.id.layout_gen_url),
                        layout_gen_wifi = viewDialog.findViewById(R.id.layout_gen_wifi);

                // The dialog is dismissed before the activity starts, so it is gone when the user
                // comes back to this fragment. The intent's Config.QR_TYPE extra is the only value
                // passed to GenerateActivity.
                layout_gen_calendar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        type = Config.CALENDAR;
                        alertDialog.dismiss();
                        Intent intent = new Intent(getActivity(), GenerateActivity.class);
                        intent.putExtra(Config.QR_TYPE, Config.CALENDAR);
                        startActivity(intent);


                        ((MyApplication) getActivity().getApplicationContext()).showInter(getActivity());
                    }
                });
                // Same flow as the calendar tile, with Config.CONTACT as the QR_TYPE extra.
                layout_gen_contact.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        type = Config.CONTACT;
                        alertDialog.dismiss();
                        Intent intent = new Intent(getActivity(), GenerateActivity.class);
                        intent.putExtra(Config.QR_TYPE, Config.CONTACT);
                        startActivity(intent);
                        ((MyApplication) getActivity().getApplicationContext()).showInter(getActivity());

                    }
                });
                // Same flow, passing Config.EMAIL.
                layout_gen_email.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        type = Config.EMAIL;
                        alertDialog.dismiss();
                        Intent intent = new Intent(getActivity(), GenerateActivity.class);
                        intent.putExtra(Config.QR_TYPE, Config.EMAIL);
                        startActivity(intent);
                        ((MyApplication) getActivity().getApplicationContext()).showInter(getActivity());

                    }
                });
                // Same flow, passing Config.GEO.
                layout_gen_geo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        type = Config.GEO;
                        alertDialog.dismiss();
                        Intent intent = new Intent(getActivity(), GenerateActivity.class);
                        intent.putExtra(Config.QR_TYPE, Config.GEO);
                        startActivity(intent);
                        ((MyApplication) getActivity().getApplicationContext()).showInter(getActivity());

                    }
                });
                // Same flow, passing Config.PHONE.
                layout_gen_phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        type = Config.PHONE;
                        alertDialog.dismiss();
                        Intent intent = new Intent(getActivity(), GenerateActivity.class);
                        intent.putExtra(Config.QR_TYPE, Config.PHONE);
                        startActivity(intent);
                        ((MyApplication) getActivity().getApplicationContext()).showInter(getActivity());

                    }
                });
                // Same flow, passing Config.SMS.
                layout_gen_sms.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        type = Config.SMS;
                        alertDialog.dismiss();
                        Intent intent = new Intent(getActivity(), GenerateActivity.class);
                        intent.putExtra(Config.QR_TYPE, Config.SMS);
                        startActivity(intent);
                        ((MyApplication) getActivity().getApplicationContext()).showInter(getActivity());

                    }
                });
                // Same flow, passing Config.TEXT.
                layout_gen_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        type = Config.TEXT;
                        alertDialog.dismiss();
                        Intent intent = new Intent(getActivity(), GenerateActivity.class);
                        intent.putExtra(Config.QR_TYPE, Config.TEXT);
                        startActivity(intent);
                        ((MyApplication) getActivity().getApplicationContext()).showInter(getActivity());

                    }
                });
                // The url tile passes Config.LINK, the same constant that getDataFromDB uses to
                // tag Link rows.
                layout_gen_url.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        type = Config.LINK;
                        alertDialog.dismiss();
                        Intent intent = new Intent(getActivity(), GenerateActivity.class);
                        intent.putExtra(Config.QR_TYPE, Config.LINK);
                        startActivity(intent);
                        ((MyApplication) getActivity().getApplicationContext()).showInter(getActivity());

                    }
                });
                // Same flow, passing Config.WIFI.
                layout_gen_wifi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        type = Config.WIFI;
                        alertDialog.dismiss();
                        Intent intent = new Intent(getActivity(), GenerateActivity.class);
                        intent.putExtra(Config.QR_TYPE, Config.WIFI);
                        startActivity(intent);
                        ((MyApplication) getActivity().getApplicationContext()).showInter(getActivity());
                    }
                });
            }
        });
        return view;
    }

    /**
     * Runs each time the fragment becomes visible again, including on return from
     * GenerateActivity, so newly saved records appear without any manual refresh.
     */
    @Override
    public void onResume() {
        super.onResume();

        // This call also assigns listGenerate, which the adapter on the next lines is given.
        // Reversing these steps would hand the adapter a null or stale list.
        List<History> list = getDataFromDB();
        showView(list);

        // Passing this as the last argument registers the fragment as the adapter's delete
        // callback.
        generateAdapter = new GenerateAdapter(getContext(), getActivity(), listGenerate, appDatabase, this);
        rcGenerate.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcGenerate.setAdapter(generateAdapter);
    }

    /**
     * Receives the list after a deletion and only updates visibility. Changing the list contents
     * and refreshing the rows is left to the adapter.
     */
    @Override
    public void onDelete(List<History> list) {
        showView(list);
    }

    /**
     * An empty list shows imgNoGenerate and hides the RecyclerView; any other size does the
     * reverse. GONE is used so the hidden view takes no layout space. A null list would throw on
     * isEmpty.
     */
    public void showView(List<History> list) {
        if (list.isEmpty()) {
            imgNoGenerate.setVisibility(View.VISIBLE);
            rcGenerate.setVisibility(View.GONE);
        } else {
            imgNoGenerate.setVisibility(View.GONE);
            rcGenerate.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Queries each of the nine "Generate" DAO methods and maps every row to History(id, time, type
     * constant, summary). The summary joins the record's fields with tab characters; for example,
     * a Wifi row named Home with pass abc becomes "Home\tabc". Because ids come from separate
     * tables, two entries can share an id, and only the type constant tells them apart.
     */
    public List<History> getDataFromDB() {
        listGenerate = new ArrayList<>();

        List<Calendar> list = appDatabase.calendarDAO().getCalendarGenerate();
        for (Calendar i : list) {
            // The calendar summary is the event name and the description, separated by a tab.
            listGenerate.add(new History(i.getId(), i.getTime(), Config.CALENDAR, i.getEventName() + "\t" + i.getDescription()));
        }

        List<Contact> list1 = appDatabase.contactDAO().getContactGenerate();
        for (Contact i : list1) {
            listGenerate.add(new History(i.getId(), i.getTime(), Config.CONTACT, i.getName() + "\t" + i.getTel() + "\t" + i.getAdr()));
        }

        List<Email> list2 = appDatabase.emailDAO().getEmailGenerate();
        for (Email i : list2) {
            listGenerate.add(new History(i.getId(), i.getTime(), Config.EMAIL, i.getMail() + "\t" + i.getSubject() + "\t" + i.getBody()));
        }

        List<Geo> list3 = appDatabase.geoDAO().getGeoGenerate();
        for (Geo i : list3) {
            // Latitude and longitude are joined by string concatenation, so a row with 10.5 and
            // 20.1 gives "10.5\t20.1".
            listGenerate.add(new History(i.getId(), i.getTime(), Config.GEO, i.getLat() + "\t" + i.getLng()));
        }

        List<Link> list4 = appDatabase.linkDAO().getLinkGenerate();
        for (Link i : list4) {
            // Link, Phone and Text rows carry a single field, so their summary has no tab.
            listGenerate.add(new History(i.getId(), i.getTime(), Config.LINK, i.getLink()));
        }

        List<Phone> list5 = appDatabase.phoneDAO().getPhoneGenerate();
        for (Phone i : list5) {
            listGenerate.add(new History(i.getId(), i.getTime(), Config.PHONE, i.getPhone()));
        }

        List<SMS> list6 = appDatabase.sMSDAO().getSMSGenerate();
        for (SMS i : list6) {
            listGenerate.add(new History(i.getId(), i.getTime(), Config.SMS, i.getPhoneNumber() + "\t" + i.getMessage()));
        }

        List<Text> list7 = appDatabase.textDAO().getTextGenerate();
        for (Text i : list7) {
            listGenerate.add(new History(i.getId(), i.getTime(), Config.TEXT, i.getText()));
        }

        List<Wifi> list8 = appDatabase.wifiDAO().getWifiGenerate();
        for (Wifi i : list8) {
            listGenerate.add(new History(i.getId(), i.getTime(), Config.WIFI, i.getName() + "\t" + i.getPass()));
        }

        // Sorting happens once, after all nine loops, so entries of different types are
        // interleaved in the comparator's order instead of staying grouped by type. The list is
        // sorted in place, and the same object is returned.
        Collections.sort(listGenerate, new SortDescHistory());
        return listGenerate;
    }
}
