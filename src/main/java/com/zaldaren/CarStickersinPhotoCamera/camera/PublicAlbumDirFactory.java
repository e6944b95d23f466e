package com.zaldaren.CarStickersinPhotoCamera.camera;

import android.os.Environment;

import java.io.File;

/**
 * Puts the album in the shared Pictures directory, where other apps see the photos.
 */
public class PublicAlbumDirFactory extends AlbumStorageDirFactory {
	@Override
	public File getAlbumStorageDir(String albumName) {
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), albumName);
	}
}
