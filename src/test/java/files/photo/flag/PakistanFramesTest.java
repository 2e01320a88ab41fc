/*
 * Tests Pakistan_Frames, the editor that lays the chosen photo over a flag frame. The
 * before-method always provides a 400x300 red photo in MainActivity.photo_bitmap and selects frame
 * 1 through the static Frames_Selection.flag_counter, which the editor reads when it is created.
 * The tests cover the background for every flag, the fitted and edge-faded photo, the two
 * SeekBars, and saving to MyPhotoFlags. That last test checks the file name, the JPEG format, the
 * size, the media scan, and that no existing file is overwritten.
 */
package files.photo.flag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.SeekBar;

import cyberflame.kashmir.news.photo.flag.kashmirday.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.util.Collections;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PakistanFramesTest {
    @Before
    public void choosePhoto() {
        // The solid red fill lets the test check photo pixels by colour after scaling and fading.
        MainActivity.photo_bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        MainActivity.photo_bitmap.eraseColor(Color.RED);
        Frames_Selection.flag_counter = 1;
    }

    @Test
    public void editorShowsPhotoOverChosenFlagAndFollowsItsBars() {
        for (int counter = 1; counter <= 10; counter++) {
            // The counter must be set before buildActivity, because the editor reads it while it
            // is created.
            Frames_Selection.flag_counter = counter;
            Pakistan_Frames activity = Robolectric.buildActivity(Pakistan_Frames.class).setup().get();
            TypedArray flags = activity.getResources().obtainTypedArray(R.array.image_ids);
            // flag_counter is 1-based and the image_ids array is 0-based, so counter 1 maps to
            // index 0.
            Bitmap flag = BitmapFactory.decodeResource(activity.getResources(), flags.getResourceId(counter - 1, -1));
            Bitmap background = ((BitmapDrawable) activity.findViewById(R.id.framephoto).getBackground()).getBitmap();
            assertEquals(flag.getPixel(0, 0), background.getPixel(0, 0));
        }

        Pakistan_Frames activity = Robolectric.buildActivity(Pakistan_Frames.class).setup().get();
        ImageView photo = activity.findViewById(R.id.galleryphoto);
        // 400x300 fitted to Robolectric's 320 px wide screen, with its edges faded out
        Bitmap shown = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        // 400x300 scaled to a width of 320 gives a height of 300 × 320 / 400 = 240.
        assertEquals(320, shown.getWidth());
        assertEquals(240, shown.getHeight());
        assertEquals(0, Color.alpha(shown.getPixel(0, 0)));
        // OR-ing in 0xff000000 forces full alpha, so only the RGB channels are compared with pure
        // red.
        assertEquals(Color.rgb(255, 0, 0), shown.getPixel(160, 120) | 0xff000000);
        assertTrue(Color.alpha(shown.getPixel(160, 120)) > 250);

        ((SeekBar) activity.findViewById(R.id.seekbar_blend)).setProgress(200);
        // Progress 200 must give image alpha 55, which is 255 − 200.
        assertEquals(55, photo.getImageAlpha());

        SeekBar edges = activity.findViewById(R.id.seekbar_blend1);
        // 25 px in from the left is inside the faded border at first. Progress 10 makes that pixel
        // almost opaque, and progress 0 fades it again, so each bar change redraws the photo.
        assertTrue(edgeAlpha(photo) < 128);
        edges.setProgress(10);
        assertTrue(edgeAlpha(photo) > 200);
        edges.setProgress(0);
        assertTrue(edgeAlpha(photo) < 128);

        activity.findViewById(R.id.select_flag).performClick();
        // The select-flag button finishes the editor and returns to the frame grid.
        assertTrue(activity.isFinishing());

        // After the process is recreated there is no photo bitmap, and the edge bar has nothing to redraw.
        MainActivity.photo_bitmap = null;
        // There is no assertion: the test only requires that moving the edge bar with a null photo
        // throws nothing.
        Pakistan_Frames recreated = Robolectric.buildActivity(Pakistan_Frames.class).setup().get();
        ((SeekBar) recreated.findViewById(R.id.seekbar_blend1)).setProgress(10);
    }

    @Test
    public void saveWritesFrameAsJpegAndScansIt() {
        Pakistan_Frames activity = Robolectric.buildActivity(Pakistan_Frames.class).setup().get();
        activity.findViewById(R.id.save_photo).performClick();

        Set<String> scanned = ShadowMediaScannerConnection.getSavedPaths();
        // Exactly one path must be scanned, which is the newly saved file.
        assertEquals(1, scanned.size());
        File saved = new File(scanned.iterator().next());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "MyPhotoFlags"), saved.getParentFile());
        assertTrue(saved.getName().matches("Image-\\d+\\.jpg"));
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the header, which gives the MIME type and the size without
        // decoding any pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.getPath(), options);
        assertEquals("image/jpeg", options.outMimeType);
        // The file matches the size of the flag_frame view, so the saved picture is a render of
        // that view.
        assertEquals(activity.findViewById(R.id.flag_frame).getWidth(), options.outWidth);
        assertEquals(activity.findViewById(R.id.flag_frame).getHeight(), options.outHeight);
    }

    @Test
    public void saveKeepsEveryEarlierPhoto() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "MyPhotoFlags");
        folder.mkdirs();
        // Every name that the random draw can give is already taken.
        for (int n = 0; n < 10000; n++) {
            // createNewFile returning true also proves that none of these names existed before the
            // test.
            assertTrue(new File(folder, "Image-" + n + ".jpg").createNewFile());
        }
        Robolectric.buildActivity(Pakistan_Frames.class).setup().get().findViewById(R.id.save_photo).performClick();
        // The save must go to Image-10000.jpg, outside the taken range, and scan only that path,
        // so none of the 10,000 earlier files is replaced.
        assertEquals(Collections.singleton(new File(folder, "Image-10000.jpg").getPath()), ShadowMediaScannerConnection.getSavedPaths());
    }

    /** Alpha 25 px in from the left edge of the shown photo, halfway down. */
    private static int edgeAlpha(ImageView photo) {
        // Reads the pixel at x = 25 on the middle row of the bitmap that the ImageView currently
        // shows.
        Bitmap shown = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        return Color.alpha(shown.getPixel(25, shown.getHeight() / 2));
    }
}
