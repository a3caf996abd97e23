// Stand-in for the "androids" library's string scroll picker: the selected string larger and darker.
package cn.forward.androids.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

public class StringScrollPicker extends ScrollPickerView<String> {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float textSize;

    public StringScrollPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = 16 * getResources().getDisplayMetrics().scaledDensity;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void drawItem(Canvas canvas, String item, int relative, float top, int itemHeight) {
        boolean selected = relative == 0;
        // Size and colour are fixed here, where the library's picker reads its text sizes and
        // colours from XML attributes.
        paint.setTextSize(selected ? textSize * 1.4f : textSize);
        paint.setColor(selected ? 0xFF333333 : 0xFFAAAAAA);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float baseline = top + itemHeight / 2f - (metrics.ascent + metrics.descent) / 2;
        canvas.drawText(item, getWidth() / 2f, baseline, paint);
    }
}
