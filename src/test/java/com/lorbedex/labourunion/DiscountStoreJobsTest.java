/*
 * Drives the discount tab's sports, convenience-store and cinema screens end to end under
 * Robolectric, checking what each list shows and what extras reach the next screen. Each test
 * signs in, opens a screen through the main screen's discount menu with fromMenu, and waits on
 * data served by the Screens test server. The next screen is then reached through the intent the
 * tapped view started. Header-wrapped pull-to-refresh lists are read through items, but clicked by
 * raw position, so header rows count in clicks only. The cart test also relays a
 * started-for-result screen's result back by hand with receiveResult.
 */
package com.lorbedex.labourunion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorbedex.labourunion.activity.discounttab.CheapWatchMovieActivity;
import com.lorbedex.labourunion.activity.discounttab.CheapWatchMovieNewActivity;
import com.lorbedex.labourunion.activity.discounttab.CommercialSuperShopping;
import com.lorbedex.labourunion.activity.discounttab.CommodityDetailsActivity;
import com.lorbedex.labourunion.activity.discounttab.CommodityDetailsPayActivity;
import com.lorbedex.labourunion.activity.discounttab.CommoditySearchActivity;
import com.lorbedex.labourunion.activity.discounttab.PublicWebViewActivity;
import com.lorbedex.labourunion.activity.discounttab.EmptyActivity;
import com.lorbedex.labourunion.activity.discounttab.NotOpenActivity;
import com.lorbedex.labourunion.activity.discounttab.OneYuanPlayActivity;
import com.lorbedex.labourunion.activity.discounttab.SportsFitnessActivity;
import com.lorbedex.labourunion.activity.discounttab.SportsFitnessDetailActivity;
import com.lorbedex.labourunion.activity.discounttab.SportsGoodsDetailsActivity;
import com.lorbedex.labourunion.activity.discounttab.SportsPaySubmitActivity;
import com.lorbedex.labourunion.activity.discounttab.SuperMarketSearchActivity;
import com.lorbedex.labourunion.activity.discounttab.WanDaActivity;
import com.lorbedex.labourunion.activity.maintab.MainActivity;
import com.lorbedex.labourunion.activity.metab.MyTenWatchMovieActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Sports and fitness, the convenience store with its cart, and the cinema screens. */
@RunWith(RobolectricTestRunner.class)
public class DiscountStoreJobsTest {

    @Before
    public void startServer() {
        // Runs before every test so each screen's network calls have the Screens server to answer
        // them.
        Screens.server();
    }

    /** The discount home's menu entry with this name, tapped; returns the screen it opens. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T fromMenu(String name, Class<T> screen) {
        // A fresh MainActivity per call, so calling this twice in one test builds two separate
        // main screens.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView home = main.findViewById(R.id.new_discount_lv);
        // The home list loads asynchronously; its first row holds the menu grid and exists only
        // once the adapter has at least one row.
        Screens.waitUntil(() -> home.getAdapter() != null && home.getAdapter().getCount() > 0);
        // Row 0 is inflated on its own, outside the list's layout, just to reach the
        // discount_section RecyclerView inside it.
        RecyclerView menu = home.getAdapter().getView(0, null, home).findViewById(R.id.discount_section);
        RecyclerView.Adapter<RecyclerView.ViewHolder> items = (RecyclerView.Adapter<RecyclerView.ViewHolder>) menu.getAdapter();
        // Clears earlier start requests so the only intent left queued for Screens.follow is the
        // one this click starts.
        shadowOf(main).clearNextStartedActivities();
        // Binds each of the first six menu positions into a new holder and checks its texts; an
        // entry past position six is never reached, and every entry whose texts contain the name
        // gets clicked.
        for (int p = 0; p < 6; p++) {
            RecyclerView.ViewHolder item = items.createViewHolder(menu, 0);
            items.bindViewHolder(item, p);
            if (Screens.texts(item.itemView).contains(name)) {
                item.itemView.findViewById(R.id.discount_section_item_icon).performClick();
            }
        }
        // The target class is passed through to Screens.follow, which returns the started screen
        // typed as T.
        return Screens.follow(main, screen);
    }

    private static List<String> waitFor(Activity screen, String text) {
        // Polls until the text appears, then reads the screen once more so the returned list
        // reflects the state after loading.
        Screens.waitUntil(() -> Screens.texts(screen).contains(text));
        return Screens.texts(screen);
    }

    /**
     * Inflates the row at this adapter position afresh, so it works for rows never laid out on
     * screen.
     */
    private static List<String> row(ListView list, int position) {
        return Screens.texts(list.getAdapter().getView(position, null, list));
    }

