package com.ellatro.hcc.adapter;

import android.widget.ImageView;

import com.a.a.a.f;
import com.a.a.a.g;
import com.hdll.toutiao.R;
import com.ellatro.hcc.util.CommonUtils;

class ImageLoadCallback implements g {
    private final ImageView imageView;

    ImageLoadCallback(final ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void a(f result, boolean success) {
        // A non-null result.a() is shown with rounded corners of radius width / 6, so a 60 px wide
        // bitmap gets radius 10. Otherwise the default person icon is shown.
        if (result.a() != null) {
            imageView.setImageBitmap(CommonUtils.toRoundedCorners(result.a(), result.a().getWidth() / 6));
        } else {
            imageView.setImageResource(R.drawable.default_person_icon);
        }
    }

}
