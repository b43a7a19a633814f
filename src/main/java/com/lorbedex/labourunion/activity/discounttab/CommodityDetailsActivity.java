/*
 * Shows one shop's details, its products grouped by category and its customer reviews, and keeps a
 * shopping cart that is handed on to a search screen or a payment screen. initData reads the shop
 * id and coordinates from the launching intent. If a cached JSON copy exists in private storage,
 * it is drawn at once and then refreshed from the server without a loading dialog; otherwise the
 * server is asked with the dialog shown. Every successful response redraws the page and overwrites
 * the cache. The cart list, total and remaining minimum are shared fields: the popup's clear
 * button resets them, and a result from the search screen replaces them wholesale.
 */
package com.lorbedex.labourunion.activity.discounttab;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.adapter.GoodsCategoryAdapter;
import com.lorbedex.labourunion.adapter.GoodsCategoryDetailsAdapter;
import com.lorbedex.labourunion.adapter.GoodsCommentAdapter;
import com.lorbedex.labourunion.adapter.MyShoppingCartAdapter;
import com.lorbedex.labourunion.bean.CommodityDetailsBean;
import com.lorbedex.labourunion.bean.GoodsChooseBean;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.view.LoadingDialog;
import com.lorbedex.labourunion.view.MessageDialog;
import com.lorbedex.labourunion.view.MyListView;
import com.lorbedex.labourunion.view.RoundCornersTransformation;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import okhttp3.Request;

/**
 * Screen for one shop: the header, a goods tab with a category list beside a product list, a
 * comments tab, and a bottom bar with the cart total and pay button.
 */
public class CommodityDetailsActivity extends BaseActivity implements View.OnClickListener {

    private ImageView titleLeftButton;
    private TextView titleCenterText;
    /**
     * 超市简介部分
     */
    private ImageView commodityDetailsExhibition;//商品展示
    private TextView superMarketNameTv;//超市命名
    private TextView superMarketNumTv;//超市月销售量
    private ImageView superMarketPhoneIv;//超市电话号码
    private TextView superMarketAddressTv;//超市详细地址
    private TextView superMarketDistanceTv;//超市距离
    private TextView businessTimeTv;//营业时间
    private LinearLayout goodsLl;
    private TextView goodsTv;
    private View goodsLineV;
    private LinearLayout commentLl;
    private TextView commentTv;
    private View commentLineV;
    private LinearLayout goodsExhibitionLl;
    private MyListView goodsCategoryMlv;
    private MyListView goodsCategoryDetailsMlv;
    private LinearLayout goodsCommentLl;
    private MyListView goodsCommentMlv;
    private LinearLayout llBottom;
    public TextView allPriceTv;
    public TextView sendPriceTv;
    public Button commodityDetailsPay;
    private TextView isHaveCommentTv;
    /**
     * 弹出框部分
     */
    public ImageView myShoppingCartIv;//购物车
    private ListView myShoppingCartLv;
    private LinearLayout searchLl;
    private TextView searchEt;
    private TextView searchTv;
    private GoodsCategoryAdapter goodsCategoryAdapter;
    private List<CommodityDetailsBean.ProductBean> productBeanList;
    private GoodsCategoryDetailsAdapter goodsCategoryDetailsAdapter;
    private List<CommodityDetailsBean.ProductBean.ProductsBean> productsBeanList;
    private GoodsCommentAdapter commentAdapter;
    private List<CommodityDetailsBean.EvaluationBean.EvaluationsBean> evaluationBeanList;


    /**
     * Current cart contents, shown by the popup's adapter; serialized to JSON for the search and
     * pay screens, and replaced by the list the search screen returns.
     */
    public List<GoodsChooseBean> userChoiceList;
    private MyShoppingCartAdapter shoppingCartAdapter;
    //第一次进入页面超市起送金额
    private float firstStart;
    /**
     * Amount still missing before the order reaches the shop's minimum. The pay button only
     * proceeds when this is zero or below and the cart is not empty. Clearing the cart resets it
     * to firstStart.
     */
    public float start;
    /**
     * Cart total, formatted with two decimals in the bottom bar and sent to the pay screen as a
     * string.
     */
    public float allPrice = 0f;

