/*
 * Adapts the banner library's loader interface to ImageLoader; the path is turned into a string,
 * so a null path arrives as "null".
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoaderInterface;

/** The banner's image loader: every banner picture goes through ImageLoader (Glide). */
public class GlideImageLoader implements ImageLoaderInterface {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        ImageLoader.load(imageView, String.valueOf(path));
    }
}
