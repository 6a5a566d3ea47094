/*
 * Declares the Room queries for Geo rows: insert or replace, delete or change coordinates by id,
 * list rows by the isGenerate flag newest time first, and fetch one by id.
 */
package com.lorredor.racingcarcity.Database.DAO;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.lorredor.racingcarcity.Database.Entity.Geo;

import java.util.List;

@Dao
public interface GeoDAO {
    /**
     * Returns the rowid written; a conflicting row is replaced, not rejected.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertGeo(Geo geo);

    @Query("DELETE FROM Geo WHERE id = :id")
    void deleteGeo(long id);

    /**
     * lat and lng are passed as strings; isGenerate and time are untouched.
     */
    @Query("UPDATE Geo SET lat = :lat, lng = :lng WHERE id = :id")
    void updateGeo(long id, String lat, String lng);

    @Query("SELECT * FROM Geo WHERE isGenerate = 0 ORDER BY time DESC")
    List<Geo> getGeoScan();

    @Query("SELECT * FROM Geo WHERE isGenerate = 1 ORDER BY time DESC")
    List<Geo> getGeoGenerate();

    @Query("SELECT * FROM Geo WHERE id = :id")
    Geo getGeo(long id);
}
