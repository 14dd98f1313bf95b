/*
 * Robolectric test of how GVP splits one-finger drags between turning pages and panning a zoomed
 * TIV. It builds raw MotionEvents, dispatches them to the pager, and idles the main looper after
 * each one, so the events take the same route through GVP to the shown TIV as real touches do.
 * Swipe positions are given as fractions of the pager's width.
 */
package cn.LorveNix.yueye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import cn.LorveNix.yueye.v.TIV;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GVPTest {
	private GVP pager;
	/**
	 * downTime is fixed at each DOWN, and time moves on 10 ms per event, so each gesture's events
	 * share one down time and have rising timestamps.
	 */
	private long downTime, time;

	// xy holds x and y of each finger.
	private void touch(int action, float... xy) {
		int fingers = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
		for (int i = 0; i < fingers; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			// Pointer ids are equal to their indices, so TIV's getX(index) reads the intended
			// finger.
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		if (action == MotionEvent.ACTION_DOWN)
			downTime = time = SystemClock.uptimeMillis();
		// The trailing arguments are meta state, button state, x and y precision of 1, device,
		// edge flags, source and flags.
		MotionEvent event = MotionEvent.obtain(downTime, time += 10, action, fingers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		pager.dispatchTouchEvent(event);
		shadowOf(Looper.getMainLooper()).idle();
	}

	// One finger across the middle in five steps.
	private void swipe(float fromX, float toX) {
		float y = pager.getHeight() / 2f, width = pager.getWidth();
		touch(MotionEvent.ACTION_DOWN, fromX * width, y);
		for (int step = 1; step <= 5; step++)
			touch(MotionEvent.ACTION_MOVE, (fromX + (toX - fromX) * step / 5) * width, y);
		touch(MotionEvent.ACTION_UP, toX * width, y);
		// Robolectric draws no frames, so the pager's scroll is run on here as frames would.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// After the one-second idle the scroll's time is up. The first call jumps the scroll to
		// its end, and the second finds it finished and completes it.
		pager.computeScroll();
		pager.computeScroll();
	}

	// Two fingers spread apart vertically about the centre, three times over.
	private void pinchOut() {
		float x = pager.getWidth() / 2f, y = pager.getHeight() / 2f;
		// Marks the pointer at index 1 in the POINTER_DOWN and POINTER_UP actions.
		int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		for (int pinch = 0; pinch < 3; pinch++) {
			// The fingers start 180 px apart and end 300 px apart after five steps of 12 px each,
			// a spread of about 1.67 per pinch. Three pinches ask for more than 4 in all, which is
			// past MAX_ZOOM.
			touch(MotionEvent.ACTION_DOWN, x, y - 90);
			touch(MotionEvent.ACTION_POINTER_DOWN | second, x, y - 90, x, y + 90);
			for (int step = 1; step <= 5; step++)
				touch(MotionEvent.ACTION_MOVE, x, y - 90 - 12 * step, x, y + 90 + 12 * step);
			// The finger at index 1 lifts first, so TIV keeps the finger at index 0 as its last
			// point.
			touch(MotionEvent.ACTION_POINTER_UP | second, x, y - 150, x, y + 150);
			touch(MotionEvent.ACTION_UP, x, y - 150);
		}
	}

	@Test
	public void swipesTurnPagesUnlessAZoomedPictureIsAwayFromTheEdge() {
		DA screen = Robolectric.buildActivity(DA.class).setup().get();
		pager = screen.viewPager;
		// An unzoomed swipe from 90% to 10% of the width turns to page 1.
		swipe(0.9f, 0.1f);
		assertEquals(1, screen.currentPage);

		// The TIV is taken before pinching, so the later checks read this same picture even though
		// the drags move it.
		TIV picture = pager.mCurrentView;
		pinchOut();
		assertFalse(picture.pagerCanScroll());
		// A short drag on the zoomed picture pans it and must not turn the page. At this zoom the
		// picture is flush with neither edge.
		swipe(0.55f, 0.45f);
		assertEquals(1, pager.getCurrentItem());
		assertFalse(picture.onLeftSide || picture.onRightSide);
		// A long drag to the left pans until the picture's right edge meets the view's, and still
		// turns no page.
		swipe(0.9f, 0.1f);
		assertEquals(1, pager.getCurrentItem());
		assertTrue(picture.onRightSide && !picture.onLeftSide);

		// With the right edge already reached, the next leftward swipe turns to page 2.
		swipe(0.9f, 0.1f);
		assertEquals(2, screen.currentPage);
	}
}
