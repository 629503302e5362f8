/*
 * On every frame, draws a translucent mask outside the scanner's framing rectangle, green corner
 * brackets and a moving green line, then schedules the next frame. The rectangle is read from the
 * shared CameraManager each time, so nothing is drawn until the camera provides one.
 */
package com.ellatro.hcc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.ellatro.hcc.camera.CameraManager;

/**
 * Overlay of the QR scanner: darkens the camera preview around the scan frame, marks the
 * frame's corners and sweeps a line through it.
 */
public final class ViewfinderView extends View {

	private static final int MASK_COLOR = 0x60000000;
	private static final int FRAME_COLOR = 0xFF00CC00;
	private static final long ANIMATION_DELAY_MS = 30L;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * How far the scan line sits below the frame top. It moves 5px per frame and wraps so it stays
	 * inside the frame.
	 */
	private int lineOffset;

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Redraws the overlay, e.g. when scanning starts again. */
	public void drawViewfinder() {
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		CameraManager manager = CameraManager.getInstance();
		Rect frame = manager == null ? null : manager.getFramingRect();
		if (frame == null) {
			return;
		}
		int width = getWidth();
		int height = getHeight();

		paint.setStyle(Paint.Style.FILL);
		paint.setColor(MASK_COLOR);
		// Four bands (above, left, right and below) leave the frame itself undimmed.
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
		canvas.drawRect(0, frame.bottom, width, height, paint);

		// corner marks
		paint.setColor(FRAME_COLOR);
		// Arm length is a tenth of the frame width, and thickness is a sixth of that with a 4px
		// minimum; e.g. a 600px frame gives 60 and 10.
		int len = frame.width() / 10;
		int w = Math.max(4, len / 6);
		canvas.drawRect(frame.left, frame.top, frame.left + len, frame.top + w, paint);
		canvas.drawRect(frame.left, frame.top, frame.left + w, frame.top + len, paint);
		canvas.drawRect(frame.right - len, frame.top, frame.right, frame.top + w, paint);
		canvas.drawRect(frame.right - w, frame.top, frame.right, frame.top + len, paint);
		canvas.drawRect(frame.left, frame.bottom - w, frame.left + len, frame.bottom, paint);
		canvas.drawRect(frame.left, frame.bottom - len, frame.left + w, frame.bottom, paint);
		canvas.drawRect(frame.right - len, frame.bottom - w, frame.right, frame.bottom, paint);
		canvas.drawRect(frame.right - w, frame.bottom - len, frame.right, frame.bottom, paint);

		// scan line moving down the frame
		lineOffset = (lineOffset + 5) % Math.max(1, frame.height() - 4);
		int lineY = frame.top + 2 + lineOffset;
		canvas.drawRect(frame.left + w, lineY, frame.right - w, lineY + 2, paint);

		// Only the frame area is redrawn, every 30ms.
		postInvalidateDelayed(ANIMATION_DELAY_MS, frame.left, frame.top, frame.right, frame.bottom);
	}
}
