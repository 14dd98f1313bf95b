/*
 * Shared constants: message codes, including the two wallpaper results BA's handler shows, and the
 * external-storage folder where pictures are saved and listed.
 */
package cn.LorveNix.yueye;

import android.os.Environment;

import java.io.File;

// Constants
public class CT {
	public static final int SAVING = 1000;
	public static final int SAVE_SUCCESSFUL = 1001;
	public static final int SAVE_FAILED = 1002;
	public static final int PAPER_SETTING_OK = 1003;
	public static final int PAPER_SETTING_ERROR = 1004;
	public static final String SAVE_FOLDER = "WMTpaper";
	public static final String SAVE_PATH = Environment
			.getExternalStorageDirectory() + File.separator + SAVE_FOLDER;
	public static String key = "YOUR_AD_UNIT_ID";
}
