package com.project.module_ninth;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.graphics.*;
import android.view.*;
import android.widget.TextView;
import java.io.*;
import org.junit.Test;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.config.ConfigurationRegistry;

/** "Start the app", run by AppLauncher: the LAUNCHER (or the screen it closes for) as a view tree, and in NATIVE graphics as target/launch.png. */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp extends NinthTestBase {
    @Test
    public void launch() throws Exception {
        System.out.println("Stand-in server at " + server.baseUrl());
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), next;
        Activity a;
        while (true) {
            a = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            long end = System.currentTimeMillis() + 1000;   // the server's answers
            await("", () -> System.currentTimeMillis() > end);
            if (!a.isFinishing() || (next = shadowOf(a).getNextStartedActivity()) == null) break;
            System.out.println(intent.getComponent().getClassName() + " closed and opened " + (intent = next).getComponent().getClassName());
        }
        View root = a.getWindow().getDecorView();
        System.out.println("Launched " + a.getClass().getName() + " (" + root.getWidth() + "x" + root.getHeight() + ")");
        dump(root, "  ");
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) != GraphicsMode.Mode.NATIVE) {
            System.out.println("No screenshot: graphics mode is LEGACY (add -Drobolectric.graphicsMode=NATIVE)");
            return;
        }
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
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
        for (int i = 0; v instanceof ViewGroup g && i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
    }
}
