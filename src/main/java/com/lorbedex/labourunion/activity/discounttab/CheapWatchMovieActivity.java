/*
 * Sells a discounted movie-viewing offer: it loads a film list plus header images and a theme
 * color from the server, and lets the user pay for the offer from one of the header images.
 * Tapping that image fetches the offer's shop, product, prices and status. Status 1 opens a bottom
 * payment sheet; other statuses go to actDialog. Choosing a method in the sheet has createOrder
 * post an order and pass the returned payment data to the matching pay SDK call. isEstablish and
 * the "paySuccess" preference together decide whether onResume shows the success dialog. initView
 * must run before initData, and initData before initEvent, because each uses views the previous
 * one assigns.
 */
package com.lorbedex.labourunion.activity.discounttab;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.icbc.icbcfactory.ICBCPAPIFactory;
import com.icbc.paysdk.ICBCAPI;
import com.icbc.paysdk.constants.Constants;
import com.icbc.paysdk.model.PayReq;
import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.adapter.FilmAdapter;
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

/**
 * Film list with a header of promotional images; the header's second image acts as the pay button.
 */
public class CheapWatchMovieActivity extends BaseActivity {

    /**
     * Offer fields filled from the cinemadetail response. Until that response arrives they keep
     * these defaults, and createOrder sends whatever they hold.
     */
    private String shopId = "";
    private int id = 0;
    private String classid = "0";
    private String paytype = "0";
    /**
     * Union card price in integer cents. It is sent as the item price, total and real amount when
     * type 3 is chosen.
     */
    private int money = 0;
    /**
     * Display strings for the two prices, made from the raw doubles, so 10.0 shows as "10.0".
     */
    private String showP;
    private String showOtherP;
    private ListView film;
    private List<FilmBean.ListBean> list;
    private FilmAdapter adapter;
    private ImageView advertisementWanDa, payGo, watchMovieTwo, watchMovieFour;
    private TextView watchMovieTitle;
    private LoadingDialog ld;
    /**
     * True once the server has created an order on this screen. onResume needs it before showing
     * the success dialog, and clears it.
     */
    private boolean isEstablish = false;
    private ICBCAPI api;
    private ICBCPAPIFactory factory;
    /**
     * When false, the payment sheet hides both third-party options and offers only the union card.
     */
    private boolean supportotherpay = false;
    /**
     * Third-party price in integer cents, used for pay types 1 and 2.
     */
    private int otherprice = 0;

    @Override
    public void initView() {
        // Must run before initData, which dereferences film.
        setContentView(R.layout.activity_cheap_watch_movie);
        film = (ListView) findViewById(R.id.information_film);
    }

    @Override
    public void initTitle() {

    }

