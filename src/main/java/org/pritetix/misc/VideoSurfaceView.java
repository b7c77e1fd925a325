/*
 * Keeps the parent's measured size but shrinks one side so the view matches the width-to-height
 * ratio set through setVideoWidthHeightRatio; a ratio of 0 leaves the measurement unchanged.
 */
package org.pritetix.misc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class VideoSurfaceView extends SurfaceView {

    private float aspectRatio;

    public VideoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        if (aspectRatio != 0.0f) {
            float w = width;
            float h = height;

            float viewAspectRatio = w / h;
            float aspectRatioDiff = aspectRatio / viewAspectRatio - 1;

            // Differences within 1% are ignored; e.g. 1000x1000 with ratio 16/9 gives a diff of
            // 0.78, so height becomes 562.
            if (aspectRatioDiff > 0.01f) {
                height = (int) (w / aspectRatio);
            } else if (aspectRatioDiff < -0.01f) {
                width = (int) (h * aspectRatio);
            }
        }
        setMeasuredDimension(width, height);
    }

    public void setVideoWidthHeightRatio(float videoWidthHeightRatio) {
        if(aspectRatio != videoWidthHeightRatio) {
            aspectRatio = videoWidthHeightRatio;
            // Only a changed ratio triggers a new measure, and never from inside a layout pass.
            if(!isInLayout()) {
                requestLayout();
            }
        }
    }
}
