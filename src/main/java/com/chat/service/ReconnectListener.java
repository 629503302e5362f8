package com.chat.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPException;

import java.util.Timer;

public class ReconnectListener implements ConnectionListener {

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
	public void connectionClosedOnError(Exception e) {
		e.printStackTrace();
		System.out.println(""+e.toString());
		// The server ends the stream with a stream error (conflict) when the account logs in
		// elsewhere; any other error is a dropped connection.
		   if(!(e instanceof XMPPException && ((XMPPException) e).getStreamError() != null)){
				
			ChatConnection.connection.disconnect();
			reconnectTimer = new Timer();

			// 使用定时器进行重连.

			reconnectTimer.schedule(new ReconnectTask(ReconnectListener.this),
					retryDelay);}else
					{
						Intent mIntent=new Intent();   
						// MainActivity's "logged in elsewhere" receiver listens for this action.
						mIntent.setAction("com.ellatro.otherlogin");   
						context.sendBroadcast(mIntent);   
					}

	}

	@Override
	public void connectionClosed() {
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
	public void reconnectionSuccessful() {

	}

	// Reconnection is done by this class's own timer, so these two have nothing to do.
	@Override
	public void reconnectingIn(int seconds) {
	}

	@Override
	public void reconnectionFailed(Exception e) {
	}

}
