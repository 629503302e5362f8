/*
 * Loads a favourites agenda for the current meeting and user and fills the owner fragment's
 * expandable list. The background step posts meetid and userid to the given url. Each "favlist"
 * entry becomes one group, with its daytime as both begin and end time, and each "topiclist" item
 * becomes one child. Groups and child lists are built into two parallel lists off the UI thread.
 * onPostExecute appends both to the owner's groupList and childList, toggles the empty-state text,
 * resets the adapter and click listener, and expands the groups. resultCode links the two halves:
 * 1 means success, 0 another server result, and -1 an empty reply or bad JSON.
 */
package com.ellatro.hcc.fragment;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.ellatro.hcc.model.AgendaBean;
import com.ellatro.hcc.model.AgendaSubBean;
import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AgendaListTask extends AsyncTask<Void, Void, Void> {

    /**
     * Only 1 leads showList to touch the lists; 0 and -1 change nothing on screen beyond
     * dismissing the loading indicator.
     */
    private int resultCode = -1;
    private String url = null;
    /**
     * Index i of groupMaps and of childLists belong to the same group, the pairing the adapter
     * relies on when it looks up children by group position; both are read only after the
     * background step ends.
     */
    private final List<Map<String, Object>> groupMaps = new ArrayList<Map<String, Object>>();
    private final List<List<Map<String, Object>>> childLists = new ArrayList<List<Map<String, Object>>>();

    final AgendaListFragment owner;

    public AgendaListTask(AgendaListFragment owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Paired with dismissProgress in showList, which runs for every result code.
        CommonUtils.showLoading(owner.getActivity());
    }

    protected Void requestList(Void... params) {
        String url = this.url;
        List<NameValuePair> paras = new ArrayList<NameValuePair>();
        paras.add(new BasicNameValuePair("meetid", AppConfig.currentMeetId));
        paras.add(new BasicNameValuePair("userid", AppConfig.currentUserId));

        // Runs on the background thread; an empty or null response sets -1 without parsing.
        String response = CommonUtils.postForm(url, paras);
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject json = new JSONObject(response);
                resultCode = json.getInt("result");
                // Any result other than 1 is folded into 0, so showList only ever sees 1, 0 or -1.
                if (1 == resultCode) {
                    JSONArray hallArray = json.getJSONArray("favlist");
                    // An empty favlist still leaves resultCode at 1, so showList runs and, with an
                    // owner list that was also empty, shows the no-info text.
                    if (hallArray.length() > 0) {
                        for (int i = 0; i < hallArray.length(); i++) {
                            JSONObject hallObject = hallArray.getJSONObject(i);
                            String daytime = hallObject.getString("daytime");
                            Map<String, Object> groupMap = new HashMap<String, Object>();
                            AgendaBean agendaBean = new AgendaBean();
                            agendaBean.setBeginTime(daytime);
                            agendaBean.setEndTime(daytime);

                            groupMap.put("GROUP_TITLE", agendaBean);
                            // The group is collected before its topics are parsed. A
                            // JSONException partway through fails the load, and none is shown.
                            groupMaps.add(groupMap);

                            List<Map<String, Object>> childMapList = new ArrayList<Map<String, Object>>();
                            JSONArray speakerArray = hallObject.getJSONArray("topiclist");
                            for (int j = 0; j < speakerArray.length(); j++) {
                                JSONObject speakerObject = speakerArray.getJSONObject(j);

                                AgendaSubBean agendaSubBean = new AgendaSubBean();
                                agendaSubBean.setId(speakerObject.getInt("id"));
                                agendaSubBean.setTitle(speakerObject.getString("title"));


                                agendaSubBean.setAddress(speakerObject.getString("address"));

                                agendaSubBean.setBeginTime(speakerObject.getString("begintime"));
                                agendaSubBean.setEndTime(speakerObject.getString("endtime"));
                                // Booking state of the topic's room and of the topic itself, read by
                                // the adapter and the booking listeners; a missing key keeps the 0.
                                agendaSubBean.setRoomId(speakerObject.optInt("roomid"));
                                agendaSubBean.setRoomOrderStatus(speakerObject.optInt("roomOrderStatus"));
                                agendaSubBean.setOrderStatus(speakerObject.optInt("orderStatus"));
                                agendaSubBean.setOrderStatusSub(speakerObject.optInt("orderStatusSub"));
                                agendaSubBean.setIsMyOrder(speakerObject.optInt("isMyOrder"));
                                agendaSubBean.setIsMyOrderSub(speakerObject.optInt("isMyOrderSub"));
                                agendaSubBean.setOrderPersonCount(speakerObject.optInt("orderPersonCount"));
                                agendaSubBean.setSeatCount(speakerObject.optInt("seatCount"));
                                agendaSubBean.setOrderPersonCountSub(speakerObject.optInt("orderPersonCountSub"));
                                agendaSubBean.setSeatCountSub(speakerObject.optInt("seatCountSub"));
                                JSONArray speakerInfoArray = speakerObject.getJSONArray("speakers");
                                if (speakerInfoArray.length() > 0) {
                                    String speaker = "";
                                    for (int k = 0; k < speakerInfoArray.length(); k++) {
                                        JSONObject speakerInfoObject = speakerInfoArray.getJSONObject(k);
                                        // Each username is appended after a comma and the leading
                                        // comma is dropped before storing: with usernames A then B
                                        // the value goes ",A" to "A", then ",A,B" to "A,B". The
                                        // setter runs on every pass, so the last value wins; an
                                        // empty speakers array leaves the speaker unset.
                                        speaker = speaker + "," + speakerInfoObject.getString("username");
                                        try {
                                            agendaSubBean.setSpeaker(speaker.substring(1));
                                        } catch (Exception e) {

                                        }
                                    }
                                }

                                // Each topic is wrapped in its own map under "CHILD_TITLE", the
                                // key the adapter and the click listeners read.
                                Map<String, Object> only = new HashMap<String, Object>();
                                only.put("CHILD_TITLE", agendaSubBean);
                                childMapList.add(only);
                            }
                            childLists.add(childMapList);
                        }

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

    protected void showList(Void result) {
        super.onPostExecute(result);
        CommonUtils.dismissProgress();
        // Any exception while updating the views is swallowed, so a detached fragment or missing
        // view fails silently.
        try {
            if (1 == resultCode) {
                // The rows join the adapter's lists here on the UI thread, with the notification.
                owner.groupList.addAll(groupMaps);
                owner.childList.addAll(childLists);
                // Emptiness is judged on the owner's whole childList after appending, so rows from
                // earlier loads also count.
                if ((owner.childList.size() == 0 || owner.childList == null)) {
                    owner.noInfoText.setVisibility(View.VISIBLE);
                } else {
                    owner.noInfoText.setVisibility(View.GONE);
                    owner.adapter.notifyDataSetChanged();
                    // The adapter is set again after notifyDataSetChanged, and the child click
                    // listener is rebuilt around owner.childList, the same list the new rows were
                    // appended to.
                    owner.expandableList.setAdapter(owner.adapter);
                    owner.expandableList.setOnChildClickListener(new AgendaListChildClickListener(owner, owner.childList));
                    // Expands positions 0 through count-1 so the loaded days open without a tap.
                    int count = owner.expandableList.getCount();
                    if (count > 0) {
                        for (int i = 0; i < count; i++) {
                            owner.expandableList.expandGroup(i);
                        }
                    }
                }

            }
        } catch (Exception e) {

        }

    }

    @Override
    protected Void doInBackground(Void... params) {
        // Delegates to requestList, which fills resultCode and the two lists that onPostExecute
        // consumes.
        return requestList(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        showList(result);
    }
}
