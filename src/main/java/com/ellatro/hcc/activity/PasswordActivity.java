/*
 * Screen with two text fields plus links to registration and password recovery. initViews must run
 * after setContentView, as onCreate does it, because it looks the views up in that layout. It also
 * makes this activity the click handler for back, register, submit and find-password. Submitting
 * reads both fields, trimmed, into email and password and starts a LoginTask, which reads password
 * from this activity.
 */
package com.ellatro.hcc.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ellatro.hcc.util.ToastUtil;
import com.hdll.toutiao.R;

public class PasswordActivity extends BaseActivity implements View.OnClickListener {
    private TextView backTextView;
    private TextView titleTextView;
    private TextView registerTextView;
    private EditText emailEdit;
    private EditText passwordEdit;
    private Button loginButton;
    private TextView findPasswordTextView;
    private String email;
    /**
     * Package-private so that LoginTask can read it; it is set just before the task starts.
     */
    String password;

    public void initViews() {
        backTextView = (TextView) findViewById(R.id.pw_back_tv);
        titleTextView = (TextView) findViewById(R.id.pw_title_tv);

        registerTextView = (TextView) findViewById(R.id.pw_register_tv);
        // setFlags replaces all of the paint's flags with the underline flag alone.
        registerTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        backTextView.setOnClickListener(this);
        registerTextView.setOnClickListener(this);

        emailEdit = (EditText) findViewById(R.id.pw_email_et);
        passwordEdit = (EditText) findViewById(R.id.pw_password_et);

        loginButton = (Button) findViewById(R.id.pw_login);
        loginButton.setOnClickListener(this);

        findPasswordTextView = (TextView) findViewById(R.id.pw_find_password_tv);
        findPasswordTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        findPasswordTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pw_back_tv:
                finish();
                break;

            case R.id.pw_register_tv:
                Intent intent = new Intent(PasswordActivity.this,
                        RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.pw_login:
                email = emailEdit.getText().toString().trim();
                password = passwordEdit.getText().toString().trim();
                // The task starts only when both trimmed fields hold the same text, so two empty
                // fields also pass; otherwise the mismatch toast appears.
                if (email.equals(password)) {
                    // A new task is created for every tap, since an AsyncTask instance can run
                    // only once.
                    new LoginTask(this).execute(new Void[0]);
                } else {
                    ToastUtil.showToast(this, getResources().getString(R.string.password_is_not_same));
                }
                break;
            case R.id.pw_find_password_tv:
                startActivity(new Intent(PasswordActivity.this, FindPassWordActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.password_layout);
        initViews();
    }
}
