// Stand-in for the "androids" library's scroll picker: a vertical wheel, the selected item in the middle
// row; a drag or a tap selects an item and tells the listener.
package cn.forward.androids.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a selected index plus a drag offset, and draws the selected row and three rows on each
 * side through drawItem. A drag past half a row steps the selection, and the offset is kept within
 * half a row. A release or cancel snaps the offset to zero at once, and a tap on an up event picks
 * the row under the finger. The listener fires only on release, and only when the selection
 * changed since the down event. Unlike the library's picker, which flings and animates its
 * settling, this stub has no inertia or animation.
 */
public abstract class ScrollPickerView<T> extends View {

    public interface OnSelectedListener {
        void onSelected(ScrollPickerView scrollPickerView, int position);
    }

    private static final int VISIBLE_ROWS = 5;

    private final int touchSlop;
    private List<T> data = new ArrayList<>();
    private int selectedPosition;
    /** Drag offset from the resting place, px (down is positive). */
    private float moveOffset;
    private float downY;
    private float lastY;
    private boolean moved;
    private int positionAtDown;
    private OnSelectedListener onSelectedListener;

    public ScrollPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        selectedPosition = Math.max(0, Math.min(selectedPosition, this.data.size() - 1));
        invalidate();
    }

    public void setSelectedPosition(int position) {
        if (position < 0 || position >= data.size()) {
            return;
        }
        selectedPosition = position;
        moveOffset = 0;
        invalidate();
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        onSelectedListener = listener;
    }

    /** relative: rows from the middle (0 = selected, negative = above). */
    protected abstract void drawItem(Canvas canvas, T item, int relative, float top, int itemHeight);

    private int itemHeight() {
        return Math.max(1, getHeight() / VISIBLE_ROWS);
    }

    private float middleTop() {
        return (getHeight() - itemHeight()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int itemHeight = itemHeight();
        float middleTop = middleTop();
        int reach = VISIBLE_ROWS / 2 + 1;
        for (int relative = -reach; relative <= reach; relative++) {
            int position = selectedPosition + relative;
            if (position >= 0 && position < data.size()) {
                drawItem(canvas, data.get(position), relative, middleTop + relative * itemHeight + moveOffset, itemHeight);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return false;
        }
        int itemHeight = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                moved = false;
                positionAtDown = selectedPosition;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!moved && Math.abs(event.getY() - downY) > touchSlop) {
                    moved = true;
                }
                if (moved) {
                    moveOffset += event.getY() - lastY;
                    // an item passing the middle row becomes the selected one
                    while (moveOffset > itemHeight / 2f && selectedPosition > 0) {
                        selectedPosition--;
                        moveOffset -= itemHeight;
                    }
                    while (moveOffset < -itemHeight / 2f && selectedPosition < data.size() - 1) {
                        selectedPosition++;
                        moveOffset += itemHeight;
                    }
                    // no further than half a row past either end
                    moveOffset = Math.max(-itemHeight / 2f, Math.min(itemHeight / 2f, moveOffset));
                    invalidate();
                }
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!moved && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    int relative = (int) Math.floor((event.getY() - middleTop()) / itemHeight);
                    int tapped = selectedPosition + relative;
                    if (tapped >= 0 && tapped < data.size()) {
                        selectedPosition = tapped;
                    }
                }
                moveOffset = 0;
                invalidate();
                if (selectedPosition != positionAtDown && onSelectedListener != null) {
                    onSelectedListener.onSelected(this, selectedPosition);
                }
                return true;
        }
        return true;
    }
}
