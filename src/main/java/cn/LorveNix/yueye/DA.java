/*
 * Detail screen over the pictures bundled in the big asset folder: their names become the pager
 * pages, next steps through them, and set wallpaper decodes the current picture on a worker thread
 * and reports through the inherited handler.
 */
package cn.LorveNix.yueye;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Toast;

import cn.LorveNix.yueye.a.PAP;

import java.io.IOException;

public class DA extends BA {
	private PAP adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initFileNames();
		adapter = new PAP(DA.this, fileNames);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(currentPage);
		viewPager();
	}

	// 初始化图片文件名数组
	private void initFileNames() {
		try {
			// A failed listing is swallowed and leaves fileNames null.
			fileNames = getAssets().list("big");
		} catch (IOException e) {
		}
	}

	@Override
	protected void showNext() {
		// Stops at the last name instead of wrapping.
		if (currentPage == fileNames.length - 1) {
			Toast.makeText(DA.this, R.string.last_page, Toast.LENGTH_SHORT).show();
		} else {
			currentPage++;
			fileName = fileNames[currentPage];
			initCollection();
			viewPager.setCurrentItem(currentPage);
		}
	}

	// 设置壁纸
	@Override
	protected void setPaper() {
		Toast.makeText(DA.this, R.string.paper_setting, Toast.LENGTH_SHORT).show();
		new Thread(new Runnable() {

			@Override
			public void run() {
				Looper.prepare();
				// The name is read from currentPage when the thread runs; a null decode and an
				// IOException from setWallpaper both post PAPER_SETTING_ERROR.
				String fileName = fileNames[currentPage];
				Bitmap bitMap = getImageFromAssetsFile(fileName);
				if (bitMap == null) {
					handler.sendEmptyMessage(CT.PAPER_SETTING_ERROR);
				} else {
					try {
						setWallpaper(bitMap);
						handler.sendEmptyMessage(CT.PAPER_SETTING_OK);
					} catch (IOException e) {
						e.printStackTrace();
						handler.sendEmptyMessage(CT.PAPER_SETTING_ERROR);
					}
					// The bitmap is released once setWallpaper has returned or failed.
					bitMap.recycle();
					bitMap = null;
				}
			}
		}).start();

	}
}
