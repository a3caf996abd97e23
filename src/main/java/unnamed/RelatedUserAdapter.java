/*
 * Binds each related user to a list row: cover image, name, short description, and a status view
 * coloured by appStatus. Taps on the avatar are routed through the adapter's child-click handling.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.view.View;

import com.commen.lib.bean.RelatedUserInfo;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import java.util.List;

public class RelatedUserAdapter extends BaseRecyclerAdapter<RelatedUserInfo, BaseViewHolder> {
    /**
     * Kept for the ContextCompat colour lookups in convert.
     */
    private Context context;

    public RelatedUserAdapter(Context context, int layoutResId, List<RelatedUserInfo> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final RelatedUserInfo item) {
        ImageLoader.load(helper.getView(AppResources.IdRes.img_user_icon), item.getCoverPic());
        helper.setText(AppResources.IdRes.tv_user_name, item.getName());
        helper.setText(AppResources.IdRes.tv_short_desc, item.getShortDesc());
        helper.addOnClickListener(AppResources.IdRes.img_user_icon);

        QMUIRadiusImageView2 appStatusView = helper.getView(AppResources.IdRes.tv_app_status);
        appStatusView.setVisibility(View.GONE);
        // Status 1 gets the online colour and 2 the busy colour. Any other value, including 0 or
        // negatives, gets the offline colour.
        if (item.getAppStatus() == 1) {
            appStatusView.setBackgroundColor(ContextCompat.getColor(context, AppResources.ColorRes.color_app_status_online));
        } else if (item.getAppStatus() == 2) {
            appStatusView.setBackgroundColor(ContextCompat.getColor(context, AppResources.ColorRes.color_app_status_busy));
        } else {
            appStatusView.setBackgroundColor(ContextCompat.getColor(context, AppResources.ColorRes.color_app_status_offline));
        }
    }
}
