/*
 * Declares the Room queries for Email rows: insert or replace, delete or edit one row by id, list
 * rows with isGenerate 0 or 1 with the largest time first, and fetch one row by id.
 */
package com.lorredor.racingcarcity.Database.DAO;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.lorredor.racingcarcity.Database.Entity.Email;

import java.util.List;

@Dao
public interface EmailDAO {
    /**
     * Returns the rowid of the stored row; a constraint conflict replaces the old row instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertEmail(Email email);

    @Query("DELETE FROM Email WHERE id = :id")
    void deleteEmail(long id);

    /**
     * Only mail and body change; subject, time and isGenerate keep their stored values.
     */
    @Query("UPDATE Email SET mail = :mail, body = :body WHERE id = :id")
    void updateEmail(long id, String mail, String body);

    @Query("SELECT * FROM Email WHERE isGenerate = 0 ORDER BY time DESC")
    List<Email> getEmailScan();

    @Query("SELECT * FROM Email WHERE isGenerate = 1 ORDER BY time DESC")
    List<Email> getEmailGenerate();

    @Query("SELECT * FROM Email WHERE id = :id")
    Email getEmail(long id);
}
