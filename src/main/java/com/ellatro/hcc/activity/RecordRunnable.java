/*
 * Loop run on a recording thread for EhuiChatActivity; it stops when activity.recording turns
 * false or when the sleep is interrupted.
 */
package com.ellatro.hcc.activity;

/**
 * Runs while a voice message is recorded: counts the recorded time and passes the input level to
 * the screen's handler, which updates the record icon.
 */
class RecordRunnable implements Runnable {
	private static final long TICK_MS = 200;

	final EhuiChatActivity activity;

	RecordRunnable(EhuiChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		while (activity.recording) {
			try {
				Thread.sleep(TICK_MS);
			} catch (InterruptedException e) {
				return;
			}
			// Each tick adds 0.2 seconds to recordLength, and recordSeconds keeps its whole-second
			// part.
			activity.recordLength += TICK_MS / 1000f;
			activity.recordSeconds = (int) activity.recordLength;
			if (activity.voiceRecorder != null) {
				activity.recordAmplitude = activity.voiceRecorder.getAmplitude();
			}
			// Message 0 is posted once per tick, after the fields above are updated.
			activity.messageHandler.sendEmptyMessage(0);
		}
	}
}
