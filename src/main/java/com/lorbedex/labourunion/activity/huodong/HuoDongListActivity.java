/*
 * Shows a pull-to-refresh list of HuoDong items and opens the address of a tapped item in
 * WebActivity. The activity is both the screen and the HuoDongSync callback. It hands itself to
 * HuoDongListPresenterImp, whose getList fetches the data and calls back showList, which fills the
 * adapter and stops the refresh spinner. The first load starts from initViews and later ones from
 * the swipe gesture. The spinner is switched on by hand so that it also shows during the first
 * load.
 */
package com.lorbedex.labourunion.activity.huodong;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.WebActivity;
import com.lorbedex.labourunion.activity.huodong.adapter.HuoDongListAdapter;
import com.lorbedex.labourunion.activity.huodong.entity.HuoDong;
import com.lorbedex.labourunion.activity.huodong.presenter.HuoDongListPresenter;
import com.lorbedex.labourunion.activity.huodong.presenter.imp.HuoDongListPresenterImp;
import com.lorbedex.labourunion.activity.huodong.sync.HuoDongSync;

import java.util.List;

public class HuoDongListActivity extends AppCompatActivity implements HuoDongSync {

    private ListView huodong_lv;
    private HuoDongListAdapter listAdapter;
    private SwipeRefreshLayout huodong_rf;
    private TextView title_center_text;
    private ImageView title_left_button;
    private HuoDongListPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huodong_list);

        // Views must be looked up first, since initViews sets the adapter on huodong_lv.
        findViewById();
        initViews();


    }
    private void initViews() {
        listAdapter = new HuoDongListAdapter(getApplicationContext());
        huodong_lv.setAdapter(listAdapter);
        // The activity is passed twice: once as the callback that receives the list, once as the
        // context for preferences and the request.
        presenter = new HuoDongListPresenterImp(this,this);
        presenter.getList();

        huodong_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getApplicationContext(),WebActivity.class);
                // Position i indexes the adapter's current data, and the item's address travels
                // under the key url.
                intent.putExtra("url",((HuoDong)listAdapter.getItem(i)).getAddress());
                startActivity(intent);
            }
        });

    }

    private void findViewById() {
        title_left_button = (ImageView) findViewById(R.id.title_left_button);
        huodong_lv = (ListView) findViewById(R.id.huodong_lv);
        huodong_rf = (SwipeRefreshLayout) findViewById(R.id.huodong_rf);
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_center_text.setText("活动列表");
        title_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The listener reads presenter, which is only assigned in initViews; that runs straight
        // after this method, before any swipe can fire.
        huodong_rf.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.getList();
            }
        });
        huodong_rf.setRefreshing(true);
    }


    @Override
    public void showList(List<HuoDong> toList) {
        listAdapter.setListData(toList);
        huodong_rf.setRefreshing(false);
    }
}
