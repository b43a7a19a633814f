/*
 * Shows the steps of the hardship assistance process as a list of plain strings. It reuses the
 * introduction screen's layout and view ids, and posts to the flow endpoint behind a loading
 * dialog. On a zero code it refills the adapter's list, showing the empty-state panel when no
 * strings come back. For other codes it shows the server message. Rows have no click handling.
 */
package com.lorbedex.labourunion.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.adapter.TroubleHelpWorkFlowAdapter;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.view.LoadingDialog;
import com.lorbedex.labourunion.view.MessageDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 困难帮扶流程界面
 */

public class TroubleHelpWorkFlowFragment extends Fragment {

    private ListView troubleHelpList;
    private RelativeLayout noMessage;

    private TroubleHelpWorkFlowAdapter adapter;
    /**
     * Holds the strings from the response in server order; the adapter keeps this instance, so it
     * is refilled in place.
     */
    private List<String> list;
    private LoadingDialog dialog;

    public TroubleHelpWorkFlowFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the same layout as the introduction fragment, so trouble_help_list and
        // rl_nomessage resolve there too.
        View view = inflater.inflate(R.layout.fragment_trouble_help_introduce, container, false);
        initView(view);
        initData();
        initEvent();
        return view;
    }

    /**
     * 获取控件id
     *
     * @param view
     */
    private void initView(View view) {
        troubleHelpList = (ListView) view.findViewById(R.id.trouble_help_list);
        noMessage = (RelativeLayout) view.findViewById(R.id.rl_nomessage);
    }

    private void initData() {
        list = new ArrayList<>();
        adapter = new TroubleHelpWorkFlowAdapter(getActivity(), list);
        troubleHelpList.setAdapter(adapter);
        dialog = new LoadingDialog(getActivity());
        dialog.show();
        OkHttpManager.postAsyn(getActivity(), OkHttpManager.ip + "union/help/flow.php", new OkHttpManager.ResultCallback<Response<List<String>>>() {
            @Override
            public void onError(Request request) {
                // A failed request only closes the loading dialog and leaves the list empty.
                dialog.dismiss();
            }

            @Override
            public void onResponse(Response<List<String>> response) {
                if (response.getCode() == 0) {
                    list.clear();
                    list.addAll(response.getResult());
                    if (list.size() != 0) {
                        noMessage.setVisibility(View.GONE);
                        troubleHelpList.setVisibility(View.VISIBLE);
                    } else {
                        troubleHelpList.setVisibility(View.GONE);
                        noMessage.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    new MessageDialog(getActivity(), response.getMessage(), false).show();
                }
                // Runs after both branches so the loading dialog closes whatever code came back.
                dialog.dismiss();
            }
        });
    }

    private void initEvent() {

    }
}
