/*
 * Screen for discounted film viewing. On start it fetches a list of film articles into a
 * horizontal list, and tapping an item opens its web page. The pay button fetches the current
 * offer, copies its ids, prices and binding status into fields, then either opens a payment-method
 * sheet or shows a status dialog. Choosing a method builds a one-item order, posts it, and hands
 * the server's reply to the matching payment SDK. createOrder sets isEstablish, and onResume reads
 * it together with a shared-preferences result flag to show the success dialog once after
 * returning from payment.
 */
package com.lorbedex.labourunion.activity.discounttab;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.icbc.icbcfactory.ICBCPAPIFactory;
import com.icbc.paysdk.ICBCAPI;
import com.icbc.paysdk.constants.Constants;
import com.icbc.paysdk.model.PayReq;
import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.labouruniontab.ApplyCardActivity;
import com.lorbedex.labourunion.activity.labouruniontab.BindingBankActivity;
import com.lorbedex.labourunion.activity.labouruniontab.MeInvitationActivity;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.adapter.IdenticalAdapter;
import com.lorbedex.labourunion.bean.CheapBean;
import com.lorbedex.labourunion.bean.FilmBean;
import com.lorbedex.labourunion.bean.OrderRespons;
import com.lorbedex.labourunion.bean.PayTenBean;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.bean.TenStateBean;
import com.lorbedex.labourunion.utils.AliPayUtils;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.utils.SharedPreferencesUtil;
import com.lorbedex.labourunion.view.LoadingDialog;
import com.lorbedex.labourunion.view.MessageDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class CheapWatchMovieNewActivity extends BaseActivity {
    private ImageView pay;
    /**
     * Both are assigned only in the union-card branch of createOrder, and the factory releases the
     * API right after the request is sent.
     */
    private ICBCAPI api;
    private ICBCPAPIFactory factory;
    /**
     * Together with id and classid this identifies the product; all three are copied from the
     * offer response before any order is built, and createOrder sends them as they stand.
     */
    private String shopId = "";
    private int id = 0;
    private String classid = "0";
    /**
     * Union-card price in hundredths of a yuan, used only by the bank button's createOrder(3,
     * money) calls.
     */
    private int money = 0;
    /**
     * Set true when the server accepts an order and false when the order request fails; onResume
     * needs it true before it shows the success dialog, and clears it afterwards.
     */
    private boolean isEstablish = false;
    /**
     * When false, pay() hides the Alipay and WeChat buttons.
     */
    private boolean supportotherpay = false;
    /**
     * Third-party price in hundredths of a yuan, sent for Alipay (type 1) and WeChat (type 2)
     * orders.
     */
    private int otherprice = 0;
    /**
     * Display text in yuan, built from the raw double, so a price of 10.0 shows as "10.0" on both
     * third-party buttons.
     */
    private String showOtherP;
    /**
     * Decides what the bank button does: "bind" opens the add-bank dialog, while "share" and "pay"
     * create a union-card order; any other value only closes the sheet.
     */
    private String bindbankstatus = "";
    private String shareprice = "";
    /**
     * Image URL from the offer response, loaded into the add-bank dialog.
     */
    private String img = "";
    List<CheapBean> imageList;
    private RecyclerView recommendList;
    /**
     * The adapter holds this exact instance, so getData refills it in place with clear/addAll
     * rather than replacing it.
     */
    private List<FilmBean.ListBean> list;
    private IdenticalAdapter adapter;
    private LoadingDialog loadingDialog;

    @Override
    public void initView() {
        setContentView(R.layout.activity_cheap_watch_movie_new);
        recommendList = findViewById(R.id.recommend_list);
        pay = findViewById(R.id.pay);
    }

    @Override
    public void initTitle() {

    }

    /**
     * Builds the loading dialog, list and adapter before getData runs, because the network
     * callbacks use all three.
     */
    @Override
    public void initData() {
        loadingDialog=new LoadingDialog(CheapWatchMovieNewActivity.this);
        list = new ArrayList<>();
        imageList = new ArrayList<>();
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recommendList.setLayoutManager(layoutManager);
        adapter = new IdenticalAdapter(CheapWatchMovieNewActivity.this, list);
        recommendList.setAdapter(adapter);
        // The position is looked up in the shared list, so it always matches the row the adapter
        // drew from the same list.
        adapter.setItemClickListener(new IdenticalAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                intent.setClass(CheapWatchMovieNewActivity.this, PublicWebViewActivity.class);
                intent.putExtra("title", "影片资讯");
                intent.putExtra("url", list.get(position).getWeburl());
                startActivity(intent);
            }
        });
        getData();
    }

    /**
     * Loads the film articles and shows the loading dialog until either callback dismisses it;
     * code 0 replaces the list contents, and any other code shows the server message.
     */
    private void getData() {
        loadingDialog.show();
        OkHttpManager.getAsyn(CheapWatchMovieNewActivity.this, OkHttpManager.ip + "store/cinema/article_cinema.php", new OkHttpManager.ResultCallback<Response<FilmBean>>() {
            @Override
            public void onError(Request request) {
                pay.setEnabled(true);
                loadingDialog.dismiss();
            }

            @Override
            public void onResponse(Response<FilmBean> response) {
                loadingDialog.dismiss();
                if (response.getCode() == 0) {
                    list.clear();
                    list.addAll(response.getResult().getList());
                    adapter.notifyDataSetChanged();
                } else {
                    new MessageDialog(CheapWatchMovieNewActivity.this, response.getMessage(), false).show();
                }
            }
        });
    }


    /**
     * The button is disabled while the offer request runs so repeated taps do not start parallel
     * requests; both callbacks enable it again.
     */
    @Override
    public void initEvent() {
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pay.setEnabled(false);
                OkHttpManager.getAsyn(CheapWatchMovieNewActivity.this, OkHttpManager.ip + "store/cinema/cinemadetail_new.php", new OkHttpManager.ResultCallback<Response<TenStateBean>>() {
                    @Override
                    public void onError(Request request) {
                        pay.setEnabled(true);
                    }

                    @Override
                    public void onResponse(Response<TenStateBean> response) {
                        pay.setEnabled(true);
                        if (response.getCode() == 0) {
                            // Every later step reads these fields, so they are all set before
                            // pay() or actDialog is chosen below.
                            shopId = response.getResult().getShopid();
                            id = response.getResult().getPid();
                            classid = response.getResult().getClassid();
                            supportotherpay = response.getResult().isSupportotherpay();
                            // Server prices arrive in yuan and are sent in hundredths, so 10.0
                            // becomes 1000. The product is rounded, so 19.9 (1989.99... in
                            // floating point) becomes 1990.
                            otherprice = (int) Math.round(response.getResult().getOtherprice() * 100);
                            // Rounded the same way as otherprice, so 9.9 becomes 990 here.
                            money = (int) Math.round(response.getResult().getPrice() * 100);
                            // Shown on the bank button as given, so 9.9 appears as "9.9".
                            showP = response.getResult().getPrice() + "";
                            showOtherP = response.getResult().getOtherprice() + "";
                            bindbankstatus = response.getResult().getBindbankstatus();
                            shareprice = response.getResult().getShareprice();
                            img = response.getResult().getImgurl();
                            // Status 1 here means the offer can be bought and opens the method
                            // sheet; every other status is passed to actDialog, which draws only
                            // 2, 3 and 4 and ignores other values.
                            if (response.getResult().getStatus() == 1) {
                                pay();
                            } else {
                                actDialog(response.getResult().getStatus());
                            }
                        } else {
                            new MessageDialog(CheapWatchMovieNewActivity.this, response.getMessage(), false).show();
                        }
                    }
                }, new OkHttpManager.Param("sid", SharedPreferencesUtil.getinstance(CheapWatchMovieNewActivity.this).getString(SharedPreferencesUtil.SID)));
            }
        });
    }

    /**
     * Union-card price in yuan as display text, filled from the offer response and read only by
     * pay().
     */
    private String showP;

    /**
     * Builds the payment-method sheet as a full-width dialog pinned to the bottom of the screen,
     * with a transparent window background so only the layout's own shape shows.
     */
    private void pay() {
        View view = LayoutInflater.from(CheapWatchMovieNewActivity.this).inflate(R.layout.pay_dialog_new_four, null);
        final Dialog dialog = new Dialog(CheapWatchMovieNewActivity.this);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);//底部
        Rect rect = new Rect();
        View view1 = window.getDecorView();
        view1.getWindowVisibleDisplayFrame(rect);
        //横向全屏
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(lp);
        dialog.show();
        final TextView shareButton = view.findViewById(R.id.boc);
        final TextView bankButton = view.findViewById(R.id.boc_2);
        final TextView alipayButton = view.findViewById(R.id.zfb);
        final TextView wechatButton = view.findViewById(R.id.wx);
        final TextView cancelButton = view.findViewById(R.id.tvCancle);
        // Alipay and WeChat share otherprice, so they are shown or hidden together.
        if (!supportotherpay) {
            alipayButton.setVisibility(View.GONE);
            wechatButton.setVisibility(View.GONE);
        }
        alipayButton.setText("支付宝（" + showOtherP + "元）");
        wechatButton.setText("微信（" + showOtherP + "元）");
        bankButton.setText("工会卡支付（" + showP + "元）");
        shareButton.setText("分享支付后（" + shareprice + "元）");
        shareButton.setVisibility(View.GONE);
        bankButton.setVisibility(View.GONE);
        // Chooses the share button's visibility from bindbankstatus; an unknown status leaves the
        // button as it was.
        switch (bindbankstatus) {
            case "bind":
                shareButton.setVisibility(View.GONE);
                break;
            case "share":
                shareButton.setVisibility(View.VISIBLE);
                break;
            case "pay":
                shareButton.setVisibility(View.GONE);
                break;
        }
        shareButton.setVisibility(View.GONE);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(CheapWatchMovieNewActivity.this, MeInvitationActivity.class);
                startActivity(intent);
            }
        });
        // The sheet closes after any status, including one that matches no case.
        bankButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (bindbankstatus) {
                    case "bind":
                        // An unbound card leads to the add-bank dialog instead of an order, so no
                        // union-card order is created on this path.
                        showAddBank(img);
                        break;
                    case "share":
                        createOrder(3, money);
                        break;
                    case "pay":
                        createOrder(3, money);
                        break;
                }
                dialog.dismiss();
            }
        });
        // Both third-party buttons send otherprice rather than money; only the payment type
        // differs, 1 for Alipay and 2 for WeChat.
        alipayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createOrder(1, otherprice);
                dialog.dismiss();
            }
        });
        wechatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createOrder(2, otherprice);
                dialog.dismiss();
            }
        });
        // Closing here leaves every field as it is, so a later tap on pay fetches the offer again.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows a non-cancellable dialog, so back presses and outside taps do not close it; only the
     * third button dismisses it.
     */
    private void showAddBank(String image) {
        final View view2 = View.inflate(CheapWatchMovieNewActivity.this, R.layout.add_bank_dialog_watch, null);
        final Dialog dialog2 = new Dialog(CheapWatchMovieNewActivity.this, R.style.DialogTheme);
        Window window = dialog2.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.getDecorView().setPadding(0, 0, 0, 0);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog2.setContentView(view2);
        dialog2.setCanceledOnTouchOutside(false);
        dialog2.setCancelable(false);
        ImageView image_context = view2.findViewById(R.id.add_bank_context);
        final TextView firstButton = view2.findViewById(R.id.first_button);
        final TextView secondButton = view2.findViewById(R.id.second_button);
        final TextView thirdButton = view2.findViewById(R.id.third_button);
        Glide.with(CheapWatchMovieNewActivity.this).load(image).into(image_context);
        // Returning true takes every touch event, so these views react only through the switch
        // below. Down shows the pressed look, and up restores the blue look and then acts.
        firstButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                        firstButton.setBackgroundResource(R.mipmap.add_bank_bg_blue);
                        firstButton.setTextColor(ContextCompat.getColor(CheapWatchMovieNewActivity.this, R.color.white));
                        Intent intent = new Intent();
                        intent.setClass(CheapWatchMovieNewActivity.this, ApplyCardActivity.class);
                        // The card-application screen opens on top while this dialog stays shown
                        // under it.
                        startActivity(intent);
                        break;
                    case MotionEvent.ACTION_DOWN:
                        firstButton.setBackgroundResource(R.mipmap.add_bank_bg);
                        firstButton.setTextColor(ContextCompat.getColor(CheapWatchMovieNewActivity.this, R.color.blue));
                        break;
                }
                return true;
            }
        });
        secondButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                        secondButton.setBackgroundResource(R.mipmap.add_bank_bg_blue);
                        secondButton.setTextColor(ContextCompat.getColor(CheapWatchMovieNewActivity.this, R.color.white));
                        Intent intent = new Intent();
                        intent.setClass(CheapWatchMovieNewActivity.this, BindingBankActivity.class);
                        // The binding screen opens the same way, with the dialog left shown.
                        startActivity(intent);
                        break;
                    case MotionEvent.ACTION_DOWN:
                        secondButton.setBackgroundResource(R.mipmap.add_bank_bg);
                        secondButton.setTextColor(ContextCompat.getColor(CheapWatchMovieNewActivity.this, R.color.blue));
                        break;
                }
                return true;
            }
        });
        thirdButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                        thirdButton.setBackgroundResource(R.mipmap.add_bank_bg_blue);
                        thirdButton.setTextColor(ContextCompat.getColor(CheapWatchMovieNewActivity.this, R.color.white));
                        // The only path in this dialog that dismisses it.
                        dialog2.dismiss();
                        break;
                    case MotionEvent.ACTION_DOWN:
                        thirdButton.setBackgroundResource(R.mipmap.add_bank_bg);
                        thirdButton.setTextColor(ContextCompat.getColor(CheapWatchMovieNewActivity.this, R.color.blue));
                        break;
                }
                return true;
            }
        });
        dialog2.show();
    }

    /**
     * Builds a one-item order with quantity 1 and the same price in total, real and item price, so
     * price 990 gives 990 in all three. It is sent as JSON in the "order" parameter together with
     * the session id. The type chooses the SDK used after the server accepts the order.
     */
    private void createOrder(final int type, int price) {
        loadingDialog.show();
        PayTenBean bean = new PayTenBean();
        bean.setDec("工惠家-十元观影");
        // Order id "0" and address id "0" are sent as fixed values for every order from this
        // screen.
        bean.setOrderid("0");
        bean.setPaytype(type);
        bean.setSource("UNION");
        bean.setClassid(classid);
        bean.setShopid(shopId);
        bean.setRemarks("");
        bean.setAddrid("0");
        PayTenBean.ProductsBean productsBean = new PayTenBean.ProductsBean();
        productsBean.setTotal(price);
        productsBean.setReal(price);
        // A local list that shadows the film-list field, so building the order leaves the
        // adapter's data untouched.
        List<PayTenBean.ProductsBean.ItemsBean> list = new ArrayList<>();
        PayTenBean.ProductsBean.ItemsBean itemsBean = new PayTenBean.ProductsBean.ItemsBean();
        itemsBean.setId(id);
        itemsBean.setPrice(price);
        itemsBean.setQuantity(1);
        list.add(itemsBean);
        productsBean.setItems(list);
        bean.setProducts(productsBean);
        OkHttpManager.getAsyn(CheapWatchMovieNewActivity.this, OkHttpManager.ip + "store/pay/pay.php", new OkHttpManager.ResultCallback<Response<OrderRespons>>() {
            @Override
            public void onError(Request request) {
                // A failed request clears isEstablish, so a stale success flag cannot show the
                // success dialog for an order that was never made.
                loadingDialog.dismiss();
                isEstablish = false;
            }

            @Override
            public void onResponse(Response<OrderRespons> response) {
                loadingDialog.dismiss();
                if (response.getCode() == 0) {
                    isEstablish = true;
                    response.getResult().getPaystr();
                    // Stored before any SDK is launched; onDestroy resets it to an empty string.
                    SharedPreferencesUtil.getinstance(CheapWatchMovieNewActivity.this).setString("flag_pay_back", "watch_movie");
                    switch (type) {
                        case 1:
                            // Alipay takes only the payment string from the result.
                            AliPayUtils.getInstance().pay(CheapWatchMovieNewActivity.this, response.getResult().getPaystr());
                            break;
                        case 2:
                            // WeChat takes the whole result object rather than only the payment
                            // string.
                            AliPayUtils.getInstance().wxpay(CheapWatchMovieNewActivity.this, response.getResult());
                            break;
                        case 3:
                            // Each signed field is copied from the server's bank-payment block
                            // into the request without change.
                            PayReq payReq = new PayReq();
                            payReq.setInterfaceName(response.getResult().getIcbcstr().getInterfaceName());
                            payReq.setInterfaceVersion(response.getResult().getIcbcstr().getInterfaceVersion());
                            payReq.setTranData(response.getResult().getIcbcstr().getTranData());
                            payReq.setMerSignMsg(response.getResult().getIcbcstr().getMerSignMsg());
                            payReq.setMerCert(response.getResult().getIcbcstr().getMerCert());
                            // These SDK hosts are static settings, so they are set before the API
                            // object is created and the request is sent.
                            Constants.PAY_LIST_IP = "https://b2c.icbc.com.cn";
                            Constants.Start_B2C_IP = "https://mywap2.icbc.com.cn";
                            factory = new ICBCPAPIFactory();
                            api = factory.createICBCAPI(CheapWatchMovieNewActivity.this);
                            api.sendReq(CheapWatchMovieNewActivity.this, payReq);
                            factory.releaseICBCAPI(CheapWatchMovieNewActivity.this);
                            break;
                    }
                } else {
                    new MessageDialog(CheapWatchMovieNewActivity.this, response.getMessage(), false).show();
                }
            }
        }, new OkHttpManager.Param("sid", SharedPreferencesUtil.getinstance(CheapWatchMovieNewActivity.this).getString(SharedPreferencesUtil.SID)), new OkHttpManager.Param("order", new Gson().toJson(bean)));

    }

    /**
     * Shows one of two non-cancellable dialogs, dimmed to half, that close only through their
     * close image. 1 is the success dialog used after payment; 2, 3 and 4 share one layout whose
     * image depends on the value. Any other value shows nothing.
     */
    public void actDialog(int type) {
        switch (type) {
            case 1:
                final View view2 = View.inflate(CheapWatchMovieNewActivity.this, R.layout.ten_success_dialog, null);
                ImageView close_button = view2.findViewById(R.id.ten_close_dialog);
                final Dialog dialog2 = new Dialog(CheapWatchMovieNewActivity.this, R.style.DialogTheme);
                Window window = dialog2.getWindow();
                window.setDimAmount(0.50f);
                WindowManager.LayoutParams lp2 = window.getAttributes();
                window.getDecorView().setPadding(0, 0, 0, 0);
                lp2.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp2);
                dialog2.setCancelable(false);
                dialog2.setContentView(view2);
                dialog2.show();

                close_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog2.dismiss();
                    }
                });
                break;
            case 2:
            case 3:
            case 4:
                final View view = View.inflate(CheapWatchMovieNewActivity.this, R.layout.ten_over_due_dialog, null);
                ImageView dialog_reason = view.findViewById(R.id.ten_reason_dialog);
                ImageView close_ten_dialog = view.findViewById(R.id.ten_close_dialog);
                // 2 and 4 both show the empty image, and 3 shows the time-incorrect image.
                if (type == 2 || type == 4) {
                    dialog_reason.setImageResource(R.mipmap.ten_empty_dialog);
                } else {
                    dialog_reason.setImageResource(R.mipmap.ten_time_incorrect_dialog);
                }
                final Dialog dialog = new Dialog(CheapWatchMovieNewActivity.this, R.style.DialogTheme);
                Window window1 = dialog.getWindow();
                window1.setDimAmount(0.50f);
                WindowManager.LayoutParams lp = window1.getAttributes();
                window1.getDecorView().setPadding(0, 0, 0, 0);
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window1.setAttributes(lp);
                dialog.setCancelable(false);
                dialog.setContentView(view);
                dialog.show();
                close_ten_dialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * The success dialog appears only when the stored result equals the success text and this
     * instance created an order. Clearing both the key and isEstablish first means a second resume
     * does not show it again. If isEstablish is false, the key is left in place.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The null check comes first because equals is called on the stored value.
        if (SharedPreferencesUtil.getinstance(CheapWatchMovieNewActivity.this).getString("paySuccess") != null) {
            if (SharedPreferencesUtil.getinstance(CheapWatchMovieNewActivity.this).getString("paySuccess").equals("成功")) {
                if (isEstablish) {
                    SharedPreferencesUtil.getinstance(CheapWatchMovieNewActivity.this).clearItem("paySuccess");
                    isEstablish = false;
                    actDialog(1);
                }
            }
        }
    }

    /**
     * Clears the payment result and empties the return flag, so a later instance starts without a
     * leftover success marker.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SharedPreferencesUtil.getinstance(CheapWatchMovieNewActivity.this).clearItem("paySuccess");
        SharedPreferencesUtil.getinstance(CheapWatchMovieNewActivity.this).setString("flag_pay_back", "");
    }
}
