// Stand-in for the ad service's banner size, which is not rebuilt here: a height in dp.
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);

	final int height;

	/**
	 * The width is ignored here, unlike the real AdSize, which keeps it for getWidth().
	 */
	public AdSize(int width, int height) {
		this.height = height;
	}
}
