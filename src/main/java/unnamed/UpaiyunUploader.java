/*
 * Uploads images, video and audio to Upyun. Every method builds a parameter map and sends it to
 * /v1/upyun/getSignData. The map holds method POST, an Upyun uri, a saveKey made of the user's
 * directory plus a generated file name, and the file's MD5. The reply is parsed into UpaiyunInfo,
 * whose policy, operator and sign go to UpaiyunUploadUtil. A successful upload is reported as "/"
 * + info.getDir() + "/" + fileName, and a failure at either step shows a toast and passes the
 * message to the listener's onFail.
 */
package unnamed;

import android.util.Log;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.commen.lib.bean.UpaiyunInfo;
import com.google.gson.GsonBuilder;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Uploads media to Upyun in two steps: the backend signs the upload parameters, then the file goes
 * to Upyun with that signature. Each call shows its own dialog and dismisses it when done; the
 * result fields are static, so every call shares them.
 */
public class UpaiyunUploader {

    /**
     * Holds the last path reported by a single-file method; each success overwrites it.
     */
    private static String uploadedPath;
    /**
     * Set only by uploadAudio when returnJson is true.
     */
    private static String uploadedJson;
    /**
     * Sent with every sign request; nothing here changes it from 0.
     */
    private static int signRequestCode = 0x00;


    /**
     * 上传图片
     */
    public static void uploadImages(final Context context, final List<LocalMedia> images, final OnUploadListener listener) {
        //存储多张图片的路径
        final List<String> paths = new ArrayList<>();
        //要上传的图片数,路径为空的不上传
        final int[] imageCount = {images.size()};

        // Shown before the loop; one dialog serves the whole batch and is dismissed on the first
        // failure or when the last path arrives.
        final LoadingDialog progressDialog = new LoadingDialog(context, R.style.AsyncTaskDialog);
        progressDialog.show();

        // Each image starts its own sign-then-upload chain, and the chains can finish in any
        // order, so paths fills in completion order rather than list order.
        for (int i = 0; i < images.size(); i++) {
            // Entries whose getPath() is empty are skipped before any request is made for them, and
            // the batch does not wait for them.
            if (TextUtils.isEmpty(images.get(i).getPath())) {
                // The target count drops with each skipped entry; when every entry is skipped, no
                // request is sent and neither listener method is called.
                imageCount[0]--;
                continue;
            }
            String picPath;
            // Source path: getCompressPath() when isCompressed(); otherwise getAndroidQToPath() on API
            // 29 and above, and getPath() below that.
            if (images.get(i).isCompressed()) {
                picPath = images.get(i).getCompressPath();
            } else {
                if (Build.VERSION.SDK_INT >= 29) {
                    picPath = images.get(i).getAndroidQToPath();
                } else {
                    picPath = images.get(i).getPath();
                }
            }
            // The generated name always gets .png; the same name goes into saveKey and into the
            // reported path.
            final File file = new File(picPath);
            final String fileName = FileUtils.createFileName() + ".png";
            //利用参数获取签名信息
            Map<String, String> params = new ParamMap<>();
            // The same four parameters are signed for each image; only saveKey and contentMd5
            // vary.
            params.put("method", "POST");
            params.put("uri", "/mf-image");
            // saveKey names the user's image directory, while the reported path uses the directory
            // returned in the sign reply.
            params.put("saveKey", "/" + LoginUtil.getImageDir() + "/" + fileName);
            params.put("contentMd5", FileUtils.getFileMD5(file));
            ApiRequest.request(context, params, "/v1/upyun/getSignData", signRequestCode, new ApiCallback() {
                @Override
                public void onSuccess(String data) {
                    // Parsed sign reply that supplies the policy, operator, sign and the directory
                    // for the reported path.
                    final UpaiyunInfo info = JsonUtil.fromJson(data, UpaiyunInfo.class);
                    //利用签名信息去上传
                    UpaiyunUploadUtil.getInstance().upload(file, info.getPolicy(), info.getOperator(), info.getSign(), new UploadCallback() {
                        @Override
                        public void onComplete(boolean success, String message) {
                            // Locks this callback object, of which there is one per image.
                            synchronized (this) {
                                if (success) {
                                    paths.add("/" + info.getDir() + "/" + fileName);
                                    // listener.onSuccess fires only when every image of this batch
                                    // that has a path is uploaded, and it receives the accumulated
                                    // list.
                                    if (paths.size() == imageCount[0]) {
                                        // Receives the shared list itself, e.g. a batch of two
                                        // images gives a list of two paths once the second
                                        // finishes.
                                        listener.onSuccess(paths);
                                        progressDialog.dismiss();
                                    }
                                } else {
                                    // A failed Upyun upload shows a toast and reaches
                                    // listener.onFail with Upyun's message.
                                    ToastUtil.show("又拍云上传图片信息失败，请重新上传");
                                    // Each failing image calls onFail on its own. After any
                                    // failure, paths can no longer reach the count, so onSuccess
                                    // is not called for the batch.
                                    listener.onFail(message);
                                    progressDialog.dismiss();
                                }
                            }
                        }
                    }, new UploadProgressCallback() {
                        @Override
                        public void onProgress(long current, long total) {
                        }
                    });
                }

                @Override
                public void onFail(String code, String message) {
                    // A failed sign request for one image is reported the same way, once per
                    // failing image.
                    ToastUtil.show("系统上传图片信息失败，请重新上传");
                    listener.onFail(message);
                    progressDialog.dismiss();
                }
            });
        }
    }

