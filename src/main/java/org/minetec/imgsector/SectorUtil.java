/*
 * Reads only the file path column, and each row becomes an unchecked SectorItem.
 */
package org.minetec.imgsector;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 读取图库中的全部图片 (新的在前)
 */
public class SectorUtil {

	public static List<SectorItem> getAllImages(ContentResolver cr) {
		List<SectorItem> items = new ArrayList<SectorItem>();
		Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media.DATA},
				null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		// A null cursor gives an empty list instead of an error.
		if (cursor == null) {
			return items;
		}
		try {
			while (cursor.moveToNext()) {
				items.add(new SectorItem(cursor.getString(0)));
			}
		} finally {
			// Closed in finally, so a failing row read still releases the cursor.
			cursor.close();
		}
		return items;
	}
}
