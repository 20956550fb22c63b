/*
 * A single Robolectric test asks the package manager for the app's launcher activities and builds
 * each one through setup. For each, it saves two screenshots: the screen as opened, and the screen
 * after a tap on its first list row. save pumps the main looper and sleeps so posted work and
 * background photo loads can finish before the decor view is drawn into a PNG.
 */
package norledor.com.client.ftc;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import dratanor.UrlLink;

/**
 * Starts the app with Robolectric as its host, as the launcher would: every launcher activity of
 * the manifest, each saved as target/screens/NAME.png, then the details of its first person as
 * NAME-details.png. Photos come from -DbaseUrl (default http://127.0.0.1:8000/, where the README
 * serves stubs/).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void startLauncherActivities() throws Exception {
        // Set before any activity starts, because the details build the photo URL from
        // UrlLink.BaseUrl when they are shown.
        UrlLink.BaseUrl = System.getProperty("baseUrl", "http://127.0.0.1:8000/");
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // Limited to this package, so only the app's own launcher entries are run.
        List<ResolveInfo> entries = context.getPackageManager().queryIntentActivities(launcher, 0);
        // The test fails if the manifest has no launcher, rather than passing without saving
        // anything.
        assertFalse(entries.isEmpty());
        new File("target/screens").mkdirs();
        for (ResolveInfo entry : entries) {
            // The class name comes from the manifest entry. asSubclass throws ClassCastException
            // if it is not an Activity.
            Class<? extends Activity> screen = Class.forName(entry.activityInfo.name).asSubclass(Activity.class);
            // setup takes the activity through create, start, resume and becoming visible, so its
            // views are laid out.
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            String name = screen.getSimpleName();
            save(activity, name);
            ListView list = (ListView) activity.findViewById(android.R.id.list);
            // Every launcher screen must show a list under android.R.id.list with at least one row
            // to tap.
            list.performItemClick(list.getChildAt(0), 0, 0);
            save(activity, name + "-details");
        }
    }

    /** Lets the screen settle, and a photo arrive, then draws it to target/screens/NAME.png. */
    static void save(Activity activity, String name) throws Exception {
        // Twenty rounds of a 50 ms looper idle plus a 50 ms real sleep, about one second in all.
        // The idle runs posted work on Robolectric's clock, and the sleep gives photo loads real
        // time.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        View decor = activity.getWindow().getDecorView();
        // The decor view must already be laid out, because a zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the quality value of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Saved " + file);
    }
}
