/*
 * Binds PersonListInfo items to rows of a nearby-people list in one of two forms chosen by
 * dataType: 0 for a person and 1 for an advert. A person row shows a state badge coloured by
 * appStatus, the signature, city, name, an optional voice-clip duration, a real-name badge, and
 * age with sex styling. It also sets a greet icon whose state comes from
 * PreferenceStore.findIndex. When the stored "nearRefresh" string is "1", every person row bound
 * resets its voice play icon. Every row loads the cover picture into img_user_icon and registers
 * four child views for clicks, which the adapter's owner handles.
 */
package unnamed;

import android.util.Log;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.commen.lib.bean.PersonListInfo;

import java.util.List;

public class NearbyListAdapter extends BaseRecyclerAdapter<PersonListInfo, BaseViewHolder> {
    /**
     * Used for the advertising string and for the play-icon drawable. Both are read in convert, so
     * context must not be null once those branches run.
     */
    private Context context;
    /**
     * The same list that is handed to the base adapter.
     */
    private List<PersonListInfo> dataList;
    public NearbyListAdapter(Context context, int layoutResId, List<PersonListInfo> dataList) {
        super(layoutResId, dataList);
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, PersonListInfo info) {
        // Views are recycled across row types, so this branch shows the message bar, voice bar,
        // duration and state badge again after the advert branch has hidden them.
        if (info.getDataType() == 0) {
            holder.setVisible(R.id.ll_nearby_message, true);
            holder.setVisible(R.id.ll_voice_desc, true);
            holder.setVisible(R.id.tv_time, true);
            holder.getView(R.id.img_user_icon);
            holder.setVisible(R.id.tv_state, true);
            if (info.getAppStatus() == 1) {   //空闲
                // appStatus 1 gives a green badge, 2 a red one, and any other value a grey one.
                holder.getView(R.id.tv_state).setBackgroundResource(R.drawable.shape_green_state);
            } else if (info.getAppStatus() == 2) {  //忙碌
                holder.getView(R.id.tv_state).setBackgroundResource(R.drawable.shape_red_message);
            } else {
                holder.getView(R.id.tv_state).setBackgroundResource(R.drawable.shape_grey_state);
            }
            // A null or empty shortDesc gets the placeholder.
            if (info.getShortDesc() != null) {
                if (!TextUtils.isEmpty(info.getShortDesc()) && !info.getShortDesc().equals("")) {
                    holder.setText(R.id.tv_content, info.getShortDesc());
                } else {
                    holder.setText(R.id.tv_content, "TA比较懒，暂时没有签名");
                }
            } else {
                holder.setText(R.id.tv_content, "TA比较懒，暂时没有签名");
            }
            holder.setText(R.id.tv_user_city, info.getGeoDesc());
            // The greet icon is hidden on person rows, but its selected and enabled state is still
            // set further down.
            holder.setVisible(R.id.img_nearby_hi, false);
            Log.d("Near", "数据" + info.toString());
            holder.setText(R.id.tv_user_name, info.getName());
            // The duration shows as the dur value followed by " s"; a dur of 12 shows "12 s". With
            // no voice info or no dur, the whole voice bar is hidden.
            if (info.getVoiceDescInfo() != null && info.getVoiceDescInfo().getDur() != null) {
                holder.setVisible(R.id.ll_voice_desc, true);
                holder.setText(R.id.tv_time, info.getVoiceDescInfo().getDur() + " s");
            } else {
                holder.setVisible(R.id.ll_voice_desc, false);
            }
            if (info.getRealTaAuth() == 1) {  //1已通过
                holder.setVisible(R.id.iv_real, true);
            } else {
                holder.setVisible(R.id.iv_real, false);
            }
            if (info.getVoiceDescInfo() != null && info.getVoiceDescInfo().getDur() != null) {
                holder.setVisible(R.id.ll_voice_desc, true);
                holder.setText(R.id.tv_time, info.getVoiceDescInfo().getDur() + " s");
            } else {
                holder.setVisible(R.id.ll_voice_desc, false);
            }
            // An age of 0 hides the age pill. Otherwise a sex of 2 picks the male drawables for
            // both the icon and the pill background, and any other sex value picks the female
            // ones.
            if (info.getAge() == 0) {
                holder.setVisible(R.id.ll_age, false);
            } else {
                holder.setVisible(R.id.ll_age, true);
                holder.setText(R.id.tv_age, info.getAge() + "");
                holder.getView(R.id.iv_sex).setBackgroundResource(info.getSex() == 2 ? R.drawable.img_ninth_male : R.drawable.img_ninth_girl);
                holder.getView(R.id.ll_age).setBackgroundResource(info.getSex() == 2 ? R.drawable.img_ninth_sex_male : R.drawable.img_ninth_sex_female);
            }
            // An id for which PreferenceStore.findIndex gives -1 gets an unselected, enabled greet
            // icon. Any other result gives a selected, disabled icon, and a disabled view does not
            // deliver taps.
            if (PreferenceStore.findIndex(info.getId() + "") == -1) {
                holder.getView(R.id.img_nearby_hi).setSelected(false);
                holder.getView(R.id.img_nearby_hi).setEnabled(true);
            } else {
                holder.getView(R.id.img_nearby_hi).setSelected(true);
                holder.getView(R.id.img_nearby_hi).setEnabled(false);
            }
            //刷新时重置语音播放图标
            if (PreferenceStore.getString("nearRefresh").equals("1")) {
                ((ImageView) holder.getView(R.id.iv_voice_play)).setImageDrawable(context.getResources().getDrawable(R.drawable.img_ninth_voice_desc_play));
                // This runs only while "nearRefresh" is "1". It puts the play icon back and
                // rewrites the duration where there is one.
                if (info.getVoiceDescInfo() != null && info.getVoiceDescInfo().getDur() != null) {
                    holder.setText(R.id.tv_time, info.getVoiceDescInfo().getDur() + " s");
                }
            }
        } else if (info.getDataType() == 1) {
            // Advert row: the advertising string takes the signature slot and the title takes the
            // name slot. The message bar, voice bar, duration, state, real-name badge and age pill
            // are hidden.
            holder.setText(R.id.tv_content, context.getString(R.string.advertising));
            holder.setText(R.id.tv_user_name, info.getTitle());
            holder.setVisible(R.id.tv_time, false);
            holder.setVisible(R.id.img_nearby_hi, false);
            holder.setVisible(R.id.tv_state, false);
            holder.setVisible(R.id.ll_nearby_message, false);
            holder.setVisible(R.id.ll_voice_desc, false);
            holder.setVisible(R.id.iv_real, false);
            holder.setVisible(R.id.ll_age, false);
        }
        // This runs for both row types. Taps on the message button, greet icon, avatar and voice
        // bar are passed to the child-click listener that the owner sets.
        ImageLoader.load(holder.getView(R.id.img_user_icon), info.getCoverPic());
        holder.addOnClickListener(R.id.img_nearby_message);
        holder.addOnClickListener(R.id.img_nearby_hi);
        holder.addOnClickListener(R.id.img_user_icon);
        holder.addOnClickListener(R.id.ll_voice_desc);
    }


}
