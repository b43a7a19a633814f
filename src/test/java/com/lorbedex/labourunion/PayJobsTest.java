/*
 * Walks the payment and order screens through Robolectric. Each pay form is built with the extras
 * its caller would send and a payment route is chosen. The test then follows what the form starts
 * (the bank result handler, the success screen or an Alipay intent) and reads the orders the
 * server stored. signIn() discards the screens login started so that later peeks see only the
 * form's own, and orderTab() with rowOf() reach a single row on one of MyOrdersActivity's tabs,
 * from which the detail leads on to refunds and rating.
 */
package com.lorbedex.labourunion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.icbc.paysdk.ICBCAPI;
import com.lorbedex.labourunion.activity.discounttab.CommodityDetailsPayActivity;
import com.lorbedex.labourunion.activity.discounttab.HotelPaySubmitActivity;
import com.lorbedex.labourunion.activity.discounttab.OrderDetailActivity;
import com.lorbedex.labourunion.activity.discounttab.PaySubmitActivity;
import com.lorbedex.labourunion.activity.discounttab.PaySuccessActivity;
import com.lorbedex.labourunion.activity.discounttab.RefundsStatusActivity;
import com.lorbedex.labourunion.activity.discounttab.SportsPaySubmitActivity;
import com.lorbedex.labourunion.activity.discounttab.UserRatingActivity;
import com.lorbedex.labourunion.activity.icbcPay.PayResultHandler;
import com.lorbedex.labourunion.activity.metab.MyOrdersActivity;
import com.lorbedex.labourunion.bean.MyOrderBean;
import com.lorbedex.labourunion.utils.SharedPreferencesUtil;
import com.lorbedex.labourunion.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Paying (restaurant, hotel, sports, supermarket; bank, Alipay and WeChat answers) and
 * the orders (list, detail with refund, refund progress, rating), against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {

    /**
     * Every order here belongs to this member, and the restaurant test checks the stored order's
     * phone against it.
     */
    private static final String PHONE = "13900008801";

    /** The extras NearbyMerchantsDetailNewActivity sends for one cold noodle dish of 36 yuan. */
    private static Intent restaurantOrder() {
        // Two dishes at 18.0 give allPrice 36.0, which the form shows as 确认付款   ￥36.00.
        return new Intent().putExtra("shopId", "701").putExtra("shopName", "延吉烤肉城").putExtra("shopImage", "")
                .putExtra("chooseJson", "[{\"id\":7013,\"goodName\":\"冷面\",\"price\":18.0,\"count\":2}]")
                .putExtra("allPrice", 36.0).putExtra("isappointment", true).putExtra("suppicbc", true)
                .putExtra("degree", 3).putExtra("rate", 0.0).putExtra("wcoin", 0.0).putExtra("mealfee", 0.0);
    }

    /** The extras CommodityDetailsActivity sends for the goods chosen at store 731. */
    private static Intent supermarketOrder(String chosen, String allPrice) {
        // chosen is the goods list as JSON, and allPrice is passed as a string here, unlike the
        // restaurant's double.
        return new Intent().putExtra("userChoiceList", chosen)
                .putExtra("allPrice", allPrice).putExtra("merchantPhone", "0433-2512345").putExtra("merchantAddress", "延吉市光明街")
                .putExtra("superId", "731").putExtra("superName", "东市场便利店").putExtra("superImg", "")
                .putExtra("suppicbc", false).putExtra("degree", 3).putExtra("bespoke", false);
    }

    /** The extras HotelGoodsDetailsActivity (and SportsGoodsDetailsActivity) send. */
    private static Intent roomOrder(String name, int shopId) {
        // One unit at 128.0. The hotel test adds a second unit and expects 256.00, and the sports
        // test pays 5 of the 128 in coins.
        return new Intent().putExtra("totalprice", 128.0).putExtra("roomname", name).putExtra("id", 5)
                .putExtra("shopid", shopId).putExtra("suppicbc", true).putExtra("degree", 3)
                .putExtra("rate", 0.0).putExtra("wcoin", 0.0);
    }

    private static JsonObject lastOrderOf(String field, String value) {
        // found is overwritten on each match, so the last match in table order is returned.
        // Records without the field are skipped, and null comes back if none matches.
        JsonObject found = null;
        for (JsonElement e : Screens.server().table("payOrders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && value.equals(o.get(field).getAsString())) {
                found = o;
            }
        }
        return found;
    }

    /** The newest order of one store category (classid): 1 food, 3 hotel, 10 sports, 15 supermarket. */
    private static JsonObject lastOrderOfClass(String classid) {
        // The class id sits inside each record's nested order object. Records without that object
        // are skipped, and the last match is kept.
        JsonObject found = null;
        for (JsonElement e : Screens.server().table("payOrders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("order") && classid.equals(o.getAsJsonObject("order").get("classid").getAsString())) {
                found = o;
            }
        }
        return found;
    }

    /** Signs the test's member in and forgets the screens that login opened. */
    private static void signIn() {
        Screens.signIn(PHONE);
        // The condition already holds, so this wait returns at once.
        Screens.waitUntil(() -> true);
        // getNextStartedActivity removes each intent it returns, so the empty loop drains every
        // screen the sign-in started.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the login's own screens
        }
    }

    private static List<String> dialogTexts() {
        // Reads the newest dialog's texts, which means a dialog must already exist.
        return Screens.texts(Screens.latestDialog().getWindow().getDecorView());
    }

    /** The list of one tab of the order screen, once the server has answered. */
    private static ListView orderTab(MyOrdersActivity orders, int tab) {
        // The pager moves without smooth scrolling, and the wait after it lets the tab's fragment
        // get a view.
        ViewPager pager = orders.findViewById(R.id.orderVp);
        pager.setCurrentItem(tab, false);
        Screens.waitUntil(() -> true);
        View page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(tab).getView();
        ListView list = page.findViewById(R.id.lvRoot);
        // The adapter is set once the server has answered, so the list is returned only after
        // that.
        Screens.waitUntil(() -> list.getAdapter() != null);
        return list;
    }

    private static View rowOf(ListView list, String orderid) {
        // Rows are made with getView and no recycled view, so an order can be found and clicked
        // even when its row is off screen. An order that is not there raises an AssertionError
        // that names it.
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (orderid.equals(((MyOrderBean) adapter.getItem(i)).getOrderid())) {
                return adapter.getView(i, null, list);
            }
        }
        throw new AssertionError("no order " + orderid);
    }

    @Test
    public void restaurantOrderPaidByBankShowsSuccessAndTheOrderList() {
        signIn();
        PaySubmitActivity pay = Robolectric.buildActivity(PaySubmitActivity.class, restaurantOrder()).setup().get();
        assertTrue(Screens.texts(pay).contains("确认付款   ￥36.00"));
        // llImmediate picks eating now, which needs a table number in etNum. The value A8 later
        // finds the stored order through its value field.
        pay.findViewById(R.id.llImmediate).performClick();
        ((EditText) pay.findViewById(R.id.etNum)).setText("A8");
        pay.findViewById(R.id.llIcbc).performClick();
        // Makes the bank SDK treat the next request as paid. The hotel test leaves this call out
        // and gets a failed payment.
        ICBCAPI.payNextRequestForTest();
        pay.findViewById(R.id.tvSubmitPay).performClick();
        Screens.waitUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);

        // The form hands over to PayResultHandler, which goes on to PaySuccessActivity on a paid
        // answer.
        PayResultHandler bank = Screens.follow(pay, PayResultHandler.class);
        PaySuccessActivity success = Screens.follow(bank, PaySuccessActivity.class);
        assertTrue(Screens.texts(success).contains("付款成功"));
        JsonObject saved = lastOrderOf("value", "A8");
        assertEquals(PHONE, saved.get("phone").getAsString());
        // The bank told the shop's server, so the order is paid and listed.
        assertTrue(saved.get("paid").getAsBoolean());

        success.findViewById(R.id.tvCheckOrder).performClick();
        MyOrdersActivity orders = Screens.follow(success, MyOrdersActivity.class);
        // The row is found on tab 0 by the stored orderid, and it shows the shop and the 36.00
        // total.
        List<String> row = Screens.texts(rowOf(orderTab(orders, 0), saved.get("orderid").getAsString()));
        assertTrue(row.toString(), row.contains("延吉烤肉城") && row.contains("合计：¥36.00"));
        // The order keeps the goods chosen and the shop's address to fetch them from.
        rowOf(orderTab(orders, 0), saved.get("orderid").getAsString()).performClick();
        OrderDetailActivity detail = Screens.follow(orders, OrderDetailActivity.class);
        // Waiting on ordercode means the detail has loaded before the goods, quantity, unit price
        // and pickup address are checked.
        Screens.waitUntil(() -> Screens.texts(detail).contains(saved.get("ordercode").getAsString()));
        assertTrue(Screens.texts(detail).toString(), Screens.texts(detail).containsAll(
                List.of("冷面", "x2", "￥18.00", "自提地址", "延吉市光明街18号")));
    }

    @Test
    public void hotelBankPaymentNotMadeShowsFailure() {
        signIn();
        HotelPaySubmitActivity pay = Robolectric.buildActivity(HotelPaySubmitActivity.class, roomOrder("豪华间", 711)).setup().get();
        assertTrue(Screens.texts(pay).contains("豪华间"));
        // ivAdd raises the count to two, so the stored total is 2 × 128 = 256.00.
        pay.findViewById(R.id.ivAdd).performClick();
        pay.findViewById(R.id.llIcbc).performClick();
        pay.findViewById(R.id.tvSubmitPay).performClick();
        Screens.waitUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);

        // Without the bank test call, the handler toasts 支付失败, finishes and starts no further
        // screen. The order is still stored, but as unpaid.
        PayResultHandler bank = Screens.follow(pay, PayResultHandler.class);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(bank.isFinishing());
        assertNull(shadowOf(bank).getNextStartedActivity());
        // Class 3 is the hotel category.
        JsonObject saved = lastOrderOfClass("3");
        assertEquals("256.00", saved.get("total").getAsString());
        assertEquals("布尔哈通酒店", saved.get("shopname").getAsString());
        assertFalse(saved.get("paid").getAsBoolean());
    }

    @Test
    public void sportsOrderHandsTheOrderStringToAlipay() {
        signIn();
        // a member of degree 2 pays 5 of the 128 yuan with coins
        SportsPaySubmitActivity pay = Robolectric.buildActivity(SportsPaySubmitActivity.class,
                roomOrder("游泳月卡", 721).putExtra("degree", 2).putExtra("wcoin", 5.0)).setup().get();
        // Tapping the coin row applies 5 coins, so the button shows 128 − 5 = 123.00. llAli then
        // picks Alipay.
        pay.findViewById(R.id.pay_gongbi_layout).performClick();
        pay.findViewById(R.id.llAli).performClick();
        assertEquals("确认付款   ￥123.00", ((TextView) pay.findViewById(R.id.tvSubmitPay)).getText().toString());
        pay.findViewById(R.id.tvSubmitPay).performClick();
        Screens.waitUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);

        // Alipay is reached through an alipays URI whose data carries the stored ordercode.
        Intent alipay = shadowOf(pay).getNextStartedActivity();
        assertEquals("alipays", alipay.getData().getScheme());
        JsonObject saved = lastOrderOfClass("10");
        assertTrue(alipay.getData().toString().contains(saved.get("ordercode").getAsString()));
        // Alipay is asked for the cash part; the order keeps its whole total
        assertTrue(alipay.getData().toString(), alipay.getData().getQueryParameter("orderSuffix").contains("total_amount=123.00"));
        assertEquals("128.00", saved.get("total").getAsString());
    }

    @Test
    public void supermarketOrderByWeChatWithoutWeChatInstalled() {
        signIn();
        // Four items at 2.5 give a total of 10.0.
        Intent goods = supermarketOrder("[{\"id\":3,\"goodName\":\"矿泉水\",\"price\":2.5,\"count\":4}]", "10.0");
        CommodityDetailsPayActivity pay = Robolectric.buildActivity(CommodityDetailsPayActivity.class, goods).setup().get();
        assertTrue(Screens.texts(pay).contains("东市场便利店"));
        // pay_tx chooses WeChat. The not-installed toast appears, and the order is still stored
        // with a total of 10.00.
        pay.findViewById(R.id.pay_tx).performClick();
        pay.findViewById(R.id.pay_price_bt).performClick();
        Screens.waitUntil(() -> "您的手机未安装微信！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("10.00", lastOrderOfClass("15").get("total").getAsString());
    }

    @Test
    public void supermarketCoinsOnAnOrderUnderOneYuanPayOnlyItsPrice() {
        signIn();
        // a member of degree 1 with 5 coins
        Intent goods = supermarketOrder("[{\"id\":3,\"goodName\":\"矿泉水\",\"price\":0.5,\"count\":1}]", "0.50")
                .putExtra("degree", 1).putExtra("wcoin", 5.0);
        CommodityDetailsPayActivity pay = Robolectric.buildActivity(CommodityDetailsPayActivity.class, goods).setup().get();
        // After the coin row is tapped, the 0.50 order still reads ￥0.50, and Alipay is asked for
        // 0.50.
        pay.findViewById(R.id.pay_gongbi_layout).performClick();
        assertEquals("合计  ￥0.50", ((TextView) pay.findViewById(R.id.pay_price_tv)).getText().toString());
        pay.findViewById(R.id.pay_ali).performClick();
        pay.findViewById(R.id.pay_price_bt).performClick();
        Screens.waitUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent alipay = shadowOf(pay).getNextStartedActivity();
        assertTrue(alipay.getData().toString(), alipay.getData().getQueryParameter("orderSuffix").contains("total_amount=0.50"));
    }

    /** A film payment that failed, at the bank or in WeChat, leaves no mark: the next payment ends on the success screen. */
    @Test
    public void failedFilmPaymentLeavesTheNextSuccessScreen() {
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getinstance(RuntimeEnvironment.getApplication());
        // as the film screens mark a payment before they start it
        prefs.setString("flag_pay_back", "watch_movie");
        // Code 0 is the bank's failure. This handler is only built, and the next handler must not
        // be affected by it.
        Robolectric.buildActivity(PayResultHandler.class, bankAnswer("0", "交易失败，用户取消支付")).setup();
        // Code 1 is success and must lead to PaySuccessActivity.
        PayResultHandler bank = Robolectric.buildActivity(PayResultHandler.class, bankAnswer("1", "交易成功，订单已支付")).setup().get();
        assertTrue(Screens.texts(Screens.follow(bank, PaySuccessActivity.class)).contains("付款成功"));

        // The mark is set again before the WeChat half, as a film screen would do for a new
        // payment.
        prefs.setString("flag_pay_back", "watch_movie");
        PayResp no = new PayResp();
        // errCode -2 is a cancelled WeChat payment and 0 a paid one, each handed to its own
        // freshly built entry screen.
        no.errCode = -2;
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(no);
        WXPayEntryActivity weChat = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp ok = new PayResp();
        ok.errCode = 0;
        weChat.onResp(ok);
        assertTrue(Screens.texts(Screens.follow(weChat, PaySuccessActivity.class)).contains("付款成功"));
    }

    private static Intent bankAnswer(String code, String message) {
        // Builds the intent PayResultHandler receives from the bank SDK: a transaction code and
        // its message.
        return new Intent().putExtra(ICBCAPI.EXTRA_TRAN_CODE, code).putExtra(ICBCAPI.EXTRA_TRAN_MSG, message);
    }

    @Test
    public void weChatAnswersPaidOrCancelled() {
        // onResp is called directly on a freshly built entry screen, in place of the WeChat SDK
        // calling it.
        WXPayEntryActivity paid = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp ok = new PayResp();
        ok.errCode = 0;
        paid.onResp(ok);
        assertTrue(Screens.texts(Screens.follow(paid, PaySuccessActivity.class)).contains("付款成功"));

        WXPayEntryActivity cancelled = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp no = new PayResp();
        no.errCode = -2;
        cancelled.onResp(no);
        // A cancelled answer toasts, finishes the entry screen and starts nothing.
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(cancelled.isFinishing());
        assertNull(shadowOf(cancelled).getNextStartedActivity());
    }

    @Test
    public void refundTabOpensTheRefundProgress() {
        signIn();
        MyOrdersActivity orders = Robolectric.buildActivity(MyOrdersActivity.class).setup().get();
        // Tab 2 holds refund orders. P803 shows its shop, 退款 and its total.
        View row = rowOf(orderTab(orders, 2), "P803");
        assertTrue(Screens.texts(row).containsAll(List.of("延边冷面馆", "退款", "合计：¥58.00")));
        row.performClick();
        RefundsStatusActivity refunds = Screens.follow(orders, RefundsStatusActivity.class);
        ListView steps = refunds.findViewById(R.id.lvRefunds);
        // The refund steps load from the server. There are three of them, and the first row reads
        // 退款成功.
        Screens.waitUntil(() -> steps.getAdapter() != null);
        assertTrue(Screens.texts(refunds).containsAll(List.of("GHJ20260803", "￥58.00")));
        assertTrue(Screens.texts(steps.getAdapter().getView(0, null, steps)).contains("退款成功"));
        assertEquals(3, steps.getAdapter().getCount());
    }

    /** The order tabs come back when the screen is rebuilt, as after turning the phone. */
    @Test
    public void orderTabsSurviveTheScreenBeingRebuilt() {
        signIn();
        ActivityController<MyOrdersActivity> orders = Robolectric.buildActivity(MyOrdersActivity.class).setup();
        // recreate() rebuilds the activity as a configuration change would. A known hotel order
        // must show again, which proves the tabs' fragments return with their content.
        orders.recreate();
        Screens.waitUntil(() -> Screens.texts(orders.get()).contains("延吉宾馆"));
    }

    @Test
    public void orderDetailAsksForARefund() {
        signIn();
        MyOrdersActivity orders = Robolectric.buildActivity(MyOrdersActivity.class).setup().get();
        // P802 sits on tab 0, awaiting the merchant. tvLeft is its 我要退款 button, and success is
        // reported in a dialog.
        rowOf(orderTab(orders, 0), "P802").performClick();
        OrderDetailActivity detail = Screens.follow(orders, OrderDetailActivity.class);
        Screens.waitUntil(() -> Screens.texts(detail).contains("GHJ20260802"));
        assertTrue(Screens.texts(detail).containsAll(List.of("等待商家接单", "延吉宾馆", "标准间", "中国工商银行信用卡", "我要退款")));
        detail.findViewById(R.id.tvLeft).performClick();
        Screens.waitUntil(() -> dialogTexts().contains("申请退款成功！"));

        // A new order screen fetches again and now lists P802 on tab 2, where the first refund
        // step reads 退款申请已提交.
        MyOrdersActivity again = Robolectric.buildActivity(MyOrdersActivity.class).setup().get();
        rowOf(orderTab(again, 2), "P802").performClick();
        RefundsStatusActivity refunds = Screens.follow(again, RefundsStatusActivity.class);
        ListView steps = refunds.findViewById(R.id.lvRefunds);
        Screens.waitUntil(() -> steps.getAdapter() != null);
        assertTrue(Screens.texts(steps.getAdapter().getView(0, null, steps)).contains("退款申请已提交"));
    }

    @Test
    public void ratingAnOrderMovesItToFinished() {
        signIn();
        MyOrdersActivity orders = Robolectric.buildActivity(MyOrdersActivity.class).setup().get();
        // P801 sits on tab 1, and its detail offers 我要评价 on tvRight.
        rowOf(orderTab(orders, 1), "P801").performClick();
        OrderDetailActivity detail = Screens.follow(orders, OrderDetailActivity.class);
        Screens.waitUntil(() -> Screens.texts(detail).contains("我要评价"));
        detail.findViewById(R.id.tvRight).performClick();
        UserRatingActivity rating = Screens.follow(detail, UserRatingActivity.class);
        assertTrue(Screens.texts(rating).contains("延边冷面馆"));

        // Submit checks the stars before the text: with neither set it asks for a level, and with
        // stars only it asks for a comment.
        rating.findViewById(R.id.tvSubmit).performClick();
        assertTrue(dialogTexts().contains("请选择评价等级！"));
        ((RatingBar) rating.findViewById(R.id.rbStar)).setRating(4f);
        rating.findViewById(R.id.tvSubmit).performClick();
        assertTrue(dialogTexts().contains("请输入评论内容！"));
        ((EditText) rating.findViewById(R.id.etRating)).setText("冷面地道，服务热情");
        rating.findViewById(R.id.tvSubmit).performClick();
        Screens.waitUntil(() -> shadowOf(rating).peekNextStartedActivity() != null);
        // A rating that saves ends on the payment success screen, with 评价成功 as its words.
        assertTrue(Screens.texts(Screens.follow(rating, PaySuccessActivity.class)).contains("评价成功"));

        MyOrdersActivity again = Robolectric.buildActivity(MyOrdersActivity.class).setup().get();
        // The order is now on tab 3. Its detail shows 已评价, and the server keeps the comment as
        // evaluation.
        rowOf(orderTab(again, 3), "P801").performClick();
        OrderDetailActivity rated = Screens.follow(again, OrderDetailActivity.class);
        Screens.waitUntil(() -> Screens.texts(rated).contains("已评价"));
        assertEquals("冷面地道，服务热情", lastOrderOf("orderid", "P801").get("evaluation").getAsString());
    }

    @Test
    public void payFormsCheckTheirFieldsAndShowTheServersMessage() {
        signIn();
        PaySubmitActivity pay = Robolectric.buildActivity(PaySubmitActivity.class, restaurantOrder()).setup().get();
        // The restaurant form checks its fields in order, each failure as a dialog: consumption
        // type, then table number for eating now, then payment method.
        pay.findViewById(R.id.tvSubmitPay).performClick();
        assertTrue(dialogTexts().contains("请选择消费类型！"));
        pay.findViewById(R.id.llImmediate).performClick();
        pay.findViewById(R.id.tvSubmitPay).performClick();
        assertTrue(dialogTexts().contains("请输入就餐桌号！"));
        ((EditText) pay.findViewById(R.id.etNum)).setText("3");
        pay.findViewById(R.id.tvSubmitPay).performClick();
        assertTrue(dialogTexts().contains("请选择支付方式！"));

        // An appointment order (bespoke true) with no address chosen is stopped with 请选择收货地址
        // before any payment starts.
        Intent goods = new Intent().putExtra("userChoiceList", "[]").putExtra("allPrice", "5").putExtra("bespoke", true).putExtra("degree", 3);
        CommodityDetailsPayActivity market = Robolectric.buildActivity(CommodityDetailsPayActivity.class, goods).setup().get();
        market.findViewById(R.id.pay_price_bt).performClick();
        assertTrue(dialogTexts().contains("请选择收货地址"));

        // Signed out: the server answers code 13 and the screen shows its message.
        Screens.server();
        // Clearing sid signs the member out, so the hotel form's request is refused.
        com.lorbedex.labourunion.utils.SharedPreferencesUtil.getinstance(pay).setString("sid", "");
        HotelPaySubmitActivity hotel = Robolectric.buildActivity(HotelPaySubmitActivity.class, roomOrder("标准间", 711)).setup().get();
        hotel.findViewById(R.id.llAli).performClick();
        hotel.findViewById(R.id.tvSubmitPay).performClick();
        Screens.waitUntil(() -> dialogTexts().contains("登录已失效，请重新登录"));
    }
}
