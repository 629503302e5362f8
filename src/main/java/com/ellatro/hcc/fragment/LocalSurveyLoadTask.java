/*
 * Rebuilds the survey list from the cached first-page response when the device is offline.
 * doInBackground reads and parses the file through loadFromCache off the main thread and collects
 * rows privately. onPostExecute then hands over to showLocalResult on the main thread, which
 * appends the rows to the fragment's items and refreshes the adapter, or shows a short error
 * toast.
 */
package com.ellatro.hcc.fragment;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.ellatro.hcc.model.FilePaths;
import com.ellatro.hcc.model.TreeNodeBean;
import com.ellatro.hcc.util.CommonUtils;
import com.hdll.toutiao.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LocalSurveyLoadTask extends AsyncTask<Void, Void, Void>{
	
	final FeedbackListFragment owner;
   /**
    * 1 means rows were parsed and 0 that the cache file could not be opened. -1 covers an empty
    * file, a result other than 1, or bad JSON. Only 1 leads to the list being updated.
    */
   private int resultCode=-1;
   private final List<TreeNodeBean> rows = new ArrayList<TreeNodeBean>();
	LocalSurveyLoadTask(FeedbackListFragment paramFeedbackListFragment)
  {
    this.owner = paramFeedbackListFragment;
  }
   protected Void loadFromCache(Void[] arrayOfVoid){
	   FileInputStream fileInputStream = null;
		try {
			fileInputStream = new FileInputStream(new File(FilePaths.feedbackDir));
			String content = CommonUtils.readStreamToString(fileInputStream);
			if (!TextUtils.isEmpty(content)) {
				try {
					JSONObject json = new JSONObject(content);
					resultCode=json.getInt("result");
					if(resultCode==1){
						JSONArray jsonArray=json.getJSONArray("surveylist");
						// Rows are collected here and appended in showLocalResult to the same
						// items list that SurveyListHandler fills.
						owner.itemCount = jsonArray.length();
						// Every field read with getString must be present. If one item lacks, say,
						// picture, getString throws JSONException, resultCode becomes -1, and none
						// of the collected rows are shown.
						for(int i = 0; i < owner.itemCount; i++){
							JSONObject jsonitem=jsonArray.getJSONObject(i);
							TreeNodeBean node=new TreeNodeBean();
							node.setId(jsonitem.getString("id"));
							node.setName(jsonitem.getString("title"));
							node.color=jsonitem.getString("meetid");
							node.icon=jsonitem.getString("picture");
							node.remark=jsonitem.getString("topicid");
							rows.add(node);
						}
					}else{
						resultCode = -1;
					}
				} catch (JSONException e) {
				    resultCode=-1;
					e.printStackTrace();
				}
			} else {
				resultCode=-1;
			}
		} catch (FileNotFoundException e) {
			resultCode=0;
			e.printStackTrace();
		}
		return null;
   }
  
   protected void showLocalResult(Void result){
	   super.onPostExecute(result);
		if(1 == resultCode){
			owner.items.addAll(rows);
			owner.adapter.notifyDataSetChanged();
		}else{
			Toast.makeText(owner.getActivity(), owner.getString(R.string.network_error_try_later), 0).show();
		}
        
   }

	@Override
	protected Void doInBackground(Void... arrayOfVoid) {
	return loadFromCache(arrayOfVoid);
	}
	 @Override
	 protected void onPostExecute(Void result)
	  {
	    showLocalResult(result);
	  }  
	

}
