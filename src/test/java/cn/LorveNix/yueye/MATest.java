/*
 * Robolectric test of MA's two ways out and its list refresh. It fills CT.SAVE_PATH with two empty
 * files and checks the intents MA starts. It then deletes one file and checks that resuming reads
 * the folder again.
 */
package cn.LorveNix.yueye;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MATest {
	@Test
	public void buttonOpensBrowsingAndEachCollectedPictureOpensTheCollectionAtIt() throws Exception {
		for (String name : U.getFilesPath(CT.SAVE_PATH))
			new File(CT.SAVE_PATH, name).delete();
		new File(CT.SAVE_PATH).mkdirs();
		// Empty files are enough, because MA only lists the names and never decodes them.
		new File(CT.SAVE_PATH, "1.png").createNewFile();
		new File(CT.SAVE_PATH, "2.png").createNewFile();
		ActivityController<MA> controller = Robolectric.buildActivity(MA.class).setup();
		MA ma = controller.get();

		ma.findViewById(R.id.btn_browse).performClick();
		// getNextStartedActivity removes the intent it returns, so the later call sees only the
		// intent from the row click.
		assertEquals(DA.class.getName(), shadowOf(ma).getNextStartedActivity().getComponent().getClassName());

		ListView list = ma.findViewById(R.id.lv_collected);
		assertEquals(2, list.getCount());
		shadowOf(list).performItemClick(1);
		Intent intent = shadowOf(ma).getNextStartedActivity();
		assertEquals(NDA.class.getName(), intent.getComponent().getClassName());
		// Row 1 is 2.png in the sorted list, and its position is sent unchanged.
		assertEquals(1, intent.getIntExtra("currentPage", -1));

		// Back from the collection the list is read again.
		new File(CT.SAVE_PATH, "2.png").delete();
		// Pausing and resuming runs onResume again, which gives the same ListView a new adapter
		// read from the folder.
		controller.pause().resume();
		assertEquals(1, list.getCount());
	}
}
