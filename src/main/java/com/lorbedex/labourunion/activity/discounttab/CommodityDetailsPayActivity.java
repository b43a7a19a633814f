/*
 * Runs a shop checkout screen for goods, price, shop details and payment options passed in through
 * intent extras. initView must run first, since initTitle, initData and initEvent all use the
 * views it looks up. The user's choices are kept in shared fields: delivery or pickup (dMode), the
 * picked address (isChoice, addressId), the payment method (payType) and the cash, coin and fee
 * amounts in fen. These fields are set by initData, the click handlers and onActivityResult.
 * Pressing pay checks the address and payment type, then createOrder posts the order as JSON. The
 * server's reply goes to the Alipay helper, the WeChat helper or the bank SDK, chosen by payType.
 */
package com.lorbedex.labourunion.activity.discounttab;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.icbc.icbcfactory.ICBCPAPIFactory;
import com.icbc.paysdk.ICBCAPI;
import com.icbc.paysdk.constants.Constants;
import com.icbc.paysdk.model.PayReq;
import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.login.ApplyActivity;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.activity.metab.MyAddressActivity;
import com.lorbedex.labourunion.adapter.MyPayGoodsAdapter;
import com.lorbedex.labourunion.bean.GoodsChooseBean;
import com.lorbedex.labourunion.bean.OrderRespons;
import com.lorbedex.labourunion.bean.PayParamBean;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.utils.AliPayUtils;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.utils.SharedPreferencesUtil;
import com.lorbedex.labourunion.view.LoadingDialog;
import com.lorbedex.labourunion.view.MessageDialog;
import com.lorbedex.labourunion.view.MyListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/*
 * 超市支付界面
 * */
public class CommodityDetailsPayActivity extends BaseActivity implements View.OnClickListener {


    private ImageView titleLeftButton;
    private TextView titleCenterText;

    private TextView payGiveTv, payPersonallyTv;
    private LinearLayout notChoiceAddress;
    private LinearLayout completeChoiceAddress;
    private LinearLayout defaultChoiceAddress;
    private MyListView payGoodsLv;
    private TextView payOpenAll;
    private LinearLayout llIcbc;
    private ImageView payIcbcIv;
    private LinearLayout payTx;
    private ImageView payTxIv;
    private LinearLayout payAli;
    private ImageView payAliIv;
    private TextView tvSubmitPay, payPriceTvSmall;
    private Button payPriceBt;

    private TextView merchantAddressTv;
    private TextView merchantPhoneTv;

    private LinearLayout choiceAddressLl;
    private TextView payUserAddressTv;
    private TextView payUserPhoneTv;
    private TextView superMarketName;
    private ImageView superMarketImg;
    private TextView merchantTimeTv;

    private TextView payFuwufei, payChakan;
    private ImageView payUpdown;
    private LinearLayout payJianmianLayout;
    private TextView payShenqing;
    private LinearLayout payGongbiLayout;
    private TextView payGongbiYue;
    private ImageView payGongbi;
    private LinearLayout payFuwuLayout;

    /**
     * Whether the goods list is expanded; onClick flips it and passes it to the adapter.
     */
    private boolean isOpen = false;
    /**
     * Order total in yuan, read from the allPrice extra and rounded to two decimals in initData.
     */
    private double allPrice;
    /**
     * Becomes true only when the address picker returns result code 1111; delivery orders can't be
     * submitted while it is false.
     */
    private boolean isChoice = false;
    /**
     * Address id from the picker; sent as addrid only when dMode is 0.
     */
    private String addressId;
    private LoadingDialog ld;
    private int payType = 0; // 支付方式 0 未选择 1 支付宝 2 微信 3 工行
    private int dMode = 0;//0 配送 1 自提
    /**
     * Built once in initData over userChoiceList; onClick toggles its expanded state.
     */
    private MyPayGoodsAdapter goodsAdapter;
    private List<GoodsChooseBean> userChoiceList;
    private Gson gson;
    private ICBCPAPIFactory factory;//工商银行
    private ICBCAPI api;//工商银行
    private double money;

