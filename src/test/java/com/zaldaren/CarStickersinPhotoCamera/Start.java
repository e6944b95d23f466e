/*
 * Runs as a Robolectric test that builds the editor, waits until every category tile has its
 * image, and renders the window to target/screen.png. Its static helpers are shared with the
 * activity tests: allLoaded checks image views, waitFor advances the main looper's fake clock
 * until a condition holds, and writeScreen captures a view tree to a PNG.
 */
package com.zaldaren.CarStickersinPhotoCamera;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The start: Robolectric hosts the app and this writes what its screen shows to target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(ImageEditorActivity.class).setup().get();
        waitFor(() -> allLoaded(activity.findViewById(R.id.category_bar), R.id.catimage));
        writeScreen(activity, "screen");
    }

    /**
     * Returns true only when the parent has children and each child's image view holds a
     * BitmapDrawable; an empty parent returns false, so waiting on a list that is not yet filled
     * does not pass.
     */
    static boolean allLoaded(ViewGroup parent, int imageId) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            ImageView image = parent.getChildAt(i).findViewById(imageId);
            if (!(image.getDrawable() instanceof BitmapDrawable)) {
                return false;
            }
        }
        return parent.getChildCount() > 0;
    }

    /** Picasso delivers on the main looper's fake clock: runs it until done, bounded. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs at most 100 rounds, each advancing the fake clock by 100 ms and sleeping 20 ms of
        // real time so background loads can finish; it stops early once the condition holds.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // A final 300 ms lets work posted by the last load run before the assertion fails or
        // passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(done.getAsBoolean());
    }

    static void writeScreen(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Uses the decor view's laid-out size, so the activity must already be set up.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // "target/" is resolved against the working directory the tests run in.
        screen.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/" + name + ".png"));
    }
}
