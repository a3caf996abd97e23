/*
 * Binds each discovery post's video cover into iv_video_cover through ImageLoader; subclasses call
 * this and then add their own views.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.commen.lib.bean.DiscoveryBean;

import java.util.List;

/** Shows the cover of each video post. The row click is the caller's. */
public class VideoGridAdapter extends BaseRecyclerAdapter<DiscoveryBean, BaseViewHolder> {

    public VideoGridAdapter(Context context, int layoutResId, List<DiscoveryBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiscoveryBean item) {
        // A post without a video gets a null address instead of failing on getCoverPic.
        ImageLoader.load((ImageView) helper.getView(R.id.iv_video_cover), item.getVideo() == null ? null : item.getVideo().getCoverPic());
    }
}
