// Stand-in for the photo viewer library (com.awen.photo): build() opens PhotoPagerActivity.
package com.awen.photo.photopick.controller;

import android.app.Activity;
import android.content.Intent;

import com.awen.photo.PhotoPagerActivity;

import java.util.ArrayList;

public final class PhotoPagerConfig {

    private PhotoPagerConfig() {
    }

    public static class Builder {
        private final Activity activity;
        private ArrayList<String> bigImageUrls = new ArrayList<>();
        private ArrayList<String> smallImageUrls = new ArrayList<>();
        private int position;
        private boolean openDownAnimate;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setBigImageUrls(ArrayList<String> urls) {
            bigImageUrls = urls;
            return this;
        }

        /** Shown while the big one loads. */
        public Builder setSmallImageUrls(ArrayList<String> urls) {
            smallImageUrls = urls;
            return this;
        }

        /** No download offered. */
        public Builder setSavaImage(boolean saveImage) {
            // The flag is dropped here, whereas in the library setSavaImage(true) lets the viewer
            // save the shown picture.
            return this;
        }

        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        public Builder setOpenDownAnimate(boolean openDownAnimate) {
            this.openDownAnimate = openDownAnimate;
            return this;
        }

        public void build() {
            Intent intent = new Intent(activity, PhotoPagerActivity.class);
            intent.putStringArrayListExtra(PhotoPagerActivity.EXTRA_BIG_URLS, bigImageUrls);
            intent.putStringArrayListExtra(PhotoPagerActivity.EXTRA_SMALL_URLS, smallImageUrls);
            intent.putExtra(PhotoPagerActivity.EXTRA_POSITION, position);
            activity.startActivity(intent);
            if (openDownAnimate) {
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }
    }
}
