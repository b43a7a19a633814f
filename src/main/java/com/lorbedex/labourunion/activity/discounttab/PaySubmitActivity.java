/*
 * Checkout screen for a shop order. It reads the shop, the chosen goods, the meal fee, the
 * discount degree and the coin balance from the launching Intent and shows the totals. The user
 * picks a diner count, immediate or booked dining, a payment channel and an optional coin offset.
 * getPayData derives allPrice and the cent amounts real_money, gongbi_money and fuwu_money, and it
 * reruns whenever the diner count changes; the handlers in initEvent adjust those fields.
 * createOrder packs them into a PayParamBean, posts it and hands the server reply to the chosen
 * payment helper or SDK, and getPayData uses views bound in initView, so binding must come first.
 */
package com.lorbedex.labourunion.activity.discounttab;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.lorbedex.labourunion.adapter.PaySubmitAdapter;
import com.lorbedex.labourunion.bean.GoodsChooseBean;
import com.lorbedex.labourunion.bean.OrderRespons;
import com.lorbedex.labourunion.bean.PayParamBean;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.utils.AliPayUtils;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.utils.PublicUtil;
import com.lorbedex.labourunion.utils.SharedPreferencesUtil;
import com.lorbedex.labourunion.view.CircleImageView;
import com.lorbedex.labourunion.view.LoadingDialog;
import com.lorbedex.labourunion.view.MessageDialog;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Request;

/**
 * Implements OnDateSetListener so the picker built in getTimerPickerSet reports the chosen dining
 * time back through onDateSet.
 */
public class PaySubmitActivity extends BaseActivity implements OnDateSetListener {

    /**
     * Rebuilt on each tap of the time field, so its minimum time is the moment of that tap.
     */
    TimePickerDialog mTimePickerDialog;
    private ImageView titleLeftButton;
    private TextView titleCenterText;
    private TextView tvSubmitPay;
    private LinearLayout llPayType;
    private ImageView ivIcbc;
    private ImageView ivTx;
    private ImageView ivAli;
    private LinearLayout llIcbc;
    private LinearLayout llTx;
    private LinearLayout llAli;
    private CircleImageView civ;
    private TextView tvName;
    private ListView lvGoods;
    private TextView tvTotal;
    private ImageView ivMinus;
    private ImageView ivAdd;
    private TextView tvPeopelNum;
    private EditText etNum;
    private TextView tvTime;
    private LinearLayout llImmediate;
    private LinearLayout llSubscribe;
    private ImageView ivImmediate;
    private ImageView ivSubscribe;
    private LinearLayout llConsumeType;
    private ScrollView sv;

    /**
     * Number of diners multiplied into the meal fee. The minus button stops at 1 and the plus
     * button has no upper limit; createOrder sends it as the number parameter through
     * tvPeopelNum's text.
     */
    private int peopleNum = 1;
    /**
     * Amount due in yuan before coins or service fee: the Intent's allPrice plus mealfee times
     * peopleNum, recomputed on every getPayData run.
     */
    private double allPrice;
    private String shopId;
    private LoadingDialog ld;
    private int payType = 0;//支付类型 0：未选择  1：支付宝  2：微信 3：工行
    private int consumeType = 0;//消费类型 0：未选择  1：立即消费  2：预约消费
    private String consumeTypeValue = null;//消费类型参数值

    private List<GoodsChooseBean> goodsBeanList;
    private PaySubmitAdapter paySubmitAdapter;

    private ICBCPAPIFactory factory;
    private ICBCAPI api;
    /**
     * Shows or hides the booking section; it defaults to true when the Intent lacks the extra.
     */
    private boolean isappointment;

