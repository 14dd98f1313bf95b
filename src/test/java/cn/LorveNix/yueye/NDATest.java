/*
 * Robolectric tests for NDA. Before each test, the folder CT.SAVE_PATH is emptied, the three
 * pictures in assets/big are decoded and written into it under their own names, and NDA is opened
 * with "currentPage" 1. The tests cover the starting page and paging to the end, setting the
 * wallpaper, a picture that can't be loaded, and deleting until nothing is left. They use DATest's
 * static click and toast helpers.
 */
package cn.LorveNix.yueye;

import static cn.LorveNix.yueye.DATest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NDATest {
	private NDA screen;

	// Collects the three bundled pictures as DA does, then opens the collection at the second.
	@Before
	public void openAtTheSecondOfThree() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		for (String name : U.getFilesPath(CT.SAVE_PATH))
			new File(CT.SAVE_PATH, name).delete();
		for (String name : app.getAssets().list("big"))
			U.storeInSD(BitmapFactory.decodeStream(app.getAssets().open("big/" + name)), CT.SAVE_PATH, name);
		screen = Robolectric.buildActivity(NDA.class, new Intent(app, NDA.class).putExtra("currentPage", 1)).setup().get();
	}

	@Test
	public void opensAtTheChosenPictureAndPagesToTheLast() {
		// The screen opens on page 1 of three. The first next moves to page 2, and the second
		// shows last_page.
		assertEquals(1, screen.viewPager.getCurrentItem());
		assertEquals(View.GONE, screen.findViewById(R.id.btn_collect).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_delete).getVisibility());
		click(screen, R.id.btn_next);
		click(screen, R.id.btn_next);
		DATest.assertToast(screen, R.string.last_page);
		assertEquals(2, screen.viewPager.getCurrentItem());
	}

	@Test
	public void setWallpaperSetsThePictureSwipedTo() throws Exception {
		// The page is set directly rather than by a swipe. The 110-pixel width checked afterwards
		// identifies 3.png as the picture that was set.
		screen.viewPager.setCurrentItem(2);
		click(screen, R.id.btn_set);
		DATest.assertWallpaperSet(screen, 110);
	}

	// Only the bundled pictures can be loaded.
	@Test
	public void setWallpaperOfAnUnloadablePictureReportsAnError() throws Exception {
		// The first sorted name becomes 0.png, a name with no picture in assets/big. The new
		// screen is built without a "currentPage" extra.
		new File(CT.SAVE_PATH, "1.png").renameTo(new File(CT.SAVE_PATH, "0.png"));
		screen = Robolectric.buildActivity(NDA.class).setup().get();
		click(screen, R.id.btn_set);
		// The error is reported from the worker thread, so the test polls for the toast instead of
		// reading it once.
		DATest.awaitToast(screen, R.string.paper_setting_error);
	}

	@Test
	public void deleteRemovesTheFileAndDeletingTheLastClosesTheScreen() {
		// Deleting page 1 removes 2.png from disk and from the screen's list. The pager stays at
		// index 1, which now shows 3.png, 110 pixels wide.
		click(screen, R.id.btn_delete);
		assertFalse(new File(CT.SAVE_PATH, "2.png").exists());
		assertEquals(Arrays.asList("1.png", "3.png"), screen.list);
		assertEquals(1, screen.viewPager.getCurrentItem());
		assertEquals(110, ((BitmapDrawable) screen.viewPager.mCurrentView.getDrawable()).getBitmap().getWidth());
		// With two files left, the next delete leaves one and keeps the screen open. The last
		// delete empties the folder and finishes the screen.
		click(screen, R.id.btn_delete);
		assertFalse(screen.isFinishing());
		click(screen, R.id.btn_delete);
		assertTrue(U.getFilesPath(CT.SAVE_PATH).isEmpty());
		assertTrue(screen.isFinishing());
	}
}
