package com.ellatro.hcc.activity;

/**
 * Profile editing screen. It is the PerfectUserInfoActivity form under the name the "my info"
 * and "complete your profile" links use; extra "type" 1 loads the saved profile first.
 */
public class EditInfoActivity extends PerfectUserInfoActivity {
}
