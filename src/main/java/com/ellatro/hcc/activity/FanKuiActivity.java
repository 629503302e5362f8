/*
 * Lets the user write a text message and send it either as general feedback or, when the starting
 * intent carries an "otherid" extra, as a message to that other user. onCreate reads the extra
 * before initViews, which retitles the screen and hint for the second mode, and saveEvent repeats
 * the same test to choose QuestionSubmitTask or FeedbackSubmitTask. Each mode keeps its own task
 * field, so a new submit cancels only the earlier task of the same mode.
 */
package com.ellatro.hcc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.hdll.toutiao.R;

public class FanKuiActivity extends BaseActivity {
    private EditText contentEdit;
    private TextView titleView, releaseButton;
    private FeedbackSubmitTask sendTask = null;
    private QuestionSubmitTask otherSendTask = null;
    /**
     * Null or "" selects plain feedback; getStringExtra yields null when the extra is missing, and
     * the tests below treat that as feedback too.
     */
    String otherId="";
    
    public void backEvent(View v){
        finish();
    }
    //初始化控件
    public void initViews() {
        releaseButton = (TextView) findViewById(R.id.tv_release);
        titleView = (TextView) findViewById(R.id.pub_topbar_title);
        contentEdit = (EditText) findViewById(R.id.et_rel_content);
        if(!"".equals(otherId)&&otherId!=null){
            //给对方提意见
            titleView.setText(getResources().getString(R.string.gjz_me_give_other_message));
            contentEdit.setHint(getResources().getString(R.string.gjz_me_give_other_message));
        }
    }
    
    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.gjz_feedback_layout);
        try{
        	otherId = getIntent().getStringExtra("otherid");
        }catch(Exception e){
        	
        }
        
        initViews();
    }
    
    /**
     * 保存反馈按钮事件
     */
    public void saveEvent(View v){
        // Same test as in initViews, so the task sent matches the title shown.
        if(!"".equals(otherId)&&otherId!=null){
            //给对方提意见
            if (otherSendTask != null) {
                otherSendTask.cancel(true);
            }
            String content = contentEdit.getText().toString();
            // Empty text stops with a toast before any task is built, so the earlier task stays
            // cancelled and none replaces it.
            if(content==null||content.length() < 1){
                Toast.makeText(this,getResources().getString(R.string.content_not_null), Toast.LENGTH_SHORT).show();;
                return;
            }
            otherSendTask = new QuestionSubmitTask(this, content);
            otherSendTask.execute();
        }else{
            //意见反馈
            
            if (sendTask != null) {
                sendTask.cancel(true);
            }
            String content = contentEdit.getText().toString();
            if(content==null||content.length() < 1){
                Toast.makeText(this,getResources().getString(R.string.content_not_null), Toast.LENGTH_SHORT).show();;
                return;
            }
            sendTask = new FeedbackSubmitTask(this, content);
            sendTask.execute();
            
        }
        
    }
}
