/*
 * Edits the user's profile text. onCreate fills the edit box from the "profileContent" intent
 * extra. Tapping submit copies the trimmed box text into profileContent and then runs a
 * ProfileUpdateTask built with this activity. The top-bar back button closes the screen.
 */
package com.ellatro.hcc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.hdll.toutiao.R;

/**
 * 个人简介
 */
public class MyProfileActivity extends BaseActivity implements View.OnClickListener {

    private TextView backButton;
    private TextView titleView;

    private EditText contentEdit;
    private Button submitButton;
    /**
     * Holds the intent value at first and the trimmed edited text after submit. It is
     * package-visible, so code in this package that is given the activity can read it.
     */
    String profileContent;

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        case R.id.ehui_back_Button:
            finish();
            break;
        case R.id.submit:

            // The text is stored before the task is created, so the task sees the value from this
            // tap, without leading or trailing spaces.
            profileContent = contentEdit.getText().toString().trim();
            ProfileUpdateTask updateTask = new ProfileUpdateTask(this);
            updateTask.execute();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_profile);

        profileContent = this.getIntent().getStringExtra("profileContent");

        // 顶部
        backButton = (TextView) this.findViewById(R.id.ehui_back_Button);
        titleView = (TextView) this.findViewById(R.id.ehui_topbar_title_TextView);
        titleView.setText(getResources().getString(R.string.my_profile));
        backButton.setOnClickListener(this);

        submitButton = (Button) this.findViewById(R.id.submit);
        submitButton.setOnClickListener(this);

        contentEdit = (EditText) this.findViewById(R.id.myprofile_content_et);
        // If the extra is absent, the value is null and TextView shows it as empty text.
        contentEdit.setText(profileContent);
    }

}
