/*
 * Checks every Room table against a real database file under Robolectric: each DAO must insert,
 * list, read, update and delete its rows, and the rows must outlast closing and reopening the
 * database. A shared helper inserts one row three times, twice as scans with different times and
 * once as a made code. It checks that the scan list is newest first and that the generate list
 * holds only the made row. The per-table update calls are then checked field by field, including
 * the columns each update leaves untouched.
 */
package com.lorredor.racingcarcity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lorredor.racingcarcity.Database.AppDatabase;
import com.lorredor.racingcarcity.Database.DAO.CalendarDAO;
import com.lorredor.racingcarcity.Database.DAO.ContactDAO;
import com.lorredor.racingcarcity.Database.DAO.EmailDAO;
import com.lorredor.racingcarcity.Database.DAO.GeoDAO;
import com.lorredor.racingcarcity.Database.DAO.LinkDAO;
import com.lorredor.racingcarcity.Database.DAO.PhoneDAO;
import com.lorredor.racingcarcity.Database.DAO.SMSDAO;
import com.lorredor.racingcarcity.Database.DAO.TextDAO;
import com.lorredor.racingcarcity.Database.DAO.WifiDAO;
import com.lorredor.racingcarcity.Database.Entity.Calendar;
import com.lorredor.racingcarcity.Database.Entity.Contact;
import com.lorredor.racingcarcity.Database.Entity.Email;
import com.lorredor.racingcarcity.Database.Entity.Geo;
import com.lorredor.racingcarcity.Database.Entity.Link;
import com.lorredor.racingcarcity.Database.Entity.Phone;
import com.lorredor.racingcarcity.Database.Entity.SMS;
import com.lorredor.racingcarcity.Database.Entity.Text;
import com.lorredor.racingcarcity.Database.Entity.Wifi;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.ObjLongConsumer;
import java.util.function.Supplier;
import java.util.function.ToLongFunction;

import static java.util.Arrays.asList;

/**
 * Extends AppTest for the shared database handle and for closing it after each test.
 */
public class DatabaseTest extends AppTest {

