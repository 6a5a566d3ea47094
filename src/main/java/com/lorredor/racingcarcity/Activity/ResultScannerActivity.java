/*
 * Shows the decoded contents of one scanned code, passed in as a serializable entity extra, as up
 * to eight labelled rows under a type icon and title. onCreate hides every row through initView,
 * then picks one show method by the entity's runtime class. That method fills and reveals the rows
 * that have data and appends the same fields to the shared content string. Each revealed row gets
 * a copy button that puts its value on the clipboard through copyText. The share button sends the
 * finished content string as plain text.
 */
package com.lorredor.racingcarcity.Activity;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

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

/**
 * A single screen whose views are reused by every entity type; which rows mean what depends on the
 * show method that ran.
 */
public class ResultScannerActivity extends AppCompatActivity {

    /**
     * Logcat tag built from the runtime class name, so this class logs as
     * "my_ResultScannerActivity".
     */
    String TAG = "my_" + this.getClass().getSimpleName();
    /**
     * Plain-text summary built up by exactly one show method and sent by the share button. It
     * starts empty, so an entity of no handled type shares an empty string.
     */
    String content = "";

    /**
     * Type icon and type title at the top of the screen, set by each show method.
     */
    ImageView imgType;
    TextView txtType;
    /**
     * Rows are numbered 1 to 8: txtFieldN is the row's label, txtInfoN its value, imgCopyN its
     * copy button and layoutN the container whose visibility decides whether the row shows.
     */
    TextView txtField1;
    TextView txtField2;
    TextView txtField3;
    TextView txtField4;
    TextView txtField5;
    TextView txtField6;
    TextView txtField7;
    TextView txtField8;
    TextView txtInfo1;
    TextView txtInfo2;
    TextView txtInfo3;
    TextView txtInfo4;
    TextView txtInfo5;
    TextView txtInfo6;
    TextView txtInfo7;
    TextView txtInfo8;
    ImageView imgCopy1;
    ImageView imgCopy2;
    ImageView imgCopy3;
    ImageView imgCopy4;
    ImageView imgCopy5;
    ImageView imgCopy6;
    ImageView imgCopy7;
    ImageView imgCopy8;
    ConstraintLayout layout1;
    ConstraintLayout layout2;
    ConstraintLayout layout3;
    ConstraintLayout layout4;
    ConstraintLayout layout5;
    ConstraintLayout layout6;
    ConstraintLayout layout7;
    ConstraintLayout layout8;

