/*
 * Shows a freshly made QR code with the typed fields it was built from, and lets the user save,
 * share or edit it. onCreateView reads three arguments: the encoded text, a list of Field rows and
 * a record id. generateQR then turns the text into a bitmap held in a field, and showField fills
 * the type header and up to six label/value rows that initView collected into parallel lists. Save
 * and share write the image as a PNG under the public Pictures folder, requesting storage
 * permission first if needed. Edit swaps in the type-specific generator fragment for the same id.
 */
package com.lorredor.racingcarcity.Fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidmads.library.qrgenearator.QRGEncoder;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lorredor.racingcarcity.R;
import com.lorredor.racingcarcity.Util.Config;
import com.lorredor.racingcarcity.Util.Field;
import com.google.zxing.WriterException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class GeneratedFragment extends Fragment {
    String TAG = "my_" + this.getClass().getSimpleName();
    ImageView imgQR;
    ImageView imgQRType;
    /**
     * Text encoded into the QR; it must be read from the arguments before generateQR runs, since
     * generateQR logs and encodes it.
     */
    String qrContent;
    /**
     * Last encoded image, written as a PNG by saveQR, while shareQR reads the image back from
     * imgQR instead. It stays null until the first successful encode, which saveQR checks.
     */
    Bitmap bitmap;
    TextView txtQRType, txtField1, txtField2, txtField3, txtField4, txtField5, txtField6;
    TextView txtInfo1, txtInfo2, txtInfo3, txtInfo4, txtInfo5, txtInfo6;
    /**
     * listField, listInfo and listLayoutField are parallel: index i holds the label, the value and
     * the row container of on-screen row i+1, in the order initView adds them.
     */
    List<TextView> listField;
    List<TextView> listInfo;
    /**
     * Element 0 supplies the type that picks the header, the edit screen and the saved file
     * prefix, so the list must not be empty. It may hold at most six entries, because each maps to
     * one of the six rows.
     */
    List<Field> listDataQR;
    LinearLayout layoutField1, layoutField2, layoutField3, layoutField4, layoutField5, layoutField6;

    List<LinearLayout> listLayoutField;
    /**
     * Record id passed unchanged to the edit fragment's constructor.
     */
    long id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_generated, container, false);
        // initView has to run before showField, since it builds the three row lists that showField
        // indexes and hides every row first.
        initView(view);
        // All three values come from the arguments Bundle, which whoever creates this fragment
        // must set; the field list is cast unchecked from its Serializable form.
        qrContent = getArguments().getString(Config.QR_CONTENT);
        listDataQR = (List<Field>) getArguments().getSerializable(Config.LIST_FIELD);
        id = getArguments().getLong(Config.ID);
        Log.d(TAG, "onCreateView: " + id);

        // generateQR needs qrContent and the Activity's display, so it follows the argument reads.
        generateQR();

        showField();

        view.findViewById(R.id.txt_save_qr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveQR();
            }
        });
        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back finishes the whole host activity instead of popping a fragment.
                getActivity().finish();
            }
        });
        view.findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareQR();
            }
        });
        view.findViewById(R.id.ic_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Compares the first field's type against each Config constant in turn; a type
                // matching none of the nine leaves the click with no effect.
                if (listDataQR.get(0).getType().equals(Config.CALENDAR)) {
                    openFragmentEdit(new GenCalendarFragment(id));
                }
                else if(listDataQR.get(0).getType().equals(Config.CONTACT)) {
                    openFragmentEdit(new GenContactFragment(id));
                }
                else if(listDataQR.get(0).getType().equals(Config.EMAIL)) {
                    openFragmentEdit(new GenEmailFragment(id));
                }
                else if(listDataQR.get(0).getType().equals(Config.GEO)) {
                    openFragmentEdit(new GenGeoFragment(id));
                }
                else if (listDataQR.get(0).getType().equals(Config.LINK)) {
                    openFragmentEdit(new GenLinkFragment(id));
                }
                else if (listDataQR.get(0).getType().equals(Config.PHONE)) {
                    openFragmentEdit(new GenPhoneFragment(id));
                }
                else if (listDataQR.get(0).getType().equals(Config.SMS)) {
                    openFragmentEdit(new GenSMSFragment(id));
                }
                else if (listDataQR.get(0).getType().equals(Config.TEXT)) {
                    openFragmentEdit(new GenTextFragment(id));
                }
                else if (listDataQR.get(0).getType().equals(Config.WIFI)) {
                    openFragmentEdit(new GenWifiFragment(id));
                }

            }
        });
        return view;
    }

    /**
     * Replaces whatever is in the layout_generate container and records the transaction on the
     * back stack, so pressing back pops the editor and brings this fragment back. Its view is
     * rebuilt then, and onCreateView runs again with the same arguments.
     */
    void openFragmentEdit(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.replace(R.id.layout_generate, fragment);
        fragmentTransaction.commit();
    }

    /**
     * The header icon and caption follow the same nine-way type test as the edit button; an
     * unmatched type leaves the header as the layout defines it.
     */
    void showField() {
        if (listDataQR.get(0).getType().equals(Config.CALENDAR)) {
            imgQRType.setImageDrawable(getActivity().getDrawable(R.drawable.ic_calendar));
            txtQRType.setText("Calendar");
        }
        else if(listDataQR.get(0).getType().equals(Config.CONTACT)) {
            imgQRType.setImageDrawable(getActivity().getDrawable(R.drawable.ic_vcard));
            txtQRType.setText("Contact");
        }
        else if(listDataQR.get(0).getType().equals(Config.EMAIL)) {
            imgQRType.setImageDrawable(getActivity().getDrawable(R.drawable.ic_email));
            txtQRType.setText("Email");
        }
        else if(listDataQR.get(0).getType().equals(Config.GEO)) {
            imgQRType.setImageDrawable(getActivity().getDrawable(R.drawable.ic_geo));
            txtQRType.setText("Geo");
        }
        else if (listDataQR.get(0).getType().equals(Config.LINK)) {
            imgQRType.setImageDrawable(getActivity().getDrawable(R.drawable.ic_url));
            txtQRType.setText("URL");
        }
        else if (listDataQR.get(0).getType().equals(Config.PHONE)) {
            imgQRType.setImageDrawable(getActivity().getDrawable(R.drawable.ic_phone));
            txtQRType.setText("Phone");
        }
        else if (listDataQR.get(0).getType().equals(Config.SMS)) {
            imgQRType.setImageDrawable(getActivity().getDrawable(R.drawable.ic_sms));
            txtQRType.setText("SMS");
        }
        else if (listDataQR.get(0).getType().equals(Config.TEXT)) {
            imgQRType.setImageDrawable(getActivity().getDrawable(R.drawable.ic_text));
            txtQRType.setText("Text");
        }
        else if (listDataQR.get(0).getType().equals(Config.WIFI)) {
            imgQRType.setImageDrawable(getActivity().getDrawable(R.drawable.ic_wifi));
            txtQRType.setText("Wifi");
        }
        // Row i gets field i's label and value and is made visible. With three fields, rows 1 to 3
        // appear and rows 4 to 6 stay hidden from initView. A seventh field would make
        // listField.get(6) throw IndexOutOfBoundsException.
        for (int i = 0; i < listDataQR.size(); i++) {
            listField.get(i).setText(listDataQR.get(i).getField());
            listInfo.get(i).setText(listDataQR.get(i).getInfo());
            listLayoutField.get(i).setVisibility(View.VISIBLE);
        }
    }

    void generateQR() {
        Log.d(TAG, "generateQR: " + qrContent);
        // get width, height screen
        Display display = ((WindowManager)getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int width = point.x;
        int height = point.y;
        // The side length is three quarters of the shorter screen edge, so the code fits in
        // portrait or landscape. A 1080 x 1920 display gives 1080 * 3 / 4 = 810 pixels.
        // Multiplying before dividing keeps integer rounding to one step.
        int smallerDimensions = width < height ? width : height;
        smallerDimensions = smallerDimensions * 3 / 4;

        // Encodes qrContent as plain text whatever the Field type, with no extra Bundle, at the
        // computed size.
        QRGEncoder qrgEncoder = new QRGEncoder(qrContent, null, "TEXT_TYPE", smallerDimensions);
        try {
            // If encoding throws, bitmap and the image keep their previous values; the error is
            // printed, and saving and sharing then report that they failed.
            bitmap = qrgEncoder.encodeAsBitmap();
            imgQR.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }
    void saveQR() {
        // Saving needs WRITE_EXTERNAL_STORAGE. Without it the method only requests the permission
        // under code SAVE_QR, and onRequestPermissionsResult calls saveQR again if it is granted.
        if (ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            if (bitmap == null) {
                Toast.makeText(getActivity(), "Save failed", Toast.LENGTH_SHORT).show();
                return;
            }
            File filepath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            // Images go to a folder named after the app string inside the public Pictures
            // directory. The result of mkdir is not checked; if the folder is still missing,
            // opening the stream throws FileNotFoundException and the user sees Save failed.
            File dir = new File(filepath, getActivity().getString(R.string.app_name));
            if (!dir.exists()) {
                dir.mkdir();
            }
            // The name is the first field's type, an underscore, the current time in milliseconds
            // and .png, so two saves a millisecond or more apart get different files.
            String name = listDataQR.get(0).getType() + "_" + Calendar.getInstance().getTimeInMillis() + ".png";
            File file = new File(dir, name);
            FileOutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(file);
                // PNG is lossless, so compress ignores the quality value 100.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.flush();
                outputStream.close();
                // Success is reported only once the stream has been flushed and closed without an
                // exception.
                Toast.makeText(getActivity(), "Save successfully", Toast.LENGTH_SHORT).show();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), "Save failed", Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), "Save failed", Toast.LENGTH_SHORT).show();
            }
        }
        else {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Config.SAVE_QR);
        }
    }
    /**
     * Follows the same permission route as saveQR, but with request code SHARE_QR.
     */
    void shareQR() {
        if (ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // Reads the bitmap from the ImageView rather than the field. This local shadows the
            // field for the rest of the method. Without a made image there is nothing to share.
            if (imgQR.getDrawable() == null) {
                Toast.makeText(getActivity(), "Share failed", Toast.LENGTH_SHORT).show();
                return;
            }
            Bitmap bitmap = ((BitmapDrawable)imgQR.getDrawable()).getBitmap();
            File filepath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            // Share images go to a fixed temp_qr_code folder in Pictures, kept apart from the app
            // folder that saveQR fills.
            File dir = new File(filepath, "temp_qr_code");
            if (!dir.exists()) {
                dir.mkdir();
            }
            //delete file in temp_qr_code
            if (dir.isDirectory())
            {
                // Each share empties the folder first, so earlier share images do not pile up
                // beside the one written below.
                String[] children = dir.list();
                for (int i = 0; i < children.length; i++)
                {
                    new File(dir, children[i]).delete();
                }
            }
            // The name is an underscore, the time in milliseconds and .png, with no type prefix
            // here.
            String name = "_" + Calendar.getInstance().getTimeInMillis() + ".png";

            File file = new File(dir, name);

            FileOutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.flush();
                outputStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), "Share failed", Toast.LENGTH_SHORT).show();
                // Returns after a write error so no chooser is opened for a file that was not
                // written.
                return;
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), "Share failed", Toast.LENGTH_SHORT).show();
                return;
            }

            // Exposes the file through a content URI instead of a file path. The authority string
            // must match a FileProvider declared in the app manifest whose paths cover this
            // folder, or getUriForFile throws IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(getActivity(),
                    "com.lorredor.racingcarcity.fileprovider", file);
            Log.d(TAG, "shareQR: " + uri);
            Intent intent = new Intent(Intent.ACTION_SEND);

            // The send intent carries the PNG as EXTRA_STREAM; the chooser title is the app name.
            intent.setType("image/png");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            Intent chooser = Intent.createChooser(intent, getActivity().getString(R.string.app_name));

            // Each package returned for the chooser intent is granted read and write access to the
            // URI before the chooser starts.
            List<ResolveInfo> resInfoList = getActivity().getPackageManager()
                    .queryIntentActivities(chooser, PackageManager.MATCH_DEFAULT_ONLY);

            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                getActivity().grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            startActivity(chooser);
        }
        else {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Config.SHARE_QR);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Both request codes retry their action only if the first result is granted. An empty
        // grantResults array, as on a cancelled request, counts as denied and shows the same toast
        // for save and share.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d(TAG, "onRequestPermissionsResult: " + requestCode);
        if (requestCode == Config.SAVE_QR) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                saveQR();
            }
            else {
                Toast.makeText(getActivity(), "You need to grant memory access to be able to save the QR code!", Toast.LENGTH_SHORT).show();
            }
        }
        else if (requestCode == Config.SHARE_QR) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                shareQR();
            }
            else {
                Toast.makeText(getActivity(), "You need to grant memory access to be able to save the QR code!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Looks up the six rows by id and adds them to the three lists in order 1 to 6. It then hides
     * every row, so only those that showField fills become visible.
     */
    private void initView(View view) {
        imgQR = view.findViewById(R.id.img_qr);
        imgQRType = view.findViewById(R.id.img_qr_type);
        txtQRType = view.findViewById(R.id.txt_qr_type);
        txtField1 = view.findViewById(R.id.txt_field_1);
        txtField2 = view.findViewById(R.id.txt_field_2);
        txtField3 = view.findViewById(R.id.txt_field_3);
        txtField4 = view.findViewById(R.id.txt_field_4);
        txtField5 = view.findViewById(R.id.txt_field_5);
        txtField6 = view.findViewById(R.id.txt_field_6);
        listField = new ArrayList<>();
        listField.add(txtField1);
        listField.add(txtField2);
        listField.add(txtField3);
        listField.add(txtField4);
        listField.add(txtField5);
        listField.add(txtField6);
        txtInfo1 = view.findViewById(R.id.txt_info_1);
        txtInfo2 = view.findViewById(R.id.txt_info_2);
        txtInfo3 = view.findViewById(R.id.txt_info_3);
        txtInfo4 = view.findViewById(R.id.txt_info_4);
        txtInfo5 = view.findViewById(R.id.txt_info_5);
        txtInfo6 = view.findViewById(R.id.txt_info_6);
        listInfo = new ArrayList<>();
        listInfo.add(txtInfo1);
        listInfo.add(txtInfo2);
        listInfo.add(txtInfo3);
        listInfo.add(txtInfo4);
        listInfo.add(txtInfo5);
        listInfo.add(txtInfo6);
        layoutField1 = view.findViewById(R.id.layout_field_1);
        layoutField2 = view.findViewById(R.id.layout_field_2);
        layoutField3 = view.findViewById(R.id.layout_field_3);
        layoutField4 = view.findViewById(R.id.layout_field_4);
        layoutField5 = view.findViewById(R.id.layout_field_5);
        layoutField6 = view.findViewById(R.id.layout_field_6);
        listLayoutField = new ArrayList<>();
        listLayoutField.add(layoutField1);
        listLayoutField.add(layoutField2);
        listLayoutField.add(layoutField3);
        listLayoutField.add(layoutField4);
        listLayoutField.add(layoutField5);
        listLayoutField.add(layoutField6);
        layoutField1.setVisibility(View.GONE);
        layoutField2.setVisibility(View.GONE);
        layoutField3.setVisibility(View.GONE);
        layoutField4.setVisibility(View.GONE);
        layoutField5.setVisibility(View.GONE);
        layoutField6.setVisibility(View.GONE);
    }
}
