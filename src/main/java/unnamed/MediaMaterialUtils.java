package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.commen.lib.bean.ComMaterModel;

public class MediaMaterialUtils {

    /**
     * MediaPlayer.create returns null when the source cannot be opened. Width, height and duration
     * then all come back as "0". Duration is in milliseconds. The player is released once read.
     */
    public static ComMaterModel getVideoMaterial(Context context, String path) {
        MediaPlayer mp = MediaPlayer.create(context, Uri.parse(path));
        long dur = (null == mp) ? 0l : mp.getDuration();//获取视频时长
        int height = (null == mp) ? 0 : mp.getVideoHeight();//获取视频高度
        int width = (null == mp) ? 0 : mp.getVideoWidth();//获取视频宽度
        if (null != mp) {
            mp.release();
        }
        ComMaterModel model = new ComMaterModel();
        model.setWidth(width + "");
        model.setHeight(height + "");
        model.setDur(dur + "");
        return model;
    }
}
