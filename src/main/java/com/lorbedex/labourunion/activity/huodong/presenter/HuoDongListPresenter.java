/*
 * Declares the single call a screen makes to request the list.
 */
package com.lorbedex.labourunion.activity.huodong.presenter;

public interface HuoDongListPresenter {


    void getList();
}
