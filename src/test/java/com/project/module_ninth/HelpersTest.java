package com.project.module_ninth;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.*;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.*;
import android.view.ViewGroup.LayoutParams;
import android.widget.*;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nrtc.utility.json.SafeJson;
import com.netease.nrtc.utility.upload.*;
import java.io.*;
import java.net.URL;
import java.nio.file.Files;
import java.util.*;
import org.junit.Test;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;
import unnamed.*;

/** The helpers other screens call: dialogs, the uploader, JSON and the small utilities. */
public class HelpersTest extends NinthTestBase {
    private static final int OK = R.id.easy_dialog_positive_btn, CANCEL = R.id.easy_dialog_negative_btn,
            TITLE = R.id.easy_dialog_title_view, MESSAGE = R.id.easy_dialog_message_text_view;
    private final Context ctx = RuntimeEnvironment.getApplication();

    private static ActivityController<FragmentActivity> activity() { return Robolectric.buildActivity(FragmentActivity.class).setup(); }

    private static String text(Dialog d, int id) { return ((TextView) d.findViewById(id)).getText().toString(); }

    private static int visibility(Dialog d, int id) { return d.findViewById(id).getVisibility(); }

    @Test
    public void alertHidesEmptyPartsSaysIknowAndDismissesBeforeTheListener() {
        try (var c = activity()) {
            FragmentActivity a = c.get();
            boolean[] dismissedFirst = {false};
            DialogUtils.showAlertDialog(a, "", null, null, false,
                    v -> dismissedFirst[0] = !ShadowDialog.getLatestDialog().isShowing());
            Dialog d = ShadowDialog.getLatestDialog();
            assertEquals(View.GONE, visibility(d, TITLE));
            assertEquals(View.GONE, visibility(d, MESSAGE));
            assertEquals(a.getString(R.string.iknow), text(d, OK));
            assertFalse(shadowOf(d).isCancelable());
            // width from ScreenUtils.getScreenWidth
            assertEquals(a.getResources().getDisplayMetrics().widthPixels, d.findViewById(R.id.easy_alert_dialog_layout).getLayoutParams().width);
            d.findViewById(OK).performClick();
            assertTrue(dismissedFirst[0]);

            DialogUtils.showAlertDialog(a, "标题", "内容", "好", true, null);
            Dialog e = ShadowDialog.getLatestDialog();
            assertEquals("标题", text(e, R.id.easy_dialog_title_text_view));
            assertEquals("内容", text(e, MESSAGE));
            assertEquals("好", text(e, OK));
            e.findViewById(OK).performClick();
            assertFalse(e.isShowing());
        }
    }

    @Test
    public void confirmDialogIsReturnedUnshownAndItsButtonsDismissThenAct() {
        try (var c = activity()) {
            FragmentActivity a = c.get();
            List<String> acts = new ArrayList<>();
            DialogUtils.DialogActionListener l = new DialogUtils.DialogActionListener() {
                public void doOkAction() { acts.add("ok"); }
                public void doCancelAction() { acts.add("cancel"); }
            };
            EasyAlertDialog d = DialogUtils.showConfirmDialog(a, "提示", "确定吗", false, l);
            assertFalse(d.isShowing());
            d.show();
            assertEquals(a.getString(R.string.ok), text(d, OK));
            assertEquals(a.getString(R.string.cancel), text(d, CANCEL));
            assertEquals(View.VISIBLE, visibility(d, CANCEL));
            assertFalse(shadowOf(d).isCancelable());
            d.findViewById(OK).performClick();
            assertFalse(d.isShowing());

            EasyAlertDialog b = DialogUtils.buildConfirmDialog(a, null, null, "去设置", "算了", true, l);
            b.show();
            assertEquals(View.GONE, visibility(b, TITLE));
            assertEquals(View.GONE, visibility(b, MESSAGE));
            assertEquals("去设置", text(b, OK));
            assertEquals("算了", text(b, CANCEL));
            b.findViewById(CANCEL).performClick();
            assertFalse(b.isShowing());
            assertEquals(Arrays.asList("ok", "cancel"), acts);
        }
    }

    @Test
    public void bottomDialogShowsContentAtTheBottomFullWidthWithItsCancelFlags() {
        try (var c = activity()) {
            TextView content = new TextView(c.get());
            BottomDialog d = new BottomDialog(c.get(), content, false, false);
            d.setCancelable(true);
            d.setCanceledOnTouchOutside(true);
            d.show();
            assertSame(d.getWindow().getDecorView(), content.getRootView());
            assertEquals(Gravity.BOTTOM, d.getWindow().getAttributes().gravity);
            assertEquals(LayoutParams.MATCH_PARENT, d.getWindow().getAttributes().width);
            assertFalse(shadowOf(d).isCancelable());
            assertFalse(shadowOf(d).isCancelableOnTouchOutside());
        }
    }

