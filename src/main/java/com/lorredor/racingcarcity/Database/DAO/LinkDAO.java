/*
 * Declares the Room queries for Link rows: insert or replace, delete or change the link text by
 * id, list rows by the isGenerate flag newest first, and fetch one by id.
 */
package com.lorredor.racingcarcity.Database.DAO;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.lorredor.racingcarcity.Database.Entity.Link;

import java.util.List;

@Dao
public interface LinkDAO {
    /**
     * Gives back the rowid of the written row; conflicts replace the old row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertLink(Link link);

    @Query("DELETE FROM Link WHERE id = :id")
    void deleteLink(long id);

    /**
     * Only the link column changes; flag and time are left as stored.
     */
    @Query("UPDATE Link SET link = :link WHERE id = :id")
    void updateLink(long id, String link);

    @Query("SELECT * FROM Link WHERE isGenerate = 0 ORDER BY time DESC")
    List<Link> getLinkScan();

    @Query("SELECT * FROM Link WHERE isGenerate = 1 ORDER BY time DESC")
    List<Link> getLinkGenerate();

    @Query("SELECT * FROM Link WHERE id = :id")
    Link getLink(long id);
}
