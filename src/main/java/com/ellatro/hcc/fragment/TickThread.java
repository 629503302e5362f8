package com.ellatro.hcc.fragment;

public class TickThread extends Thread {

	final HomeFragment home;

	public TickThread(HomeFragment home) {
		this.home = home;
	}

	@Override
	public void run() {
		home.toggleState = (home.toggleState + 1) % 2;
		home.tickHandler.obtainMessage().sendToTarget();
	}

}
