/*
 * Orders History rows by time, largest first.
 */
package com.lorredor.racingcarcity.Util;

import java.util.Comparator;

/**
 * Puts the newest History first.
 */
public class SortDescHistory implements Comparator<History> {
    @Override
    public int compare(History h1, History h2) {
        // The swapped arguments reverse the order, so 200 sorts before 100.
        return Long.compare(h2.getTime(), h1.getTime());
    }
}
