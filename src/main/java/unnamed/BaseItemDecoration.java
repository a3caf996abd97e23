/*
 * Base for row decorations drawn next to each item. A subclass gets each visible row's left edge,
 * width and data position through updateRect. It then draws between that row's top and bottom in
 * drawIndicator, either under or over the items.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Per visible item calls updateRect then drawIndicator; drawOver draws above the items, else below;
 * showLastDivider false skips the last item.
 */
public abstract class BaseItemDecoration extends RecyclerView.ItemDecoration {
    private final boolean drawOver;
    private final boolean showLastDivider;

    public BaseItemDecoration(Drawable drawable, boolean drawOver, boolean showLastDivider) {
        this.drawOver = drawOver;
        this.showLastDivider = showLastDivider;
    }

    protected abstract void updateRect(int left, int width, int position);

    protected abstract void drawIndicator(View child, Canvas canvas, int top, int bottom);

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (!drawOver) {
            drawAll(c, parent);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (drawOver) {
            drawAll(c, parent);
        }
    }

    private void drawAll(Canvas c, RecyclerView parent) {
        // With no adapter, last is -1, which matches no position, so every row is drawn.
        int last = parent.getAdapter() == null ? -1 : parent.getAdapter().getItemCount() - 1;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // NO_POSITION marks a child without a current adapter position, such as one being
            // removed; example: with five items and showLastDivider false, position 4 gets
            // nothing.
            if (position == RecyclerView.NO_POSITION || (!showLastDivider && position == last)) {
                continue;
            }
            // Called first so the subclass can place its bounds before drawIndicator uses them.
            updateRect(child.getLeft(), child.getWidth(), position);
            drawIndicator(child, c, child.getTop(), child.getBottom());
        }
    }
}
