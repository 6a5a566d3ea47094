package com.lorredor.racingcarcity.Util;

import java.io.Serializable;

/**
 * One labelled value of a generated QR code. type is the Config type of the code it belongs to.
 */
public class Field implements Serializable {
    String type;
    String field;
    String info;

    public Field(String type, String field, String info) {
        this.type = type;
        this.field = field;
        this.info = info;
    }

    public String getType() {
        return type;
    }

    public String getField() {
        return field;
    }

    public String getInfo() {
        return info;
    }
}
