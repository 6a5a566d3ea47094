/*
 * Declares the Room queries for Phone rows: insert or replace, delete or change the number by id,
 * list rows by the isGenerate flag with the largest time first, and fetch one by id.
 */
package com.lorredor.racingcarcity.Database.DAO;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.lorredor.racingcarcity.Database.Entity.Phone;

import java.util.List;

@Dao
public interface PhoneDAO {
    /**
     * Returns the rowid stored; a conflicting row is replaced instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertPhone(Phone phone);

    @Query("DELETE FROM Phone WHERE id = :id")
    void deletePhone(long id);

    /**
     * Changes only the phone column of one row; flag and time stay.
     */
    @Query("UPDATE Phone SET phone = :phone WHERE id = :id")
    void updatePhone(long id, String phone);

    @Query("SELECT * FROM Phone WHERE isGenerate = 0 ORDER BY time DESC")
    List<Phone> getPhoneScan();

    @Query("SELECT * FROM Phone WHERE isGenerate = 1 ORDER BY time DESC")
    List<Phone> getPhoneGenerate();

    @Query("SELECT * FROM Phone WHERE id = :id")
    Phone getPhone(long id);
}
