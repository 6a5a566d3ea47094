/*
 * Builds one Room database file, "db_qr_code", on first request and returns that same object
 * afterwards. Callers get it through getDatabase and then use a DAO accessor for calendar,
 * contact, link, email, geo, phone, SMS, text or Wi-Fi records.
 */
package com.lorredor.racingcarcity.Database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.lorredor.racingcarcity.Database.DAO.CalendarDAO;
import com.lorredor.racingcarcity.Database.DAO.ContactDAO;
import com.lorredor.racingcarcity.Database.DAO.EmailDAO;
import com.lorredor.racingcarcity.Database.DAO.GeoDAO;
import com.lorredor.racingcarcity.Database.DAO.LinkDAO;
import com.lorredor.racingcarcity.Database.DAO.PhoneDAO;
import com.lorredor.racingcarcity.Database.DAO.SMSDAO;
import com.lorredor.racingcarcity.Database.DAO.TextDAO;
import com.lorredor.racingcarcity.Database.DAO.WifiDAO;

public abstract class AppDatabase extends RoomDatabase {

    /**
     * Stays null until the first getDatabase call. That call stores the built database here for
     * later calls to reuse.
     */
    public static AppDatabase INSTANCE;
    public abstract CalendarDAO calendarDAO();
    public abstract ContactDAO contactDAO();
    public abstract LinkDAO linkDAO();
    public abstract EmailDAO emailDAO();
    public abstract GeoDAO geoDAO();
    public abstract PhoneDAO phoneDAO();
    public abstract SMSDAO sMSDAO();
    public abstract TextDAO textDAO();
    public abstract WifiDAO wifiDAO();

    public static AppDatabase getDatabase(Context context){
        if (INSTANCE == null){
            // The application context keeps the cached database from holding on to the caller's
            // context. allowMainThreadQueries lets Room run queries on the UI thread without
            // throwing.
            INSTANCE = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class,
                    "db_qr_code").allowMainThreadQueries().build();
        }
        return INSTANCE;
    }

}
