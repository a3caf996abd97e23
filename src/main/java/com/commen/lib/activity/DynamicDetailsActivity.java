/*
 * Turns the post passed in the intent into one scrolling column inside TitleActivity's content
 * frame. onCreate parses the extra and appends rows top to bottom in display order: name, time,
 * text, any pictures, then the counters. It then wraps the column in a ScrollView. addText builds
 * each padded text row.
 */
package com.commen.lib.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.commen.lib.bean.DiscoveryBean;

import unnamed.DensityUtils;
import unnamed.ImageLoader;
import unnamed.JsonUtil;

/** Shows the post handed over as JSON in extra "data": author, time, text, pictures and likes. */
public class DynamicDetailsActivity extends TitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate because contentView, used at the end, is set there. A
        // null parse result leaves the screen with just its title bar.
        DiscoveryBean bean = JsonUtil.fromJson(getIntent().getStringExtra("data"), DiscoveryBean.class);
        if (bean == null) return;
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        int padding = DensityUtils.dp2px(this, 12);
        list.setPadding(padding, padding, padding, padding);
        addText(list, bean.getName());
        addText(list, bean.getCreateTime());
        addText(list, bean.getContent());
        // A null picture list skips the loop. Each picture gets a full-width view whose height
        // follows the image's bounds.
        if (bean.getPics() != null) {
            for (String pic : bean.getPics()) {
                ImageView image = new ImageView(this);
                image.setAdjustViewBounds(true);
                list.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                ImageLoader.load(image, pic);
            }
        }
        // With zanNum 3 and commentNum 5, this row reads "赞 3  评论 5".
        addText(list, "赞 " + bean.getZanNum() + "  评论 " + bean.getCommentNum());
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        contentView.addView(scroll);
    }

    private void addText(LinearLayout list, String text) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setPadding(0, 0, 0, DensityUtils.dp2px(this, 8));
        list.addView(view);
    }
}
