/*
 * Searches goods inside one shop and keeps the cart state that the calling screen passed in. The
 * cart state is held in the fields start (amount still missing before delivery), allPrice (running
 * total) and userChoiceList (chosen goods). initData restores these from the intent extras and
 * builds a result adapter and a cart popup over the shared lists. The title-bar search text calls
 * searchGoods, which refills productsBeanList asynchronously. Leaving the screen returns the three
 * values with result code 2222, and the pay button forwards the cart only once start is no longer
 * above zero.
 */
package com.lorbedex.labourunion.activity.discounttab;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.adapter.MySearchShoppingCartAdapter;
import com.lorbedex.labourunion.adapter.SearchGoodsCategoryDetailsAdapter;
import com.lorbedex.labourunion.bean.CommodityDetailsBean;
import com.lorbedex.labourunion.bean.GoodsChooseBean;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.view.LoadingDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 商品搜索
 */
public class CommoditySearchActivity extends BaseActivity implements View.OnClickListener {

    private ImageView titleLeftButton;
    private EditText titleCenterEText;
    private TextView titleRightButtonText;
    private ListView searchResultLv;
    private LinearLayout searchResult, llBottom;
    public ImageView myShoppingCartIv;
    public TextView allPriceTv, sendPriceTv;
    public Button commodityDetailsPay;
    /**
     * Amount still missing before the minimum order is reached. Any value above zero keeps the pay
     * button gray and blocks payment.
     */
    public float start;
    /**
     * Running cart total. A value above zero switches the cart icon to the full image.
     */
    public float allPrice = 0;
    /**
     * Built from the "userChoiceList" JSON extra and handed as the same instance to the cart
     * adapter. Clearing it therefore also empties the popup list, and it is serialized back to
     * JSON on exit and on pay.
     */
    public List<GoodsChooseBean> userChoiceList;
    public PopupWindow popupWindow;
    private ListView myShoppingCartLv;
    private MySearchShoppingCartAdapter shoppingCartAdapter;
    private ImageView goodsCategoryDetailsIv;
    private LoadingDialog ld;
    private SearchGoodsCategoryDetailsAdapter goodsCategoryDetailsAdapter;
    /**
     * Backing list of the result adapter. It is cleared and refilled in place so the adapter keeps
     * the same reference.
     */
    private List<CommodityDetailsBean.ProductBean.ProductsBean> productsBeanList;
    /**
     * Dimming overlay, shown while the cart popup is open and hidden again in onDismiss.
     */
    private View coverV;

    @Override
    public void initView() {
        setContentView(R.layout.activity_commodity_search);

        titleLeftButton = findViewById(R.id.title_left_button);
        titleCenterEText = findViewById(R.id.title_center_e_text);
        titleRightButtonText = findViewById(R.id.title_right_button_text);
        searchResultLv = findViewById(R.id.search_result_lv);
        searchResult = findViewById(R.id.no_have_commodity_search_result);
        myShoppingCartIv = findViewById(R.id.my_shopping_cart_iv);
        allPriceTv = findViewById(R.id.all_price_tv);
        sendPriceTv = findViewById(R.id.send_price_tv);
        commodityDetailsPay = findViewById(R.id.commodity_details_pay);
        goodsCategoryDetailsIv = findViewById(R.id.goods_category_details_iv);
        coverV = findViewById(R.id.cover_v);
        llBottom = findViewById(R.id.ll_bottom);
    }

    @Override
    public void initTitle() {
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Packs the same three values as onBackPressed. Both exits must stay in sync so
                // the caller can read the cart the same way.
                Intent intent = new Intent();
                intent.putExtra("allPrice", allPrice);
                intent.putExtra("start", start);
                intent.putExtra("userChoiceList", new Gson().toJson(userChoiceList));
                // Result code 2222 is shared with onBackPressed.
                setResult(2222, intent);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("allPrice", allPrice);
        intent.putExtra("start", start);
        intent.putExtra("userChoiceList", new Gson().toJson(userChoiceList));
        setResult(2222, intent);
        // setResult must come before super.onBackPressed(), because the super call finishes the
        // activity.
        super.onBackPressed();
    }

