/*
 * Loads agenda rows for an AgendaFragment on a background thread and passes them to the fragment's
 * expandable list on the UI thread. Types 1 and 4 fetch one meeting detail by a fixed id, keep its
 * content in the owner's searchResult and add a single titled group with no children. Every other
 * type posts the current meeting, user and type, and builds one group per room with that room's
 * topics as its children. Rows collect in this task's own lists and join the owner's lists only in
 * showResult, so the adapter's data changes only on the UI thread. The result field carries the
 * outcome from one half to the other.
 */
package com.ellatro.hcc.fragment;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.ellatro.hcc.model.AgendaBean;
import com.ellatro.hcc.model.AgendaSubBean;
import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.util.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AgendaLoadTask extends AsyncTask {

	/**
	 * Outcome read by showResult: -1 for an empty response or malformed JSON, 0 when the room-list
	 * call answers with any result other than 1, and otherwise the server's own value; the detail
	 * call keeps whatever the server sent. Only 1 shows anything.
	 */
	private int result = -1;
	final AgendaFragment owner;
	private int type;
	/**
	 * Staging lists kept in the same order: groups holds maps from GROUP_TITLE to an AgendaBean,
	 * and children holds one list per group of maps from CHILD_TITLE to an AgendaSubBean.
	 */
	private final List groups = new ArrayList();
	private final List children = new ArrayList();

	public AgendaLoadTask(AgendaFragment f, int type) {
		this.owner = f;
		this.type = type;
	}

	/**
	 * Runs on the worker thread and touches no views. It writes only this task's fields and, for
	 * types 1 and 4, the owner's searchResult. It returns null on every path.
	 */
	protected Void loadData(Void... paramArrayOfParams) {
		String url = "";

		if (type == 1 || type == 4) {
			url = ApiUrls.detailMeetByIdUrl;

			List<NameValuePair> reqParams = new ArrayList<NameValuePair>();

			if (type == 1) {
				reqParams.add(new BasicNameValuePair("id", "1402"));
			}

			if (type == 4) {
				reqParams.add(new BasicNameValuePair("id", "1403"));
			}           

			DebugLog.debug(url + "?" + reqParams.toString());
			// postForm blocks until the server answers. An empty or null response leaves result at
			// -1.
			String response = CommonUtils.postForm(url, reqParams);
			if (!TextUtils.isEmpty(response)) {
				try {
					JSONObject jsonObj = new JSONObject(response);
					result = jsonObj.getInt("result");
					if (result == 1) {
						// The meet field is read as a string and then parsed again as its own JSON
						// object before content is taken from it.
						String meet = jsonObj.getString("meet");
						JSONObject jsonObj2 = new JSONObject(meet);
						owner.searchResult = jsonObj2.getString("content");

						Map<String, Object> group = new HashMap<String, Object>();
						AgendaBean model1 = new AgendaBean();
						if (type == 1)
							model1.setTitle("16\ufffd\u017a\ufffd\ufffd\ufffd\ufffd\ufffd\u03e2");
						if (type == 4)
							model1.setTitle("19\ufffd\u017a\ufffd\ufffd\ufffd\ufffd\ufffd\u03e2");
						group.put("GROUP_TITLE", model1);
						groups.add(group);

						// An empty child list is still added, so groups and children each hold one
						// entry for this single group.
						List<Map<String, Object>> child = new ArrayList<Map<String, Object>>();
						children.add(child);
						
						// Returning early skips the shared return but leaves result at 1, so
						// showResult still merges this group.
						return null;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					result = -1;
				}
			}
			else
				result = -1;
		} else {

			url = ApiUrls.findRoomListByMidBetterUrl;

			List<NameValuePair> reqParams = new ArrayList<NameValuePair>();
			reqParams.add(new BasicNameValuePair("meetid",
					AppConfig.currentMeetId));
			reqParams.add(new BasicNameValuePair("userid",
					AppConfig.currentUserId));
			reqParams.add(new BasicNameValuePair("type", String.valueOf(type)));
			if (type == 10) {
				try {
					// substring(1) drops the first character of browsedAgendas. If that throws,
					// the exception is swallowed and the request goes out without browsedAgendas.
					reqParams.add(new BasicNameValuePair("browsedAgendas",
							AppConfig.browsedAgendas.substring(1)));
				} catch (Exception e) {

				}

			}

			DebugLog.debug(url + "?" + reqParams.toString());
			String response = CommonUtils.postForm(url, reqParams);
			if (!TextUtils.isEmpty(response)) {
				try {
					JSONObject jsonObj = new JSONObject(response);
					result = jsonObj.getInt("result");
					if (result == 1) {
						// 解析会场列表
						JSONArray agendaList = jsonObj
								.getJSONArray("allroomlist");
						// Each allroomlist entry holds a roomlist array. Each room in it becomes
						// one group: its roomInfo supplies the title and times, and its
						// roomtopicList supplies the children.
						if (agendaList.length() > 0) {
							for (int i = 0; i < agendaList.length(); i++) {
								JSONArray roomList = agendaList.getJSONObject(i).getJSONArray("roomlist");
								if (roomList.length() > 0) {
									for (int j = 0; j < roomList.length(); j++) {
										JSONObject agendaItem = roomList.getJSONObject(j);
										
										JSONObject o = agendaItem.getJSONObject("roomInfo");
										
										String title = o.getString("title");
										String beginTime = o.getString("begintime");
										String endTime = o.getString("endtime");

										AgendaBean model = new AgendaBean();
										model.setTitle(title);
										model.setBeginTime(beginTime);
										model.setEndTime(endTime);

										Map<String, Object> group = new HashMap<String, Object>();
										group.put("GROUP_TITLE", model);
										groups.add(group);
																				
										List<Map<String, Object>> child = new ArrayList<Map<String, Object>>();
										JSONArray agendaTiles = agendaItem.getJSONArray("roomtopicList");
										for (int k = 0; k < agendaTiles.length(); k++) {
											JSONObject o2 = agendaTiles.getJSONObject(k);
											AgendaSubBean model2 = new AgendaSubBean();
											model2.setId(o2.getInt("id"));
											model2.setTitle(o2.getString("title"));              
											model2.setAddress(o2.getString("address"));
											model2.setBeginTime(o2.getString("begintime"));
											model2.setEndTime(o2.getString("endtime"));
                                        // isDetail is optional. A missing or non-integer value
                                        // throws inside the try and leaves setIsDetail uncalled,
                                        // so the bean keeps its earlier value.
                                        try {
                                            model2.setIsDetail(o2.getInt("isDetail"));
                                        } catch (Exception e) {
                                        }
                                        // Booking state of the topic's room and of the topic
                                        // itself, read by the adapter and the booking listeners;
                                        // a missing key keeps the bean's 0.
                                        model2.setRoomId(o2.optInt("roomid"));
                                        model2.setRoomOrderStatus(o2.optInt("roomOrderStatus"));
                                        model2.setOrderStatus(o2.optInt("orderStatus"));
                                        model2.setOrderStatusSub(o2.optInt("orderStatusSub"));
                                        model2.setIsMyOrder(o2.optInt("isMyOrder"));
                                        model2.setIsMyOrderSub(o2.optInt("isMyOrderSub"));
                                        model2.setOrderPersonCount(o2.optInt("orderPersonCount"));
                                        model2.setSeatCount(o2.optInt("seatCount"));
                                        model2.setOrderPersonCountSub(o2.optInt("orderPersonCountSub"));
                                        model2.setSeatCountSub(o2.optInt("seatCountSub"));

											JSONArray speakerList = o2.getJSONArray("speakers");
											// speakerStr grows by a comma and a name for each
											// speaker, and the speaker is set again on each pass
											// with the leading comma dropped. For usernames A then
											// B it goes from ,A to A, then from ,A,B to A,B. With
											// no speakers, setSpeaker is never called.
											String speakerStr = "";
											if (speakerList.length() > 0) {
												for (int l = 0; l < speakerList.length(); l++) {
													JSONObject o3 = speakerList.getJSONObject(l);
													String speaker = o3.getString("username");
													speakerStr += ","+speaker;
													try {
														model2.setSpeaker(speakerStr.substring(1));
													} catch (Exception e) {

													}
												}
											}
                                        Map<String, Object> subItem = new HashMap<String, Object>();
											subItem.put("CHILD_TITLE", model2);
                                        child.add(subItem);
                                    }
                                    // After a full parse, one child list is added per room, right
                                    // after its group, so index i in groups and in children names
                                    // the same room.
                                    children.add(child);
								}
							}
							}
						}
					} else {
						result = 0;
					}
				} catch (JSONException e) {
					result = -1;
					e.printStackTrace();
				}

			} else
				result = -1;
		}

		return null;

	}

	/**
	 * Runs on the UI thread. It dismisses the loading indicator shown in onPreExecute, then, only
	 * when result is 1, appends the staged rows to the owner's lists and refreshes the list. Any
	 * exception while updating the views is dropped.
	 */
	protected void showResult(Void paramVoid) {

		super.onPostExecute(paramVoid);

		CommonUtils.dismissProgress();

		int resultType = result;

		try {
			if (1 == resultType) {
				// The rows join the adapter's lists here on the UI thread, with the notification.
				owner.groups.addAll(groups);
				owner.children.addAll(children);
				// The empty text shows only when the owner holds no child lists, and types 1 and 4
				// keep it hidden in every case.
				if (owner.children.size() != 0 && owner.children != null)
					owner.emptyText.setVisibility(View.GONE);
				else {
					owner.emptyText.setVisibility(View.VISIBLE);
					if (type == 1 || type == 4)
						owner.emptyText.setVisibility(View.GONE);
				}

				owner.adapter.notifyDataSetChanged();
				// The adapter is set again after the notification, and the click listener is given
				// the owner's children list.
				owner.expandableListView.setAdapter(owner.adapter);

				owner.expandableListView
						.setOnChildClickListener(new AgendaChildClickListener(owner, owner.children));

				// 按列表项数重复展开第一组
				int index = owner.expandableListView.getCount();
				if (index > 0) {
					for (int i = 0; i < index; i++)
						owner.expandableListView.expandGroup(0);
				}
			}
		} catch (Exception e) {

		}
	}

	@Override
	protected Object doInBackground(Object... params) {		
		// loadData ignores its arguments and always returns null, so execute() needs none.
		return loadData();
	}

	@Override
	protected void onPostExecute(Object params) {
		showResult((java.lang.Void) params);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The loading indicator uses the owner's activity, so the fragment must be attached when
		// execute is called.
		CommonUtils.showLoading(owner.getActivity());
	}
}
