/*
 * Lists saved scan history records, each row showing the record's title and content with an icon
 * chosen by matching the title against the Config type constants. The title works as the type key
 * for every action: it picks the icon, the DAO used to load the full entity by the record's id,
 * the text built for sharing, and the table a delete runs against. Tapping a row loads that entity
 * and opens ResultScannerActivity with it. The overflow menu either shares a plain-text summary or
 * deletes the record. A delete removes the database row, then the list item, then refreshes the
 * view and hands the shorter list to the delete callback.
 */
package com.lorredor.racingcarcity.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import com.lorredor.racingcarcity.Activity.ResultScannerActivity;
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

import java.util.List;

/**
 * The adapter keeps the caller's list reference rather than a copy of its own, so the delete
 * action's remove call shrinks the very list the caller passed in.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {
    /**
     * The tag is built from the runtime class name, so for this class it reads
     * "my_HistoryAdapter".
     */
    String TAG = "my_" + getClass().getSimpleName();
    Context context;
    /**
     * Kept apart from context because showInter needs an Activity, while context is used for
     * inflating, drawables, strings and starting activities.
     */
    Activity activity;
    List<History> listHistory;
    AppDatabase appDatabase;
    /**
     * Told after each delete, and given the list that remains.
     */
    CallBackDelete callBackDelete;

    public HistoryAdapter(Context context, Activity activity, List<History> listHistory, AppDatabase appDatabase, CallBackDelete callBackDelete) {
        this.context = context;
        this.activity = activity;
        this.listHistory = listHistory;
        this.appDatabase = appDatabase;
        this.callBackDelete = callBackDelete;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent so its layout params apply, but with attachToRoot false
        // because RecyclerView attaches rows itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Declared final so the anonymous listeners below can capture it. Each bind creates fresh
        // listeners, so they act on the record bound at that time rather than looking up a
        // position later.
        final History history = listHistory.get(position);

        holder.txtTitle.setText(history.getTitle());

        holder.txtContent.setText(history.getContent());

        // When the title matches no constant, no branch runs and the ImageView keeps whatever
        // drawable it already had, which may come from an earlier row if this holder was recycled.
        if (history.getTitle().equals(Config.CALENDAR)) {
            holder.imgType.setImageDrawable(context.getDrawable(R.drawable.ic_calendar));
        } else if (history.getTitle().equals(Config.CONTACT)) {
            holder.imgType.setImageDrawable(context.getDrawable(R.drawable.ic_vcard));
        } else if (history.getTitle().equals(Config.EMAIL)) {
            holder.imgType.setImageDrawable(context.getDrawable(R.drawable.ic_email));
        } else if (history.getTitle().equals(Config.GEO)) {
            holder.imgType.setImageDrawable(context.getDrawable(R.drawable.ic_geo));
        } else if (history.getTitle().equals(Config.LINK)) {
            holder.imgType.setImageDrawable(context.getDrawable(R.drawable.ic_url));
        } else if (history.getTitle().equals(Config.PHONE)) {
            holder.imgType.setImageDrawable(context.getDrawable(R.drawable.ic_phone));
        } else if (history.getTitle().equals(Config.SMS)) {
            holder.imgType.setImageDrawable(context.getDrawable(R.drawable.ic_sms));
        } else if (history.getTitle().equals(Config.TEXT)) {
            holder.imgType.setImageDrawable(context.getDrawable(R.drawable.ic_text));
        } else if (history.getTitle().equals(Config.WIFI)) {
            holder.imgType.setImageDrawable(context.getDrawable(R.drawable.ic_wifi));
        }

        holder.layoutItemHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ResultScannerActivity.class);
                // Each branch queries that type's table with the same history id. An unmatched
                // title still starts the activity, but without the ENTITY extra.
                if (history.getTitle().equals(Config.CALENDAR)) {
                    intent.putExtra(Config.ENTITY, appDatabase.calendarDAO().getCalendar(history.getId()));
                } else if (history.getTitle().equals(Config.CONTACT)) {
                    intent.putExtra(Config.ENTITY, appDatabase.contactDAO().getContact(history.getId()));
                } else if (history.getTitle().equals(Config.EMAIL)) {
                    intent.putExtra(Config.ENTITY, appDatabase.emailDAO().getEmail(history.getId()));
                } else if (history.getTitle().equals(Config.GEO)) {
                    intent.putExtra(Config.ENTITY, appDatabase.geoDAO().getGeo(history.getId()));
                } else if (history.getTitle().equals(Config.LINK)) {
                    intent.putExtra(Config.ENTITY, appDatabase.linkDAO().getLink(history.getId()));
                } else if (history.getTitle().equals(Config.PHONE)) {
                    intent.putExtra(Config.ENTITY, appDatabase.phoneDAO().getPhone(history.getId()));
                } else if (history.getTitle().equals(Config.SMS)) {
                    intent.putExtra(Config.ENTITY, appDatabase.sMSDAO().getSMS(history.getId()));
                } else if (history.getTitle().equals(Config.TEXT)) {
                    intent.putExtra(Config.ENTITY, appDatabase.textDAO().getText(history.getId()));
                } else if (history.getTitle().equals(Config.WIFI)) {
                    intent.putExtra(Config.ENTITY, appDatabase.wifiDAO().getWifi(history.getId()));
                }
                // The activity is started first and showInter is called right after it, on the
                // stored activity.
                context.startActivity(intent);
                ((MyApplication)context.getApplicationContext()).showInter(activity);
            }
        });

        // A MenuBuilder with a MenuPopupHelper is used instead of a plain popup menu so that
        // setForceShowIcon can show the menu item icons anchored to the tapped view.
        holder.imgMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MenuBuilder menuBuilder = new MenuBuilder(context);
                MenuInflater inflater = new MenuInflater(context);
                inflater.inflate(R.menu.menu_item_history, menuBuilder);
                MenuPopupHelper optionsMenu = new MenuPopupHelper(context, menuBuilder, v);
                optionsMenu.setForceShowIcon(true);

                // Set Item Click Listener
                menuBuilder.setCallback(new MenuBuilder.Callback() {
                    @Override
                    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
                        // Returning true marks the item as handled. Any other id returns false so
                        // the menu framework treats it as unhandled.
                        switch (item.getItemId()) {
                            case R.id.dd_share: { // share
                                // getContent runs a fresh database query for the full entity
                                // rather than reusing the row's displayed text.
                                String content = getContent(history);

                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                shareIntent.setType("text/plain");
                                shareIntent.putExtra(Intent.EXTRA_TEXT, content);
                                // Wrapped in a chooser titled with the app name, so the user
                                // always picks the target app.
                                context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.app_name)));
                                return true;
                            } case R.id.dd_delete: { // delete
                                // Deletion happens in this order: the database row goes first,
                                // while history still supplies the id and title. Then the list
                                // entry is removed through remove(Object), which matches by
                                // equals. The whole list is rebound, and the callback gets the
                                // shrunken list last.
                                Log.d(TAG, "onMenuItemSelected: " + history.getId() + " - " + history.getTitle());
                                deleteHistory(history);
                                listHistory.remove(history);
                                // This rebinds every row instead of animating one removal;
                                // getItemCount already reflects the smaller size at this point.
                                notifyDataSetChanged();
                                callBackDelete.onDelete(listHistory);
                                return true;
                            } default: { // default id
                                return false;
                            }
                        }
                    }

                    // Left empty; the Callback interface requires this method but there is nothing
                    // to do here.
                    @Override
                    public void onMenuModeChange(MenuBuilder menu) {

                    }
                });

                // Display the menu
                optionsMenu.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the live list size, so removals made in the delete action show up on the next
        // notify.
        return listHistory.size();
    }

    /**
     * Looks up each child view once per inflated row, so onBindViewHolder only sets values on
     * them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgType;
        ImageView imgMore;
        TextView txtTitle, txtContent;
        ConstraintLayout layoutItemHistory;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            imgType = itemView.findViewById(R.id.img_type);
            imgMore = itemView.findViewById(R.id.img_more);
            txtTitle = itemView.findViewById(R.id.txt_title);
            txtContent = itemView.findViewById(R.id.txt_content);
            layoutItemHistory = itemView.findViewById(R.id.layout_item_history);
        }
    }

    /**
     * Returns the matching Config constant, which equals the title whenever a branch matches. For
     * example, a title equal to Config.WIFI returns Config.WIFI. A title matching no constant
     * returns null.
     */
    public String getType(History h) {
        if (h.getTitle().equals(Config.CALENDAR)) {
            return Config.CALENDAR;
        } else if (h.getTitle().equals(Config.CONTACT)) {
            return Config.CONTACT;
        } else if (h.getTitle().equals(Config.EMAIL)) {
            return Config.EMAIL;
        } else if (h.getTitle().equals(Config.GEO)) {
            return Config.GEO;
        } else if (h.getTitle().equals(Config.LINK)) {
            return Config.LINK;
        } else if (h.getTitle().equals(Config.PHONE)) {
            return Config.PHONE;
        } else if (h.getTitle().equals(Config.SMS)) {
            return Config.SMS;
        } else if (h.getTitle().equals(Config.TEXT)) {
            return Config.TEXT;
        } else if (h.getTitle().equals(Config.WIFI)) {
            return Config.WIFI;
        }
        return null;
    }

    /**
     * Sends the delete to the DAO for the title's type, using the history id as the key. A title
     * matching no constant deletes nothing.
     */
    void deleteHistory(History history){
        if (history.getTitle().equals(Config.CALENDAR)) {
            appDatabase.calendarDAO().deleteCalendar(history.getId());
        } else if (history.getTitle().equals(Config.CONTACT)) {
            appDatabase.contactDAO().deleteContact(history.getId());
        } else if (history.getTitle().equals(Config.EMAIL)) {
            appDatabase.emailDAO().deleteEmail(history.getId());
        } else if (history.getTitle().equals(Config.GEO)) {
            appDatabase.geoDAO().deleteGeo(history.getId());
        } else if (history.getTitle().equals(Config.LINK)) {
            appDatabase.linkDAO().deleteLink(history.getId());
        } else if (history.getTitle().equals(Config.PHONE)) {
            appDatabase.phoneDAO().deletePhone(history.getId());
        } else if (history.getTitle().equals(Config.SMS)) {
            appDatabase.sMSDAO().deleteSMS(history.getId());
        } else if (history.getTitle().equals(Config.TEXT)) {
            appDatabase.textDAO().deleteText(history.getId());
        } else if (history.getTitle().equals(Config.WIFI)) {
            appDatabase.wifiDAO().deleteWifi(history.getId());
        }
    }

    /**
     * Builds a multi-line summary that starts with the type constant, followed by one labelled
     * field per line. For a Link record this gives Config.LINK + "\nURL: " + the stored link. A
     * null field prints as "null" through string concatenation.
     */
    String getContent(History h) {
        if (h.getTitle().equals(Config.CALENDAR)) {
            // Start and end dates are appended through their string conversion, whatever type the
            // getters return.
            Calendar calendar = appDatabase.calendarDAO().getCalendar(h.getId());
            return Config.CALENDAR
                    + "\nEvent: " + calendar.getEventName()
                    + "\nDescription: " + calendar.getDescription()
                    + "\nLocation: " + calendar.getLocation()
                    + "\nStart: " + calendar.getDateStart()
                    + "\nEnd: " + calendar.getDateEnd();
        } else if (h.getTitle().equals(Config.CONTACT)) {
            Contact contact = appDatabase.contactDAO().getContact(h.getId());
            return Config.CONTACT
                    + "\nName: " + contact.getName()
                    + "\nPhone: " + contact.getTel()
                    + "\nEmail: " + contact.getEmail()
                    + "\nOrg: " + contact.getOrg()
                    + "\nTitle: " + contact.getTitle()
                    + "\nAddress: " + contact.getAdr()
                    + "\nUrl: " + contact.getUrl()
                    + "\nNote: " + contact.getNote();
        } else if (h.getTitle().equals(Config.EMAIL)) {
            Email email = appDatabase.emailDAO().getEmail(h.getId());
            return Config.EMAIL
                    + "\nEmail: " + email.getMail()
                    + "\nSubject: " + email.getSubject()
                    + "\nBody: " + email.getBody();
        } else if (h.getTitle().equals(Config.GEO)) {
            Geo geo = appDatabase.geoDAO().getGeo(h.getId());
            // Latitude and longitude are appended through string conversion, with no fixed
            // precision or formatting applied.
            return Config.GEO
                    + "\nLat: " + geo.getLat()
                    + "\nLng: " + geo.getLng();
        } else if (h.getTitle().equals(Config.LINK)) {
            Link link = appDatabase.linkDAO().getLink(h.getId());
            return Config.LINK
                    + "\nURL: " + link.getLink();
        } else if (h.getTitle().equals(Config.PHONE)) {
            Phone phone = appDatabase.phoneDAO().getPhone(h.getId());
            return Config.PHONE
                    + "\nPhone Number: " + phone.getPhone();
        } else if (h.getTitle().equals(Config.SMS)) {
            SMS sms = appDatabase.sMSDAO().getSMS(h.getId());
            return Config.SMS
                    + "\nPhone: " + sms.getPhoneNumber()
                    + "\nMessage: " + sms.getMessage();
        } else if (h.getTitle().equals(Config.TEXT)) {
            Text text = appDatabase.textDAO().getText(h.getId());
            return Config.TEXT
                    + "\nText: " + text.getText();
        } else if (h.getTitle().equals(Config.WIFI)) {
            Wifi wifi = appDatabase.wifiDAO().getWifi(h.getId());
            // The Wi-Fi summary lists name, password, security and type, each on its own labelled
            // line.
            return Config.WIFI
                    + "\nName: " + wifi.getName()
                    + "\nPassword: " + wifi.getPass()
                    + "\nSecurity: " + wifi.getSecurity()
                    + "\nType: " + wifi.getType();
        }
        // Reached only when no type constant matches the title, so the share intent then carries
        // empty text.
        return "";
    }
}