    /**
     * Order matters here: the layout must be inflated before initView can find views, and initView
     * must run before any show method writes to the fields it fills.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_scanner);

        // Hides all eight rows, so a row shows only if the chosen show method sets it VISIBLE.
        initView();

        Intent intent = getIntent();


        // The extra is read again on each line below instead of once into a local; every branch
        // casts the same key after its instanceof test.
        Log.d(TAG, "onCreate: " + intent.getSerializableExtra(Config.ENTITY));

        // Calendar is tested in its own if statement, apart from the chain below, so a Calendar
        // passes through this test and then through each test in the chain.
        if (intent.getSerializableExtra(Config.ENTITY) instanceof Calendar)
            content = showCalendar((Calendar) intent.getSerializableExtra(Config.ENTITY));

        // The remaining types form one if/else-if chain, so at most one of these show methods
        // runs. Each returns the content field after appending to it, so the assignment leaves the
        // field with the text that method appended.
        if (intent.getSerializableExtra(Config.ENTITY) instanceof Contact)
            content = showContact((Contact) intent.getSerializableExtra(Config.ENTITY));

        else if (intent.getSerializableExtra(Config.ENTITY) instanceof Email)
            content = showEmail((Email) intent.getSerializableExtra(Config.ENTITY));

        else if (intent.getSerializableExtra(Config.ENTITY) instanceof Geo)
            content = showGeo((Geo) intent.getSerializableExtra(Config.ENTITY));

        else if (intent.getSerializableExtra(Config.ENTITY) instanceof Link)
            content = showLink((Link) intent.getSerializableExtra(Config.ENTITY));

        else if (intent.getSerializableExtra(Config.ENTITY) instanceof Phone)
            content = showPhone((Phone) intent.getSerializableExtra(Config.ENTITY));

        else if (intent.getSerializableExtra(Config.ENTITY) instanceof SMS)
            content = showSMS((SMS) intent.getSerializableExtra(Config.ENTITY));

        else if (intent.getSerializableExtra(Config.ENTITY) instanceof Text)
            content = showText((Text) intent.getSerializableExtra(Config.ENTITY));

        else if (intent.getSerializableExtra(Config.ENTITY) instanceof Wifi)
            content = showWifi((Wifi) intent.getSerializableExtra(Config.ENTITY));

        // The back arrow just closes this screen and returns to whichever screen started it.
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Shares the content built during onCreate; later clicks on copy buttons do not change it.
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An ACTION_SEND intent of type text/plain with EXTRA_TEXT is the standard form
                // for handing text to any app that accepts shared text.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, content);

                // Wrapping in a chooser titled with the app name makes the system show the app
                // picker on each share instead of a remembered default.
                startActivity(Intent.createChooser(sendIntent, getString(R.string.app_name)));
            }
        });
    }

    /**
     * Binds all thirty-four view fields by id. Any show method that touches a row before this runs
     * would hit a null field.
     */
    private void initView() {
        imgType = findViewById(R.id.img_type);
        txtType = findViewById(R.id.txt_type);
        txtField1 = findViewById(R.id.txt_field_1);
        txtField2 = findViewById(R.id.txt_field_2);
        txtField3 = findViewById(R.id.txt_field_3);
        txtField4 = findViewById(R.id.txt_field_4);
        txtField5 = findViewById(R.id.txt_field_5);
        txtField6 = findViewById(R.id.txt_field_6);
        txtField7 = findViewById(R.id.txt_field_7);
        txtField8 = findViewById(R.id.txt_field_8);
        txtInfo1 = findViewById(R.id.txt_info_1);
        txtInfo2 = findViewById(R.id.txt_info_2);
        txtInfo3 = findViewById(R.id.txt_info_3);
        txtInfo4 = findViewById(R.id.txt_info_4);
        txtInfo5 = findViewById(R.id.txt_info_5);
        txtInfo6 = findViewById(R.id.txt_info_6);
        txtInfo7 = findViewById(R.id.txt_info_7);
        txtInfo8 = findViewById(R.id.txt_info_8);
        imgCopy1 = findViewById(R.id.img_copy_1);
        imgCopy2 = findViewById(R.id.img_copy_2);
        imgCopy3 = findViewById(R.id.img_copy_3);
        imgCopy4 = findViewById(R.id.img_copy_4);
        imgCopy5 = findViewById(R.id.img_copy_5);
        imgCopy6 = findViewById(R.id.img_copy_6);
        imgCopy7 = findViewById(R.id.img_copy_7);
        imgCopy8 = findViewById(R.id.img_copy_8);
        layout1 = findViewById(R.id.layout_1);
        layout2 = findViewById(R.id.layout_2);
        layout3 = findViewById(R.id.layout_3);
        layout4 = findViewById(R.id.layout_4);
        layout5 = findViewById(R.id.layout_5);
        layout6 = findViewById(R.id.layout_6);
        layout7 = findViewById(R.id.layout_7);
        layout8 = findViewById(R.id.layout_8);

        // Every row starts GONE so a row with no data takes no space; show methods only ever
        // switch rows to VISIBLE.
        layout1.setVisibility(View.GONE);
        layout2.setVisibility(View.GONE);
        layout3.setVisibility(View.GONE);
        layout4.setVisibility(View.GONE);
        layout5.setVisibility(View.GONE);
        layout6.setVisibility(View.GONE);
        layout7.setVisibility(View.GONE);
        layout8.setVisibility(View.GONE);
    }