    @Override
    public void initData() {
        // A missing extra defaults to 0, which counts as the minimum already being met.
        start = getIntent().getFloatExtra("start", 0);
        allPrice = getIntent().getFloatExtra("allPrice", 0);
        // Both branches format the total the same way, for example 12.5 becomes "¥ 12.50". Only
        // the cart icon differs between them.
        if (allPrice > 0) {
            allPriceTv.setText("¥ " + new DecimalFormat("0.00").format(allPrice));
            myShoppingCartIv.setImageResource(R.mipmap.shopping_cart_full);
        } else {
            allPriceTv.setText("¥ " + new DecimalFormat("0.00").format(allPrice));
            myShoppingCartIv.setImageResource(R.mipmap.shopping_cart_empty);
        }
        if (start > 0) {
            // For example, start 3 shows "还差¥3.00起送" with a gray pay button.
            sendPriceTv.setText("还差¥" + new DecimalFormat("0.00").format(start) + "起送");
            commodityDetailsPay.setBackgroundColor(ContextCompat.getColor(this, R.color.button_background_gray));
        } else {
            sendPriceTv.setText("已满起送金额");
            commodityDetailsPay.setBackgroundColor(ContextCompat.getColor(this, R.color.blue));
        }
        String json = getIntent().getStringExtra("userChoiceList");
        userChoiceList = new Gson().fromJson(json, new TypeToken<List<GoodsChooseBean>>() {
        }.getType());
        ld = new LoadingDialog(this);
        productsBeanList = new ArrayList<>();
        goodsCategoryDetailsAdapter = new SearchGoodsCategoryDetailsAdapter(this, productsBeanList);
        searchResultLv.setAdapter(goodsCategoryDetailsAdapter);
        //购物车弹出布局
        View view = LayoutInflater.from(this).inflate(R.layout.my_shopping_cart_pop, null);
        // Created non-focusable here. setFocusable(true) is applied at the end of initData, before
        // any show.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        TextView onekeyDelTv = view.findViewById(R.id.onekey_del);
        myShoppingCartLv = view.findViewById(R.id.my_shopping_cart_lv);
        shoppingCartAdapter = new MySearchShoppingCartAdapter(this, userChoiceList);
        myShoppingCartLv.setAdapter(shoppingCartAdapter);
        // A non-null background together with outside-touchable lets a touch outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                coverV.setVisibility(View.GONE);
                // Redraws the result rows after the cart may have changed in the popup.
                goodsCategoryDetailsAdapter.notifyDataSetChanged();
            }
        });
        //购物车一键删除
        onekeyDelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userChoiceList.clear();
                shoppingCartAdapter.notifyDataSetChanged();
                goodsCategoryDetailsAdapter.notifyDataSetChanged();
                allPrice = 0.00f;
                // start is reloaded from the "start_Price" extra, not from "start", and defaults
                // to 0 if that extra is absent.
                start = getIntent().getFloatExtra("start_Price", 0.00f);
                myShoppingCartIv.setImageResource(R.mipmap.shopping_cart_empty);
                allPriceTv.setText("¥ " + new DecimalFormat("0.00").format(allPrice));
                // The label and gray button are set unconditionally, even when the reloaded start
                // is 0.
                sendPriceTv.setText("还差¥" + new DecimalFormat("0.00").format(start) + "起送");
                commodityDetailsPay.setBackgroundColor(ContextCompat.getColor(CommoditySearchActivity.this, R.color.button_background_gray));
                popupWindow.dismiss();
            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.popmenu_animation);
    }

    @Override
    public void initEvent() {
        titleRightButtonText.setOnClickListener(this);
        commodityDetailsPay.setOnClickListener(this);
        myShoppingCartIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commodity_details_pay:
                //确认支付
                if (start > 0) {
                    Toast.makeText(this, "未达到起送价格，请选购商品", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(CommoditySearchActivity.this, CommodityDetailsPayActivity.class);
                    intent.putExtra("userChoiceList", new Gson().toJson(userChoiceList));
                    // The total is sent as a String, unlike the float used in the result intent.
                    // The receiver must read it as a string.
                    intent.putExtra("allPrice", "" + allPrice);
                    // The merchant and payment extras from the incoming intent are forwarded
                    // unchanged.
                    intent.putExtra("merchantPhone", getIntent().getStringExtra("merchantPhone"));
                    intent.putExtra("merchantAddress", getIntent().getStringExtra("merchantAddress"));
                    intent.putExtra("superId", getIntent().getStringExtra("superId"));
                    intent.putExtra("suppicbc", getIntent().getBooleanExtra("suppicbc", false));
                    intent.putExtra("degree", getIntent().getIntExtra("degree", 0));
                    intent.putExtra("rate", getIntent().getDoubleExtra("rate", 0));
                    intent.putExtra("wcoin", getIntent().getDoubleExtra("wcoin", 0));
                    startActivity(intent);
                }


                break;
            case R.id.my_shopping_cart_iv:
                //购物车弹出窗
                shoppingCartAdapter.notifyDataSetChanged();
                if (userChoiceList.size() > 0) {
                    // More than five items caps the list at 500 pixels and makes it scroll, so six
                    // items give a 500 px list. Five or fewer wrap to their content.
                    if (userChoiceList.size() > 5) {
                        // This cast requires the list's parent in my_shopping_cart_pop to be a
                        // LinearLayout.
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) myShoppingCartLv.getLayoutParams();
                        params.height = 500;
                        myShoppingCartLv.setLayoutParams(params);
                    } else {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) myShoppingCartLv.getLayoutParams();
                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        myShoppingCartLv.setLayoutParams(params);
                    }

                    // Tapping the cart icon toggles the popup and the overlay together.
                    if (!popupWindow.isShowing()) {
                        coverV.setVisibility(View.VISIBLE);
                        // The popup is anchored at the bottom, with a y offset equal to the bottom
                        // bar's height, so it sits just above that bar.
                        popupWindow.showAtLocation(llBottom, Gravity.BOTTOM, 0, llBottom.getHeight());
                    } else {
                        coverV.setVisibility(View.GONE);
                        popupWindow.dismiss();
                    }
                } else {
                    Toast.makeText(this, "请选购商品", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.title_right_button_text:
                // Only an exactly empty string is rejected, so whitespace-only text is still
                // searched.
                if (titleCenterEText.getText().toString().equals("")) {
                    Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                searchGoods(titleCenterEText.getText().toString());
                break;
            default:
                break;
        }
    }

    /**
     * 商品搜索
     *
     * @param searchstr 搜索内容
     */
    private void searchGoods(String searchstr) {
        // Both callbacks dismiss this dialog.
        ld.show();
        // Sends the shop id from the "superId" extra plus the search text. The result type is the
        // same product bean the result adapter uses.
        OkHttpManager.getAsyn(this, OkHttpManager.ip + "/store/product/searchinshop.php", new OkHttpManager.ResultCallback<Response<List<CommodityDetailsBean.ProductBean.ProductsBean>>>() {
            @Override
            public void onError(Request request) {
                ld.dismiss();
                // On error the empty-result panel is shown, but the previous results stay in
                // productsBeanList.
                searchResultLv.setVisibility(View.GONE);
                searchResult.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(Response<List<CommodityDetailsBean.ProductBean.ProductsBean>> response) {
                ld.dismiss();
                // Old results are dropped before the new size is checked, so an empty response
                // leaves the list empty.
                productsBeanList.clear();
                if (response.getResult().size() > 0) {
                    searchResultLv.setVisibility(View.VISIBLE);
                    searchResult.setVisibility(View.GONE);
                    productsBeanList.addAll(response.getResult());
                } else {
                    searchResultLv.setVisibility(View.GONE);
                    searchResult.setVisibility(View.VISIBLE);
                }
                // Runs in both branches, so the adapter redraws whether results were found or not.
                goodsCategoryDetailsAdapter.notifyDataSetChanged();
            }
        }, new OkHttpManager.Param("shopid", getIntent().getStringExtra("superId")), new OkHttpManager.Param("searchstr", searchstr));

    }
}
