/*
 * Builds the union home tab: it finds its views, attaches empty list, grid and gallery adapters,
 * then chains network calls that fill them. upDate checks the app version first, and every branch
 * of its response calls getData, which loads the carousel, banner ads, menu, news and unread count
 * for the stored city code. getData then either sends the user to identity verification or, when
 * no update dialog was raised, calls getDataX for a reminder popup. The shared fields degree,
 * isUp, current, timer and handler carry state between these callbacks and the click listeners set
 * in initEvent.
 */
package com.lorbedex.labourunion.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.labouruniontab.AnswerKingActivity;
import com.lorbedex.labourunion.activity.labouruniontab.AnswerKingHomePageActivity;
import com.lorbedex.labourunion.activity.labouruniontab.CampaignActivity;
import com.lorbedex.labourunion.activity.labouruniontab.CampaignWebActivity;
import com.lorbedex.labourunion.activity.labouruniontab.CityForLabActivity;
import com.lorbedex.labourunion.activity.labouruniontab.GuessingCompetitionActivity;
import com.lorbedex.labourunion.activity.labouruniontab.MeInvitationActivity;
import com.lorbedex.labourunion.activity.labouruniontab.NewsDetailActivity;
import com.lorbedex.labourunion.activity.labouruniontab.NoticeActivity;
import com.lorbedex.labourunion.activity.labouruniontab.WebNewsDetailActivity;
import com.lorbedex.labourunion.activity.login.ApplyActivity;
import com.lorbedex.labourunion.activity.login.VerificationIdentityActivity;
import com.lorbedex.labourunion.adapter.GalleryAdapter;
import com.lorbedex.labourunion.adapter.LabourNewsAdapter;
import com.lorbedex.labourunion.adapter.MenuAdapter;
import com.lorbedex.labourunion.bean.LabourBean;
import com.lorbedex.labourunion.bean.MainRemindBean;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.bean.UpdateBean;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.utils.SharedPreferencesUtil;
import com.lorbedex.labourunion.utils.SoftUpdate;
import com.lorbedex.labourunion.view.GalleryFlow;
import com.lorbedex.labourunion.view.LoadingDialog;
import com.lorbedex.labourunion.view.MessageDialog;
import com.lorbedex.labourunion.view.MyListView;
import com.lorbedex.labourunion.view.VersionHandleDialog;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Request;

public class LabourUnionFragment extends Fragment {
    private TextView ceshi;
    private ImageView labourUnionNotice;
    private TextView labourUnionNoticeNum;
    private ImageView labourAnswerKing;
    private MyListView labourNews;
    private GalleryFlow gallery;
    private GridView gridView;
    private TextView labourName;

    private MenuAdapter menuAdapter;
    private LabourNewsAdapter newsAdapter;
    private GalleryAdapter adapter;
    private List<LabourBean.NewsBean> newsList;

    private int degree;
    Timer timer;
    Handler handler;
    int current = 0;
    private Banner banner;

    private List<Integer> marker;
    private LoadingDialog dialogddd;
    private int wan_shan=0;
    private Dialog dialog;
    private int isUp=0;

    /**
     * Views must be bound before initData runs, because initData attaches adapters to them.
     * initEvent's listeners read degree, which stays 0 until getData's response arrives.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_labour_union,container,false);
        initView(view);
        initData();
        initEvent();

        return view;
    }

    private void initView(View view) {
        ceshi = view.findViewById(R.id.ceshi);
        labourUnionNotice = view.findViewById(R.id.labour_union_notice);
        labourUnionNoticeNum = view.findViewById(R.id.labour_union_notice_num);
        labourAnswerKing = view.findViewById(R.id.labour_answer_king);
        labourNews = view.findViewById(R.id.labour_news);
        gallery = view.findViewById(R.id.labour_gallery);
        labourName = view.findViewById(R.id.labour_labour_name);
        gridView = view.findViewById(R.id.labour_gridView);
        // The application context is used for this Glide request, so the load is not tied to this
        // fragment's lifecycle.
        Glide.with(getContext().getApplicationContext())
                .load(R.drawable.da_ti)
                .into(labourAnswerKing);
        banner = view.findViewById(R.id.banner);
        // The banner rotates every 3000 ms. Its images and click handler are only supplied later,
        // in getData.
        banner.setDelayTime(3000);
        banner.setBannerStyle(0);
    }

    private void initData() {
        // Lists the menu sizes that get a 4-column grid in getData; any other size gets 5. For
        // example, 8 items give 4 columns and 9 items give 5.
        marker=new ArrayList<>();
        marker.add(4);
        marker.add(5);
        marker.add(6);
        marker.add(7);
        marker.add(8);
        marker.add(11);
        marker.add(12);
        marker.add(16);
        dialogddd = new LoadingDialog(getActivity());
        // The menu adapter, the news list and the gallery adapter are created empty here. The
        // network callbacks triggered by upDate only update these existing objects, so they must
        // exist before upDate is called.
        menuAdapter = new MenuAdapter(getActivity(),dialogddd);
        gridView.setAdapter(menuAdapter);

        newsList = new ArrayList<>();
        newsAdapter = new LabourNewsAdapter(getActivity(),newsList);
        labourNews.setAdapter(newsAdapter);

        // The gallery adapter is given the full screen width in pixels.
        adapter = new GalleryAdapter(getActivity(), getXGalleryWidth());
        gallery.setAdapter(adapter);

        upDate();
    }
    /**
     * Reads versionName from the installed package's PackageInfo. If the package lookup throws
     * NameNotFoundException, it logs the error and returns "", which can never match a server
     * version.
     */
    public String getAppVersionName(Context context) {
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }


