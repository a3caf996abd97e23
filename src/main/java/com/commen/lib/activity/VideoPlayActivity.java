/*
 * Adds a VideoView centred in the content frame, attaches playback controls and starts playing the
 * path taken from the intent.
 */
package com.commen.lib.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

/** Plays the video of extra "video_path" (a URL or a local file). */
public class VideoPlayActivity extends TitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        contentView.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        videoView.setMediaController(new MediaController(this));
        // The path is set before start, so VideoView begins playback as soon as this source is
        // prepared.
        videoView.setVideoPath(getIntent().getStringExtra("video_path"));
        videoView.start();
    }
}