    /**
     * Amounts in fen that createOrder copies into ProductsBean: real_money is cash, gongbi_money
     * is coins, fuwu_money is the service fee (set only for degree 4).
     */
    private int real_money, gongbi_money, fuwu_money;
    /**
     * Selects the pricing layout in initData and the total formula in createOrder: 1 and 2 allow
     * coins, 3 shows neither coins nor fee, 4 adds a 3% fee.
     */
    private int degree;
    private double rate;
    /**
     * Coin balance; the code counts each coin as one yuan, so wcoin 4 becomes 400 fen.
     */
    private double wcoin;
    /**
     * Toggled by the coin row; while true, cash is cut by the coins used and the bank option is
     * hidden.
     */
    private boolean isGongbiPay = false;//false 未使用工币 true 已使用

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_commodity_details_pay);
        titleLeftButton = findViewById(R.id.title_left_button);
        titleCenterText = findViewById(R.id.title_center_text);
        payGiveTv = findViewById(R.id.pay_give_tv);
        payPersonallyTv = findViewById(R.id.pay_personally_tv);
        notChoiceAddress = findViewById(R.id.not_choice_address);
        completeChoiceAddress = findViewById(R.id.complete_choice_address);
        defaultChoiceAddress = findViewById(R.id.default_choice_address);
        payGoodsLv = findViewById(R.id.pay_goods_lv);
        payOpenAll = findViewById(R.id.pay_open_all);
        llIcbc = findViewById(R.id.pay_icbc);
        payIcbcIv = findViewById(R.id.pay_icbc_iv);
        payTx = findViewById(R.id.pay_tx);
        payTxIv = findViewById(R.id.pay_tx_iv);
        payAli = findViewById(R.id.pay_ali);
        payAliIv = findViewById(R.id.pay_ali_iv);
        tvSubmitPay = findViewById(R.id.pay_price_tv);
        payPriceTvSmall = findViewById(R.id.pay_price_tv_small);
        payPriceBt = findViewById(R.id.pay_price_bt);
        merchantAddressTv = findViewById(R.id.merchant_address_tv);
        merchantPhoneTv = findViewById(R.id.merchant_phone_tv);
        choiceAddressLl = findViewById(R.id.choice_address_ll);
        payUserAddressTv = findViewById(R.id.pay_user_address_tv);
        payUserPhoneTv = findViewById(R.id.pay_user_phone_tv);
        superMarketName = findViewById(R.id.super_market_name);
        superMarketImg = findViewById(R.id.super_market_img);
        merchantTimeTv = findViewById(R.id.merchant_time_tv);
        payFuwufei = findViewById(R.id.pay_fuwufei);
        payChakan = findViewById(R.id.pay_chakan);
        payUpdown = findViewById(R.id.pay_updown);
        payJianmianLayout = findViewById(R.id.pay_jianmian_layout);
        payShenqing = findViewById(R.id.pay_shenqing);
        payGongbiLayout = findViewById(R.id.pay_gongbi_layout);
        payGongbiYue = findViewById(R.id.pay_gongbi_yue);
        payGongbi = findViewById(R.id.pay_gongbi);
        payFuwuLayout = findViewById(R.id.pay_fuwu_layout);
    }

    @Override
    public void initTitle() {
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleCenterText.setText("购买支付");
    }


    @Override
    public void initData() {
        // A false or missing bespoke extra means delivery isn't offered, so pickup is forced and
        // the address row is disabled.
        if (!getIntent().getBooleanExtra("bespoke", false)) {//是否配送
            dMode = 1;
            payGiveTv.setTextColor(ContextCompat.getColor(CommodityDetailsPayActivity.this, R.color.white));
            payGiveTv.setBackgroundResource(R.drawable.sp_blue_cor_20_top);
            payPersonallyTv.setTextColor(ContextCompat.getColor(CommodityDetailsPayActivity.this, R.color.blue));
            payPersonallyTv.setBackgroundResource(R.drawable.sp_w_cor_20_top);
            defaultChoiceAddress.setVisibility(View.VISIBLE);
            notChoiceAddress.setVisibility(View.GONE);
            completeChoiceAddress.setVisibility(View.GONE);
            choiceAddressLl.setEnabled(false);
        } else {
            dMode = 0;
            payGiveTv.setTextColor(ContextCompat.getColor(CommodityDetailsPayActivity.this, R.color.blue));
            payGiveTv.setBackgroundResource(R.drawable.sp_w_cor_20_top);
            payPersonallyTv.setTextColor(ContextCompat.getColor(CommodityDetailsPayActivity.this, R.color.white));
            payPersonallyTv.setBackgroundResource(R.drawable.sp_blue_cor_20_top);
            // isChoice is still false on a fresh start, so this shows the "no address" panel until
            // the picker returns.
            if (!isChoice) {
                notChoiceAddress.setVisibility(View.VISIBLE);
                completeChoiceAddress.setVisibility(View.GONE);
            } else {
                notChoiceAddress.setVisibility(View.GONE);
                completeChoiceAddress.setVisibility(View.VISIBLE);
            }
            defaultChoiceAddress.setVisibility(View.GONE);
            choiceAddressLl.setEnabled(true);
        }

        // The bank API object is kept for createOrder's response handler, which sends the bank pay
        // request through it.
        factory = new ICBCPAPIFactory();
        api = factory.createICBCAPI(this);
        ld = new LoadingDialog(this);
        // Rounds to two decimals, e.g. "12.345" gives 1234.5, Math.round gives 1235, and the
        // result is 12.35; the extra must hold a number string, since parseDouble throws on null
        // or bad text.
        allPrice = (double) Math.round(Double.parseDouble(getIntent().getStringExtra("allPrice")) * 100) / 100;

        String json = getIntent().getStringExtra("userChoiceList");
        //不隐藏
        if (getIntent().getBooleanExtra("suppicbc", false)) {
            payIcbcIv.setVisibility(View.VISIBLE);
        } else {//隐藏
            llIcbc.setVisibility(View.GONE);
        }
        gson = new Gson();
        // The userChoiceList extra must hold a JSON array of GoodsChooseBean, because the list's
        // size is read right away.
        userChoiceList = gson.fromJson(json, new TypeToken<List<GoodsChooseBean>>() {
        }.getType());
        goodsAdapter = new MyPayGoodsAdapter(this, userChoiceList);
        payGoodsLv.setAdapter(goodsAdapter);
        // The list starts collapsed, so the expand toggle appears only when there are more than
        // two items.
        if (userChoiceList.size() > 2) {
            payOpenAll.setVisibility(View.VISIBLE);
        } else {
            payOpenAll.setVisibility(View.GONE);
        }

        tvSubmitPay.setText("合计 ¥ " + allPrice);
        payPriceTvSmall.setText("¥" + allPrice);
        Glide.with(this).load(getIntent().getStringExtra("superImg")).error(R.mipmap.menu_class_default).into(superMarketImg);
        superMarketName.setText(getIntent().getStringExtra("superName"));
        merchantAddressTv.setText(getIntent().getStringExtra("merchantAddress"));
        merchantPhoneTv.setText(getIntent().getStringExtra("merchantPhone"));
        merchantTimeTv.setText("");

        // Cash amount in fen before any coins or fee, e.g. 12.35 gives 1235; the coin toggle and
        // degree 4 overwrite it.
        real_money = (int) Math.round(allPrice * 100);//金额换算为分

        degree = getIntent().getIntExtra("degree", 0);
        rate = getIntent().getDoubleExtra("rate", 0);
        wcoin = getIntent().getDoubleExtra("wcoin", 0);//工币
        // Any degree other than 1 to 4 leaves the layout as inflated and the amounts at their
        // defaults.
        switch (degree) {
            case 1:
                payFuwufei.setVisibility(View.GONE);
                payFuwuLayout.setVisibility(View.GONE);
                // Previews the coin discount: with allPrice 10 and wcoin 4, the text shows 6.0 to
                // pay and at most 4.0 coins.
                if (allPrice >= wcoin + 1.0d) {
                    payFuwufei.setText("折扣后实际付款￥" + (allPrice - wcoin));
                    payGongbiYue.setText("本次最多可支付" + wcoin + "个工币,剩余" + wcoin + "个工币");
                } else {
                    // Otherwise the cash part is at most one yuan, e.g. allPrice 3 shows "1.00",
                    // and the most coins usable is allPrice minus one, floored at zero (3 gives
                    // 2.0).
                    payFuwufei.setText("折扣后实际付款￥" + formatTwoDecimals(Math.min(allPrice, 1.0d)));
                    payGongbiYue.setText("本次最多可支付" + Math.max(allPrice - 1.0d, 0) + "个工币,剩余" + wcoin + "个工币");
                }
                payGongbiLayout.setVisibility(View.VISIBLE);
                break;
            // Same layout and texts as degree 1.
            case 2:
                payFuwufei.setVisibility(View.GONE);
                payFuwuLayout.setVisibility(View.GONE);
                if (allPrice >= wcoin + 1.0d) {
                    payFuwufei.setText("折扣后实际付款￥" + (allPrice - wcoin));
                    payGongbiYue.setText("本次最多可支付" + wcoin + "个工币,剩余" + wcoin + "个工币");
                } else {
                    payFuwufei.setText("折扣后实际付款￥" + formatTwoDecimals(Math.min(allPrice, 1.0d)));
                    payGongbiYue.setText("本次最多可支付" + Math.max(allPrice - 1.0d, 0) + "个工币,剩余" + wcoin + "个工币");
                }
                payGongbiLayout.setVisibility(View.VISIBLE);
                break;
            // Shows neither the fee nor the coin row, so the coin toggle can't be reached and the
            // order goes out at the full price.
            case 3:
                payFuwufei.setVisibility(View.GONE);
                payFuwuLayout.setVisibility(View.GONE);
                payGongbiLayout.setVisibility(View.GONE);
                break;
            // Adds a 3% service fee, e.g. allPrice 100 shows a fee of 3.00 and a total of 103.00;
            // the bank row and coin row are hidden.
            case 4:
                payFuwufei.setVisibility(View.VISIBLE);
                payFuwuLayout.setVisibility(View.VISIBLE);
                llIcbc.setVisibility(View.GONE);
                payFuwufei.setText("(+3%服务费)￥" + formatTwoDecimals(allPrice * 0.03) + "  实际支付" + formatTwoDecimals(allPrice * 1.03));
                payGongbiLayout.setVisibility(View.GONE);
                tvSubmitPay.setText("合计  ￥" + formatTwoDecimals(allPrice * 1.03));
                //换算为分
                String totalFenText = String.format("%.2f", Double.valueOf(formatTwoDecimals(allPrice * 1.03)) * 100);
                real_money = (Integer.valueOf(totalFenText.substring(0, totalFenText.length() - 3)));
                String feeFenText = String.format("%.2f", Double.valueOf(formatTwoDecimals(allPrice * 0.03)) * 100);
                // The fee goes through the same step, e.g. 3.00 gives "300.00" and then 300.
                fuwu_money = (Integer.valueOf(feeFenText.substring(0, feeFenText.length() - 3)));
                // The apply link opens ApplyActivity; nothing comes back from it to this screen.
                payShenqing.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(CommodityDetailsPayActivity.this, ApplyActivity.class);
                        startActivity(intent);
                    }
                });
                // Toggles the reduction panel, using the chakan field to remember whether it is
                // open.
                payChakan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (chakan) {
                            payUpdown.setBackgroundResource(R.mipmap.blue_up);
                            payJianmianLayout.setVisibility(View.GONE);
                            payChakan.setText("点击查看");
                            chakan = false;
                        } else {
                            payUpdown.setBackgroundResource(R.mipmap.blue_down);
                            payJianmianLayout.setVisibility(View.VISIBLE);
                            payChakan.setText("点击收起");
                            chakan = true;
                        }
                    }
                });
                break;
        }


    }

    /**
     * Expanded state of the reduction panel for degree 4; read and written only by the listener
     * set in initData.
     */
    boolean chakan = false;


    /**
     * 保留两位小数
     */
    public String formatTwoDecimals(double value) {
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(value);
    }

    @Override
    public void initEvent() {
        payGiveTv.setOnClickListener(this);
        payPersonallyTv.setOnClickListener(this);
        llIcbc.setOnClickListener(this);
        payTx.setOnClickListener(this);
        payAli.setOnClickListener(this);
        payPriceBt.setOnClickListener(this);
        payOpenAll.setOnClickListener(this);
        choiceAddressLl.setOnClickListener(this);
        payGongbiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a zero or negative balance the toggle is refused with a toast, and all
                // amounts stay as they are.
                if (wcoin > 0) {
                    if (isGongbiPay) {//取消使用工币
                        isGongbiPay = false;
                        payGongbi.setImageResource(R.mipmap.un_check);

                        // Turning coins off puts the bank row back according to suppicbc and
                        // resets cash to the full price with no coins; fuwu_money is left as it
                        // was.
                        if (getIntent().getBooleanExtra("suppicbc", false)) {
                            llIcbc.setVisibility(View.VISIBLE);
                        } else {
                            llIcbc.setVisibility(View.GONE);
                        }
                        payFuwufei.setVisibility(View.INVISIBLE);
                        tvSubmitPay.setText("合计  ￥" + allPrice);
                        real_money = (int) Math.round(allPrice * 100);
                        gongbi_money = 0;
                    } else {//使用工币
                        // Turning coins on hides the bank option and clears payType and all three
                        // check marks, so the user has to pick Alipay or WeChat again before
                        // paying.
                        isGongbiPay = true;
                        payGongbi.setImageResource(R.mipmap.selected);
                        llIcbc.setVisibility(View.GONE);
                        payFuwufei.setVisibility(View.VISIBLE);
                        payType = 0;
                        payIcbcIv.setImageResource(R.mipmap.un_check);
                        payTxIv.setImageResource(R.mipmap.un_check);
                        payAliIv.setImageResource(R.mipmap.un_check);
                        // While coins are in use, at least 1.00 is always paid in money. If the
                        // price covers the whole coin balance plus 1.00, every coin is spent:
                        // allPrice 10 and wcoin 4 give real_money 600 and gongbi_money 400.
                        // Otherwise cash is 100 fen, or the whole price if lower, and coins cover
                        // the rest: allPrice 3 and wcoin 5 give 100 and 200.
                        if (allPrice >= wcoin + 1.0d) {
                            real_money = (int) Math.round(100 * (allPrice - wcoin));
                            gongbi_money = (int) Math.round(wcoin * 100);
                            tvSubmitPay.setText("合计  ￥" + (allPrice - wcoin));
                        } else {
                            real_money = (int) Math.min(100, Math.round(allPrice * 100));
                            gongbi_money = (int) Math.round(allPrice * 100) - real_money;
                            tvSubmitPay.setText("合计  ￥" + formatTwoDecimals(real_money / 100.0d));
                        }
                    }
                } else {
                    Toast.makeText(CommodityDetailsPayActivity.this, "您的工币余额为0", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    @Override
    public void onClick(View v) {
        // Each payment row sets payType (1 Alipay, 2 WeChat, 3 bank) and marks only its own icon,
        // so exactly one method looks selected.
        switch (v.getId()) {
            case R.id.pay_tx://微信支付
                payType = 2;
                payIcbcIv.setImageResource(R.mipmap.unchecked);
                payTxIv.setImageResource(R.mipmap.selected);
                payAliIv.setImageResource(R.mipmap.unchecked);
                break;
            case R.id.pay_icbc://工商银行支付
                payType = 3;
                payIcbcIv.setImageResource(R.mipmap.selected);
                payTxIv.setImageResource(R.mipmap.unchecked);
                payAliIv.setImageResource(R.mipmap.unchecked);
                break;
            case R.id.pay_ali://阿里支付
                payType = 1;
                payIcbcIv.setImageResource(R.mipmap.unchecked);
                payTxIv.setImageResource(R.mipmap.unchecked);
                payAliIv.setImageResource(R.mipmap.selected);
                break;
            // Flips the adapter's expanded state and redraws the list; the label switches between
            // collapse and expand.
            case R.id.pay_open_all:
                if (!isOpen) {
                    isOpen = true;
                    goodsAdapter.isOpen(isOpen);
                    goodsAdapter.notifyDataSetChanged();
                    payOpenAll.setText("点击收起");
                } else {
                    isOpen = false;
                    goodsAdapter.isOpen(isOpen);
                    goodsAdapter.notifyDataSetChanged();
                    payOpenAll.setText("点击展开");
                }
                break;
            // Opens the address picker for this shop with request code 111; the chosen address
            // comes back in onActivityResult.
            case R.id.choice_address_ll://选择收货地址
                Intent intent = new Intent();
                intent.setClass(this, MyAddressActivity.class);
                intent.putExtra("shopid", getIntent().getStringExtra("superId"));
                intent.putExtra("type", "1");
                startActivityForResult(intent, 111);
                break;
            // Delivery can be selected only when the bespoke extra allowed it; otherwise a toast
            // explains, and dMode stays unchanged.
            case R.id.pay_give_tv://配送
                if (getIntent().getBooleanExtra("bespoke", false)) {
                    dMode = 0;
                    payGiveTv.setTextColor(ContextCompat.getColor(CommodityDetailsPayActivity.this, R.color.blue));
                    payGiveTv.setBackgroundResource(R.drawable.sp_w_cor_20_top);
                    payPersonallyTv.setTextColor(ContextCompat.getColor(CommodityDetailsPayActivity.this, R.color.white));
                    payPersonallyTv.setBackgroundResource(R.drawable.sp_blue_cor_20_top);
                    if (!isChoice) {
                        notChoiceAddress.setVisibility(View.VISIBLE);
                        completeChoiceAddress.setVisibility(View.GONE);
                    } else {
                        notChoiceAddress.setVisibility(View.GONE);
                        completeChoiceAddress.setVisibility(View.VISIBLE);
                    }
                    defaultChoiceAddress.setVisibility(View.GONE);
                    choiceAddressLl.setEnabled(true);
                } else {
                    Toast.makeText(this, "商品不支持配送", Toast.LENGTH_SHORT).show();
                }

                break;
            // Pickup needs no address, so the address row is disabled and shows the default panel.
            case R.id.pay_personally_tv://自提
                dMode = 1;
                payGiveTv.setTextColor(ContextCompat.getColor(CommodityDetailsPayActivity.this, R.color.white));
                payGiveTv.setBackgroundResource(R.drawable.sp_blue_cor_20_top);
                payPersonallyTv.setTextColor(ContextCompat.getColor(CommodityDetailsPayActivity.this, R.color.blue));
                payPersonallyTv.setBackgroundResource(R.drawable.sp_w_cor_20_top);
                defaultChoiceAddress.setVisibility(View.VISIBLE);
                notChoiceAddress.setVisibility(View.GONE);
                completeChoiceAddress.setVisibility(View.GONE);
                choiceAddressLl.setEnabled(false);
                break;
            // Checks run in order: an address only for delivery, then a payment method; each
            // failure shows a dialog and returns before any order is sent.
            case R.id.pay_price_bt:
                if (dMode == 0) {
                    if (!isChoice) {
                        new MessageDialog(CommodityDetailsPayActivity.this, "请选择收货地址", false).show();
                        return;
                    }
                }
                if (payType == 0) {
                    new MessageDialog(CommodityDetailsPayActivity.this, "请选择支付方式！", false).show();
                    return;
                }
                createOrder();
                break;

        }
    }

    private void createOrder() {
        // The loading dialog stays up until the server answers; both callbacks dismiss it.
        ld.show();
        PayParamBean pp = new PayParamBean();
        pp.setDec("工惠家-超市便利");
        pp.setOldorderid("0");
        pp.setPaytype(payType);
        pp.setSource("UNION");
        pp.setClassid("15");
        pp.setShopid(getIntent().getStringExtra("superId"));
        pp.setRemarks("");
        // Only delivery orders carry the address id; pickup sends an empty addrid.
        if (dMode == 0) {//按配送
            pp.setAddrid(addressId);
        } else {
            pp.setAddrid("");
        }
        PayParamBean.ProductsBean products = new PayParamBean.ProductsBean();

        // For degrees 1 to 3 the total is cash plus coins plus fee, e.g. allPrice 10 with 4 coins
        // gives 600 + 400 + 0 = 1000. For degree 4 the total is real_money alone, because it
        // already includes the fee: allPrice 100 gives a total of 10300 with a fee of 300. Other
        // degrees leave the amounts unset.
        switch (degree) {
            case 1:
                products.setReal(real_money);
                products.setWcoin(gongbi_money);
                products.setRate(fuwu_money);
                products.setTotal(real_money + gongbi_money + fuwu_money);
                break;
            case 2:
                products.setReal(real_money);
                products.setWcoin(gongbi_money);
                products.setRate(fuwu_money);
                products.setTotal(real_money + gongbi_money + fuwu_money);
                break;
            case 3:
                products.setReal(real_money);
                products.setWcoin(gongbi_money);
                products.setRate(fuwu_money);
                products.setTotal(real_money + gongbi_money + fuwu_money);
                break;
            case 4:
                products.setReal(real_money);
                products.setWcoin(gongbi_money);
                products.setRate(fuwu_money);
                products.setTotal(real_money);
                break;
        }

        List<PayParamBean.ProductsBean.ItemsBean> itemsBeansList = new ArrayList<>();
        // Each chosen item is sent with its price in fen, e.g. 2.5 gives 250, and its count. With
        // an empty list the items field is never set.
        if (userChoiceList.size() > 0) {
            PayParamBean.ProductsBean.ItemsBean itemsBean;
            for (int i = 0; i < userChoiceList.size(); i++) {
                itemsBean = new PayParamBean.ProductsBean.ItemsBean();
                itemsBean.setId(userChoiceList.get(i).getId());
                itemsBean.setPrice((int) Math.round(userChoiceList.get(i).getPrice() * 100));
                itemsBean.setQuantity(userChoiceList.get(i).getCount());
                itemsBeansList.add(itemsBean);
            }
            products.setItems(itemsBeansList);
        }
        pp.setProducts(products);

        // Posts the session id from shared preferences and the order serialized with Gson; the
        // reply is parsed as Response of OrderRespons.
        OkHttpManager.postAsyn(this, OkHttpManager.ip + "store/pay/pay.php", new OkHttpManager.ResultCallback<Response<OrderRespons>>() {
            @Override
            public void onError(Request request) {
                ld.dismiss();
            }

            @Override
            public void onResponse(Response<OrderRespons> response) {
                ld.dismiss();
                // Only code 0 starts a payment; any other code just closes the loading dialog.
                if (response.getCode() == 0) {
                    switch (payType) {
                        case 1:
                            AliPayUtils.getInstance().pay(CommodityDetailsPayActivity.this, response.getResult().getPaystr());
                            break;
                        case 2:
                            // 微信支付
                            AliPayUtils.getInstance().wxpay(CommodityDetailsPayActivity.this, response.getResult());
                            break;
                        case 3:
                            //工行支付
                            PayReq req = new PayReq();
                            req.setInterfaceName(response.getResult().getIcbcstr().getInterfaceName());
                            req.setInterfaceVersion(response.getResult().getIcbcstr().getInterfaceVersion());
                            req.setTranData(response.getResult().getIcbcstr().getTranData());
                            req.setMerSignMsg(response.getResult().getIcbcstr().getMerSignMsg());
                            req.setMerCert(response.getResult().getIcbcstr().getMerCert());
                            Constants.Start_B2C_IP = "https://mywap2.icbc.com.cn/ICBCWAPBank/servlet/ICBCWAPEBizServlet";
                            api.sendReq(CommodityDetailsPayActivity.this, req);
                            break;
                    }
                }
            }
        }, new OkHttpManager.Param("sid", SharedPreferencesUtil.getinstance(this).getString(SharedPreferencesUtil.SID)),
                new OkHttpManager.Param("order", new Gson().toJson(pp)));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 111 (the address picker) is handled, and only when it returns result code
        // 1111; other results leave the address state alone.
        switch (requestCode) {
            case 111:
                if (resultCode == 1111) {
                    isChoice = true;
                    addressId = data.getStringExtra("address_id");
                    payUserAddressTv.setText(data.getStringExtra("user_address"));
                    String phone = data.getStringExtra("user_phone");
                    // An 11-digit phone is split 3-4-4 for display, e.g. "12345678901" becomes
                    // "123 4567 8901"; other lengths are shown as they are.
                    StringBuilder builder = new StringBuilder(phone);
                    if (builder.length() == 11) {
                        builder.insert(3, " ");
                        builder.insert(8, " ");
                    }
                    payUserPhoneTv.setText(data.getStringExtra("user_name") + " " +
                            data.getStringExtra("user_sex") + " " +
                            builder);
                    // Shows the filled address panel in place of the prompt and the default panel.
                    if (isChoice) {
                        notChoiceAddress.setVisibility(View.GONE);
                        completeChoiceAddress.setVisibility(View.VISIBLE);
                        defaultChoiceAddress.setVisibility(View.GONE);
                    } else {
                        notChoiceAddress.setVisibility(View.VISIBLE);
                        completeChoiceAddress.setVisibility(View.GONE);
                        defaultChoiceAddress.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }
}
