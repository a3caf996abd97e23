/*
 * Feed adapter for posts. convert rebinds every part of a row each time, because rows are
 * recycled. Images go through ImageLoader, and extra picture slots and a missing video are hidden.
 * The four clickable views are registered so taps reach the screen's child-click listener with the
 * post's position.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.commen.lib.bean.DiscoveryBean;

import java.util.List;

/**
 * Binds posts: author, text, up to three pictures or the video cover, likes and comments.
 * Child clicks: img_icon, ll_like, rl_video, ll_comments.
 */
public class DynamicItemAdapter extends BaseRecyclerAdapter<DiscoveryBean, BaseViewHolder> {
    /**
     * Three fixed picture slots, so pictures beyond the third are not shown.
     */
    private static final int[] PIC_IDS = {R.id.iv_pic1, R.id.iv_pic2, R.id.iv_pic3};

    public DynamicItemAdapter(Context context, int layoutResId, List<DiscoveryBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiscoveryBean item) {
        ImageLoader.load((ImageView) helper.getView(R.id.img_icon), item.getAvatar());
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_time, item.getCreateTime());
        helper.setText(R.id.tv_content, item.getContent());
        List<String> pics = item.getPics();
        for (int i = 0; i < PIC_IDS.length; i++) {
            ImageView pic = helper.getView(PIC_IDS[i]);
            // Example: two pictures fill slots 1 and 2 and hide slot 3; GONE also removes that
            // slot's space.
            if (pics != null && i < pics.size()) {
                pic.setVisibility(View.VISIBLE);
                ImageLoader.load(pic, pics.get(i));
            } else {
                pic.setVisibility(View.GONE);
            }
        }
        // The video block exists only for a post with a video url, so its click always has one.
        boolean hasVideo = item.getVideo() != null && !TextUtils.isEmpty(item.getVideo().getUrl());
        helper.getView(R.id.rl_video).setVisibility(hasVideo ? View.VISIBLE : View.GONE);
        if (hasVideo) {
            ImageLoader.load((ImageView) helper.getView(R.id.iv_video_cover), item.getVideo().getCoverPic());
        }
        // The like view is selected when getZan is true.
        helper.getView(R.id.ll_like).setSelected(item.getZan());
        helper.setText(R.id.tv_like_num, item.getZanNum() + "");
        helper.setText(R.id.tv_comment_num, item.getCommentNum() + "");
        // Registered on every bind; BaseViewHolder replaces listeners and does not add them.
        helper.addOnClickListener(R.id.img_icon, R.id.ll_like, R.id.rl_video, R.id.ll_comments);
    }
}
