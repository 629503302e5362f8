package com.ellatro.hcc.activity;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * Records the microphone into a file for a chat voice message and reports the input level.
 */
class VoiceRecorder {
	private MediaRecorder recorder;

	/**
	 * Starts recording into path; its folder is created first.
	 */
	void start(String path) throws IOException {
		File file = new File(path);
		file.getParentFile().mkdirs();
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOutputFile(file.getAbsolutePath());
		recorder.prepare();
		recorder.start();
	}

	/**
	 * Stops and releases the recorder. A recording stopped right after it started has no data,
	 * and MediaRecorder.stop then throws; the recorder is released all the same.
	 */
	void stop() {
		if (recorder == null) {
			return;
		}
		try {
			recorder.stop();
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		recorder.release();
		recorder = null;
	}

	/**
	 * Peak input level since the last call, 0 to 32767.
	 */
	int getAmplitude() {
		return recorder == null ? 0 : recorder.getMaxAmplitude();
	}
}