    /**
     * Runs all nine tables in one test, and each table reuses ids[0], the older scan row with time
     * 100.
     */
    @Test
    public void eachTableInsertsListsReadsUpdatesAndDeletes() {
        CalendarDAO calendars = db().calendarDAO();
        Calendar calendar = new Calendar();
        calendar.setEventName("a");
        calendar.setDescription("b");
        calendar.setLocation("c");
        calendar.setDateStart("d");
        calendar.setDateEnd("e");
        // ids holds the older, newer and made ids in that order; only the older one is read back
        // below.
        long[] ids = insertAndList(calendar, calendars::insertCalendar, Calendar::setTime, Calendar::setGenerate,
                calendars::getCalendarScan, calendars::getCalendarGenerate, Calendar::getId);
        Calendar c = calendars.getCalendar(ids[0]);
        // The older scan row kept time 100 and isGenerate false even though the same object later
        // got time 200 and true, because insert stores the field values as they were at that call.
        assertEquals(asList("a", "b", "c", "d", "e", 100L, false), asList(c.getEventName(), c.getDescription(),
                c.getLocation(), c.getDateStart(), c.getDateEnd(), c.getTime(), c.isGenerate()));
        // updateCalendar replaces all five text columns, including setting the end date to null,
        // but leaves time untouched.
        calendars.updateCalendar(ids[0], "A", "B", "C", "D", null);
        c = calendars.getCalendar(ids[0]);
        assertEquals(asList("A", "B", "C", "D", null, 100L), asList(c.getEventName(), c.getDescription(),
                c.getLocation(), c.getDateStart(), c.getDateEnd(), c.getTime()));
        calendars.deleteCalendar(ids[0]);
        assertNull(calendars.getCalendar(ids[0]));

        ContactDAO contacts = db().contactDAO();
        Contact contact = new Contact();
        contact.setType("t");
        contact.setName("n");
        contact.setTel("p");
        contact.setEmail("e");
        contact.setOrg("o");
        contact.setTitle("j");
        contact.setAdr("a");
        contact.setUrl("u");
        contact.setVersion("v");
        contact.setNote("x");
        ids = insertAndList(contact, contacts::insertContact, Contact::setTime, Contact::setGenerate,
                contacts::getContactScan, contacts::getContactGenerate, Contact::getId);
        // The argument order is id, name, tel, adr, email, org, title, as the assertion below maps
        // N, P, A, E, O, J; type, url, version and note keep their inserted values.
        contacts.updateConTact(ids[0], "N", "P", "A", "E", "O", "J");
        Contact k = contacts.getContact(ids[0]);
        assertEquals(asList("t", "N", "P", "E", "O", "J", "A", "u", "v", "x", 100L), asList(k.getType(), k.getName(),
                k.getTel(), k.getEmail(), k.getOrg(), k.getTitle(), k.getAdr(), k.getUrl(), k.getVersion(),
                k.getNote(), k.getTime()));
        contacts.deleteContact(ids[0]);
        assertNull(contacts.getContact(ids[0]));

        EmailDAO emails = db().emailDAO();
        Email email = new Email();
        email.setMail("m");
        email.setSubject("s");
        email.setBody("b");
        ids = insertAndList(email, emails::insertEmail, Email::setTime, Email::setGenerate,
                emails::getEmailScan, emails::getEmailGenerate, Email::getId);
        // updateEmail sets only mail and body, so the subject stays s.
        emails.updateEmail(ids[0], "M", "B");
        Email e = emails.getEmail(ids[0]);
        assertEquals(asList("M", "s", "B"), asList(e.getMail(), e.getSubject(), e.getBody()));
        emails.deleteEmail(ids[0]);
        assertNull(emails.getEmail(ids[0]));

        GeoDAO geos = db().geoDAO();
        Geo geo = new Geo();
        geo.setLat("1");
        geo.setLng("2");
        ids = insertAndList(geo, geos::insertGeo, Geo::setTime, Geo::setGenerate,
                geos::getGeoScan, geos::getGeoGenerate, Geo::getId);
        geos.updateGeo(ids[0], "3", "4");
        // Latitude comes before longitude in updateGeo's arguments.
        assertEquals(asList("3", "4"), asList(geos.getGeo(ids[0]).getLat(), geos.getGeo(ids[0]).getLng()));
        geos.deleteGeo(ids[0]);
        assertNull(geos.getGeo(ids[0]));

        LinkDAO links = db().linkDAO();
        Link link = new Link();
        link.setLink("l");
        ids = insertAndList(link, links::insertLink, Link::setTime, Link::setGenerate,
                links::getLinkScan, links::getLinkGenerate, Link::getId);
        links.updateLink(ids[0], "L");
        assertEquals("L", links.getLink(ids[0]).getLink());
        links.deleteLink(ids[0]);
        assertNull(links.getLink(ids[0]));

        PhoneDAO phones = db().phoneDAO();
        Phone phone = new Phone();
        phone.setPhone("p");
        ids = insertAndList(phone, phones::insertPhone, Phone::setTime, Phone::setGenerate,
                phones::getPhoneScan, phones::getPhoneGenerate, Phone::getId);
        phones.updatePhone(ids[0], "P");
        assertEquals("P", phones.getPhone(ids[0]).getPhone());
        phones.deletePhone(ids[0]);
        assertNull(phones.getPhone(ids[0]));

        SMSDAO smses = db().sMSDAO();
        SMS sms = new SMS();
        sms.setPhoneNumber("p");
        sms.setMessage("m");
        ids = insertAndList(sms, smses::insertSMS, SMS::setTime, SMS::setGenerate,
                smses::getSMSScan, smses::getSMSGenerate, SMS::getId);
        // The number comes first, then the message.
        smses.updateSMS(ids[0], "P", "M");
        assertEquals(asList("P", "M"), asList(smses.getSMS(ids[0]).getPhoneNumber(), smses.getSMS(ids[0]).getMessage()));
        smses.deleteSMS(ids[0]);
        assertNull(smses.getSMS(ids[0]));

        TextDAO texts = db().textDAO();
        Text text = new Text();
        text.setText("t");
        ids = insertAndList(text, texts::insertText, Text::setTime, Text::setGenerate,
                texts::getTextScan, texts::getTextGenerate, Text::getId);
        texts.updateText(ids[0], "T");
        assertEquals("T", texts.getText(ids[0]).getText());
        texts.deleteText(ids[0]);
        assertNull(texts.getText(ids[0]));

        WifiDAO wifis = db().wifiDAO();
        Wifi wifi = new Wifi();
        wifi.setName("n");
        wifi.setPass("p");
        wifi.setSecurity("s");
        wifi.setType("t");
        ids = insertAndList(wifi, wifis::insertWifi, Wifi::setTime, Wifi::setGenerate,
                wifis::getWifiScan, wifis::getWifiGenerate, Wifi::getId);
        // The argument order is name, pass, security, type.
        wifis.updateWifi(ids[0], "N", "P", "S", "T");
        Wifi w = wifis.getWifi(ids[0]);
        assertEquals(asList("N", "P", "S", "T"), asList(w.getName(), w.getPass(), w.getSecurity(), w.getType()));
        wifis.deleteWifi(ids[0]);
        assertNull(wifis.getWifi(ids[0]));
        // Deleting the older scan leaves only the newer one in the scan list; the made row never
        // appears there.
        assertEquals(1, wifis.getWifiScan().size());
    }

