/*
 * Robolectric tests of the shared helpers: the dialogs and the upload paths against the test
 * server, then signing, dates, the click throttle and upload credentials. They also cover media
 * info, scroll offsets, the item indicator and the audio player. Small builders lay views out at a
 * fixed 300 x 500 px with 100 px rows, so the expected offsets and bounds follow by arithmetic.
 * Upload results are collected in a map keyed by call and compared after the generated names are
 * masked.
 */
package com.project.module_ninth;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowDialog.getLatestDialog;

import android.app.*;
import android.content.Context;
import android.graphics.*;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.*;
import android.view.ViewGroup.LayoutParams;
import android.widget.*;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.*;
import com.alibaba.fastjson.JSON;
import com.commen.lib.bean.ComMaterModel;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nrtc.utility.json.SafeJson;
import com.netease.nrtc.utility.upload.*;
import java.io.*;
import java.net.URL;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.locks.LockSupport;
import org.junit.Test;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;
import unnamed.*;

/** The helpers of the first commit: dialogs, the uploader and the small utilities. */
public class HelpersTest extends NinthTestBase {
    final Context ctx = RuntimeEnvironment.getApplication();

    /** The texts of title, message, ok and cancel, "-" for a view gone. */
    static String shown(Dialog d) {
        String s = "";
        for (int id : new int[]{R.id.easy_dialog_title_view, R.id.easy_dialog_message_text_view, R.id.easy_dialog_positive_btn, R.id.easy_dialog_negative_btn}) {
            View v = d.findViewById(id);
            // A view that is not a TextView stands for the title, whose text then comes from
            // easy_dialog_title_text_view.
            s += (v.getVisibility() != View.VISIBLE ? "-" : v instanceof TextView t ? t.getText() : ((TextView) d.findViewById(R.id.easy_dialog_title_text_view)).getText()) + " ";
        }
        return s.trim();
    }

    @Test
    public void dialogsHideEmptyPartsAndDismissBeforeActing() {
        Activity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> acts = new ArrayList<>();
        // The listener records whether the dialog is still showing, to prove that it was dismissed
        // first.
        DialogUtils.showAlertDialog(a, "", null, null, false, v -> acts.add("ok " + getLatestDialog().isShowing()));
        Dialog d = getLatestDialog();
        // An empty title and a null message hide those parts, leaving only the positive button.
        assertEquals("- - " + a.getString(R.string.iknow) + " -", shown(d));
        d.findViewById(R.id.easy_dialog_positive_btn).performClick();
        d = DialogUtils.showConfirmDialog(a, "提示", "确定吗", false, new DialogUtils.DialogActionListener() {
            public void doOkAction() { }
            public void doCancelAction() { acts.add("cancel " + getLatestDialog().isShowing()); }
        });
        // showConfirmDialog returns the dialog unshown, so the test shows it itself.
        assertFalse(d.isShowing());
        d.show();
        assertEquals("提示 确定吗 " + a.getString(R.string.ok) + " " + a.getString(R.string.cancel), shown(d));
        d.findViewById(R.id.easy_dialog_negative_btn).performClick();
        assertEquals(List.of("ok false", "cancel false"), acts);   // dismissed before acting
        Button ok = d.findViewById(R.id.easy_dialog_positive_btn), no = d.findViewById(R.id.easy_dialog_negative_btn);
        // The sizes and colours are captured to check that replacing the button texts keeps the
        // button styling.
        String looks = List.of(ok.getTextSize(), ok.getCurrentTextColor(), no.getTextSize(), no.getCurrentTextColor()).toString();
        ((EasyAlertDialog) d).setPositiveButton("好", null);
        ((EasyAlertDialog) d).setNegativeButton("不", null);
        assertEquals(looks, List.of(ok.getTextSize(), ok.getCurrentTextColor(), no.getTextSize(), no.getCurrentTextColor()).toString());
        TextView content = new TextView(a);
        BottomDialog b = new BottomDialog(a, content, false, false);
        b.setCancelable(true);
        b.show();
        assertSame(b.getWindow().getDecorView(), content.getRootView());
        // The test expects the constructor's false flags to win even after setCancelable(true),
        // with the dialog at the bottom at full width.
        assertEquals(List.of(Gravity.BOTTOM, LayoutParams.MATCH_PARENT, 0), List.of(b.getWindow().getAttributes().gravity,
                b.getWindow().getAttributes().width, shadowOf(b).isCancelable() || shadowOf(b).isCancelableOnTouchOutside() ? 1 : 0));
    }

