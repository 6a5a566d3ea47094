/*
 * Declares the Room data access interface for the Wifi table. An insert replaces any row with the
 * same key and returns its row id. Scanned and generated lists split by isGenerate, ordered newest
 * time first. By id it reads a row, deletes it, or rewrites its name, pass, security and type
 * while leaving isGenerate and time as stored.
 */
package com.lorredor.racingcarcity.Database.DAO;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.lorredor.racingcarcity.Database.Entity.Wifi;

import java.util.List;

@Dao
public interface WifiDAO {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertWifi(Wifi wifi);

    @Query("DELETE FROM Wifi WHERE id = :id")
    void deleteWifi(long id);

    @Query("UPDATE Wifi SET name = :name, pass = :pass, security = :security, type = :type WHERE id = :id")
    void updateWifi(long id, String name, String pass, String security, String type);

    @Query("SELECT * FROM Wifi WHERE isGenerate = 0 ORDER BY time DESC")
    List<Wifi> getWifiScan();

    @Query("SELECT * FROM Wifi WHERE isGenerate = 1 ORDER BY time DESC")
    List<Wifi> getWifiGenerate();

    @Query("SELECT * FROM Wifi WHERE id = :id")
    Wifi getWifi(long id);
}
