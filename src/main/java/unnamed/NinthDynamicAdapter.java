/*
 * Binds discovery posts as DynamicItemAdapter rows, then adds the greeting button's state and
 * registers that button for child clicks.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.commen.lib.bean.DiscoveryBean;

import java.util.List;

/** The post rows of the discovery tab: a DynamicItemAdapter row plus the greeting button tv_hi. */
public class NinthDynamicAdapter extends DynamicItemAdapter {

    public NinthDynamicAdapter(Context context, int layoutResId, List<DiscoveryBean> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiscoveryBean item) {
        // The base binding runs first, so these lines only add to the row it filled.
        super.convert(helper, item);
        // A post whose author was greeted (selected) gets a disabled, unselected button.
        View hi = helper.getView(R.id.tv_hi);
        hi.setSelected(!item.isSelected());
        hi.setEnabled(!item.isSelected());
        helper.addOnClickListener(R.id.tv_hi);
    }
}
