/*
 * Holds one app entry as an int image id, a display name and a link string, with a getter and
 * setter for each. No value is checked, so any of them may be zero, null or empty.
 */
package com.zaldaren.CarStickersinPhotoCamera.data;

public class AppItem {

    int imageId;
    String appname;
    String appLink;

    /**
     * Stores the three arguments as given, in the same order as the getters.
     */
    public AppItem(int imageId, String appname, String appLink) {
        this.imageId = imageId;
        this.appname = appname;

        this.appLink = appLink;
    }


    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public int getImageId() {
        return imageId;
    }


    public void setAppname(String appname) {
        this.appname = appname;
    }

    public String getAppname() {
        return appname;
    }

    public void setAppLink(String appLink) {
        this.appLink = appLink;
    }

    public String getAppLink() {
        return appLink;
    }



}