    /**
     * A non-zero response code skips the version compare and just loads data. Otherwise the
     * server's ver is compared with the installed versionName by exact string equality. For
     * example, "2.1" and "2.1.0" count as different and raise the dialog. getData is reached only
     * from onResponse, so if this request fails, nothing else on the screen is loaded.
     */
    private void upDate() {
        OkHttpManager.getAsyn(getActivity(), OkHttpManager.ip + "../system/checkversions.php", new OkHttpManager.ResultCallback<Response<UpdateBean>>() {
            @Override
            public void onResponse(Response<UpdateBean> response) {

                if (response.getCode()!=0){
                    getData();
                }else {
                    String ver=response.getResult().getVer();
                    if (!ver.equals(getAppVersionName(getActivity()))){
                        // isUp must be set before getData is called, because getData's callback
                        // reads it to decide whether getDataX may show its popup on top of this
                        // dialog.
                        isUp=1;
                        getData();
                        VersionHandleDialog dialog=new VersionHandleDialog(getActivity(), response.getResult().getDesc());
                        dialog.show();
                        // setCancelable(false) and setCanceledOnTouchOutside(false) mean the
                        // dialog can only be closed through its two buttons.
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setClicklistener(new VersionHandleDialog.ClickListenerInterface() {
                            @Override
                            public void doEnsure() {
                                dialog.dismiss();
                                // The download dialog receives the download URL and the version
                                // string from the same response.
                                new SoftUpdate(getActivity(),response.getResult().getUrl()).showDownloadDialog(response.getResult().getVer());
                            }

                            @Override
                            public void doCancel() {
                                dialog.dismiss();
                            }
                        });
                    }else {
                        isUp=0;
                        getData();
                    }
                }
            }

            @Override
            public void onError(Request request) {


            }
        });
    }


