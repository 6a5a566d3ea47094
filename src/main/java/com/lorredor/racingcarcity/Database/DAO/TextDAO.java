/*
 * Declares the Room data access interface for the Text table: a replacing insert that returns the
 * row id, and scanned and generated lists split by isGenerate with newest time first. It also
 * reads, updates and deletes single rows by id.
 */
package com.lorredor.racingcarcity.Database.DAO;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.lorredor.racingcarcity.Database.Entity.Text;

import java.util.List;

@Dao
public interface TextDAO {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertText(Text text);

    @Query("DELETE FROM Text WHERE id = :id")
    void deleteText(long id);

    @Query("UPDATE Text SET text = :text WHERE id = :id")
    void updateText(long id, String text);

    @Query("SELECT * FROM Text WHERE isGenerate = 0 ORDER BY time DESC")
    List<Text> getTextScan();

    @Query("SELECT * FROM Text WHERE isGenerate = 1 ORDER BY time DESC")
    List<Text> getTextGenerate();

    @Query("SELECT * FROM Text WHERE id = :id")
    Text getText(long id);
}
