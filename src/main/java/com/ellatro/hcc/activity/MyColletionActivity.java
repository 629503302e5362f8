/*
 * Shows the current user's favourite reports for the current meeting in a paged, refreshable list
 * and opens a report's detail screen when a row is tapped. onCreate sets up the top bar and the
 * list. It attaches an InfoAdapter over the shared collections list, registers refresh and
 * load-more listeners that receive this activity, and then requests the first page. The reply is
 * handled by CollectionListCallback, and a tap reads the NewsBean at the tapped row.
 */
package com.ellatro.hcc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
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
 * 我的收藏
 */
public class MyColletionActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private TextView titleView;
    private TextView backButton;
    private TextView hiddenBackButton;
    
    CustomListView collectionList;
    InfoAdapter collectionAdapter;
    /**
     * Backs the InfoAdapter by reference, so items placed here are what the list shows. Each item
     * is cast to NewsBean on click.
     */
    List collections = new ArrayList();

    /**
     * Page numbers start at 1, and the first request in onCreate sends this value.
     */
    int pageNo = 1;
    int pageSize = 10;
    
    /**
     * Requests page page of the favourites list, pageSize rows, with AppConfig.currentMeetId as meetid
     * and AppConfig.currentUserId as userid. type is passed on to CollectionListCallback, and the first load uses 1.
     */
    void loadCollection(int page, int type){
        String URL = ApiUrls.findFavReportListUrl;
        
        RequestParams params = new RequestParams();
        params.put("meetid", AppConfig.currentMeetId);
        params.put("userid", AppConfig.currentUserId);
        params.put("currentpage", String.valueOf(page));
        params.put("maxresult", String.valueOf(pageSize));
        DebugLog.debug(URL + "?" + params.toString());
        
        // The post is asynchronous, so this method returns before any data arrives. The reply goes
        // to a CollectionListCallback built with this activity and the given type.
        EhuiComApplication.httpClient.post(URL, params, new CollectionListCallback(this, type));
    }
    
    /**
     * 返回
     * 
     * @param v
     */
    public void back_Button(View v) {

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_colletion);

        // 标题
        titleView = (TextView) this.findViewById(R.id.ehui_topbar_title_TextView);
        titleView.setText(getResources().getString(R.string.my_collection));

        // 左上角的按钮
        hiddenBackButton = (TextView) this.findViewById(R.id.ehui_back_Button);
        backButton = (TextView) this.findViewById(R.id.back_Button);
        // This screen shows the back_Button view and hides the ehui_back_Button view.
        backButton.setVisibility(View.VISIBLE);
        hiddenBackButton.setVisibility(View.GONE);
        
        collectionList = (CustomListView) this.findViewById(R.id.collentionList);
        collectionList.setOnItemClickListener(this);
        collectionAdapter = new InfoAdapter(appContext, collections);
        collectionList.setAdapter(collectionAdapter);
        
        collectionList.setOnRefreshListener(new ColletionRefreshListener(this));
        collectionList.setOnLoadListener(new ColletionLoadMoreListener(this));        
        loadCollection(pageNo, AppConfig.loadFirst);
    }

    private String reportId;
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        
        // The row position is shifted down by one before indexing collections, so a tap on
        // position 3 reads collections.get(2).
        reportId = ((NewsBean) collections.get(position - 1)).getId();
        Intent intent = new Intent();
        intent.putExtra("newid", reportId);
        Log.i("data", "mReportId="+reportId);
        intent.setClass(appContext, NewsDetailActivity.class);
        // Request code 1 is used here. NewsDetailActivity calls setResult(1) on any key press.
        startActivityForResult(intent, 1);
    }
}
