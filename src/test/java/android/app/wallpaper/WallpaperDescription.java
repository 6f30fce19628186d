package android.app.wallpaper;

/**
 * Test host only: Robolectric 4.18.1's wallpaper shadow names this class of a later Android, which
 * the SDK 35 jar lacks, so WallpaperManager (read by the widget manager) could not load without it.
 */
public final class WallpaperDescription {
}
