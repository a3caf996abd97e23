// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): a pull down at the top refreshes,
// a pull up at the end loads more; the child follows at half speed until finishRefresh/finishLoadMore.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private final int touchSlop;
    /** How far the child must be pulled to trigger. */
    private final int triggerDistance;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private float downY;
    private boolean dragging;
    /** 1 while pulling down (refresh), -1 while pulling up (load more). */
    private int direction;
    private boolean refreshing;
    private boolean loading;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (60 * getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        // This returns nothing here, while the library's setter returns the layout so that calls
        // can be chained.
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void finishRefresh() {
        if (refreshing) {
            refreshing = false;
            settle(0);
        }
    }

    public void finishLoadMore() {
        if (loading) {
            loading = false;
            settle(0);
        }
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    /** Starts a drag once the finger moved past the slop towards an edge the child cannot scroll past. */
    private boolean startDrag(float dy) {
        View content = content();
        if (content == null || refreshing || loading) {
            return false;
        }
        if (dy > touchSlop && refreshListener != null && !content.canScrollVertically(-1)) {
            direction = 1;
        } else if (dy < -touchSlop && loadMoreListener != null && !content.canScrollVertically(1)) {
            direction = -1;
        } else {
            return false;
        }
        dragging = true;
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDrag(ev.getY() - downY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Nothing below took the touch: follow it here so a pull can still start.
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && !startDrag(ev.getY() - downY)) {
                    return true;
                }
                float pulled = (ev.getY() - downY - direction * touchSlop) / 2;
                content.setTranslationY(direction > 0 ? Math.max(0, pulled) : Math.min(0, pulled));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release(ev.getActionMasked() == MotionEvent.ACTION_UP
                            && Math.abs(content.getTranslationY()) >= triggerDistance);
                }
                return true;
        }
        return true;
    }

    private void release(boolean triggered) {
        if (!triggered) {
            settle(0);
            return;
        }
        // The child waits one trigger distance out until finishRefresh or finishLoadMore; nothing
        // is drawn in that gap, where the library shows its header or footer.
        settle(direction * triggerDistance);
        if (direction > 0) {
            refreshing = true;
            refreshListener.onRefresh(this);
        } else {
            loading = true;
            loadMoreListener.onLoadMore(this);
        }
    }

    private void settle(float translationY) {
        View content = content();
        if (content != null) {
            content.animate().translationY(translationY).setDuration(200).start();
        }
    }
}
