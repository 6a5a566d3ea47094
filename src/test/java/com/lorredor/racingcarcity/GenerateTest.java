/*
 * Drives the code-making screens end to end under Robolectric. Each form's Generate button must
 * stay disabled until its minimum fields are filled, and tapping it stores one made row and shows
 * a QR code that is decoded back to check the exact payload. Further tests cover saving the image
 * to the public Pictures folder, sharing it through the FileProvider, refusing the storage
 * permission, editing a made code so the same row is updated, and screen turns that rebuild the
 * activity from saved state. openForm, turn and editTurnAndMakeAgain share the controller field,
 * so they act on the last form that openForm opened.
 */
package com.lorredor.racingcarcity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lorredor.racingcarcity.Activity.GenerateActivity;
import com.lorredor.racingcarcity.Activity.MainActivity;
import com.lorredor.racingcarcity.Database.Entity.Email;
import com.lorredor.racingcarcity.Database.Entity.Phone;
import com.lorredor.racingcarcity.Database.Entity.Text;
import com.lorredor.racingcarcity.Fragment.GenTextFragment;
import com.lorredor.racingcarcity.Fragment.GeneratedFragment;
import com.lorredor.racingcarcity.Util.Config;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.function.Supplier;

public class GenerateTest extends AppTest {
    /**
     * Set by openForm and read by turn and editTurnAndMakeAgain; activities started through
     * startApp or openNext never reach it.
     */
    private ActivityController<GenerateActivity> controller;

    /**
     * Follows the user's path from the main screen: the generate tab, the add button, then the
     * Text choice in the type dialog.
     */
    @Test
    public void makeATextCodeFromTheGenerateSection() throws Exception {
        MainActivity main = startApp().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_generate);
        idle();
        main.findViewById(R.id.fab_generate).performClick();
        idle();
        // The type dialog is the latest dialog shown, and choosing a type must close it before the
        // next activity starts.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.layout_gen_text).performClick();
        idle();
        assertFalse(dialog.isShowing());

        GenerateActivity activity = openNext(main, GenerateActivity.class);
        // The type picked in the dialog decides which form fragment the generate container shows
        // first.
        assertTrue(shown(activity) instanceof GenTextFragment);
        Button button = activity.findViewById(R.id.btn_generate_text);
        assertFalse(button.isEnabled());
        type(activity, R.id.edt_text, "hello");
        assertTrue(button.isEnabled());
        // The counter shows the typed length out of 500: hello has five characters, which gives
        // 5/500.
        assertEquals("5/500", text(activity, R.id.txt_count_text));

