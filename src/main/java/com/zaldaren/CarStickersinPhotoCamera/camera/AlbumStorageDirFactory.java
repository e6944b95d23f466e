/*
 * Declares a single abstract method that maps an album name to a File directory, leaving the
 * choice of location to subclasses.
 */
package com.zaldaren.CarStickersinPhotoCamera.camera;

import java.io.File;

public abstract class AlbumStorageDirFactory {
	public abstract File getAlbumStorageDir(String albumName);
}
