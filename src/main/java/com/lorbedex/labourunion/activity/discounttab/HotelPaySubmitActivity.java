/*
 * Builds and submits a one-product order for a hotel room, and other store categories reuse it
 * through getClassid and getDec. initData reads the unit price and shop settings from the intent
 * and decides which coin, fee and bank rows show. updateAmounts then derives the yuan total and
 * the fen amounts kept in real_money, gongbi_money and fuwu_money. The quantity buttons and the
 * coin toggle change state and call updateAmounts again, so those fields always match the screen.
 * Submitting needs a chosen payment type; createOrder then posts the order as JSON and hands the
 * server's reply to the matching payment channel.
 */
package com.lorbedex.labourunion.activity.discounttab;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.icbc.icbcfactory.ICBCPAPIFactory;
import com.icbc.paysdk.ICBCAPI;
import com.icbc.paysdk.constants.Constants;
import com.icbc.paysdk.model.PayReq;
import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.login.ApplyActivity;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.bean.OrderRespons;
import com.lorbedex.labourunion.bean.PayParamBean;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.utils.AliPayUtils;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.utils.SharedPreferencesUtil;
import com.lorbedex.labourunion.view.LoadingDialog;
import com.lorbedex.labourunion.view.MessageDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * Order page for one hotel room product. The caller passes the unit price ("totalprice"), the
 * room name ("roomname"), the product id ("id"), the shop id ("shopid") and the shop's payment
 * settings ("suppicbc", "degree", "rate", "wcoin"). The user picks a quantity and a payment method,
 * may pay part with coins, and the order is sent to the store pay service.
 */
public class HotelPaySubmitActivity extends BaseActivity {

    private ImageView titleLeftButton;
    private TextView titleCenterText;
    private TextView tvName;
    private TextView tvPrice;
    private ImageView ivMinus;
    private ImageView ivAdd;
    private TextView tvNum;
    private TextView tvTotal;
    private TextView payFuwufei;//服务费文本
    private TextView payShenqing;//申请文本
    private LinearLayout payGongbiLayout;//工币布局
    private TextView payGongbiYue;//工币余额文本
    private ImageView payGongbi;//工币抵用
    private LinearLayout llIcbc;
    private LinearLayout llTx;
    private LinearLayout llAli;
    private ImageView ivIcbc;
    private ImageView ivTx;
    private ImageView ivAli;
    private TextView tvSubmitPay;
    private LoadingDialog ld;

    private double price;//单价 元
    private int productId;
    private int shopId;
    private boolean suppicbc;
    private int degree;//折扣类型
    private double wcoin;//工币余额
    /**
     * Starts at 1. The minus button never takes it below 1, and the plus button has no upper
     * limit.
     */
    private int quantity = 1;
    /**
     * Unit price times quantity in yuan. Every updateAmounts call rewrites it, and all fen amounts
     * are derived from it.
     */
    private double allPrice;

    private int payType = 0;//支付类型 0：未选择  1：支付宝  2：微信 3：工行
    /**
     * Whether the user has chosen to pay part with coins. Toggling it hides or shows the bank
     * option and changes the amounts.
     */
    private boolean isGongbiPay = false;
    /**
     * Amounts sent with the order, in fen.
     */
    private int real_money;//实付
    private int gongbi_money;//工币
    private int fuwu_money;//服务费

    /**
     * Store category of the product, sent as the order's classid.
     */
    protected String getClassid() {
        // A subclass overrides this and getDec to run the whole order flow for another category.
        return "3";
    }

