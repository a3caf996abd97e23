// Stand-in for the picture picker library's selector (PictureSelector, obfuscated here as bmh),
// written from the callers in this project only. It hands the choice to the system picker
// (ACTION_GET_CONTENT); the result comes back to the activity's onActivityResult with the request
// code given to f(int), where obtainMultipleResult turns it into LocalMedia. The picker's own-screen
// options (theme, camera, crop, compression, gif...) have no match in the system picker.
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class bmh {

    private final Activity activity;

    private bmh(Activity activity) {
        this.activity = activity;
    }

    public static bmh a(Activity activity) {
        return new bmh(activity);
    }

    /** Picks media of the given type (bmv). */
    public Selection a(int mimeType) {
        return new Selection(activity, mimeType == bmv.b() ? "image/*" : "*/*");
    }

    /**
     * The picked files of a picker result: each is copied into the app's cache (the content the
     * system picker hands back is only readable for a while), a() and d() are that copy.
     */
    public static List<LocalMedia> obtainMultipleResult(Context context, Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data != null && data.getClipData() != null) {
            ClipData clip = data.getClipData();
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        List<LocalMedia> result = new ArrayList<>();
        for (int i = 0; i < uris.size(); i++) {
            File copy = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + "_" + i);
            try (InputStream in = context.getContentResolver().openInputStream(uris.get(i));
                 OutputStream out = new FileOutputStream(copy)) {
                if (in == null) {
                    continue;
                }
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                copy.delete();
                continue;
            }
            result.add(new LocalMedia(copy.getAbsolutePath(), copy.getAbsolutePath()));
        }
        return result;
    }

    public static final class Selection {
        private final Activity activity;
        private final String mimeType;
        private int maxSelectNum = 9;

        Selection(Activity activity, String mimeType) {
            this.activity = activity;
            this.mimeType = mimeType;
        }

        /** Theme of the picker screen (the system picker has its own). */
        public Selection a(int themeStyleId) {
            return this;
        }

        /** How many files may be picked. */
        public Selection b(int maxSelectNum) {
            this.maxSelectNum = maxSelectNum;
            return this;
        }

        /** Crop aspect ratio (no crop step in the system picker). */
        public Selection a(int aspectRatioX, int aspectRatioY) {
            return this;
        }

        public Selection a(boolean option) {
            return this;
        }

        public Selection b(boolean option) {
            return this;
        }

        public Selection c(boolean option) {
            return this;
        }

        public Selection d(boolean option) {
            return this;
        }

        public Selection e(boolean option) {
            return this;
        }

        public Selection f(boolean option) {
            return this;
        }

        public Selection g(boolean option) {
            return this;
        }

        public Selection h(boolean option) {
            return this;
        }

        public Selection i(boolean option) {
            return this;
        }

        public Selection j(boolean option) {
            return this;
        }

        /** Opens the system picker; its answer comes back with requestCode. */
        public void f(int requestCode) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType(mimeType);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            if (maxSelectNum > 1) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