    /** A pull-to-refresh list's own rows, without the header rows. */
    private static android.widget.ListAdapter items(ListView list) {
        // A ListView with header views wraps its adapter in a HeaderViewListAdapter; unwrapping it
        // makes getCount and getView count only data rows, so index 0 is the first venue or store.
        android.widget.ListAdapter adapter = list.getAdapter();
        return adapter instanceof android.widget.HeaderViewListAdapter
                ? ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    private static List<String> dialogTexts() {
        // Reads from whatever dialog Screens.latestDialog returns, so callers first wait until one
        // is showing.
        return Screens.texts(Screens.latestDialog().getWindow().getDecorView());
    }

    /** Venue list, its detail with products and reviews, a product, and the pay screen's extras. */
    @Test
    public void sportsVenueDetailProductAndPayExtras() {
        // Each test signs in under its own number, which also tells this member's records apart in
        // server tables.
        Screens.signIn("13900007290");
        SportsFitnessActivity sports = fromMenu("运动健身", SportsFitnessActivity.class);
        // getRefreshableView returns the ListView inside the pull-to-refresh wrapper, the one
        // holding the header rows and adapter.
        ListView venues = ((PullToRefreshListView) sports.findViewById(R.id.hotel_list)).getRefreshableView();
        Screens.waitUntil(() -> items(venues).getCount() == 1);
        assertEquals("[延边体育馆健身中心, 评分, 已售45, 2.0km]", Screens.texts(items(venues).getView(0, null, venues)).toString());
        // The library's own header row and the screen's header come before the venues.
        venues.performItemClick(null, 2, 2);

        // The venue detail opens with two fragments, product list first and reviews second, read
        // by index below.
        SportsFitnessDetailActivity detail = Screens.follow(sports, SportsFitnessDetailActivity.class);
        List<String> top = waitFor(detail, "延边体育馆健身中心");
        assertTrue(top.toString(), top.containsAll(List.of("已售45", "延吉市长白路9号", "2.0km", "产品", "评价(1)")));
        Screens.assertShown(detail, R.id.top_hotel_phone);
        // The reviews fragment's view can appear later than the first, so the wait covers both the
        // count and that view before either list is looked up.
        Screens.waitUntil(() -> detail.getSupportFragmentManager().getFragments().size() == 2
                && detail.getSupportFragmentManager().getFragments().get(1).getView() != null);
        List<Fragment> tabs = detail.getSupportFragmentManager().getFragments();
        // Fragment 0 holds the products and fragment 1 the reviews; this order is what the indices
        // rely on.
        ListView products = tabs.get(0).getView().findViewById(R.id.hotel_detail_list);
        ListView reviews = tabs.get(1).getView().findViewById(R.id.hotel_evaluate_list);
        Screens.waitUntil(() -> products.getAdapter().getCount() == 1 && reviews.getAdapter().getCount() == 1);
        assertEquals("[游泳次卡, 已售30, ¥35, 原价50, 适用1人, 1次]", row(products, 0).toString());
        assertTrue(row(reviews, 0).containsAll(List.of("会员8003", "水温合适")));

        // The products list has no header rows, so position 0 is the single product.
        products.performItemClick(null, 0, 0);
        SportsGoodsDetailsActivity goods = Screens.follow(detail, SportsGoodsDetailsActivity.class);
        assertTrue(waitFor(goods, "游泳次卡").containsAll(List.of("单次入场，含淋浴", "¥35.0")));
        goods.findViewById(R.id.hotel_sure_pay).performClick();
        // getNextStartedActivity removes the pay intent from the queue; the test checks its extras
        // and never opens the pay screen.
        Intent pay = shadowOf(goods).getNextStartedActivity();
        assertEquals(SportsPaySubmitActivity.class.getName(), pay.getComponent().getClassName());
        // The price is compared exactly, while rate and wcoin get a 1e-9 tolerance for double
        // rounding.
        assertEquals(35.0, pay.getDoubleExtra("totalprice", 0), 0);
        assertEquals("游泳次卡", pay.getStringExtra("roomname"));
        assertEquals(7211, pay.getIntExtra("id", 0));
        assertEquals(721, pay.getIntExtra("shopid", 0));
        assertTrue(pay.getBooleanExtra("suppicbc", false));
        assertEquals(1, pay.getIntExtra("degree", 0));
        assertEquals(0.9, pay.getDoubleExtra("rate", 0), 1e-9);
        assertEquals(5.0, pay.getDoubleExtra("wcoin", 0), 1e-9);
    }

    /**
     * The located city's stores (adcode 222401 gives 2224), store search, the cart filled
     * and counted on the store's page and on its product search, and the pay screen it opens.
     */
    @Test
    public void convenienceStoreCartTotalsReachThePayScreen() {
        // A separate member from the other store test, so each starts with its own cart.
        Screens.signIn("13900007300");
        CommercialSuperShopping stores = fromMenu("超市便利", CommercialSuperShopping.class);
        ListView list = ((PullToRefreshListView) stores.findViewById(R.id.super_market_listView)).getRefreshableView();
        Screens.waitUntil(() -> items(list).getCount() == 2);
        // The city name shown above the list comes from the located area code turned into the
        // stores' city code.
        assertTrue(Screens.texts(stores).contains("吉林省延吉市"));
        assertEquals("[东市场便利店, 月售560, 20元起送, 1.8km]", Screens.texts(items(list).getView(0, null, list)).toString());
        assertEquals("[河南街超市, 月售230, 30元起送, 2.0km, 支持商家配送]", Screens.texts(items(list).getView(1, null, list)).toString());

        // Store search sits apart from the list; typing part of a store's name should leave
        // exactly one match.
        stores.findViewById(R.id.super_market_search).performClick();
        SuperMarketSearchActivity search = Screens.follow(stores, SuperMarketSearchActivity.class);
        ((EditText) search.findViewById(R.id.title_center_e_text)).setText("河南");
        search.findViewById(R.id.title_right_button_text).performClick();
        ListView found = search.findViewById(R.id.super_search_result_lv);
        Screens.waitUntil(() -> found.getAdapter().getCount() == 1);
        assertEquals("河南街超市", row(found, 0).get(0));

        // The library's own header row comes before the stores.
        list.performItemClick(null, 1, 1);
        CommodityDetailsActivity shop = Screens.follow(stores, CommodityDetailsActivity.class);
        List<String> texts = waitFor(shop, "东市场便利店");
        assertTrue(texts.toString(), texts.containsAll(List.of("月售560", "延吉市东市场1号", "1.8km",
                "本店营业时间：08:00-22:00", "¥ 0.00", "还差¥20.00起送")));
        // Paying with an empty cart is refused: 0.00 is below this store's 20 yuan minimum, so a
        // toast appears and no pay screen opens.
        shop.findViewById(R.id.commodity_details_pay).performClick();
        assertEquals("未达到起送价格，请选购商品", ShadowToast.getTextOfLatestToast());

        ListView goods = shop.findViewById(R.id.goods_category_details_mlv);
        // Both product rows are inflated once and kept, so later clicks on these views change the
        // cart the store page totals.
        View water = goods.getAdapter().getView(0, null, goods);
        View rice = goods.getAdapter().getView(1, null, goods);
        assertEquals("[长白山矿泉水, 月售80, ¥12.5, 原价¥15]", Screens.texts(water).toString());
        assertEquals("[延边大米5kg, 月售41, ¥9.8]", Screens.texts(rice).toString());
        // One water at 12.5 gives 12.50, and 20 − 12.50 leaves 7.50 still needed.
        water.findViewById(R.id.menuclass_detail_add).performClick();
        TextView total = shop.findViewById(R.id.all_price_tv);
        TextView toGo = shop.findViewById(R.id.send_price_tv);
        assertEquals("¥ 12.50 还差¥7.50起送", total.getText() + " " + toGo.getText());
        // A second water and one rice: 2 × 12.5 + 9.8 = 34.80, over the minimum, so the shortfall
        // text becomes the reached message.
        water.findViewById(R.id.menuclass_detail_add).performClick();
        rice.findViewById(R.id.menuclass_detail_add).performClick();
        assertEquals("¥ 34.80 已满起送金额", total.getText() + " " + toGo.getText());
        // Removing one water: 34.80 − 12.50 = 22.30, still over 20, and the water's count drops to
        // 1.
        water.findViewById(R.id.menuclass_detail_del).performClick();
        assertEquals("¥ 22.30 已满起送金额", total.getText() + " " + toGo.getText());
        assertEquals("1", ((TextView) water.findViewById(R.id.menuclass_detail_goodsnum)).getText().toString());

        // The product search carries the cart and sends it back with one more bag of rice.
        shop.findViewById(R.id.search_ll).performClick();
        // The product search opens with the current cart, so it shows the same 22.30 total before
        // any search.
        CommoditySearchActivity inShop = Screens.follow(shop, CommoditySearchActivity.class);
        assertTrue(Screens.texts(inShop).containsAll(List.of("¥ 22.30", "已满起送金额")));
        ((EditText) inShop.findViewById(R.id.title_center_e_text)).setText("大米");
        inShop.findViewById(R.id.title_right_button_text).performClick();
        ListView hits = inShop.findViewById(R.id.search_result_lv);
        Screens.waitUntil(() -> hits.getAdapter().getCount() == 1);
        View hit = hits.getAdapter().getView(0, null, hits);
        // The rice hit already shows a count of 1, taken from the cart passed in rather than
        // starting from zero.
        assertEquals("1", ((TextView) hit.findViewById(R.id.menuclass_detail_goodsnum)).getText().toString());
        // One more rice: 22.30 + 9.8 = 32.10.
        hit.findViewById(R.id.menuclass_detail_add).performClick();
        assertTrue(Screens.texts(inShop).contains("¥ 32.10"));
        inShop.findViewById(R.id.title_left_button).performClick();
        // The search screen was started for a result; Robolectric does not deliver it on its own,
        // so its result code and intent are handed to the store page's receiveResult with the
        // intent that started it.
        Intent back = shadowOf(shop).getNextStartedActivityForResult().intent;
        shadowOf(shop).receiveResult(back, shadowOf(inShop).getResultCode(), shadowOf(inShop).getResultIntent());
        assertEquals("¥ 32.10 已满起送金额", total.getText() + " " + toGo.getText());

        shop.findViewById(R.id.commodity_details_pay).performClick();
        // peekNextStartedActivity leaves the intent queued so Screens.follow below can still open
        // the pay screen from it.
        Intent pay = shadowOf(shop).peekNextStartedActivity();
        assertEquals(32.1, Double.parseDouble(pay.getStringExtra("allPrice")), 0.001);
        assertEquals("731", pay.getStringExtra("superId"));
        // The cart travels as one JSON string; the pattern requires product 7311 with count 1 and
        // then 7312 with count 2, in that order.
        assertTrue(pay.getStringExtra("userChoiceList"), pay.getStringExtra("userChoiceList").matches(
                ".*\"id\":7311,.*\"count\":1.*\"id\":7312,.*\"count\":2.*"));
        CommodityDetailsPayActivity payScreen = Screens.follow(shop, CommodityDetailsPayActivity.class);
        assertTrue(Screens.texts(payScreen).toString(), Screens.texts(payScreen).containsAll(
                List.of("合计 ¥ 32.1", "东市场便利店", "延吉市东市场1号", "0433-2844444")));
        // The store delivers, so an address is asked for; picking it up oneself needs none.
        payScreen.findViewById(R.id.pay_price_bt).performClick();
        // Delivery is the default and no address is chosen, so the first dialog asks for one.
        assertTrue(dialogTexts().contains("请选择收货地址"));
        // Switching to pick-up drops the address requirement, so the next pay tap moves on to the
        // missing payment method.
        payScreen.findViewById(R.id.pay_personally_tv).performClick();
        payScreen.findViewById(R.id.pay_price_bt).performClick();
        assertTrue(dialogTexts().contains("请选择支付方式！"));
    }

    /** The cinema page's films and pay choices, my tickets, the old cinema page and the plain pages. */
    @Test
    public void cinemaScreensShowFilmsPricesAndMyTickets() {
        // This member's phone is matched against the server's payOrders table further down.
        Screens.signIn("13900007310");
        CheapWatchMovieNewActivity cinema = fromMenu("看电影", CheapWatchMovieNewActivity.class);
        RecyclerView films = cinema.findViewById(R.id.recommend_list);
        Screens.waitUntil(() -> films.getAdapter().getItemCount() == 2);
        // The holder is created with view type 0 and bound at position 1, reading the second film
        // without laying out the list.
        RecyclerView.ViewHolder film = films.getAdapter().createViewHolder(films, 0);
        films.getAdapter().bindViewHolder(film, 1);
        assertTrue(Screens.texts(film.itemView).contains("万达影城会员日"));
        cinema.findViewById(R.id.pay).performClick();
        // The pay dialog appears only after the price loads, so the wait checks for its priced
        // option, not just any dialog.
        Screens.waitUntil(() -> Screens.latestDialog() != null && dialogTexts().contains("支付宝（19.9元）"));
        assertEquals("[支付宝（19.9元）, 微信（19.9元）, 取消]", dialogTexts().toString());
        // The order charges 19.9 yuan as 1990 fen (a truncated 1989.99... would save 19.89).
        Screens.latestDialog().findViewById(R.id.zfb).performClick();
        // A one-element array, because the lambda cannot assign a local variable; the loop keeps
        // the last matching order.
        com.google.gson.JsonObject[] order = {null};
        Screens.waitUntil(() -> {
            for (com.google.gson.JsonElement e : Screens.server().table("payOrders")) {
                order[0] = "13900007310".equals(e.getAsJsonObject().get("phone").getAsString()) ? e.getAsJsonObject() : order[0];
            }
            return order[0] != null;
        });
        // The stored total reads back as "19.90", so 1990 fen reached the server rather than 1989.
        assertEquals("19.90", order[0].get("total").getAsString());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.main_vp)).setCurrentItem(3, false);
        Screens.waitUntil(() -> main.findViewById(R.id.my_watch_movie) != null);
        // Clears intents from building the main screen so Screens.follow picks up the one from the
        // ticket entry.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.my_watch_movie).performClick();
        MyTenWatchMovieActivity mine = Screens.follow(main, MyTenWatchMovieActivity.class);
        ListView tickets = mine.findViewById(R.id.my_watch_movie_listView);
        Screens.waitUntil(() -> tickets.getAdapter().getCount() == 2);
        assertTrue(row(tickets, 0).containsAll(List.of("十元看电影", "TW20240731", "7310", "有效期2024年07月01日-2024年07月31日")));
        assertTrue(row(tickets, 1).containsAll(List.of("万达观影券", "WD20230101")));

