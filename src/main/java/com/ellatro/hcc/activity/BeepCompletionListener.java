/*
 * Completion listener used by TwoDimCodeActivity; only the MediaPlayer passed in is touched, and
 * the stored activity is not read.
 */
package com.ellatro.hcc.activity;

import android.media.MediaPlayer;

class BeepCompletionListener implements MediaPlayer.OnCompletionListener {
    final TwoDimCodeActivity activity;
    BeepCompletionListener(TwoDimCodeActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCompletion(MediaPlayer mp) {
        // Rewinds to the start so the sound can be played again. It does not restart playback.
        mp.seekTo(0);
    }
}
