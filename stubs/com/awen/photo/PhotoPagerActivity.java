// Stand-in for the photo viewer library (com.awen.photo): pages through the pictures; a tap closes it.
package com.awen.photo;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class PhotoPagerActivity extends Activity {

    public static final String EXTRA_BIG_URLS = "bigImageUrls";
    public static final String EXTRA_SMALL_URLS = "smallImageUrls";
    public static final String EXTRA_POSITION = "position";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<String> bigUrls = getIntent().getStringArrayListExtra(EXTRA_BIG_URLS);
        final ArrayList<String> smallUrls = getIntent().getStringArrayListExtra(EXTRA_SMALL_URLS);
        if (bigUrls == null || bigUrls.isEmpty()) {
            finish();
            return;
        }
        ViewPager pager = new ViewPager(this);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return bigUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(PhotoPagerActivity.this);
                // This is a plain ImageView, so pictures cannot be pinched to zoom, unlike in the
                // library's viewer.
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                if (smallUrls != null && position < smallUrls.size()) {
                    Glide.with(PhotoPagerActivity.this).load(bigUrls.get(position))
                            .thumbnail(Glide.with(PhotoPagerActivity.this).load(smallUrls.get(position)))
                            .into(imageView);
                } else {
                    Glide.with(PhotoPagerActivity.this).load(bigUrls.get(position)).into(imageView);
                }
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(Math.min(Math.max(getIntent().getIntExtra(EXTRA_POSITION, 0), 0), bigUrls.size() - 1));
        setContentView(pager);
    }
}
