/*
 * Lists hardship assistance items from the union service and shows one item's title and details in
 * a dialog when tapped. initData binds an empty list to the adapter, shows a loading dialog and
 * posts the request. The callback fills that same list, switches between the list and the
 * empty-state panel, and reports non-zero codes in a message dialog. The loading dialog is
 * dismissed both on error and after every response.
 */
package com.lorbedex.labourunion.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.adapter.TroubleHelpAdapter;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.bean.TroubleHelp;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.view.LoadingDialog;
import com.lorbedex.labourunion.view.MessageDialog;
import com.lorbedex.labourunion.view.OrganizationDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 困难帮扶介绍界面
 */

public class TroubleHelpIntroduceFragment extends Fragment {

    private ListView troubleHelpList;
    private RelativeLayout noMessage;

    private TroubleHelpAdapter adapter;
    private List<TroubleHelp> troubleHelps;
    /**
     * Created in initData and shared with the request callback, which dismisses it once the
     * request finishes.
     */
    private LoadingDialog dialog;

    public TroubleHelpIntroduceFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
        troubleHelps = new ArrayList<>();
        // The adapter holds this list instance, so the callback clears and refills it instead of
        // assigning a new list.
        adapter = new TroubleHelpAdapter(getActivity(), troubleHelps);
        troubleHelpList.setAdapter(adapter);
        dialog = new LoadingDialog(getActivity());
        dialog.show();
        OkHttpManager.postAsyn(getActivity(), OkHttpManager.ip + "union/help/difficulty.php", new OkHttpManager.ResultCallback<Response<List<TroubleHelp>>>() {
            @Override
            public void onError(Request request) {
                dialog.dismiss();
            }

            @Override
            public void onResponse(Response<List<TroubleHelp>> response) {
                // A zero code replaces the whole list with the result; for example three items
                // show the list, while none shows the no-message panel.
                if (response.getCode() == 0) {
                    troubleHelps.clear();
                    troubleHelps.addAll(response.getResult());
                    if (troubleHelps.size() != 0) {
                        noMessage.setVisibility(View.GONE);
                        troubleHelpList.setVisibility(View.VISIBLE);
                    } else {
                        troubleHelpList.setVisibility(View.GONE);
                        noMessage.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // Any other code keeps the current list and shows the server's message text in
                    // a dialog.
                    new MessageDialog(getActivity(), response.getMessage(), false).show();
                }
                dialog.dismiss();
            }
        });
    }

    private void initEvent() {
        troubleHelpList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Title and details come from the adapter's item at the tapped position; the local
                // dialog here shadows the loading dialog field.
                OrganizationDialog dialog = new OrganizationDialog(getContext(), adapter.getItem(position).getTitle(), adapter.getItem(position).getDetails());
                dialog.show();
            }
        });
    }
}
