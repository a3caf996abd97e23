// Stand-in for the round-corner views library (com.gcssloop.widget): a RelativeLayout clipped to 8dp corners.
package com.gcssloop.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RCRelativeLayout extends RelativeLayout {

    private final Path clipPath = new Path();

    public RCRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // else draw(), which clips, is skipped
        setWillNotDraw(false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // This shares the fixed 8dp corners, where the library reads round_corner and its other
        // XML attributes.
        RCImageView.roundRect(clipPath, w, h, getResources().getDisplayMetrics().density);
    }

    @Override
    public void draw(Canvas canvas) {
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}
