/*
 * Fetches the HuoDong list for the current user and city and hands it to a HuoDongSync. getList
 * reads sid and citycode from stored preferences on every call. It sends them with a fixed aid
 * parameter as an asynchronous request to the list endpoint, and forwards the result only when the
 * response code is 0.
 */
package com.lorbedex.labourunion.activity.huodong.presenter.imp;

import android.app.Activity;

import com.lorbedex.labourunion.activity.huodong.entity.HuoDong;
import com.lorbedex.labourunion.activity.huodong.presenter.HuoDongListPresenter;
import com.lorbedex.labourunion.activity.huodong.sync.HuoDongSync;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.utils.SharedPreferencesUtil;

import java.util.List;

import okhttp3.Request;

public class HuoDongListPresenterImp implements HuoDongListPresenter {

    private Activity activity;
    private HuoDongSync huoDongSync;

    /**
     * Argument order is callback first, then the activity used as context.
     */
    public HuoDongListPresenterImp(HuoDongSync sync,Activity activity){
        this.huoDongSync = sync;
        this.activity = activity;
    }
    @Override
    public void getList() {
        String url = OkHttpManager.ip+"/union/activity/list.php";

        String sid = SharedPreferencesUtil.getinstance(activity).getString(SharedPreferencesUtil.SID);
        String citycode = SharedPreferencesUtil.getinstance(activity).getString("citycode");
        OkHttpManager.getAsyn(activity, url, new OkHttpManager.ResultCallback<Response<List<HuoDong>>>() {
            @Override
            public void onError(Request request) {

            }

            @Override
            public void onResponse(Response<List<HuoDong>> response) {
                // Any other code, like a failed request, leaves the callback uncalled.
                if (response.getCode() == 0){
                    huoDongSync.showList(response.getResult());
                }
            }
        },new OkHttpManager.Param("citycode",citycode)
        ,new OkHttpManager.Param("sid",sid)
        ,new OkHttpManager.Param("aid","22"));
    }
}
