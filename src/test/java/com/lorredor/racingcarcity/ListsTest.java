/*
 * Exercises the two lists of saved codes on the main screen: the generate tab and the history tab.
 * Each test puts rows straight into the database with chosen times and generate flags, then opens
 * the matching bottom-navigation section. It then drives the RecyclerView rows by clicks and
 * through each row's popup menu. It checks the row order, the activity a row opens, the text
 * handed to the share chooser, deletion from both the list and the database, and the empty-list
 * image. The private helpers build entities, reach bound row views, pick popup items and read the
 * shared text.
 */
package com.lorredor.racingcarcity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lorredor.racingcarcity.Activity.GenerateActivity;
import com.lorredor.racingcarcity.Activity.MainActivity;
import com.lorredor.racingcarcity.Activity.ResultScannerActivity;
import com.lorredor.racingcarcity.Database.Entity.Contact;
import com.lorredor.racingcarcity.Database.Entity.Geo;
import com.lorredor.racingcarcity.Database.Entity.Link;
import com.lorredor.racingcarcity.Database.Entity.SMS;
import com.lorredor.racingcarcity.Util.Config;

import org.junit.Test;

public class ListsTest extends AppTest {

    @Test
    public void madeCodesAreListedNewestFirstReopenedSharedAndDeleted() throws Exception {
        // Three rows are generated: the contact at time 500, the link at 1000 and the geo at 2000.
        // The geo at time 3000 is a scan and must not appear. The list therefore holds 3 rows,
        // newest first: geo at position 0, link at 1, contact at 2.
        long linkId = db().linkDAO().insertLink(link(true, 1000));
        long geoId = db().geoDAO().insertGeo(geo(true, 2000));
        db().geoDAO().insertGeo(geo(false, 3000));
        Contact contact = new Contact();
        contact.setName("Ann");
        contact.setTel("123");
        // The unused fields are set to empty strings, and the expected vCard below still keeps an
        // empty line for each of them (ADR:, EMAIL:, ORG:, TITLE:).
        contact.setAdr("");
        contact.setEmail("");
        contact.setOrg("");
        contact.setTitle("");
        contact.setGenerate(true);
        contact.setTime(500);
        db().contactDAO().insertContact(contact);
        MainActivity main = open(R.id.nav_generate);
        RecyclerView list = main.findViewById(R.id.rc_generate);
        assertEquals(3, list.getAdapter().getItemCount());
        // Position 2 is the oldest generated row, the contact at time 500.
        row(list, 2).findViewById(R.id.layout_item_history).performClick();
        ImageView card = openNext(main, GenerateActivity.class).findViewById(R.id.img_qr);
        assertEquals("BEGIN:VCARD\nVERSION:3.0\nN:Ann\nTEL:123\nADR:\nEMAIL:\nORG:\nTITLE:\nEND:VCARD",
                decode(((BitmapDrawable) card.getDrawable()).getBitmap()));
        // Item 1 is Delete, so removing the contact leaves the geo at position 0 and the link at
        // position 1.
        menu(row(list, 2), 1);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Geo", text(row(list, 0), R.id.txt_title));
        // The content line joins latitude and longitude with a tab.
        assertEquals("1.5\t2.5", text(row(list, 0), R.id.txt_content));
        assertEquals("URL", text(row(list, 1), R.id.txt_title));

        row(list, 0).findViewById(R.id.layout_item_history).performClick();
        GenerateActivity reopened = openNext(main, GenerateActivity.class);
        // The row passes its database id under Config.ID, not the entity. The reopened screen's QR
        // still decodes to the geo payload.
        assertEquals(geoId, reopened.getIntent().getLongExtra(Config.ID, 0));
        ImageView qr = reopened.findViewById(R.id.img_qr);
        assertEquals("geo:1.5,2.5", decode(((BitmapDrawable) qr.getDrawable()).getBitmap()));

        // Share starts a chooser, and sharedText reads the text from the intent wrapped inside it.
        menu(row(list, 1), 0);
        assertEquals("URL\nURL: https://x.org\n", sharedText(main));
        menu(row(list, 1), 1);
        assertNull(db().linkDAO().getLink(linkId));
        assertEquals(1, list.getAdapter().getItemCount());
        // One row still remains, so the empty-list image stays hidden. Deleting that last row
        // makes it visible.
        assertEquals(View.GONE, main.findViewById(R.id.img_no_generate).getVisibility());
        menu(row(list, 0), 1);
        assertNull(db().geoDAO().getGeo(geoId));
        assertEquals(View.VISIBLE, main.findViewById(R.id.img_no_generate).getVisibility());
        // Deleting the generated geo leaves the scanned geo at time 3000 untouched.
        assertEquals(1, db().geoDAO().getGeoScan().size());
    }

