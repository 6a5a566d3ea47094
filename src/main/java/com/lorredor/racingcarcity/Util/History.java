package com.lorredor.racingcarcity.Util;

/**
 * One row of the history and generate lists: the id in the table that the title (a Config type)
 * names, its time, and a summary of its fields.
 */
public class History {
    long id;
    long time;
    String title;
    String content;

    public History(long id, long time, String title, String content) {
        this.id = id;
        this.time = time;
        this.title = title;
        this.content = content;
    }

    public long getId() {
        return id;
    }

    public long getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
