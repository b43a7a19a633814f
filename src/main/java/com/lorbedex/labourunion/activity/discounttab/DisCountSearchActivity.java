/*
 * Searches merchants and goods in the user's city, optionally within one category, and opens the
 * matching detail screen for a tapped result. initView focuses the search box and raises the
 * keyboard after a delay. initData reads the category from the "classId" extra and the city code
 * from shared preferences. The search text calls getSearchData, which fetches the first page of up
 * to 50 results into mDisCountSearchBeenList and attaches a new adapter. Item clicks choose one of
 * four detail activities and pass the result id parsed as an integer.
 */
package com.lorbedex.labourunion.activity.discounttab;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.adapter.DiscountSearchAdapter;
import com.lorbedex.labourunion.bean.DisCountSearchBean;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.utils.PublicUtil;
import com.lorbedex.labourunion.utils.SharedPreferencesUtil;
import com.lorbedex.labourunion.view.LoadingDialog;
import com.lorbedex.labourunion.view.MessageDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Request;

public class DisCountSearchActivity extends BaseActivity {

    private ImageView titleLeftButton;
    private TextView titleCenterText;
    private TextView tvSearch;
    private EditText etSearch;
    private ListView lvSeach;
    private LinearLayout ll;
    private RelativeLayout noMessage;
    private LoadingDialog ld;
    /**
     * Read from the "citycode" preference and sent as the citycode parameter of every search.
     */
    private String cityCode;
    /**
     * Category filter, sent as classid. It also decides how tapped results are routed.
     */
    private String classId;
    /**
     * Category id of the result tapped last, overwritten on each click.
     */
    private String classIdZero;

    private DiscountSearchAdapter mDiscountSearchAdapter;
    /**
     * Backs the adapter. Positions from item clicks index this list directly.
     */
    private List<DisCountSearchBean> mDisCountSearchBeenList = new ArrayList<>();

    private String[] datas = {"商品", "商家"};

