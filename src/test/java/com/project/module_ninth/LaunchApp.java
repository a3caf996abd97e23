/*
 * Starts the app the way the launcher does, then follows each activity that finishes itself and
 * starts another, until a screen stays open. The final screen's view tree and every dialog still
 * showing over it are printed with ids, texts and bounds. When Robolectric runs in NATIVE graphics
 * mode, the screen and its dialogs are also drawn into one bitmap and written to
 * target/launch.png.
 */
package com.project.module_ninth;

import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.*;
import android.view.*;
import android.widget.TextView;
import java.io.*;
import java.util.*;
import org.junit.Test;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.shadows.ShadowDialog;

/**
 * "Start the app", run by AppLauncher: the LAUNCHER (or the screen it closes for) and the dialogs showing over it as
 * view trees, and in NATIVE graphics as target/launch.png.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp extends NinthTestBase {
    @Test
    public void launch() throws Exception {
        System.out.println("Stand-in server at " + server.baseUrl());
        Context app = RuntimeEnvironment.getApplication();
        // The package's own launch intent names the first activity. next holds each intent an
        // activity starts before closing.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), next;
        Activity a;
        while (true) {
            // Each screen is built from its intent's component class name, so the loop can follow
            // any activity class.
            a = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            long end = System.currentTimeMillis() + 1000;   // the server's answers
            // Waits in wall-clock time, because answers arrive on other threads, not on the paused
            // main looper.
            await("", () -> System.currentTimeMillis() > end);
            // The loop stops at a screen that stays open, or at one that finished without starting
            // anything.
            if (!a.isFinishing() || (next = shadowOf(a).getNextStartedActivity()) == null) break;
            System.out.println(intent.getComponent().getClassName() + " closed and opened " + (intent = next).getComponent().getClassName());
        }
        View root = a.getWindow().getDecorView();
        System.out.println("Launched " + a.getClass().getName() + " (" + root.getWidth() + "x" + root.getHeight() + ")");
        dump(root, "  ");
        List<Dialog> dialogs = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (!d.isShowing()) continue;
            dialogs.add(d);
            System.out.println("Showing over it: " + d.getClass().getName());
            dump(d.getWindow().getDecorView(), "  ");
        }
        // Only NATIVE graphics mode renders real pixels. In LEGACY mode the run ends after the
        // text dump.
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) != GraphicsMode.Mode.NATIVE) {
            System.out.println("No screenshot: graphics mode is LEGACY (add -Drobolectric.graphicsMode=NATIVE)");
            return;
        }
        // At xhdpi the screen is 720x1280 px (w360dp-h640dp).
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        root.draw(canvas);
        for (Dialog d : dialogs) {   // each window where its gravity puts it, over the dimmed screen
            View v = d.getWindow().getDecorView();
            WindowManager.LayoutParams lp = d.getWindow().getAttributes();
            // A dimming dialog darkens what was drawn so far with black at its dim amount. For
            // example, a dimAmount of 0.6 gives alpha 153.
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
            Rect at = new Rect();
            // Places the dialog window inside the screen by its gravity and offsets. A CENTER
            // dialog of 600x400 on 720x1280 lands at left 60, top 440.
            Gravity.apply(lp.gravity, v.getWidth(), v.getHeight(), new Rect(0, 0, root.getWidth(), root.getHeight()), lp.x, lp.y, at);
            canvas.save();
            canvas.translate(at.left, at.top);
            v.draw(canvas);
            canvas.restore();
        }
        // The path is relative to the working directory the tests run in.
        File out = new File("target/launch.png").getAbsoluteFile();
        try (OutputStream os = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("Screenshot: " + out);
    }

    static void dump(View v, String indent) {
        String id = "";
        try {
            if (v.getId() != View.NO_ID) id = " #" + v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            id = " #" + v.getId();   // made at run time
        }
        String text = v instanceof TextView t ? " \"" + t.getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text + " [" + v.getLeft() + "," + v.getTop() + " " + v.getWidth() + "x" + v.getHeight() + "]");
        // Recurses into each child of a ViewGroup, indenting one level deeper. Plain views end the
        // loop at once.
        for (int i = 0; v instanceof ViewGroup g && i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
    }
}
