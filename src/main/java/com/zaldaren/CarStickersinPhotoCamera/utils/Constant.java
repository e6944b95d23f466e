/*
 * Static helpers and shared state for the whole app. getFilePath returns the app's folder under
 * external storage, ShowSnackBar shows a long Snackbar over the activity's content view, and the
 * public static fields hold one shared Bitmap and ad settings that any class can read or replace.
 */
package com.zaldaren.CarStickersinPhotoCamera.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.design.widget.Snackbar;

import com.zaldaren.CarStickersinPhotoCamera.R;

import java.io.File;

public class Constant {

    /**
     * A single Bitmap slot shared through the class; it stays null until some caller assigns it.
     */
    public static Bitmap bitmap = null;

    static File dir;
    static File filepath;

    /**
     * Builds <external storage>/<app_name>/ and creates any missing directories. The returned
     * absolute path has no trailing separator, because File drops it.
     */
    public static String getFilePath(Context mContext) {
        filepath = Environment.getExternalStorageDirectory();
        dir = new File(filepath.getAbsolutePath() + "/" + mContext.getString(R.string.app_name) + "/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static void ShowSnackBar(String msg, Activity mContext) {
        // Anchors the Snackbar to android.R.id.content, so it works in any activity that has a
        // content view.
        Snackbar.make(mContext.findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG).show();
    }
    /**
     * Ad settings start with ads switched on and every type and ID set to an empty string.
     */
    public static boolean ADS_STATUS=true;
    public static String ADS_TYPE = "";
    public static String ADS_ADMOB_BANNER_ID = "";
    public static String ADS_ADMOB_FULLSCREEN_ID = "";
    public static String ADS_FACEBOOK_BANNER_ID = "";
    public static String ADS_FACEBOOK_FULLSCREEN_ID = "";

}
