/*
 * Robolectric tests on PA's progress bar and the activity it starts. One test polls until an
 * activity is started and checks every step the bar takes on the way. The other destroys PA early
 * and checks that nothing is started. Both tests sleep in real time and idle the main looper.
 */
package cn.LorveNix.yueye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PATest {
	// The launcher's splash fills its bar once a second and opens MA after about 3 s.
	@Test
	public void splashFillsTheBarThenOpensTheMainScreen() throws Exception {
		PA pa = Robolectric.buildActivity(PA.class).setup().get();
		ProgressBar bar = pa.findViewById(R.id.prgress);
		assertEquals(100, bar.getMax());
		Intent started = null;
		int seen = 0;
		// Polls up to 100 times at 50 ms, about 5 s in all. Each poll idles the main looper so
		// posted updates run, and the loop stops at the first started activity.
		for (int i = 0; i < 100 && started == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			// Only rises in progress are checked, so a poll that sees no change is skipped. Each
			// new value must be 40, 80 or 100.
			if (bar.getProgress() > seen) {
				seen = bar.getProgress();
				assertTrue("bar steps by 40 up to 100: " + seen, seen == 40 || seen == 80 || seen == 100);
			}
			started = shadowOf(pa).getNextStartedActivity();
		}
		// If nothing started within about 5 s, started is null and this line fails with a
		// NullPointerException instead of an assertion error.
		assertEquals(MA.class.getName(), started.getComponent().getClassName());
		assertEquals(100, bar.getProgress());
		assertTrue(pa.isFinishing());
	}

	// Leaving before the bar fills stops the timer, so MA never opens.
	@Test
	public void leavingTheSplashEarlyOpensNothing() throws Exception {
		ActivityController<PA> controller = Robolectric.buildActivity(PA.class).setup();
		// Pause, stop and destroy all run before the first step of the bar. The 3.5 s sleep
		// outlasts the roughly 3 s after which MA would otherwise open.
		controller.pause().stop().destroy();
		Thread.sleep(3500);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(controller.get()).getNextStartedActivity());
	}
}
