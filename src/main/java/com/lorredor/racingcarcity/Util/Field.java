package com.lorredor.racingcarcity.Util;

import java.io.Serializable;

/**
 * One labelled value of a generated QR code. type is the Config type of the code it belongs to.
 */
public class Field implements Serializable {
    String type;
    String filed;
    String info;

    public Field(String type, String filed, String info) {
        this.type = type;
        this.filed = filed;
        this.info = info;
    }

    public String getType() {
        return type;
    }

    public String getFiled() {
        return filed;
    }

    public String getInfo() {
        return info;
    }
}
