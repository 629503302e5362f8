/*
 * Zoom lives in two matrices. baseMatrix fits and centres the drawable in the padded view, and
 * zoomMatrix carries the user's scale and pan in view coordinates. applyMatrix multiplies them
 * into displayMatrix, shifts zoomMatrix so no edge gap appears while the image is larger than the
 * view, and sets the result on the view. Gestures change zoomMatrix through zoomBy and
 * postTranslate, while new bitmaps and layout passes rebuild baseMatrix.
 */
package com.ellatro.hcc.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView whose image is fitted to the view and can then be pinch-zoomed (up to 4x), dragged
 * while zoomed, and double-tapped to zoom in or back out.
 */
public class ImageViewTouch extends ImageView {

	/**
	 * Zoom is relative to the fitted size, so 1 means fitted and 4 means four times that.
	 */
	private static final float MAX_ZOOM = 4f;

	/** Fits the image into the view. */
	private final Matrix baseMatrix = new Matrix();
	/** The user's zoom and pan on top of baseMatrix. */
	private final Matrix zoomMatrix = new Matrix();
	/**
	 * Product of base and zoom, rebuilt on every apply.
	 */
	private final Matrix displayMatrix = new Matrix();
	/**
	 * Scratch buffer for reading matrix values without allocating on each touch event.
	 */
	private final float[] values = new float[9];
	private ScaleGestureDetector scaleDetector;
	private GestureDetector gestureDetector;

	public ImageViewTouch(Context context) {
		super(context);
		init(context);
	}

	public ImageViewTouch(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// The image matrix only takes effect with ScaleType.MATRIX.
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
						return true;
					}
				});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				// Panning works only while zoomed in. onScroll reports the distance as previous
				// minus current position, hence the negation.
				if (getZoom() > 1f) {
					zoomMatrix.postTranslate(-dx, -dy);
					applyMatrix();
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// When zoomed in, a double tap returns to the fitted view; otherwise it doubles
				// the zoom around the tap point.
				if (getZoom() > 1f) {
					zoomMatrix.reset();
					applyMatrix();
				} else {
					zoomBy(2f, e.getX(), e.getY());
				}
				return true;
			}
		});
	}

	/** Shows the bitmap; with reset the previous zoom and pan are dropped. */
	public void setImageBitmap(Bitmap bitmap, boolean reset) {
		super.setImageBitmap(bitmap);
		if (reset) {
			zoomMatrix.reset();
		}
		// The fit depends on the new drawable's size, so it is recomputed even when the zoom is
		// kept.
		updateBaseMatrix();
		applyMatrix();
	}

	public void setBitmap(Bitmap bitmap, boolean reset) {
		setImageBitmap(bitmap, reset);
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		setImageBitmap(bitmap, true);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The view size is only known after layout, so the fit is redone here.
		updateBaseMatrix();
		applyMatrix();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getDrawable() == null) {
			return super.onTouchEvent(event);
		}
		scaleDetector.onTouchEvent(event);
		// Drags and taps are ignored during a pinch, so a two-finger gesture does not also pan.
		if (!scaleDetector.isInProgress()) {
			gestureDetector.onTouchEvent(event);
		}
		// Consuming every event keeps the detectors receiving the whole gesture.
		return true;
	}

	private void zoomBy(float factor, float focusX, float focusY) {
		float zoom = getZoom();
		// The target is clamped to 1..4 and only the ratio is applied. At zoom 3 with factor 2 the
		// target is 4, so f = 4/3.
		float target = Math.max(1f, Math.min(MAX_ZOOM, zoom * factor));
		float f = target / zoom;
		zoomMatrix.postScale(f, f, focusX, focusY);
		applyMatrix();
	}

	private float getZoom() {
		zoomMatrix.getValues(values);
		// zoomMatrix only ever gets uniform scales, so MSCALE_X is the zoom level, and
		// translations leave it unchanged.
		return values[Matrix.MSCALE_X];
	}

	private void updateBaseMatrix() {
		baseMatrix.reset();
		Drawable d = getDrawable();
		int vw = getWidth() - getPaddingLeft() - getPaddingRight();
		int vh = getHeight() - getPaddingTop() - getPaddingBottom();
		// Without a drawable or a measured size, the base stays the identity.
		if (d == null || vw <= 0 || vh <= 0 || d.getIntrinsicWidth() <= 0
				|| d.getIntrinsicHeight() <= 0) {
			return;
		}
		float dw = d.getIntrinsicWidth();
		float dh = d.getIntrinsicHeight();
		// For example, a 2160x1080 image in a 1080x1920 view gives scale min(0.5, 1.78) = 0.5,
		// which yields a 1080x540 image, then a shift of (0, 690) centres it.
		float scale = Math.min(vw / dw, vh / dh);
		baseMatrix.postScale(scale, scale);
		baseMatrix.postTranslate((vw - dw * scale) / 2f, (vh - dh * scale) / 2f);
	}

	/** Keeps the zoomed image over the view (centred when smaller) and shows it. */
	private void applyMatrix() {
		displayMatrix.set(baseMatrix);
		// Zoom is applied after base, so its focus points are in view coordinates, as the gestures
		// report them.
		displayMatrix.postConcat(zoomMatrix);
		Drawable d = getDrawable();
		if (d != null && getWidth() > 0 && getHeight() > 0) {
			RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			displayMatrix.mapRect(rect);
			float vw = getWidth() - getPaddingLeft() - getPaddingRight();
			float vh = getHeight() - getPaddingTop() - getPaddingBottom();
			float dx = 0, dy = 0;
			// On an axis where the image is smaller than the view it is centred; where it is
			// larger, a gap at either edge is closed by moving that edge to the view edge.
			if (rect.width() <= vw) {
				dx = (vw - rect.width()) / 2f - rect.left;
			} else if (rect.left > 0) {
				dx = -rect.left;
			} else if (rect.right < vw) {
				dx = vw - rect.right;
			}
			if (rect.height() <= vh) {
				dy = (vh - rect.height()) / 2f - rect.top;
			} else if (rect.top > 0) {
				dy = -rect.top;
			} else if (rect.bottom < vh) {
				dy = vh - rect.bottom;
			}
			if (dx != 0 || dy != 0) {
				// The correction also goes into zoomMatrix, so it carries into the next gesture.
				zoomMatrix.postTranslate(dx, dy);
				displayMatrix.postTranslate(dx, dy);
			}
		}
		setImageMatrix(displayMatrix);
	}
}
