/*
 * Holds one contact row for Room with an id assigned on insert, the isGenerate flag, a time stamp
 * and free-text contact fields. All fields are package-private, with getters and setters that pass
 * values through unchanged, so empty or null values are stored as given. No serialVersionUID is
 * declared, so adding or renaming a field changes the computed serialization identity. A Contact
 * serialized before such a change then cannot be read back after it.
 */
package com.lorredor.racingcarcity.Database.Entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * One row of the Contact table. Serializable, so it travels in Intents under Config.ENTITY.
 */
@Entity
public class Contact implements Serializable {
    /**
     * An id of 0 marks an unsaved contact; Room swaps it for a generated key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    long id;
    boolean isGenerate;
    long time;
    /**
     * type is stored as plain text, and no set of allowed values is enforced here.
     */
    String type;
    String name;
    String tel;
    String email;
    String org;
    String title;
    String adr;
    String url;
    String version;
    String note;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getOrg() {
        return org;
    }

    public void setOrg(String org) {
        this.org = org;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAdr() {
        return adr;
    }

    public void setAdr(String adr) {
        this.adr = adr;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
