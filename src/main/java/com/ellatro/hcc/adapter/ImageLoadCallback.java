package com.ellatro.hcc.adapter;

import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.hdll.toutiao.R;
import com.ellatro.hcc.util.CommonUtils;

class ImageLoadCallback implements ImageListener {
    private final ImageView imageView;

    ImageLoadCallback(final ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onResponse(ImageContainer result, boolean success) {
        // A non-null result.getBitmap() is shown with rounded corners of radius width / 6, so a 60 px wide
        // bitmap gets radius 10. Otherwise the default person icon is shown.
        if (result.getBitmap() != null) {
            imageView.setImageBitmap(CommonUtils.toRoundedCorners(result.getBitmap(), result.getBitmap().getWidth() / 6));
        } else {
            imageView.setImageResource(R.drawable.default_person_icon);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A failed load also shows the default person icon.
        imageView.setImageResource(R.drawable.default_person_icon);
    }

}
