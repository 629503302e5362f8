/*
 * Loads one consultant question and its answers into the activity's answers list as Badge items.
 * The question goes in first with count 0, then each answer with count 1. The adapter is refreshed
 * only when the result is 1. A loading indicator is shown at start and dismissed on failure and on
 * finish.
 */
package com.ellatro.hcc.activity;

import android.text.TextUtils;

import com.ellatro.hcc.model.Badge;
import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.util.DebugLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class QuestionDetailHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final ConsultantQuestionDetailActivity activity;
    private int resultCode = -1;

    QuestionDetailHandler(ConsultantQuestionDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        CommonUtils.showLoading(activity);
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        DebugLog.debug("content = " + content);
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                resultCode = jsonObject.getInt("result");
                if (resultCode == 1) {
                    Badge question = new Badge();
                    JSONObject jsonObject1 = jsonObject.getJSONObject("questioninfo");
                    question.setLabel(jsonObject1.getString("content"));
                    // The count separates the question (0) from the answers (1).
                    question.setCount(0);
                    activity.answers.add(question);
                    JSONArray jsonArray = jsonObject.getJSONArray("anwserQuestionlist");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // opt returns null for a missing entry. The getString call below then
                        // throws inside the inner try, so that entry is skipped and the rest are
                        // still added.
                        JSONObject jsonObject2 = (JSONObject) jsonArray.opt(i);
                        try {
                            Badge answer = new Badge();
                            answer.setLabel(jsonObject2.getString("content"));
                            answer.setCount(1);
                            activity.answers.add(answer);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (JSONException e) {
                resultCode = -1;
                e.printStackTrace();
            }
        } else {
            resultCode = -1;
        }
    }

    @Override
    public void onFailure(Throwable e) {
        super.onFailure(e);
        CommonUtils.dismissProgress();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        CommonUtils.dismissProgress();
        switch (resultCode) {
            case 1:
                // answers is not cleared here, so each successful load appends to whatever the
                // list already holds.
                activity.answerAdapter.notifyDataSetChanged();
                break;

            case -1:
            default:
                break;
        }
    }
}
