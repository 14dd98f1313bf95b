/*
 * Base detail screen that shows pictures in a pager with five buttons: previous, set wallpaper,
 * save to external storage, delete and next. onCreate inflates the layout, binds the buttons, then
 * adds a banner ad. Subclasses set the pager adapter and then call viewPager() to follow swipes.
 * currentPage is the index shared by the page listener, the buttons and the subclasses, and
 * fileNames (asset names) or list (saved names) maps it to a file name. Wallpaper work runs on
 * worker threads and reports back through handler.
 */
package cn.LorveNix.yueye;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

@SuppressLint({ "NewApi" })
public abstract class BA extends Activity implements View.OnClickListener {
	protected Button preBtn, setBtn, saveBtn, delBtn, nextBtn;
	private LinearLayout adLayout;
	private AdView adView;
	protected List<String> list;
	protected int currentPage;
	protected GVP viewPager;
	protected String[] fileNames;
	protected String fileName;
	protected Bitmap bitMap;
	// Built with the activity on the main thread, so messages that subclasses send from worker
	// threads are handled there, where toasts can be shown; other codes are ignored.
	protected Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CT.PAPER_SETTING_OK:
				Toast.makeText(BA.this, R.string.paper_setting_successful, Toast.LENGTH_SHORT)
						.show();
				break;
			case CT.PAPER_SETTING_ERROR:
				Toast.makeText(BA.this, R.string.paper_setting_error, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail);
		// Views must be bound here, because subclasses use viewPager and the buttons as soon as
		// super.onCreate returns.
		initView();
		initAd();
	}

	private void initAd() { // 初始化广告
		// The guard makes sure the ad view is created and added to ll_ad at most once.
		if (adView == null) {
			adView = new AdView(BA.this);
			adView.setAdUnitId(CT.key);
			adView.setAdSize(AdSize.BANNER);
			adLayout = findViewById(R.id.ll_ad);
			adLayout.addView(adView);
			adView.loadAd(new AdRequest.Builder().build());
		}
	}

	private void initView() {
		viewPager = findViewById(R.id.view_pager);
		preBtn = findViewById(R.id.btn_pre);
		setBtn = findViewById(R.id.btn_set);
		saveBtn = findViewById(R.id.btn_collect);
		delBtn = findViewById(R.id.btn_delete);
		nextBtn = findViewById(R.id.btn_next);
		preBtn.setOnClickListener(this);
		setBtn.setOnClickListener(this);
		delBtn.setOnClickListener(this);
		saveBtn.setOnClickListener(this);
		nextBtn.setOnClickListener(this);
	}

	protected void viewPager() {
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Keeps the shared index in step with swipes and refreshes the collect button for
				// the new page.
				currentPage = position;
				initCollection();
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_pre: // -----------------previous picture-----------------
			// No wrap-around: at page 0 only a toast is shown.
			if (currentPage == 0) {
				Toast.makeText(BA.this, R.string.first_page, Toast.LENGTH_SHORT).show();
			} else {
				currentPage--;
				// Moving the pager fires onPageSelected, which refreshes the collect button.
				viewPager.setCurrentItem(currentPage);
			}
			break;

		case R.id.btn_set:// -----------------set wallPapper-----------------
			setPaper();
			break;

		case R.id.btn_collect:// -----------------collect the picture to sdcard-----------------
			if (!U.sdCardExist()) {
				Toast.makeText(BA.this, R.string.no_sdcard, Toast.LENGTH_SHORT).show();
			} else {
				// The picture is decoded from the big asset folder and written under SAVE_PATH
				// with the same name, so this path needs fileNames to be filled.
				fileName = fileNames[currentPage];
				bitMap = getImageFromAssetsFile(fileName);
				if (U.storeInSD(bitMap, CT.SAVE_PATH, fileName))
					Toast.makeText(BA.this, R.string.save_successful, Toast.LENGTH_SHORT).show();
				else
					Toast.makeText(BA.this, R.string.save_failed, Toast.LENGTH_SHORT).show();
				// Refreshing afterwards switches a saved picture's button to the collected state.
				initCollection();
			}
			break;

		case R.id.btn_delete:// -----------------delete the picture from sdcard-----------------
			// Clamps an index past the end; for example, with 3 entries and currentPage 5 it
			// becomes 2.
			if (currentPage >= list.size()) {
				currentPage = list.size() - 1;
			}
			fileName = list.get(currentPage);
			// The pager moves to the previous page when deleting the last entry; otherwise the next
			// entry takes the deleted one's index. For example, page 2 of 3 moves to page 1.
			if (currentPage == list.size() - 1) {
				currentPage--;
			}
			viewPager.setCurrentItem(currentPage);
			// The file is deleted, then removed from list by value, and the adapter is notified so
			// the pager drops the page; once list is empty the screen closes.
			new File(CT.SAVE_PATH, fileName).delete();
			list.remove(fileName);
			viewPager.getAdapter().notifyDataSetChanged();
			if (list.size() == 0) {
				finish();
			}
			break;

		case R.id.btn_next:// -----------------next picture-----------------
			showNext();
			break;

		default:
			break;
		}
	}

	// Opens big/<fileName> from assets and decodes it; returns null when opening fails (the
	// exception is printed) or when decoding gives no bitmap.
	protected Bitmap getImageFromAssetsFile(String fileName) {
		Bitmap image = null;
		AssetManager am = getResources().getAssets();
		try {
			InputStream is = am.open("big/" + fileName);
			image = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return image;
	}

	protected void initCollection() {// -----------------init the collect button state-----------------
		// When fileNames is null the button is left as it is; NDA never fills fileNames.
		if (fileNames != null) {
			fileName = fileNames[currentPage];
			if (U.fileExist(CT.SAVE_PATH + File.separator + fileName)) {
				// A picture already present under SAVE_PATH makes the button unclickable with the
				// collection_down drawable; otherwise it is clickable with collection.
				saveBtn.setClickable(false);
				saveBtn.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.collection_down));
			} else {
				saveBtn.setClickable(true);
				saveBtn.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.collection));
			}
		}
	}

	// 设置壁纸
	protected abstract void setPaper();

	// 显示下一张图片
	protected abstract void showNext();
}