    private LinearLayout yuyueLayout;
    private int real_money;//消费金额 单位分
    private int gongbi_money;//使用工币  单位分
    private int fuwu_money;//服务费 单位分
    /**
     * Degrees 1 and 2 enable the coin offset, 3 disables it, and 4 adds a 3% service fee and hides
     * the bank channel; other values take none of the getPayData branches.
     */
    private int degree;//折扣类型
    private TextView payFuwufei;//服务费文本
    private TextView payShenqing;//申请文本
    private TextView payChakan;//查看减免金额
    private ImageView payUpdown;//箭头
    private LinearLayout payJianmianLayout;//减免布局
    private TextView payGongbiYue;//工币余额文本
    private ImageView payGongbi;//工币抵用
    private LinearLayout payGongbiLayout;//工币布局
    private LinearLayout payFuwuLayout;//折扣+服务费布局
    /**
     * Coin balance on the same scale as allPrice; a balance of zero or less makes the coin toggle
     * show a toast instead.
     */
    private double wcoin;//工币余额
    private TextView seatCostSingle;//单人餐位费
    private TextView seatCostAll;//总餐位费
    private RelativeLayout canZhuoP;//餐位费布局
    private double rate;//折扣
    private TextView tvTotalAll;//总计

    /**
     * True while coins cover part of the price. getPayData forces it back to false, so any change
     * to the diner count drops the coin choice.
     */
    private boolean isGongbiPay = false;
    /**
     * Expanded state of the fee-waiver panel that payChakan toggles in degree 4.
     */
    boolean chakan = false;

    @Override
    public void initView() {
        // The layout must be inflated before the lookups below, or each findViewById would find
        // nothing to bind.
        setContentView(R.layout.activity_pay_submit);
        titleLeftButton = (ImageView) findViewById(R.id.title_left_button);
        titleCenterText = (TextView) findViewById(R.id.title_center_text);
        tvSubmitPay = (TextView) findViewById(R.id.tvSubmitPay);
        llPayType = (LinearLayout) findViewById(R.id.llPayType);
        ivIcbc = (ImageView) findViewById(R.id.ivIcbc);
        ivTx = (ImageView) findViewById(R.id.ivTx);
        ivAli = (ImageView) findViewById(R.id.ivAli);
        llIcbc = (LinearLayout) findViewById(R.id.llIcbc);
        llTx = (LinearLayout) findViewById(R.id.llTx);
        llAli = (LinearLayout) findViewById(R.id.llAli);
        civ = (CircleImageView) findViewById(R.id.civ);
        tvName = (TextView) findViewById(R.id.tvName);
        lvGoods = (ListView) findViewById(R.id.lvGoods);
        tvTotal = (TextView) findViewById(R.id.tvTotal);
        ivMinus = (ImageView) findViewById(R.id.ivMinus);
        ivAdd = (ImageView) findViewById(R.id.ivAdd);
        tvPeopelNum = (TextView) findViewById(R.id.tvPeopelNum);
        etNum = (EditText) findViewById(R.id.etNum);
        tvTime = (TextView) findViewById(R.id.tvTime);
        llImmediate = (LinearLayout) findViewById(R.id.llImmediate);
        llSubscribe = (LinearLayout) findViewById(R.id.llSubscribe);
        ivImmediate = (ImageView) findViewById(R.id.ivImmediate);
        ivSubscribe = (ImageView) findViewById(R.id.ivSubscribe);
        llConsumeType = (LinearLayout) findViewById(R.id.llConsumeType);
        sv = (ScrollView) findViewById(R.id.sv);
        yuyueLayout = (LinearLayout) findViewById(R.id.yuyue_layout);
        payFuwufei = (TextView) findViewById(R.id.pay_fuwufei);
        payChakan = (TextView) findViewById(R.id.pay_chakan);
        payUpdown = (ImageView) findViewById(R.id.pay_updown);
        payJianmianLayout = (LinearLayout) findViewById(R.id.pay_jianmian_layout);
        payShenqing = (TextView) findViewById(R.id.pay_shenqing);
        payGongbiLayout = (LinearLayout) findViewById(R.id.pay_gongbi_layout);
        payGongbiYue = (TextView) findViewById(R.id.pay_gongbi_yue);
        payGongbi = (ImageView) findViewById(R.id.pay_gongbi);
        payFuwuLayout = (LinearLayout) findViewById(R.id.pay_fuwu_layout);
        seatCostSingle = (TextView) findViewById(R.id.seat_cost_single);
        seatCostAll = (TextView) findViewById(R.id.seat_cost_all);
        canZhuoP = (RelativeLayout) findViewById(R.id.can_zhuo_p);
        tvTotalAll = (TextView) findViewById(R.id.tvTotal_all);
    }

