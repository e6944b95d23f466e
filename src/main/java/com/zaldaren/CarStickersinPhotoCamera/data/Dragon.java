/*
 * Builds the file-name lists that the sticker screens display. getCategoryList turns the string
 * array resource R.array.category into CategoryData objects. Each free-list method builds a fresh
 * list of names of the form prefix + n + ".png" for n from 1 up to a fixed count. FreeFragment
 * picks one of these lists by category and loads each name from an asset folder. Every method is
 * static and returns a new ArrayList on each call, so callers can change the result without
 * affecting later calls.
 */
package com.zaldaren.CarStickersinPhotoCamera.data;

import android.content.Context;

import com.zaldaren.CarStickersinPhotoCamera.R;

import java.util.ArrayList;

public class Dragon {

    /**
     * Static and overwritten on every getCategoryList call, so it only ever holds the array read
     * most recently.
     */
    static String[] mCategoryArray;
    /**
     * Builds one CategoryData per entry of R.array.category, in resource order; an empty array
     * gives an empty list.
     */
    public static ArrayList<CategoryData> getCategoryList(Context mContext) {
        mCategoryArray = mContext.getResources().getStringArray(R.array.category);
        ArrayList<CategoryData> mList = new ArrayList<CategoryData>();
        for (int i = 0; i < mCategoryArray.length; i++) {
            CategoryData mCategoryData = new CategoryData();
            mCategoryData.setCat_name(mCategoryArray[i]);
            // The image name is derived from the category name, so "crown" becomes "crown.png".
            mCategoryData.setCat_image(mCategoryArray[i] + ".png");
            mList.add(mCategoryData);
        }
        return mList;
    }
    /**
     * Numbering starts at 1 and includes the upper bound, so this returns 78 names, "ear1.png"
     * through "ear78.png".
     */
    public static ArrayList<String> getEarListFree() {
        ArrayList<String> catListItem = new ArrayList<>();
        for (int i = 1; i <= 78; i++) {
            catListItem.add("ear" + i + ".png");
        }
        return catListItem;
    }
    public static ArrayList<String> getEmojiListFree() {
        ArrayList<String> catListItem = new ArrayList<>();
        for (int i = 1; i <= 125; i++) {
            catListItem.add("emoji" + i + ".png");
        }
        return catListItem;
    }
    public static ArrayList<String> getTattooListFree() {
        ArrayList<String> catListItem = new ArrayList<>();
        for (int i = 1; i <= 112; i++) {
            catListItem.add("tattoo" + i + ".png");
        }
        return catListItem;
    }
    public static ArrayList<String> getStickerListFree() {
        ArrayList<String> catListItem = new ArrayList<>();
        for (int i = 1; i <= 158; i++) {
            catListItem.add("sticker" + i + ".png");
        }
        return catListItem;
    }
    public static ArrayList<String> getCarListFree() {
        ArrayList<String> catListItem = new ArrayList<>();
        // Gives 20 names, "car1.png" through "car20.png".
        for (int i = 1; i <= 20; i++) {
            catListItem.add("car" + i + ".png");
        }
        return catListItem;
    }
    public static ArrayList<String> getSparklingListFree() {
        ArrayList<String> catListItem = new ArrayList<>();
        for (int i = 1; i <= 6; i++) {
            catListItem.add("sparkling" + i + ".png");
        }
        return catListItem;
    }
    public static ArrayList<String> getCrownListFree() {
        ArrayList<String> catListItem = new ArrayList<>();
        for (int i = 1; i <= 99; i++) {
            catListItem.add("crown" + i + ".png");
        }
        return catListItem;
    }
    /**
     * Gives 27 names, "other1.png" through "other27.png".
     */
    public static ArrayList<String> getOtherListFree(){
        ArrayList<String> catListItem = new ArrayList<>();
        for(int i = 1; i<=27; i++){
            catListItem.add("other" + i +".png");
        }
        return catListItem;
    }
    public static ArrayList<String> getCapListFree() {
        ArrayList<String> catListItem = new ArrayList<>();
        for (int i = 1; i <= 21; i++) {
            catListItem.add("cap" + i + ".png");
        }
        return catListItem;
    }
    /**
     * The names use the prefix "google", while FreeFragment reaches this list through the category
     * string "googles" and uses that string as the folder name.
     */
    public static ArrayList<String> getGoogleListFree() {
        ArrayList<String> catListItem = new ArrayList<>();
        for (int i = 1; i <= 27; i++) {
            catListItem.add("google" + i + ".png");
        }
        return catListItem;
    }
}
