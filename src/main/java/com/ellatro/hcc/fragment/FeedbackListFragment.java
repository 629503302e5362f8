/*
 * Shows the current meeting's surveys in a paged list. initData sends the page-1 request, and its
 * SurveyListHandler appends rows to items and refreshes the adapter. Scrolling to the end raises
 * currentPage through FeedbackLoadMoreListener and requests the next page, and a tap goes through
 * FeedbackItemClickListener. When the device is offline and the cached first page exists on disk,
 * LocalSurveyLoadTask fills items from it.
 */
package com.ellatro.hcc.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.ellatro.hcc.activity.EhuiComApplication;
import com.ellatro.hcc.adapter.PicAndDocAdapter;
import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.FilePaths;
import com.ellatro.hcc.model.TreeNodeBean;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.util.DebugLog;
import com.ellatro.hcc.view.CustomListView;
import com.hdll.toutiao.R;

import java.io.File;
import java.util.ArrayList;

public class FeedbackListFragment extends BaseFragment {
	CustomListView listView;
	private ImageView emptyView;
	PicAndDocAdapter adapter = null;
	
	private LayoutInflater inflater=null;
	/**
	 * Shared with the handler, the local task and the click listener. Rows are only appended, so
	 * pages pile up in request order.
	 */
	ArrayList<TreeNodeBean> items = new ArrayList<TreeNodeBean>();
	int itemCount;
	
	/**
	 * Page sent with the next request. It starts at 1 and only grows, and page 1 is the one the
	 * handler writes to the cache.
	 */
	int currentPage = 1;
	int pageSize = 10;
	private LocalSurveyLoadTask localLoadTask=null;
	
	
	
private void setupListView()
  {
    // Pull-to-refresh is off, and load-more stays hidden until a response returns a full page.
    this.listView.setCanRefresh(false);
    this.listView.setOnItemClickListener(new FeedbackItemClickListener(this));
    this.listView.setOnLoadListener(new FeedbackLoadMoreListener(this));
    this.listView.hideLoadMore();
  }

  /**
   * loadFirst is not sent. Only meetid and currentpage go into the request.
   */
  void loadSurveys(int currentpage, int uploadState) {
	  String requestUrl=ApiUrls.findSurveyListByMeetIdUrl;
	  com.loopj.android.http.RequestParams params=new com.loopj.android.http.RequestParams();
	  params.put("meetid", AppConfig.currentMeetId);
	  params.put("currentpage", String.valueOf(currentpage));
	  DebugLog.debug(requestUrl+"?"+params.toString());
	  EhuiComApplication.httpClient.post(requestUrl, params,new SurveyListHandler(this));
	
}

  

@Override
public View createView(LayoutInflater inflater) {
	rootView=inflater.inflate(R.layout.feedback_list_layout, null);
	listView = (CustomListView) rootView.findViewById(R.id.feedback_list_ListView);
	emptyView=(ImageView) rootView.findViewById(R.id.no_list_content);
	return rootView;
}


@Override
public void initData(Bundle savedInstanceState) {
      loadSurveys(currentPage, AppConfig.loadFirst);
      adapter = new PicAndDocAdapter(items, getActivity());
      listView.setAdapter(adapter);
      setupListView();
    
      if((CommonUtils.getNetworkType(getActivity()) == 0) && new File(FilePaths.feedbackDir).exists()){
			if(localLoadTask!=null){
				localLoadTask.cancel(true);
			    localLoadTask=null;
			    }else{
				localLoadTask = new LocalSurveyLoadTask(this);
		        localLoadTask.execute();
			}
	}
   
}

}
