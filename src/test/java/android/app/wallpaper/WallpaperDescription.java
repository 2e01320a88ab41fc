// Test-only placeholder: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class in
// its method signatures, and the SDK 35 android-all jar lacks it, so WallpaperManager could not load
// under Robolectric. Nothing calls it on SDK 35.
package android.app.wallpaper;

/**
 * Empty and final: the class only has to exist so that the signatures naming it resolve.
 */
public final class WallpaperDescription {
}
