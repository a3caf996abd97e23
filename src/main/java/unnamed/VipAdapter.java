/*
 * Binds each VIP plan to a list row: description, optional tag, name, total price, price per day,
 * and a selected or normal style for the plan flagged as default. The view fields are reassigned
 * on every bind and end up pointing at the last bound row. The list passed in is also kept in
 * data, but convert reads only its item argument.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.commen.lib.bean.VIPAndDiamondInfo;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;

import java.util.List;

public class VipAdapter extends BaseRecyclerAdapter<VIPAndDiamondInfo, BaseViewHolder> {
    private TextView descView;
    private TextView tagView;
    private TextView nameView;
    private TextView realPriceView;
    private TextView perDayPriceView;
    private QMUIRelativeLayout vipLayout;
    private List<VIPAndDiamondInfo> data;
    private Context context;

    public VipAdapter(Context context, int layoutResId, List<VIPAndDiamondInfo> data) {
        super(layoutResId, data);
        this.data=data;
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, VIPAndDiamondInfo item) {

        descView = helper.getView(AppResources.IdRes.tv_vip_desc);
        descView.setText(item.getDescri());

        tagView = helper.getView(AppResources.IdRes.tv_vip_tag);
        if (TextUtils.isEmpty(item.getTag())) {
            // INVISIBLE rather than GONE keeps the tag's space, so rows with and without a tag
            // line up. VISIBLE is restored for recycled rows.
            tagView.setVisibility(View.INVISIBLE);
        } else {
            tagView.setVisibility(View.VISIBLE);
            tagView.setText(item.getTag());
        }

        nameView = helper.getView(AppResources.IdRes.tv_vip_name);
        nameView.setText(item.getName());

        realPriceView = helper.getView(AppResources.IdRes.tv_vip_real_price);
        realPriceView.setText("￥" + item.getRealAmount());

        perDayPriceView = helper.getView(AppResources.IdRes.tv_vip_per_day_price);
        // The per-day price is shown exactly as getPricePerDay returns it, followed by the 元/天
        // suffix, so 1.5 becomes 1.5元/天. No rounding happens here.
        perDayPriceView.setText(item.getPricePerDay() + "元/天");

        vipLayout = helper.getView(AppResources.IdRes.rl_vip);
        // Only isDefault == 1 gets the white border and the selected shape. Every other value gets
        // the normal shape with the c_e7466b border colour.
        if (item.getIsDefault() == 1) {
            vipLayout.setBorderColor(ContextCompat.getColor(context, AppResources.ColorRes.color_white));
            vipLayout.setBackground(ContextCompat.getDrawable(context, AppResources.DrawableRes.shape_ninth_mine_goods_vip_item_selected));
        } else {
            vipLayout.setBorderColor(ContextCompat.getColor(context, AppResources.ColorRes.c_e7466b));
            vipLayout.setBackground(ContextCompat.getDrawable(context, AppResources.DrawableRes.shape_ninth_mine_goods_vip_item_normal));
        }
    }
}
