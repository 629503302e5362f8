/*
 * Feeds BusActivity's ViewPager from activity.pageViews. A page's view is added to the pager when
 * it is instantiated and removed when it is destroyed, and the page count is the list size. Pages
 * 0 and 1 also start a worker thread that opens a fixed image URL, decodes the stream through
 * FlushedInputStream into a Bitmap, and posts that Bitmap to the page's ImageViewTouch on the UI
 * thread. instantiateItem returns the view itself, which is why isViewFromObject can match pages
 * by identity.
 */
package com.ellatro.hcc.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.ellatro.hcc.image.ImageViewTouch;
import com.ellatro.hcc.view.FlushedInputStream;
import com.hdll.toutiao.R;

import java.io.InputStream;
import java.net.URL;

class BusPagerAdapter extends android.support.v4.view.PagerAdapter {
    final BusActivity activity;

    BusPagerAdapter(BusActivity busactivity) {
        this.activity = busactivity;
    }

    // 移除页面
    @Override
    public void destroyItem(View view, int i, Object obj) {
        // The view is found again by index, so pageViews must keep the same order between
        // instantiate and destroy.
        View view1 = (View) activity.pageViews.get(i);
        activity.viewPager.removeView(view1);
    }

    // 页面数量
    @Override
    public int getCount() {
        return activity.pageViews.size();
    }

    // 创建页面，前两页加载网络图片
    @Override
    public Object instantiateItem(View view, int i) {
        View view1 = (View) activity.pageViews.get(i);
        // Pages 0 and 1 download and decode their image on a worker thread, which hands it to the
        // view on the main thread. Other pages are added as they are.
        if (i == 0) {
            final ImageViewTouch imageviewtouch = (ImageViewTouch) view1.findViewById(R.id.bus_image);
            // A new thread and a new download start each time page 0 is instantiated again, for
            // example after the pager has destroyed it and the user swipes back.
            new Thread() {
                @Override
                public void run() {
                    InputStream inputStream = null;
                    Bitmap bitmap;
                    try {
                        URL url = new URL("http://pic.busmap.example/2015/0519/150809.jpg");
                        inputStream = url.openConnection().getInputStream();
                        FlushedInputStream flushedInputStream = new FlushedInputStream(inputStream);
                        bitmap = BitmapFactory.decodeStream(flushedInputStream);
                    } catch (Exception exception) {
                        // Any failure leaves bitmap null, and that null is still posted to the
                        // view.
                        bitmap = null;
                    } catch (OutOfMemoryError outofmemoryerror) {
                        outofmemoryerror.printStackTrace();
                        bitmap = null;
                    } finally {
                        try {
                            // If the connection never opened, inputStream is still null here, and
                            // the resulting exception is caught and ignored.
                            inputStream.close();
                        } catch (Exception exception1) {
                        }
                    }
                    // Copied into a final local so the anonymous Runnable can capture it.
                    final Bitmap shown = bitmap;
                    // post runs setImageBitmap on the view's UI thread, because views must not be
                    // changed from the worker thread.
                    imageviewtouch.post(new Runnable() {
                        @Override
                        public void run() {
                            imageviewtouch.setImageBitmap(shown, true);
                        }
                    });
                }
            }.start();
            // The page is added at once, before the image arrives, so it first shows whatever the
            // layout holds.
            activity.viewPager.addView(view1);
            return view1;
        } else {
            // Page 1 follows the same flow as page 0 with a different image URL. Every other index
            // is added without loading anything.
            if (i == 1) {
                final ImageViewTouch imageviewtouch = (ImageViewTouch) view1.findViewById(R.id.bus_image);
                new Thread() {
                    @Override
                    public void run() {
                        InputStream inputStream = null;
                        Bitmap bitmap;
                        try {
                            URL url = new URL("http://pic.busmap.example/2015/0519/265613.jpg");
                            inputStream = url.openConnection().getInputStream();
                            FlushedInputStream flushedInputStream = new FlushedInputStream(inputStream);
                            bitmap = BitmapFactory.decodeStream(flushedInputStream);
                        } catch (Exception exception) {
                            bitmap = null;
                        } catch (OutOfMemoryError outofmemoryerror) {
                            outofmemoryerror.printStackTrace();
                            bitmap = null;
                        } finally {
                            try {
                                inputStream.close();
                            } catch (Exception exception1) {
                            }
                        }
                        final Bitmap shown = bitmap;
                        imageviewtouch.post(new Runnable() {
                            @Override
                            public void run() {
                                imageviewtouch.setImageBitmap(shown, true);
                            }
                        });
                    }
                }.start();
                activity.viewPager.addView(view1);
                return view1;
            }else {
                activity.viewPager.addView(view1);
                return view1;
            }
        }
    }

    // 判断页面与对象是否对应
    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }
}