        // Built directly rather than through the menu; its list shows three rows.
        CheapWatchMovieActivity old = Robolectric.buildActivity(CheapWatchMovieActivity.class).setup().get();
        ListView list = old.findViewById(R.id.information_film);
        Screens.waitUntil(() -> list.getAdapter().getCount() == 3);
        assertTrue(row(list, 1).contains("周末十元看电影"));
        old.findViewById(R.id.pay_go).performClick();
        // This page's pay dialog offers the union card at 10.0 yuan.
        Screens.waitUntil(() -> dialogTexts().contains("工会卡支付（10.0元）"));

        // fromMenu builds another main screen here, separate from the one used for tickets.
        OneYuanPlayActivity play = fromMenu("一元玩", OneYuanPlayActivity.class);
        // movieTicket is called directly with an empty JSON object, and it must still start the
        // cinema page.
        play.movieTicket("{}");
        Screens.follow(play, CheapWatchMovieNewActivity.class);
        WanDaActivity wanDa = Robolectric.buildActivity(WanDaActivity.class).setup().get();
        assertTrue(Screens.texts(wanDa).contains("十元观影"));
        assertTrue(Screens.texts(Robolectric.buildActivity(NotOpenActivity.class).setup().get()).contains("暂未开放"));
        // Only building this screen is checked: the test passes as long as setup throws nothing.
        Robolectric.buildActivity(EmptyActivity.class).setup();
    }

    /** The second store of the list opens its own detail, with its evaluation. */
    @Test
    public void storeWithEvaluationsOpensItsDetail() {
        Screens.signIn("13900007301");
        CommercialSuperShopping stores = fromMenu("超市便利", CommercialSuperShopping.class);
        ListView list = ((PullToRefreshListView) stores.findViewById(R.id.super_market_listView)).getRefreshableView();
        Screens.waitUntil(() -> items(list).getCount() == 2);
        list.performItemClick(null, 2, 2);
        CommodityDetailsActivity shop = Screens.follow(stores, CommodityDetailsActivity.class);
        List<String> texts = waitFor(shop, "河南街超市");
        assertTrue(texts.toString(), texts.containsAll(List.of("延吉市河南街36号", "评 价（1）", "还差¥30.00起送")));
        shop.findViewById(R.id.comment_ll).performClick();
        Screens.waitUntil(() -> Screens.texts(shop).containsAll(List.of("会员8008", "送货及时")));
    }

    /** A film on the cinema page opens the film's own page. */
    @Test
    public void filmOpensItsOwnPage() {
        Screens.signIn("13900007311");
        // A second member, so this run does not see the first cinema test's order.
        CheapWatchMovieNewActivity cinema = fromMenu("看电影", CheapWatchMovieNewActivity.class);
        RecyclerView films = cinema.findViewById(R.id.recommend_list);
        Screens.waitUntil(() -> films.getAdapter().getItemCount() == 2);
        // A RecyclerView creates child views only during layout, so it is measured and laid out at
        // a fixed 1080×400 to make a first child exist to click.
        films.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        films.layout(0, 0, 1080, 400);
        films.getChildAt(0).performClick();
        PublicWebViewActivity page = Screens.follow(cinema, PublicWebViewActivity.class);
        // The film's page URL reaches the web view, read from Robolectric's WebView shadow.
        assertEquals("https://union.example/film/weekend.html",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.public_web_view)).getLastLoadedUrl());
    }

    /** Errors the code checks: empty searches, and a signed-out member's cinema pay. */
    @Test
    public void emptySearchesAndSignedOutCinemaShowTheirMessages() {
        // Opened straight from intents carrying the extras each search screen reads, without a
        // signIn call in this test.
        SuperMarketSearchActivity stores = Robolectric.buildActivity(SuperMarketSearchActivity.class,
                new Intent().putExtra("cityCode", "2224")).setup().get();
        // Searching with an empty field toasts instead of calling the server.
        stores.findViewById(R.id.title_right_button_text).performClick();
        assertEquals("请输入需要搜索相关文字", ShadowToast.getTextOfLatestToast());
        CommoditySearchActivity goods = Robolectric.buildActivity(CommoditySearchActivity.class,
                new Intent().putExtra("superId", "731").putExtra("userChoiceList", "[]")).setup().get();
        goods.findViewById(R.id.title_right_button_text).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        goods.findViewById(R.id.my_shopping_cart_iv).performClick();
        assertEquals("请选购商品", ShadowToast.getTextOfLatestToast());

        CheapWatchMovieNewActivity cinema = Robolectric.buildActivity(CheapWatchMovieNewActivity.class).setup().get();
        // With no member signed in, tapping pay shows the expired-login dialog; the wait also
        // guards against no dialog yet.
        cinema.findViewById(R.id.pay).performClick();
        Screens.waitUntil(() -> Screens.latestDialog() != null && dialogTexts().contains("登录已失效，请重新登录"));
    }
}
