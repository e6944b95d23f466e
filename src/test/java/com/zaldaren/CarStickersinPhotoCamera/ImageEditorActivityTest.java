package com.zaldaren.CarStickersinPhotoCamera;

import static com.zaldaren.CarStickersinPhotoCamera.Start.allLoaded;
import static com.zaldaren.CarStickersinPhotoCamera.Start.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldaren.CarStickersinPhotoCamera.data.Dragon;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEditorActivityTest {
    static final String[] CATEGORIES = {"crown", "cap", "sparkling", "car", "googles", "sticker", "emoji",
            "ear", "other", "tattoo"};
    ImageEditorActivity activity;
    FrameLayout photoFrame;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(ImageEditorActivity.class).setup().get();
        photoFrame = activity.findViewById(R.id.photo_frame);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS,
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void startShowsTheTenCategoryTilesInOrder() throws Exception {
        ViewGroup bar = activity.findViewById(R.id.category_bar);
        for (int i = 0; i < CATEGORIES.length; i++) {
            assertEquals(CATEGORIES[i], ((TextView) bar.getChildAt(i).findViewById(R.id.catname)).getText());
        }
        assertEquals(10, bar.getChildCount());
        waitFor(() -> allLoaded(bar, R.id.catimage));
    }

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
        activity.openCategory("bike");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv_fullscore)).getAdapter().getItemCount());
    }

    @Test
    public void everyListedStickerIsAnAsset() throws Exception {
        Object[] lists = {Dragon.getBindiListFree(), Dragon.getCapListFree(), Dragon.getBindiyaListFree(),
                Dragon.getChainListFree(), Dragon.getGoogleListFree(), Dragon.getCrownListFree(),
                Dragon.getEaringListFree(), Dragon.getNacklaceListFree(), Dragon.getOtherListFree(),
                Dragon.getTattooListFree()};
        for (int i = 0; i < lists.length; i++) {
            String[] assets = activity.getAssets().list("tatoos/" + CATEGORIES[i]);
            ArrayList<String> names = (ArrayList<String>) lists[i];
            Arrays.sort(assets);
            names.sort(null);
            assertArrayEquals(CATEGORIES[i], names.toArray(), assets);
        }
    }

    View addCarSticker() throws Exception {
        int before = photoFrame.getChildCount();
        ((RecyclerView) activity.findViewById(R.id.rv_fullscore)).getChildAt(0).performClick();
        waitFor(() -> photoFrame.getChildCount() == before + 1);
        return photoFrame.getChildAt(before);
    }

    @Test
    public void tappedStickersLandOnThePhotoAndFollowAFinger() throws Exception {
        openCarGrid();
        Bitmap sticker = ((BitmapDrawable) ((ImageView) addCarSticker()).getDrawable()).getBitmap();
        assertEquals(64, sticker.getWidth());
        View second = addCarSticker();
        assertEquals(3, photoFrame.getChildCount());

        float x = second.getX(), y = second.getY();
        second.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        second.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 40, 25, 0));
        second.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 40, 25, 0));
        assertEquals(x + 30, second.getX(), 0.01);
        assertEquals(y + 15, second.getY(), 0.01);
    }
}