    /**
     * Dimming overlay that is visible only while the cart popup is open; the popup's dismiss
     * listener hides it again.
     */
    private View coverV;

    public PopupWindow popupWindow;

    int max = 0;
    int now = 0;
    Timer timer;

    //上一次请求时查询到的超市的详细信息
    private String merchantAddress;
    private String phoneNum;
    /**
     * Coordinates taken from the launching intent and sent unchanged as the lat and long request
     * parameters.
     */
    private String lat, sLong;
    //从上一页传过来的shopId
    private String superId;
    //是否支持跑腿
    private boolean bespoke;
    private boolean suppicbc;
    //传至付款页的超市图片
    private String superImgUrl;

    private LoadingDialog ld;

    private int degree;
    private double rate;
    /**
     * User values from the response, forwarded unchanged to the search and pay screens.
     */
    private double wcoin;

    /**
     * Index of the category whose products are listed; a click on the same index does nothing.
     */
    private int pos = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // Binds the layout's views, creates the empty lists that the adapters will share, and
        // builds the cart popup. The popup's listeners use goodsCategoryAdapter and
        // goodsCategoryDetailsAdapter, which only exist after initData.
        setContentView(R.layout.activity_commodity_details);
        titleLeftButton = (ImageView) findViewById(R.id.title_left_button);
        titleCenterText = (TextView) findViewById(R.id.title_center_text);

        commodityDetailsExhibition = (ImageView) findViewById(R.id.commodity_details_exhibition);
        superMarketNameTv = (TextView) findViewById(R.id.super_market_name_tv);
        superMarketNumTv = (TextView) findViewById(R.id.super_market_num_tv);
        superMarketPhoneIv = (ImageView) findViewById(R.id.super_market_phone_iv);
        superMarketAddressTv = (TextView) findViewById(R.id.super_market_address_tv);
        superMarketDistanceTv = (TextView) findViewById(R.id.super_market_distance_tv);
        goodsLl = (LinearLayout) findViewById(R.id.goods_ll);
        goodsTv = (TextView) findViewById(R.id.goods_tv);
        goodsLineV = findViewById(R.id.goods_line_v);
        commentLl = (LinearLayout) findViewById(R.id.comment_ll);
        commentTv = (TextView) findViewById(R.id.comment_tv);
        commentLineV = findViewById(R.id.comment_line_v);
        goodsExhibitionLl = (LinearLayout) findViewById(R.id.goods_exhibition_ll);
        goodsCategoryMlv = (MyListView) findViewById(R.id.goods_category_mlv);
        goodsCategoryDetailsMlv = (MyListView) findViewById(R.id.goods_category_details_mlv);
        goodsCommentLl = (LinearLayout) findViewById(R.id.goods_comment_ll);
        goodsCommentMlv = (MyListView) findViewById(R.id.goods_comment_mlv);
        llBottom = (LinearLayout) findViewById(R.id.ll_bottom);
        allPriceTv = (TextView) findViewById(R.id.all_price_tv);
        sendPriceTv = (TextView) findViewById(R.id.send_price_tv);
        commodityDetailsPay = (Button) findViewById(R.id.commodity_details_pay);
        isHaveCommentTv = (TextView) findViewById(R.id.is_have_comment_tv);
        searchLl = (LinearLayout) findViewById(R.id.search_ll);
        searchEt = (TextView) findViewById(R.id.search_et);
        searchTv = (TextView) findViewById(R.id.search_tv);
        businessTimeTv= (TextView) findViewById(R.id.business_time_tv);
        myShoppingCartIv = (ImageView) findViewById(R.id.my_shopping_cart_iv);
        coverV = findViewById(R.id.cover_v);
        ld = new LoadingDialog(this);

        userChoiceList = new ArrayList<>();
        productBeanList = new ArrayList<>();
        productsBeanList = new ArrayList<>();
        evaluationBeanList = new ArrayList<>();

