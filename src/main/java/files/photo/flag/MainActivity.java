/*
 * Start screen that asks for camera and storage permission, then lets the user either pick and
 * crop a gallery image or take a camera picture. Either result is stored in the static
 * photo_bitmap, which later screens read, and Frames_Selection is opened. An interstitial is
 * offered after a photo is chosen and on the Yes and No choices of the exit dialog. Each call to
 * createNewIntAd also initializes Mobile Ads and reloads the banner. Back opens the exit dialog
 * instead of closing the screen.
 */
package files.photo.flag;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.theartofdev.edmodo.cropper.CropImage;

import cyberflame.kashmir.news.photo.flag.kashmirday.R;

import java.io.IOException;

import permission.auron.com.marshmallowpermissionhelper.ActivityManagePermission;
import permission.auron.com.marshmallowpermissionhelper.PermissionResult;

public class MainActivity extends ActivityManagePermission
{
    // Compact Permission
    public static final int REQUEST_PERMISSON_STORAGE = 1;

    ImageView galleryButton, cameraButton;

    // Photo Selected Shared with next activity
    public static String photo_path;
    /**
     * Static so the next screens can read the chosen picture without passing it in an intent; each
     * new pick replaces it.
     */
    public static Bitmap photo_bitmap;

    InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity);

        // All three callbacks are empty, so the buttons below are wired the same way whether
        // permission is granted, denied or denied for good.
        askCompactPermissions(new String[]{"android.permission.CAMERA","android.permission.WRITE_EXTERNAL_STORAGE"}, new PermissionResult() {
            @Override
            public void permissionGranted() {

            }

            @Override
            public void permissionDenied() {

            }

            @Override
            public void permissionForeverDenied() {
                // user has checked 'never ask again'
            }
        });



        // Find Activity Items
        galleryButton = findViewById(R.id.pickgallery);
        cameraButton = findViewById(R.id.camera_capture);

        // Event listener of Gallery button
        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Starts the cropper, which lets the user pick and crop an image and returns
                    // it to onActivityResult under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                    CropImage.activity().start(MainActivity.this);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Error! Please Select Any Other Image", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // event listener of Camera button
        cameraButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                open_camera();
            }
        });


        // To enable AdLoading of ADs
        interstitialAd = createNewIntAd();
        loadIntAdd();
    }

    // For banner ad...
    public void banner_ads() {
        AdView bAdView = findViewById(R.id.banner_AdView);
        AdRequest bAdRequest = new AdRequest.Builder().build();
        bAdView.loadAd(bAdRequest);
    }

    // open camera for Capturing Pictures
    private void open_camera() {
        Intent camera_intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no app handles image capture; in that case the tap
        // does nothing.
        if (camera_intent.resolveActivity(getPackageManager()) != null) {
            // onActivityResult treats every request code other than the crop code as a camera
            // result, so this code only has to differ from the crop code.
            startActivityForResult(camera_intent, 1);
        }
    }

    // Code For More app in classic ads
    private boolean isConnectedToInternet() {

        boolean connected = false;
        try
        {
            ConnectivityManager connectivity = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo[] info = connectivity.getAllNetworkInfo();
                if (info != null) {
                    // Any one network in the CONNECTED state makes the result true. Any exception
                    // leaves it false.
                    for (int i = 0; i < info.length; i++) {
                        if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                            connected = true;

                        }
                    }
                }


            }

        } catch (Exception e) {
        }
        return connected;
    }
    private void actionView(String url) {
        // When offline, or when no app can open the URL and the exception is swallowed, control
        // falls through to the toast. The return below skips the toast after a successful start.
        if (isConnectedToInternet() == true) {
            try {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
                return;
            } catch (Exception e) {
            }
        }
        Toast.makeText(MainActivity.this,getResources().getString(R.string.internet_connection_title), Toast.LENGTH_SHORT).show();
    }

    // Setup Activty Exit Button
    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; the dialog decides.
        exitDialoge();
    }

    // Exit Dialogue
    public void exitDialoge()
    {
        AlertDialog alertDialogue = new AlertDialog.Builder(this).create();
        alertDialogue.setTitle("Exit");
        alertDialogue.setIcon(R.mipmap.icon);
        alertDialogue.setMessage("Are you sure do you want to exit?");

        // Yes tries the ad first, then finish ends only this activity.
        alertDialogue.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // Area to code for Ads
                showIntAdd();
                dialog.dismiss();
                finish();
            }
        });

        alertDialogue.setButton(DialogInterface.BUTTON_NEUTRAL, "More App ADs", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // The market scheme opens a store search and goes through the same connectivity
                // check.
                actionView("market://search?q=pub:ExamplePublisher");
            }
        });

        // No offers the ad but keeps the user on this screen.
        alertDialogue.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showIntAdd();
                dialog.dismiss();
            }
        });
        alertDialogue.show();
    }

    // Create a new ad
    private InterstitialAd createNewIntAd()
    {
        // Initialize ADMOB
        MobileAds.initialize(this,getString(R.string.admob_app_id));

        // Banner Ad
        banner_ads();

        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ad_id_interstitial));

        // Closing the ad sends a new request into the field so that showIntAdd has something to
        // show next time.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadIntAdd();
            }
            @Override
            public void onAdFailedToLoad(int i) { }
            @Override
            public void onAdLoaded() { }
        });

        return interstitialAd;
    }

    // You should call show after this
    private void loadIntAdd()
    {
        AdRequest interstitialRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(interstitialRequest);
    }

    // method to show ADD
    public void showIntAdd()
    {
        // If no ad has loaded yet the call does nothing, so the callers go on without waiting.
        if (interstitialAd != null && interstitialAd.isLoaded())
        {
            interstitialAd.show(); // Show the ad (if available)
            loadIntAdd();                 // Load the next interstitial.
            interstitialAd = createNewIntAd();  // Load the new AD
        }
    }

    /**Handles the cropped gallery image and the camera picture*/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {

        // The crop branch only accepts RESULT_OK or the cropper's error code. Any other result,
        // such as a cancel, does nothing.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult resultimg = CropImage.getActivityResult(result);
            if(resultCode == RESULT_OK) {

                try
                {
                    // Show Add here
                    showIntAdd();

                    // Decodes the cropped image from the Uri the cropper returns. On an
                    // IOException the trace is printed, photo_bitmap keeps its old value and no
                    // new screen opens.
                    photo_bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), resultimg.getUri());
                    Intent intent = new Intent(MainActivity.this, Frames_Selection.class);
                    startActivity(intent);


                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(getApplicationContext(), "Error! Please Select Any Other Image", Toast.LENGTH_SHORT).show();
            }
        } else {
            try {

                // Show Add here
                showIntAdd();

                // A capture intent with no output Uri returns a small thumbnail in the "data"
                // extra. On cancel the result or its extras can be null; the exception is caught
                // and this screen stays open.
                photo_bitmap = (Bitmap) result.getExtras().get("data");
                Intent intent = new Intent(MainActivity.this, Frames_Selection.class);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
