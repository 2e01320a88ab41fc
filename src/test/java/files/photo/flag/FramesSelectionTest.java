/*
 * Runs Frames_Selection under Robolectric and checks three things: the grid holds ten cells titled
 * Photo Frame 1 to 10, each cell shows its item's bitmap, and tapping a cell stores the frame's
 * 1-based number in the static Frames_Selection.flag_counter and starts Pakistan_Frames.
 */
package files.photo.flag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cyberflame.kashmir.news.photo.flag.kashmirday.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FramesSelectionTest {
    @Test
    public void gridShowsTenFramesAndTapOpensEditorWithThatFlag() {
        Frames_Selection activity = Robolectric.buildActivity(Frames_Selection.class).setup().get();
        GridView grid = activity.findViewById(R.id.gridView);

        assertEquals(10, grid.getAdapter().getCount());
        for (int p = 0; p < 10; p++) {
            View item = grid.getAdapter().getView(p, null, grid);
            assertEquals("Photo Frame " + (p + 1), ((TextView) item.findViewById(R.id.text)).getText().toString());
            // assertSame checks that the cell shows the item's own bitmap object, not a copy.
            assertSame(((ImageItem) grid.getItemAtPosition(p)).getImage(),
                    ((BitmapDrawable) ((ImageView) item.findViewById(R.id.image)).getDrawable()).getBitmap());
        }
        // Frames 1 and 10 differ at their top-left pixel, so the cells do not all hold one and the
        // same picture.
        assertNotEquals(((ImageItem) grid.getItemAtPosition(0)).getImage().getPixel(0, 0),
                ((ImageItem) grid.getItemAtPosition(9)).getImage().getPixel(0, 0));

        // Position 3 is the fourth cell, so flag_counter must become 4: the counter is 1-based.
        grid.performItemClick(null, 3, 3);
        assertEquals(4, Frames_Selection.flag_counter);
        assertEquals(new ComponentName(activity, Pakistan_Frames.class), shadowOf(activity).getNextStartedActivity().getComponent());
    }
}
