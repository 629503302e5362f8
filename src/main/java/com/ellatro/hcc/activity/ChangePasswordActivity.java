/*
 * Collects an old password and a new one typed twice, and starts ChangePasswordTask only when the
 * two trimmed new entries match; otherwise it shows a mismatch toast. The task is given this
 * activity, and oldPassword and newPassword are package-visible fields filled just before it
 * starts, so they hold the values for that submission.
 */
package com.ellatro.hcc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ellatro.hcc.util.ToastUtil;
import com.hdll.toutiao.R;

/**
 * @news 更改密码的类： 处理更改密码的过程
 */
public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {
    private TextView backButton;
    private TextView titleView;

    private EditText oldPasswordEdit;
    String oldPassword;
    private EditText newPasswordEdit;
    String newPassword;
    private EditText confirmPasswordEdit;
    private String confirmPassword;

    private Button submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password_layout);
        backButton = (TextView) findViewById(R.id.ehui_back_Button);
        titleView = (TextView) findViewById(R.id.ehui_topbar_title_TextView);
        titleView.setText(getResources().getString(R.string.modify_password));
        backButton.setOnClickListener(this);
        oldPasswordEdit = (EditText) findViewById(R.id.oldpassword_et);
        newPasswordEdit = (EditText) findViewById(R.id.password1_et);
        confirmPasswordEdit = (EditText) findViewById(R.id.password2_et);
        submitButton = (Button) findViewById(R.id.find_password_btn);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ehui_back_Button:
            finish();
            break;
        case R.id.find_password_btn:
            // Trimming drops leading and trailing spaces from every field before the comparison
            // and before the task can read the fields.
            oldPassword = oldPasswordEdit.getText().toString().trim();
            newPassword = newPasswordEdit.getText().toString().trim();
            confirmPassword = confirmPasswordEdit.getText().toString().trim();
            // Only the two new entries are compared, so an empty old password, or two empty new
            // ones, still passes and starts the task.
            if (!newPassword.equals(confirmPassword)) {
                ToastUtil.showToast(ChangePasswordActivity.this,
                        getResources().getString(R.string.password_is_not_same));
            } else {
                new ChangePasswordTask(this).execute();
            }
            break;
        default:
            break;
        }

    }
}
