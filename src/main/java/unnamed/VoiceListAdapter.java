/*
 * Binds PersonListInfo items to rows of a voice list, with dataType 0 giving a person row and 1 an
 * advert row. A person row shows a state badge coloured by appStatus, the signature, a real-name
 * badge, the name, an optional voice duration, and age with sex styling. An advert row shows the
 * advertising string and the title, and hides the person views. When the stored "voiceRefresh"
 * string is "1", every person row bound resets its voice play icon. Every row loads the cover into
 * img_user_icon and registers the voice icon, avatar and voice bar for child clicks handled by the
 * owner.
 */
package unnamed;

import android.util.Log;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.commen.lib.bean.PersonListInfo;

import java.util.List;

public class VoiceListAdapter extends BaseRecyclerAdapter<PersonListInfo, BaseViewHolder> {
    /**
     * Used for the advertising string and the play-icon drawable, so it must not be null once
     * those branches run.
     */
    private Context context;
    /**
     * The same list that is handed to the base adapter.
     */
    private List<PersonListInfo> dataList;
    public VoiceListAdapter(Context context, int layoutResId, List<PersonListInfo> dataList) {
        super(layoutResId, dataList);
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, PersonListInfo info) {
        // The state badge, voice icon and duration are shown again here because the advert branch
        // hides them on recycled views.
        if (info.getDataType() == 0) {
            holder.getView(R.id.img_user_icon);
            holder.setVisible(R.id.tv_state, true);
            holder.setVisible(R.id.img_voice, true);
            holder.setVisible(R.id.tv_time, true);
            // appStatus 1 gives a green badge, 2 a red one, and any other value a grey one.
            if (info.getAppStatus() == 1) {   //空闲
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
            // Only a realTaAuth of 1 shows the real-name badge; any other value hides it.
            if (info.getRealTaAuth() == 1) {  //1已通过
                holder.setVisible(R.id.iv_real, true);
            } else {
                holder.setVisible(R.id.iv_real, false);
            }
            holder.setVisible(R.id.img_voice, true);
            Log.d("Near", "数据" + info.toString());
            holder.setText(R.id.tv_user_name, info.getName());
            // The duration shows as dur followed by " s", so 30 shows "30 s". Missing voice info
            // or a null dur hides the whole voice bar.
            if (info.getVoiceDescInfo() != null && info.getVoiceDescInfo().getDur() != null) {
                holder.setVisible(R.id.ll_voice_desc, true);
                holder.setText(R.id.tv_time, info.getVoiceDescInfo().getDur() + " s");
            } else {
                holder.setVisible(R.id.ll_voice_desc, false);
            }
            // An age of 0 hides the age pill. Otherwise a sex of 2 picks the male drawables for
            // both the icon and the pill, and any other value the female ones. For example, age 22
            // with sex 1 shows "22" with the female drawables.
            if (info.getAge() == 0) {
                holder.setVisible(R.id.ll_age, false);
            } else {
                holder.setVisible(R.id.ll_age, true);
                holder.setText(R.id.tv_age, info.getAge() + "");
                holder.getView(R.id.iv_sex).setBackgroundResource(info.getSex() == 2 ? R.drawable.img_ninth_male : R.drawable.img_ninth_girl);
                holder.getView(R.id.ll_age).setBackgroundResource(info.getSex() == 2 ? R.drawable.img_ninth_sex_male : R.drawable.img_ninth_sex_female);
            }
            //刷新时重置语音播放图标
            if (PreferenceStore.getString("voiceRefresh").equals("1")) {
                ((ImageView) holder.getView(R.id.iv_voice_play)).setImageDrawable(context.getResources().getDrawable(R.drawable.img_ninth_voice_desc_play));
                // This runs only while "voiceRefresh" is "1". It puts the play icon back and
                // rewrites the duration where there is one.
                if (info.getVoiceDescInfo() != null && info.getVoiceDescInfo().getDur() != null) {
                    holder.setText(R.id.tv_time, info.getVoiceDescInfo().getDur() + " s");
                }
            }
        } else if (info.getDataType() == 1) {
            // Advert row: the advertising string takes the signature slot and the title takes the
            // name slot. The voice, state, real-name and age views are hidden.
            holder.setText(R.id.tv_content, context.getString(R.string.advertising));
            holder.setText(R.id.tv_user_name, info.getTitle());
            holder.setVisible(R.id.tv_time, false);
            holder.setVisible(R.id.img_nearby_hi, false);
            holder.setVisible(R.id.tv_state, false);
            holder.setVisible(R.id.ll_nearby_message, false);
            holder.setVisible(R.id.img_voice, false);
            holder.setVisible(R.id.ll_voice_desc, false);
            holder.setVisible(R.id.iv_real, false);
            holder.setVisible(R.id.ll_age, false);
        }
        // This runs for both row types, so adverts get a cover picture too, and the same three
        // views are always registered for child clicks.
        ImageLoader.load(holder.getView(R.id.img_user_icon), info.getCoverPic());
        holder.addOnClickListener(R.id.img_voice);
        holder.addOnClickListener(R.id.img_user_icon);
        holder.addOnClickListener(R.id.ll_voice_desc);
    }
}
