/*
 * Adds no behaviour: both constructors pass straight through to ViewPager, and the second one lets
 * layout XML inflate it.
 */
package com.commen.lib.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** The pager the screens declare in their layouts. */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