        // Inflated with no parent because the view becomes the popup's content, not part of the
        // activity layout.
        View view = LayoutInflater.from(this).inflate(R.layout.my_shopping_cart_pop, null);
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        TextView onekeyDel = (TextView) view.findViewById(R.id.onekey_del);//清空购物车
        myShoppingCartLv = (ListView) view.findViewById(R.id.my_shopping_cart_lv);
        shoppingCartAdapter = new MyShoppingCartAdapter(this, userChoiceList);
        myShoppingCartLv.setAdapter(shoppingCartAdapter);
        // On older platform versions a PopupWindow only closes on an outside touch when it has a
        // background, so an empty drawable is set together with setOutsideTouchable.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());//产生背景
        popupWindow.setOutsideTouchable(true);//允许在外点击消失
        // Closing the popup hides the overlay and redraws the product list, since the cart may
        // have been edited inside the popup.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                coverV.setVisibility(View.GONE);
                goodsCategoryDetailsAdapter.notifyDataSetChanged();
            }
        });

        // Clears the cart by resetting every piece of shared cart state together: the list, the
        // total back to 0 and the remaining minimum back to firstStart. It also sets the empty
        // icon, the gray pay button and both labels, then closes the popup. Example: with a
        // minimum of 20, the label reads "还差¥20.00起送".
        onekeyDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userChoiceList.clear();
                shoppingCartAdapter.notifyDataSetChanged();
                goodsCategoryAdapter.notifyDataSetChanged();
                goodsCategoryDetailsAdapter.notifyDataSetChanged();
                allPrice = 0;
                start = firstStart;
                myShoppingCartIv.setImageResource(R.mipmap.shopping_cart_empty);
                allPriceTv.setText("\u00A5 " + new DecimalFormat("0.00").format(allPrice));
                sendPriceTv.setText("还差\u00A5" + new DecimalFormat("0.00").format(start) + "起送");
                commodityDetailsPay.setBackgroundColor(ContextCompat.getColor(CommodityDetailsActivity.this, R.color.button_background_gray));
                popupWindow.dismiss();
            }
        });
        // Focusable is set after construction, so the popup takes focus and back-key presses while
        // it is shown.
        popupWindow.setFocusable(true);// 使其聚集
        popupWindow.setAnimationStyle(R.style.popmenu_animation);
    }

    @Override
    public void initTitle() {
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleCenterText.setText("商家详情");
    }

    @Override
    public void initData() {
        goodsTv.setTextColor(ContextCompat.getColor(this, R.color.blue));
        goodsLineV.setBackgroundColor(ContextCompat.getColor(this, R.color.blue));
        commentTv.setTextColor(ContextCompat.getColor(this, R.color.text_gray));
        commentLineV.setBackgroundColor(ContextCompat.getColor(this, R.color.text_gray));
        goodsLineV.setVisibility(View.VISIBLE);
        commentLineV.setVisibility(View.INVISIBLE);

        goodsExhibitionLl.setVisibility(View.VISIBLE);
        llBottom.setVisibility(View.VISIBLE);
        goodsCommentLl.setVisibility(View.GONE);
        searchEt.setSelected(false);

        goodsCategoryAdapter = new GoodsCategoryAdapter(this, productBeanList);
        goodsCategoryMlv.setAdapter(goodsCategoryAdapter);
        // The first category is marked selected before any data arrives; this matches pos starting
        // at 0.
        goodsCategoryAdapter.setSelectedPosition(0);

        goodsCategoryDetailsAdapter = new GoodsCategoryDetailsAdapter(this, productsBeanList);

        commentAdapter = new GoodsCommentAdapter(this, evaluationBeanList);
        goodsCommentMlv.setAdapter(commentAdapter);

        goodsCategoryDetailsMlv.setAdapter(goodsCategoryDetailsAdapter);

        // Example: an extra of 37 gives "37" and the cache file "37.txt". A missing extra gives
        // "0".
        superId = getIntent().getIntExtra("shopid", 0) + "";
        sLong = getIntent().getStringExtra("long");
        lat = getIntent().getStringExtra("lat");

        // Cache first: a saved copy is shown immediately and refreshed quietly, and only a missing
        // copy makes the user wait behind the loading dialog.
        if (fileExists(superId)) {
            readFile(superId);
        } else {
            getData(true);
        }
    }

    /**
     * 判断缓存文件是否存在
     */
    private boolean fileExists(String shopId) {
        // Looks in the app's private file list for "<id>.txt" and returns false when there is no
        // match, including when the directory is empty.
        String[] files = fileList();
        String tar = shopId + ".txt";
        for (String f : files) {
            if (f.equals(tar)) { //判断是否为目标文件
                return true;
            }
        }
        return false;
    }

    /**
     * 读取缓存文件
     */
    private void readFile(String shopId) {
        try {
            // Reads the whole cache file into memory, parses it as a CommodityDetailsBean, draws
            // it, and then asks the server for fresh data.
            FileInputStream fis = openFileInput(shopId + ".txt");
            // The buffer is sized from available(), and the loop keeps reading until the end of
            // the file, writing only the bytes each read returned.
            int lenght = fis.available();
            byte[] buffer = new byte[lenght + 1];
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int count;
            while ((count = fis.read(buffer)) != -1) {
                baos.write(buffer, 0, count);
            }
            fis.close();
            baos.close();
            String saved = new String(baos.toByteArray());
            CommodityDetailsBean result = new Gson().fromJson(saved, new TypeToken<CommodityDetailsBean>() {
            }.getType());
            // Gson returns null for an empty file, so an empty cache is treated like a missing one
            // and the data is fetched with the dialog shown.
            if (result == null) {
                getData(true);
                return;
            }
            showDataFromFile(result);
            // The cached page is already visible, so the refresh runs without the loading dialog
            // and replaces the page when it returns.
            getData(false);
        } catch (IOException e) {
            e.printStackTrace();
            // If the file cannot be opened or read, the code falls back to a normal fetch with the
            // dialog.
            getData(true);
        }
    }

    /**
     * Draws the same fields as the network callback in getData. Unlike that callback, it leaves
     * pos and the selected category as they are, which at startup are already 0.
     */
    private void showDataFromFile(CommodityDetailsBean result) {
        bespoke = result.getShop().isIsdispatching();
        superImgUrl = result.getShop().getShopimage().get(0);
        Glide.with(this).load(result.getShop().getShopimage().get(0)).error(R.mipmap.menu_class_default).into(commodityDetailsExhibition);
        superMarketNameTv.setText(result.getShop().getShopname());
        superMarketNumTv.setText("月售" + result.getShop().getMonths());
        phoneNum = result.getShop().getShopphone();
        merchantAddress = result.getShop().getShopaddr();
        superMarketAddressTv.setText(result.getShop().getShopaddr());
        superMarketDistanceTv.setText(result.getShop().getDistance() + "km");
        businessTimeTv.setText("本店营业时间：" + result.getShop().getStarttime()+"-"+result.getShop().getEndtime());
        allPriceTv.setText("\u00A5 " + new DecimalFormat("0.00").format(allPrice));
        // The shop's deliveryfee is used as the minimum order amount: both the baseline and the
        // remaining amount start from it.
        firstStart = result.getShop().getDeliveryfee();
        start = firstStart;
        suppicbc = result.getShop().isSuppicbc();
        sendPriceTv.setText("还差\u00A5" + new DecimalFormat("0.00").format(firstStart) + "起送");
        productBeanList.clear();
        productBeanList.addAll(result.getProduct());
        productsBeanList.clear();
        // A shop with no categories leaves the product list empty instead of reading index 0.
        if (!productBeanList.isEmpty()) {
            productsBeanList.addAll(productBeanList.get(0).getProducts());
        }
        goodsCategoryAdapter.notifyDataSetChanged();
        goodsCategoryDetailsAdapter.notifyDataSetChanged();

        // A positive review count is shown in the tab label, e.g. "评 价（12）", with the list
        // visible; zero shows the plain label and the no-reviews text.
        if (result.getEvaluation().getAmount() > 0) {
            commentTv.setText("评 价（" + result.getEvaluation().getAmount() + "）");
            evaluationBeanList.clear();
            evaluationBeanList.addAll(result.getEvaluation().getEvaluations());
            goodsCommentMlv.setVisibility(View.VISIBLE);
            isHaveCommentTv.setVisibility(View.GONE);
        } else {
            commentTv.setText("评 价");
            goodsCommentMlv.setVisibility(View.GONE);
            isHaveCommentTv.setVisibility(View.VISIBLE);
        }
        commentAdapter.notifyDataSetChanged();
        degree = result.getUser().getDegree();
        rate = result.getUser().getRate();
        wcoin = result.getUser().getWcoin();
    }

    @Override
    public void initEvent() {
        goodsLl.setOnClickListener(this);
        commentLl.setOnClickListener(this);
        searchLl.setOnClickListener(this);
        myShoppingCartIv.setOnClickListener(this);
        superMarketPhoneIv.setOnClickListener(this);
        commodityDetailsPay.setOnClickListener(this);

        // Switching category refills the same list object that was handed to the detail adapter,
        // so the field never points at a different list. Clicking the category that is already
        // selected is ignored through pos.
        goodsCategoryMlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (pos != position){
                    pos = position;
                    goodsCategoryAdapter.setSelectedPosition(position);
                    goodsCategoryAdapter.notifyDataSetChanged();
                    productsBeanList.clear();
                    productsBeanList.addAll(productBeanList.get(position).getProducts());
                    goodsCategoryDetailsAdapter.notifyDataSetChanged();
                }
            }
        });

        goodsCategoryDetailsMlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a product opens a preview dialog built from the product list as it is
                // currently filled.
                actDialog(position);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goods_ll:
                goodsTv.setTextColor(ContextCompat.getColor(this, R.color.blue));
                goodsLineV.setBackgroundColor(ContextCompat.getColor(this, R.color.blue));
                commentTv.setTextColor(ContextCompat.getColor(this, R.color.text_gray));
                commentLineV.setBackgroundColor(ContextCompat.getColor(this, R.color.text_gray));
                goodsLineV.setVisibility(View.VISIBLE);
                commentLineV.setVisibility(View.INVISIBLE);
                goodsExhibitionLl.setVisibility(View.VISIBLE);
                llBottom.setVisibility(View.VISIBLE);
                goodsCommentLl.setVisibility(View.GONE);
                break;
            // The comments tab hides the bottom cart bar, so the cart and pay controls can only be
            // reached from the goods tab.
            case R.id.comment_ll:
                goodsTv.setTextColor(ContextCompat.getColor(this, R.color.text_gray));
                goodsLineV.setBackgroundColor(ContextCompat.getColor(this, R.color.text_gray));
                commentTv.setTextColor(ContextCompat.getColor(this, R.color.blue));
                commentLineV.setBackgroundColor(ContextCompat.getColor(this, R.color.blue));
                goodsLineV.setVisibility(View.INVISIBLE);
                commentLineV.setVisibility(View.VISIBLE);
                goodsExhibitionLl.setVisibility(View.GONE);
                llBottom.setVisibility(View.GONE);
                goodsCommentLl.setVisibility(View.VISIBLE);
                break;
            case R.id.search_ll:

                // Hands the whole cart state to the search screen: the cart as JSON, the total,
                // the remaining amount and the minimum as start_Price, plus shop and user values.
                // Request code 222 is the one onActivityResult accepts.
                Intent searchIntent = new Intent();
                searchIntent.setClass(this, CommoditySearchActivity.class);
                searchIntent.putExtra("superId", superId);
                searchIntent.putExtra("allPrice", allPrice);
                searchIntent.putExtra("start", start);
                searchIntent.putExtra("merchantPhone", phoneNum);
                searchIntent.putExtra("merchantAddress", merchantAddress);
                searchIntent.putExtra("superId", superId);
                searchIntent.putExtra("superName", superMarketNameTv.getText().toString());
                searchIntent.putExtra("superImg", superImgUrl);
                searchIntent.putExtra("start_Price", firstStart);
                searchIntent.putExtra("suppicbc", suppicbc);
                searchIntent.putExtra("degree", degree);
                searchIntent.putExtra("rate", rate);
                searchIntent.putExtra("wcoin", wcoin);
                searchIntent.putExtra("userChoiceList", new Gson().toJson(userChoiceList));
                startActivityForResult(searchIntent, 222);
                break;
            case R.id.my_shopping_cart_iv:
                shoppingCartAdapter.notifyDataSetChanged();

                // An empty cart shows a toast instead of the popup. Otherwise the icon toggles the
                // popup open or closed.
                if (userChoiceList.size() > 0) {
                    // With more than five lines the list is capped at 500 px so the popup stays
                    // short. Example: six items give 500 px, and three items give wrap_content.
                    if (userChoiceList.size() > 5) {
                        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) myShoppingCartLv.getLayoutParams(); //取列表当前的布局参数
                        linearParams.height = 500;// 商品较多时限制列表高度
                        myShoppingCartLv.setLayoutParams(linearParams); //应用布局参数
                    } else {
                        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) myShoppingCartLv.getLayoutParams(); //取列表当前的布局参数
                        linearParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;// 高度随内容
                        myShoppingCartLv.setLayoutParams(linearParams); //应用布局参数
                    }

                    if (!popupWindow.isShowing()) {
                        coverV.setVisibility(View.VISIBLE);
                        // Anchored at the bottom and lifted by the bottom bar's height, so the
                        // popup opens just above the bar instead of covering it.
                        popupWindow.showAtLocation(llBottom, Gravity.BOTTOM, 0, llBottom.getHeight());
                    } else {
                        coverV.setVisibility(View.GONE);
                        popupWindow.dismiss();
                    }

                } else {
                    Toast.makeText(this, "请选购商品", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.super_market_phone_iv://超市电话号码图标
                if (phoneNum == null || phoneNum.isEmpty()) {
                    MessageDialog messageDialog2 = new MessageDialog(this, "暂无商家电话信息!", false);
                    messageDialog2.show();
                } else {
                    MessageDialog messageDialog = new MessageDialog(this, "呼叫" + phoneNum + "？", true);
                    messageDialog.show();
                    messageDialog.setClickListener(new MessageDialog.ClickListenerInterface() {

                        @Override
                        public void doEnsure() {
                            // ACTION_CALL dials without asking the user again, which needs the
                            // CALL_PHONE permission. The dialog's confirm button is the only step
                            // before it.
                            startActivity(new Intent(Intent.ACTION_CALL)
                                    .setData(Uri.parse("tel:" + phoneNum)));
                        }

                        @Override
                        public void doCancel() {

                        }
                    });
                }
                break;

            case R.id.commodity_details_pay:
                // Both checks block payment with the same toast. Example: a minimum of 20 with
                // 14.50 in the cart leaves start at 5.5, which is above 0 and so is refused.
                if (start > 0) {
                    Toast.makeText(this, "未达到起送价格，请选购商品", Toast.LENGTH_SHORT).show();
                } else if (userChoiceList.size() == 0) {
                    Toast.makeText(this, "未达到起送价格，请选购商品", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(this, CommodityDetailsPayActivity.class);
                    intent.putExtra("userChoiceList", new Gson().toJson(userChoiceList));
                    // The total is passed as a string, e.g. 25.5f becomes "25.5".
                    intent.putExtra("allPrice", allPrice + "");
                    intent.putExtra("merchantPhone", phoneNum);
                    intent.putExtra("merchantAddress", merchantAddress);
                    intent.putExtra("superId", superId);
                    intent.putExtra("superName", superMarketNameTv.getText().toString());
                    intent.putExtra("superImg", superImgUrl);
                    intent.putExtra("suppicbc", suppicbc);
                    intent.putExtra("degree", degree);
                    intent.putExtra("rate", rate);
                    intent.putExtra("wcoin", wcoin);
                    intent.putExtra("bespoke", bespoke);
                    startActivity(intent);
                }
                break;
        }
    }

    //请求超市商品数据
    private void getData(final boolean showLd) {
        // showLd decides whether this request owns the loading dialog. Quiet refreshes after a
        // cache hit leave it alone.
        if (showLd) {
            ld.show();
        }
        Log.e("ljy", "请求开始 " + System.currentTimeMillis());
        // Asynchronous request with shopid, lat and long. The activity is passed as the owner, and
        // onDestroy passes the same object to cancelRequest.
        OkHttpManager.getAsyn(this, OkHttpManager.ip + "store/shop/conveniencedesc.php",
                new OkHttpManager.ResultCallback<Response<CommodityDetailsBean>>() {
                    @Override
                    public void onError(Request request) {
                        // A failed request only closes the dialog, so whatever was drawn from the
                        // cache stays on screen.
                        if (showLd) {
                            ld.dismiss();
                        }
                    }

                    @Override
                    public void onResponse(Response<CommodityDetailsBean> response) {
                        if (showLd) {
                            ld.dismiss();
                        }
                        Log.e("ljy", "请求结束 " + System.currentTimeMillis());
                        // Draws the same fields as showDataFromFile. start is reset to the fresh
                        // minimum here, while the cart list and allPrice keep their values.
                        bespoke = response.getResult().getShop().isIsdispatching();
                        superImgUrl = response.getResult().getShop().getShopimage().get(0);
                        Glide.with(CommodityDetailsActivity.this).load(response.getResult().getShop().getShopimage().get(0)).error(R.mipmap.menu_class_default).into(commodityDetailsExhibition);
                        superMarketNameTv.setText(response.getResult().getShop().getShopname());
                        superMarketNumTv.setText("月售" + response.getResult().getShop().getMonths());
                        phoneNum = response.getResult().getShop().getShopphone();
                        merchantAddress = response.getResult().getShop().getShopaddr();
                        superMarketAddressTv.setText(response.getResult().getShop().getShopaddr());
                        superMarketDistanceTv.setText(response.getResult().getShop().getDistance() + "km");
                        businessTimeTv.setText("本店营业时间：" + response.getResult().getShop().getStarttime()+"-"+response.getResult().getShop().getEndtime());
                        allPriceTv.setText("\u00A5 " + new DecimalFormat("0.00").format(allPrice));
                        firstStart = response.getResult().getShop().getDeliveryfee();
                        start = firstStart;
                        suppicbc = response.getResult().getShop().isSuppicbc();
                        sendPriceTv.setText("还差\u00A5" + new DecimalFormat("0.00").format(firstStart) + "起送");
                        productBeanList.clear();
                        productBeanList.addAll(response.getResult().getProduct());
                        // The category list may have changed on the server, so the selection goes
                        // back to the first category together with pos.
                        pos = 0;
                        goodsCategoryAdapter.setSelectedPosition(0);
                        productsBeanList.clear();
                        if (!productBeanList.isEmpty()) {
                            productsBeanList.addAll(productBeanList.get(0).getProducts());
                        }
                        goodsCategoryAdapter.notifyDataSetChanged();
                        goodsCategoryDetailsAdapter.notifyDataSetChanged();

                        if (response.getResult().getEvaluation().getAmount() > 0) {
                            commentTv.setText("评 价（" + response.getResult().getEvaluation().getAmount() + "）");
                            evaluationBeanList.clear();
                            evaluationBeanList.addAll(response.getResult().getEvaluation().getEvaluations());
                            goodsCommentMlv.setVisibility(View.VISIBLE);
                            isHaveCommentTv.setVisibility(View.GONE);
                        } else {
                            commentTv.setText("评 价");
                            goodsCommentMlv.setVisibility(View.GONE);
                            isHaveCommentTv.setVisibility(View.VISIBLE);
                        }
                        commentAdapter.notifyDataSetChanged();
                        degree = response.getResult().getUser().getDegree();
                        rate = response.getResult().getUser().getRate();
                        wcoin = response.getResult().getUser().getWcoin();
                        try {
                            // The whole result is serialized again and overwrites "<id>.txt" in
                            // private mode for the next visit. A write failure is only logged,
                            // because the screen has already been updated.
                            FileOutputStream fos = openFileOutput(superId + ".txt", MODE_PRIVATE);
                            String saved = new Gson().toJson(response.getResult());
                            fos.write(saved.getBytes());
                            fos.flush();
                            fos.close();
                        } catch (IOException e) {

                            e.printStackTrace();
                        }
                    }
                },
                new OkHttpManager.Param("shopid", superId),
                new OkHttpManager.Param("lat", lat),
                new OkHttpManager.Param("long", sLong));
    }
    /**
     * Builds a preview for the product at this position in the currently listed category: a
     * rounded-corner image, its name, monthly sales and price. It is shown in a full-width dialog
     * with no padding.
     */
    private void actDialog(final int position) {
        View view = View.inflate(this, R.layout.goods_details_dialog, null);
        ImageView goodsDetailsIconIv = (ImageView) view.findViewById(R.id.goods_details_icon);
        TextView goodsNameTv = (TextView) view.findViewById(R.id.goods_details_name_tv);
        TextView soldNumTv = (TextView) view.findViewById(R.id.sold_num_tv);
        TextView goodsDetailsPriceTv = (TextView) view.findViewById(R.id.goods_details_price_tv);
        TextView goodsOriginalPriceTv = (TextView) view.findViewById(R.id.goods_original_price_tv);

        Glide.with(this).load(productsBeanList.get(position).getImage()).bitmapTransform(new RoundCornersTransformation(this, 20, RoundCornersTransformation.CornerType.ALL)).error(R.mipmap.nearby_default_16_9).into(goodsDetailsIconIv);
        goodsNameTv.setText(productsBeanList.get(position).getProductname());
        soldNumTv.setText("月售" + productsBeanList.get(position).getMonths());
        goodsDetailsPriceTv.setText("¥" + productsBeanList.get(position).getPrice());
        // The prices are compared as strings, so "10" and "10.0" count as different and would show
        // a struck original price. Example: price "9.90" and lineprice "12.00" show "原价¥12.00"
        // with a strike-through.
        if (productsBeanList.get(position).getPrice().equals(productsBeanList.get(position).getLineprice())) {
            goodsOriginalPriceTv.setVisibility(View.GONE);
        } else {
            goodsOriginalPriceTv.setVisibility(View.VISIBLE);
            goodsOriginalPriceTv.setText("原价¥" + productsBeanList.get(position).getLineprice());
            goodsOriginalPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }

        final Dialog dialog = new Dialog(this, R.style.DialogTheme);
        Window window = dialog.getWindow();
        // Half-strength dimming of the activity behind the dialog.
        window.setDimAmount(0.5f);
        WindowManager.LayoutParams windowLp = window.getAttributes();
        //去除dialog默认的padding
        window.getDecorView().setPadding(0, 0, 0, 0);
        windowLp.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowLp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Width and height are applied through the window attributes before the content is set and
        // the dialog is shown.
        window.setAttributes(windowLp);
        dialog.setContentView(view);

        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return from the search screen (request 222) with result code 2222 is handled. It
        // replaces the cart, the remaining amount and the total with the values that screen sends
        // back; missing floats become 0.
        if (requestCode == 222 && resultCode == 2222) {
            userChoiceList.clear();
            String choiceListStr = data.getStringExtra("userChoiceList");
            Gson gson = new Gson();
            userChoiceList.addAll(gson.fromJson(choiceListStr, new TypeToken<List<GoodsChooseBean>>() {
            }.getType()));
            start = data.getFloatExtra("start", 0f);
            allPrice = data.getFloatExtra("allPrice", 0f);
            // The remaining amount sets the label and the pay color. Example: start 4 shows
            // "还差¥4.00起送" with a gray button, while -3.5 or 0 shows "已满起送金额" with a blue button.
            if (start>0){
                allPriceTv.setText("\u00A5 " + new DecimalFormat("0.00").format(allPrice));
                sendPriceTv.setText("还差\u00A5" + new DecimalFormat("0.00").format(start) + "起送");
                commodityDetailsPay.setBackgroundColor(ContextCompat.getColor(this, R.color.button_background_gray));
            }else {
                allPriceTv.setText("\u00A5 " + new DecimalFormat("0.00").format(allPrice));
                sendPriceTv.setText("已满起送金额");
                commodityDetailsPay.setBackgroundColor(ContextCompat.getColor(this, R.color.blue));
            }
            // The total, checked apart from the minimum, picks the full or empty cart icon.
            // Example: a total of 0 shows the empty icon even when the minimum is 0.
            if (allPrice > 0f) {
                allPriceTv.setText("\u00A5 " + new DecimalFormat("0.00").format(allPrice));
                myShoppingCartIv.setImageResource(R.mipmap.shopping_cart_full);
            } else {
                allPriceTv.setText("\u00A5 " + new DecimalFormat("0.00").format(allPrice));
                myShoppingCartIv.setImageResource(R.mipmap.shopping_cart_empty);
            }
            // Both lists are redrawn because the cart list they may read was just replaced.
            shoppingCartAdapter.notifyDataSetChanged();
            goodsCategoryDetailsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests owned by this activity, so a late response does not try to update views
        // of a destroyed screen.
        OkHttpManager.cancelRequest(this);
    }
}
