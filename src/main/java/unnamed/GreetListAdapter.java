/*
 * Binds PersonListInfo items to greeting-list rows in one of two forms chosen by dataType. A value
 * of 0 fills a person row: name, signature, online-state icon, real-name badge, age with a sex
 * icon, and a greet button whose selected state follows whether the person has been greeted. A
 * value of 1 fills an advert row with the title and a fixed label, and hides the person-only
 * views. Every row then loads the cover picture into iv_head and registers iv_greet for child
 * clicks, so the screen that owns the adapter handles the greet tap.
 */
package unnamed;

import android.text.TextUtils;

import com.commen.lib.bean.PersonListInfo;

import java.util.List;

public class GreetListAdapter extends BaseRecyclerAdapter<PersonListInfo, BaseViewHolder> {

    public GreetListAdapter(int layoutResId, List<PersonListInfo> dataList) {
        super(layoutResId, dataList);
    }

    @Override
    protected void convert(BaseViewHolder holder, PersonListInfo info) {
        // Person row. The name is trimmed, so getName() must not be null.
        if (info.getDataType() == 0) {
            holder.setText(R.id.tv_name, info.getName().trim());
            holder.setVisible(R.id.tv_distance, false);
            holder.setText(R.id.tv_distance, info.getGeoDesc());
            holder.setVisible(R.id.tv_short_desc, true);
            holder.setVisible(R.id.iv_greet, true);
            holder.setVisible(R.id.img_app_status, true);
            // iv_greet is selected when isIsGreeted() is false, so a person not yet greeted shows
            // the selected look, and a greeted one shows the unselected look.
            if (info.isIsGreeted()) {
                holder.getView(R.id.iv_greet).setSelected(false);
            } else {
                holder.getView(R.id.iv_greet).setSelected(true);
            }
            if (info.getRealTaAuth() == 1) {  //1已通过
                holder.setVisible(R.id.iv_real, true);
            } else {
                holder.setVisible(R.id.iv_real, false);
            }
            // appStatus 1 maps to online, 2 to busy, and any other value to the offline drawable.
            if (info.getAppStatus() == 1) {   //空闲
                holder.setImageResource(R.id.img_app_status, R.drawable.img_user_recommend_online);
            } else if (info.getAppStatus() == 2) {  //忙碌
                holder.setImageResource(R.id.img_app_status, R.drawable.img_user_recommend_busy);
            } else {    //离线
                holder.setImageResource(R.id.img_app_status, R.drawable.img_user_recommend_offline);
            }
            if (info.getShortDesc() != null) {
                if (!TextUtils.isEmpty(info.getShortDesc()) && !info.getShortDesc().equals("")) {
                    holder.setText(R.id.tv_short_desc, info.getShortDesc());
                } else {
                    holder.setText(R.id.tv_short_desc, "TA比较懒，暂时没有签名");
                }
            }
            // An age of 0 hides both the age text and the sex icon. Otherwise a sex of 1 picks the
            // male icon and any other value the female one. For example, age 24 with sex 1 shows
            // "24" beside the male icon.
            if (info.getAge() == 0) {
                holder.setVisible(R.id.tv_age, false);
                holder.setVisible(R.id.iv_sex, false);
            } else {
                holder.setVisible(R.id.tv_age, true);
                holder.setVisible(R.id.iv_sex, true);
                holder.setText(R.id.tv_age, info.getAge() + "");
                holder.getView(R.id.iv_sex).setBackgroundResource(info.getSex() == 1 ? R.drawable.img_ninth_recommended_male : R.drawable.img_ninth_recommend_female);
            }
        } else if (info.getDataType() == 1) {
            // Advert row: the age, sex, state and signature views and the greet button are hidden,
            // and the distance view is reused for the fixed label.
            holder.setText(R.id.tv_name, info.getTitle());
            holder.setVisible(R.id.tv_age, false);
            holder.setVisible(R.id.iv_sex, false);
            holder.setVisible(R.id.img_app_status, false);
            holder.setVisible(R.id.tv_distance, true);
            holder.setText(R.id.tv_distance, "广告");
            holder.setVisible(R.id.tv_short_desc, false);
            holder.setVisible(R.id.iv_greet, false);
        }
        // This runs for both row types, so adverts also get a cover picture, and the greet click
        // is registered even while iv_greet is hidden.
        ImageLoader.load(holder.getView(R.id.iv_head), info.getCoverPic());
        holder.addOnClickListener(R.id.iv_greet);
    }


}
