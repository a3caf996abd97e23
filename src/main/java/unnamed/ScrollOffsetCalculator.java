/*
 * Estimates how far a ScrollView, ListView or RecyclerView is from its start (indicatorLeftOrTop
 * true) or its end (false). Lists assume every item is as tall as the one visible child that is
 * measured. A null view, a list with no children or no adapter, or any other view type yields 0.
 */
package unnamed;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * description: 滚动偏移量的计算器
 */
public class ScrollOffsetCalculator {

    public int computeScrollOffset(View view, boolean indicatorLeftOrTop) {
        if (view == null) return 0;
        if (view instanceof ScrollView) {   //view为ScrollView或子类
            if (indicatorLeftOrTop) {       //获取滚动条左边或顶边坐标位置距离
                return view.getScrollY();
            } else {                        //获取底边或右边坐标位置距离
                ScrollView sv = (ScrollView) view;
                // Remaining distance is the content bottom minus the bottom of the visible window.
                // For example, child bottom 2000, height 800 and scrollY 300 give 900.
                return sv.getChildAt(0).getBottom() - (sv.getHeight() + sv.getScrollY());
            }

        } else if (view instanceof ListView) {  //view为ListView或子类
            ListView lv = (ListView) view;
            if (lv.getChildCount() > 0) {
                ListAdapter adapter = lv.getAdapter();
                if (adapter == null) return 0;

                if (indicatorLeftOrTop) {
                    View firstView = lv.getChildAt(0);
                    //item高度可能不相等，按可见项高度估算
                    return lv.getFirstVisiblePosition() * firstView.getHeight() - firstView.getTop();
                } else {
                    View lastView = lv.getChildAt(lv.getChildCount() - 1);
                    //item高度可能不相等，按可见项高度估算
                    return (adapter.getCount() - lv.getLastVisiblePosition() - 1) *
                            lastView.getHeight() + lastView.getBottom() - lv.getBottom();
                }
            }

        } else if (view instanceof RecyclerView) {  //view为RecyclerView或子类
            RecyclerView rv = (RecyclerView) view;
            if (rv.getChildCount() > 0) {
                final RecyclerView.LayoutManager lm = rv.getLayoutManager();
                RecyclerView.Adapter adapter = rv.getAdapter();
                if (adapter == null) return 0;

                if (indicatorLeftOrTop) {
                    //item高度可能不相等，按可见项高度估算
                    View firstView = rv.getChildAt(0);
                    // Same estimate as the ListView branch, but it uses the layout manager's
                    // decorated sizes so item decorations count toward each item's height.
                    return rv.getChildLayoutPosition(firstView) * lm.getDecoratedMeasuredHeight(firstView) - lm.getDecoratedTop(firstView);
                } else {
                    //item高度可能不相等，按可见项高度估算
                    View lastView = rv.getChildAt(rv.getChildCount() - 1);
                    int itemCount = adapter.getItemCount();
                    return (itemCount - rv.getChildLayoutPosition(lastView) - 1) * lm.getDecoratedMeasuredHeight(lastView) + lm.getDecoratedBottom(lastView) - rv.getBottom();
                }
            }
        }
        return 0;
    }

}
