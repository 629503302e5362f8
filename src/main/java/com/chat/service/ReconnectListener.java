package com.chat.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import c.c.a.n;

import java.util.Timer;

public class ReconnectListener implements n {

	Context context;

	Timer reconnectTimer;
	int retryDelay = 1000 * 2;
	SharedPreferences preferences;
	String userId;
	String password;

	public ReconnectListener(Context context_) {
		context = context_;
	}

	@Override
	public void a(Exception e) {
		e.printStackTrace();
		System.out.println(""+e.toString());
		   if(!(e.getMessage().equals(""))){
				
			ChatConnection.connection.l();
			reconnectTimer = new Timer();

			// 使用定时器进行重连.

			reconnectTimer.schedule(new ReconnectTask(ReconnectListener.this),
					retryDelay);}else
					{
						Intent mIntent=new Intent();   
						mIntent.setAction("");   
						context.sendBroadcast(mIntent);   
					}

	}

	@Override
	public void a() {
		System.out.println("");
		try {
			reconnectTimer = new Timer();

			// 使用定时器进行重连.

			reconnectTimer.schedule(new ReconnectTask(ReconnectListener.this),
					retryDelay);
		} catch (Exception e) {
		}

	}

	@Override
	public void b() {

	}

}