    /**
     * Maps contact fields to rows in fixed order: name 1, phone 2, email 3, company 4, title 5,
     * address 6, website 7, note 8. Each field needs to be non-null and non-empty to show.
     */
    String showContact(final Contact contact) {
        // Unlike the other show methods, the icon, the title and the first content line are set
        // only when the contact has a type. With no type the icon and title stay as the layout
        // left them, and content starts straight with the first field.
        if (contact.getType() != null && !contact.getType().isEmpty()) {
            imgType.setImageDrawable(getDrawable(R.drawable.ic_vcard));
            txtType.setText(contact.getType());
            content += contact.getType() + "\n";
        }
        if (contact.getName() != null && !contact.getName().isEmpty()) {
            txtField1.setText("Name");
            txtInfo1.setText(contact.getName());
            layout1.setVisibility(View.VISIBLE);
            content += "Name: " + contact.getName() + "\n";
            // The listener captures the final contact and calls the getter again at click time, so
            // it copies whatever getName returns then.
            imgCopy1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyText(contact.getName());
                }
            });
        }
        if (contact.getTel() != null && !contact.getTel().isEmpty()) {
            // The newline in the label breaks it over two lines in the row, while the content line
            // uses "Phone Number" with a space.
            txtField2.setText("Phone \nNumber");
            Log.d(TAG, "showContact: " + contact.getTel());
            txtInfo2.setText(contact.getTel());
            layout2.setVisibility(View.VISIBLE);
            content += "Phone Number: " + contact.getTel() + "\n";
            imgCopy2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyText(contact.getTel());
                }
            });
        }
        if (contact.getEmail() != null && !contact.getEmail().isEmpty()) {
            txtField3.setText("Email");
            txtInfo3.setText(contact.getEmail());
            layout3.setVisibility(View.VISIBLE);
            content += "Email: " + contact.getEmail() + "\n";
            imgCopy3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyText(contact.getEmail());
                }
            });
        }
        if (contact.getOrg() != null && !contact.getOrg().isEmpty()) {
            txtField4.setText("Company");
            txtInfo4.setText(contact.getOrg());
            layout4.setVisibility(View.VISIBLE);
            content += "Company: " + contact.getOrg() + "\n";
            imgCopy4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyText(contact.getOrg());
                }
            });
        }
        if (contact.getTitle() != null && !contact.getTitle().isEmpty()) {
            txtField5.setText("Title");
            txtInfo5.setText(contact.getTitle());
            layout5.setVisibility(View.VISIBLE);
            content += "Title: " + contact.getTitle() + "\n";
            imgCopy5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyText(contact.getTitle());
                }
            });
        }
        if (contact.getAdr() != null && !contact.getAdr().isEmpty()) {
            txtField6.setText("Address");
            txtInfo6.setText(contact.getAdr());
            layout6.setVisibility(View.VISIBLE);
            content += "Address: " + contact.getAdr() + "\n";
            imgCopy6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyText(contact.getAdr());
                }
            });
        }
        if (contact.getUrl() != null && !contact.getUrl().isEmpty()) {
            txtField7.setText("Website");
            txtInfo7.setText(contact.getUrl());
            layout7.setVisibility(View.VISIBLE);
            content += "Website: " + contact.getUrl() + "\n";
            imgCopy7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyText(contact.getUrl());
                }
            });
        }
        if (contact.getNote() != null && !contact.getNote().isEmpty()) {
            txtField8.setText("Note");
            txtInfo8.setText(contact.getNote());
            layout8.setVisibility(View.VISIBLE);
            content += "Note: " + contact.getNote() + "\n";
            imgCopy8.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyText(contact.getNote());
                }
            });
        }
        // Returns the field itself, which onCreate assigns back to content.
        return content;
    }

    /**
     * Always sets the Wifi header and its content line, then fills rows 1 to 3 with name, password
     * and security when present, and row 4 with the network type.
     */
    String showWifi(final Wifi wifi) {
        imgType.setImageDrawable(getDrawable(R.drawable.ic_wifi));
        txtType.setText("Wifi");
        content += "Wifi\n";
        if (wifi.getName() != null && !wifi.getName().isEmpty()) {
            txtField1.setText("Network\nName");
            txtInfo1.setText(wifi.getName());
            layout1.setVisibility(View.VISIBLE);
            content += "Network Name: " + wifi.getName() + "\n";
            imgCopy1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyText(wifi.getName());
                }
            });
        }
        // The password is shown and copyable as plain text and also goes into the shared content.
        if (wifi.getPass() != null && !wifi.getPass().isEmpty()) {
            txtField2.setText("Password");
            txtInfo2.setText(wifi.getPass());
            layout2.setVisibility(View.VISIBLE);
            content += "Password: " + wifi.getPass() + "\n";
            imgCopy2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyText(wifi.getPass());
                }
            });
        }
        if (wifi.getSecurity() != null && !wifi.getSecurity().isEmpty()) {
            txtField3.setText("Security");
            txtInfo3.setText(wifi.getSecurity());
            layout3.setVisibility(View.VISIBLE);
            content += "Security: " + wifi.getSecurity() + "\n";
            imgCopy3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyText(wifi.getSecurity());
                }
            });
        }
        // Logs the raw type value, which is what decides the row 4 branch below.
        Log.d(TAG, "showWifi: " + wifi.getType());
        // Row 4 needs only a non-null security, not a non-empty one, plus a non-null type. "0" or
        // "false" show as Open and "1" or "true" as Hidden. Any other type sets the row label but
        // leaves layout4 hidden and adds nothing to content.
        if (wifi.getSecurity() != null && wifi.getType() != null) {
            txtField4.setText("Network\nType");
            if (wifi.getType().equals("0") || wifi.getType().equals("false")) {
                txtInfo4.setText("Open");
                layout4.setVisibility(View.VISIBLE);
                content += "Network Type: Open\n";
                imgCopy4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The copy button copies the word shown in the row, not the raw type
                        // value. A type of "true" gives "Network Type: Hidden\n" in content.
                        copyText("Open");
                    }
                });
            } else if (wifi.getType().equals("1") || wifi.getType().equals("true")) {
                txtInfo4.setText("Hidden");
                layout4.setVisibility(View.VISIBLE);
                content += "Network Type: Hidden\n";
                imgCopy4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        copyText("Hidden");
                    }
                });
            }
        }
        // Example: name "Home", password "pw", security "WPA", type "0" gives content
        // "Wifi\nNetwork Name: Home\nPassword: pw\nSecurity: WPA\nNetwork Type: Open\n".
        return content;
    }

    /**
     * Header is always set; rows 1 to 3 carry recipient, subject and body, each only when non-null
     * and non-empty.
     */
    String showEmail(final Email email) {
        imgType.setImageDrawable(getDrawable(R.drawable.ic_email));
        txtType.setText("Email");
        content += "Email\n";
        if (email.getMail() != null && !email.getMail().isEmpty()) {
            txtField1.setText("To");
            txtInfo1.setText(email.getMail());
            layout1.setVisibility(View.VISIBLE);
            content += "To: " + email.getMail() + "\n";
            imgCopy1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyText(email.getMail());
                }
            });
        }
        if (email.getSubject() != null && !email.getSubject().isEmpty()) {
            txtField2.setText("Subject");
            txtInfo2.setText(email.getSubject());
            layout2.setVisibility(View.VISIBLE);
            content += "Subject: " + email.getSubject() + "\n";
            imgCopy2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyText(email.getSubject());
                }
            });
        }
        // A multi-line body goes into content as is, so the lines that follow it in the shared
        // text come from the body itself.
        if (email.getBody() != null && !email.getBody().isEmpty()) {
            txtField3.setText("Body");
            txtInfo3.setText(email.getBody());
            layout3.setVisibility(View.VISIBLE);
            content += "Body: " + email.getBody() + "\n";
            imgCopy3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyText(email.getBody());
                }
            });
        }
        return content;
    }

    /**
     * Only row 1 is used. With no number the screen shows just the Phone header and content is
     * "Phone\n".
     */
    String showPhone(final Phone phone) {
        imgType.setImageDrawable(getDrawable(R.drawable.ic_phone));
        txtType.setText("Phone");
        content += "Phone\n";
        if (phone.getPhone() != null && !phone.getPhone().isEmpty()) {
            txtField1.setText("Phone \nNumber");
            txtInfo1.setText(phone.getPhone());
            layout1.setVisibility(View.VISIBLE);
            // The content label is "Phone: " while the row label reads "Phone Number".
            content += "Phone: " + phone.getPhone() + "\n";
            imgCopy1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyText(phone.getPhone());
                }
            });
        }
        return content;
    }

    /**
     * Row 1 carries the URL; the header and content line are set even when the link is null or
     * empty.
     */
    String showLink(final Link link) {
        // With Config.TO_WEBSITE set, a present link opens in a viewer right away. This screen is
        // still filled in and stays behind the viewer, or alone when no app opens the link.
        if (Config.TO_WEBSITE && link.getLink() != null) {
            try { startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link.getLink()))); }
            catch (ActivityNotFoundException e) { e.printStackTrace(); }
        }
        // This runs after any viewer launch above, so the header is set whether or not a viewer
        // opened.
        imgType.setImageDrawable(getDrawable(R.drawable.ic_url));
        txtType.setText("URL");
        content += "URL\n";
        // An empty link can still reach the viewer launch above, which tests only for null, but it
        // gets no row here.
        if (link.getLink() != null && !link.getLink().isEmpty()) {
            txtField1.setText("URL");
            txtInfo1.setText(link.getLink());
            layout1.setVisibility(View.VISIBLE);
            content += "URL: " + link.getLink() + "\n";
            imgCopy1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyText(link.getLink());
                }
            });
        }
        return content;
    }

    /**
     * Rows 1 and 2 carry the number and message, each shown only when non-null and non-empty.
     */
    String showSMS(final SMS sms) {
        imgType.setImageDrawable(getDrawable(R.drawable.ic_sms));
        txtType.setText("SMS");
        content += "SMS\n";
        if (sms.getPhoneNumber() != null && !sms.getPhoneNumber().isEmpty()) {
            txtField1.setText("Phone \nNumber");
            txtInfo1.setText(sms.getPhoneNumber());
            layout1.setVisibility(View.VISIBLE);
            content += "Phone Number: " + sms.getPhoneNumber() + "\n";
            imgCopy1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyText(sms.getPhoneNumber());
                }
            });
        }
        if (sms.getMessage() != null && !sms.getMessage().isEmpty()) {
            txtField2.setText("Message");
            txtInfo2.setText(sms.getMessage());
            layout2.setVisibility(View.VISIBLE);
            content += "Message: " + sms.getMessage() + "\n";
            imgCopy2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyText(sms.getMessage());
                }
            });
        }
        return content;
    }

    /**
     * Latitude and longitude arrive as strings and are shown and copied exactly as given; no
     * numeric parsing or range check happens here.
     */
    String showGeo(final Geo geo) {
        imgType.setImageDrawable(getDrawable(R.drawable.ic_geo));
        txtType.setText("Geo");
        content += "Geo\n";
        // Example: lat "48.85", lng "2.35" gives content "Geo\nLat: 48.85\nLng: 2.35\n".
        if (geo.getLat() != null && !geo.getLat().isEmpty()) {
            txtField1.setText("Lat");
            txtInfo1.setText(geo.getLat());
            layout1.setVisibility(View.VISIBLE);
            content += "Lat: " + geo.getLat() + "\n";
            imgCopy1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyText(geo.getLat());
                }
            });
        }
        if (geo.getLng() != null && !geo.getLng().isEmpty()) {
            txtField2.setText("Lng");
            txtInfo2.setText(geo.getLng());
            layout2.setVisibility(View.VISIBLE);
            content += "Lng: " + geo.getLng() + "\n";
            imgCopy2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyText(geo.getLng());
                }
            });
        }
        return content;
    }

    /**
     * Rows 1 to 5 carry event name, description, location, start and end. Dates are shown as the
     * raw strings the entity holds, with no formatting.
     */
    String showCalendar(final Calendar calendar) {
        imgType.setImageDrawable(getDrawable(R.drawable.ic_calendar));
        txtType.setText("Calendar");
        content += "Calendar\n";
        if (calendar.getEventName() != null && !calendar.getEventName().isEmpty()) {
            txtField1.setText("Event");
            txtInfo1.setText(calendar.getEventName());
            layout1.setVisibility(View.VISIBLE);
            content += "Event: " + calendar.getEventName() + "\n";
            imgCopy1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyText(calendar.getEventName());
                }
            });
        }
        if (calendar.getDescription() != null && !calendar.getDescription().isEmpty()) {
            txtField2.setText("Description");
            txtInfo2.setText(calendar.getDescription());
            layout2.setVisibility(View.VISIBLE);
            content += "Description: " + calendar.getDescription() + "\n";
            imgCopy2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyText(calendar.getDescription());
                }
            });
        }
        if (calendar.getLocation() != null && !calendar.getLocation().isEmpty()) {
            txtField3.setText("Location");
            txtInfo3.setText(calendar.getLocation());
            layout3.setVisibility(View.VISIBLE);
            imgCopy3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyText(calendar.getLocation());
                }
            });
            // Appending after the listener is set makes no difference, since the listener only
            // runs on a later click; content order still follows row order.
            content += "Location: " + calendar.getLocation() + "\n";
        }
        if (calendar.getDateStart() != null && !calendar.getDateStart().isEmpty()) {
            txtField4.setText("Date Start");
            txtInfo4.setText(calendar.getDateStart());
            layout4.setVisibility(View.VISIBLE);
            imgCopy4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyText(calendar.getDateStart());
                }
            });
            content += "Date Start: " + calendar.getDateStart() + "\n";
        }
        if (calendar.getDateEnd() != null && !calendar.getDateEnd().isEmpty()) {
            txtField5.setText("Date End");
            txtInfo5.setText(calendar.getDateEnd());
            layout5.setVisibility(View.VISIBLE);
            content += "Date End: " + calendar.getDateEnd() + "\n";
            imgCopy5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyText(calendar.getDateEnd());
                }
            });
        }
        return content;
    }

    /**
     * Plain text takes no null or empty check and always reveals row 1.
     */
    String showText(final Text text) {
        imgType.setImageDrawable(getDrawable(R.drawable.ic_text));
        txtType.setText("Text");
        content += "Text\n";
        // Hides the label view itself instead of filling it, so the value fills the row without a
        // caption.
        txtField1.setVisibility(View.GONE);
        txtInfo1.setText(text.getText());
        layout1.setVisibility(View.VISIBLE);
        // The text is appended with no label and no trailing newline, unlike every other type. By
        // Java string concatenation a null text adds the four characters "null", while the row and
        // clipboard get null itself.
        content += text.getText();
        imgCopy1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyText(text.getText());
            }
        });
        return content;
    }

    /**
     * Shared by every copy button. It replaces the primary clip on each call, so only the most
     * recent copy stays on the clipboard.
     */
    void copyText(String text) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // "label" is the clip's description for the system; the copied data is only the text
        // argument.
        ClipData clip = ClipData.newPlainText("label", text);
        clipboard.setPrimaryClip(clip);
        // The toast is the only feedback that the copy happened; it shows the same message
        // whatever was copied.
        Toast.makeText(this, "Text copied", Toast.LENGTH_SHORT).show();
    }
}
