/*
 * Gives every subclass a title bar and a content frame. onCreate inflates the shared layout, keeps
 * both views in protected fields and shows the activity label as the title.
 */
package com.commen.lib.activity;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.commen.lib.base.BaseActivity;

import unnamed.R;

/**
 * A screen of the common library with a title bar (the activity's label) over a content area.
 * The screens this module only opens and offers nothing more of are plain subclasses.
 */
public class TitleActivity extends BaseActivity {
    /**
     * Both fields are set in onCreate, so a subclass may use them only after calling
     * super.onCreate.
     */
    protected TextView titleView;
    protected FrameLayout contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lib_title);
        titleView = findViewById(R.id.tv_lib_title);
        contentView = findViewById(R.id.fl_lib_content);
        titleView.setText(getTitle());
    }
}
