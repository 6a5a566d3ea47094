/*
 * Scans QR codes either from the live camera or from a picked gallery image, sorts the decoded
 * text by its leading prefix into one of several entity kinds, stores it, copies a readable
 * summary to the clipboard and opens a result screen. onCreateView builds the scanner view, whose
 * finder overlay posts handleView to place the buttons, laser and hint around the square finder.
 * Each onResume runs scanQR, which checks camera permission, installs the result handler and
 * starts the camera. Both the camera handler and onActivityResult pass the decoded string to
 * handleData, which resets textClipboard and timeScan and calls the one save method that matches.
 * Each save method appends its summary, copies it, stamps the time, inserts through a DAO and
 * starts ResultScannerActivity; onPause and onDestroy stop the camera.
 */
package com.lorredor.racingcarcity.Fragment;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.lorredor.racingcarcity.Activity.ResultScannerActivity;
import com.lorredor.racingcarcity.CustomViewFinderView;
import com.lorredor.racingcarcity.Database.AppDatabase;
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
import com.lorredor.racingcarcity.Util.MyApplication;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Calendar;
import java.util.regex.Pattern;

import me.dm7.barcodescanner.core.IViewFinder;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class ScannerFragment extends Fragment {

    // Helper
    String TAG = "my_" + getClass().getSimpleName();
    /**
     * Opened in onCreateView from the host activity; every save method inserts through one of its
     * DAOs.
     */
    AppDatabase appDatabase;
    /**
     * Mirrors whether the torch is lit. The flash button flips it and onPause sets it back to
     * false, so the icon and the camera stay in step across pauses.
     */
    boolean flashOn = false;
    /**
     * Each save method appends to this and copyToClipboard copies all of it. handleData empties it
     * first, so it holds the summary of one scan.
     */
    String textClipboard = "";
    /**
     * Milliseconds since the epoch, taken once at the start of handleData, so the record saved for
     * a scan carries the moment it was decoded.
     */
    long timeScan;
    /**
     * Made on the first beep and kept for the next ones. onDestroy releases it.
     */
    ToneGenerator toneGenerator;
    /**
     * Copies of the finder's framing rectangle in pixels, filled by handleView and used there to
     * place the other controls.
     */
    int top, bot, right, left, width, height, centerX, centerY;

    // UI
    CustomViewFinderView customViewFinderView; // View to replace default viewFinderView's scanner
    /**
     * Created in onCreateView and added to frameScanner; the camera it wraps is started by scanQR
     * and stopped by onPause and onDestroy.
     */
    ZXingScannerView zXingScannerView;
    /**
     * Container from the layout that holds the scanner view.
     */
    FrameLayout frameScanner;
    ImageView imgFlash, imgImage, imgLaser;
    /**
     * Hint label that handleView places above the finder.
     */
    TextView txtText1;

    @Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        View view = inflater.inflate(R.layout.fragment_scanner, container, false);
        // get the UI
        {
            frameScanner = view.findViewById(R.id.frame_scanner);
            imgFlash = view.findViewById(R.id.img_flash);
            imgImage = view.findViewById(R.id.img_image);
            imgLaser = view.findViewById(R.id.img_laser);
            txtText1 = view.findViewById(R.id.txt_text_1);
        }
        // init helper
        appDatabase = AppDatabase.getDatabase(getActivity());
        // init zXingScannerView
        zXingScannerView = new ZXingScannerView(getContext()){
            // The scanner view calls this to build its finder overlay; the override keeps the
            // overlay in a field so that handleView can read its framing rectangle.
            @Override protected IViewFinder createViewFinderView(Context context) {
                customViewFinderView = new CustomViewFinderView(context);
                // Posted rather than called here, so handleView runs on the UI thread after this
                // method returns and the overlay is in place; it reads the framing rectangle and
                // the widths of other views.
                customViewFinderView.post(new Runnable() {
                    @Override public void run() {
                        handleView();
                    }
                });
                return customViewFinderView;
            }
        };
        zXingScannerView.setSquareViewFinder(true); // The view finder will be a square
        zXingScannerView.setBorderColor(ContextCompat.getColor(getContext(), R.color.purple_500));
        // FrameLayout gives a child added without parameters match-parent size, so the scanner
        // fills the container.
        frameScanner.addView(zXingScannerView);
        return view;
    }

    /**
     * Lays the flash button, gallery button, laser line and hint around the square finder and
     * wires both buttons. Offsets are in pixels: with a rectangle from left 100 to right 600 and
     * bottom 700, the flash button sits at x 130 and y 750.
     */
    void handleView() {
        {// init
            left = customViewFinderView.getFramingRect().left;
            right = customViewFinderView.getFramingRect().right;
            top = customViewFinderView.getFramingRect().top;
            bot = customViewFinderView.getFramingRect().bottom;
            width = customViewFinderView.getFramingRect().width();
            height = customViewFinderView.getFramingRect().height();
            centerX = customViewFinderView.getFramingRect().centerX();
            centerY = customViewFinderView.getFramingRect().centerY();
        }
        {// flash btn
            imgFlash.setY(bot + 50);
            imgFlash.setX(left + 30);
        }
        {// img btn
            imgImage.setY(bot + 50);
            // Taking off the button's own width right-aligns it, so its right edge ends 30 pixels
            // inside the rectangle's right edge.
            imgImage.setX(right - imgImage.getWidth() - 30);
        }
        {// img laser
            // Half the laser's height is taken off so the middle of the line, not its top, sits on
            // the rectangle's centre line before the up_down animation moves it.
            imgLaser.setY(centerY - imgLaser.getHeight()/2);
            imgLaser.setX(left);
            // Makes the laser exactly as wide as the finder and 50 pixels tall, starting at its
            // left edge.
            imgLaser.setLayoutParams(new ConstraintLayout.LayoutParams(width, 50));
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.up_down);
            imgLaser.startAnimation(animation);
        }
        {// txt to note
            // Placed 80 pixels above the finder and centred on it by taking off half the label's
            // width.
            txtText1.setY(top - 80);
            txtText1.setX(centerX - txtText1.getWidth()/2);
        }
        {// flash to turn on/off
            imgFlash.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    // Each tap flips the torch, the flag and the icon together, so none of them
                    // drifts from the others.
                    if (flashOn) { // if flash is on
                        zXingScannerView.setFlash(false);
                        flashOn = false;
                        imgFlash.setImageDrawable(getActivity().getDrawable(R.drawable.ic_flash_off));
                    }
                    else { // if flash is off
                        zXingScannerView.setFlash(true);
                        flashOn = true;
                        imgFlash.setImageDrawable(getActivity().getDrawable(R.drawable.ic_flash_on));
                    }
                }
            });
        }
        {// img to choose image from gallery
            imgImage.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {chooseImageFromGallery();}
            });
        }
    }

    /**
     * Resets the torch before the camera stops, so after onResume starts it again the icon and
     * flashOn both show it off.
     */
    @Override public void onPause() {
        super.onPause();
        if (flashOn) { // if flash is on
            zXingScannerView.setFlash(false);
            flashOn = false;
            imgFlash.setImageDrawable(getActivity().getDrawable(R.drawable.ic_flash_off));
        }
        // Frees the camera while the screen is away. onResume starts it again.
        zXingScannerView.stopCamera();
    }

    @Override public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the result screen, so the handler is set
        // again and the camera restarts after onPause stopped it.
        scanQR();
    }

    void scanQR() {
        // Only with camera permission is the handler installed and the camera started; the handler
        // is set first so a code decoded as soon as the preview runs has somewhere to go. Without
        // permission the request is made from the fragment, so the answer comes back to
        // onRequestPermissionsResult here. After handleData, the application object's showInter is
        // called with the activity.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            zXingScannerView.setResultHandler(new ZXingScannerView.ResultHandler() {
                @Override public void handleResult(Result rawResult) {
                    if (Config.VIBRATION) { // device to vibrate
                        Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                        vibrator.vibrate(100);
                    }
                    if (Config.SOUND) { // device to beep
                        // The tone plays for 100 ms, and the vibration above also lasts 100 ms.
                        if (toneGenerator == null) toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
                        toneGenerator.startTone(ToneGenerator.TONE_CDMA_ABBR_ALERT, 100);
                    }
                    // The decoded string takes the same path as a gallery image, so both sources
                    // are stored and shown alike.
                    handleData(rawResult.getText());
                    ((MyApplication) (getActivity().getApplicationContext())).showInter(getActivity());
                }
            });
            zXingScannerView.startCamera();
        }
        else requestPermissions(new String[] {Manifest.permission.CAMERA}, Config.CAMERA_PERMISSION);

    }

    /**
     * Answers the camera request from scanQR. A grant calls scanQR again, which now finds the
     * permission and starts the camera; a refusal finishes the host activity.
     */
    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == Config.CAMERA_PERMISSION) {
            // Only the first result is read, matching the single permission requested.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) scanQR();
            else getActivity().finish();
        }
    }

    /**
     * Asks for any image type through a chooser; the picked URI comes back to onActivityResult
     * under REQUEST_GALLERY.
     */
    void chooseImageFromGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Image"), Config.REQUEST_GALLERY);
    }

    @Override public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Config.REQUEST_GALLERY) {
            // Backing out of the chooser returns no data or no URI, which ends here without a
            // message.
            if (data == null || data.getData() == null) {
                Log.d(TAG, "onActivityResult: User Cancelled");
                return;
            }
            Bitmap bitmap = null;
            Uri uri = data.getData();
            try {
                InputStream inputStream = getContext().getContentResolver().openInputStream(uri);
                // decodeStream returns null for content it cannot decode as an image, which is
                // handled just below.
                bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                if (bitmap == null) {
                    Log.d(TAG, "onActivityResult: URI is not a bitmap");
                    Toast.makeText(getActivity(), "Cannot read this image", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Copies the pixels as packed ARGB ints, one per pixel in rows of width; a 1000 by
                // 800 image gives 800,000 entries.
                int width = bitmap.getWidth(), height = bitmap.getHeight();
                int[] pixels = new int[width * height];
                bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                // Recycled once the pixels are copied, since the rest of the decode works only on
                // the int array.
                bitmap.recycle();
                // The colours are turned into brightness, HybridBinarizer thresholds that into
                // black and white, and MultiFormatReader tries its supported formats; decode
                // throws NotFoundException when none is found.
                RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
                BinaryBitmap bMap = new BinaryBitmap(new HybridBinarizer(source));
                MultiFormatReader reader = new MultiFormatReader();
                handleData(reader.decode(bMap).getText());

            } catch (IOException e) {
                // An IOException here comes from opening or closing the stream.
                e.printStackTrace();
                Toast.makeText(getActivity(), "Cannot read this image", Toast.LENGTH_SHORT).show();
            }
            catch (NotFoundException e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), "No QR code found in this image", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy: ");
        // The camera started in scanQR is also stopped in onPause.
        zXingScannerView.stopCamera();
        // The tone generator exists only after a beep was played, so it is released only when it
        // was created.
        if (toneGenerator != null) toneGenerator.release();
    }

    // Analyze data and save to the database
    private void handleData(String text) {
        // The scan time and the summary are reset once per call, because every save method appends
        // to textClipboard and stamps timeScan. Branches are tried by prefix in order and only the
        // first match runs, so text starting with tel: never reaches the link test.
        timeScan = Calendar.getInstance().getTimeInMillis();
        textClipboard = "";
        // Handle Data Text from QR Code
        // vCard
        if (text.startsWith("BEGIN:VCARD")) {
            Contact contact = new Contact();
            String[] textSplit = text.split("\n");
            // Lines are read one at a time and a later line of the same kind overwrites an earlier
            // one. TEL, EMAIL and ADR are matched without a colon so typed forms work:
            // TEL;TYPE=CELL:555 keeps 555, the text after the first colon.
            for (int i = 0; i < textSplit.length; i++) {
                // The BEGIN line only sets the type to vCard.
                if (textSplit[i].startsWith("BEGIN:")) contact.setType("vCard");
                else if (textSplit[i].startsWith("N:")) contact.setName(textSplit[i].substring(2));
                else if (textSplit[i].startsWith("TEL")) contact.setTel(textSplit[i].substring(textSplit[i].indexOf(":")+1));
                else if (textSplit[i].startsWith("EMAIL")) contact.setEmail(textSplit[i].substring(textSplit[i].indexOf(":")+1));
                else if (textSplit[i].startsWith("ORG:")) contact.setOrg(textSplit[i].substring(4));
                else if (textSplit[i].startsWith("TITLE:")) contact.setTitle(textSplit[i].substring(6));
                else if (textSplit[i].startsWith("ADR:")) contact.setAdr(textSplit[i].substring(textSplit[i].indexOf(":")+1));
                else if (textSplit[i].startsWith("URL:")) contact.setUrl(textSplit[i].substring(4));
                else if (textSplit[i].startsWith("VERSION:")) contact.setVersion(textSplit[i].substring(8));
            }
            Log.d(TAG, "BEGIN: " + contact.toString());
            saveContact(contact);
        }// MeCard
        else if (text.startsWith("MECARD:")) {
            Contact contact = new Contact();
            // MeCard fields are separated by semicolons. The first piece carries the name after
            // MECARD:N:, whose nine characters are dropped, so MECARD:N:abc gives abc.
            String[] textSplit = text.split(";");
            contact.setType("MeCard");
            for (int i = 0; i < textSplit.length; i++) {
                if (textSplit[i].startsWith("MECARD:")) contact.setName(textSplit[i].substring(9));
                else if (textSplit[i].startsWith("ORG:")) contact.setOrg(textSplit[i].substring(4));
                else if (textSplit[i].startsWith("TEL:")) contact.setTel(textSplit[i].substring(4));
                else if (textSplit[i].startsWith("EMAIL:")) contact.setEmail(textSplit[i].substring(6));
                else if (textSplit[i].startsWith("ADR:")) contact.setAdr(textSplit[i].substring(4));
                else if (textSplit[i].startsWith("NOTE:")) contact.setNote(textSplit[i].substring(5));
            }
            Log.d(TAG, "MECARD: "+ contact.toString());
            saveContact(contact);
        }// Calendar
        else if (text.startsWith("BEGIN:VCALENDAR") || text.startsWith("BEGIN:VEVENT")) {
            // Fully qualified because java.util.Calendar, imported here, has the same simple name.
            com.lorredor.racingcarcity.Database.Entity.Calendar calendar = new com.lorredor.racingcarcity.Database.Entity.Calendar();
            String[] textSplit = text.split("\n");
            // Only the first line decides where the event name comes from: PRODID after
            // BEGIN:VCALENDAR, SUMMARY after BEGIN:VEVENT.
            if (textSplit[0].startsWith("BEGIN:VCALENDAR")) {
                for (int i = 0; i < textSplit.length; i++)
                    if (textSplit[i].startsWith("PRODID"))
                        calendar.setEventName(textSplit[i].substring(7));
            }
            else if (textSplit[0].startsWith("BEGIN:VEVENT")) {
                for (int i = 0; i < textSplit.length; i++)
                    if (textSplit[i].startsWith("SUMMARY"))
                        calendar.setEventName(textSplit[i].substring(8));
            }
            // Each prefix is cut together with its colon, for example DESCRIPTION: is 12
            // characters and LOCATION: is 9. Later lines of one kind overwrite earlier ones.
            for (int i = 0; i < textSplit.length; i++) {
                if (textSplit[i].startsWith("DESCRIPTION"))
                    calendar.setDescription(textSplit[i].substring(12));
                else if (textSplit[i].startsWith("LOCATION"))
                    calendar.setLocation(textSplit[i].substring(9));
                else if (textSplit[i].startsWith("DTSTART")) {
                    String date = textSplit[i].substring(8);
                    // Reads the first eight characters as year, month and day and reorders them
                    // with slashes, so a value of 12345678 becomes 78/56/1234.
                    calendar.setDateStart(date.substring(6,8) + "/" + date.substring(4,6) + "/" + date.substring(0,4));
                }
                else if (textSplit[i].startsWith("DTEND")) {
                    String date = textSplit[i].substring(6);
                    // Same reordering with hyphens: 12345678 becomes 78-56-1234.
                    calendar.setDateEnd(date.substring(6,8) + "-" + date.substring(4,6) + "-" + date.substring(0,4));
                }
            }
            Log.d(TAG, "Calendar: " + calendar.toString());
            saveCalendar(calendar);
        }// Wifi
        else if (text.startsWith("WIFI:")) {
            Wifi wifi = new Wifi();
            // Splits only at semicolons that no backslash escapes. The name and password then lose
            // the backslashes that escape their reserved characters.
            String[] textSplit = text.split("(?<!\\\\);");
            for (int i = 0; i < textSplit.length; i++) {
                // Drops the seven characters of WIFI:S: and then removes each escaping backslash,
                // so WIFI:S:a\;b;T:WPA;; gives the name a;b and the security WPA.
                if (textSplit[i].startsWith("WIFI:")) wifi.setName(textSplit[i].substring(7).replaceAll("\\\\(.)", "$1"));
                else if (textSplit[i].startsWith("P:")) wifi.setPass(textSplit[i].substring(2).replaceAll("\\\\(.)", "$1"));
                else if (textSplit[i].startsWith("T:")) wifi.setSecurity(textSplit[i].substring(2));
                else if (textSplit[i].startsWith("H:")) wifi.setType(textSplit[i].substring(2));
            }
            Log.d(TAG, "WIFI: " + wifi.toString());
            saveWifi(wifi);
        }// Email
        else if (text.startsWith("MATMSG:")) {
            Email email = new Email();
            // Pieces are split at semicolons and the first drops MATMSG:TO:, ten characters, so
            // MATMSG:TO:x;SUB:y;BODY:z;; yields mail x, subject y and body z.
            String[] textSplit = text.split(";");
            for (int i = 0; i < textSplit.length; i++) {
                if (textSplit[i].startsWith("MATMSG:")) {
                    email.setMail(textSplit[i].substring(10));
                    Log.d(TAG, "cc: " + textSplit[i].substring(10));
                }
                else if (textSplit[i].startsWith("SUB:")) email.setSubject(textSplit[i].substring(4));
                else if (textSplit[i].startsWith("BODY:")) email.setBody(textSplit[i].substring(5));
            }
            Log.d(TAG, "Email: " + email.toString());
            saveEmail(email);
        }// Phone
        else if (text.startsWith("tel:") || text.startsWith("TEL:")) {
            Phone phone = new Phone();
            // Lowercasing before the four-character prefix is cut makes tel: and TEL: leave the
            // same value; TEL:12345 stores 12345.
            String data = text.toLowerCase();
            phone.setPhone(data.substring(4));
            Log.d(TAG, "Phone: " + data);
            savePhone(phone);
        }// Link
        else if (isLink(text)){
            // Reached only when the phone test failed. A scheme the URL class has no handler for
            // makes isLink return false, which sends such strings on to the SMS and geo tests.
            Link link = new Link();
            link.setLink(text);
            Log.d(TAG, "Link: " + text);
            saveLink(link);
        }// SMS
        else if (text.startsWith("smsto:") || text.startsWith("SMSTO:")) {
            SMS sms = new SMS();
            // Splitting "smsto:number:message" at its first two colons gives the number at index 1
            // and the whole message, colons included, at index 2. Without a message part the
            // message stays null.
            String[] textSplit = text.split(":", 3);
            sms.setPhoneNumber(textSplit[1]);
            if (textSplit.length > 2) sms.setMessage(textSplit[2]);
            Log.d(TAG, "SMS: " +text);
            saveSMS(sms);
        }// Geo
        else if (text.startsWith("geo:")) {
            Geo geo = new Geo();
            // Splits at commas: geo:1.5,2.5?z=3 gives lat 1.5 after the four-character prefix and
            // lng 2.5 with the query cut off. Pattern.quote is needed because ? is a regex
            // operator, and any third value is ignored.
            String[] textSplit = text.split(",");
            geo.setLat(textSplit[0].substring(4));
            if (textSplit[1].contains("?")) geo.setLng(textSplit[1].split(Pattern.quote("?"))[0]);
            else geo.setLng(textSplit[1]);
            Log.d(TAG, "Geo: " +textSplit[0] + " - " + textSplit[1]);
            saveGeo(geo);
        }else {
            // Anything that matched no prefix and is not a URL is kept as plain text.
            Text textEntity = new Text();
            textEntity.setText(text);
            saveText(textEntity);
        }
    }

    /**
     * A string counts as a link only when it parses as a URL and also converts to a URI; either
     * exception returns false. Plain words with no scheme fail the first step.
     */
    boolean isLink(String s) {
        try{ new URL(s).toURI(); return true;}
        catch (URISyntaxException e){ e.printStackTrace(); return false;}
        catch (MalformedURLException e){ e.printStackTrace(); return false;}
    }

    // Save to self database
    void saveContact(Contact contact) {
        // Each field that is set adds one labelled line, so absent fields leave no empty lines.
        // After the clipboard copy the record gets the scan time and generate false, is inserted,
        // and is passed to ResultScannerActivity as an extra, which requires the entity to be
        // serialisable or parcelable.
        if (contact.getType() != null) textClipboard = textClipboard + contact.getType() + '\n';
        if (contact.getName() != null) textClipboard = textClipboard + "Name: " + contact.getName() + '\n';
        if (contact.getTel() != null) textClipboard = textClipboard + "Phone Number: " + contact.getTel() + '\n';
        if (contact.getEmail() != null) textClipboard = textClipboard + "Email: " + contact.getEmail() + '\n';
        if (contact.getOrg() != null) textClipboard = textClipboard + "Company: " + contact.getOrg() + '\n';
        if (contact.getTitle() != null) textClipboard = textClipboard + "Title: " + contact.getTitle() + '\n';
        if (contact.getAdr() != null) textClipboard = textClipboard + "Address: " + contact.getAdr() + '\n';
        if (contact.getUrl() != null) textClipboard = textClipboard + "Website: " + contact.getUrl() + '\n';
        if (contact.getNote() != null) textClipboard = textClipboard + "Note: " + contact.getNote() + '\n';
        copyToClipboard();
        contact.setTime(timeScan);
        contact.setGenerate(false);
        appDatabase.contactDAO().insertContact(contact);
        Intent intent = new Intent(getActivity(), ResultScannerActivity.class);
        intent.putExtra(Config.ENTITY, contact);
        startActivity(intent);
    }
    /**
     * Follows the saveContact order: summary, clipboard, time, insert, result screen. The Wifi
     * heading is always added.
     */
    void saveWifi(Wifi wifi) {
        textClipboard = textClipboard + "Wifi" + '\n';
        if (wifi.getName() != null) textClipboard = textClipboard + "Network Name: " + wifi.getName() + '\n';
        if (wifi.getPass() != null) textClipboard = textClipboard + "Password: " + wifi.getPass() + '\n';
        if (wifi.getSecurity() != null) textClipboard = textClipboard + "Security: " + wifi.getSecurity() + '\n';
        if (wifi.getType() != null) {
            // H holds the hidden flag as text; 0 or false is written as Open, 1 or true as Hidden,
            // and any other value adds no line.
            if (wifi.getType().equals("0") || wifi.getType().equals("false")) textClipboard = textClipboard + "Network Type: Open" + '\n';
            else if (wifi.getType().equals("1") || wifi.getType().equals("true")) textClipboard = textClipboard + "Network Type: Hidden" + '\n';
        }
        copyToClipboard();
        wifi.setTime(timeScan);
        appDatabase.wifiDAO().insertWifi(wifi);
        Intent intent = new Intent(getActivity(), ResultScannerActivity.class);
        intent.putExtra(Config.ENTITY, wifi);
        startActivity(intent);
    }
    /**
     * Adds To, Subject and Body lines, skipping any that are absent, then stores and shows the
     * email.
     */
    void saveEmail(Email email) {
        textClipboard = textClipboard + "Email" + '\n';
        if (email.getMail() != null) textClipboard = textClipboard + "To: " + email.getMail() + '\n';
        if (email.getSubject() != null) textClipboard = textClipboard + "Subject: " + email.getSubject() + '\n';
        if (email.getBody() != null) textClipboard = textClipboard + "Body: " + email.getBody() + '\n';
        copyToClipboard();
        email.setTime(timeScan);
        appDatabase.emailDAO().insertEmail(email);
        Intent intent = new Intent(getActivity(), ResultScannerActivity.class);
        intent.putExtra(Config.ENTITY, email);
        startActivity(intent);
    }
    /**
     * The number is appended with no trailing newline, so the summary ends with it.
     */
    void savePhone(Phone phone) {
        textClipboard = textClipboard + "Phone" + '\n';
        if (phone != null) textClipboard = textClipboard + phone.getPhone();
        copyToClipboard();
        phone.setTime(timeScan);
        appDatabase.phoneDAO().insertPhone(phone);
        Intent intent = new Intent(getActivity(), ResultScannerActivity.class);
        intent.putExtra(Config.ENTITY, phone);
        startActivity(intent);
    }
    void saveLink(Link link) {
        // With TO_WEBSITE set, the browser is opened first and the result screen is then started
        // as well, so both receive an intent. A link that no app opens only shows the result.
        if (Config.TO_WEBSITE) {
            try { startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link.getLink()))); }
            catch (ActivityNotFoundException e) { e.printStackTrace(); }
        }
        // The summary is built after any browser launch; the link text is appended with no
        // trailing newline.
        textClipboard = textClipboard + "URL" + '\n';
        if (link != null) textClipboard = textClipboard + link.getLink();
        copyToClipboard();
        link.setTime(timeScan);
        appDatabase.linkDAO().insertLink(link);
        Intent intent = new Intent(getActivity(), ResultScannerActivity.class);
        intent.putExtra(Config.ENTITY, link);
        startActivity(intent);
    }
    /**
     * The Message line appears only when the scanned text had a part after the number.
     */
    void saveSMS(SMS sms) {
        textClipboard = textClipboard + "SMS" + '\n';
        if (sms.getPhoneNumber() != null) textClipboard = textClipboard + "Phone Number: " + sms.getPhoneNumber() + '\n';
        if (sms.getMessage() != null) textClipboard = textClipboard + "Message: " + sms.getMessage() + '\n';
        copyToClipboard();
        sms.setTime(timeScan);
        appDatabase.sMSDAO().insertSMS(sms);
        Intent intent = new Intent(getActivity(), ResultScannerActivity.class);
        intent.putExtra(Config.ENTITY, sms);
        startActivity(intent);
    }
    /**
     * Lat and Lng come from the comma split in handleData and are kept as strings.
     */
    void saveGeo(Geo geo) {
        textClipboard = textClipboard + "Geo" + '\n';
        if (geo.getLat() != null) textClipboard = textClipboard + "Lat: " + geo.getLat() + '\n';
        if (geo.getLng() != null) textClipboard = textClipboard + "Lng: " + geo.getLng() + '\n';
        copyToClipboard();
        geo.setTime(timeScan);
        appDatabase.geoDAO().insertGeo(geo);
        Intent intent = new Intent(getActivity(), ResultScannerActivity.class);
        intent.putExtra(Config.ENTITY, geo);
        startActivity(intent);
    }
    /**
     * Event, description, location and both reordered dates are each added only when set.
     */
    void saveCalendar(com.lorredor.racingcarcity.Database.Entity.Calendar calendar) {
        textClipboard = textClipboard + "Calendar" + '\n';
        if (calendar.getEventName() != null) textClipboard = textClipboard + "Event: " + calendar.getEventName() + '\n';
        if (calendar.getDescription() != null) textClipboard = textClipboard + "Description: " + calendar.getDescription() + '\n';
        if (calendar.getLocation() != null) textClipboard = textClipboard + "Location: " + calendar.getLocation() + '\n';
        if (calendar.getDateStart() != null) textClipboard = textClipboard + "Date Start: " + calendar.getDateStart() + '\n';
        if (calendar.getDateEnd() != null) textClipboard = textClipboard + "Date End: " + calendar.getDateEnd() + '\n';
        copyToClipboard();
        calendar.setTime(timeScan);
        appDatabase.calendarDAO().insertCalendar(calendar);
        Intent intent = new Intent(getActivity(), ResultScannerActivity.class);
        intent.putExtra(Config.ENTITY, calendar);
        startActivity(intent);
    }
    /**
     * The whole decoded string follows the Text heading unchanged.
     */
    void saveText(Text text) {
        textClipboard = textClipboard + "Text" + '\n';
        textClipboard = textClipboard + text.getText();
        copyToClipboard();
        text.setTime(timeScan);
        appDatabase.textDAO().insertText(text);
        Intent intent = new Intent(getActivity(), ResultScannerActivity.class);
        intent.putExtra(Config.ENTITY, text);
        startActivity(intent);
    }

    // Copy text to the Clipboard
    void copyToClipboard() {
        // Each call replaces the primary clip with the full summary built so far; with
        // Config.CLIPBOARD off nothing is copied, though the summary is still built.
        if (Config.CLIPBOARD) { // if device's clipboard be turned on in Config class
            ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("label", textClipboard);
            clipboardManager.setPrimaryClip(clipData);
        }
    }
}
