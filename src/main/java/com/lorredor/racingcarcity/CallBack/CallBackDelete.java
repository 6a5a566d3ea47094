/*
 * Callback that passes a list of History entries to a listener on deletion.
 */
package com.lorredor.racingcarcity.CallBack;

import com.lorredor.racingcarcity.Util.History;

import java.util.List;

public interface CallBackDelete {
    void onDelete(List<History> listHistory);
}