    @Override
    public void initTitle() {
        // The back arrow only closes the screen, so no order is created.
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
        // The dialog is created here, before getPayData, so that createOrder can show it later.
        ld = new LoadingDialog(this);
        getPayData();
    }

    /**
     * Builds a fresh picker on each call. Its minimum and starting times are both the current
     * time, so a past dining time cannot be chosen, and the wheels are not cyclic.
     */
    private void getTimerPickerSet() {
        mTimePickerDialog = new TimePickerDialog.Builder()
                .setCallBack(this)
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("就餐时间")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setHourText("点")
                .setMinuteText("分")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis())
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(getResources().getColor(R.color.blue))
                .setType(Type.ALL)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.blue))
                .setWheelItemTextSize(12)
                .build();
    }

    /**
     * Recomputes every shown amount from the Intent extras and the current peopleNum. It first
     * drops any coin offset (flag, cents and checkbox icon) because the amounts it derives would
     * no longer match it. payType is kept as it was.
     */
    private void getPayData() {
        goodsBeanList = new ArrayList<>();
        isGongbiPay = false;
        gongbi_money = 0;
        payGongbi.setImageResource(R.mipmap.un_check);
        if (getIntent() != null) {
            double mealfee = getIntent().getDoubleExtra("mealfee", 0);
            // The single-seat line takes the count from tvPeopelNum's text while the total uses
            // peopleNum. The minus and plus handlers update the text before calling here, so the
            // two agree.
            seatCostSingle.setText("餐位费￥" + mealfee + "*" + tvPeopelNum.getText().toString());
            seatCostAll.setText("￥" + getIntent().getDoubleExtra("mealfee", 0) * peopleNum);
            // A meal fee of exactly zero hides the seat-fee row.
            if (mealfee == 0) {
                canZhuoP.setVisibility(View.GONE);
            } else {
                canZhuoP.setVisibility(View.VISIBLE);
            }
            Glide.with(this)
                    .load(getIntent().getStringExtra("shopImage"))
                    .into(civ);
            tvName.setText(getIntent().getStringExtra("shopName"));
            // Example: allPrice extra 50, mealfee 5 and 2 diners give 60.0.
            allPrice = getIntent().getDoubleExtra("allPrice", 0) + mealfee * peopleNum;
            shopId = getIntent().getStringExtra("shopId");
            isappointment = getIntent().getBooleanExtra("isappointment", true);
            // The bank channel starts visible only when suppicbc is true. Degree 4 and selecting
            // coins hide it again afterwards.
            if (getIntent().getBooleanExtra("suppicbc", false)) {
                llIcbc.setVisibility(View.VISIBLE);
            } else {
                llIcbc.setVisibility(View.GONE);
            }
            String chooseJson = getIntent().getStringExtra("chooseJson");
            // The parsed list feeds both the adapter and the items that createOrder sends.
            goodsBeanList = new Gson().fromJson(chooseJson, new TypeToken<List<GoodsChooseBean>>() {
            }.getType());
            // This line shows the goods subtotal alone, without the meal fee that allPrice
            // carries.
            tvTotal.setText("共" + goodsBeanList.size() + "件商品  合计" + formatTwoDecimals(getIntent().getDoubleExtra("allPrice", 0)) + "元");
            tvSubmitPay.setText("确认付款   ￥" + formatTwoDecimals(allPrice));
            // Cents by string cut: %.2f of allPrice*100 rounds to hundredths, then the last three
            // characters (separator and two digits) are removed, leaving the whole-cent part.
            // Example: 12.345 yuan formats as "1234.50" and gives real_money 1234.
            final String format = String.format("%.2f", allPrice * 100);
            real_money = Integer.valueOf(format.substring(0, format.length() - 3));
            degree = getIntent().getIntExtra("degree", 0);
            rate = getIntent().getDoubleExtra("rate", 0);
            wcoin = getIntent().getDoubleExtra("wcoin", 0);
            double discountTab = allPrice;
            tvTotalAll.setText("合计￥" + formatTwoDecimals(discountTab));
            // Only degrees 1 to 4 change these sections; any other degree leaves their visibility
            // and texts as they were.
            switch (degree) {
                // Degrees 1 and 2 run identical steps. The coin section appears, and the hidden
                // payFuwufei text is preset with the cash left after coins, keeping up to 1 yuan
                // in cash. Example: allPrice 80 with wcoin 25 gives 55.00; allPrice 0.6 with wcoin
                // 5 gives 0.60 and a coin limit of 0.00.
                case 1:
                    payFuwufei.setVisibility(View.GONE);
                    payFuwuLayout.setVisibility(View.GONE);
                    if (allPrice >= wcoin + 1) {
                        payFuwufei.setText("折扣后实际付款￥" + formatTwoDecimals(allPrice - wcoin));
                        payGongbiYue.setText("本次最多可支付" + wcoin + "个工币,剩余" + wcoin + "个工币");
                    } else {
                        payFuwufei.setText("折扣后实际付款￥" + formatTwoDecimals(Math.min(allPrice, 1)));
                        payGongbiYue.setText("本次最多可支付" + formatTwoDecimals(Math.max(allPrice - 1, 0)) + "个工币,剩余" + wcoin + "个工币");
                    }
                    payGongbiLayout.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    payFuwufei.setVisibility(View.GONE);
                    payFuwuLayout.setVisibility(View.GONE);
                    if (allPrice >= wcoin + 1) {
                        payFuwufei.setText("折扣后实际付款￥" + formatTwoDecimals(allPrice - wcoin));
                        payGongbiYue.setText("本次最多可支付" + wcoin + "个工币,剩余" + wcoin + "个工币");
                    } else {
                        payFuwufei.setText("折扣后实际付款￥" + formatTwoDecimals(Math.min(allPrice, 1)));
                        payGongbiYue.setText("本次最多可支付" + formatTwoDecimals(Math.max(allPrice - 1, 0)) + "个工币,剩余" + wcoin + "个工币");
                    }
                    payGongbiLayout.setVisibility(View.VISIBLE);
                    break;
                // Degree 3 hides both the fee and the coin sections, so the order goes out at
                // allPrice with no coins.
                case 3:
                    payFuwufei.setVisibility(View.GONE);
                    payFuwuLayout.setVisibility(View.GONE);
                    payGongbiLayout.setVisibility(View.GONE);
                    break;
                // Degree 4 adds 3% on top of allPrice and disables the bank channel and coins.
                // Each amount is rounded to two decimals and then cut to cents as above. Example:
                // allPrice 100 gives a 3.00 fee and 103.00 due, so real_money is 10300 and
                // fuwu_money is 300; real_money here already includes the fee.
                case 4:
                    payFuwufei.setVisibility(View.VISIBLE);
                    payFuwuLayout.setVisibility(View.VISIBLE);
                    llIcbc.setVisibility(View.GONE);
                    payFuwufei.setText("(+3%服务费)￥" + formatTwoDecimals((allPrice * 0.03)) + "  实际支付" + formatTwoDecimals((allPrice * 1.03)));
                    payGongbiLayout.setVisibility(View.GONE);
                    tvSubmitPay.setText("确认付款   ￥" + formatTwoDecimals(allPrice * 1.03));
                    final String money = String.format("%.2f", Double.valueOf(formatTwoDecimals(allPrice * 1.03)) * 100);
                    real_money = Integer.valueOf(money.substring(0, money.length() - 3));
                    final String feeFenText = String.format("%.2f", Double.valueOf(formatTwoDecimals(allPrice * 0.03)) * 100);
                    fuwu_money = Integer.valueOf(feeFenText.substring(0, feeFenText.length() - 3));
                    // Opens ApplyActivity without expecting a result, so nothing on this screen
                    // changes when it returns.
                    payShenqing.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(PaySubmitActivity.this,ApplyActivity.class);
                            startActivity(intent);
                        }
                    });
                    // Each tap flips chakan, and the arrow image, panel visibility and link text
                    // change together with it. Rerunning getPayData replaces this listener rather
                    // than adding another.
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
        // INVISIBLE rather than GONE keeps the booking row's space in the layout when booking is
        // off.
        if (isappointment) {
            yuyueLayout.setVisibility(View.VISIBLE);
        } else {
            yuyueLayout.setVisibility(View.INVISIBLE);
        }
        // A new adapter is built on each run, and the list's height is then fixed to fit all of
        // its rows.
        paySubmitAdapter = new PaySubmitAdapter(this, goodsBeanList);
        lvGoods.setAdapter(paySubmitAdapter);
        setListViewHeightBasedOnChildren(lvGoods);
    }

    /**
     * The pattern #0.00 always gives two decimals and a leading zero, so 0.5 becomes "0.50".
     * DecimalFormat rounds half-even by default, so 0.125 becomes "0.12".
     */
    public String formatTwoDecimals(double money) {
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(money);
    }

    @Override
    public void initEvent() {
        // The coin toggle is reachable only in degrees 1 and 2, where its section is visible.
        // Turning coins on clears the chosen payment channel and hides the bank channel, so the
        // user must pick again. Turning them off restores the bank channel according to suppicbc
        // and charges allPrice in full.
        payGongbiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wcoin > 0) {
                    if (isGongbiPay) {
                        isGongbiPay = false;
                        payGongbi.setImageResource(R.mipmap.un_check);
                        if (getIntent().getBooleanExtra("suppicbc", false)) {
                            llIcbc.setVisibility(View.VISIBLE);
                        } else {
                            llIcbc.setVisibility(View.GONE);
                        }
                        payFuwufei.setVisibility(View.INVISIBLE);
                        tvSubmitPay.setText("确认付款    ￥" + allPrice);
                        // These cents come from Math.round, unlike the string cut in getPayData;
                        // 19.99 gives 1999.
                        real_money = (int) Math.round(allPrice * 100);
                        gongbi_money = 0;
                    } else {
                        isGongbiPay = true;
                        payGongbi.setImageResource(R.mipmap.selected);
                        llIcbc.setVisibility(View.GONE);
                        payFuwufei.setVisibility(View.VISIBLE);
                        payType = 0;
                        ivTx.setImageResource(R.mipmap.un_check);
                        ivAli.setImageResource(R.mipmap.un_check);
                        ivIcbc.setImageResource(R.mipmap.un_check);
                        // This keeps the same 1-yuan cash floor as the summary text. For example,
                        // allPrice 50 with wcoin 10 gives real_money 4000 and gongbi_money 1000,
                        // while allPrice 20 with wcoin 30 gives real_money 100 and gongbi_money
                        // 1900; a price below 1.00 is paid wholly in cash.
                        if (allPrice >= wcoin + 1) {
                            real_money = (int) Math.round((allPrice - wcoin) * 100);
                            gongbi_money = (int) Math.round(wcoin * 100);
                            tvSubmitPay.setText("确认付款    ￥" + (allPrice - wcoin));
                        } else {
                            real_money = (int) Math.min(100, Math.round(allPrice * 100));
                            gongbi_money = (int) Math.round(allPrice * 100) - real_money;
                            // real_money is at most 100 cents in this branch, so the button shows
                            // at most 1.00.
                            tvSubmitPay.setText("确认付款    ￥" + formatTwoDecimals(real_money / 100.0d));
                        }
                    }
                } else {
                    Toast.makeText(PaySubmitActivity.this, "您的工币余额为0", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The checks run in order: consumption type, then table number or dining time, then
        // payment channel. The first gap stops with a dialog, and createOrder runs only when all
        // checks pass.
        tvSubmitPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (consumeType == 0) {
                    new MessageDialog(PaySubmitActivity.this, "请选择消费类型！", false).show();
                    // Scrolls to the consumption-type block so the missing choice is in view.
                    sv.smoothScrollTo(0, llConsumeType.getTop());
                    return;
                }
                if (consumeType == 1) {
                    if (PublicUtil.isNullOrEmpty(etNum.getText().toString())) {
                        new MessageDialog(PaySubmitActivity.this, "请输入就餐桌号！", false).show();
                        return;
                    }
                }
                if (consumeType == 2) {
                    if (PublicUtil.isNullOrEmpty(tvTime.getText().toString())) {
                        new MessageDialog(PaySubmitActivity.this, "请选择就餐时间！", false).show();
                        return;
                    }
                }
                if (payType == 0) {
                    new MessageDialog(PaySubmitActivity.this, "请选择支付方式！", false).show();
                    return;
                }
                createOrder();
            }
        });
        // Each channel row sets payType (2 here, 1 and 3 below), selects its own icon and clears
        // the other two.
        llTx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 2;
                ivTx.setImageResource(R.mipmap.selected);
                ivAli.setImageResource(R.mipmap.un_check);
                ivIcbc.setImageResource(R.mipmap.un_check);
            }
        });
        llAli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 1;
                ivAli.setImageResource(R.mipmap.selected);
                ivTx.setImageResource(R.mipmap.un_check);
                ivIcbc.setImageResource(R.mipmap.un_check);

            }
        });
        llIcbc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 3;
                ivIcbc.setImageResource(R.mipmap.selected);
                ivTx.setImageResource(R.mipmap.un_check);
                ivAli.setImageResource(R.mipmap.un_check);
            }
        });
        // Immediate dining clears any booked time and shows the table-number cursor again; submit
        // then requires etNum to be filled.
        llImmediate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                consumeType = 1;
                ivImmediate.setImageResource(R.mipmap.check);
                ivSubscribe.setImageResource(R.mipmap.un_check);
                tvTime.setText("");
                etNum.setCursorVisible(true);
            }
        });
        // Booking empties the table number and hides its cursor; submit then requires tvTime to be
        // filled.
        llSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                consumeType = 2;
                ivImmediate.setImageResource(R.mipmap.un_check);
                ivSubscribe.setImageResource(R.mipmap.check);
                etNum.setText("");
                etNum.setCursorVisible(false);
            }
        });
        // The count cannot fall below 1. The text is updated before getPayData, which reads it for
        // the seat line, rebuilds allPrice and clears any coin choice.
        ivMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (peopleNum > 1) {
                    peopleNum -= 1;
                }
                tvPeopelNum.setText(String.valueOf(peopleNum));
                seatCostSingle.setText("餐位费￥" + getIntent().getDoubleExtra("mealfee", 0) + "*" + tvPeopelNum.getText().toString());
                seatCostAll.setText("￥" + getIntent().getDoubleExtra("mealfee", 0) * peopleNum);
                getPayData();
            }
        });
        // There is no upper bound. Each step adds one more meal fee to allPrice through
        // getPayData.
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                peopleNum += 1;
                tvPeopelNum.setText(String.valueOf(peopleNum));
                seatCostSingle.setText("餐位费￥" + getIntent().getDoubleExtra("mealfee", 0) + "*" + tvPeopelNum.getText().toString());
                seatCostAll.setText("￥" + getIntent().getDoubleExtra("mealfee", 0) * peopleNum);
                getPayData();
            }
        });
        tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When PublicUtil reports a double click, no picker is built, so a quick double
                // tap does not open two.
                if (!PublicUtil.isDoubleClick()) {
                    getTimerPickerSet();
                    mTimePickerDialog.show(getSupportFragmentManager(), "all");
                }
            }
        });
    }

    /**
     * Shows the loading dialog, builds the order and posts it; the error and the response
     * callbacks both dismiss the dialog. consumeTypeValue holds the table number for immediate
     * dining. For a booking it holds the picked yyyy-MM-dd HH:mm text with ":00" appended, which
     * adds a seconds field.
     */
    private void createOrder() {
        ld.show();
        switch (consumeType) {
            case 1:
                consumeTypeValue = etNum.getText().toString();
                break;
            case 2:
                consumeTypeValue = tvTime.getText().toString() + ":00";
                break;
        }
        // The description, old order id "0", source, class id and empty remarks are fixed; paytype
        // and shopid come from the screen state.
        PayParamBean payParamBean = new PayParamBean();
        payParamBean.setDec("工惠家-餐饮美食");
        payParamBean.setOldorderid("0");
        payParamBean.setPaytype(payType);
        payParamBean.setSource("UNION");
        payParamBean.setClassid("1");
        payParamBean.setShopid(shopId);
        payParamBean.setRemarks("");
        PayParamBean.ProductsBean productsBean = new PayParamBean.ProductsBean();
        // Amounts are sent in cents. For degrees 1 to 3 the total is real plus coins plus fee;
        // fuwu_money is only assigned in degree 4, so it stays 0 there. Degree 4 sends real_money
        // alone as the total because it already includes the fee. The meal fee goes as a double in
        // cents: 2 diners at 5.5 give 1100.0. Any other degree leaves productsBean without
        // amounts.
        switch (degree) {
            case 1:
                productsBean.setReal(real_money);
                productsBean.setWcoin(gongbi_money);
                productsBean.setRate(fuwu_money);
                productsBean.setTotal(real_money + gongbi_money + fuwu_money);
                productsBean.setMealfee(peopleNum * getIntent().getDoubleExtra("mealfee", 0) * 100);
                break;
            case 2:
                productsBean.setReal(real_money);
                productsBean.setWcoin(gongbi_money);
                productsBean.setRate(fuwu_money);
                productsBean.setTotal(real_money + gongbi_money + fuwu_money);
                productsBean.setMealfee(peopleNum * getIntent().getDoubleExtra("mealfee", 0) * 100);
                break;
            case 3:
                productsBean.setReal(real_money);
                productsBean.setWcoin(gongbi_money);
                productsBean.setRate(fuwu_money);
                productsBean.setTotal(real_money + gongbi_money + fuwu_money);
                productsBean.setMealfee(peopleNum * getIntent().getDoubleExtra("mealfee", 0) * 100);
                break;
            case 4:
                productsBean.setReal(real_money);
                productsBean.setWcoin(gongbi_money);
                productsBean.setRate(fuwu_money);
                productsBean.setTotal(real_money);
                productsBean.setMealfee(peopleNum * getIntent().getDoubleExtra("mealfee", 0) * 100);
                break;
        }
        List<PayParamBean.ProductsBean.ItemsBean> itemsBeanList = new ArrayList<>();
        // With an empty goods list the products are sent without an items list.
        if (goodsBeanList.size() > 0) {
            for (int i = 0; i < goodsBeanList.size(); i++) {
                PayParamBean.ProductsBean.ItemsBean itemsBean = new PayParamBean.ProductsBean.ItemsBean();
                itemsBean.setId(goodsBeanList.get(i).getId());
                // The unit price is converted to cents, rounded to the nearest cent.
                itemsBean.setPrice((int) Math.round(goodsBeanList.get(i).getPrice() * 100));
                itemsBean.setQuantity(goodsBeanList.get(i).getCount());
                itemsBeanList.add(itemsBean);
            }
            productsBean.setItems(itemsBeanList);
        }
        payParamBean.setProducts(productsBean);
        // The request goes out asynchronously to OkHttpManager.ip plus the pay path. Its
        // parameters carry the session id from SharedPreferences, the order as JSON, the
        // consumption type, its value and the diner count.
        OkHttpManager.getAsyn(this, OkHttpManager.ip + "store/pay/pay.php", new OkHttpManager.ResultCallback<Response<OrderRespons>>() {
            @Override
            public void onError(Request request) {
                ld.dismiss();
            }

            @Override
            public void onResponse(Response<OrderRespons> response) {
                ld.dismiss();
                // Code 0 means the order was created, and the reply is routed by payType. Any
                // other code only dismisses the dialog.
                if (response.getCode() == 0) {
                    if (payType == 1) {
                        // Channel 1 passes the reply's paystr to AliPayUtils.pay.
                        AliPayUtils.getInstance().pay(PaySubmitActivity.this, response.getResult().getPaystr());
                    } else if (payType == 3) {
                        // Bank channel: five request fields are copied from the reply's icbcstr
                        // and the SDK's two endpoint constants are set. An API is then created,
                        // given the request and released, in that order.
                        PayReq req = new PayReq();
                        req.setInterfaceName(response.getResult().getIcbcstr().getInterfaceName());
                        req.setInterfaceVersion(response.getResult().getIcbcstr().getInterfaceVersion());
                        req.setTranData(response.getResult().getIcbcstr().getTranData());
                        req.setMerSignMsg(response.getResult().getIcbcstr().getMerSignMsg());
                        req.setMerCert(response.getResult().getIcbcstr().getMerCert());
                        Constants.PAY_LIST_IP = "https://b2c.icbc.com.cn";
                        Constants.Start_B2C_IP = "https://mywap2.icbc.com.cn";
                        factory = new ICBCPAPIFactory();
                        api = factory.createICBCAPI(PaySubmitActivity.this);
                        api.sendReq(PaySubmitActivity.this, req);
                        factory.releaseICBCAPI(PaySubmitActivity.this);
                    } else if (payType == 2) {
                        // Channel 2 hands the whole result object to wxpay.
                        AliPayUtils.getInstance().wxpay(PaySubmitActivity.this, response.getResult());
                    }
                }
            }
        }, new OkHttpManager.Param("sid", SharedPreferencesUtil.getinstance(PaySubmitActivity.this).getString(SharedPreferencesUtil.SID)),
                new OkHttpManager.Param("order", new Gson().toJson(payParamBean)),
                new OkHttpManager.Param("type", String.valueOf(consumeType)),
                new OkHttpManager.Param("value", consumeTypeValue),
                new OkHttpManager.Param("number", tvPeopelNum.getText().toString()));

    }

    // 根据所有子项的高度设置ListView的高度
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // A null list or a null adapter leaves the layout untouched.
        if (listView == null) return;

        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {

            return;
        }

        // Each row is built without a recycled view and measured with 0,0 specs, which are
        // MeasureSpec UNSPECIFIED with size 0, so it reports its natural height. The heights are
        // summed and one divider height is added between each pair of rows. Example: 3 rows of 40
        // with dividers of 1 give 122.
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Minute-level pattern used by getDateToString; createOrder appends ":00" for the seconds.
     */
    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");


    /**
     * The picked time is shown as yyyy-MM-dd HH:mm. The text field gets the same string cut just
     * after its last colon, which drops the minutes, with the current second appended and padded
     * to two digits, so second 7 gives "07".
     */
    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        text = getDateToString(millseconds);
        text = text.substring(0, text.lastIndexOf(":") + 1);
        if (Calendar.getInstance().get(Calendar.SECOND) < 10) {
            text += "0" + Calendar.getInstance().get(Calendar.SECOND);
        } else {
            text += Calendar.getInstance().get(Calendar.SECOND);
        }
        tvTime.setText(getDateToString(millseconds));
    }

    private String text;

    /**
     * Formats in the device's default time zone, since sf sets no time zone of its own.
     */
    public String getDateToString(long milSeconds) {
        Date date = new Date(milSeconds);
        return sf.format(date);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
