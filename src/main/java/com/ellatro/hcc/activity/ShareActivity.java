package com.ellatro.hcc.activity;

/**
 * Base of the add-friend and news comment screens; the comment list's like handler casts its
 * screen to it. Everything they need (appContext, context, showLoading, hideProgress) comes from
 * BaseActivity.
 */
public class ShareActivity extends BaseActivity {
}
