package com.zaldaren.CarStickersinPhotoCamera;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zaldaren.CarStickersinPhotoCamera.data.CategoryData;
import com.zaldaren.CarStickersinPhotoCamera.data.Dragon;
import com.zaldaren.CarStickersinPhotoCamera.fragment.FreeFragment;

/**
 * The editor: the photo, the category bar and the sticker grid of the chosen category.
 */
public class ImageEditorActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_editor);
        LinearLayout category_bar = findViewById(R.id.category_bar);
        for (final CategoryData categoryData : Dragon.getCategoryList(this)) {
            View tile = getLayoutInflater().inflate(R.layout.categoryitem, category_bar, false);
            Picasso.with(this)
                    .load("file:///android_asset/category/" + categoryData.getCat_image())
                    .into((ImageView) tile.findViewById(R.id.catimage));
            ((TextView) tile.findViewById(R.id.catname)).setText(categoryData.getCat_name());
            tile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openCategory(categoryData.getCat_name());
                }
            });
            category_bar.addView(tile);
        }
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
    }

    void openCategory(String category) {
        Bundle args = new Bundle();
        args.putString("category", category);
        FreeFragment fragment = new FreeFragment();
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    public void openEditTatoo(Bitmap bitmap) {
    }
}