    @Test
    public void scansAreListedNewestFirstOpenedSharedAndDeleted() {
        SMS sms = new SMS();
        sms.setPhoneNumber("555");
        sms.setMessage("hello");
        sms.setTime(2000);
        long smsId = db().sMSDAO().insertSMS(sms);
        // The SMS at time 2000 and the link at time 1000 are scans. The link at time 3000 is
        // generated. History therefore holds 2 rows with the SMS first, even though the generated
        // link is newer.
        db().linkDAO().insertLink(link(false, 1000));
        db().linkDAO().insertLink(link(true, 3000));
        MainActivity main = open(R.id.nav_history);
        RecyclerView list = main.findViewById(R.id.rc_history);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("SMS", text(row(list, 0), R.id.txt_title));
        assertEquals("555\thello", text(row(list, 0), R.id.txt_content));

        // A scan row opens ResultScannerActivity with the whole entity as a Serializable extra,
        // rather than an id.
        row(list, 0).findViewById(R.id.layout_item_history).performClick();
        ResultScannerActivity result = openNext(main, ResultScannerActivity.class);
        assertEquals("hello", ((SMS) result.getIntent().getSerializableExtra(Config.ENTITY)).getMessage());
        assertEquals("hello", ((TextView) result.findViewById(R.id.txt_info_2)).getText().toString());

        menu(row(list, 0), 0);
        assertEquals("SMS\nPhone: 555\nMessage: hello", sharedText(main));
        menu(row(list, 0), 1);
        assertNull(db().sMSDAO().getSMS(smsId));
        assertEquals(1, list.getAdapter().getItemCount());
        // Deleting the scanned link empties the history, while the generated link with the same
        // URL stays in the database.
        menu(row(list, 0), 1);
        assertEquals(View.VISIBLE, main.findViewById(R.id.img_no_scans).getVisibility());
        assertTrue(db().linkDAO().getLinkScan().isEmpty());
        assertEquals(1, db().linkDAO().getLinkGenerate().size());
    }

    /**
     * Starts the app and switches the bottom navigation to the given menu id. The tests read rows
     * only after idle() has run.
     */
    private MainActivity open(int section) {
        MainActivity main = startApp().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(section);
        idle();
        return main;
    }

    /**
     * Every link shares one URL, so only the generate flag and the time decide which list a link
     * lands in and at what position.
     */
    private static Link link(boolean generated, long time) {
        Link link = new Link();
        link.setLink("https://x.org");
        link.setGenerate(generated);
        link.setTime(time);
        return link;
    }

    private static Geo geo(boolean generated, long time) {
        Geo geo = new Geo();
        geo.setLat("1.5");
        geo.setLng("2.5");
        geo.setGenerate(generated);
        geo.setTime(time);
        return geo;
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position with no bound holder, so asking
     * for a row that is not laid out throws NullPointerException here.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Opens the row's menu and picks an item: 0 Share, 1 Delete. */
    private void menu(View row, int item) {
        row.findViewById(R.id.img_more).performClick();
        idle();
        // The popup window is not in the row's view tree. The latest popup recorded by the
        // application shadow is therefore searched for the ListView holding its items.
        ListView items = listIn(shadowOf(app).getLatestPopupWindow().getContentView());
        // The same value serves as both position and id, and no item view is passed.
        items.performItemClick(null, item, item);
        idle();
    }

    /**
     * Depth-first search that returns the first ListView found, or null if there is none. For a
     * view that is not a ViewGroup the loop ends at once.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = listIn(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static String sharedText(MainActivity main) {
        // getNextStartedActivity consumes the started chooser intent, so each call reads the next
        // share. The chooser carries the ACTION_SEND intent in EXTRA_INTENT.
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }
}
