/*
 * Receives a loaded bitmap and stores it on the host fragment as the pending avatar; a non-null
 * bitmap is also shown at once and starts the avatar upload.
 */
package com.ellatro.hcc.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;

import com.ellatro.hcc.listener.BitmapCallback;

class AvatarCallback implements BitmapCallback {

    final ExtraDynamicFragment host;

    AvatarCallback(ExtraDynamicFragment host) {
        this.host = host;
    }

    @SuppressLint("NewApi")
    @Override
    public void onBitmapLoaded(Bitmap loaded) {
        host.pendingBitmap = loaded;
        if (host.pendingBitmap != null) {
            host.avatarView.setImageBitmap(host.pendingBitmap);
            host.uploadAvatar();
        }
    }
}
