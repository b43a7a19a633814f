/*
 * Shows a list of frequently asked questions loaded from the server. initData creates the loading
 * dialog and binds an empty list to the adapter, then calls getData, which needs both to exist.
 * The dialog is shown before the request and dismissed in both the success and error callbacks. A
 * non-zero response code shows the server's message in a dialog.
 */
package com.lorbedex.labourunion.activity.labouruniontab;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.adapter.CommonBugAdapter;
import com.lorbedex.labourunion.bean.CommonBugBean;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.view.LoadingDialog;
import com.lorbedex.labourunion.view.MessageDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class CommonBugActivity extends BaseActivity {

    private ImageView titleLeftButton;
    private TextView titleCenterText;
    private ListView myFeedback;


    private CommonBugAdapter adapter;
    /**
     * This field is created in initData. getData must not run before that, or the show() call
     * would dereference null.
     */
    private LoadingDialog dialog;




    private List<CommonBugBean> list;

    @Override
    public void initView() {
        // The layout is set here, so the findViewById calls below depend on it coming first.
        setContentView(R.layout.activity_common_bug);
        titleLeftButton = (ImageView) findViewById(R.id.title_left_button);
        titleCenterText = (TextView) findViewById(R.id.title_center_text);
        myFeedback = (ListView) findViewById(R.id.my_feedback);



    }

    @Override
    public void initTitle() {
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleCenterText.setText("常见问题");
    }

    @Override
    public void initData() {


        dialog=new LoadingDialog(CommonBugActivity.this);

        list = new ArrayList<>();
        adapter = new CommonBugAdapter(CommonBugActivity.this,list);
        myFeedback.setAdapter(adapter);

        getData();



    }

    private void getData() {
        dialog.show();
        OkHttpManager.getAsyn(CommonBugActivity.this, OkHttpManager.ip+"customservice/faqlist.php",


                new OkHttpManager.ResultCallback<Response<List<CommonBugBean>>>(){
                    @Override
                    public void onError(Request request) {
                        dialog.dismiss();


                    }

                    @Override
                    public void onResponse(Response<List<CommonBugBean>> response) {

                        // The dialog is dismissed before the code check, so the spinner goes away
                        // whether the list is shown or an error dialog replaces it.
                        dialog.dismiss();
                        if(response.getCode()==0){
                            // The list is refilled in place rather than replaced, so the instance
                            // handed to the adapter stays the one being shown.
                            list.clear();
                            list.addAll(response.getResult());
                            adapter.notifyDataSetChanged();
                        }else {

                            new MessageDialog(CommonBugActivity.this, response.getMessage(), false).show();

                        }


                    }
                });
    }

    @Override
    public void initEvent() {

    }
}
