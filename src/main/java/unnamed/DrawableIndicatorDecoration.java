/*
 * Paints a drawable as an indicator under a list item. updateRect sets the horizontal span from
 * the item's left edge, then drawIndicator sets the vertical span and draws. Both share one Rect,
 * so updateRect must run before drawIndicator, which otherwise dereferences a null rect.
 */
package unnamed;

import android.util.Log;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * description: 绘制图片指示器
 */
public class DrawableIndicatorDecoration extends BaseItemDecoration {
    // 指示器图片
    private Drawable drawable = null;
    // 指示器矩形
    private Rect rect = null;
    private Context context;

    public DrawableIndicatorDecoration(Context context, Drawable drawable, boolean drawOver, boolean showLastDivider) {
        super(drawable, drawOver, showLastDivider);
        this.context = context;
        this.drawable = drawable;
    }

    @Override
    protected void updateRect(int left, int width, int position) {
        // 计算指示器的开始和结束位置 left:水平方向开始位置 width:指示器的宽度
        if (rect == null) {
            // The span runs from 10dp to 30dp past left, so it is always 20dp wide whatever width
            // is. The initial top and bottom values are replaced in drawIndicator.
            rect = new Rect(left + DensityUtils.dp2px(context, 10), 0, left + DensityUtils.dp2px(context, 30), 15);
            Log.d("mIndicatorRect:1111:", "left:" + left + "   width:" + width);
        } else {
            rect.left = left + DensityUtils.dp2px(context, 10);
            rect.right = left + DensityUtils.dp2px(context, 30);
            Log.d("mIndicatorRect:2222:", "left:" + left + "   width:" + width);
        }
    }

    @Override
    protected void drawIndicator(View child, Canvas canvas, int top, int bottom) {
        //指示器的上下位置
        Log.d("mIndicatorRect:33333:", "viewTop:" + top + "   viewBottom:" + bottom);
        rect.bottom =  bottom;
        // Pins the indicator to the item's bottom edge with a 5dp height. For example, bottom 300
        // with 5dp equal to 15px gives top 285.
        rect.top = rect.bottom - DensityUtils.dp2px(context, 5);
        drawable.setBounds(rect);
        drawable.draw(canvas);
    }
}
