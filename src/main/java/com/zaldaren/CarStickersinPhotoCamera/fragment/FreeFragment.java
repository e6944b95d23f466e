package com.zaldaren.CarStickersinPhotoCamera.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaldaren.CarStickersinPhotoCamera.ImageEditorActivity;
import com.zaldaren.CarStickersinPhotoCamera.R;
import com.zaldaren.CarStickersinPhotoCamera.data.Dragon;
import com.zaldaren.CarStickersinPhotoCamera.utils.SpacesItemDecoration;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;

public class FreeFragment extends Fragment {
    /**
     * The grid, set up in onCreateView before openCategoryImage attaches its adapter.
     */
    RecyclerView rv_fullscore;
    /**
     * The category key, used both to choose the list and as the asset subfolder in every image
     * URL.
     */
    String category;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragmentlayout, container, false);
        rv_fullscore = view.findViewById(R.id.rv_fullscore);
        // Three columns per row.
        GridLayoutManager gm = new GridLayoutManager(getActivity(), 3);
        rv_fullscore.setLayoutManager(gm);
        // Converts the _1sdp dimension to pixels; SpacesItemDecoration adds that padding on all
        // four sides of each cell.
        rv_fullscore.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen._1sdp)));

        // The fragment must be created with an arguments Bundle containing "category", because the
        // value is compared with equals without a null check.
        category = getArguments().getString("category");

        openCategoryImage(category);

        return view;
    }


    /**
     * Maps the category string to its Dragon list. An unknown string leaves the list empty, so the
     * grid shows no items.
     */
    private void openCategoryImage(String freeCategory) {
        ArrayList<String> catListItem = new ArrayList<>();
        // The file prefixes produced by Dragon are what must match the asset folders.
        if (freeCategory.equals("crown")) {
            catListItem = Dragon.getCrownListFree();
        } else if (freeCategory.equals("cap")) {
            catListItem = Dragon.getCapListFree();
        } else if (freeCategory.equals("sparkling")) {
            catListItem = Dragon.getSparklingListFree();
        } else if (freeCategory.equals("car")) {
            catListItem = Dragon.getCarListFree();
        } else if (freeCategory.equals("googles")) {
            catListItem = Dragon.getGoogleListFree();
        } else if (freeCategory.equals("sticker")) {
            catListItem = Dragon.getStickerListFree();
        } else if (freeCategory.equals("emoji")) {
            catListItem = Dragon.getEmojiListFree();
        } else if (freeCategory.equals("ear")) {
            catListItem = Dragon.getEarListFree();
        } else if (freeCategory.equals("other")) {
            catListItem = Dragon.getOtherListFree();
        } else if (freeCategory.equals("tattoo")) {
            catListItem = Dragon.getTattooListFree();
        }
        // The adapter keeps the list it is given and reads it by position on bind and on tap.
        CategoryWiseDisplayTattoos adapter = new CategoryWiseDisplayTattoos(catListItem);
        rv_fullscore.setAdapter(adapter);
    }

    public class CategoryWiseDisplayTattoos extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        ArrayList<String> catListItem;

        public CategoryWiseDisplayTattoos(ArrayList<String> catListItem) {
            this.catListItem = catListItem;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Passes false so that RecyclerView, not the inflater, attaches the row to the parent.
            return new ImageHolder(LayoutInflater.from(getContext()).inflate(R.layout.listimageitem, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Picasso.with(getActivity())
                    .load("file:///android_asset/tatoos/" + category + "/" + catListItem.get(position))
                    .into(((ImageHolder) holder).stickerimage);

        }

        @Override
        public int getItemCount() {
            return catListItem.size();
        }

        public class ImageHolder extends RecyclerView.ViewHolder {
            ImageView stickerimage;
            // Picasso holds a Target only weakly, so the holder keeps the last one alive.
            Target target;

            /**
             * The click listener is set once per holder. It reads getAdapterPosition when the tap
             * happens, so a recycled holder opens the item it currently shows.
             */
            public ImageHolder(View itemView) {
                super(itemView);
                stickerimage = itemView.findViewById(R.id.stickerimage);
                stickerimage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Loads the same asset URL as the cell, but into a Target so the raw
                        // Bitmap can be passed on rather than shown in a view.
                        Picasso.with(getActivity())
                                .load("file:///android_asset/tatoos/" + category + "/" + catListItem.get(getAdapterPosition()))
                                .into(target = new Target() {
                                    @Override
                                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                        ((ImageEditorActivity) getActivity()).openEditTatoo(bitmap);
                                    }

                                    // A failed load is ignored, so the tap has no visible effect.
                                    @Override
                                    public void onBitmapFailed(Drawable errorDrawable) {

                                    }

                                    // No placeholder is shown while the bitmap loads.
                                    @Override
                                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                                    }
                                });
                    }
                });
            }
        }
    }
}
