/*
 * Shows saved QR history entries in a RecyclerView, one row per History item, with an icon picked
 * by matching the item's title against the Config type constants. Tapping a row loads the full
 * record for that type from AppDatabase by the item's id, rebuilds the QR payload string and a
 * list of non-empty Field labels, and hands both, with the id, to GenerateActivity through
 * openGenerateActivity. Each row's more button opens a popup menu: delete removes the record from
 * the database and from the shared list, and share sends plain text built by getContent. The title
 * string is the single key that the binding, click, delete and share paths all switch on.
 */
package com.lorredor.racingcarcity.Adapter;

import static com.lorredor.racingcarcity.Util.Config.CALENDAR;
import static com.lorredor.racingcarcity.Util.Config.CONTACT;
import static com.lorredor.racingcarcity.Util.Config.EMAIL;
import static com.lorredor.racingcarcity.Util.Config.GEO;
import static com.lorredor.racingcarcity.Util.Config.ID;
import static com.lorredor.racingcarcity.Util.Config.LINK;
import static com.lorredor.racingcarcity.Util.Config.LIST_FIELD;
import static com.lorredor.racingcarcity.Util.Config.PHONE;
import static com.lorredor.racingcarcity.Util.Config.QR_CONTENT;
import static com.lorredor.racingcarcity.Util.Config.SMS;
import static com.lorredor.racingcarcity.Util.Config.TEXT;
import static com.lorredor.racingcarcity.Util.Config.WIFI;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorredor.racingcarcity.Activity.GenerateActivity;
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
import com.lorredor.racingcarcity.Fragment.GenWifiFragment;
import com.lorredor.racingcarcity.R;
import com.lorredor.racingcarcity.Util.Field;
import com.lorredor.racingcarcity.Util.History;
import com.lorredor.racingcarcity.Util.MyApplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a caller-owned list of History rows; every database lookup and delete is keyed by
 * the pair of a row's title, which picks the DAO, and its id, which picks the record.
 */
public class GenerateAdapter extends RecyclerView.Adapter<GenerateAdapter.ViewHolder> {
    /**
     * Resolves to "my_GenerateAdapter" for this class and is used only by the delete log line.
     */
    String TAG = "my_" + this.getClass().getSimpleName();
    Context context;
    Activity activity;
    /**
     * Same list object the caller passed in, not a copy; a delete removes from it in place, so the
     * caller's list shrinks too and getItemCount reads the new size.
     */
    List<History> listHistory;
    AppDatabase appDatabase;
    /**
     * Receives the updated list after each deletion so the owner can react, for example to an
     * empty history.
     */
    CallBackDelete callBackDelete;

