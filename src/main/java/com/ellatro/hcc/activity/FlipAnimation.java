/*
 * Spins a view one full turn around its vertical axis, pivoting about the point half the width in
 * from the top-left on both axes.
 */
package com.ellatro.hcc.activity;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class FlipAnimation extends Animation {
	// 3D效果类
	final FavActivity activity;
	int width;

	public FlipAnimation(FavActivity favactivity, View view) {
		super();
		this.activity = favactivity;
		// Width is read once here; before layout getWidth() returns 0, which puts the pivot at the
		// corner.
		this.width = view.getWidth();
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		final Matrix matrix = t.getMatrix();

		Camera camera = new Camera();
		camera.save();
		// The angle grows linearly: interpolatedTime 0.5 gives 180 degrees, 1.0 gives 360.
		camera.rotateY(360.0F * interpolatedTime);
		camera.getMatrix(matrix);
		camera.restore();
		// 让图片绕着中心位置旋转
		matrix.preTranslate(-1 * width / 2, -1 * width / 2);
		matrix.postTranslate(width / 2, width / 2);

	}
}