        assertEquals("hello", generate(activity, R.id.btn_generate_text));
        // Exactly one made row must exist, carrying the typed text and a time set when it was
        // saved.
        List<Text> rows = db().textDAO().getTextGenerate();
        assertEquals(1, rows.size());
        assertEquals("hello", rows.get(0).getText());
        assertTrue(rows.get(0).getTime() > 0);
        // The generated screen labels the code with its Config type name and lists each field as a
        // label and value pair.
        assertEquals("Text", text(activity, R.id.txt_qr_type));
        assertEquals("Content", text(activity, R.id.txt_field_1));
        assertEquals("hello", text(activity, R.id.txt_info_1));
    }

    /**
     * Save, share, edit and back are all run on one made phone code, and each is checked by
     * reading the QR image back.
     */
    @Test
    public void saveShareEditAndBackOnTheMadeCode() throws Exception {
        // As on a device, the public Pictures folder lies in the external storage that the
        // FileProvider's paths name.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        GenerateActivity activity = openForm(Config.PHONE);
        type(activity, R.id.edt_phone, "123");
        assertEquals("TEL:123", generate(activity, R.id.btn_generate_phone));
        // Kept so the check below can prove that editing updates this row rather than adding one.
        long id = db().phoneDAO().getPhoneGenerate().get(0).getId();

        // A file where the app's folder should be makes the first save fail.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                app.getString(R.string.app_name));
        // The non-short-circuit | runs both calls, so the assert holds if either one created
        // something; afterwards a plain file blocks the app's folder path.
        assertTrue(dir.getParentFile().mkdirs() | dir.createNewFile());
        activity.findViewById(R.id.txt_save_qr).performClick();
        // The first save asks for the storage permission; granting it here also means the second
        // save below asks no more.
        answerStoragePermission(activity, true);
        assertEquals("Save failed", ShadowToast.getTextOfLatestToast());
        assertTrue(dir.delete());
        // With the blocking file gone, the folder can be created and the image written.
        activity.findViewById(R.id.txt_save_qr).performClick();
        File[] saved = dir.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().startsWith("Phone_") && saved[0].getName().endsWith(".png"));
        assertEquals("TEL:123", decode(BitmapFactory.decodeFile(saved[0].getPath())));
        assertEquals("Save successfully", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.btn_share).performClick();
        // Share starts a chooser whose EXTRA_INTENT is the send intent carrying the image.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", send.getType());
        Uri png = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.lorredor.racingcarcity.fileprovider", png.getAuthority());
        // Reading the content URI back through the resolver shows that the FileProvider serves the
        // same image.
        assertEquals("TEL:123", decode(BitmapFactory.decodeStream(app.getContentResolver().openInputStream(png))));

        activity.findViewById(R.id.ic_edit).performClick();
        idle();
        // Edit shows the form again, and turning the screen there checks that the refilled number
        // survives the rebuild.
        activity = turn();
        assertEquals("123", text(activity, R.id.edt_phone));
        type(activity, R.id.edt_phone, "456");
        assertEquals("TEL:456", generate(activity, R.id.btn_generate_phone));
        List<Phone> rows = db().phoneDAO().getPhoneGenerate();
        assertEquals(1, rows.size());
        // Same id, new value and still one row: generating after an edit updates the row instead
        // of inserting one.
        assertEquals(id, rows.get(0).getId());
        assertEquals("456", rows.get(0).getPhone());

        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * With the permission refused, neither save nor share may write a file or start a chooser, and
     * each tap asks again and shows the refusal toast.
     */
    @Test
    public void refusedStoragePermissionSavesAndSharesNothing() throws Exception {
        GenerateActivity activity = openForm(Config.TEXT);
        type(activity, R.id.edt_text, "kept here");
        generate(activity, R.id.btn_generate_text);
        String refused = "You need to grant memory access to be able to save the QR code!";

        activity.findViewById(R.id.txt_save_qr).performClick();
        answerStoragePermission(activity, false);
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        // Clears the first toast so the next assert sees the toast from the share tap, not the one
        // from the save tap.
        ShadowToast.reset();
        activity.findViewById(R.id.btn_share).performClick();
        answerStoragePermission(activity, false);
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        // Drains every started activity and checks that none of them is a chooser.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertFalse(Intent.ACTION_CHOOSER.equals(started.getAction()));
        }
        assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                app.getString(R.string.app_name)).exists());
    }

    /**
     * Takes each form in turn and checks the smallest set of fields that enables Generate, the
     * exact payload, and a round of edit, turn and generate that keeps one row.
     */
    @Test
    public void eachFormFollowsItsMinimumFieldsAndMakesItsPayload() throws Exception {
        GenerateActivity form = openForm(Config.CALENDAR);
        type(form, R.id.edt_event, "Party");
        // Months are zero-based in the picker, so 2024, 0, 5 is 5 January 2024.
        pickDate(form, R.id.txt_date_start, 2024, 0, 5);
        assertFalse(enabled(form, R.id.btn_generate_calendar));
        pickDate(form, R.id.txt_date_end, 2024, 11, 24);
        assertTrue(enabled(form, R.id.btn_generate_calendar));
        type(form, R.id.edt_event, "");
        assertFalse(enabled(form, R.id.btn_generate_calendar));
        type(form, R.id.edt_event, "Party");
        // Dates go into the payload as yyyyMMdd, so 5 January gives 20240105; an empty location
        // and description still get their lines.
        assertEquals("BEGIN:VEVENT\nSUMMARY:Party\nDTSTART:20240105\nDTEND:20241224\nLOCATION:\nDESCRIPTION:\nEND:VEVENT",
                generate(form, R.id.btn_generate_calendar));
        // The row stores the start date as dd/MM/yyyy, so the same day reads 05/01/2024.
        assertEquals("05/01/2024", db().calendarDAO().getCalendarGenerate().get(0).getDateStart());
        editTurnAndMakeAgain(R.id.btn_generate_calendar, () -> db().calendarDAO().getCalendarGenerate());

        form = openForm(Config.CONTACT);
        type(form, R.id.edt_name, "Ann");
        // A name alone is not enough; the phone and company are added before generating.
        assertFalse(enabled(form, R.id.btn_generate));
        type(form, R.id.edt_phone_contact, "123");
        type(form, R.id.edt_company, "Acme");
        // Contact fields left empty still appear as empty lines in the vCard.
        assertEquals("BEGIN:VCARD\nVERSION:3.0\nN:Ann\nTEL:123\nADR:\nEMAIL:\nORG:Acme\nTITLE:\nEND:VCARD",
                generate(form, R.id.btn_generate));
        assertEquals("Company", text(form, R.id.txt_field_3));
        editTurnAndMakeAgain(R.id.btn_generate, () -> db().contactDAO().getContactGenerate());

        form = openForm(Config.EMAIL);
        type(form, R.id.edt_email, "a@b.c");
        assertFalse(enabled(form, R.id.btn_generate_email));
        type(form, R.id.edt_body, "Hi");
        // With no subject typed, the payload holds only the TO and BODY parts.
        assertEquals("MATMSG:TO:a@b.c;BODY:Hi", generate(form, R.id.btn_generate_email));
        editTurnAndMakeAgain(R.id.btn_generate_email, () -> db().emailDAO().getEmailGenerate());

        form = openForm(Config.GEO);
        type(form, R.id.edt_lng, "2.5");
        // Longitude alone is not enough, and the payload lists latitude first.
        assertFalse(enabled(form, R.id.btn_generate_geo));
        type(form, R.id.edt_lat, "1.5");
        assertEquals("geo:1.5,2.5", generate(form, R.id.btn_generate_geo));
        editTurnAndMakeAgain(R.id.btn_generate_geo, () -> db().geoDAO().getGeoGenerate());

        form = openForm(Config.LINK);
        assertFalse(enabled(form, R.id.btn_generate_link));
        type(form, R.id.edt_link, "https://x.org");
        assertEquals("https://x.org", generate(form, R.id.btn_generate_link));
        editTurnAndMakeAgain(R.id.btn_generate_link, () -> db().linkDAO().getLinkGenerate());

        form = openForm(Config.SMS);
        type(form, R.id.edt_message, "hello");
        assertFalse(enabled(form, R.id.btn_generate_sms));
        type(form, R.id.edt_phone, "555");
        assertEquals("SMSTO:555:hello", generate(form, R.id.btn_generate_sms));
        editTurnAndMakeAgain(R.id.btn_generate_sms, () -> db().sMSDAO().getSMSGenerate());

        // What is typed stays when the screen turns.
        form = openForm(Config.TEXT);
        type(form, R.id.edt_text, "hi");
        assertEquals("hi", generate(turn(), R.id.btn_generate_text));
        editTurnAndMakeAgain(R.id.btn_generate_text, () -> db().textDAO().getTextGenerate());

        form = openForm(Config.WIFI);
        type(form, R.id.edt_password, "pw");
        // A password without a network name leaves Generate disabled; the password is then cleared
        // again.
        assertFalse(enabled(form, R.id.btn_generate_wifi));
        type(form, R.id.edt_password, "");
        type(form, R.id.edt_network_name, "Cafe;1");
        ((Spinner) form.findViewById(R.id.spn_network_type)).setSelection(1);
        ((Spinner) form.findViewById(R.id.spn_security)).setSelection(2);
        // Spinner choices 1 and 2 give a hidden network with no security, so P is empty and T is
        // nopass; the semicolon in the name is escaped with a backslash.
        assertEquals("WIFI:S:Cafe\\;1;P:;T:nopass;H:true;", generate(form, R.id.btn_generate_wifi));
        // The hidden choice is stored in the type column as the text true and shown as Hide.
        assertEquals("true", db().wifiDAO().getWifiGenerate().get(0).getType());
        assertEquals("Hide", text(form, R.id.txt_info_2));
        editTurnAndMakeAgain(R.id.btn_generate_wifi, () -> db().wifiDAO().getWifiGenerate());
        form = openForm(Config.WIFI);
        type(form, R.id.edt_network_name, "Home");
        type(form, R.id.edt_password, "a,b");
        // The default spinner choices give WPA and a visible network, the typed fields survive the
        // turn, and a comma in the password is escaped like the semicolon.
        assertEquals("WIFI:S:Home;P:a\\,b;T:WPA;H:false;", generate(turn(), R.id.btn_generate_wifi));
    }

    /**
     * Edits without a screen turn: the form is refilled from the made email, and generating again
     * updates the same row.
     */
    @Test
    public void editingANewEmailUpdatesThatRow() throws Exception {
        GenerateActivity activity = openForm(Config.EMAIL);
        type(activity, R.id.edt_email, "a@b.c");
        type(activity, R.id.edt_body, "first");
        generate(activity, R.id.btn_generate_email);

        activity.findViewById(R.id.ic_edit).performClick();
        idle();
        assertEquals("a@b.c", text(activity, R.id.edt_email));
        assertEquals("first", text(activity, R.id.edt_body));
        type(activity, R.id.edt_body, "second");
        assertEquals("MATMSG:TO:a@b.c;BODY:second", generate(activity, R.id.btn_generate_email));
        List<Email> rows = db().emailDAO().getEmailGenerate();
        assertEquals(1, rows.size());
        assertEquals("second", rows.get(0).getBody());
    }

    /**
     * Starts the form screen directly with its type extra, skipping the main screen, and makes its
     * controller the one that turn and the edit helper use.
     */
    private GenerateActivity openForm(String type) {
        Intent intent = new Intent(app, GenerateActivity.class).putExtra(Config.QR_TYPE, type);
        controller = Robolectric.buildActivity(GenerateActivity.class, intent).setup();
        idle();
        return controller.get();
    }

    /** Turns the screen: the last opened form's activity is made again from its saved state. */
    private GenerateActivity turn() {
        // recreate runs the activity through a configuration change, so the new instance is
        // rebuilt from its saved state.
        controller.recreate();
        idle();
        return controller.get();
    }

    /** Taps Edit on the made code, turns the screen and taps Generate: the same code, still one row. */
    private void editTurnAndMakeAgain(int button, Supplier<List<?>> rows) throws Exception {
        // Reads the current code first so that the code made after the edit and turn can be
        // compared with it.
        String made = decode(((BitmapDrawable) ((ImageView) controller.get().findViewById(R.id.img_qr)).getDrawable()).getBitmap());
        controller.get().findViewById(R.id.ic_edit).performClick();
        idle();
        assertEquals(made, generate(turn(), button));
        // Still one row, so an edit followed by Generate updates the row rather than inserting
        // one.
        assertEquals(1, rows.get().size());
    }

    /**
     * Returns the fragment now in the generate container: the form before Generate, the generated
     * screen after it.
     */
    private static Fragment shown(GenerateActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.layout_generate);
    }

    /**
     * setText notifies the field's text watchers, so the Generate button's state updates at once.
     */
    private static void type(GenerateActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(GenerateActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean enabled(GenerateActivity activity, int id) {
        return activity.findViewById(id).isEnabled();
    }

    /**
     * month is zero-based, as in DatePickerDialog; the positive button confirms the pick into the
     * tapped field.
     */
    private static void pickDate(GenerateActivity activity, int id, int year, int month, int day) {
        activity.findViewById(id).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Taps Generate and reads back the QR code that the generated screen shows. */
    private static String generate(GenerateActivity activity, int button) throws Exception {
        activity.findViewById(button).performClick();
        idle();
        assertTrue(shown(activity) instanceof GeneratedFragment);
        ImageView qr = activity.findViewById(R.id.img_qr);
        return decode(((BitmapDrawable) qr.getDrawable()).getBitmap());
    }

    private void answerStoragePermission(GenerateActivity activity, boolean allow) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Only the first requested permission is checked, and it must be storage write access.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        if (allow) {
            // Granting here makes later permission checks pass, so a second tap saves without
            // asking.
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // Delivers the answer as the system would, using the request's own code.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        idle();
    }
}
