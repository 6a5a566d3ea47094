/*
 * Holds one email row for Room: an id assigned on insert, the isGenerate flag, a time stamp, and
 * the address, subject and body as strings. Getters and setters copy values straight through, so a
 * null or empty address, subject or body is stored as given.
 */
package com.lorredor.racingcarcity.Database.Entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * One row of the Email table. Serializable, so it travels in Intents under Config.ENTITY.
 */
@Entity
public class Email implements Serializable {
    /**
     * This stays 0 until Room inserts the row and generates a key.
     */
    @PrimaryKey(autoGenerate = true)
    long id;
    boolean isGenerate;
    long time;
    /**
     * The address is kept as given; nothing in this class checks its form.
     */
    String mail;
    String subject;
    String body;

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

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
