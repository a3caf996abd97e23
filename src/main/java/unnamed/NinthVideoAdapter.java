/*
 * Extends the video grid binding with the author's avatar and name and with the like state and
 * count, and registers the avatar and like views for child clicks.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.commen.lib.bean.DiscoveryBean;

import java.util.List;

/** Video cover with its author and likes. Child clicks: img_user_icon, ll_like. */
public class NinthVideoAdapter extends VideoGridAdapter {

    public NinthVideoAdapter(Context context, int layoutResId, List<DiscoveryBean> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiscoveryBean item) {
        super.convert(helper, item);
        ImageLoader.load((ImageView) helper.getView(R.id.img_user_icon), item.getAvatar());
        helper.setText(R.id.tv_user_name, item.getName());
        helper.getView(R.id.ll_like).setSelected(item.getZan());
        // Appending "" turns the int count into a String, so 12 shows as "12".
        helper.setText(R.id.tv_like_num, item.getZanNum() + "");
        helper.addOnClickListener(R.id.img_user_icon, R.id.ll_like);
    }
}
