/*
 * Declares the Room data access interface for the SMS table. Inserting replaces any row with the
 * same key and returns its row id. Rows split into scanned and generated lists by the isGenerate
 * flag, newest time first, and single rows are fetched, edited or deleted by id.
 */
package com.lorredor.racingcarcity.Database.DAO;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.lorredor.racingcarcity.Database.Entity.SMS;

import java.util.List;

@Dao
public interface SMSDAO {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertSMS(SMS sms);

    @Query("DELETE FROM SMS WHERE id = :id")
    void deleteSMS(long id);

    @Query("UPDATE SMS SET phoneNumber = :phoneNumber, message = :message WHERE id = :id")
    void updateSMS(long id, String phoneNumber, String message);

    @Query("SELECT * FROM SMS WHERE isGenerate = 0 ORDER BY time DESC")
    List<SMS> getSMSScan();

    @Query("SELECT * FROM SMS WHERE isGenerate = 1 ORDER BY time DESC")
    List<SMS> getSMSGenerate();

    @Query("SELECT * FROM SMS WHERE id = :id")
    SMS getSMS(long id);
}