    /**
     * Sends the city code saved under "union_code" in shared preferences. A zero code fills every
     * section of the screen. Any other code shows the server message in a dialog and leaves the
     * existing content as it was.
     */
    public void getData() {
        OkHttpManager.getAsyn(getActivity(), OkHttpManager.ip + "union/menu/list.php", new OkHttpManager.ResultCallback<Response<LabourBean>>() {
            @Override
            public void onResponse(Response<LabourBean> response) {
                if (response.getCode() == 0) {
                    degree = response.getResult().getDegree();
                    if (response.getResult().getCarousel().size() > 0) {
                        gallery.setVisibility(View.VISIBLE);
                        adapter.setData(response.getResult().getCarousel());
                        // The Handler is built with the no-arg constructor, so it runs
                        // handleMessage on the looper of the thread executing onResponse. The
                        // timer thread only increments current and posts 0x123, and this handler
                        // performs the gallery selection on that looper.
                        handler = new Handler(){
                            @Override
                            public void handleMessage(Message msg) {
                                if (msg.what == 0x123) {
                                    gallery.setSelection(current, true);
                                }
                            }
                        };
                        // Any earlier timer is cancelled before a new one is created, so repeated
                        // loads do not leave several timers advancing current.
                        if (timer != null) {
                            timer.cancel();
                        }
                        timer = new Timer();
                        // The task fires immediately and then every 5000 ms. current only grows
                        // and is never reset or wrapped.
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                current+=1;
                                Message message = new Message();
                                message.what = 0x123;
                                handler.sendMessage(message);
                            }
                        }, 0, 1000*5);
                    } else {
                        gallery.setVisibility(View.GONE);
                    }
                    gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // When degree is 4, every gallery tap opens ApplyActivity instead of
                            // the item.
                            if (degree == 4) {
                                Intent intent = new Intent();
                                intent.setClass(getActivity(), ApplyActivity.class);
                                startActivity(intent);
                            }else {
                                // Positions are reduced modulo the carousel size. For example,
                                // position 7 with 3 items maps to item 1. An item counts as having
                                // a link only when its url is neither null nor the literal text
                                // "null"; items without a link open CampaignActivity with their
                                // id.
                                if (adapter.getItem(position%response.getResult().getCarousel().size()).getUrl() != null && !adapter.getItem(position%response.getResult().getCarousel().size()).getUrl().equals("null")) {
                                    int id1=response.getResult().getCarousel().get(position%response.getResult().getCarousel().size()).getId();
                                    // Ids 39, 40 and 42 open fixed activities. Any other linked id
                                    // opens CampaignWebActivity with that id.
                                    switch (id1) {
                                        case 39://答题
                                            startActivity(new Intent(getActivity(), AnswerKingActivity.class));
                                            break;
                                        case 40://竞猜
                                            startActivity(new Intent(getActivity(), GuessingCompetitionActivity.class));
                                            break;
                                        case 42:
                                            startActivity(new Intent(getActivity(), AnswerKingHomePageActivity.class).putExtra("name","创建全国文明城市知识竞赛"));
                                            break;
                                        default:
                                            startActivity(new Intent(getActivity(), CampaignWebActivity.class).putExtra("id", id1));
                                            break;
                                    }
                                } else {
                                    startActivity(new Intent(getActivity(), CampaignActivity.class)
                                            .putExtra("id", response.getResult().getCarousel().get(position%response.getResult().getCarousel().size()).getId()));
                                }
                            }
                        }
                    });
                    // Every banner tap opens the same quiz home page, whatever its position.
                    // Exceptions thrown while starting the activity are caught and printed.
                    banner.setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            try {
                                startActivity(new Intent(getActivity(), AnswerKingHomePageActivity.class).putExtra("name","创建全国文明城市知识竞赛"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // Only the image field of each ad is kept, in list order, as the banner's
                    // image sources.
                    List<String> list_image=new ArrayList<>();
                    for (int ii=0;ii<response.getResult().getAdlist().size();ii++){
                        list_image.add(response.getResult().getAdlist().get(ii).getImage());
                    }
                    // Each banner image is loaded by Glide, using the context the banner passes
                    // in.
                    banner.setImages(list_image)
                            .setImageLoader(new ImageLoader() {
                                @Override
                                public void displayImage(Context context, Object path, ImageView imageView) {
                                    Glide.with(context).load(path).into(imageView);
                                }
                            })
                            .start();

                    labourName.setText(response.getResult().getUnion());
                    // The column count depends only on how many menu entries there are, checked
                    // against the marker list from initData.
                    if (marker.contains(response.getResult().getMenu().size())){
                        gridView.setNumColumns(4);
                    }else {
                        gridView.setNumColumns(5);
                    }
                    // The menu adapter also receives degree.
                    menuAdapter.setData(response.getResult().getMenu(),degree);
                    // newsList is the same list object the news adapter was built with. It is
                    // cleared and refilled in place, then the adapter is notified.
                    newsList.clear();
                    newsList.addAll(response.getResult().getNews());
                    newsAdapter.notifyDataSetChanged();

                    //如果0的话，隐藏数字显示
                    if (response.getResult().getUnreadnotice()==0){
                        labourUnionNoticeNum.setVisibility(View.GONE);
                    }else {
                        labourUnionNoticeNum.setVisibility(View.VISIBLE);
                        labourUnionNoticeNum.setText(String.valueOf(response.getResult().getUnreadnotice()));
                    }
                    // No identity check or reminder runs when degree is 4. Otherwise, an empty
                    // username or empty idcard opens VerificationIdentityActivity with the current
                    // values.
                    if (degree!=4){
                        if (response.getResult().getUsername().equals("")||response.getResult().getIdcard().equals("")){
                            wan_shan=2;
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), VerificationIdentityActivity.class);
                            intent.putExtra("name", response.getResult().getUsername());
                            intent.putExtra("idCard", response.getResult().getIdcard());
                            startActivity(intent);
                        }else {
                            // getDataX runs only when upDate did not raise the version dialog
                            // (isUp 0).
                            if (isUp==0){
                                getDataX();
                            }
                        }
                    }
                } else {
                    new MessageDialog(getActivity(), response.getMessage(), false).show();
                }
            }

            @Override
            public void onError(Request request) {

            }
        }, new OkHttpManager.Param("citycode", SharedPreferencesUtil.getinstance(getActivity()).getString("union_code")));
    }

    /**
     * Shows a popup only when the response reports havemsg and type equals 1. A non-zero code
     * shows the server message instead.
     */
    private void getDataX() {
        OkHttpManager.getAsyn(getActivity(), OkHttpManager.ip + "splash/msgnew.php", new OkHttpManager.ResultCallback<Response<MainRemindBean>>() {
            @Override
            public void onResponse(Response<MainRemindBean> response) {
                if (response.getCode() == 0) {
                    if (response.getResult().isHavemsg()&&response.getResult().getType()==1){
                        MessageDialog dialog = new MessageDialog(getActivity(),false);
                        dialog.setMessage(response.getResult().getMsg());
                        // Unlike the version dialog, this popup can be dismissed by tapping
                        // outside it.
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.show();
                    }
                } else {
                    new MessageDialog(getActivity(), response.getMessage(), false).show();
                }
            }

            @Override
            public void onError(Request request) {

            }
        });
    }

    /**
     * Shows a full-width, wrap-height dialog with the image from pic_url. The close view only
     * dismisses it. A tap on the image acts only when entry is "invituser": the dialog is
     * dismissed and MeInvitationActivity opens. Any other entry does nothing.
     */
    private void actDialog(String pic_url,String entry) {
        View village = View.inflate(getActivity(), R.layout.home_page_prompt_dialog_new, null);
        final Dialog dialog_dd = new Dialog(getActivity(), R.style.DialogTheme);
        Window window = dialog_dd.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Removing the decor view padding, together with MATCH_PARENT width, lets the content
        // reach both screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //设置点击外边不能取消
        dialog_dd.setCanceledOnTouchOutside(false);
        window.setAttributes(lp);
        ImageView img= village.findViewById(R.id.home_payg_dialog_icon);
        ImageView close=village.findViewById(R.id.close);
        Glide.with(getActivity())
                .load(pic_url)
                .into(img);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_dd.dismiss();

            }
        });
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (entry) {
                    case "invituser": //邀请有礼
                        dialog_dd.dismiss();
                        Intent intent=new Intent(getActivity(), MeInvitationActivity.class);
                        startActivity(intent);
                        break;
                }
            }
        });
        dialog_dd.setContentView(village);
        dialog_dd.show();
    }
    /**
     * Calls the save-has-apply endpoint. A non-zero code shows the server message in a dialog.
     */
    private void keepType() {
        OkHttpManager.getAsyn(getActivity(), OkHttpManager.ip + "union/card/save_has_apply.php", new OkHttpManager.ResultCallback<Response>() {
            @Override
            public void onResponse(Response response) {

                if (response.getCode()!=0){
                    new MessageDialog(getActivity(),response.getMessage(),false).show();
                }else {
                    dialog.dismiss();
                }
            }

            @Override
            public void onError(Request request) {

            }
        });
    }

    /**
     * Returns the default display's width in pixels via Display.getWidth.
     */
    private int getXGalleryWidth() {
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        return width;
    }

    private void initEvent() {
        labourName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When degree is 4, a tap on the union name opens ApplyActivity. Otherwise it
                // opens the city picker with request code 100, which onActivityResult listens for.
                if (degree == 4) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), ApplyActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), CityForLabActivity.class);
                    intent.putExtra("from", "lab");
                    startActivityForResult(intent, 100);
                }
            }
        });

        labourNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (degree == 4) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), ApplyActivity.class);
                    startActivity(intent);
                } else {
                    // isWeb decides the target: web items open WebNewsDetailActivity with their
                    // url, and all others open NewsDetailActivity with their id.
                    if (newsAdapter.getItem(position).isWeb()) {
                        startActivity(new Intent(getActivity(), WebNewsDetailActivity.class).putExtra("newsUrl", newsAdapter.getItem(position).getUrl()).putExtra("title","实时资讯"));
                    }else{
                        startActivity(new Intent(getActivity(), NewsDetailActivity.class).putExtra("newsId", newsAdapter.getItem(position).getId()));
                    }
                }
            }
        });

        labourUnionNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), NoticeActivity.class));
                // The badge is hidden locally only. The next getData response sets it again from
                // the server's unread count.
                labourUnionNoticeNum.setVisibility(View.GONE);
            }
        });

        labourAnswerKing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AnswerKingHomePageActivity.class).putExtra("name","创建全国文明城市知识竞赛"));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops the task from posting further messages to the handler once
        // the fragment is destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the city picker reloads the data, whatever the resultCode. The timer is
        // cancelled first because getData only replaces it when the new carousel is non-empty.
        // Without this step, an empty carousel would leave the old timer running.
        if (requestCode == 100) {
            if (timer != null) {
                timer.cancel();
            }
            getData();
        }
    }
}