    /**
     * Order description shown by the payment channels.
     */
    protected String getDec() {
        return "工惠家-酒店住宿";
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_hotel_pay_submit);
        titleLeftButton = (ImageView) findViewById(R.id.title_left_button);
        titleCenterText = (TextView) findViewById(R.id.title_center_text);
        tvName = (TextView) findViewById(R.id.tvName);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        ivMinus = (ImageView) findViewById(R.id.ivMinus);
        ivAdd = (ImageView) findViewById(R.id.ivAdd);
        tvNum = (TextView) findViewById(R.id.tvNum);
        tvTotal = (TextView) findViewById(R.id.tvTotal);
        payFuwufei = (TextView) findViewById(R.id.pay_fuwufei);
        payShenqing = (TextView) findViewById(R.id.pay_shenqing);
        payGongbiLayout = (LinearLayout) findViewById(R.id.pay_gongbi_layout);
        payGongbiYue = (TextView) findViewById(R.id.pay_gongbi_yue);
        payGongbi = (ImageView) findViewById(R.id.pay_gongbi);
        llIcbc = (LinearLayout) findViewById(R.id.llIcbc);
        llTx = (LinearLayout) findViewById(R.id.llTx);
        llAli = (LinearLayout) findViewById(R.id.llAli);
        ivIcbc = (ImageView) findViewById(R.id.ivIcbc);
        ivTx = (ImageView) findViewById(R.id.ivTx);
        ivAli = (ImageView) findViewById(R.id.ivAli);
        tvSubmitPay = (TextView) findViewById(R.id.tvSubmitPay);
    }

    @Override
    public void initTitle() {
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleCenterText.setText("付款购买");
    }

    @Override
    public void initData() {
        ld = new LoadingDialog(this);
        Intent intent = getIntent();
        // A missing extra falls back to 0 or false, so a page opened without "totalprice" shows
        // and orders a zero amount.
        price = intent.getDoubleExtra("totalprice", 0);
        productId = intent.getIntExtra("id", 0);
        shopId = intent.getIntExtra("shopid", 0);
        suppicbc = intent.getBooleanExtra("suppicbc", false);
        degree = intent.getIntExtra("degree", 0);
        wcoin = intent.getDoubleExtra("wcoin", 0);

        tvName.setText(intent.getStringExtra("roomname"));
        tvPrice.setText("￥" + formatTwoDecimals(price));
        // Coins can be used for degrees 1 and 2 only; degree 4 adds a 3% service fee and cannot
        // use the bank channel.
        if (degree == 1 || degree == 2) {
            payGongbiLayout.setVisibility(View.VISIBLE);
        } else {
            payGongbiLayout.setVisibility(View.GONE);
        }
        if (degree == 4) {
            payFuwufei.setVisibility(View.VISIBLE);
            payShenqing.setVisibility(View.VISIBLE);
        } else {
            payFuwufei.setVisibility(View.GONE);
            payShenqing.setVisibility(View.GONE);
        }
        // These two calls set the first bank row state and the first amounts, for quantity 1 and
        // no coins, before any click.
        showIcbc();
        updateAmounts();
    }

    /**
     * The bank option is offered only when the shop supports it, the shop is not degree 4, and
     * coins are not being used.
     */
    private void showIcbc() {
        if (suppicbc && degree != 4 && !isGongbiPay) {
            llIcbc.setVisibility(View.VISIBLE);
        } else {
            llIcbc.setVisibility(View.GONE);
            // If the bank was the chosen channel when its row is hidden, the choice is cleared and
            // its check mark reset. Submit then asks for a new payment method instead of sending a
            // hidden channel.
            if (payType == 3) {
                payType = 0;
                ivIcbc.setImageResource(R.mipmap.un_check);
            }
        }
    }

    /**
     * Recomputes the total for the current quantity and the cash, coin and fee parts in fen.
     */
    private void updateAmounts() {
        allPrice = price * quantity;
        tvNum.setText(String.valueOf(quantity));
        tvTotal.setText("共" + quantity + "件商品  合计" + formatTwoDecimals(allPrice) + "元");
        // Cash starts as the whole total, and the coin and fee parts start at zero; the branches
        // below then adjust them.
        real_money = toFen(allPrice);
        gongbi_money = 0;
        fuwu_money = 0;
        if (degree == 4) {
            // Example: price 100 and quantity 2 give allPrice 200, real_money 20600 and fuwu_money
            // 600. Both are rounded to two decimals in yuan before converting, so the shown and
            // the sent amounts agree.
            real_money = toFen(Double.valueOf(formatTwoDecimals(allPrice * 1.03)));
            fuwu_money = toFen(Double.valueOf(formatTwoDecimals(allPrice * 0.03)));
            payFuwufei.setText("(+3%服务费)￥" + formatTwoDecimals(allPrice * 0.03) + "  实际支付" + formatTwoDecimals(allPrice * 1.03));
        } else if (degree == 1 || degree == 2) {
            // At least 1 yuan stays in cash; the rest may be paid with coins.
            double usable = allPrice >= wcoin + 1 ? wcoin : Math.max(allPrice - 1, 0);
            // The limit is shown whether or not coins are chosen. Example: with 50 coins and
            // allPrice 200, 200 >= 51, so usable is 50. With 300 coins usable is 199, which leaves
            // 1 yuan in cash. With allPrice 0.5 usable is 0.
            payGongbiYue.setText("本次最多可支付" + formatTwoDecimals(usable) + "个工币,剩余" + wcoin + "个工币");
            // Coins come off the cash part only while the toggle is on. Because cash is computed
            // by subtraction, coins plus cash equal toFen(allPrice) exactly, e.g. 5000 + 15000 =
            // 20000.
            if (isGongbiPay) {
                gongbi_money = toFen(usable);
                real_money = toFen(allPrice) - gongbi_money;
            }
        }
        // The button shows the cash part converted back from fen, which is the amount the chosen
        // channel charges.
        tvSubmitPay.setText("确认付款   ￥" + formatTwoDecimals(real_money / 100.0));
    }

    /**
     * Rounds to the nearest fen instead of truncating. A product such as 0.29 * 100 is
     * 28.999999999999996 as a double and would otherwise become 28.
     */
    private int toFen(double money) {
        return (int) Math.round(money * 100);
    }

    /**
     * Always gives two decimals and at least one integer digit, e.g. 0.5 as "0.50" and 1234.567 as
     * "1234.57". A new formatter is built on each call.
     */
    public String formatTwoDecimals(double money) {
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(money);
    }

    /**
     * Stores the channel and sets exactly one of the three check marks. A type outside 1 to 3
     * would clear all three.
     */
    private void choosePayType(int type) {
        payType = type;
        ivAli.setImageResource(type == 1 ? R.mipmap.selected : R.mipmap.un_check);
        ivTx.setImageResource(type == 2 ? R.mipmap.selected : R.mipmap.un_check);
        ivIcbc.setImageResource(type == 3 ? R.mipmap.selected : R.mipmap.un_check);
    }

    @Override
    public void initEvent() {
        ivMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap at quantity 1 does nothing.
                if (quantity > 1) {
                    quantity -= 1;
                    updateAmounts();
                }
            }
        });
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quantity += 1;
                updateAmounts();
            }
        });
        llAli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePayType(1);
            }
        });
        llTx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePayType(2);
            }
        });
        llIcbc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePayType(3);
            }
        });
        payGongbiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no balance the toggle stays off and a toast says why. This handler is set
                // even though the row is visible only for degrees 1 and 2.
                if (wcoin <= 0) {
                    Toast.makeText(HotelPaySubmitActivity.this, "您的工币余额为0", Toast.LENGTH_SHORT).show();
                    return;
                }
                isGongbiPay = !isGongbiPay;
                payGongbi.setImageResource(isGongbiPay ? R.mipmap.selected : R.mipmap.un_check);
                // showIcbc runs before updateAmounts, so a bank choice is dropped as soon as coins
                // are turned on.
                showIcbc();
                updateAmounts();
            }
        });
        payShenqing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HotelPaySubmitActivity.this, ApplyActivity.class));
            }
        });
        tvSubmitPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No order is created without a chosen channel. This also covers a bank choice
                // that showIcbc has cleared.
                if (payType == 0) {
                    new MessageDialog(HotelPaySubmitActivity.this, "请选择支付方式！", false).show();
                    return;
                }
                createOrder();
            }
        });
    }

    private void createOrder() {
        // The loading dialog stays open until the request calls back with either an error or a
        // response.
        ld.show();
        PayParamBean payParamBean = new PayParamBean();
        payParamBean.setDec(getDec());
        payParamBean.setOldorderid("0");
        payParamBean.setPaytype(payType);
        payParamBean.setSource("UNION");
        payParamBean.setClassid(getClassid());
        payParamBean.setShopid(shopId + "");
        payParamBean.setRemarks("");
        PayParamBean.ProductsBean productsBean = new PayParamBean.ProductsBean();
        // The cash, coin and fee parts go over in fen, as computed by the last updateAmounts call.
        productsBean.setReal(real_money);
        productsBean.setWcoin(gongbi_money);
        productsBean.setRate(fuwu_money);
        // For degree 4 the cash part already holds the service fee.
        if (degree == 4) {
            productsBean.setTotal(real_money);
        } else {
            // In this branch fuwu_money is 0, so the total is cash plus coins, e.g. 15000 + 5000 =
            // 20000 fen for a 200 yuan order.
            productsBean.setTotal(real_money + gongbi_money + fuwu_money);
        }
        List<PayParamBean.ProductsBean.ItemsBean> itemsBeanList = new ArrayList<>();
        PayParamBean.ProductsBean.ItemsBean itemsBean = new PayParamBean.ProductsBean.ItemsBean();
        itemsBean.setId(productId);
        // The item carries the unit price in fen and the quantity, while the amounts above cover
        // all units.
        itemsBean.setPrice(toFen(price));
        itemsBean.setQuantity(quantity);
        itemsBeanList.add(itemsBean);
        productsBean.setItems(itemsBeanList);
        payParamBean.setProducts(productsBean);
        // Posts the session id from shared preferences, and the order serialized by Gson as the
        // "order" form field.
        OkHttpManager.postAsyn(this, OkHttpManager.ip + "store/pay/pay.php", new OkHttpManager.ResultCallback<Response<OrderRespons>>() {
            @Override
            public void onError(Request request) {
                // On failure only the dialog closes. Nothing is shown to the user, and the page
                // stays ready for another submit.
                ld.dismiss();
            }

            @Override
            public void onResponse(Response<OrderRespons> response) {
                ld.dismiss();
                // Code 0 means the order was created and the result carries the channel's payment
                // data. Any other code shows the server's message.
                if (response.getCode() == 0) {
                    // The channel is read from payType when the reply arrives.
                    if (payType == 1) {
                        AliPayUtils.getInstance().pay(HotelPaySubmitActivity.this, response.getResult().getPaystr());
                    } else if (payType == 2) {
                        AliPayUtils.getInstance().wxpay(HotelPaySubmitActivity.this, response.getResult());
                    } else if (payType == 3) {
                        // The bank request is filled from the five fields of the result's icbcstr
                        // object.
                        PayReq req = new PayReq();
                        req.setInterfaceName(response.getResult().getIcbcstr().getInterfaceName());
                        req.setInterfaceVersion(response.getResult().getIcbcstr().getInterfaceVersion());
                        req.setTranData(response.getResult().getIcbcstr().getTranData());
                        req.setMerSignMsg(response.getResult().getIcbcstr().getMerSignMsg());
                        req.setMerCert(response.getResult().getIcbcstr().getMerCert());
                        // The SDK's host constants are static fields, so they are set just before
                        // each bank payment.
                        Constants.PAY_LIST_IP = "https://b2c.icbc.com.cn";
                        Constants.Start_B2C_IP = "https://mywap2.icbc.com.cn";
                        ICBCPAPIFactory factory = new ICBCPAPIFactory();
                        ICBCAPI api = factory.createICBCAPI(HotelPaySubmitActivity.this);
                        api.sendReq(HotelPaySubmitActivity.this, req);
                        // The factory's API is released straight after sendReq returns.
                        factory.releaseICBCAPI(HotelPaySubmitActivity.this);
                    }
                } else {
                    new MessageDialog(HotelPaySubmitActivity.this, response.getMessage(), false).show();
                }
            }
        }, new OkHttpManager.Param("sid", SharedPreferencesUtil.getinstance(this).getString(SharedPreferencesUtil.SID)),
                new OkHttpManager.Param("order", new Gson().toJson(payParamBean)));
    }
}