    @Override
    public void initView() {
        setContentView(R.layout.activity_discount_search);
        titleLeftButton = (ImageView) findViewById(R.id.title_left_button);
        titleCenterText = (TextView) findViewById(R.id.title_center_text);
        etSearch = (EditText) findViewById(R.id.etSearch);
        tvSearch = (TextView) findViewById(R.id.tvSearch);
        lvSeach = (ListView) findViewById(R.id.lvSeach);
        ll = (LinearLayout) findViewById(R.id.ll);
        noMessage = (RelativeLayout) findViewById(R.id.rl_search_nomessage);
        //让输入框获取焦点 显示输入法
        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        etSearch.requestFocus();
        // The keyboard request runs 800 ms later on a Timer thread, after the screen has had time
        // to lay out. Called at once, it may not show.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etSearch, 0);
            }
        }, 800);
    }

    @Override
    public void initTitle() {
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleCenterText.setText("搜索");
    }

    @Override
    public void initData() {
        ld = new LoadingDialog(this);
        classId = getIntent().getStringExtra("classId");
        //城市编号
        cityCode = SharedPreferencesUtil.getinstance(this).getString("citycode");
        // With no category passed, classId becomes "100" (every kind), so results are mixed and
        // each one routes by its own classId in the item-click switch, as for "0".
        if (PublicUtil.isNullOrEmpty(classId)){
            classId = "100";
        }

    }

    @Override
    public void initEvent() {
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty or missing text detaches the adapter and shows a hint. The last results
                // stay in mDisCountSearchBeenList.
                if (!PublicUtil.isNullOrEmpty(etSearch.getText().toString())) {
                    getSearchData(etSearch.getText().toString());
                } else {
                    lvSeach.setAdapter(null);
                    new MessageDialog(DisCountSearchActivity.this, "请输入商家或商品名称！", false).show();
                }
            }
        });

        lvSeach.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                //根据分类判断跳转的详情界面
                classIdZero = mDisCountSearchBeenList.get(position).getClassId();
                // When classId is "0" or "100", results are mixed and each one routes by its own
                // classId. Any other value routes every result by the screen's category. Ids are
                // parsed with Integer.parseInt, so a non-numeric id throws NumberFormatException.
                switch (classId){
                    case "100":
                    case "0":
                        // In mixed mode, a result whose own classId is not 1, 3, 10 or 15 opens
                        // nothing.
                        if (classIdZero.equals("1")) {
                            Intent intent = new Intent(DisCountSearchActivity.this, NearbyMerchantsDetailNewActivity.class);
                            intent.putExtra("shopid", Integer.parseInt(mDisCountSearchBeenList.get(position).getId()));
                            startActivity(intent);
                        }else if (classIdZero.equals("3")){
                            Intent intent = new Intent(DisCountSearchActivity.this, HotelDetailsListActivity.class);
                            intent.putExtra("shopid", Integer.parseInt(mDisCountSearchBeenList.get(position).getId()));
                            startActivity(intent);
                        }else if (classIdZero.equals("10")){
                            Intent intent = new Intent(DisCountSearchActivity.this, SportsFitnessDetailActivity.class);
                            intent.putExtra("shopid", Integer.parseInt(mDisCountSearchBeenList.get(position).getId()));
                            startActivity(intent);
                        }else if (classIdZero.equals("15")){
                            Intent intent = new Intent(DisCountSearchActivity.this, CommodityDetailsActivity.class);
                            intent.putExtra("shopid", Integer.parseInt(mDisCountSearchBeenList.get(position).getId()));
                            // Only the goods detail screen also receives the saved "lat" and
                            // "long" preference strings.
                            intent.putExtra("lat", SharedPreferencesUtil.getinstance(DisCountSearchActivity.this).getString("lat"));
                            intent.putExtra("long", SharedPreferencesUtil.getinstance(DisCountSearchActivity.this).getString("long"));
                            startActivity(intent);
                        }
                        break;
                    // The switch has no default, so any other category id makes taps do nothing.
                    case "1":
                        Intent intent = new Intent(DisCountSearchActivity.this, NearbyMerchantsDetailNewActivity.class);
                        intent.putExtra("shopid", Integer.parseInt(mDisCountSearchBeenList.get(position).getId()));
                        startActivity(intent);
                        break;
                    case "3":
                        Intent intent2 = new Intent(DisCountSearchActivity.this, HotelDetailsListActivity.class);
                        intent2.putExtra("shopid", Integer.parseInt(mDisCountSearchBeenList.get(position).getId()));
                        startActivity(intent2);
                        break;
                    case "10":
                        Intent intent3 = new Intent(DisCountSearchActivity.this, SportsFitnessDetailActivity.class);
                        intent3.putExtra("shopid", Integer.parseInt(mDisCountSearchBeenList.get(position).getId()));
                        startActivity(intent3);
                        break;
                    case "15"://商品详情
                        Intent intent1 = new Intent(DisCountSearchActivity.this, CommodityDetailsActivity.class);
                        intent1.putExtra("shopid", Integer.parseInt(mDisCountSearchBeenList.get(position).getId()));
                        intent1.putExtra("lat", SharedPreferencesUtil.getinstance(DisCountSearchActivity.this).getString("lat"));
                        intent1.putExtra("long", SharedPreferencesUtil.getinstance(DisCountSearchActivity.this).getString("long"));
                        startActivity(intent1);
                        break;
                }
            }
        });

    }

    //搜索方法
    private void getSearchData(String value) {
        // Both callbacks dismiss this dialog.
        ld.show();
        // Only page 1 with size 50 is requested, so at most 50 results are shown and there is no
        // paging.
        OkHttpManager.getAsyn(this, OkHttpManager.ip + "store/shop/search.php", new OkHttpManager.ResultCallback<Response<List<DisCountSearchBean>>>() {
            @Override
            public void onError(Request request) {
                // On error the screen keeps showing whatever results it had.
                ld.dismiss();

            }

            @Override
            public void onResponse(Response<List<DisCountSearchBean>> response) {
                ld.dismiss();
                // A non-zero code leaves the list and views unchanged.
                if (response.getCode() == 0) {
                    mDisCountSearchBeenList.clear();
                    // Replaces the old results rather than appending to them.
                    mDisCountSearchBeenList.addAll(response.getResult());

                    if (mDisCountSearchBeenList.size() > 0) {
                        //显示搜素结果
                        noMessage.setVisibility(View.GONE);
                        lvSeach.setVisibility(View.VISIBLE);
                        // A new adapter is created on every successful search instead of notifying
                        // the old one.
                        mDiscountSearchAdapter = new DiscountSearchAdapter(DisCountSearchActivity.this, mDisCountSearchBeenList);
                        lvSeach.setAdapter(mDiscountSearchAdapter);
                    } else {
                        // With no results, the adapter is detached, the empty panel is shown and a
                        // dialog explains that nothing was found.
                        lvSeach.setAdapter(null);
                        lvSeach.setVisibility(View.GONE);
                        noMessage.setVisibility(View.VISIBLE);
                        new MessageDialog(DisCountSearchActivity.this, "没有找到商家或商品,\n请重新查找！", false).show();
                    }
                }
            }
        }, new OkHttpManager.Param("value", value),
                new OkHttpManager.Param("classid", classId),
                new OkHttpManager.Param("citycode", cityCode),
                new OkHttpManager.Param("size", "50"),
                new OkHttpManager.Param("page", "1"));

    }

}
