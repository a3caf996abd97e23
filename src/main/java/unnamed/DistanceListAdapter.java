/*
 * Binds PersonListInfo items to list rows in one of two forms chosen by dataType. A value of 0
 * gives a person row with name, online-state icon, real-name badge, signature and voice icon. A
 * value of 1 gives an advert row with a title and a fixed label. Both forms share one row layout,
 * so each branch sets the visibility of the views the other branch changes. After either branch
 * the cover picture is loaded into iv_head and iv_voice is registered for child clicks.
 */
package unnamed;

import android.text.TextUtils;

import com.commen.lib.bean.PersonListInfo;

import java.util.List;

public class DistanceListAdapter extends BaseRecyclerAdapter<PersonListInfo, BaseViewHolder> {
    /**
     * The layout and the backing list go straight to the base adapter; this class keeps no state
     * of its own.
     */
    public DistanceListAdapter(int layoutResId, List<PersonListInfo> dataList) {
        super(layoutResId, dataList);
    }

    @Override
    protected void convert(BaseViewHolder holder, PersonListInfo info) {
        // Person row. The name is trimmed, so getName() must not be null here.
        if (info.getDataType() == 0) {
            holder.setText(R.id.tv_name, info.getName().trim());
            holder.setVisible(R.id.tv_distance, false);
            holder.setVisible(R.id.iv_voice, true);
            holder.setText(R.id.tv_distance, info.getGeoDesc());
            holder.setVisible(R.id.tv_short_desc, true);
            holder.setVisible(R.id.img_app_status, true); //状态显示
            if (info.getRealTaAuth() == 1) {  //1已通过
                holder.setVisible(R.id.iv_real, true);
            } else {
                holder.setVisible(R.id.iv_real, false);
            }
            // An appStatus of 1 picks the online drawable, 2 the busy one, and every other value,
            // such as 0, the offline one.
            if (info.getAppStatus() == 1) {   //空闲
                holder.setImageResource(R.id.img_app_status, R.drawable.img_user_recommend_online);
            } else if (info.getAppStatus() == 2) {  //忙碌
                holder.setImageResource(R.id.img_app_status, R.drawable.img_user_recommend_busy);
            } else {
                holder.setImageResource(R.id.img_app_status, R.drawable.img_user_recommend_offline);
            }
            // A null or empty shortDesc gets the placeholder.
            if (info.getShortDesc() != null) {
                if (!TextUtils.isEmpty(info.getShortDesc()) && !info.getShortDesc().equals("")) {
                    holder.setText(R.id.tv_short_desc, info.getShortDesc());
                } else {
                    holder.setText(R.id.tv_short_desc, "TA比较懒，暂时没有签名");
                }
            } else {
                holder.setText(R.id.tv_short_desc, "TA比较懒，暂时没有签名");
            }
        } else if (info.getDataType() == 1) {
            // Advert rows show the title and the label, and hide the status, real-name badge,
            // signature and voice icon.
            holder.setText(R.id.tv_name, info.getTitle());
            holder.setVisible(R.id.tv_distance, true);
            holder.setVisible(R.id.img_app_status, false);
            holder.setVisible(R.id.iv_real, false);
            holder.setText(R.id.tv_distance, "广告");
            holder.setVisible(R.id.tv_short_desc, false);
            holder.setVisible(R.id.iv_voice, false);
        }
        // This runs for every row. A dataType other than 0 or 1 still gets its cover picture and
        // click, and its other views stay as the recycled row left them.
        ImageLoader.load(holder.getView(R.id.iv_head), info.getCoverPic());
        holder.addOnClickListener(R.id.iv_voice);
    }
}
