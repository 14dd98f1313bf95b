// Stand-in, empty on purpose: Robolectric 4.18.1's wallpaper shadow names this Android 16 class,
// which SDK 35 lacks, so Activity.setWallpaper dies with NoClassDefFoundError until it is on the
// class path. The app never uses it.
package android.app.wallpaper;

public class WallpaperDescription {
}
