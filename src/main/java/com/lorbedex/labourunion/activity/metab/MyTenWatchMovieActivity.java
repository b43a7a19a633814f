/*
 * Shows the user's own cinema records in a plain list, fetched once without paging. initData
 * creates the list and adapter and calls getData. getData sends a GET with no parameters given
 * here, then either fills the list or shows the no-movie view.
 */
package com.lorbedex.labourunion.activity.metab;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.adapter.MyWatchMovieAdapter;
import com.lorbedex.labourunion.bean.MyTenWatchBean;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 我的观影
 */

public class MyTenWatchMovieActivity extends BaseActivity {

    private ImageView titleLeftButton;
    private TextView titleCenterText;

    private ListView movieListView;
    private MyWatchMovieAdapter adapter;
    private LoadingDialog ld;
    /**
     * The adapter receives this same instance, so results are added to it in place.
     */
    private List<MyTenWatchBean> list;
    private TextView noHaveMovie;

    @Override
    public void initView() {
        setContentView(R.layout.activity_ten_my_watch_movie);
        titleLeftButton = findViewById(R.id.title_left_button);
        titleCenterText = findViewById(R.id.title_center_text);
        movieListView = findViewById(R.id.my_watch_movie_listView);
        noHaveMovie = findViewById(R.id.no_have_movie);
    }

    @Override
    public void initTitle() {

        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleCenterText.setText("我的观影");
    }

    @Override
    public void initData() {

        list = new ArrayList<>();
        adapter = new MyWatchMovieAdapter(MyTenWatchMovieActivity.this, list);
        movieListView.setAdapter(adapter);
        ld = new LoadingDialog(MyTenWatchMovieActivity.this);

        // getData runs only here, so the records are loaded once per screen.
        getData();
    }

    /**
     * 请求数据
     */
    private void getData() {

        OkHttpManager.getAsyn(MyTenWatchMovieActivity.this, OkHttpManager.ip + "store/cinema/getowncinema.php", new OkHttpManager.ResultCallback<Response<List<MyTenWatchBean>>>() {
            @Override
            public void onError(Request request) {
                ld.dismiss();
            }

            @Override
            public void onResponse(Response<List<MyTenWatchBean>> response) {
                ld.dismiss();
                // On a non-zero code, as in onError, neither view's visibility is changed, so the
                // screen keeps the layout's initial state.
                if (response.getCode() == 0) {
                    // Results are appended without clearing first, which holds because getData is
                    // called only once.
                    if (response.getResult().size() > 0){
                        movieListView.setVisibility(View.VISIBLE);
                        noHaveMovie.setVisibility(View.GONE);
                        list.addAll(response.getResult());
                        adapter.notifyDataSetChanged();
                    }else{
                        movieListView.setVisibility(View.GONE);
                        noHaveMovie.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

    }

    /**
     * No listeners beyond the back button set in initTitle.
     */
    @Override
    public void initEvent() {

    }
}
