/*
 * Drives the scanner on MainActivity under Robolectric, with a back camera registered before each
 * test. Codes reach the app in two ways. One is a luminance frame fed straight to the
 * ZXingScannerView's onPreviewFrame. The other is a PNG picked through the gallery chooser, whose
 * result is answered by hand. The tests check the entity stored as a scan, the clipboard text, the
 * vibration and the ResultScannerActivity started with that entity. They also cover refusing the
 * camera permission, the flash toggle, and releasing and reopening the camera across pause and
 * resume. Helpers render matrices from qr() into frames and files, and read the scanner view's
 * private camera by reflection.
 */
package com.lorredor.racingcarcity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Vibrator;
import android.widget.ImageView;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.hardware.Camera;
import android.widget.FrameLayout;

import com.google.zxing.common.BitMatrix;
import com.lorredor.racingcarcity.Activity.MainActivity;
import com.lorredor.racingcarcity.Activity.ResultScannerActivity;
import com.lorredor.racingcarcity.Database.Entity.Calendar;
import com.lorredor.racingcarcity.Database.Entity.Contact;
import com.lorredor.racingcarcity.Database.Entity.Text;
import com.lorredor.racingcarcity.Database.Entity.Wifi;
import com.lorredor.racingcarcity.Util.Config;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import me.dm7.barcodescanner.core.BarcodeScannerView;
import me.dm7.barcodescanner.core.CameraWrapper;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class ScannerTest extends AppTest {

    @Before
    public void backCamera() {
        // Camera index 0 is registered as back-facing with orientation 0, so both Camera.open(0)
        // and the scanner's own camera lookup find a camera.
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 0;
        ShadowCamera.addCameraInfo(0, info);
    }

    @Test
    public void cameraFrameWithACodeIsStoredCopiedAndShown() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MainActivity activity = startApp().get();
        ZXingScannerView scanner = scannerView(activity);

        // The frame is handed over directly, with no preview running, and Camera.open(0) supplies
        // the Camera argument that the callback takes.
        scanner.onPreviewFrame(frameWithCode(scanner, "hello scanner"), Camera.open(0));
        idle();

        List<Text> rows = db().textDAO().getTextScan();
        assertEquals(1, rows.size());
        assertEquals("hello scanner", rows.get(0).getText());
        // The row is stored as a scan, not a generated code, and is stamped with a positive time.
        assertFalse(rows.get(0).isGenerate());
        assertTrue(rows.get(0).getTime() > 0);
        // The clipboard holds the type line, "Text", then the payload.
        assertEquals("Text\nhello scanner", clipboard());
        assertEquals(100, shadowOf(app.getSystemService(Vibrator.class)).getMilliseconds());
        ResultScannerActivity result = openNext(activity, ResultScannerActivity.class);
        assertEquals("hello scanner", ((Text) result.getIntent().getSerializableExtra(Config.ENTITY)).getText());
    }

    @Test
    public void refusedCameraPermissionFinishesTheActivity() {
        // The permission is not granted in this test, so starting the app requests CAMERA, and
        // that request is answered below.
        MainActivity activity = startApp().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), Arrays.asList(request.requestedPermissions));
        // Answering with PERMISSION_DENIED must end with the activity finishing.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pickedPictureWithACodeIsHandledAsAScan() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MainActivity activity = startApp().get();

        pick(activity, picture("https://example.com/picked"));
        // A picked picture goes through the same sorting as a camera frame: a URL payload is
        // stored as a scanned link, and the clipboard starts with "URL".
        assertEquals("https://example.com/picked", db().linkDAO().getLinkScan().get(0).getLink());
        assertEquals("URL\nhttps://example.com/picked", clipboard());
        openNext(activity, ResultScannerActivity.class);
    }

    @Test
    public void pictureWithoutACodeOrNoPictureStoresNothing() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MainActivity activity = startApp().get();

        // A plain white 200 by 200 PNG holds no code, so decoding it finds nothing.
        File blank = new File(app.getCacheDir(), "blank.png");
        Bitmap white = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        try (FileOutputStream out = new FileOutputStream(blank)) {
            white.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        pick(activity, Uri.fromFile(blank));
        // null answers the chooser with RESULT_CANCELED and no data.
        pick(activity, null);
        assertTrue(db().textDAO().getTextScan().isEmpty());
        assertTrue(db().linkDAO().getLinkScan().isEmpty());
        // pick already consumed each chooser intent, so any intent left here would be a result
        // screen. There must be none.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void flashTurnsTheTorchOnAndOffAndOffAgainOnPause() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<MainActivity> controller = startApp();
        ImageView flash = controller.get().findViewById(R.id.img_flash);

        // The first click turns the torch on and the second turns it off. Both the icon and the
        // camera's flash mode are checked.
        flash.performClick();
        assertEquals(R.drawable.ic_flash_on, shadowOf(flash.getDrawable()).getCreatedFromResId());
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, Camera.open(0).getParameters().getFlashMode());
        flash.performClick();
        assertEquals(R.drawable.ic_flash_off, shadowOf(flash.getDrawable()).getCreatedFromResId());
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, Camera.open(0).getParameters().getFlashMode());

        // The torch is turned on again so that pausing has a lit torch to turn off.
        flash.performClick();
        controller.pause();
        assertEquals(R.drawable.ic_flash_off, shadowOf(flash.getDrawable()).getCreatedFromResId());
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, Camera.open(0).getParameters().getFlashMode());
    }

    @Test
    public void leavingTheScannerReleasesTheCameraAndComingBackOpensItAgain() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<MainActivity> controller = startApp();
        ZXingScannerView scanner = scannerView(controller.get());
        // The camera is read before pausing, so its release can be checked on that same object.
        Camera camera = camera(scanner);

        controller.pause();
        assertTrue(shadowOf(camera).isReleased());
        controller.resume();
        idle();
        // After resume, camera(scanner) polls the field again, and the camera the scanner then
        // holds must not be released.
        assertFalse(shadowOf(camera(scanner)).isReleased());
    }

    @Test
    public void eachPayloadKindIsSortedIntoItsEntityAndClipboardText() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MainActivity activity = startApp().get();

        // TYPE parameters on TEL and EMAIL are dropped, while the address keeps its raw
        // semicolons.
        Contact vCard = (Contact) scan(activity, "BEGIN:VCARD\nVERSION:3.0\nN:Ann Lee\nTEL;TYPE=CELL:123\n"
                + "EMAIL;TYPE=WORK:ann@x.org\nORG:Acme\nTITLE:Boss\nADR:;;1 Road\nURL:http://acme.org\nEND:VCARD",
                "vCard\nName: Ann Lee\nPhone Number: 123\nEmail: ann@x.org\nCompany: Acme\nTitle: Boss\n"
                        + "Address: ;;1 Road\nWebsite: http://acme.org\n");
        assertEquals("3.0", vCard.getVersion());
        // MeCard fields end with ';' and the card with ';;', and the stored type is "MeCard".
        Contact meCard = (Contact) scan(activity, "MECARD:N:Bob;TEL:456;EMAIL:bob@x.org;ORG:Co;ADR:2 St;NOTE:hi;;",
                "MeCard\nName: Bob\nPhone Number: 456\nEmail: bob@x.org\nCompany: Co\nAddress: 2 St\nNote: hi\n");
        assertEquals("MeCard", meCard.getType());
        // The yyyyMMdd start date 20240105 is stored as 05/01/2024.
        Calendar event = (Calendar) scan(activity, "BEGIN:VEVENT\nSUMMARY:Party\nDTSTART:20240105\nDTEND:20240106\n"
                + "LOCATION:Hall\nDESCRIPTION:Fun\nEND:VEVENT",
                "Calendar\nEvent: Party\nDescription: Fun\nLocation: Hall\nDate Start: 05/01/2024\nDate End: 06-01-2024\n");
        assertEquals("05/01/2024", event.getDateStart());
        scan(activity, "BEGIN:VCALENDAR\nPRODID:Office\nBEGIN:VEVENT\nSUMMARY:Meet\nEND:VEVENT\nEND:VCALENDAR",
                "Calendar\nEvent: Office\n");
        // The escapes \; and \: in the password become ; and :, so the password reads se;c:ret.
        // H:true is stored as type "true" and shown as Hidden.
        Wifi wifi = (Wifi) scan(activity, "WIFI:S:Home;P:se\\;c\\:ret;T:WPA;H:true;;",
                "Wifi\nNetwork Name: Home\nPassword: se;c:ret\nSecurity: WPA\nNetwork Type: Hidden\n");
        assertEquals("true", wifi.getType());
        scan(activity, "MATMSG:TO:a@b.c;SUB:Hi;BODY:Text;;", "Email\nTo: a@b.c\nSubject: Hi\nBody: Text\n");
        scan(activity, "TEL:+123", "Phone\n+123");
        scan(activity, "https://example.com/a", "URL\nhttps://example.com/a");
        // Only the colon after the number separates it from the message, so "10:30" stays whole. A
        // lowercase prefix with no message leaves out the Message line.
        scan(activity, "SMSTO:555:meet at 10:30", "SMS\nPhone Number: 555\nMessage: meet at 10:30\n");
        scan(activity, "smsto:555", "SMS\nPhone Number: 555\n");
        // The query part ?z=10 is dropped from the geo payload.
        scan(activity, "geo:48.2,16.3?z=10", "Geo\nLat: 48.2\nLng: 16.3\n");
        scan(activity, "geo:1.5,2.5", "Geo\nLat: 1.5\nLng: 2.5\n");
        // A payload matching none of the prefixes falls back to Text.
        scan(activity, "just words", "Text\njust words");

        // Each scan stores exactly one row. That gives two contacts (vCard and MeCard), two
        // calendars, two geos and two SMS, and one row each for the other five kinds.
        assertEquals(2, db().contactDAO().getContactScan().size());
        assertEquals(2, db().calendarDAO().getCalendarScan().size());
        assertEquals(2, db().geoDAO().getGeoScan().size());
        assertEquals(2, db().sMSDAO().getSMSScan().size());
        for (List<?> table : Arrays.asList(db().wifiDAO().getWifiScan(), db().emailDAO().getEmailScan(),
                db().phoneDAO().getPhoneScan(), db().linkDAO().getLinkScan(), db().textDAO().getTextScan())) {
            assertEquals(1, table.size());
        }
    }

    /** Scans the text from a picture; checks the clipboard and returns the entity shown. */
    private Serializable scan(MainActivity activity, String text, String clip) throws Exception {
        pick(activity, picture(text));
        assertEquals(clip, clipboard());
        // The intent is consumed here, so the next scan reads its own result screen.
        Intent shown = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultScannerActivity.class.getName(), shown.getComponent().getClassName());
        return shown.getSerializableExtra(Config.ENTITY);
    }

    /** Taps the gallery button and answers the chooser with the picture (null: nothing picked). */
    private void pick(MainActivity activity, Uri picture) {
        activity.findViewById(R.id.img_image).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent request = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        assertEquals("image/*", request.getType());
        shadowOf(activity).receiveResult(chooser, picture == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                picture == null ? null : new Intent().setData(picture));
        idle();
    }

    /** A PNG file holding a QR code of the text, four pixels a module. */
    private Uri picture(String text) throws Exception {
        BitMatrix code = qr(text, 0);
        // Every module becomes a 4 by 4 pixel block, so a matrix 29 modules wide gives a 116 pixel
        // square.
        int size = code.getWidth() * 4;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Integer division by 4 maps each pixel back to its module.
                bitmap.setPixel(x, y, code.get(x / 4, y / 4) ? Color.BLACK : Color.WHITE);
            }
        }
        File file = File.createTempFile("code", ".png", app.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** The camera that the scanner view holds open, once its opening thread hands it over. */
    private static Camera camera(ZXingScannerView scanner) throws Exception {
        // The scanner keeps its camera in the private mCameraWrapper field, which stays null until
        // the opening thread finishes. The loop below polls for it.
        java.lang.reflect.Field wrapper = BarcodeScannerView.class.getDeclaredField("mCameraWrapper");
        wrapper.setAccessible(true);
        // It polls at most 200 times, 10 ms apart, which is about two seconds, idling between
        // tries. If the field is still null, the cast below dereferences null and the test fails.
        for (int i = 0; i < 200 && wrapper.get(scanner) == null; i++) {
            Thread.sleep(10);
            idle();
        }
        return ((CameraWrapper) wrapper.get(scanner)).mCamera;
    }

    private static ZXingScannerView scannerView(MainActivity activity) {
        FrameLayout frame = activity.findViewById(R.id.frame_scanner);
        // The scanner view is taken to be the frame's first child.
        return (ZXingScannerView) frame.getChildAt(0);
    }

    /** The luminance frame the camera would send with the code inside the finder square. */
    private static byte[] frameWithCode(ZXingScannerView scanner, String text) throws Exception {
        Camera.Size size = Camera.open(0).getParameters().getPreviewSize();
        // getFramingRectInPreview maps the on-screen finder square into preview coordinates, so
        // the code can be placed where the decoder looks.
        Rect rect = scanner.getFramingRectInPreview(size.width, size.height);
        assertNotNull(rect);
        // The code is drawn as a square of the rect's shorter side, anchored at the rect's
        // top-left corner.
        int side = Math.min(rect.width(), rect.height());
        BitMatrix code = qr(text, side);
        // The preview size follows the NV21 layout: width times height luminance bytes, then half
        // as many chroma bytes. A 640 by 480 preview needs 460800 bytes. Only the luminance plane
        // is drawn into.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // 255 is white luminance, and dark modules are set to 0 below.
        Arrays.fill(frame, (byte) 255);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                // Luminance is stored row by row, so pixel (x, y) of the rect sits at (rect.top +
                // y) times the width, plus rect.left + x.
                if (code.get(x, y)) frame[(rect.top + y) * size.width + rect.left + x] = 0;
            }
        }
        return frame;
    }
}
