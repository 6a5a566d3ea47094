/*
 * Checks how ResultScannerActivity lays out a scanned entity. Each test builds an entity and
 * starts the activity with it under Config.ENTITY. It then inspects the eight info rows, the type
 * label and icon, and the copy, share and back controls. assertRows compares the visibility of all
 * eight layouts with the expected set, so an extra visible row fails just as a missing one does.
 * The link test sets the static Config.TO_WEBSITE and restores it in finally, because that flag is
 * global and would leak into later tests.
 */
package com.lorredor.racingcarcity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorredor.racingcarcity.Activity.ResultScannerActivity;
import com.lorredor.racingcarcity.Database.Entity.Contact;
import com.lorredor.racingcarcity.Database.Entity.Email;
import com.lorredor.racingcarcity.Database.Entity.Link;
import com.lorredor.racingcarcity.Database.Entity.Text;
import com.lorredor.racingcarcity.Database.Entity.Wifi;
import com.lorredor.racingcarcity.Util.Config;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.Arrays;

public class ResultScannerTest extends AppTest {

    @Test
    public void rowsCopyShareAndBack() {
        Contact contact = new Contact();
        contact.setType("vCard");
        contact.setName("Ann");
        contact.setTel("123");
        contact.setNote("hi");
        // Only name, phone and note are set, and the other contact fields stay null, so rows 1, 2
        // and 8 show.
        ResultScannerActivity activity = show(contact);

        assertEquals("vCard", text(activity, R.id.txt_type));
        ImageView type = activity.findViewById(R.id.img_type);
        assertEquals(R.drawable.ic_vcard, shadowOf(type.getDrawable()).getCreatedFromResId());
        assertRows(activity, 1, 2, 8);
        assertEquals("Ann", text(activity, R.id.txt_info_1));
        assertEquals("hi", text(activity, R.id.txt_info_8));

        // Row 2's copy icon puts that row's value, the phone number, on the clipboard and shows a
        // toast.
        activity.findViewById(R.id.img_copy_2).performClick();
        assertEquals("123", clipboard());
        assertEquals("Text copied", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.btn_share).performClick();
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the type line, then one "Label: value" line for each field that is
        // set.
        assertEquals("vCard\nName: Ann\nPhone Number: 123\nNote: hi\n", send.getStringExtra(Intent.EXTRA_TEXT));

        activity.findViewById(R.id.img_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rowsFollowEachTypesPresentFields() {
        Wifi wifi = new Wifi();
        wifi.setName("Home");
        wifi.setSecurity("");
        // Type "1" is shown as Hidden in row 4, and the empty security gets no row. With type
        // "maybe", row 4 disappears and only the name row is left.
        wifi.setType("1");
        ResultScannerActivity shown = show(wifi);
        assertRows(shown, 1, 4);
        assertEquals("Hidden", text(shown, R.id.txt_info_4));
        wifi.setType("maybe");
        assertRows(show(wifi), 1);

        Email email = new Email();
        email.setSubject("Hi");
        shown = show(email);
        // Only the subject is set, and it lands in row 2. The type label reads "Email" although no
        // type was given.
        assertRows(shown, 2);
        assertEquals("Email", text(shown, R.id.txt_type));

        Text text = new Text();
        text.setText("");
        shown = show(text);
        assertRows(shown, 1);
        // An empty text still keeps row 1 visible, but that row's field label is hidden.
        assertEquals(View.GONE, shown.findViewById(R.id.txt_field_1).getVisibility());
    }

    @Test
    public void autoOpenOfALinkThatNoAppOpensStillShowsTheResult() {
        Config.TO_WEBSITE = true;
        // With activity checking on, starting an intent that no activity resolves fails, as it
        // would on a device. The ftp link below has no handler, yet the result screen must still
        // build.
        shadowOf(app).checkActivities(true);
        try {
            Link link = new Link();
            link.setLink("ftp://example.com/file");
            assertEquals("ftp://example.com/file", text(show(link), R.id.txt_info_1));
            link.setLink(null);
            // A null link shows none of the eight rows.
            assertRows(show(link));
        } finally {
            Config.TO_WEBSITE = false;
        }
    }

    private ResultScannerActivity show(Serializable entity) {
        Intent intent = new Intent(app, ResultScannerActivity.class).putExtra(Config.ENTITY, entity);
        // setup() takes the activity through create, start, resume and visible, so its views are
        // ready to query.
        return Robolectric.buildActivity(ResultScannerActivity.class, intent).setup().get();
    }

    private static String text(ResultScannerActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Exactly the given rows of the eight are shown. */
    private static void assertRows(ResultScannerActivity activity, Integer... rows) {
        int[] ids = {R.id.layout_1, R.id.layout_2, R.id.layout_3, R.id.layout_4,
                R.id.layout_5, R.id.layout_6, R.id.layout_7, R.id.layout_8};
        for (int row = 1; row <= 8; row++) {
            // rows is an Integer[], so Arrays.asList gives a List<Integer>, and contains(row)
            // matches the boxed int. For example, with rows 1 and 4, row 4 is expected VISIBLE and
            // row 2 GONE.
            boolean expected = Arrays.asList(rows).contains(row);
            // The assertion message names the failing row number.
            assertEquals("row " + row, expected ? View.VISIBLE : View.GONE,
                    activity.findViewById(ids[row - 1]).getVisibility());
        }
    }
}
