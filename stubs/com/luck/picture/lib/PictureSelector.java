// Stand-in for the picture picker library's selector (PictureSelector): forResult(requestCode) opens the
// system picker (ACTION_GET_CONTENT); the picker screen's options have no match there.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** Picks media of the given type (PictureMimeType). */
    public Selection openGallery(int mimeType) {
        return new Selection(activity, mimeType == PictureMimeType.ofImage() ? "image/*" : "*/*");
    }

    /** The picked files, each copied into the app's cache (the picker's content is readable a while only). */
    public static List<LocalMedia> obtainMultipleResult(Context context, Intent data) {
        // This takes a Context as well as the Intent, unlike the library's
        // obtainMultipleResult(Intent), because each picked item is copied into getCacheDir().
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

        Selection(Activity activity, String mimeType) {
            this.activity = activity;
            this.mimeType = mimeType;
        }

        public Selection theme(int themeStyleId) {
            return this;
        }

        /** How many files may be picked: the app picks one. */
        public Selection maxSelectNum(int maxSelectNum) {
            // The count is dropped, and forResult never asks the system picker for several files,
            // though a reply carrying ClipData is still read in full.
            return this;
        }

        public Selection withAspectRatio(int aspectRatioX, int aspectRatioY) {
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
        public void forResult(int requestCode) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType(mimeType);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