    /**
     * Stores references only. The context is used to inflate rows, load drawables and start
     * activities; the activity is used only as the argument to showInter.
     */
    public GenerateAdapter(Context context, Activity activity, List<History> listHistory, AppDatabase appDatabase, CallBackDelete callBackDelete) {
        this.context = context;
        this.activity = activity;
        this.listHistory = listHistory;
        this.appDatabase = appDatabase;
        this.callBackDelete = callBackDelete;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout params of item_history resolve.
        View view = LayoutInflater.from(context).inflate(R.layout.item_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The History object is captured by both listeners below instead of the position, so a
        // later delete or share acts on this item even after other deletions shift positions.
        History history = listHistory.get(position);
        holder.txtTitle.setText(history.getTitle());
        holder.txtContent.setText(history.getContent());

        // Exact string match against the type constants; a title that matches none sets no
        // drawable, so a recycled holder keeps the icon it showed before.
        if (history.getTitle().equals(CALENDAR)) {
            holder.imgType.setImageDrawable(context.getDrawable(R.drawable.ic_calendar));
        } else if (history.getTitle().equals(CONTACT)) {
            holder.imgType.setImageDrawable(context.getDrawable(R.drawable.ic_vcard));
        } else if (history.getTitle().equals(EMAIL)) {
            holder.imgType.setImageDrawable(context.getDrawable(R.drawable.ic_email));
        } else if (history.getTitle().equals(GEO)) {
            holder.imgType.setImageDrawable(context.getDrawable(R.drawable.ic_geo));
        } else if (history.getTitle().equals(LINK)) {
            holder.imgType.setImageDrawable(context.getDrawable(R.drawable.ic_url));
        } else if (history.getTitle().equals(PHONE)) {
            holder.imgType.setImageDrawable(context.getDrawable(R.drawable.ic_phone));
        } else if (history.getTitle().equals(SMS)) {
            holder.imgType.setImageDrawable(context.getDrawable(R.drawable.ic_sms));
        } else if (history.getTitle().equals(TEXT)) {
            holder.imgType.setImageDrawable(context.getDrawable(R.drawable.ic_text));
        } else if (history.getTitle().equals(WIFI)) {
            holder.imgType.setImageDrawable(context.getDrawable(R.drawable.ic_wifi));
        }

        // item click
        holder.layoutItemGenerate.setOnClickListener(view -> {
            // Each branch fetches the record from the DAO for its type by history.getId(). The
            // getters' values are passed straight to isEmpty with no null check, so every stored
            // value is expected to be non-null.
            if (history.getTitle().equals(CALENDAR)) {
                Calendar calendar = appDatabase.calendarDAO().getCalendar(history.getId());
                String qrContent;
                String event = calendar.getEventName();
                String description = calendar.getDescription();
                String location = calendar.getLocation();
                String date_start = calendar.getDateStart();
                String date_end = calendar.getDateEnd();
                // Dates are split on "/" and the three parts are joined in reverse order, so
                // "dd/MM/yyyy" becomes "yyyyMMdd" for DTSTART and DTEND. A value with fewer than
                // two slashes, including an empty string (its split gives one element), throws
                // ArrayIndexOutOfBoundsException at the concatenation below, before the empty
                // checks run.
                String[] formattedDateStart = date_start.split("/");
                String[] formattedDateEnd = date_end.split("/");

                // Every line is written even when its value is empty; only the Field list below
                // leaves empty values out.
                qrContent = "BEGIN:VEVENT" + "\n" + "SUMMARY:" + event + "\n" + "DTSTART:" + formattedDateStart[2] + formattedDateStart[1] + formattedDateStart[0] + "\n" + "DTEND:" + formattedDateEnd[2] + formattedDateEnd[1] + formattedDateEnd[0] + "\n" + "LOCATION:" + location + "\n" + "DESCRIPTION:" + description + "\n" + "END:VEVENT";
                // Fields are added in the order Event, Description, Location, Date Start, Date
                // End, each only when its value is non-empty.
                List<Field> listField = new ArrayList<>();

                if (!event.isEmpty()) {
                    listField.add(new Field(CALENDAR, "Event", event));
                }

                if (!description.isEmpty()) {
                    listField.add(new Field(CALENDAR, "Description", description));
                }

                if (!location.isEmpty()) {
                    listField.add(new Field(CALENDAR, "Location", location));
                }

                if (!date_start.isEmpty()) {
                    listField.add(new Field(CALENDAR, "Date Start", date_start));
                }

                if (!date_end.isEmpty()) {
                    listField.add(new Field(CALENDAR, "Date End", date_end));
                }

                openGenerateActivity(qrContent, listField, calendar.getId());

            } else if (history.getTitle().equals(CONTACT)) {
                Contact contact = appDatabase.contactDAO().getContact(history.getId());
                String qr_content;
                String name = contact.getName();
                String phone_number = contact.getTel();
                String address = contact.getAdr();
                String email = contact.getEmail();
                String company = contact.getOrg();
                String job = contact.getTitle();
                // Builds a vCard 3.0 block with N, TEL, ADR, EMAIL, ORG and TITLE. The contact's
                // URL and note are not written here, though getContent includes them when sharing.
                qr_content = "BEGIN:VCARD" + "\n" + "VERSION:3.0" + "\n" + "N:" + name + "\n" + "TEL:" + phone_number + "\n" + "ADR:" + address + "\n" + "EMAIL:" + email + "\n" + "ORG:" + company + "\n" + "TITLE:" + job + "\n" + "END:VCARD";
                List<Field> listField = new ArrayList<>();

                if (!name.isEmpty()) {
                    listField.add(new Field(CONTACT, "Name", name));
                }

                if (!phone_number.isEmpty()) {
                    listField.add(new Field(CONTACT, "Phone", phone_number));
                }

                if (!address.isEmpty()) {
                    listField.add(new Field(CONTACT, "Address", address));
                }

                if (!email.isEmpty()) {
                    listField.add(new Field(CONTACT, "Email", email));
                }

                if (!company.isEmpty()) {
                    listField.add(new Field(CONTACT, "Company", company));
                }

                if (!job.isEmpty()) {
                    listField.add(new Field(CONTACT, "Job", job));
                }

                openGenerateActivity(qr_content, listField, contact.getId());

            } else if (history.getTitle().equals(EMAIL)) {
                Email email = appDatabase.emailDAO().getEmail(history.getId());
                String qr_content;
                String mail = email.getMail();
                String body = email.getBody();
                // Gives "MATMSG:TO:<mail>;BODY:<body>". The subject is not written into the QR,
                // though getContent shares it.
                qr_content = "MATMSG:" + "TO:" + mail + ";BODY:" + body;
                List<Field> listField = new ArrayList<>();

                if (!mail.isEmpty()) {
                    listField.add(new Field(EMAIL, "Email", mail));
                }

                if (!body.isEmpty()) {
                    listField.add(new Field(EMAIL, "Body", body));
                }
                openGenerateActivity(qr_content, listField, email.getId());

            } else if (history.getTitle().equals(GEO)) {
                Geo geo = appDatabase.geoDAO().getGeo(history.getId());
                String qr_content;
                String lat = geo.getLat();
                String lng = geo.getLng();
                // Joins the two strings with a comma, for example lat "1.5" and lng "2" give
                // "geo:1.5,2". The strings are not parsed or range-checked.
                qr_content = "geo:" + lat + "," + lng;
                List<Field> listField = new ArrayList<>();

                if (!lat.isEmpty()) {
                    listField.add(new Field(GEO, "Lat", lat));
                }

                if (!lng.isEmpty()) {
                    listField.add(new Field(GEO, "Lng", lng));
                }
                openGenerateActivity(qr_content, listField, geo.getId());

            } else if (history.getTitle().equals(LINK)) {
                Link link = appDatabase.linkDAO().getLink(history.getId());
                // The link itself is the QR content.
                String url = link.getLink();
                List<Field> listField = new ArrayList<>();

                if (!url.isEmpty()) {
                    listField.add(new Field(LINK, "URL", url));
                }

                // Passes the raw stored link, even if empty, while the URL field is added only
                // when the link is non-empty.
                openGenerateActivity(url, listField, link.getId());

            } else if (history.getTitle().equals(PHONE)) {
                Phone phone = appDatabase.phoneDAO().getPhone(history.getId());
                String qrContent;
                // Prefixes the stored number with "TEL:" unchanged.
                qrContent = "TEL:" + phone.getPhone();
                List<Field> listField = new ArrayList<>();

                if (!phone.getPhone().isEmpty()) {
                    listField.add(new Field(PHONE, "Phone Number", phone.getPhone()));
                }

                openGenerateActivity(qrContent, listField, phone.getId());

            } else if (history.getTitle().equals(SMS)) {
                SMS sms = appDatabase.sMSDAO().getSMS(history.getId());
                String qrContent;
                // Gives "SMSTO:<number>:<message>", keeping the colon separator even when either
                // part is empty.
                qrContent = "SMSTO:" + sms.getPhoneNumber() + ":" + sms.getMessage();
                List<Field> listField = new ArrayList<>();

                if (!sms.getPhoneNumber().isEmpty()) {
                    listField.add(new Field(SMS, "Phone Number", sms.getPhoneNumber()));
                }

                if (!sms.getMessage().isEmpty()) {
                    listField.add(new Field(SMS, "Message", sms.getMessage()));
                }

                openGenerateActivity(qrContent, listField, sms.getId());

            } else if (history.getTitle().equals(TEXT)) {
                Text text = appDatabase.textDAO().getText(history.getId());
                String qrContent;
                // Uses the stored text unchanged as the QR payload.
                qrContent = text.getText();
                List<Field> listField = new ArrayList<>();

                if (!text.getText().isEmpty()) {
                    listField.add(new Field(TEXT, "Content", text.getText()));
                }

                openGenerateActivity(qrContent, listField, text.getId());

            } else if (history.getTitle().equals(WIFI)) {
                Wifi wifi = appDatabase.wifiDAO().getWifi(history.getId());
                String qrContent;
                String network_name = wifi.getName();
                String password = wifi.getPass();
                String network_security = wifi.getSecurity();
                // The raw name and password pass through GenWifiFragment.escape, and the security
                // label is mapped by GenWifiFragment.securityCode.
                String network_type = wifi.getType();
                // Fields are written in S, P, T, H order, each ending in ";", as the Wi-Fi form
                // writes them. The raw type string, such as "true", goes into H.
                qrContent = "WIFI:" + "S:" + GenWifiFragment.escape(network_name) + ";" + "P:" + GenWifiFragment.escape(password) + ";" + "T:" + GenWifiFragment.securityCode(network_security) + ";" + "H:" + network_type + ";";
                List<Field> listField = new ArrayList<>();

                if (!wifi.getName().isEmpty()) {
                    listField.add(new Field(WIFI, "Network Name", wifi.getName()));
                }

                if (!wifi.getPass().isEmpty()) {
                    listField.add(new Field(WIFI, "Password", wifi.getPass()));
                }

                // The Network Type field depends on the name being non-empty, not on the type
                // value. Only the exact string "true" shows "Hide"; any other value, including ""
                // or "1", shows "Open".
                if (!wifi.getName().isEmpty()) {
                    if (wifi.getType().equals("true")) {
                        listField.add(new Field(WIFI, "Network Type", "Hide"));
                    } else {
                        listField.add(new Field(WIFI, "Network Type", "Open"));
                    }
                }

                if (!wifi.getSecurity().isEmpty()) {
                    listField.add(new Field(WIFI, "Security", wifi.getSecurity()));
                }

                // The security field below is added only when the stored security string is
                // non-empty, whereas the T entry in the payload is always written.
                openGenerateActivity(qrContent, listField, wifi.getId());
            }

            ((MyApplication) context.getApplicationContext()).showInter(activity);

        });

        // more item
        holder.imgMore.setOnClickListener(view -> {
            // Builds the popup from appcompat's MenuBuilder and MenuPopupHelper rather than
            // PopupMenu, so setForceShowIcon can show the menu item icons.
            MenuBuilder menuBuilder = new MenuBuilder(context);
            MenuInflater menuInflater = new MenuInflater(context);
            menuInflater.inflate(R.menu.menu_item_generate, menuBuilder);
            MenuPopupHelper optionsMenu = new MenuPopupHelper(context, menuBuilder, view);
            optionsMenu.setForceShowIcon(true);
            optionsMenu.show();
            // The callback is attached after show(), which still works because item selection can
            // only happen after the popup is on screen.
            menuBuilder.setCallback(new MenuBuilder.Callback() {
                @Override
                public boolean onMenuItemSelected(@NonNull MenuBuilder menu, @NonNull MenuItem item) {
                    int itemId = item.getItemId();
                    // Returning true marks the selection as handled; any other item falls through
                    // to false.
                    if (itemId == R.id.dd_delete) {
                        Log.d(TAG, "onMenuItemSelected: " + history.getId() + " - " + history.getTitle());
                        // The database row is deleted first, then the same object is removed from
                        // the in-memory list, the adapter is refreshed and the owner is told.
                        // remove(Object) drops the first element equal to this History.
                        deleteHistory(history);
                        listHistory.remove(history);
                        // Rebinds every row, because the removed position is not tracked and
                        // notifyItemRemoved cannot be used.
                        notifyDataSetChanged();
                        callBackDelete.onDelete(listHistory);
                        return true;
                    } else if (itemId == R.id.dd_share) {
                        // getContent queries the database again for this id instead of reusing
                        // data from the row.
                        String content = getContent(history);
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, content);
                        // Wraps the send intent in a chooser titled with the app name, so the user
                        // picks the target app each time.
                        context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.app_name)));
                        return true;
                    }
                    return false;
                }

                @Override
                public void onMenuModeChange(@NonNull MenuBuilder menu) {
                }
            });
        });


    }

    @Override
    public int getItemCount() {
        // Reads the live list, so the count drops right after a delete.
        return listHistory.size();
    }

    /**
     * Packs the QR payload, the field list and the record id into one Bundle for GenerateActivity.
     * The Serializable cast holds because every caller passes an ArrayList, and the Field elements
     * must themselves be serializable when the bundle is written. putLong unboxes the id, so a
     * null id throws NullPointerException.
     */
    public void openGenerateActivity(String qr_content, List<Field> listField, Long id) {
        Intent intent = new Intent(context, GenerateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(QR_CONTENT, qr_content);
        bundle.putSerializable(LIST_FIELD, (Serializable) listField);
        bundle.putLong(ID, id);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Uses the same title dispatch as the click handler. A title that matches none deletes
     * nothing, but the caller still removes the row from the list, so it vanishes from the screen
     * only until the list is reloaded.
     */
    void deleteHistory(History history) {
        if (history.getTitle().equals(CALENDAR)) {
            appDatabase.calendarDAO().deleteCalendar(history.getId());
        } else if (history.getTitle().equals(CONTACT)) {
            appDatabase.contactDAO().deleteContact(history.getId());
        } else if (history.getTitle().equals(EMAIL)) {
            appDatabase.emailDAO().deleteEmail(history.getId());
        } else if (history.getTitle().equals(GEO)) {
            appDatabase.geoDAO().deleteGeo(history.getId());
        } else if (history.getTitle().equals(LINK)) {
            appDatabase.linkDAO().deleteLink(history.getId());
        } else if (history.getTitle().equals(PHONE)) {
            appDatabase.phoneDAO().deletePhone(history.getId());
        } else if (history.getTitle().equals(SMS)) {
            appDatabase.sMSDAO().deleteSMS(history.getId());
        } else if (history.getTitle().equals(TEXT)) {
            appDatabase.textDAO().deleteText(history.getId());
        } else if (history.getTitle().equals(WIFI)) {
            appDatabase.wifiDAO().deleteWifi(history.getId());
        }
    }

    /**
     * Builds the share text: the type constant on its own line, then one "Label: value" line per
     * field that is neither null nor empty. For example, a Geo record with lat "1.5" and lng ""
     * gives the GEO constant, a newline, and then "Lat: 1.5". Unlike the click handler, this path
     * checks for null.
     */
    String getContent(History history) {
        String content = "";
        if (history.getTitle().equals(CALENDAR)) {
            Calendar calendar = appDatabase.calendarDAO().getCalendar(history.getId());
            content += CALENDAR + "\n";
            if (calendar.getEventName() != null && !calendar.getEventName().isEmpty()) {
                content += "Event: " + calendar.getEventName() + "\n";
            }
            if (calendar.getDescription() != null && !calendar.getDescription().isEmpty()) {
                content += "Description: " + calendar.getDescription() + "\n";
            }
            if (calendar.getLocation() != null && !calendar.getLocation().isEmpty()) {
                content += "Location: " + calendar.getLocation() + "\n";
            }
            if (calendar.getDateStart() != null && !calendar.getDateStart().isEmpty()) {
                content += "Date Start: " + calendar.getDateStart() + "\n";
            }
            if (calendar.getDateEnd() != null && !calendar.getDateEnd().isEmpty()) {
                content += "Date End: " + calendar.getDateEnd() + "\n";
            }
        } else if (history.getTitle().equals(CONTACT)) {
            Contact contact = appDatabase.contactDAO().getContact(history.getId());
            // The contact's share text covers more fields than its QR payload (URL and note as
            // well) and lists them in a different order.
            content += CONTACT + "\n";
            if (contact.getName() != null && !contact.getName().isEmpty()) {
                content += "Name: " + contact.getName() + "\n";
            }
            if (contact.getTel() != null && !contact.getTel().isEmpty()) {
                content += "Phone Number: " + contact.getTel() + "\n";
            }
            if (contact.getEmail() != null && !contact.getEmail().isEmpty()) {
                content += "Email: " + contact.getEmail() + "\n";
            }
            if (contact.getOrg() != null && !contact.getOrg().isEmpty()) {
                content += "Company: " + contact.getOrg() + "\n";
            }
            if (contact.getTitle() != null && !contact.getTitle().isEmpty()) {
                content += "Title: " + contact.getTitle() + "\n";
            }
            if (contact.getAdr() != null && !contact.getAdr().isEmpty()) {
                content += "Address: " + contact.getAdr() + "\n";
            }
            if (contact.getUrl() != null && !contact.getUrl().isEmpty()) {
                content += "Website: " + contact.getUrl() + "\n";
            }
            if (contact.getNote() != null && !contact.getNote().isEmpty()) {
                content += "Note: " + contact.getNote() + "\n";
            }
        } else if (history.getTitle().equals(EMAIL)) {
            Email email = appDatabase.emailDAO().getEmail(history.getId());
            content += EMAIL + "\n";
            if (email.getMail() != null && !email.getMail().isEmpty()) {
                content += "To: " + email.getMail() + "\n";
            }
            if (email.getSubject() != null && !email.getSubject().isEmpty()) {
                content += "Subject: " + email.getSubject() + "\n";
            }
            if (email.getBody() != null && !email.getBody().isEmpty()) {
                content += "Body: " + email.getBody() + "\n";
            }
        } else if (history.getTitle().equals(GEO)) {
            Geo geo = appDatabase.geoDAO().getGeo(history.getId());
            content += GEO + "\n";
            if (geo.getLat() != null && !geo.getLat().isEmpty()) {
                content += "Lat: " + geo.getLat() + "\n";
            }
            if (geo.getLng() != null && !geo.getLng().isEmpty()) {
                content += "Lng: " + geo.getLng() + "\n";
            }
        } else if (history.getTitle().equals(LINK)) {
            Link link = appDatabase.linkDAO().getLink(history.getId());
            content += LINK + "\n";
            if (link.getLink() != null && !link.getLink().isEmpty()) {
                content += "URL: " + link.getLink() + "\n";
            }
        } else if (history.getTitle().equals(PHONE)) {
            Phone phone = appDatabase.phoneDAO().getPhone(history.getId());
            content += PHONE + "\n";
            if (phone.getPhone() != null && !phone.getPhone().isEmpty()) {
                content += "Phone: " + phone.getPhone() + "\n";
            }
        } else if (history.getTitle().equals(SMS)) {
            SMS sms = appDatabase.sMSDAO().getSMS(history.getId());
            content += SMS + "\n";
            if (sms.getPhoneNumber() != null && !sms.getPhoneNumber().isEmpty()) {
                content += "Phone Number: " + sms.getPhoneNumber() + "\n";
            }
            if (sms.getMessage() != null && !sms.getMessage().isEmpty()) {
                content += "Message: " + sms.getMessage() + "\n";
            }
        } else if (history.getTitle().equals(TEXT)) {
            Text text = appDatabase.textDAO().getText(history.getId());
            content += TEXT + "\n";
            // Written without a null or empty check and with no trailing newline; a null text
            // appears as "Text: null" through string concatenation.
            content += "Text: " + text.getText();
        } else if (history.getTitle().equals(WIFI)) {
            Wifi wifi = appDatabase.wifiDAO().getWifi(history.getId());
            content += WIFI + "\n";

            if (wifi.getName() != null && !wifi.getName().isEmpty()) {
                content += "Network Name: " + wifi.getName() + "\n";
            }
            if (wifi.getPass() != null && !wifi.getPass().isEmpty()) {
                content += "Password: " + wifi.getPass() + "\n";
            }
            if (wifi.getSecurity() != null && !wifi.getSecurity().isEmpty()) {
                content += "Security: " + wifi.getSecurity() + "\n";
            }
            if (wifi.getType() != null && !wifi.getType().isEmpty()) {
                // Two encodings are accepted here. "0" or "false" reads as Open, and "1" or "true"
                // reads as Hidden. Any other non-empty value adds no Network Type line.
                if (wifi.getType().equals("0") || wifi.getType().equals("false")) {
                    content += "Network Type: Open" + "\n";
                } else if (wifi.getType().equals("1") || wifi.getType().equals("true")) {
                    content += "Network Type: Hidden" + "\n";
                }
            }
        }
        // Returns an empty string when the title matches no branch, so the share sheet opens with
        // empty text.
        return content;
    }

    /**
     * Caches the row's views once per holder so that binding does not repeat findViewById lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgType;
        ImageView imgMore;
        TextView txtTitle;
        TextView txtContent;
        ConstraintLayout layoutItemGenerate;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgType = itemView.findViewById(R.id.img_type);
            imgMore = itemView.findViewById(R.id.img_more);
            txtTitle = itemView.findViewById(R.id.txt_title);
            txtContent = itemView.findViewById(R.id.txt_content);
            // The row's root layout takes the click that opens GenerateActivity, while imgMore
            // takes the menu click on its own.
            layoutItemGenerate = itemView.findViewById(R.id.layout_item_history);
        }
    }

}
