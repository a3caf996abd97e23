// Stand-in for the Banner library (com.youth.banner): its image loader interface, written from
// the callers in this project only.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoaderInterface {
    void displayImage(Context context, Object path, ImageView imageView);
}
