package com.ellatro.hcc.adapter;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;

import com.ellatro.hcc.model.MediaItem;

import java.io.IOException;

/**
 * Toggles voice playback for one chat item. All items share the adapter's player and playing flag,
 * so a tap on any row acts on that one shared state.
 */
class VoicePlayClickListener implements View.OnClickListener {
	final ChatAdapter	owner;
    private final MediaItem item;
    /** Starts a player once its source is ready. */
    private final MediaPlayer.OnPreparedListener startWhenPrepared = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            mp.start();
        }
    };
    VoicePlayClickListener(ChatAdapter paramChatAdapter, MediaItem paramMessage) {
        this.owner = paramChatAdapter;
        this.item = paramMessage;
    }
    @Override
    public void onClick(View paramView) {
        // Only the text before the first ';' is used as the file name. A path with no ';' is used
        // whole, and a null path throws here.
        String path = item.getPath();
        if (!owner.playing) {
            owner.player = new MediaPlayer();
            owner.playingPath = path;
            try {
            	owner.player.setDataSource("http://files.example/" + path.split(";")[0]);
                Log.d("voiceURi", "http://files.example/" + path.split(";")[0]);
                // The source is prepared in the background and starts once ready. If setting it
                // up throws, playing stays false, so the next tap tries again.
                owner.player.setOnPreparedListener(startWhenPrepared);
                owner.player.prepareAsync();
                owner.playing = true;
                owner.player.setOnCompletionListener(new FileCompletionListener(this));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        else {
            // If the flag is set while the player is still playing, this tap stops that clip. A tap
            // on another clip then starts it on a new player from the second base address with the
            // other completion listener.
            if (owner.player.isPlaying()) {
            	owner.player.stop();
            	owner.player.release();
            	owner.playing = false;
            	if (path.equals(owner.playingPath))
            		return;
            	owner.player = new MediaPlayer();
            	owner.playingPath = path;
                try {
                	owner.player.setDataSource("http://images.example/"+ path.split(";")[0]);
                    Log.d("voiceURi", "http://images.example/"+ path.split(";")[0]);
                    owner.player.setOnPreparedListener(startWhenPrepared);
                    owner.player.prepareAsync();
                    owner.playing = true;
                    owner.player.setOnCompletionListener(new PicCompletionListener(this));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            else{
            	// The flag is set but nothing is playing, so this tap only clears the flag. The
            	// next tap starts playback.
            	owner.playing = false;
            }

        }
    }
}
