/*
 * Shows a paged news list with a search box. It posts list requests through the shared
 * AsyncHttpClient and lets ReportResponseHandler write results back into newsList, pageIndex and
 * firstLoad. httpClient is taken from the application in onActivityCreated, so loads need that
 * step first. Pull-to-refresh and load-more go through NewsRefreshListener and NewsLoadListener,
 * which call loadNews with loadRefresh or loadMore. Item clicks open the detail page for logged-in
 * users and otherwise show the login tip dialog.
 */
package com.ellatro.hcc.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellatro.hcc.activity.EhuiComApplication;
import com.ellatro.hcc.activity.MainActivity;
import com.ellatro.hcc.activity.NewsDetailActivity;
import com.ellatro.hcc.adapter.InfoAdapter;
import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.NewsBean;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.DebugLog;
import com.ellatro.hcc.view.CustomListView;
import com.hdll.toutiao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯Fragment类
 */
public class NewsFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    CustomListView listView;
    InfoAdapter adapter;
    /**
     * Shared by reference with InfoAdapter, so the handler's clear() and add() calls appear after
     * notifyDataSetChanged.
     */
    List newsList = new ArrayList();
    TextView emptyText;
    com.loopj.android.http.AsyncHttpClient httpClient = null;
    // 查询关键字
    public static EditText searchInput;
    private ImageView searchButton;
    public static RelativeLayout searchLayout;
    int pageIndex = 1;
    /**
     * The handler compares each reply's length with this value. Exactly 10 items enable load-more;
     * fewer disable it.
     */
    int pageSize = 10;
    /**
     * Only ReportResponseHandler.onFinish sets this to false. Until the first reply finishes, each
     * onStart issues another loadFirst request.
     */
    Boolean firstLoad = true;

    /**
     * getActivity() returns null before the fragment is attached. onCreateView assigns the real
     * activity before the adapter is built with it.
     */
    private Context context = this.getActivity();

    private String keyword = "";

    /**
     * requestType controls how ReportResponseHandler merges the reply: loadRefresh replaces
     * newsList, while loadMore appends and advances pageIndex.
     */
    void loadNews(int currentPageNo, int requestType, String keyword) {
        String url = ApiUrls.findReportListUrl;
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("userid", AppConfig.currentUserId);
        params.put("meetid", AppConfig.currentMeetId);
        params.put("isurl", "1");
        params.put("currentpage", String.valueOf(currentPageNo));
        params.put("keyword", keyword);
        DebugLog.debug(url + "?" + params.toString());
        // Requires httpClient to have been taken from the application in onActivityCreated.
        httpClient.post(url, params, new ReportResponseHandler(this, requestType));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context = this.getActivity();
        View result = inflater.inflate(R.layout.fragment_news, null);

        searchInput = (EditText) result.findViewById(R.id.edit_search_info);
        emptyText = (TextView) result.findViewById(R.id.text_no_info);

        searchButton = (ImageView) result.findViewById(R.id.img_info_search);
        searchButton.setOnClickListener(this);

        searchLayout = (RelativeLayout) result.findViewById(R.id.r_info_search);

        listView = (CustomListView) result.findViewById(R.id.news_list);

        // Load-more starts off; the handler enables it only when a page comes back full.
        listView.setCanLoadMore(false);
        listView.setOnItemClickListener(this);
        adapter = new InfoAdapter(context, newsList);
        listView.setAdapter(adapter);

        listView.setOnRefreshListener(new NewsRefreshListener(this));
        listView.setOnLoadListener(new NewsLoadListener(this));

        return result;
    }

    public void showTipDialog(int dialogType) {
        View viewContent = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_define_layout2,
                null);
        TextView textTip = (TextView) viewContent.findViewById(R.id.dialog_tip_content);
        TextView gotoLogin = (TextView) viewContent.findViewById(R.id.back_homepage);

        if (dialogType == 1) {
            textTip.setText(getResources().getString(R.string.hw_tips_login_dialog));
            gotoLogin.setText(getResources().getString(R.string.login_now));
        } else {
            textTip.setText(getResources().getString(R.string.hw_master_perfectinfo_dialog));
            gotoLogin.setText(getResources().getString(R.string.hw_master_perfectinfo_now));
        }

        final Dialog tipDialog = new Dialog(getActivity(), R.style.DialogStyle);
        tipDialog.setContentView(viewContent);
        tipDialog.setCanceledOnTouchOutside(true);
        tipDialog.show();

        gotoLogin.setOnClickListener(new LoginDialogClickListener(this, dialogType, tipDialog));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        httpClient = EhuiComApplication.httpClient;

        if (AppConfig.backButtonShown) {
            MainActivity.showNavBackButton();
        } else {
            MainActivity.hideNavBackButton();
        }

        MainActivity.hideTabBar();
        MainActivity.showCommonRightButton();
        // The view is hidden right after showCommonRightButton, so the button stays gone on this
        // screen.
        MainActivity.commonRightButton.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();

        if (firstLoad) {
            // loadFirst makes the handler clear newsList before parsing and finish no list
            // indicator.
            loadNews(1, AppConfig.loadFirst, "");
        }

        ((MainActivity) getActivity()).setTopbarTitle(getResources().getString(
                R.string.newstitle));

        // After the first response has arrived, each later start instead reloads pageIndex with
        // loadRefresh, which replaces the list.
        if (!firstLoad) {
            loadNews(pageIndex, AppConfig.loadRefresh, "");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppConfig.backButtonShown = false;
        if (AppConfig.backButtonShown) {
            MainActivity.showNavBackButton();
        } else {
            MainActivity.hideNavBackButton();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_info_search:
                // Input is trimmed, so whitespace alone searches with an empty keyword. A search
                // restarts from page 1, as a refresh does.
                keyword = searchInput.getText().toString().trim();
                pageIndex = 1;
                // Both branches send the same value, since keyword is "" in the else case. Refresh
                // and load-more always send "", so paging after a search does not keep the
                // keyword.
                if (!"".equals(keyword)) {
                    loadNews(pageIndex, AppConfig.loadRefresh, keyword);
                } else {
                    loadNews(pageIndex, AppConfig.loadRefresh, "");
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The click position is one ahead of newsList: position 3 reads newsList.get(2). The item
        // is fetched before the login check, even when only the dialog follows.
        NewsBean newsBean = (NewsBean) newsList.get(position - 1);
        // Without loggedIn, a login prompt is shown instead of the detail page.
        if (!AppConfig.loggedIn) {
            showTipDialog(1);
        } else {
            Intent intent = new Intent();
            intent.putExtra("newid", newsBean.getId());
            intent.setClass(getActivity(), NewsDetailActivity.class);
            startActivityForResult(intent, 1);
        }
    }
}
