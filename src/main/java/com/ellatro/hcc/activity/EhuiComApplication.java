package com.ellatro.hcc.activity;

import android.app.Application;

import com.loopj.android.http.AsyncHttpClient;

/**
 * Application object holding the one async HTTP client that all screens share.
 */
public class EhuiComApplication extends Application {

	/**
	 * Created when the class loads, so it is ready even for code that runs before onCreate.
	 */
	public static AsyncHttpClient httpClient = new AsyncHttpClient();
}
