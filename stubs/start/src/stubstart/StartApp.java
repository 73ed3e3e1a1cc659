/*
 * The host's part of `bash stubs/start.sh`: Robolectric stands in for the device. Starts the server
 * stand-in on a free loopback port, launches the app from its launcher activity with server.url set,
 * follows the activities it starts, then prints what the screen shows and writes a PNG of it.
 */
package stubstart;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.StubServer;

/** Runs the app as a device would, for a few seconds, and reports its last screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    /**
     * Follows the chain of started activities until one starts no other or the time budget runs
     * out, then reports the last one. The budget comes from the start.seconds property, 15 seconds
     * by default, and is counted once from before the first launch, not per activity.
     */
    @Test
    public void start() throws Exception {
        StubServer server = new StubServer().start(0);
        System.setProperty("server.url", server.url());
        System.out.println("server stand-in: " + server.url());
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = null;
        long end = System.currentTimeMillis() + Long.getLong("start.seconds", 15) * 1000;
        while (intent != null) {
            // The intent names its target class, so any activity the app starts can be loaded by
            // name and built. The intent is passed along so its extras reach the activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("activity: " + type.getName());
            // Robolectric's setup() drives the activity through create, start, resume and visible,
            // so the decor view gets laid out and has a size for the picture below.
            activity = Robolectric.buildActivity(type, intent).setup().get();
            intent = null;
            while (intent == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
                // Taking the next started intent removes it from the queue. Intents that carry no
                // component are skipped, since no class can be built for them, and waiting goes on
                // until the deadline.
                Intent next = shadowOf(activity).getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    intent = next;
                }
            }
        }
        View root = activity.getWindow().getDecorView();
        StringBuilder text = new StringBuilder();
        collect(root, text);
        System.out.println("screen of " + activity.getClass().getSimpleName() + ":" + text);
        // The bitmap takes the laid-out size of the decor view. Under the configured qualifiers
        // (360 by 640 dp at xhdpi, twice mdpi) that is about 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The picture is named after the activity's simple name, relative to the working
        // directory, so a later run that ends on the same activity overwrites it.
        File png = new File("target/screens/" + activity.getClass().getSimpleName() + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png.getAbsolutePath());
        server.stop();
    }

    /**
     * Walks the tree depth first in child order and adds each non-empty TextView text on its own
     * indented line. A view that is GONE or INVISIBLE is skipped together with everything under
     * it.
     */
    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
