/*
 * Robolectric tests that sign in a member, open MainActivity on a 360x640 dp screen at xxhdpi
 * (1080x1920 px), and turn its pager to one tab. They then check which views show and whether
 * texts and pictures have room. Each test signs in with its own phone number, and the expected
 * texts end in that number's last four digits.
 */
package com.lorbedex.labourunion;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lorbedex.labourunion.activity.maintab.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The Me and discount tabs lay out their content on a 1080x1920 screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class TabScreensLayoutTest {

    /**
     * The tests pass 3 for the Me tab and 2 for the discount tab. false switches the page without
     * the scroll animation.
     */
    private static MainActivity tab(String phone, int tab) {
        Screens.signIn(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.main_vp)).setCurrentItem(tab, false);
        return main;
    }

    @Test
    public void meTabShowsTheMemberItsRowsAndLogout() {
        MainActivity main = tab("13900014001", 3);
        // The masked phone appears once the member's data has arrived, so the layout is checked
        // only after that.
        Screens.waitUntil(() -> Screens.texts(main).contains("139-****-4001"));
        Screens.assertShown(main, R.id.me_name, R.id.me_union, R.id.me_user_phone, R.id.me_change_phone,
                R.id.me_setting, R.id.me_my_order, R.id.me_labour, R.id.me_labour_money, R.id.me_clean_cache,
                R.id.me_wallet, R.id.ys, R.id.me_logout);
        List<String> texts = Screens.texts(main.findViewById(R.id.me_logout).getRootView());
        assertTrue(texts.containsAll(List.of("会员4001", "暂未加入工会", "更换手机号", "设置", "我的订单", "我的工会",
                "0个工币", "隐私政策", "退出登录")));
        // degree 1 hides the examine container, and with it the row it holds
        assertFalse(Screens.shown(main.findViewById(R.id.me_examine)));
        assertFalse(texts.contains("入会申请审核"));
    }

    @Test
    public void discountTabShowsItsShopList() {
        MainActivity main = tab("13900014002", 2);
        ListView shops = main.findViewById(R.id.new_discount_lv);
        // More than one child means rows after the first have been laid out.
        Screens.waitUntil(() -> shops.getChildCount() > 1);
        assertTrue(Screens.shown(shops));
        assertTrue(Screens.shown(shops.getChildAt(1)));
        assertTrue(Screens.texts(shops).containsAll(List.of("搜索商家", "延吉烤肉城", "已售312")));
        // each name of the menu has room of its own (8dp or more), not running into the next
        RecyclerView menu = main.findViewById(R.id.discount_section);
        Screens.waitUntil(() -> menu.getChildCount() > 1);
        for (int i = 0; i < menu.getChildCount(); i++) {
            TextView name = menu.getChildAt(i).findViewById(R.id.discount_section_item_name);
            // The room is the view's width minus the drawn width of its text. At xxhdpi the
            // density is 3, so 8dp is 24 px.
            float room = name.getWidth() - name.getPaint().measureText(name.getText().toString());
            assertTrue(name.getText() + " has room", room >= 8 * main.getResources().getDisplayMetrics().density);
            // its picture, the part a member taps, shows above it
            android.view.View icon = menu.getChildAt(i).findViewById(R.id.discount_section_item_icon);
            Screens.assertPictureShown(icon);
            // The name's top at or below the picture's bottom means the two do not overlap.
            assertTrue(name.getText() + " is under its picture", icon.getBottom() <= name.getTop());
        }
    }
}
