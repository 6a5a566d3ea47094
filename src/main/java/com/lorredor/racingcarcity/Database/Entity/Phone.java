/*
 * Holds one phone number as typed. The generated code wraps it as TEL:<number>, and editing a made
 * code rewrites this row in place instead of inserting another.
 */
package com.lorredor.racingcarcity.Database.Entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * One row of the Phone table. Serializable, so it travels in Intents under Config.ENTITY.
 */
@Entity
public class Phone implements Serializable {
    @PrimaryKey(autoGenerate = true)
    long id;
    boolean isGenerate;
    /**
     * The lists put the larger time first; DatabaseTest writes 100 and 200 to check that order.
     */
    long time;
    String phone;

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
