/*
 * Callback through which a loaded HuoDong list reaches the screen.
 */
package com.lorbedex.labourunion.activity.huodong.sync;

import com.lorbedex.labourunion.activity.huodong.entity.HuoDong;

import java.util.List;

public interface HuoDongSync {

    void showList(List<HuoDong> toList);
}
