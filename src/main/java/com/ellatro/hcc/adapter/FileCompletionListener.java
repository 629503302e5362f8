/*
 * Clears ChatAdapter's playing flag when a clip started on the first player of
 * VoicePlayClickListener finishes. The next voice tap then starts new playback instead of taking
 * the stop branch.
 */
package com.ellatro.hcc.adapter;

import android.media.MediaPlayer;

class FileCompletionListener implements MediaPlayer.OnCompletionListener {
	final VoicePlayClickListener	owner;
	FileCompletionListener(VoicePlayClickListener paramVoicePlayClickListener) {
        this.owner = paramVoicePlayClickListener;
    }
	@Override
    public void onCompletion(MediaPlayer paramMediaPlayer) {
        if (owner.owner.playing) {
        	owner.owner.playing = false;
        }
    }
}
