/*
 * Loads the current user's agenda for the current meeting in the background and feeds it into
 * MyAgendaActivity. The worker thread posts meetid and userid, then walks roomlist. Each room
 * becomes an AgendaBean group appended to agendaItems, and its topics become AgendaSubBean child
 * maps appended as one list to agendaSubscribed. Each topic also becomes a flat ContentBean
 * buffered in rows. The loading indicator shown beforehand is dismissed on the UI thread, and rows
 * reach agendaData only when resultCode is 1.
 */
package com.ellatro.hcc.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.ellatro.hcc.model.AgendaBean;
import com.ellatro.hcc.model.AgendaSubBean;
import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.ContentBean;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.util.DebugLog;
import com.ellatro.hcc.util.TimeFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AgendaLoadTask extends AsyncTask<Void, Void, Void> {
	
	final MyAgendaActivity activity;

	/**
	 * Outcome read on the UI thread: 1 for success, 0 when the server's result is not 1 or
	 * roomlist is empty, and -1 for an empty response or a JSON error.
	 */
	private int resultCode = -1;
	/**
	 * Kept apart from agendaData so that a parse failing partway, which sets resultCode to -1,
	 * adds none of its rows to that list.
	 */
	private final List<ContentBean> rows = new ArrayList<ContentBean>();

	AgendaLoadTask(MyAgendaActivity a) {
		this.activity = a;
	}
	
	// 在"网络加载"过程中，同步在主线程中进行。
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		CommonUtils.showLoading(activity);
	}

	/**
	 * Runs on the worker thread and only appends, so all three lists grow on every run; agendaData's
	 * rows are appended on the UI thread after a successful load.
	 */
	protected Void loadAgendaInBackground(Void... params) {
		String url = ApiUrls.myFavRoomsUrl;
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("meetid",AppConfig.currentMeetId));
		nvps.add(new BasicNameValuePair("userid",AppConfig.currentUserId));
		String result = CommonUtils.postForm(url, nvps);
		DebugLog.debug(url + nvps.toString());
		DebugLog.debug(result);
		if(TextUtils.isEmpty(result) == false) {
			try {
				JSONObject obj  = new JSONObject(result);
				resultCode = obj.getInt("result");
				if(1 == resultCode) {
					JSONArray roomArray = obj.getJSONArray("roomlist");
					if (roomArray.length() > 0) {
						for (int i = 0; i < roomArray.length(); i++) {
							JSONObject mapObject = roomArray.getJSONObject(i);
							/**************获取时间段********************************/
							JSONObject roomObject = mapObject.getJSONObject("room");
							AgendaBean group = new AgendaBean();
							String beginTime = roomObject.getString("begintime");
							String endTime = roomObject.getString("endtime");
							if (TextUtils.isEmpty(beginTime) == false) {
								// For a value laid out as yyyy-MM-dd HH:mm:ss, characters 5 to 9
								// give MM-dd. agendaTitle is overwritten for each room, so after
								// the loop it holds the last room's date.
								activity.agendaTitle = beginTime.substring(5, 10);
								// With languageIndex 2 the group date goes through
								// TimeFormatter.toEnglishDate.
								if (AppConfig.languageIndex == 2) {
									activity.agendaTitle = TimeFormatter.toEnglishDate(activity.agendaTitle);
									group.setBeginTime(activity.agendaTitle);
								} else {
									group.setBeginTime(activity.agendaTitle);
								}
							}
							if (TextUtils.isEmpty(endTime) == false) {
								try {
									// Builds HH:mm-HH:mm from characters 11 to 15 of both times.
									// If either string is too short, the end time is left unset.
									group.setEndTime(new StringBuilder(String.valueOf(beginTime.substring(11, 16))).append("-").append(endTime.substring(11, 16)).toString());
								} catch (StringIndexOutOfBoundsException e) {
								}
							}
							group.setAddress(roomObject.getString("address"));
							group.setId(roomObject.getInt("id"));
							group.setMeetId(roomObject.getInt("meetid"));
							group.setSummary(roomObject.getString("summay"));
							group.setTitle(roomObject.getString("title"));
							group.setRgbColor(roomObject.getString("rgbcolor"));
							Map<String, AgendaBean> groupMap = new HashMap<String, AgendaBean>();  
				            groupMap.put("GROUP_TITLE", group);  
				            activity.agendaItems.add(groupMap);
				            
							// One child list per room, added even when topics is empty, so
							// agendaSubscribed stays index-aligned with agendaItems.
							List<Map<String, AgendaSubBean>> childList = new ArrayList<Map<String, AgendaSubBean>>();
							JSONArray childArray = mapObject.getJSONArray("topics");
							for (int j = 0; j < childArray.length(); j++) {
								JSONObject childObject = childArray.getJSONObject(j);
								AgendaSubBean childBean = new AgendaSubBean();
								/**设置子条目布局**/
								String childBeginTime = childObject.getString("begintime");
								String speakers = "";
								if (TextUtils.isEmpty(childBeginTime) == false) {
									try {
										// Cuts the topic start to HH:mm. A value too short for
										// that falls back to 09:00, while an empty value is stored
										// as is.
										childBeginTime = childBeginTime.substring(11, 16);
									} catch (StringIndexOutOfBoundsException e) {
										childBeginTime = "09:00";
									}
								}
								childBean.setBeginTime(childBeginTime);
								childBean.setId(childObject.getInt("id"));
								// The date comes from the room's begin time, not the topic's. Its
								// first 11 characters keep the separator that follows yyyy-MM-dd.
								childBean.setBeginDate(beginTime.substring(0, 11));
								try {
									childBean.setAddress(childObject.getString("address"));
								} catch (Exception e) {}
								try {	
									// Speaker usernames are joined with a trailing comma, which is
									// then dropped, so A and B give A,B. With no speakers the
									// substring end is -1, the exception lands in the catch and
									// speakers becomes empty, as it does when speaker is missing.
									JSONArray childSpeakers = childObject.getJSONArray("speaker");
									for (int k = 0; k < childSpeakers.length(); k++) {
										JSONObject childSpeaker = childSpeakers.getJSONObject(k);
										speakers = new StringBuilder(String.valueOf(speakers)).append(childSpeaker.getString("username")).append(",").toString();
									}
									speakers = speakers.substring(0, speakers.length() - 1);
								} catch (Exception e) {
									speakers = "";
								}
								try {
									childBean.setMeetId(childObject.getInt("meetid"));
								} catch (Exception e) {
								}
								try {
									childBean.setRoomId(childObject.getInt("roomid"));
								} catch (Exception e) {
								}
								childBean.setTitle(childObject.getString("title"));
								childBean.setIsDetail(childObject.getInt("isDetail"));
								childBean.setContent(childObject.getString("content"));
								Map<String, AgendaSubBean> childMap = new HashMap<String, AgendaSubBean>();  
					            childMap.put("CHILD_TITLE", childBean);  
					            childList.add(childMap);
					            
					            ContentBean bean = new ContentBean();
					            String subBeginTime = childObject.getString("begintime");
					            String subEndTime = childObject.getString("endtime");
					            String time = "";
					            try {
					            	// Characters 5 to 15 of the start give MM-dd HH:mm, and
					            	// characters 10 to 15 of the end give a space plus HH:mm, so
					            	// the row reads MM-dd HH:mm- HH:mm. A value too short for this
					            	// leaves the time empty.
					            	time = new StringBuilder(String.valueOf(subBeginTime.substring(5, 16))).append("-").append(subEndTime.substring(10, 16)).toString();
					            } catch (StringIndexOutOfBoundsException e) {
					            	time = "";
					            }
								// ContentBean fields are reused for display: title carries the
								// time, author the topic title and date the address (empty when
								// missing, via optString). url carries the speakers and type the
								// topic id that AgendaItemClickListener passes on.
								bean.setTitle(time);
								bean.setAuthor(childObject.getString("title"));
								bean.setDate(childObject.optString("address"));
								bean.setUrl(speakers);
								bean.setDescription(childObject.getString("content"));
								bean.setType(childObject.getInt("id"));
								rows.add(bean);
							}
			 	            activity.agendaSubscribed.add(childList);
						}
					} else {
						resultCode = 0;
					}
				} else {
					resultCode = 0;
				}
			} catch (JSONException e) {
				resultCode = -1;
				e.printStackTrace();
			}
		} else {
			resultCode = -1;
		}
		return null;
	}
	
	protected void handleAgendaResult(Void result) {
		super.onPostExecute(result);
		CommonUtils.dismissProgress();
		if(1 == resultCode) {
			// The adapter's rows join agendaData here on the UI thread, with the notification.
			activity.agendaData.addAll(rows);
			activity.agendaAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onPostExecute(Void result) {
		handleAgendaResult(result);
	}

	@Override
	protected Void doInBackground(Void... params) {
		return loadAgendaInBackground(params);
	}
}
