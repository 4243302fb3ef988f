/*
 * Starts a frame animation on an ImageView by making the resource its background. Only if that
 * background is an AnimationDrawable is it set to play once or loop and then started.
 */
package org.minetec.util;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * 帧动画
 */
public class AnimUtil {

	public static void anim(ImageView view, int resId, boolean oneShot) {
		view.setBackgroundResource(resId);
		Drawable drawable = view.getBackground();
		// Any other drawable stays as a static background and nothing is started.
		if (drawable instanceof AnimationDrawable) {
			((AnimationDrawable) drawable).setOneShot(oneShot);
			((AnimationDrawable) drawable).start();
		}
	}
}
