/*
 * Fetches one agenda topic's details, documents and speakers from the server and fills an
 * AdvanceAgendaSubActivity with them. The worker-thread step writes parsed values straight into
 * the activity's fields and keeps the server's result code. The UI-thread step then reads those
 * fields to set texts, the subscribe switch, speaker views, the rating and one clickable row per
 * document. A loading dialog is shown before the request and dismissed when it ends, and each
 * document row gets an AgendaFileClickListener holding this task and the row index.
 */
package com.ellatro.hcc.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.ContactBean;
import com.ellatro.hcc.model.ItemBean;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.CommonUtils;
import com.hdll.toutiao.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AgendaLoadTask2 extends AsyncTask<Void, Void, Void>{
	AgendaLoadTask2(AdvanceAgendaSubActivity activity){
		this.activity=activity;
	}
	final AdvanceAgendaSubActivity activity;
	/**
	 * Stays -1 unless the reply parses and carries result 1; a JSON error part way through parsing
	 * resets it to -1, so fields already filled keep their values but the error toast is shown.
	 */
	private  int result=-1;
	/**
	 * Built from the topic's begin and end times; it is left empty if either string is too short
	 * to cut.
	 */
	private String timeRange="";
	int colorType;
	@Override
	protected Void doInBackground(Void... params) {
		return loadAgenda(params);
	}
	@Override
	protected void onPostExecute(Void result) {
		showAgenda(result);
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.showLoadingDialog();
	}
	protected Void loadAgenda(Void... params){
		String url=ApiUrls.findTopicInfoByTidUrl;
		List<NameValuePair> param=new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("topicid", activity.topicId));
		param.add(new BasicNameValuePair("userid", AppConfig.currentUserId));
		String responseStr=CommonUtils.postForm(url, param);
		if(!TextUtils.isEmpty(responseStr)){
			JSONObject responseJson;
			try {
				responseJson = new JSONObject(responseStr);
				//提交成功或失败
				result=responseJson.getInt("result");
				if(1==result){
					activity.fileUrls.clear();
					activity.useAltUrl=responseJson.getBoolean("isFavTopic");
					activity.hasDocList=responseJson.getBoolean("hasDoclist");
					activity.rating=responseJson.getDouble("starleve");
					activity.hasRecord = responseJson.getBoolean("hasRecord");
					activity.hasAddress=responseJson.getBoolean("hasLiving");
					// The map picture is optional: the inner catch means a missing or malformed
					// mappic object leaves addressImageUrl as it was instead of failing the whole
					// load.
					try{
						JSONObject js = responseJson.getJSONObject("mappic");
					if(js!=null){
						String url1=js.getString("picure");
						activity.addressImageUrl="http://pic.eventsapp.example/"+url1;
					}
					}catch(Exception e){}

					JSONArray fileArray=responseJson.getJSONArray("docList");	
					if(fileArray.length()>0){
						JSONObject fileJson;
						for(int i=0;i<fileArray.length();i++){
							fileJson=fileArray.getJSONObject(i);
							activity.fileUrls.add(fileJson.getString("filepath"));
							activity.fileSizes.add(fileJson.getString("filetitle"));
							activity.docIds.add(fileJson.getInt("id"));
						}
					}
					// The ItemBean setters hold topic fields under unrelated names, e.g. begintime
					// in name, endtime in title, title in remark and agreeCount in level;
					// showAgenda reads them back through the matching getters.
					JSONObject topicJson=responseJson.getJSONObject("topic");
					activity.topic=new ItemBean();
					activity.topic.setName(topicJson.getString("begintime"));
					activity.topic.setTitle(topicJson.getString("endtime"));
					activity.topic.setAge(topicJson.getInt("id"));
					activity.topic.setCount(topicJson.getInt("isDetail"));
					activity.topic.setStatus(topicJson.getInt("meetid"));
					activity.topic.setRank(topicJson.getInt("roomid"));
					activity.topic.setRemark(topicJson.getString("title"));
					activity.topic.setLevel(topicJson.getInt("agreeCount"));
					activity.topic.setPriority(topicJson.getInt("disagreeCount"));
					activity.topic.setDescription(topicJson.getString("content"));
					// The topic content is kept both in the bean and in pendingUrl, and pendingUrl
					// decides whether the content section is shown.
					activity.pendingUrl=topicJson.getString("content");
					activity.topic.setWeight(topicJson.getInt("colortype"));
					colorType=topicJson.getInt("colortype");
					JSONArray speakerArray=responseJson.getJSONArray("speakers");
					JSONObject speakerJson;
					ContactBean contactBean;
					for(int i=0;i<speakerArray.length();i++){
						speakerJson=speakerArray.getJSONObject(i);
						contactBean=new ContactBean();
						contactBean.setAddress(speakerJson.getString("companyname"));
						contactBean.setPhone("http://pic.eventsapp.example/"+speakerJson.getString("headimage"));
						contactBean.setAge(speakerJson.getInt("id"));
						contactBean.setName(speakerJson.getString("position"));
						contactBean.setEmail(speakerJson.getString("username"));
						activity.speakers.add(contactBean);
					}
					String timeBegin=activity.topic.getName();
					String timeEnd=activity.topic.getTitle();
					try {
						// Takes characters 5 to 15 of the begin time and 10 to 15 of the end time,
						// joined by a tilde; if either string is shorter than 16 characters the
						// substring throws and the catch keeps timeRange empty.
						timeRange=timeBegin.substring(5, 16)+"~"+timeEnd.substring(10, 16);
					} catch (StringIndexOutOfBoundsException e) {
					}
				}
			} catch (JSONException e) {
				result=-1;
				e.printStackTrace();
			}
		}else{
			result=-1;
		}
		return null;
	}
	protected void showAgenda(Void result){
		// Runs on the UI thread; the outer catch swallows any exception from the view updates, so
		// a failure part way leaves the screen partly filled.
		super.onPostExecute(result);
		activity.dismissLoadingDialog();
		try {
		if(1==this.result){
			activity.useCache=true;
			//filling data
			activity.titleTime.setText(activity.topic.getRemark());
			activity.sub01Time.setText(timeRange);
			if(!TextUtils.isEmpty(activity.pendingUrl)){
				activity.contentLayout.setVisibility(View.VISIBLE);
				activity.sub01Content.setText(activity.pendingUrl.toString());
			}else{
				activity.contentLayout.setVisibility(View.GONE);
			}
			
			if(activity.useAltUrl){
				Drawable drawable=activity.context.getResources().getDrawable(R.drawable.swich_on);
				// setCompoundDrawables uses the drawable's bounds as given, so they are set to its
				// minimum size first; without bounds it would not be drawn.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				activity.orderAgendaTv.setCompoundDrawables(null, null, drawable, null);
				activity.orderAgendaTv.setText(activity.getString(R.string.agenda_subscribed));
			}else{
				Drawable drawable=activity.context.getResources().getDrawable(R.drawable.swich_off);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				activity.orderAgendaTv.setCompoundDrawables(null,null,drawable, null);
				activity.orderAgendaTv.setText(activity.getString(R.string.agenda_subscribe));
			}
			
			if(activity.speakers.size()>0){
				activity.speakerLayoutBg.setVisibility(View.VISIBLE);
				activity.speakerLayout.setVisibility(View.VISIBLE);
				activity.addSpeakerViews();
			}
			// counter is static, so every instance of the activity shares it; it takes the topic's
			// agreeCount.
			AdvanceAgendaSubActivity.counter=activity.topic.getLevel();
			// The shown rating has a floor of 4.5: a server value of 3.8 shows 4.5, while 4.8
			// shows 4.8.
			if(activity.rating>4.5){
				activity.ratingBar.setRating((float)activity.rating);
			}else{activity.ratingBar.setRating(4.5f);
			}
			activity.commentCountText.setText("("+activity.viewCount+")");
			activity.participationCountText.setText(activity.viewCount+"");
			LayoutInflater inflater=(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if(activity.fileUrls.size()>0){
				activity.downloadTextView.setVisibility(View.VISIBLE);
				activity.downloadPptLayout.setVisibility(View.VISIBLE);
				View docItemView;
				TextView docName;
				LinearLayout.LayoutParams layoutParams;
				// One inflated row per document; its label comes from fileSizes at the same index,
				// and its listener keeps that index as the selected document.
				for(int i=0;i<activity.fileUrls.size();i++){
					docItemView=inflater.inflate(R.layout.hwmeeting_download_item, null);
					docName=(TextView)docItemView.findViewById(R.id.tv_data_title);
					docName.setText(activity.fileSizes.get(i));
					docItemView.setOnClickListener(new AgendaFileClickListener(this,i));
					layoutParams=new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					activity.downloadPptLayout.addView(docItemView, layoutParams);
				}
			}else{
				activity.downloadPptLayout.setVisibility(View.GONE);
				activity.downloadTextView.setVisibility(View.GONE);
			}
			
		}else{
			// Reached for an empty reply, a JSON error or any result other than 1.
			Toast.makeText(activity, activity.getString(R.string.network_error_try_later), Toast.LENGTH_LONG).show();
		}
		} catch (Exception e) {}
	}
	
}
