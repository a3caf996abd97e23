// Stand-in for the round-corner views library (com.gcssloop.widget): an ImageView clipped to 8dp corners.
package com.gcssloop.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RCImageView extends ImageView {

    private final Path clipPath = new Path();

    public RCImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        roundRect(clipPath, w, h, getResources().getDisplayMetrics().density);
    }

    @Override
    public void draw(Canvas canvas) {
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }

    /** Fills path with a w x h rectangle with 8dp corners. */
    static void roundRect(Path path, int w, int h, float density) {
        // The radius is always 8dp here, while the library's round-corner views take it from their
        // round_corner attribute.
        float radius = 8 * density;
        path.reset();
        path.addRoundRect(new RectF(0, 0, w, h), radius, radius, Path.Direction.CW);
    }
}
