/*
 * Declares the Room operations on stored contacts, which ContactDAO_Impl carries out as SQL.
 * Contacts are split by isGenerate into scanned (0) and generated (1) lists, each ordered newest
 * time first, and getContact looks one up by id.
 */
package com.lorredor.racingcarcity.Database.DAO;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.lorredor.racingcarcity.Database.Entity.Contact;

import java.util.List;

@Dao
public interface ContactDAO {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertContact(Contact contact);

    @Query("DELETE FROM Contact WHERE id = :id")
    void deleteContact(long id);

    /**
     * Only the six listed columns change; the others, including isGenerate and time, keep their
     * stored values.
     */
    @Query("UPDATE Contact SET name = :name, tel = :tel, adr = :adr, email = :email, org = :org, title = :title WHERE id = :id")
    void updateConTact(long id, String name, String tel,
            String adr, String email, String org, String title);

    @Query("SELECT * FROM Contact WHERE isGenerate = 0 ORDER BY time DESC")
    List<Contact> getContactScan();

    @Query("SELECT * FROM Contact WHERE isGenerate = 1 ORDER BY time DESC")
    List<Contact> getContactGenerate();

    @Query("SELECT * FROM Contact WHERE id = :id")
    Contact getContact(long id);
}
