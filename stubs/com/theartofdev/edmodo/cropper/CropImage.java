// Stand-in for the Android image cropper library, which no registry here serves. It has no crop
// screen (one would outgrow its single caller): the image that the user picks comes back as it is.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class CropImage {
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 2;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = Activity.RESULT_FIRST_USER;

    private CropImage() {
    }

    public static ActivityBuilder activity() {
        return new ActivityBuilder();
    }

    /** The outcome of a pick; a null intent (a cancelled pick) gives no image. */
    public static ActivityResult getActivityResult(Intent data) {
        // The stub reads the picked URI straight from the intent. The library instead reads a
        // result extra and returns null for a null intent.
        return new ActivityResult(data == null ? null : data.getData());
    }

    public static final class ActivityBuilder {
        private ActivityBuilder() {
        }

        /** Asks for an image; the answer reaches activity.onActivityResult with CROP_IMAGE_ACTIVITY_REQUEST_CODE. */
        public void start(Activity activity) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static final class ActivityResult {
        private final Uri uri;

        private ActivityResult(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }
    }
}