    static int served(String path) {
        try {
            // The test server serves uploads under /files; only the byte count is kept.
            return new URL(server.baseUrl() + "/files" + path).openStream().readAllBytes().length;
        } catch (IOException e) {
            // Rethrowing as an unchecked error lets this run inside a stream map.
            throw new AssertionError(e);
        }
    }

    static OnUploadResultListener into(Map<String, String> got, String key) {
        return new OnUploadResultListener() {
            public void onSuccess(String path) { got.put(key, path); }
            public void onFail(String message) { got.put(key, "fail " + message); }
        };
    }

    @Test
    public void uploadsLandUnderTheirDirsAndAFailedSignReachesOnFail() throws IOException {
        signIn(1);
        Activity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Six characters times 300 make 1800 bytes; g keeps the first 600 of them.
        byte[] bytes = "upload".repeat(300).getBytes();
        File f = Files.write(Files.createTempFile("", ""), bytes).toFile(), g = Files.write(Files.createTempFile("", ""), Arrays.copyOf(bytes, 600)).toFile();
        Map<String, String> got = new TreeMap<>();
        OnUploadListener images = new OnUploadListener() {
            // merge marks a second success for the same batch as "twice", so a duplicate callback
            // fails the comparison.
            public void onSuccess(List<String> paths) { got.merge("images", String.join(" ", paths), (x, y) -> "twice"); }
            public void onFail(String message) { got.put("fail", message); }
        };
        // The empty LocalMedia between the two files yields no path, so only two paths are
        // expected.
        UpaiyunUploader.uploadImages(a, List.of(new LocalMedia("1", f.getPath()), new LocalMedia("", ""), new LocalMedia("2", g.getPath())), images);
        UpaiyunUploader.uploadAudio(a, f.getPath(), "7", true, into(got, "json"));
        UpaiyunUploader.uploadAudio(a, f.getPath(), "7", false, into(got, "plain"));
        UpaiyunUploader.uploadImageFile(a, f, into(got, "file"));
        UpaiyunUploader.uploadVideo(a, f.getPath(), into(got, "video"));
        // The five keys are images, json, plain, file and video.
        await("the uploads", () -> got.size() == 5);
        var json = JSON.parseObject(got.get("json"));
        // The url is moved back into got so that the remaining fields can be compared as JSON.
        got.put("json", (String) json.remove("url"));
        assertEquals(JSON.parseObject("{'size':'1800','dur':'7','ext':'aac','md5':'" + FileUtils.getFileMD5(f) + "'}"), json);
        assertEquals("{file=/img/N.png, images=/img/N.png /img/N.png, json=/audio/N.aac, plain=/audio/N.aac, video=/video/N.mp4}",
                got.toString().replaceAll("\\w{8,}", "N"));
        // Six paths in all: g's 600 bytes and five copies of f at 1800 bytes.
        assertEquals(List.of(600, 1800, 1800, 1800, 1800, 1800), Arrays.stream(String.join(" ", got.values()).split(" ")).map(HelpersTest::served).sorted().toList());

        got.clear();   // failed uploads reach onFail; a batch with a failed image leaves nothing counted for the next
        UpaiyunUploader.uploadImages(a, List.of(new LocalMedia("1", "/missing"), new LocalMedia("2", f.getPath())), images);
        UpaiyunUploader.uploadImagePath(a, "/missing", into(got, "path"));
        UpaiyunUploader.uploadImageFile(a, new File("/missing"), into(got, "file"));
        UpaiyunUploader.uploadVideo(a, "/missing", into(got, "video"));
        UpaiyunUploader.uploadAudio(a, "/missing", "7", false, into(got, "plain"));
        // The five keys are now fail, path, file, video and plain.
        await("the failures", () -> got.size() == 5);
        assertEquals(5, got.values().stream().filter(v -> v.contains("/missing (No such file")).count());
        LockSupport.parkNanos(500_000_000);   // the failed batch's other image lands
        UpaiyunUploader.uploadImages(a, List.of(new LocalMedia("1", f.getPath()), new LocalMedia("2", g.getPath())), images);
        await("the next batch", () -> got.containsKey("images"));
        // Exactly the two new paths are expected, none from the failed batch.
        assertEquals("/img/N.png /img/N.png", got.get("images").replaceAll("\\w{8,}", "N"));

        // With the token emptied, the test expects the sign failure message in onFail and the
        // upload toast.
        PreferenceStore.putString("token", "");
        UpaiyunUploader.uploadImages(a, List.of(new LocalMedia("1", f.getPath())), images);
        await("the sign failure", () -> "请先登录".equals(got.get("fail")));
        assertEquals("系统上传图片信息失败，请重新上传", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signStringDatesAndClickThrottle() {
        Map<String, String> params = new HashMap<>(Map.of("b", "2", "a", "1", "c", "", "B", "0"));
        params.put("d", null);
        // The keys sort with uppercase first (B, a, b); the empty c and the null d are dropped;
        // the values join to "012".
        assertEquals("012", SignUtils.buildSignString(params));
        assertNull(SignUtils.buildSignString(new HashMap<>()));
        // Milliseconds divide down to whole seconds: 1500000000123 gives 1500000000 and 999 gives
        // 0, while null also gives "0".
        assertEquals(List.of("1500000000", "0", "0", "1500000000123"), List.of(DateUtils.toUnixSeconds(new Date(1500000000123L)),
                DateUtils.toUnixSeconds(new Date(999)), DateUtils.toUnixSeconds(null), DateUtils.toMillisString(new Date(1500000000123L))));
        assertTrue(ClickThrottle.isClickAllowed());
        assertFalse(ClickThrottle.isClickAllowed());
        // Moving the stored time back 1001 ms makes the next click allowed again.
        PreferenceStore.putLong("currentTime", System.currentTimeMillis() - 1001);
        assertTrue(ClickThrottle.isClickAllowed());

        String text = "{\"bucket\":\"b\",\"token\":\"t\",\"obj\":\"o/1.png\",\"expire\":60,\"scene\":\"nim\",\"file_expire\":86400000000}";
        UploadCredential credential = UploadCredential.fromJson(new ApiResponse(200, SafeJson.parse(text), null).getBody().toString());
        // Serializing the parsed credential back must give the same JSON object.
        assertEquals(JSON.parseObject(text), JSON.parseObject(UploadCredential.toJson(credential)));
        assertNull(UploadCredential.fromJson("not json"));
        // MediaInfo(5000, 0) registers a 5000 ms duration with no preparation delay for this
        // address.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ctx, Uri.parse("file:///v.mp4")), new ShadowMediaPlayer.MediaInfo(5000, 0));
        List<ShadowMediaPlayer> made = new ArrayList<>();
        // The create listener collects each player's shadow, so the test can check that
        // getVideoMaterial released it.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> made.add(shadow));
        ComMaterModel material = MediaMaterialUtils.getVideoMaterial(ctx, "file:///v.mp4");
        assertEquals(List.of("0", "0", "5000"), List.of(material.getWidth(), material.getHeight(), material.getDur()));
        assertEquals(ShadowMediaPlayer.State.END, made.get(0).getState());   // released
    }

    static <T extends View> T layout(T v) {
        // Exact specs force 300 x 500 px, whatever size the view would prefer.
        v.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 300, 500);
        return v;
    }

    View row() {
        View row = new View(ctx);
        // Full width and exactly 100 px tall, so row n starts at n * 100.
        row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 100));
        return row;
    }

    /** rows rows 100 px tall, laid out in 300x500 px. */
    RecyclerView recycler(int rows) {
        RecyclerView rv = new RecyclerView(ctx);
        rv.setLayoutManager(new LinearLayoutManager(ctx));
        rv.setAdapter(new RecyclerView.Adapter<>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                return new RecyclerView.ViewHolder(row()) { };
            }
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
            public int getItemCount() { return rows; }
        });
        // With 20 rows the content is 2000 px tall in a 500 px window.
        return layout(rv);
    }

    @Test
    public void scrollOffsetsOfScrollViewListViewAndRecyclerViewFromTheStartAndToTheEnd() {
        ScrollOffsetCalculator calc = new ScrollOffsetCalculator();
        ScrollView sv = new ScrollView(ctx);
        View tall = new View(ctx);
        tall.setMinimumHeight(2000);
        sv.addView(tall);
        // The content is 2000 px and the window 500 px, so at a scroll of 800 the end is 700 px
        // away.
        layout(sv).scrollTo(0, 800);
        ListView lv = new ListView(ctx);
        // Without a divider the rows sit exactly 100 px apart.
        lv.setDivider(null);
        lv.setAdapter(new ArrayAdapter<Integer>(ctx, 0, new Integer[20]) {
            public View getView(int position, View convertView, ViewGroup parent) { return row(); }
        });
        // Row 3 first, with its top 40 px above the window, gives an offset of 3 x 100 + 40 = 340,
        // leaving 2000 - 500 - 340 = 1160.
        layout(lv).setSelectionFromTop(3, -40);
        // A second layout applies the selection.
        layout(lv);
        RecyclerView rv = recycler(20);
        // Scrolling by 340 gives the same offsets as the ListView: 340 and 1160.
        rv.scrollBy(0, 340);
        assertEquals(List.of(800, 700, 340, 1160, 340, 1160), List.of(calc.computeScrollOffset(sv, true), calc.computeScrollOffset(sv, false),
                calc.computeScrollOffset(lv, true), calc.computeScrollOffset(lv, false), calc.computeScrollOffset(rv, true), calc.computeScrollOffset(rv, false)));
    }

    @Test
    public void indicatorSitsOnTheBottomOfEachItemButTheLast() {
        List<Rect> drawn = new ArrayList<>();
        RecyclerView rv = recycler(3);
        rv.addItemDecoration(new DrawableIndicatorDecoration(ctx, new ColorDrawable() {
            public void draw(Canvas canvas) { drawn.add(new Rect(getBounds())); }
        }, false, false));
        layout(rv).draw(new Canvas(Bitmap.createBitmap(300, 500, Bitmap.Config.ARGB_8888)));
        int dp5 = DensityUtils.dp2px(ctx, 5), dp10 = DensityUtils.dp2px(ctx, 10), dp30 = DensityUtils.dp2px(ctx, 30);
        // The rows end at 100, 200 and 300 px; only the first two get an indicator, a strip from
        // 10 to 30 dp across and 5 dp tall that ends on the row's bottom.
        assertEquals(List.of(new Rect(dp10, 100 - dp5, dp30, 100), new Rect(dp10, 200 - dp5, dp30, 200)), drawn);
    }

    @Test
    public void audioPlayerPlaysWhenPreparedPausesAndReleases() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/voice.aac"), new ShadowMediaPlayer.MediaInfo(3000, 0));
        AudioPlayer player = new AudioPlayer();
        player.prepareSource("/voice.aac");
        // Idling the main looper completes the prepare, after which the player starts on its own.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.mediaPlayer.isPlaying());
        player.pause();
        assertFalse(player.mediaPlayer.isPlaying());
        player.play();
        assertTrue(player.mediaPlayer.isPlaying());
        player.play();   // again while playing
        assertTrue(player.mediaPlayer.isPlaying());
        player.release();
        assertNull(player.mediaPlayer);
    }
}