    private static File file(int size) throws Exception {
        byte[] b = new byte[size];
        new Random(size).nextBytes(b);
        return Files.write(Files.createTempFile("upload", ".bin"), b).toFile();
    }

    private static byte[] served(String path) throws Exception {
        try (InputStream in = new URL(server.baseUrl() + "/files" + path).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void uploadImagesHandsAllPathsOnceAndAFailedSignReachesOnFail() throws Exception {
        signIn(2);
        try (var c = activity()) {
            File one = file(300), two = file(500);
            List<List<String>> got = new ArrayList<>();
            List<String> fails = new ArrayList<>();
            OnUploadListener l = new OnUploadListener() {
                public void onSuccess(List<String> paths) { got.add(new ArrayList<>(paths)); }
                public void onFail(String message) { fails.add(message); }
            };
            UpaiyunUploader.uploadImages(c.get(), Arrays.asList(
                    new LocalMedia("/sdcard/1.jpg", one.getPath()), new LocalMedia("/sdcard/2.jpg", two.getPath())), l);
            await("both images", () -> !got.isEmpty());
            assertEquals(1, got.size());
            Set<Integer> sizes = new HashSet<>();
            for (String p : got.get(0)) sizes.add(p.matches("/img/\\w+\\.png") ? served(p).length : -1);
            assertEquals(new HashSet<>(Arrays.asList(300, 500)), sizes);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());

            PreferenceStore.putString("token", "");
            UpaiyunUploader.uploadImages(c.get(), Arrays.asList(new LocalMedia("/sdcard/1.jpg", one.getPath())), l);
            await("the sign failure", () -> !fails.isEmpty());
            assertEquals("请先登录", fails.get(0));
            assertEquals("系统上传图片信息失败，请重新上传", ShadowToast.getTextOfLatestToast());
            assertEquals(1, got.size());
        }
    }

    private static OnUploadResultListener into(Map<String, String> got, String key) {
        return new OnUploadResultListener() {
            public void onSuccess(String path) { got.put(key, path); }
            public void onFail(String message) { got.put(key, "fail " + message); }
        };
    }

    @Test
    public void singleUploadsLandUnderTheirDirsAndAudioCanAnswerJson() throws Exception {
        signIn(1);
        try (var c = activity()) {
            File f = file(2048);
            byte[] bytes = Files.readAllBytes(f.toPath());
            Map<String, String> got = new HashMap<>();
            UpaiyunUploader.uploadImagePath(c.get(), f.getPath(), into(got, "path"));
            UpaiyunUploader.uploadImageFile(c.get(), f, into(got, "file"));
            UpaiyunUploader.uploadVideo(c.get(), f.getPath(), into(got, "video"));
            UpaiyunUploader.uploadAudio(c.get(), f.getPath(), "7", false, into(got, "audio"));
            UpaiyunUploader.uploadAudio(c.get(), f.getPath(), "7", true, into(got, "json"));
            await("five uploads", () -> got.size() == 5);
            JSONObject json = JSON.parseObject(got.get("json"));
            for (String e : new String[]{"path /img/\\w+\\.png", "file /img/\\w+\\.png", "video /video/\\w+\\.mp4", "audio /audio/\\w+\\.aac"}) {
                String path = got.get(e.split(" ")[0]);
                assertTrue(path, path.matches(e.split(" ")[1]));
                assertArrayEquals(bytes, served(path));
            }
            assertArrayEquals(bytes, served(json.getString("url")));
            json.remove("url");
            assertEquals(JSON.parseObject("{'size':'2048','dur':'7','ext':'aac','md5':'" + FileUtils.getFileMD5(f) + "'}"), json);
        }
    }

    @Test
    public void uploadCredentialRoundTripsThroughSafeJson() {
        String text = "{\"bucket\":\"b\",\"token\":\"t\",\"obj\":\"o/1.png\",\"expire\":60,\"scene\":\"nim\",\"file_expire\":86400000000}";
        ApiResponse response = new ApiResponse(200, SafeJson.parse(text), null);
        UploadCredential credential = UploadCredential.fromJson(response.getBody().toString());
        assertEquals("o/1.png", credential.getObjectName());
        assertEquals(JSON.parseObject(text), JSON.parseObject(UploadCredential.toJson(credential)));
        assertNull(UploadCredential.fromJson("not json"));
    }

    @Test
    public void signStringDatesAndClickThrottle() {
        Map<String, String> params = new LinkedHashMap<>();
        for (String kv : new String[]{"b=2", "a=1", "c=", "B=0"}) params.put(kv.substring(0, 1), kv.substring(2));
        params.put("d", null);
        assertEquals("012", SignUtils.buildSignString(params));
        assertNull(SignUtils.buildSignString(new HashMap<>()));

        assertEquals("1500000000", DateUtils.toUnixSeconds(new Date(1500000000123L)));
        assertEquals("0", DateUtils.toUnixSeconds(new Date(999)));
        assertEquals("0", DateUtils.toUnixSeconds(null));
        assertEquals("1500000000123", DateUtils.toMillisString(new Date(1500000000123L)));

        assertTrue(ClickThrottle.isClickAllowed());
        assertFalse(ClickThrottle.isClickAllowed());
        PreferenceStore.putLong("currentTime", System.currentTimeMillis() - 1001);
        assertTrue(ClickThrottle.isClickAllowed());
    }

    private View row() {
        View v = new View(ctx);
        v.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 100));
        return v;
    }

    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 300, 500);
    }

    /** n rows 100 px tall in 300x500 */
    private RecyclerView recycler(int n) {
        RecyclerView rv = new RecyclerView(ctx);
        rv.setLayoutManager(new LinearLayoutManager(ctx));
        rv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                return new RecyclerView.ViewHolder(row()) { };
            }
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
            public int getItemCount() { return n; }
        });
        layout(rv);
        return rv;
    }

    @Test
    public void scrollOffsetsOfScrollViewListViewAndRecyclerView() {
        ScrollOffsetCalculator calc = new ScrollOffsetCalculator();
        ScrollView sv = new ScrollView(ctx);
        View tall = new View(ctx);
        tall.setMinimumHeight(2000);
        sv.addView(tall);
        layout(sv);
        sv.scrollTo(0, 800);
        assertEquals(800, calc.computeScrollOffset(sv, true));
        assertEquals(700, calc.computeScrollOffset(sv, false));

        ListView lv = new ListView(ctx);
        lv.setDivider(null);
        lv.setAdapter(new ArrayAdapter<Integer>(ctx, 0, new Integer[20]) {
            public View getView(int position, View convertView, ViewGroup parent) { return row(); }
        });
        layout(lv);
        lv.setSelectionFromTop(3, -40);
        layout(lv);
        assertEquals(340, calc.computeScrollOffset(lv, true));
        assertEquals(1160, calc.computeScrollOffset(lv, false));

        RecyclerView rv = recycler(20);
        rv.scrollBy(0, 340);
        assertEquals(340, calc.computeScrollOffset(rv, true));
        assertEquals(1160, calc.computeScrollOffset(rv, false));
    }

    @Test
    public void drawableIndicatorSitsOnTheBottomOfEachItemButTheLast() {
        List<Rect> drawn = new ArrayList<>();
        ColorDrawable indicator = new ColorDrawable() {
            public void draw(Canvas canvas) { drawn.add(new Rect(getBounds())); }
        };
        RecyclerView rv = recycler(3);
        rv.addItemDecoration(new DrawableIndicatorDecoration(ctx, indicator, false, false));
        layout(rv);
        rv.draw(new Canvas(Bitmap.createBitmap(300, 500, Bitmap.Config.ARGB_8888)));
        int dp5 = DensityUtils.dp2px(ctx, 5);
        assertEquals(Arrays.asList(new Rect(40, 100 - dp5, 90, 100),
                new Rect(DensityUtils.dp2px(ctx, 10), 200 - dp5, DensityUtils.dp2px(ctx, 30), 200)), drawn);
    }

    @Test
    public void videoMaterialAndAudioPlayerGoThroughTheMediaPlayer() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ctx, Uri.parse("file:///v.mp4")),
                new ShadowMediaPlayer.MediaInfo(5000, 0));
        assertEquals("{\"width\":\"0\",\"height\":\"0\",\"dur\":\"5000\"}", new Gson().toJson(MediaMaterialUtils.getVideoMaterial(ctx, "file:///v.mp4")));
        assertEquals("{\"width\":\"0\",\"height\":\"0\",\"dur\":\"0\"}", new Gson().toJson(MediaMaterialUtils.getVideoMaterial(ctx, "file:///none.mp4")));

        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/voice.aac"), new ShadowMediaPlayer.MediaInfo(3000, 0));
        AudioPlayer player = new AudioPlayer();
        player.prepareSource("/none.aac");
        assertFalse(player.mediaPlayer.isPlaying());
        player.prepareSource("/voice.aac");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.mediaPlayer.isPlaying());
        player.pause();
        assertFalse(player.mediaPlayer.isPlaying());
        player.play();
        assertTrue(player.mediaPlayer.isPlaying());
        player.release();
        assertNull(player.mediaPlayer);
    }
}
