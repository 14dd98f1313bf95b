/*
 * Robolectric tests that drive DA through its buttons: paging past either end, collecting the
 * shown picture, collecting with storage unmounted, setting the wallpaper, and the ad banner. Each
 * test starts with storage mounted and CT.SAVE_PATH emptied. Native graphics mode gives decoded
 * bitmaps real pixels, so colours and widths can be asserted. The helpers at the end are static so
 * that NDATest can reuse them.
 */
package cn.LorveNix.yueye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

// assets/big holds 1.png, 2.png and 3.png: red, green and blue, 90, 100 and 110 pixels wide.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DATest {
	private BA screen;

	@Before
	public void openBrowsing() {
		// Leftover files from earlier tests are deleted, so every check on the folder starts from
		// empty.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		for (String name : U.getFilesPath(CT.SAVE_PATH))
			new File(CT.SAVE_PATH, name).delete();
		// setup runs create, start, resume and makes the activity visible, so the pages and
		// buttons are live.
		screen = Robolectric.buildActivity(DA.class).setup().get();
	}

	@Test
	public void pagesStopAtTheFirstAndLastPicture() {
		// From page 0, two nexts reach page 2. The third shows last_page and the pager stays on
		// page 2.
		click(screen, R.id.btn_next);
		click(screen, R.id.btn_next);
		click(screen, R.id.btn_next);
		assertToast(screen, R.string.last_page);
		assertEquals(2, screen.viewPager.getCurrentItem());
		// Going back from page 2 reaches page 0 on the second click. The third click shows
		// first_page.
		click(screen, R.id.btn_pre);
		click(screen, R.id.btn_pre);
		click(screen, R.id.btn_pre);
		assertToast(screen, R.string.first_page);
		assertEquals(0, screen.viewPager.getCurrentItem());
	}

	@Test
	public void collectSavesTheShownPictureAndMarksItCollected() {
		click(screen, R.id.btn_next);
		click(screen, R.id.btn_collect);
		assertToast(screen, R.string.save_successful);
		// Page 1 is 2.png. The saved copy keeps the asset's name, and its corner pixel must match
		// that picture.
		assertEquals(0xFF43A047, BitmapFactory.decodeFile(CT.SAVE_PATH + "/2.png").getPixel(0, 0));
		View collect = screen.findViewById(R.id.btn_collect);
		// Once the picture is saved, the collect button is disabled and shows a different
		// background. Turning back to page 0, which is not saved, enables the button again.
		assertFalse(collect.isClickable());
		assertEquals(0xFFBDBDBD, ((BitmapDrawable) collect.getBackground()).getBitmap().getPixel(0, 0));
		click(screen, R.id.btn_pre);
		assertTrue(collect.isClickable());
		assertEquals(0xFFA5D6A7, ((BitmapDrawable) collect.getBackground()).getBitmap().getPixel(0, 0));
	}

	@Test
	public void collectWithoutExternalStorageSavesNothing() {
		// This is set after setup, so only the click sees unmounted storage, and nothing may be
		// written to the folder.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		click(screen, R.id.btn_collect);
		assertToast(screen, R.string.no_sdcard);
		assertTrue(U.getFilesPath(CT.SAVE_PATH).isEmpty());
	}

	@Test
	public void setWallpaperSetsTheShownPicture() throws Exception {
		click(screen, R.id.btn_next);
		click(screen, R.id.btn_next);
		// Page 2 is 3.png, which is 110 pixels wide. Its width tells it apart from the 90- and
		// 100-pixel pictures.
		click(screen, R.id.btn_set);
		assertToast(screen, R.string.paper_setting);
		assertWallpaperSet(screen, 110);
	}

	@Test
	public void bannerHoldsOneAd() {
		LinearLayout ad = screen.findViewById(R.id.ll_ad);
		assertEquals(1, ad.getChildCount());
		assertTrue(ad.getChildAt(0) instanceof AdView);
	}

	static void click(BA screen, int id) {
		screen.findViewById(id).performClick();
		// A click may post work to the main looper. Idling runs that work before the test asserts
		// anything.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void assertToast(BA screen, int text) {
		// Only the latest toast is compared, so an earlier toast can't satisfy the check.
		assertEquals(screen.getString(text), ShadowToast.getTextOfLatestToast());
	}

	// The wallpaper is set on a worker thread that reports to the main thread.
	static void awaitToast(BA screen, int text) throws InterruptedException {
		// Polls up to 100 times at 50 ms, about 5 s in all, idling the main looper each time so
		// the worker's posted result can run. If the toast never comes, assertToast fails with the
		// last text seen.
		for (int i = 0; i < 100 && !screen.getString(text).equals(ShadowToast.getTextOfLatestToast()); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertToast(screen, text);
	}

	// The screen recycles the bitmap once it is set, so the picture is told by its width.
	static void assertWallpaperSet(BA screen, int width) throws InterruptedException {
		awaitToast(screen, R.string.paper_setting_successful);
		// Reads back the bitmap that the WallpaperManager shadow received for the system
		// wallpaper.
		assertEquals(width, shadowOf(WallpaperManager.getInstance(screen)).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
	}
}
