/*
 * Loads a feed's detail, comments and likes into the activity's shared lists and views. onSuccess
 * reads the feed's comment count, meeting id and author id into the activity. It then appends one
 * Profile per comment and per like, and sets the praised flag. onFinish, only for result 1, builds
 * fresh comment and like adapters and sets the like icon's state. It also rebuilds the row of
 * liker avatars, whose view ids are read by PraiseUserClickListener. Loading is shown in onStart
 * and hidden on failure and on finish.
 */
package com.ellatro.hcc.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ellatro.hcc.adapter.CommentAdapter2;
import com.ellatro.hcc.adapter.PraiseAdapter;
import com.ellatro.hcc.model.Profile;
import com.ellatro.hcc.util.DebugLog;
import com.ellatro.hcc.view.WebImageView;
import com.hdll.toutiao.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DynamicDetailHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final DynamicDeailActivity activity;
    /**
     * Defaults to -1 so a failed request skips all view updates in onFinish.
     */
    private int resultCode = -1;

    DynamicDetailHandler(DynamicDeailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showLoading();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        DebugLog.debug("content = " + content);
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                // Set before the rest is parsed. If a later field is missing, the JSONException
                // leaves it at 1, and onFinish still builds adapters from whatever entries were
                // added.
                resultCode = jsonObject.getInt("result");
                if (1 == resultCode) {
                    //先处理动态，再处理评论。
                    //处理动态的评论数
                    JSONObject feedInfoJson = jsonObject.getJSONObject("feedinfo");
                    // The comment count is taken from feedinfo, not from the number of postfeeds
                    // entries.
                    activity.commentCountText.setText(feedInfoJson.getInt("commentcount") + "");
                    activity.meetId = feedInfoJson.getString("meetid");
                    activity.followUserId = feedInfoJson.getString("userid");
                    //先处理评论，再处理点赞。
                    JSONArray CommentList = jsonObject.getJSONArray("postfeeds");
                    for (int i = 0; i < CommentList.length(); i++) {
                        JSONObject CommentList_obj = CommentList.getJSONObject(i);
                        Profile CommentUserBean = new Profile();
                        CommentUserBean.setName(CommentList_obj.getString("userid"));
                        CommentUserBean.setGender(CommentList_obj.getString("headimage"));
                        // Real names appear only when showNameFlag is 1; otherwise each commenter
                        // gets the gjz_anonymous text.
                        if (activity.dynamicBean.getShowNameFlag() == 1) {
                            CommentUserBean.setBirthday(CommentList_obj.getString("username"));
                        } else {
                            CommentUserBean.setBirthday(activity.getResources().getString(R.string.gjz_anonymous));
                        }
                        CommentUserBean.setAvatar(CommentList_obj.getString("content"));
                        CommentUserBean.setBio(CommentList_obj.getString("timeline"));
                        activity.commentList.add(CommentUserBean);
                    }
                    // The like count is the array length, written both to the text view and to
                    // dynamicBean; for example, 3 entries give "3".
                    JSONArray praiseList = jsonObject.getJSONArray("praiseList");
                    activity.praiseCountText.setText(praiseList.length() + "");
                    activity.dynamicBean.setPraiseCount(praiseList.length() + "");
                    for (int i = 0; i < praiseList.length(); i++) {
                        JSONObject profile = praiseList.getJSONObject(i);
                        Profile praiseUser = new Profile();
                        // For likes, name holds the liker's id, which PraiseUserClickListener
                        // passes to openUser, and gender holds the head image path.
                        praiseUser.setName(profile.getString("id"));
                        praiseUser.setGender(profile.getString("headimage"));
                        praiseUser.setBirthday(profile.getString("username"));
                        praiseUser.setBio(profile.getString("createtime"));
                        activity.praiseList.add(praiseUser);
                    }
                    // isPraise is optional: if it is missing or not an integer, the feed is
                    // treated as not liked instead of failing the whole parse.
                    try {
                        if (jsonObject.getInt("isPraise") == 1) {
                            activity.dynamicBean.praised = true;
                        } else
                            activity.dynamicBean.praised = false;
                    } catch (Exception e) {
                        activity.dynamicBean.praised = false;
                        DebugLog.error("noisp");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            resultCode = -1;
        }
    }

    @Override
    public void onFailure(Throwable e) {
        super.onFailure(e);
        activity.dismissLoading();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.dismissLoading();
        switch (resultCode) {
            case 1:
                // Adapters are recreated on every successful load, and bindItems is called after
                // setAdapter so each list lays out its rows.
                activity.commentAdapter = new CommentAdapter2(activity.commentList, activity.dynamicBean.getShowNameFlag(), activity);
                activity.commentListView.setAdapter(activity.commentAdapter);
                activity.commentListView.bindItems();
                activity.praiseAdapter = new PraiseAdapter(activity.praiseList, activity);
                activity.praiseListView.setAdapter(activity.praiseAdapter);
                activity.praiseListView.bindItems();
                // The like count text doubles as the like button, and its background shows the
                // selected or unselected state.
                if (activity.dynamicBean.isPraised()) {
                    activity.praiseCountText.setBackgroundResource(R.drawable.discuss_msg_praise_sel);
                } else {
                    activity.praiseCountText.setBackgroundResource(R.drawable.discuss_msg_praise_unsel);
                }
                if (activity.praiseList.size() > 0) {
                    activity.linearLayout = (LinearLayout) activity.headerView.findViewById(R.id.priseUser);
                    // The liker row is visible only when names are shown (flag 1); with anonymous
                    // feeds it stays hidden even when likes exist.
                    if (activity.dynamicBean.getShowNameFlag() == 1) {
                        activity.priseUserLayout.setVisibility(View.VISIBLE);
                    } else {
                        activity.priseUserLayout.setVisibility(View.GONE);
                    }
                    // Old avatars are removed first, so repeated loads do not stack duplicates.
                    activity.linearLayout.removeAllViews();
                    for (int i = 0; i < activity.praiseList.size(); i++) {
                        View allPraiseView = LayoutInflater.from(activity).inflate(R.layout.item_priseuser, null);
                        WebImageView everyImg = (WebImageView) allPraiseView.findViewById(R.id.my_custom_icon);
                        String imgAddress = ((Profile) activity.praiseList.get(i)).getGender();
                        // Each head image path is prefixed with the fixed image host, and
                        // default_person_icon is the placeholder.
                        everyImg.loadImage(activity, "http://pic.activityhub.example/" + imgAddress, R.drawable.default_person_icon, 1, true);
                        LinearLayout.LayoutParams initViewParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // The view id is set to the list index, for example 2 for the third liker,
                        // so the click listener can read praiseList.get(2).
                        everyImg.setId(i);
                        // Each avatar gets its own listener, which reaches the activity through
                        // this handler.
                        everyImg.setOnClickListener(new PraiseUserClickListener(this));
                        activity.linearLayout.addView(allPraiseView, initViewParam);
                    }
                } else {
                    activity.priseUserLayout.setVisibility(View.GONE);
                }
                break;

            case -1:
            default:
                break;
        }
    }
}
