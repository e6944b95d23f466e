/*
 * Robolectric tests that drive ImageEditorActivity through its real views: the category bar, the
 * car sticker grid, dragging a sticker, the camera round trip and saving. start clears the shared
 * Constant.bitmap before building each activity, so no photo carries over from another test. It
 * also registers a fake content provider under the authority "media" and consumes the permission
 * request made by onCreate. Helpers chain together: openCarGrid clicks the car tile, addCarSticker
 * taps the first grid cell, and takePhoto plays the camera app's part. Start.waitFor drives
 * Picasso's asynchronous loads until each condition holds.
 */
package com.zaldaren.CarStickersinPhotoCamera;

import static com.zaldaren.CarStickersinPhotoCamera.Start.allLoaded;
import static com.zaldaren.CarStickersinPhotoCamera.Start.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldaren.CarStickersinPhotoCamera.data.Dragon;
import com.zaldaren.CarStickersinPhotoCamera.utils.Constant;
import com.squareup.picasso.Picasso;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEditorActivityTest {
    /**
     * Listed in the order of the category bar's tiles, and named like the folders under the tatoos
     * asset directory.
     */
    static final String[] CATEGORIES = {"crown", "cap", "sparkling", "car", "googles", "sticker", "emoji",
            "ear", "other", "tattoo"};
    ImageEditorActivity activity;
    FrameLayout photoFrame;

    /** Stands in for the platform's media provider: its scan hands the file's Uri back. */
    public static class MediaProvider extends ContentProvider {
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String s, String[] a) { return 0; }
    }

    @Before
    public void start() {
        // Constant.bitmap is static and would otherwise keep a photo from an earlier test in the
        // same run.
        Constant.bitmap = null;
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        activity = Robolectric.buildActivity(ImageEditorActivity.class).setup().get();
        photoFrame = activity.findViewById(R.id.photo_frame);
        // onCreate's permission request is recorded as a started activity; taking it off here lets
        // takePhoto's next lookup find the camera intent.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS,
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void startShowsTheTenCategoryTilesInOrder() throws Exception {
        ViewGroup bar = activity.findViewById(R.id.category_bar);
        for (int i = 0; i < CATEGORIES.length; i++) {
            assertEquals(CATEGORIES[i], ((TextView) bar.getChildAt(i).findViewById(R.id.catname)).getText());
        }
        // The count is checked after the loop, so a shorter bar already fails inside the loop.
        assertEquals(10, bar.getChildCount());
        // Waits until every tile's catimage holds a BitmapDrawable, meaning Picasso has finished
        // loading.
        waitFor(() -> allLoaded(bar, R.id.catimage));
    }

    /**
     * Child 3 is "car" in CATEGORIES. Idling the looper runs the fragment commit, so rv_fullscore
     * exists afterwards.
     */
    RecyclerView openCarGrid() {
        ((ViewGroup) activity.findViewById(R.id.category_bar)).getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.rv_fullscore);
    }

    @Test
    public void carTileShowsItsTwentyStickers() throws Exception {
        RecyclerView grid = openCarGrid();
        assertEquals(20, grid.getAdapter().getItemCount());
        waitFor(() -> allLoaded(grid, R.id.stickerimage));
        Start.writeScreen(activity, "screen-car");
    }

    @Test
    public void unknownCategoryShowsAnEmptyGrid() {
        // A name that is not in the category list must give a grid with zero items.
        activity.openCategory("bike");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv_fullscore)).getAdapter().getItemCount());
    }

    @Test
    public void everyListedStickerIsAnAsset() throws Exception {
        // The lists are in CATEGORIES order, so index i pairs each list with its asset folder.
        Object[] lists = {Dragon.getCrownListFree(), Dragon.getCapListFree(), Dragon.getSparklingListFree(),
                Dragon.getCarListFree(), Dragon.getGoogleListFree(), Dragon.getStickerListFree(),
                Dragon.getEmojiListFree(), Dragon.getEarListFree(), Dragon.getOtherListFree(),
                Dragon.getTattooListFree()};
        for (int i = 0; i < lists.length; i++) {
            String[] assets = activity.getAssets().list("tatoos/" + CATEGORIES[i]);
            ArrayList<String> names = (ArrayList<String>) lists[i];
            // Sorting both sides makes the comparison ignore order, but a missing, extra or
            // duplicated name still fails it.
            Arrays.sort(assets);
            names.sort(null);
            assertArrayEquals(CATEGORIES[i], names.toArray(), assets);
        }
    }

    View addCarSticker() throws Exception {
        int before = photoFrame.getChildCount();
        // Drops the first car sticker from Picasso's cache, so each tap loads it again.
        Picasso.with(activity).invalidate("file:///android_asset/tatoos/car/" + Dragon.getCarListFree().get(0));
        ((RecyclerView) activity.findViewById(R.id.rv_fullscore)).getChildAt(0).performClick();
        System.gc();
        // The new sticker is appended last, so once the count has grown by one it sits at the old
        // count's index.
        waitFor(() -> photoFrame.getChildCount() == before + 1);
        return photoFrame.getChildAt(before);
    }

    @Test
    public void tappedStickersLandOnThePhotoAndFollowAFinger() throws Exception {
        openCarGrid();
        Bitmap sticker = ((BitmapDrawable) ((ImageView) addCarSticker()).getDrawable()).getBitmap();
        // The decoded sticker is expected to be 64 pixels wide.
        assertEquals(64, sticker.getWidth());
        View second = addCarSticker();
        // Three children means the frame held one child, the photo, before the two stickers were
        // added.
        assertEquals(3, photoFrame.getChildCount());

        float x = second.getX(), y = second.getY();
        // Traced through the listener: down at (10,10) gives a start of (10,10), and the move to
        // (40,25) sets the translation to (30,15). getX and getY include the translation, hence
        // +30 and +15.
        second.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        second.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 40, 25, 0));
        // The listener ignores UP, so the sticker stays where the move left it.
        second.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 40, 25, 0));
        assertEquals(x + 30, second.getX(), 0.01);
        assertEquals(y + 15, second.getY(), 0.01);
    }

    /** Clicks the camera button and answers as a camera app would, with a 40x30 photo. */
    File takePhoto(int resultCode) throws Exception {
        activity.findViewById(R.id.camera).performClick();
        // This is the camera intent because start has already taken the permission request off the
        // queue.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, intent.getAction());
        File file = new File(((Uri) intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // Writes a 40x30 JPEG to the requested path before answering, as a camera app would.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90,
                new FileOutputStream(file));
        // Delivers the answer to the activity's onActivityResult.
        shadowOf(activity).receiveResult(intent, resultCode, null);
        return file;
    }

    @Test
    public void cameraPhotoBecomesThePhotoToEdit() throws Exception {
        File file = takePhoto(Activity.RESULT_OK);
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                activity.getString(R.string.app_name)), file.getParentFile());
        ImageView photo = activity.findViewById(R.id.photo);
        Bitmap shown = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        // A height of 30 shows that the shown bitmap was decoded from the file written above.
        assertEquals(30, shown.getHeight());
        // The same object is both shown and stored in the static, not a copy.
        assertSame(shown, Constant.bitmap);

        // A cancelled capture must keep the earlier bitmap on screen.
        takePhoto(Activity.RESULT_CANCELED);
        assertSame(shown, ((BitmapDrawable) photo.getDrawable()).getBitmap());
        // A fresh activity picks up the photo through Constant.bitmap in its onCreate.
        photo = Robolectric.buildActivity(ImageEditorActivity.class).setup().get().findViewById(R.id.photo);
        assertSame(shown, ((BitmapDrawable) photo.getDrawable()).getBitmap());
    }

    String snackbarText() {
        // Idling lets the snackbar post its view before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) activity.findViewById(android.support.design.R.id.snackbar_text)).getText().toString();
    }

    @Test
    public void saveWritesThePhotoWithItsStickers() throws Exception {
        takePhoto(Activity.RESULT_OK);
        openCarGrid();
        addCarSticker();
        File folder = new File(Constant.getFilePath(activity));
        activity.findViewById(R.id.save).performClick();
        // Takes the first entry, which relies on the folder holding only this save.
        File saved = folder.listFiles()[0];
        assertEquals(activity.getString(R.string.saved, saved.getAbsolutePath()), snackbarText());
        Bitmap image = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(photoFrame.getHeight(), image.getHeight());
        // The sticker is centred in the frame, so the centre pixel is expected to carry the
        // sticker's red rather than the photo.
        assertEquals(Color.rgb(220, 40, 40), image.getPixel(image.getWidth() / 2, image.getHeight() / 2));

        activity.findViewById(R.id.save).performClick();
        // A second save adds a second file rather than overwriting the first.
        assertEquals(2, folder.listFiles().length);
    }

    @Test
    public void saveSaysSoWhenTheFileCannotBeWritten() throws Exception {
        // Creates an ordinary file named after the app in external storage; the save is then
        // expected to fail with the save_failed message.
        new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name)).createNewFile();
        activity.findViewById(R.id.save).performClick();
        assertEquals(activity.getString(R.string.save_failed), snackbarText());
    }
}
