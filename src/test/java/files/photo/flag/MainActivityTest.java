/*
 * Drives MainActivity under Robolectric through its start-up permission request, the gallery and
 * camera pickers, and the back-press exit dialog. For each picker the test finds the request sent
 * out for a result, feeds back first a cancel and then a success, and checks that only the success
 * stores MainActivity.photo_bitmap and opens Frames_Selection. The helpers backPressed, click and
 * asked hold the steps the tests share. They must run in that order: open the dialog, press a
 * button, then idle the looper.
 */
package files.photo.flag;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;

import cyberflame.kashmir.news.photo.flag.kashmirday.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * setup() runs onCreate through onResume. JUnit builds a new test instance for each test
     * method, so every test gets its own fresh activity.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final ShadowActivity shadow = shadowOf(activity);

    @Before
    public void forgetPermissionRequest() {
        // The permission request made during setup is queued as a started activity. Clearing the
        // queue keeps later getNextStartedActivity checks about the taps alone.
        shadow.clearNextStartedActivities();
    }

    @Test
    public void startShowsButtonsAndAsksForPermissions() {
        assertTrue(activity.findViewById(R.id.pickgallery).isShown());
        assertTrue(activity.findViewById(R.id.camera_capture).isShown());
        // assertArrayEquals also checks the order: camera first, then storage.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadow.getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void galleryImageOpensFramesAndCancelOpensNothing() {
        // The field is cleared first, so the later assertNotNull can only pass if this result set
        // it.
        MainActivity.photo_bitmap = null;
        activity.findViewById(R.id.pickgallery).performClick();
        ShadowActivity.IntentForResult ask = asked();
        assertEquals(Intent.ACTION_GET_CONTENT, ask.intent.getAction());
        assertEquals("image/*", ask.intent.getType());

        // A cancelled pick must start nothing. The OK result that follows reuses the same request
        // intent.
        shadow.receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());

        shadow.receiveResult(ask.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        assertNotNull(MainActivity.photo_bitmap);
        assertEquals(Frames_Selection.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cameraPictureOpensFramesAndCancelOpensNothing() {
        // Registers a camera app for ACTION_IMAGE_CAPTURE; without one, the camera button starts
        // nothing, as cameraWithoutCameraAppDoesNothing checks.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

        activity.findViewById(R.id.camera_capture).performClick();
        ShadowActivity.IntentForResult ask = asked();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, ask.intent.getAction());
        assertEquals(1, ask.requestCode);

        shadow.receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());

        Bitmap picture = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        // The camera returns its picture in the data extra. assertSame then checks that the
        // activity keeps that very bitmap, not a decoded or scaled copy.
        shadow.receiveResult(ask.intent, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        assertSame(picture, MainActivity.photo_bitmap);
        assertEquals(new ComponentName(activity, Frames_Selection.class), shadow.getNextStartedActivity().getComponent());
    }

    @Test
    public void cameraWithoutCameraAppDoesNothing() {
        // No camera app is registered in this test, so the tap must not start any activity.
        activity.findViewById(R.id.camera_capture).performClick();
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void exitDialogYesFinishesAndNoStays() {
        AlertDialog dialog = backPressed();
        // The negative button must only close the dialog and leave the activity running.
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // A second back press opens a new dialog; its positive button finishes the activity.
        click(backPressed(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void moreAppsOpensMarketOnlineAndToastsOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports a connected Wi-Fi network, so the neutral "more apps" button sees the device as
        // online.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        click(backPressed(), DialogInterface.BUTTON_NEUTRAL);
        Intent market = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market", market.getData().getScheme());

        // With the default network inactive, the same button must start nothing and show the
        // no-connection toast instead.
        shadowOf(connectivity).setDefaultNetworkActive(false);
        click(backPressed(), DialogInterface.BUTTON_NEUTRAL);
        assertNull(shadow.getNextStartedActivity());
        assertEquals(activity.getString(R.string.internet_connection_title), ShadowToast.getTextOfLatestToast());
    }

    private AlertDialog backPressed() {
        activity.onBackPressed();
        // Every back press must show a fresh dialog titled Exit. The cast needs it to be an
        // AppCompat AlertDialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Exit", shadowOf(dialog).getTitle());
        return (AlertDialog) dialog;
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // An AlertDialog button click runs its listener and dismisses the dialog through a posted
        // message. Idling the main looper delivers that message before the test asserts.
        ShadowLooper.idleMainLooper();
    }

    /** The request that the last tap sent out for a result, which the started activities then forget. */
    private ShadowActivity.IntentForResult asked() {
        ShadowActivity.IntentForResult ask = shadow.getNextStartedActivityForResult();
        // Clearing the queue also removes this request from getNextStartedActivity. The assertNull
        // after a cancel then sees only what that result started.
        shadow.clearNextStartedActivities();
        return ask;
    }
}
