/*
 * Asks for an e-mail address and starts a password reset for it. onClick reads the trimmed address
 * into the email field and runs PasswordResetTask only when it is not empty; otherwise it shows a
 * toast. showResetTipsDialog shows a tip dialog whose button is wired to FinishClickListener.
 */
package com.ellatro.hcc.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.hdll.toutiao.R;

public class FindPassWordActivity extends BaseActivity implements View.OnClickListener{

    private EditText emailEdit;
    /**
     * Set on each tap of the find button before the task starts; an address of only spaces trims
     * to "" and counts as empty.
     */
    String email="";
    private TextView  backButton, titleView;
    private Button findButton; 

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_password_layout);
        emailEdit = (EditText) findViewById(R.id.email_et1);
        backButton = (TextView) findViewById(R.id.ehui_back_Button);
        titleView = (TextView) findViewById(R.id.ehui_topbar_title_TextView);
        titleView.setText(getResources().getString(R.string.find_password));
        backButton.setOnClickListener(this);
        findButton = (Button) findViewById(R.id.find_password_btn);
        findButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
        case R.id.ehui_back_Button:
            finish();
            break;
        case R.id.find_password_btn:
            email=emailEdit.getText().toString().trim();
            if(!"".equals(email)){
                PasswordResetTask rt = new PasswordResetTask(this);
                rt.execute();
            }else{
                Toast.makeText(this, getString(R.string.please_input_true_email), Toast.LENGTH_LONG).show();
            }
            break;
        }
    }
    
    /**
     * Built from dialog_define_layout2 with DialogStyle; touching outside closes it, and its one
     * button carries the back string.
     */
    public void showResetTipsDialog() {
        View view = LayoutInflater.from(this).inflate(
                R.layout.dialog_define_layout2, null);
        TextView text = (TextView) view.findViewById(R.id.dialog_tip_content);
        text.setText(getResources().getString(R.string.find_password_tips));
        TextView button = (TextView) view.findViewById(R.id.back_homepage);
        button.setText(getResources().getString(R.string.back));
        Dialog dialog = new Dialog(this, R.style.DialogStyle);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        button.setOnClickListener(new FinishClickListener(this));
    }
}
