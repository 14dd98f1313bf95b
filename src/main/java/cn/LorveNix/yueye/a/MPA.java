/*
 * Pager adapter for saved pictures. It reuses PAP's page building but decodes page i from the file
 * named at index i of the caller's list, under CT.SAVE_PATH. The list is kept by reference, so the
 * page count follows any change the caller makes to it.
 */
package cn.LorveNix.yueye.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.LorveNix.yueye.CT;

import java.io.File;
import java.util.List;

/**
 * One page a picture collected under CT.SAVE_PATH. The list is the caller's own, which delete
 * shrinks.
 */
public class MPA extends PAP {
	private List<String> list;

	public MPA(Context context, List<String> list) {
		// Passing null file names works only because both of PAP's uses of them, getCount and
		// getBitmap, are overridden here.
		super(context, null);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	// Pages are made again after a delete.
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	protected Bitmap getBitmap(int position) {
		// decodeFile gives null for a file that is missing or can't be decoded, which leaves that
		// page empty.
		return BitmapFactory.decodeFile(new File(CT.SAVE_PATH, list.get(position)).getPath());
	}
}
