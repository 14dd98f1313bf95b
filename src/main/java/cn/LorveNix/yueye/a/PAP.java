/*
 * Pager adapter that makes one TIV per page and fills it through getBitmap, which subclasses
 * override to read pictures from somewhere else. The pager calls instantiateItem and destroyItem
 * as pages come and go. setPrimaryItem hands the shown TIV to the GVP holding the pages. The TIV
 * itself is the key object for each page, so isViewFromObject compares by identity.
 */
package cn.LorveNix.yueye.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.LorveNix.yueye.GVP;
import cn.LorveNix.yueye.v.TIV;

import java.io.IOException;
import java.io.InputStream;

/**
 * One page a picture bundled under assets/big, each shown in a TIV.
 */
public class PAP extends PagerAdapter {
	protected Context context;
	private String[] fileNames;

	public PAP(Context context, String[] fileNames) {
		this.context = context;
		this.fileNames = fileNames;
	}

	@Override
	public int getCount() {
		return fileNames.length;
	}

	// The picture of a page, or null when it can't be read.
	protected Bitmap getBitmap(int position) {
		// A name missing from assets/big throws IOException and gives null. Data that can't be
		// decoded also gives null. The stream is closed in every case.
		try (InputStream is = context.getAssets().open("big/" + fileNames[position])) {
			return BitmapFactory.decodeStream(is);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		TIV view = new TIV(context);
		// A null bitmap leaves the page blank. TIV's setImageBitmap refits at once, or waits for
		// onSizeChanged if the view has no size yet.
		view.setImageBitmap(getBitmap(position));
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes exactly the TIV that instantiateItem added for this page.
		container.removeView((View) object);
	}

	// GVP asks the shown page's TIV on every touch.
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		((GVP) container).mCurrentView = (TIV) object;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
