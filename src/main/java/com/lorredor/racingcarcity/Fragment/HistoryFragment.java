/*
 * Lists every stored item from the nine data tables in one scrolling history, with a placeholder
 * image when there are none. onCreateView only looks up the database and views. Each time the
 * screen resumes, onResume reloads all rows through getDataFromDB, toggles the placeholder with
 * showView and builds a new adapter over the fresh list. getDataFromDB turns each row into a
 * History of id, time, type constant and a tab-joined summary, then orders them with
 * SortDescHistory. The adapter receives this fragment as its CallBackDelete, and onDelete just
 * reruns showView on the list it is given.
 */
package com.lorredor.racingcarcity.Fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorredor.racingcarcity.Adapter.HistoryAdapter;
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
import com.lorredor.racingcarcity.Util.SortDescHistory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HistoryFragment extends Fragment implements CallBackDelete {
    String TAG = "my_" + this.getClass().getSimpleName();
    /**
     * Set in onCreateView and used in onResume, which the fragment lifecycle runs after
     * onCreateView.
     */
    AppDatabase appDatabase;
    HistoryAdapter historyAdapter;
    RecyclerView rcHistory;
    /**
     * Replaced by a new list on each getDataFromDB call; the same instance is then handed to the
     * adapter.
     */
    List<History> listHistory;
    ImageView imgNoScans;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        Log.d(TAG, "onCreateView: cc");
        appDatabase = AppDatabase.getDatabase(getActivity());
        rcHistory = view.findViewById(R.id.rc_history);
        imgNoScans = view.findViewById(R.id.img_no_scans);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading in onResume makes the history reflect rows added or removed while another screen
        // was open; the adapter is then rebuilt around that list.
        showView(getDataFromDB());
        historyAdapter = new HistoryAdapter(getContext(), getActivity(), listHistory, appDatabase, this);
        rcHistory.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcHistory.setAdapter(historyAdapter);
    }

    @Override
    public void onDelete(List<History> listHistory) {
        // Only switches between placeholder and list for the given list; it does not query the
        // database again.
        showView(listHistory);
    }

    //show no scan, show recyclerview depend list history
    public void showView(List<History> listHistory) {
        if (listHistory.isEmpty()) {
            imgNoScans.setVisibility(View.VISIBLE);
            rcHistory.setVisibility(View.GONE);
        }
        else {
            imgNoScans.setVisibility(View.GONE);
            rcHistory.setVisibility(View.VISIBLE);
        }
    }

    //get data from database in all 9 tables
    public List<History> getDataFromDB() {
        // A new list per call keeps repeated resumes from adding the same rows twice.
        listHistory = new ArrayList<>();

        //Get data from database by table
        List<Calendar> calendarList = appDatabase.calendarDAO().getCalendarScan();
        for (Calendar i: calendarList) {
            // The type constant set below records which table the id came from, since the id alone
            // does not name the table.
            long id = i.getId();
            long time = i.getTime();
            String type = Config.CALENDAR;
            // Summary parts are joined with tabs: event name Party and description Cake give
            // Party\tCake. A null part becomes the text null through string concatenation.
            String info = i.getEventName() + "\t" + i.getDescription();
            listHistory.add(new History(id, time, type, info));
        }

        List<Contact> contactList = appDatabase.contactDAO().getContactScan();
        for (Contact i: contactList) {
            long id = i.getId();
            long time = i.getTime();
            String type = Config.CONTACT;
            String info = i.getName() + "\t" + i.getTel() + "\t" + i.getAdr();
            listHistory.add(new History(id, time, type, info));
        }

        List<Email> emailList = appDatabase.emailDAO().getEmailScan();
        for (Email i: emailList) {
            long id = i.getId();
            long time = i.getTime();
            String type = Config.EMAIL;
            String info = i.getMail() + "\t" + i.getSubject() + "\t" + i.getBody();
            listHistory.add(new History(id, time, type, info));
        }

        List<Geo> geoList = appDatabase.geoDAO().getGeoScan();
        for (Geo i: geoList) {
            long id = i.getId();
            long time = i.getTime();
            String type = Config.GEO;
            String info = i.getLat() + "\t" + i.getLng();
            listHistory.add(new History(id, time, type, info));
        }

        List<Link> linkList = appDatabase.linkDAO().getLinkScan();
        for (Link i: linkList) {
            long id = i.getId();
            long time = i.getTime();
            String type = Config.LINK;
            // Link, phone and text rows have a single summary part, with no tab.
            String info = i.getLink();
            listHistory.add(new History(id, time, type, info));
        }

        List<Phone> phoneList = appDatabase.phoneDAO().getPhoneScan();
        for (Phone i: phoneList) {
            long id = i.getId();
            long time = i.getTime();
            String type = Config.PHONE;
            String info = i.getPhone();
            listHistory.add(new History(id, time, type, info));
        }

        List<SMS> sMSList = appDatabase.sMSDAO().getSMSScan();
        for (SMS i: sMSList) {
            long id = i.getId();
            long time = i.getTime();
            String type = Config.SMS;
            String info = i.getPhoneNumber() + "\t" + i.getMessage();
            listHistory.add(new History(id, time, type, info));
        }

        List<Text> textList = appDatabase.textDAO().getTextScan();
        for (Text i: textList) {
            long id = i.getId();
            long time = i.getTime();
            String type = Config.TEXT;
            String info = i.getText();
            listHistory.add(new History(id, time, type, info));
        }

        List<Wifi> wifiList = appDatabase.wifiDAO().getWifiScan();
        for (Wifi i: wifiList) {
            long id = i.getId();
            long time = i.getTime();
            String type = Config.WIFI;
            String info = i.getName() + "\t" + i.getPass();
            listHistory.add(new History(id, time, type, info));
        }

        // Collections.sort is stable, so entries that SortDescHistory rates equal keep the table
        // order above, Calendar first and Wifi last.
        Collections.sort(listHistory, new SortDescHistory());

        return listHistory;
    }
}