    @Test
    public void rowsOutlastReopeningTheDatabaseFile() {
        Text text = new Text();
        text.setText("kept");
        // insertText returns the new row id, which is used to read the row back after reopening.
        long id = db().textDAO().insertText(text);
        AppDatabase.INSTANCE.close();
        AppDatabase.INSTANCE = null;

        // The file named db_qr_code exists on disk, so the row read next comes from that file and
        // not from memory.
        assertTrue(app.getDatabasePath("db_qr_code").exists());
        assertEquals("kept", db().textDAO().getText(id).getText());
    }

    /**
     * Inserts the row as an older and a newer scan and as a made code, checks both lists (newest
     * first) and returns the ids in that order.
     */
    private static <T> long[] insertAndList(T row, ToLongFunction<T> insert, ObjLongConsumer<T> setTime,
            BiConsumer<T, Boolean> setGenerate, Supplier<List<T>> scan, Supplier<List<T>> generate,
            ToLongFunction<T> id) {
        // The same object is inserted three times with only time and isGenerate changed in
        // between; the asserts need three distinct ids back, so each insert must get a new key.
        setTime.accept(row, 100);
        long older = insert.applyAsLong(row);
        setTime.accept(row, 200);
        long newer = insert.applyAsLong(row);
        // The made row also carries time 200; it is kept out of the scan list by its isGenerate
        // flag, not by its time.
        setGenerate.accept(row, true);
        long made = insert.applyAsLong(row);
        // Newest first: newer (200) comes before older (100).
        assertEquals(asList(newer, older), ids(scan.get(), id));
        assertEquals(asList(made), ids(generate.get(), id));
        // Index 0 is the older scan, the row that callers read, update and delete.
        return new long[] {older, newer, made};
    }

    /**
     * Maps rows to their ids in list order, so the asserts check order as well as membership.
     */
    private static <T> List<Long> ids(List<T> rows, ToLongFunction<T> id) {
        List<Long> ids = new ArrayList<>();
        for (T row : rows) ids.add(id.applyAsLong(row));
        return ids;
    }
}