    /**
     * 上传图片
     */
    public static void uploadImagePath(final Context context, final String filePath, final OnUploadResultListener listener) {

        // Single-image form of the same chain; the result is one path string, which is also stored
        // in uploadedPath.
        final LoadingDialog progressDialog = new LoadingDialog(context, R.style.AsyncTaskDialog);
        progressDialog.show();

        // filePath is used as is; both the MD5 and the upload read this file.
        final File file = new File(filePath);
        final String fileName = FileUtils.createFileName() + ".png";
        //利用参数获取签名信息
        Map<String, String> params = new ParamMap<>();
        params.put("method", "POST");
        params.put("uri", "/mf-image");
        params.put("saveKey", "/" + LoginUtil.getImageDir() + "/" + fileName);
        params.put("contentMd5", FileUtils.getFileMD5(file));
        ApiRequest.request(context, params, "/v1/upyun/getSignData", signRequestCode, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                final UpaiyunInfo info = JsonUtil.fromJson(data, UpaiyunInfo.class);
                //利用签名信息去上传
                UpaiyunUploadUtil.getInstance().upload(file, info.getPolicy(), info.getOperator(), info.getSign(), new UploadCallback() {
                    @Override
                    public void onComplete(boolean success, String message) {
                        if (success) {
                            // Built from the reply's directory and the generated name, e.g. dir
                            // "img" and name "a.png" give "/img/a.png".
                            uploadedPath = "/" + info.getDir() + "/" + fileName;
                            listener.onSuccess(uploadedPath);
                            progressDialog.dismiss();
                        } else {
                            progressDialog.dismiss();
                            ToastUtil.show("又拍云上传图片信息失败，请重新上传");
                            listener.onFail(message);
                        }
                    }
                }, new UploadProgressCallback() {
                    @Override
                    public void onProgress(long current, long total) {
                    }
                });
            }

            @Override
            public void onFail(String code, String message) {
                ToastUtil.show("系统上传图片信息失败，请重新上传");
                listener.onFail(message);
                progressDialog.dismiss();
            }
        });
    }

    /**
     * 上传图片文件
     */
    public static void uploadImageFile(final Context context, final File file, final OnUploadResultListener listener) {

        // Same as uploadImagePath, but it takes the File directly.
        final LoadingDialog progressDialog = new LoadingDialog(context, R.style.AsyncTaskDialog);
        progressDialog.show();

        final String fileName = FileUtils.createFileName() + ".png";
        //利用参数获取签名信息
        Map<String, String> params = new ParamMap<>();
        params.put("method", "POST");
        params.put("uri", "/mf-image");
        params.put("saveKey", "/" + LoginUtil.getImageDir() + "/" + fileName);
        params.put("contentMd5", FileUtils.getFileMD5(file));
        // Computes the MD5 a second time, only for the debug log.
        Log.d("MineFragment", "上传图片的MD5值" + FileUtils.getFileMD5(file));
        ApiRequest.request(context, params, "/v1/upyun/getSignData", signRequestCode, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                final UpaiyunInfo info = JsonUtil.fromJson(data, UpaiyunInfo.class);
                //利用签名信息去上传
                UpaiyunUploadUtil.getInstance().upload(file, info.getPolicy(), info.getOperator(), info.getSign(), new UploadCallback() {
                    @Override
                    public void onComplete(boolean success, String message) {
                        if (success) {
                            progressDialog.dismiss();
                            uploadedPath = "/" + info.getDir() + "/" + fileName;
                            listener.onSuccess(uploadedPath);
                        } else {
                            Log.d("PersoninfoActivity", "上传图片结果" + message);
                            ToastUtil.show("又拍云上传图片信息失败，请重新上传");
                            listener.onFail(message);
                            progressDialog.dismiss();
                        }
                    }
                }, new UploadProgressCallback() {
                    @Override
                    public void onProgress(long current, long total) {
                    }
                });
            }

            @Override
            public void onFail(String code, String message) {
                ToastUtil.show("系统上传图片信息失败，请重新上传");
                listener.onFail(message);
                progressDialog.dismiss();
            }
        });
    }

    /**
     * 上传视频
     */
    public static void uploadVideo(final Context context, final String filePath, final OnUploadResultListener listener) {

        // Video variant: uri /mf-av with fileType video, an .mp4 name and the video directory in
        // saveKey.
        final LoadingDialog progressDialog = new LoadingDialog(context, R.style.AsyncTaskDialog);
        progressDialog.show();

        final File file = new File(filePath);
        final String fileName = FileUtils.createFileName() + ".mp4";
        //利用参数获取签名信息
        Map<String, String> params = new ParamMap<>();
        params.put("method", "POST");
        params.put("uri", "/mf-av");
        // fileType is sent only for video and audio, not for images.
        params.put("fileType", "video");
        params.put("saveKey", "/" + LoginUtil.getVideoDir() + "/" + fileName);
        params.put("contentMd5", FileUtils.getFileMD5(file));
        ApiRequest.request(context, params, "/v1/upyun/getSignData", signRequestCode, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                final UpaiyunInfo info = JsonUtil.fromJson(data, UpaiyunInfo.class);
                //利用签名信息去上传
                UpaiyunUploadUtil.getInstance().upload(file, info.getPolicy(), info.getOperator(), info.getSign(), new UploadCallback() {
                    @Override
                    public void onComplete(boolean success, String message) {
                        if (success) {
                            progressDialog.dismiss();
                            // Here the dialog closes before the listener runs, unlike in
                            // uploadImagePath.
                            uploadedPath = "/" + info.getDir() + "/" + fileName;
                            listener.onSuccess(uploadedPath);
                        } else {
                            Log.d("PersoninfoActivity", "上传图片结果" + message);
                            ToastUtil.show("又拍云上传视频信息失败，请重新上传");
                            listener.onFail(message);
                            progressDialog.dismiss();
                        }
                    }
                }, new UploadProgressCallback() {
                    @Override
                    public void onProgress(long current, long total) {
                    }
                });
            }

            @Override
            public void onFail(String code, String message) {
                ToastUtil.show("系统上传视频信息失败，请重新上传");
                listener.onFail(message);
                progressDialog.dismiss();
            }
        });
    }

    /**
     * 上传语音
     */
    public static void uploadAudio(final Context context, final String filePath,
                                   final String duration, final boolean returnJson,
                                   final OnUploadResultListener listener) {

        // Audio variant with uri /mf-av, fileType audio, an .aac name and the audio directory;
        // returnJson chooses between a JSON summary and the bare path.
        final LoadingDialog progressDialog = new LoadingDialog(context, R.style.AsyncTaskDialog);
        progressDialog.show();

        final File file = new File(filePath);
        final String fileName = FileUtils.createFileName() + ".aac";
        //获取音频信息
        final String md5 = FileUtils.getFileMD5(file);
        // File.length() gives 0 for a missing file.
        final long size = file.length();

        //利用参数获取签名信息
        Map<String, String> params = new ParamMap<>();
        params.put("method", "POST");
        params.put("uri", "/mf-av");
        params.put("fileType", "audio");
        params.put("saveKey", "/" + LoginUtil.getAudioDir() + "/" + fileName);
        params.put("contentMd5", FileUtils.getFileMD5(file));
        ApiRequest.request(context, params, "/v1/upyun/getSignData", signRequestCode, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                final UpaiyunInfo info = JsonUtil.fromJson(data, UpaiyunInfo.class);
                //利用签名信息去上传
                UpaiyunUploadUtil.getInstance().upload(file, info.getPolicy(), info.getOperator(), info.getSign(), new UploadCallback() {
                    @Override
                    public void onComplete(boolean success, String message) {
                        if (success) {
                            // On success the dialog closes before either result form is reported.
                            progressDialog.dismiss();
                            // The JSON carries url, size, dur, md5 and ext, all as strings, e.g. a
                            // 2048-byte file gives size "2048"; duration is passed through
                            // unchanged.
                            if (returnJson) {
                                uploadedPath = "/" + info.getDir() + "/" + fileName;
                                Map<String, String> audioInfo = new ParamMap<>();
                                audioInfo.put("url", uploadedPath);
                                audioInfo.put("size", size + "");
                                audioInfo.put("dur", duration);
                                audioInfo.put("md5", md5);
                                audioInfo.put("ext", "aac");
                                // Gson serialises the map to a JSON string, which is also kept in
                                // uploadedJson.
                                uploadedJson = new GsonBuilder().create().toJson(audioInfo);
                                listener.onSuccess(uploadedJson);
                            } else {
                                uploadedPath = "/" + info.getDir() + "/" + fileName;
                                listener.onSuccess(uploadedPath);
                            }
                        } else {
                            // On failure the dialog closes after onFail, in either result mode.
                            ToastUtil.show("又拍云上传语音信息失败，请重新上传");
                            listener.onFail(message);
                            progressDialog.dismiss();
                        }
                    }
                }, new UploadProgressCallback() {
                    @Override
                    public void onProgress(long current, long total) {
                    }
                });
            }

            @Override
            public void onFail(String code, String message) {
                // Sign-request failure for audio; only the toast text differs, and the listener
                // call is the same as for images.
                ToastUtil.show("系统上传语音信息失败，请重新上传");
                listener.onFail(message);
                progressDialog.dismiss();
            }
        });
    }
}
