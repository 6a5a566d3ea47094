/*
 * Declares the Room operations on stored calendar events, which CalendarDAO_Impl carries out. The
 * two list queries split rows by isGenerate, 0 for scanned and 1 for generated, and return the
 * newest time first.
 */
package com.lorredor.racingcarcity.Database.DAO;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.lorredor.racingcarcity.Database.Entity.Calendar;

import java.util.List;

@Dao
public interface CalendarDAO {
    /**
     * REPLACE overwrites a row with the same id instead of failing, and the returned long is the
     * row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertCalendar(Calendar calendar);

    @Query("DELETE FROM Calendar WHERE id = :id")
    void deleteCalendar(long id);

    /**
     * isGenerate and time are not in the SET list, so updates never change them.
     */
    @Query("UPDATE Calendar SET eventName = :eventName, description = :description, location = :location, dateStart = :dateStart, dateEnd = :dateEnd WHERE id = :id")
    void updateCalendar(long id, String eventName, String description,
            String location, String dateStart, String dateEnd);

    @Query("SELECT * FROM Calendar WHERE isGenerate = 0 ORDER BY time DESC")
    List<Calendar> getCalendarScan();

    @Query("SELECT * FROM Calendar WHERE isGenerate = 1 ORDER BY time DESC")
    List<Calendar> getCalendarGenerate();

    @Query("SELECT * FROM Calendar WHERE id = :id")
    Calendar getCalendar(long id);
}
