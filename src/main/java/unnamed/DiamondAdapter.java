/*
 * Binds each diamond package to a list row: name, an optional description, and a price button
 * whose taps go through the adapter's child-click handling. The view fields are reassigned on
 * every bind, so they only point at the row bound last.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.commen.lib.bean.VIPAndDiamondInfo;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.List;

public class DiamondAdapter extends BaseRecyclerAdapter<VIPAndDiamondInfo, BaseViewHolder> {
    private TextView titleView;
    private TextView descView;
    private QMUIRoundButton priceButton;

    public DiamondAdapter(Context context, int layoutResId, List<VIPAndDiamondInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VIPAndDiamondInfo item) {
        titleView = helper.getView(AppResources.IdRes.tv_diamond_name);
        titleView.setText(item.getName());

        descView = helper.getView(AppResources.IdRes.tv_diamond_desc);
        // An empty or null description hides the view with GONE so the row collapses. The else
        // branch must set VISIBLE again because a recycled row may have been hidden.
        if (TextUtils.isEmpty(item.getDescri())) {
            descView.setVisibility(View.GONE);
        } else {
            descView.setVisibility(View.VISIBLE);
            descView.setText(item.getDescri());
        }
        priceButton = helper.getView(AppResources.IdRes.btn_diamond_price);
        priceButton.setText("￥" + item.getRealAmount());
        helper.addOnClickListener(AppResources.IdRes.btn_diamond_price);
    }
}
