/*
 * Holds one calendar event row for Room: an id assigned on insert, the isGenerate flag and time
 * stamp, and text fields for event name, description, location and start and end dates. Fields are
 * package-private with pass-through getters and setters, so nothing here checks or normalizes the
 * values, and null or empty strings are kept as given.
 */
package com.lorredor.racingcarcity.Database.Entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * One row of the Calendar table. Serializable, so it travels in Intents under Config.ENTITY.
 */
@Entity
public class Calendar implements Serializable {
    /**
     * Room replaces an id of 0 with a generated key on insert, so a new object keeps 0 until it is
     * stored.
     */
    @PrimaryKey(autoGenerate = true)
    long id;
    /**
     * Room keeps this boolean in an integer column, 1 for true and 0 for false.
     */
    boolean isGenerate;
    long time;
    String eventName;
    String description;
    String location;
    /**
     * The dates are plain strings, so no format is enforced here, and any sort on them is text
     * order, not calendar order.
     */
    String dateStart;
    String dateEnd;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isGenerate() {
        return isGenerate;
    }

    public void setGenerate(boolean isGenerate) {
        this.isGenerate = isGenerate;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getDateStart() {
        return dateStart;
    }

    public void setDateStart(String dateStart) {
        this.dateStart = dateStart;
    }

    public String getDateEnd() {
        return dateEnd;
    }

    public void setDateEnd(String dateEnd) {
        this.dateEnd = dateEnd;
    }
}
