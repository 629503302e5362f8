package com.ellatro.hcc.activity;

/**
 * Base of the add-friend screen. Everything it needs (appContext, context, showLoading,
 * hideProgress) comes from BaseActivity.
 */
public class ShareActivity extends BaseActivity {
}
