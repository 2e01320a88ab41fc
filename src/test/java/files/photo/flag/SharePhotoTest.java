/*
 * Tests Share_Photo, which takes a saved image's file path in the pathpak extra. The before-method
 * writes a 60x40 JPEG into MyPhotoFlags and starts the activity with that path. Each test then
 * checks one action on it: the Picasso preview, a share chooser reading through the FileProvider,
 * deleting the file, or setting it as wallpaper. Every check uses the width of 60 as proof that
 * the same file was read.
 */
package files.photo.flag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.squareup.picasso.PicassoProvider;

import cyberflame.kashmir.news.photo.flag.kashmirday.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SharePhotoTest {
    private File photo;
    private Share_Photo activity;

    @Before
    public void startWithSavedPhoto() throws Exception {
        // On a phone Android starts the manifest's provider, which hands Picasso its context.
        Robolectric.buildContentProvider(PicassoProvider.class).create();
        File folder = new File(Environment.getExternalStorageDirectory(), "MyPhotoFlags");
        folder.mkdirs();
        photo = new File(folder, "Image-1.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A blank 60x40 JPEG is enough: the tests only compare widths.
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The path goes in the pathpak extra; startedWithoutPathFinishes shows that the activity
        // finishes when this extra is missing.
        Intent intent = new Intent().putExtra("pathpak", photo.getPath());
        activity = Robolectric.buildActivity(Share_Photo.class, intent).setup().get();
    }

    @Test
    public void showsSavedPhoto() {
        ImageView framePhoto = activity.findViewById(R.id.framephoto);
        // Picasso decodes on its own threads and hands the image to the main looper.
        long end = System.currentTimeMillis() + 10000;
        while (framePhoto.getDrawable() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertEquals(60, ((BitmapDrawable) framePhoto.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void shareOffersImageInChooser() throws Exception {
        activity.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share image via...", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // Without the read grant, the receiving app could not open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The receiving app reads the image through the app's file provider.
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The provider must be created so that the content resolver can resolve the URI's
        // authority and open the file.
        Robolectric.buildContentProvider(FileProvider.class).create();
        try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
            // A width of 60 proves that the stream yields the saved photo.
            assertEquals(60, BitmapFactory.decodeStream(in).getWidth());
        }
    }

    @Test
    public void deleteRemovesFileAndCloses() {
        // The delete button must remove the file, show the toast "Deleted" and close the screen.
        activity.findViewById(R.id.delete).performClick();
        assertFalse(photo.exists());
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wallpaperIsSetFromPhoto() throws Exception {
        activity.findViewById(R.id.wallpaper).performClick();
        // The system wallpaper file must decode to the saved photo, width 60. The success toast is
        // checked after that.
        try (ParcelFileDescriptor file = WallpaperManager.getInstance(activity).getWallpaperFile(WallpaperManager.FLAG_SYSTEM)) {
            assertEquals(60, BitmapFactory.decodeFileDescriptor(file.getFileDescriptor()).getWidth());
        }
        assertEquals("Wallpaper set Successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startedWithoutPathFinishes() {
        // The activity is started with no extras at all and must finish at once.
        assertTrue(Robolectric.buildActivity(Share_Photo.class).setup().get().isFinishing());
    }
}
