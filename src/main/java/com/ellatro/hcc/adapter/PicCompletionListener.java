/*
 * Clears ChatAdapter's playing flag when a clip on the replacement player of
 * VoicePlayClickListener finishes, so the next tap starts playback again.
 */
package com.ellatro.hcc.adapter;

import android.media.MediaPlayer;

class PicCompletionListener implements MediaPlayer.OnCompletionListener {
	final VoicePlayClickListener	owner;
	PicCompletionListener(VoicePlayClickListener paramVoicePlayClickListener) {
		this.owner = paramVoicePlayClickListener;
	}
	@Override
	public void onCompletion(MediaPlayer paramMediaPlayer) {
		if (owner.owner.playing) {
			owner.owner.playing = false;
		}
	}
}
