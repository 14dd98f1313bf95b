/*
 * Detail screen over the pictures saved under SAVE_PATH. It opens on the page given in the
 * currentPage extra (default 0) and swaps the collect button for delete. The pager is backed by
 * list, filled by U.getFilesPath, and BA's delete handler edits that same list in place.
 */
package cn.LorveNix.yueye;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import cn.LorveNix.yueye.a.MPA;

import java.io.IOException;
import java.util.ArrayList;

public class NDA extends BA{
	private MPA adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentPage  =  getIntent().getIntExtra("currentPage", 0);
		saveBtn.setVisibility(View.GONE);
		delBtn.setVisibility(View.VISIBLE);
		list = new ArrayList<String>();
		list.addAll(U.getFilesPath(CT.SAVE_PATH));
		adapter  =  new MPA(NDA.this,list);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(currentPage);
		viewPager();
	}
	@Override
	protected void showNext() {
		// Bounds come from list, which shrinks after each delete.
		if(currentPage == list.size()-1){
			Toast.makeText(NDA.this, R.string.last_page, Toast.LENGTH_SHORT).show();
		}else{
			currentPage++;
			fileName = list.get(currentPage);
			initCollection();
			viewPager.setCurrentItem(currentPage);
		}
	}
	@Override
	protected void setPaper() {
		Toast.makeText(NDA.this, R.string.paper_setting, Toast.LENGTH_SHORT).show();
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				Looper.prepare();
				Toast.makeText(NDA.this, R.string.paper_setting, Toast.LENGTH_SHORT).show();
				// The shared fileName field is written from the worker thread. A null decode is
				// turned into an IOException so one catch posts PAPER_SETTING_ERROR, and any
				// decoded bitmap is recycled afterwards.
				fileName = list.get(currentPage);
				Bitmap bitmap =  getImageFromAssetsFile(fileName);
				 try {
					if (bitmap == null) throw new IOException(fileName);
					setWallpaper(bitmap);
					handler.sendEmptyMessage(CT.PAPER_SETTING_OK);
				} catch (IOException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(CT.PAPER_SETTING_ERROR);
				}
				 if(bitmap!=null) bitmap.recycle();
			}
		}).start();
	}
}