    @Override
    public void initData() {
        // The header holds clickable images, so the list is kept from taking focus.
        film.setFocusable(false);
        ld = new LoadingDialog(this);
        // The adapter keeps this same list instance. getData later clears and refills it in place
        // instead of replacing it, so the adapter sees the new rows after notifyDataSetChanged.
        list = new ArrayList<>();
        adapter = new FilmAdapter(this, list);
        film.setAdapter(adapter);
        //头
        View view = View.inflate(this, R.layout.head_cheap_watch_movie, null);
        advertisementWanDa = view.findViewById(R.id.advertisement_wan_da);
        watchMovieTwo = view.findViewById(R.id.watch_movie_two);
        payGo = view.findViewById(R.id.pay_go);
        watchMovieFour = view.findViewById(R.id.watch_movie_four);
        watchMovieTitle = view.findViewById(R.id.watch_movie_title);

        // Adding the header shifts every row by one, so the click handler subtracts one from the
        // position.
        film.addHeaderView(view);

        getData();

        film.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the header view
                if (position != 0) {
                    Intent intent = new Intent();
                    intent.setClass(CheapWatchMovieActivity.this, PublicWebViewActivity.class);
                    intent.putExtra("title", "影片资讯");
                    // With the header at position 0, tapping position 3 opens the web URL of list
                    // index 2.
                    intent.putExtra("url", list.get(position - 1).getWeburl());
                    startActivity(intent);
                }

            }
        });

    }

    /**
     * Shows the loading dialog until either callback dismisses it. Code 0 fills the list and
     * header; any other code shows the server message and leaves the list unchanged.
     */
    private void getData() {
        ld.show();
        // The film list, the four header image URLs and the color all come from this one response.
        OkHttpManager.getAsyn(CheapWatchMovieActivity.this, OkHttpManager.ip + "store/cinema/article_cinema.php", new OkHttpManager.ResultCallback<Response<FilmBean>>() {
            @Override
            public void onError(Request request) {
                payGo.setEnabled(true);
                ld.dismiss();
            }

            @Override
            public void onResponse(Response<FilmBean> response) {
                ld.dismiss();
                if (response.getCode() == 0) {
                    list.clear();
                    list.addAll(response.getResult().getList());
                    Glide.with(CheapWatchMovieActivity.this).load(response.getResult().getHead1()).into(advertisementWanDa);
                    Glide.with(CheapWatchMovieActivity.this).load(response.getResult().getHead2()).into(payGo);
                    Glide.with(CheapWatchMovieActivity.this).load(response.getResult().getHead3()).into(watchMovieTwo);
                    Glide.with(CheapWatchMovieActivity.this).load(response.getResult().getHead4()).into(watchMovieFour);
                    // The server sends the color without a leading hash, so "ff6600" becomes
                    // "#ff6600". Color.parseColor throws IllegalArgumentException if the result is
                    // not a valid color.
                    film.setBackgroundColor(Color.parseColor("#" + response.getResult().getColor()));
                    watchMovieTitle.setBackgroundColor(Color.parseColor("#" + response.getResult().getColor()));
                    // Called after the in-place refill so the ListView redraws the new rows.
                    adapter.notifyDataSetChanged();
                } else {
                    new MessageDialog(CheapWatchMovieActivity.this, response.getMessage(), false).show();
                }
            }
        });
    }

    @Override
    public void initEvent() {
        // Before the payment sheet opens, each tap refetches the offer details, so prices and
        // status are current.
        payGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled while the request is in flight so repeated taps don't send duplicate
                // requests. Both callbacks turn it back on.
                payGo.setEnabled(false);
                OkHttpManager.getAsyn(CheapWatchMovieActivity.this, OkHttpManager.ip + "store/cinema/cinemadetail.php", new OkHttpManager.ResultCallback<Response<TenStateBean>>() {
                    @Override
                    public void onError(Request request) {
                        payGo.setEnabled(true);
                    }

                    @Override
                    public void onResponse(Response<TenStateBean> response) {
                        payGo.setEnabled(true);
                        if (response.getCode() == 0) {
                            // These fields are shared with pay() and createOrder(), which read
                            // them later and never fetch them again.
                            shopId = response.getResult().getShopid();
                            id = response.getResult().getPid();
                            classid = response.getResult().getClassid();
                            paytype = response.getResult().getPaytype();
                            supportotherpay = response.getResult().isSupportotherpay();
                            // Prices arrive as decimal yuan and are stored as integer cents,
                            // rounded to the nearest cent, so 10.0 becomes 1000 and 19.9 1990.
                            otherprice = (int) Math.round(response.getResult().getOtherprice() * 100.0);
                            money = (int) Math.round(response.getResult().getPrice() * 100.0);
                            // Built from the raw doubles, not the cent values, so the sheet shows
                            // yuan.
                            showP = response.getResult().getPrice() + "";
                            showOtherP = response.getResult().getOtherprice() + "";
                            // Status 1 means the offer can be bought. Any other status goes to
                            // actDialog, where 0 shows nothing and 2 to 4 show a reason dialog.
                            if (response.getResult().getStatus() == 1) {
                                pay();
                            } else {
                                // actDialog(1) is never reached from here, since status 1 takes
                                // the pay branch.
                                actDialog(response.getResult().getStatus());
                            }
                        } else {
                            new MessageDialog(CheapWatchMovieActivity.this, response.getMessage(), false).show();
                        }
                    }
                }, new OkHttpManager.Param("sid", SharedPreferencesUtil.getinstance(CheapWatchMovieActivity.this).getString(SharedPreferencesUtil.SID)));

            }
        });

    }

    /**
     * Bottom sheet with up to three payment choices. Each choice dismisses the sheet and calls
     * createOrder with its type code and price in cents.
     */
    private void pay() {
        @SuppressLint("InflateParams") View payDialogView = LayoutInflater.from(this).inflate(R.layout.pay_dialog_new, null);
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(payDialogView);
        // Tapping outside the sheet closes it with no order created, the same as the cancel
        // button.
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Together with the full-width, wrap-height params below, this makes the dialog slide in
        // as a bottom sheet.
        window.setGravity(Gravity.BOTTOM);

        Rect rect = new Rect();
        View view = window.getDecorView();
        view.getWindowVisibleDisplayFrame(rect);

        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // A transparent window background lets the layout's own background show without the
        // default dialog frame.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(params);
        dialog.show();
        TextView zfb, wx, boc, cancle;
        zfb = payDialogView.findViewById(R.id.zfb);
        boc = payDialogView.findViewById(R.id.boc);
        wx = payDialogView.findViewById(R.id.wx);
        cancle = payDialogView.findViewById(R.id.tvCancle);

        // Only visibility changes here; the hidden options still get their labels below.
        if (!supportotherpay) {
            zfb.setVisibility(View.GONE);
            wx.setVisibility(View.GONE);
        }

        // Both third-party options show the other price; the union card shows the main price.
        zfb.setText("支付宝（" + showOtherP + "元）");
        wx.setText("微信（" + showOtherP + "元）");
        boc.setText("工会卡支付（" + showP + "元）");

        zfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type codes 1, 2 and 3 must match the cases of the switch in createOrder.
                createOrder(1, otherprice);
                dialog.dismiss();
            }
        });
        wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createOrder(2, otherprice);
                dialog.dismiss();
            }
        });

        boc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createOrder(3, money);
                dialog.dismiss();
            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Builds a one-item order for the offer and posts it as JSON. type picks the pay SDK branch
     * and price is in cents. For example, type 3 with money 1000 sends total, real and item price
     * all as 1000, with quantity 1.
     */
    private void createOrder(int type, int price) {
        ld.show();
        PayTenBean bean = new PayTenBean();
        bean.setDec("工惠家-十元观影");
        // "0" is sent for the order id and address id; this order carries no existing order and no
        // delivery address.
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
        // This local list shadows the film list field; it only holds the single order item.
        List<PayTenBean.ProductsBean.ItemsBean> list = new ArrayList<>();
        PayTenBean.ProductsBean.ItemsBean itemsBean = new PayTenBean.ProductsBean.ItemsBean();
        itemsBean.setId(id);
        itemsBean.setPrice(price);
        itemsBean.setQuantity(1);
        list.add(itemsBean);
        productsBean.setItems(list);
        bean.setProducts(productsBean);
        OkHttpManager.getAsyn(CheapWatchMovieActivity.this, OkHttpManager.ip + "store/pay/pay.php", new OkHttpManager.ResultCallback<Response<OrderRespons>>() {
            @Override
            public void onError(Request request) {
                ld.dismiss();
                // A failed request leaves no order, so a stale success flag cannot trigger the
                // success dialog on resume.
                isEstablish = false;
            }

            @Override
            public void onResponse(Response<OrderRespons> response) {
                ld.dismiss();
                if (response.getCode() == 0) {
                    // Set before the pay SDK leaves this screen, so onResume can tell an order
                    // from this screen apart from a stale success flag.
                    isEstablish = true;
                    response.getResult().getPaystr();
                    // Stores a marker of the payment's origin; onDestroy resets it to an empty
                    // string.
                    SharedPreferencesUtil.getinstance(CheapWatchMovieActivity.this).setString("flag_pay_back", "watch_movie");
                    // Any type other than 1 to 3 creates the order but starts no payment.
                    switch (type) {
                        case 1:
                            AliPayUtils.getInstance().pay(CheapWatchMovieActivity.this, response.getResult().getPaystr());
                            break;
                        case 2:
                            AliPayUtils.getInstance().wxpay(CheapWatchMovieActivity.this, response.getResult());
                            break;
                        case 3:
                            // The card branch copies the five signed fields from the server's
                            // icbcstr object into the SDK request unchanged.
                            PayReq req = new PayReq();
                            req.setInterfaceName(response.getResult().getIcbcstr().getInterfaceName());
                            req.setInterfaceVersion(response.getResult().getIcbcstr().getInterfaceVersion());
                            req.setTranData(response.getResult().getIcbcstr().getTranData());
                            req.setMerSignMsg(response.getResult().getIcbcstr().getMerSignMsg());
                            req.setMerCert(response.getResult().getIcbcstr().getMerCert());

                            // These are static settings of the ICBC pay SDK and apply to every
                            // later API created in this process; they are set before the factory
                            // creates the API.
                            Constants.PAY_LIST_IP = "https://b2c.icbc.com.cn";
                            Constants.Start_B2C_IP = "https://mywap2.icbc.com.cn";
                            factory = new ICBCPAPIFactory();

                            // The API object is created, used for one sendReq, and released right
                            // away within this branch.
                            api = factory.createICBCAPI(CheapWatchMovieActivity.this);

                            api.sendReq(CheapWatchMovieActivity.this, req);
                            factory.releaseICBCAPI(CheapWatchMovieActivity.this);
                            break;
                    }
                } else {
                    new MessageDialog(CheapWatchMovieActivity.this, response.getMessage(), false).show();
                }

            }
        }, new OkHttpManager.Param("sid", SharedPreferencesUtil.getinstance(CheapWatchMovieActivity.this).getString(SharedPreferencesUtil.SID)),
                new OkHttpManager.Param("order", new Gson().toJson(bean)));
    }

    /**
     * Shows the status dialog for f. 1 shows the success dialog. 2 and 4 show the empty-reason
     * image, and 3 the time-reason image. 0 and any other value show nothing.
     */
    public void actDialog(int f) {
        switch (f) {
            case 0:
                break;
            case 1:
                View view = View.inflate(CheapWatchMovieActivity.this, R.layout.ten_success_dialog, null);
                ImageView close = (ImageView) view.findViewById(R.id.ten_close_dialog);
                final Dialog dialog = new Dialog(CheapWatchMovieActivity.this, R.style.DialogTheme);
                Window window = dialog.getWindow();
                window.setDimAmount(0.5f);
                WindowManager.LayoutParams params = window.getAttributes();
                window.getDecorView().setPadding(0, 0, 0, 0);
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(params);
                // Not cancelable, so back and outside taps are ignored and only the close icon
                // dismisses it.
                dialog.setCancelable(false);
                dialog.setContentView(view);
                dialog.show();
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                break;
            case 2:
            case 3:
            case 4:
                View view0 = View.inflate(CheapWatchMovieActivity.this, R.layout.ten_over_due_dialog, null);
                ImageView reason = (ImageView) view0.findViewById(R.id.ten_reason_dialog);
                ImageView close0 = (ImageView) view0.findViewById(R.id.ten_close_dialog);
                // Both dialogs share one layout and differ only in this reason image.
                if (f == 2 || f == 4) {
                    reason.setImageResource(R.mipmap.ten_empty_dialog);
                } else {
                    reason.setImageResource(R.mipmap.ten_time_incorrect_dialog);
                }

                final Dialog dialog0 = new Dialog(CheapWatchMovieActivity.this, R.style.DialogTheme);
                Window window0 = dialog0.getWindow();
                window0.setDimAmount(0.5f);
                WindowManager.LayoutParams params0 = window0.getAttributes();
                window0.getDecorView().setPadding(0, 0, 0, 0);
                params0.width = WindowManager.LayoutParams.MATCH_PARENT;
                params0.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window0.setAttributes(params0);
                dialog0.setCancelable(false);
                dialog0.setContentView(view0);
                dialog0.show();
                close0.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog0.dismiss();
                    }
                });
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is checked for null before equals because a missing preference may come back
        // null. Only the exact success string passes.
        if (SharedPreferencesUtil.getinstance(this).getString("paySuccess") != null && SharedPreferencesUtil.getinstance(this).getString("paySuccess").equals("成功")) {
            // Without an order from this screen the flag is left in place and nothing is shown.
            if (isEstablish) {
                // Clearing the flag and resetting isEstablish before the dialog opens makes later
                // resumes show it at most once per order.
                SharedPreferencesUtil.getinstance(this).clearItem("paySuccess");
                isEstablish = false;
                actDialog(1);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears both payment preferences so a later screen does not act on this screen's payment
        // result.
        SharedPreferencesUtil.getinstance(this).clearItem("paySuccess");
        SharedPreferencesUtil.getinstance(this).setString("flag_pay_back", "");
    }
}
