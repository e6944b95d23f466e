/*
 * Holds a category's name and image file name as plain strings.
 */
package com.zaldaren.CarStickersinPhotoCamera.data;

public class CategoryData {

    /**
     * Both start null; Dragon.getCategoryList fills them, with the image set to the name plus
     * ".png".
     */
    String cat_image,cat_name;

    public String getCat_image() {
        return cat_image;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_image(String cat_image) {
        this.cat_image = cat_image;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

}
