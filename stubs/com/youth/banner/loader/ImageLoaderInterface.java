// Stand-in for the Banner library's (com.youth.banner) image loader interface.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * This lacks the library's createImageView and its generic view type, so every loader draws into
 * an ImageView.
 */
public interface ImageLoaderInterface {
    void displayImage(Context context, Object path, ImageView imageView);
}
