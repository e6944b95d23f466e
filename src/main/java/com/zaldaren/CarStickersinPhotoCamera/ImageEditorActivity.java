/*
 * Builds an editor screen that stacks draggable sticker images over a photo inside a frame and can
 * flatten the frame into a PNG file. onCreate fills the category bar from Dragon.getCategoryList,
 * and each tile swaps a FreeFragment for that category into the container. openEditTatoo is
 * public, so a sticker picked elsewhere can be dropped onto photo_frame. The current photo lives
 * in the static Constant.bitmap, so any later instance's onCreate shows it again. takePhoto must
 * run before onActivityResult, because it sets photoFile, the path that the result handler
 * decodes.
 */
package com.zaldaren.CarStickersinPhotoCamera;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zaldaren.CarStickersinPhotoCamera.camera.AlbumStorageDirFactory;
import com.zaldaren.CarStickersinPhotoCamera.camera.PublicAlbumDirFactory;
import com.zaldaren.CarStickersinPhotoCamera.data.CategoryData;
import com.zaldaren.CarStickersinPhotoCamera.data.Dragon;
import com.zaldaren.CarStickersinPhotoCamera.fragment.FreeFragment;
import com.zaldaren.CarStickersinPhotoCamera.utils.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The editor: the photo with its stickers, the camera and save buttons, the category bar and
 * the sticker grid of the chosen category.
 */
public class ImageEditorActivity extends AppCompatActivity {
    /**
     * onActivityResult matches this code so that it reacts only to the camera's answer.
     */
    static final int REQUEST_TAKE_PHOTO = 1;

    /**
     * Points the album at a folder named after the app inside the shared Pictures directory.
     */
    AlbumStorageDirFactory mAlbumStorageDirFactory = new PublicAlbumDirFactory();
    /**
     * Set by takePhoto and read back in onActivityResult, where the camera app has written the
     * picture.
     */
    File photoFile;
    FrameLayout photo_frame;
    ImageView photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_editor);
        photo_frame = findViewById(R.id.photo_frame);
        photo = findViewById(R.id.photo);
        // Constant.bitmap is static, so a photo taken in an earlier instance reappears here; when
        // it is null, the layout's own image stays.
        if (Constant.bitmap != null) {
            photo.setImageBitmap(Constant.bitmap);
        }
        LinearLayout category_bar = findViewById(R.id.category_bar);
        // Tiles are added in the order the list returns them, so the bar's child index is the
        // category's position in that list.
        for (final CategoryData categoryData : Dragon.getCategoryList(this)) {
            View tile = getLayoutInflater().inflate(R.layout.categoryitem, category_bar, false);
            // Picasso loads the tile image asynchronously from the app's assets, so the tile can
            // appear before its picture does.
            Picasso.with(this)
                    .load("file:///android_asset/category/" + categoryData.getCat_image())
                    .into((ImageView) tile.findViewById(R.id.catimage));
            ((TextView) tile.findViewById(R.id.catname)).setText(categoryData.getCat_name());
            tile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener captures its own final categoryData, so each tile opens its own
                    // category.
                    openCategory(categoryData.getCat_name());
                }
            });
            category_bar.addView(tile);
        }
        findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takePhoto();
            }
        });
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                savePhoto();
            }
        });
        // Asks for the storage write permission on every creation; the answer is not checked here.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
    }

    void openCategory(String category) {
        Bundle args = new Bundle();
        args.putString("category", category);
        FreeFragment fragment = new FreeFragment();
        fragment.setArguments(args);
        // replace keeps only one category grid in the container at a time. commit runs later on
        // the main looper, so the grid exists only after that looper has run.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    /**
     * Puts the sticker in the middle of the photo, where a finger can drag it.
     */
    public void openEditTatoo(Bitmap bitmap) {
        // Each call makes a new view, so repeated taps stack stickers, with later ones drawn on
        // top.
        ImageView sticker = new ImageView(this);
        sticker.setImageBitmap(bitmap);
        sticker.setOnTouchListener(new View.OnTouchListener() {
            // Offset between the finger's raw screen position and the view's translation at
            // touch-down, kept separately for each sticker.
            float startX, startY;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    // Raw screen coordinates are used because the view itself moves. For example,
                    // with translation 0 and a touch-down at raw (10,10), the start is (10,10); a
                    // move to (40,25) then sets the translation to (30,15).
                    startX = event.getRawX() - view.getTranslationX();
                    startY = event.getRawY() - view.getTranslationY();
                } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    view.setTranslationX(event.getRawX() - startX);
                    view.setTranslationY(event.getRawY() - startY);
                }
                // Returning true consumes the gesture, so the view keeps receiving the MOVE events
                // that drag it.
                return true;
            }
        });
        // Gravity.CENTER fixes the layout position at the frame's centre; dragging only changes
        // the translation on top of it.
        photo_frame.addView(sticker, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    void takePhoto() {
        File album = mAlbumStorageDirFactory.getAlbumStorageDir(getString(R.string.app_name));
        // If the folder already exists, mkdirs simply returns false and the code carries on.
        album.mkdirs();
        // A millisecond timestamp gives each capture its own name.
        photoFile = new File(album, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT, the camera app writes the picture to photoFile instead of returning
        // it in the result intent, which is why data goes unused below.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or any other request leaves the current photo and Constant.bitmap
        // unchanged.
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {
            Constant.bitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath());
            photo.setImageBitmap(Constant.bitmap);
        }
    }

    /**
     * Draws the photo with its stickers into a new file in the app's folder.
     */
    void savePhoto() {
        // The bitmap takes the frame's size at the time of the click; ARGB_8888 keeps any
        // transparent areas.
        Bitmap image = Bitmap.createBitmap(photo_frame.getWidth(), photo_frame.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing the frame renders its children with their translations, so stickers appear where
        // they were dragged.
        photo_frame.draw(new Canvas(image));
        try {
            // createTempFile adds a unique part to each name, so every save makes a new file. An
            // IOException here or while writing shows the failure snackbar.
            File file = File.createTempFile("sticker_", ".png", new File(Constant.getFilePath(this)));
            FileOutputStream out = new FileOutputStream(file);
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            Constant.ShowSnackBar(getString(R.string.saved, file.getAbsolutePath()), this);
        } catch (IOException e) {
            Constant.ShowSnackBar(getString(R.string.save_failed), this);
        }
    }
}
