/*
 * Holds one geographic location as Room stores it, with latitude and longitude kept as text rather
 * than as numbers. The DAO's scan and generate lists split rows on isGenerate and order them by
 * time, as DatabaseTest checks.
 */
package com.lorredor.racingcarcity.Database.Entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * One row of the Geo table. Serializable, so it travels in Intents under Config.ENTITY.
 */
@Entity
public class Geo implements Serializable {
    /**
     * Left at 0 before insert so that Room assigns the key; the DAO's get, update and delete calls
     * all take this id.
     */
    @PrimaryKey(autoGenerate = true)
    long id;
    boolean isGenerate;
    long time;
    String lat;
    String lng;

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

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
