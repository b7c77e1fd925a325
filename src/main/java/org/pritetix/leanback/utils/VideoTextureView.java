/*
 * Shrinks a texture view's measured size along one axis to match a video's width/height ratio. The
 * ratio is set with setVideoWidthHeightRatio, which requests a new layout, and a ratio of 0 keeps
 * the parent's measurement unchanged.
 */
package org.pritetix.leanback.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class VideoTextureView extends TextureView {
	private float videoAspectRatio;

	public VideoTextureView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int width = getMeasuredWidth();
		int height = getMeasuredHeight();

		if (videoAspectRatio != 0) {
			float viewAspectRatio = (float) width / height;
			// Example: a 1920x1080 view (about 1.78) with a 4:3 video gives about -0.25, so width
			// becomes 1080 * 1.333 = 1440; a 2.0 video gives 0.125, so height becomes 960.
			float aspectDeformation = videoAspectRatio / viewAspectRatio - 1;
			// The 1% tolerance leaves near-matching sizes alone instead of trimming a pixel or
			// two.
			if (aspectDeformation > 0.01f) {
				height = (int) (width / videoAspectRatio);
			} else if (aspectDeformation < -0.01f) {
				width = (int) (height * videoAspectRatio);
			}
		}

		setMeasuredDimension(width, height);
	}

	public void setVideoWidthHeightRatio(float widthHeightRatio) {
		if (videoAspectRatio != widthHeightRatio) {
			videoAspectRatio = widthHeightRatio;
			if (!isInLayout()) requestLayout();
		}
	}
}
