/*
 * Holds one network's settings for a Wi-Fi QR code, with every setting kept as a string. The
 * generated payload takes the form WIFI:S:<name>;P:<pass>;T:<security>;H:<type>;, and semicolons
 * and commas inside values are escaped with a backslash.
 */
package com.lorredor.racingcarcity.Database.Entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * One row of the Wifi table. Serializable, so it travels in Intents under Config.ENTITY.
 */
@Entity
public class Wifi implements Serializable {
    @PrimaryKey(autoGenerate = true)
    long id;
    boolean isGenerate;
    long time;
    String name;
    /**
     * May be empty: an open network is saved with an empty password and goes out as T:nopass.
     */
    String pass;
    String security;
    /**
     * Holds the hidden flag as the text true or false; it fills the H: part of the payload, and
     * true is shown as Hide.
     */
    String type;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public String getSecurity() {
        return security;
    }

    public void setSecurity(String security) {
        this.security = security;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
