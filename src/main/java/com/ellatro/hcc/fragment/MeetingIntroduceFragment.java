/*
 * Shows the meeting introduction page: title, time span, address, an HTML summary with inline
 * images, and a poster, all taken from meetingInfo by showMeetingInfo. onActivityCreated starts a
 * MeetingFetchTask every time. When CommonUtils.getNetworkType returns 0 and the meeting info
 * directory exists, it also starts a MeetingCacheTask. Both tasks are built with this fragment and
 * both are cancelled in onDestroy.
 */
package com.ellatro.hcc.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.FilePaths;
import com.ellatro.hcc.model.MeetingInfo;
import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.view.WebImageView;
import com.hdll.toutiao.R;

import java.io.File;

public class MeetingIntroduceFragment extends Fragment {

	private MeetingFetchTask introTask;
	private MeetingCacheTask localTask = null;
	
	private lib.app.helper.ActivityHelper imageGetterHelper;
	
	/**
	 * Shared with the loader tasks. showMeetingInfo renders whatever it holds at the time it is
	 * called.
	 */
	MeetingInfo meetingInfo = new MeetingInfo();
	
	private TextView titleView;
	private TextView beginTimeView;
	private TextView placeView;
	private TextView summaryView;
	private WebImageView posterView;
	
	public static int pageCount = 2;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.meetingintroduce, null);
		
		titleView = (TextView) v.findViewById(R.id.hui_title);
		beginTimeView = (TextView) v.findViewById(R.id.hui_begintime);
		placeView = (TextView) v.findViewById(R.id.hui_address);
		summaryView = (TextView) v.findViewById(R.id.hui_summary);
		
		posterView = (WebImageView) v.findViewById(R.id.huodong_webimg);
		
		// The poster height follows a width ratio of 1.77 when languageIndex is 1, and 1.69 otherwise.
		if (AppConfig.languageIndex == 1)
			CommonUtils.setViewRatio(getActivity(), posterView, 1.77);
		else
			CommonUtils.setViewRatio(getActivity(), posterView, 1.69);

		return v;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Built in onCreate, before onActivityCreated starts the loaders.
		imageGetterHelper = new lib.app.helper.ActivityHelper(getActivity());
	}
	
	/**
	 * The content is first set as plain text, then replaced by its HTML rendering, with images
	 * loaded into summaryView. The loaders fill content.
	 */
	public void showMeetingInfo(){
		titleView.setText(meetingInfo.title);
		// The begin and end times are joined with a spaced dash, for example 09:00 - 12:00.
		beginTimeView.setText(meetingInfo.beginTime + " - " +meetingInfo.endTime);
		placeView.setText(meetingInfo.address);
		summaryView.setText(meetingInfo.content);
		posterView.loadImage(getActivity(), meetingInfo.imageUrl, R.drawable.hor_big_img);
		
		Html.ImageGetter imageGetter = imageGetterHelper.a(0, meetingInfo.content, summaryView);
		summaryView.setText(Html.fromHtml(meetingInfo.content, imageGetter, null));
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
    	
		// An earlier fetch task is cancelled before its reference is replaced.
		if (introTask != null) {
			introTask.cancel(true);
		}
    	introTask = new MeetingFetchTask(this);
    	introTask.execute(new Void[0]);
    	
    	// Both tasks can run at once when the status is 0.
    	int offLineStatus = CommonUtils.getNetworkType(getActivity());
    	if (offLineStatus == 0) {
	    	if (new File(FilePaths.meetingInfoDir).exists()) {
	    		// A cache task already held is cancelled, so only the new one fills these views.
	    		if (localTask != null) {
	    			localTask.cancel(true);
	    			localTask = null;
	    		}
	    		localTask = new MeetingCacheTask(this);
	            localTask.execute(new Void[0]);
	    	}
    	}
	}
	
	@Override
    public void onDestroy() {
        super.onDestroy();
        
        // A cancelled AsyncTask does not get onPostExecute, so neither task finishes into a
        // destroyed fragment.
        if (introTask != null) {
            introTask.cancel(true);
            introTask = null;
        }
        
        if (localTask != null) {
            localTask.cancel(true);
            localTask = null;
        }
        
    }
}
