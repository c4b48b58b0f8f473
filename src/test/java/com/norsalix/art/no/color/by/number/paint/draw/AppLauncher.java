package com.norsalix.art.no.color.by.number.paint.draw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import contentserver.ContentServer;

/**
 * Starts the app as Android would, with Robolectric as the host: builds the manifest's launcher
 * activity, runs the main looper (the simulated clock) while background work runs in real time,
 * follows each activity the app starts, and saves a PNG of every screen it comes to rest on under
 * target/screens/. The content server stand-in serves stubs/contentserver/files meanwhile.
 * Property launcher.clicks: view id names to click, in order, on screens at rest (e.g. btn_accept).
 * Run: mvn -B test -Dtest=AppLauncher -Dlauncher.clicks=btn_accept
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppLauncher {
    private static final long REST_MILLIS = 6000;
    private final File screens = new File("target/screens");

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContentServer server = startContentServer();
        screens.mkdirs();
        for (File old : screens.listFiles()) {
            old.delete();
        }
        List<String> clicks = new ArrayList<>(Arrays.asList(System.getProperty("launcher.clicks", "").split(",")));
        clicks.removeIf(String::isEmpty);

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> previous = null;
        for (int n = 1; intent != null && n <= 20; n++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            if (previous != null) {
                previous.pause().stop();
                if (previous.get().isFinishing()) {
                    previous.destroy();
                }
            }
            previous = controller;
            run(Duration.ofSeconds(1));
            save(controller.get(), String.format("%02d-%s.png", n, type.getSimpleName()));
            intent = waitForNextActivity(app, controller.get(), clicks);
        }
        if (server != null) {
            server.stop();
        }
    }

    /** The content server on the port of the setting release_url; the app starts without it too. */
    private ContentServer startContentServer() {
        try {
            int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.release_url)).getPort();
            return new ContentServer(new File("stubs/contentserver/files"), port).start();
        } catch (Exception e) {
            System.out.println("Content server not started: " + e);
            return null;
        }
    }

    private void run(Duration simulated) {
        shadowOf(Looper.getMainLooper()).idleFor(simulated);
    }

    /**
     * Runs the looper in 100 ms steps until the app starts one of its own activities. A screen
     * that starts nothing for REST_MILLIS of real time is at rest: the next pending click is done
     * on it, or the run ends.
     */
    private Intent waitForNextActivity(Application app, Activity activity, List<String> clicks) throws Exception {
        long restSince = System.currentTimeMillis();
        while (true) {
            run(Duration.ofMillis(100));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && app.getPackageName().equals(next.getComponent().getPackageName())) {
                return next;
            }
            if (next != null) {
                System.out.println("Left to the system: " + next);
            }
            Thread.sleep(10);
            if (System.currentTimeMillis() - restSince < REST_MILLIS) {
                continue;
            }
            if (clicks.isEmpty()) {
                return null;
            }
            String name = clicks.remove(0);
            View view = activity.findViewById(app.getResources().getIdentifier(name, "id", app.getPackageName()));
            if (view != null) {
                view.performClick();
            } else {
                System.out.println("No view " + name + " on " + activity.getClass().getSimpleName());
            }
            restSince = System.currentTimeMillis();
        }
    }

    /** Draws the activity's window, and a dialog showing over it, into a PNG. */
    private void save(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View dialogDecor = dialog.getWindow().getDecorView();
            canvas.drawColor(0x99000000);
            canvas.save();
            canvas.translate((decor.getWidth() - dialogDecor.getWidth()) / 2f, (decor.getHeight() - dialogDecor.getHeight()) / 2f);
            dialogDecor.draw(canvas);
            canvas.restore();
        }
        File file = new File(screens, name);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file);
    }
}
