/*
 * Static, stateless helpers for saved pictures. Callers can check that external storage is
 * mounted, write a bitmap into a folder as a PNG file, test whether a path exists, and read a
 * folder back as a sorted list of file names.
 */
package cn.LorveNix.yueye;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

// Utilities for the pictures collected on external storage
public class U {
	public static boolean sdCardExist() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	// Writes the bitmap as PNG to folder/fileName, making the folder when missing. Returns false
	// when the bitmap is null or the write fails.
	public static boolean storeInSD(Bitmap bitmap, String folder, String fileName) {
		if (bitmap == null) {
			return false;
		}
		File dir = new File(folder);
		// The result of mkdirs is not checked. If the folder can't be made, opening the stream
		// throws FileNotFoundException, which is an IOException, so the method returns false.
		dir.mkdirs();
		try (OutputStream out = new FileOutputStream(new File(dir, fileName))) {
			// PNG is lossless, so the quality of 100 has no effect. The result of compress is
			// returned as it is, and try-with-resources closes the stream even when compress
			// fails.
			return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	public static boolean fileExist(String path) {
		return new File(path).exists();
	}

	// The names of the files in the folder, sorted; empty when the folder does not exist.
	public static List<String> getFilesPath(String folder) {
		List<String> names = new ArrayList<String>();
		// File.list gives null for a missing path or a path that is not a directory, and it gives
		// names in no fixed order, hence the null check and the sort. Sorting is by String order,
		// so "10.png" comes before "2.png".
		String[] files = new File(folder).list();
		if (files != null) {
			names.addAll(Arrays.asList(files));
			Collections.sort(names);
		}
		return names;
	}
}
