/*
 * Holds one message draft: the recipient number and the message body, which the generated code
 * joins as SMSTO:<number>:<message>. The form keeps Generate disabled while the number is empty.
 */
package com.lorredor.racingcarcity.Database.Entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * One row of the SMS table. Serializable, so it travels in Intents under Config.ENTITY.
 */
@Entity
public class SMS implements Serializable {
    @PrimaryKey(autoGenerate = true)
    long id;
    /**
     * True for rows made in the app; the scan and generate lists each filter on it.
     */
    boolean isGenerate;
    long time;
    /**
     * Kept as text, so a leading plus sign or leading zeros stay as typed.
     */
    String phoneNumber;
    String message;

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

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
