/*
 * Places a chosen photo over a flag frame, lets the user drag it, fade it and soften its edges,
 * then saves what the layout shows as a JPEG and opens Share_Photo on it. onCreate reads the photo
 * from MainActivity's static bitmap or path and picks the frame from
 * Frames_Selection.flag_counter. It then wires two seek bars: one sets the photo's alpha, the
 * other redraws the soft-edged photo from scaledPhoto. Saving runs onClick, then saveImage, then
 * scanFile, whose scan callback starts the share screen. Interstitial ads are created in onCreate,
 * shown on either button and reloaded from the close callback.
 */
package files.photo.flag;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.squareup.picasso.Picasso;
import com.thuytrinh.android.collageviews.MultiTouchListener;

import cyberflame.kashmir.news.photo.flag.kashmirday.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

public class Pakistan_Frames extends Activity implements View.OnClickListener {
    ImageView galleryPhoto,  frameImage;
    /**
     * Holds the layout's drawing cache captured at save time, so it shows the photo and frame
     * together as displayed.
     */
    Bitmap savedBitmap;
    FrameLayout frameLayout;
    ImageView selectFlagButton, savePhotoButton;
    /**
     * Photo scaled by fitToScreen; the edge seek bar redraws the soft edges from it, not from the
     * original bitmap.
     */
    Bitmap scaledPhoto;
    /**
     * Static, so one pair of fields serves every instance of this activity and is reassigned on
     * each onCreate.
     */
    static SeekBar seekBarBlend,seekBarEdge;
    /**
     * Must be set before loadIntAdd runs, since loadIntAdd loads into this field without a null
     * check.
     */
    InterstitialAd interstitialAd;

    /**
     * Writes the bitmap as a JPEG at quality 90 into MyPhotoFlags under the external storage root;
     * on failure it closes the stream, shows a toast and skips the scan.
     */
    private void saveImage(Bitmap finalBitmap) {

        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/MyPhotoFlags");
        // The result is not checked: mkdirs also returns false when the folder already exists, and
        // a real failure surfaces as an exception from FileOutputStream below.
        myDir.mkdirs();
        Random generator = new Random();
        int n = 10000;
        // n starts in 0..9999, such as "Image-4821.jpg".
        n = generator.nextInt(n);
        String fname = "Image-" + n + ".jpg";
        File file = new File(myDir, fname);

        // A name that is already taken moves on to the next number, so no earlier photo is replaced.
        while (file.exists()) {
            // If Image-4821.jpg exists, Image-4822.jpg is tried next, so numbers can run past
            // 9999.
            n++;
            file = new File(myDir, "Image-" + n + ".jpg");
        }
        boolean saved = false;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
            saved = true;
        } catch (Exception e) {
            e.printStackTrace();
            if (out != null) try { out.close(); } catch (IOException ignored) { }
            Toast.makeText(getApplicationContext(), "Photo Not Saved", Toast.LENGTH_LONG).show();
        }
        // Turned off only after the bitmap taken from the cache has been written; onClick turns it
        // on again before each capture.
        frameLayout.setDrawingCacheEnabled(false);


        // Only a written photo is scanned, and only the scan opens the share screen.
        if (saved) scanFile(file.getAbsolutePath());
    }

    /**
     * Each call initializes MobileAds and returns a new, unloaded interstitial whose close
     * callback asks for the next ad.
     */
    private InterstitialAd createNewIntAd() {

        MobileAds.initialize(this, getString(R.string.admob_app_id));

        final InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ad_id_interstitial));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdClosed() {

                // loadIntAdd loads into the field, which showIntAdd has by then replaced with a
                // fresh ad, so the closed ad is not the one reloaded.
                loadIntAdd();
            }
        });
        return interstitialAd;
    }

    private void loadIntAdd() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * The share screen starts only from the scan callback, after the system knows about the file.
     */
    private void scanFile(String path) {

        MediaScannerConnection.scanFile(Pakistan_Frames.this,
                new String[]{path}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {

                        Intent share = new Intent(Pakistan_Frames.this, Share_Photo.class);
                        // Share_Photo reads the path back under this same key.
                        share.putExtra("pathpak", path);
                        startActivity(share);


                    }
                });

    }

    /**
     * Scales the bitmap so that it fills either the screen width or the height left after
     * subtracting the frame layout's current height, keeping its aspect ratio.
     */
    Bitmap fitToScreen(Bitmap input) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        float screenWidth = displaymetrics.widthPixels;
        float screenHeight = displaymetrics.heightPixels - frameLayout.getHeight();
        float imageWidth = input.getWidth();
        float imageHeight = input.getHeight();
        float whratio = imageWidth / imageHeight;
        float hwratio = imageHeight / imageWidth;

        // scale to the screen width, or to the available height for tall images
        if (imageWidth > screenWidth || !(imageHeight > screenHeight) && (whratio > 0.75f || !(hwratio > 1.5f))) {
            // && binds before ||, so the image is fitted to the width when it is wider than the
            // screen, or when it fits the available height and is at most 1.5 times as tall as it
            // is wide; a 2000x1500 image on a 1080-wide screen becomes 1080x810.
            screenHeight = screenWidth * hwratio;
        } else {
            // Otherwise the height fills the space: with 720 px available, an 800x1200 image
            // becomes 480x720.
            screenWidth = screenHeight * whratio;
        }
        // The float sizes are truncated to whole pixels, and the false filter flag asks for
        // unfiltered scaling.
        return Bitmap.createScaledBitmap(input, (int) screenWidth, (int) screenHeight, false);
    }

    /**
     * Returns a copy of the bitmap whose border fades out: margin is both the inset of a rectangle
     * mask and the blur radius of its edges.
     */
    Bitmap addBlurredFrame(Bitmap bmp, int margin) {
        // Create output bitmap
        Bitmap bmOut = Bitmap.createBitmap(bmp.getWidth(),
                bmp.getHeight(), bmp.getConfig());

        Canvas canvas = new Canvas(bmOut);
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        // BlurMaskFilter needs a positive radius, which is why the edge seek bar maps progress 0
        // to 50.
        mPaint.setMaskFilter(new BlurMaskFilter(margin, BlurMaskFilter.Blur.NORMAL));


        Path p = new Path();

        // For a 1080x810 bitmap and margin 50 the rectangle runs from (50,50) to (1030,760), and
        // the blur softens about 50 px around it.
        p.moveTo(margin, margin);

        p.lineTo(canvas.getWidth() - margin, margin);
        p.lineTo(canvas.getWidth() - margin, canvas.getHeight() - margin);
        p.lineTo(margin, canvas.getHeight() - margin);
        p.lineTo(margin, margin);

        p.close();
        canvas.drawPath(p, mPaint);

        // SRC_IN keeps the photo's pixels only where the blurred rectangle was painted, taking its
        // alpha, so the mask has to be drawn first.
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bmp, 0, 0, mPaint);

        return bmOut;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.select_flag:
                showIntAdd();
                // Closes this screen after the ad call without saving anything.
                finish();
                break;
            case R.id.save_photo:
                showIntAdd();
                frameLayout.setDrawingCacheEnabled(true);
                // Captures the whole frame layout, photo and flag frame together, at their current
                // position and alpha.
                savedBitmap = frameLayout.getDrawingCache();
                saveImage(savedBitmap);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pakflag_frame);

        frameLayout = findViewById(R.id.flag_frame);
        selectFlagButton = findViewById(R.id.select_flag);
        savePhotoButton =  findViewById(R.id.save_photo);
        seekBarEdge = findViewById(R.id.seekbar_blend1);
        // Matches the margin of 50 used for the first soft-edged drawing below.
        seekBarEdge.setProgress(50);
        galleryPhoto = findViewById(R.id.galleryphoto);
        // Lets the user move the photo over the frame with touch gestures.
        galleryPhoto.setOnTouchListener(new MultiTouchListener());
        frameImage = findViewById(R.id.framephoto);
        selectFlagButton.setOnClickListener(this);
        savePhotoButton.setOnClickListener(this);
        try {
            if (MainActivity.photo_bitmap == null) {
                // On this path the photo is shown without soft edges, and scaledPhoto stays null.
                Picasso.get().load(new File(MainActivity.photo_path)).fit().into(galleryPhoto);
            } else {
                galleryPhoto.setImageBitmap(MainActivity.photo_bitmap);
                scaledPhoto = fitToScreen(MainActivity.photo_bitmap);
                // scaledPhoto is assigned only on this branch, and the seek bar listener below
                // reuses it when it is set.
                galleryPhoto.setImageBitmap(addBlurredFrame(scaledPhoto,50));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        interstitialAd = createNewIntAd();
        // The ad field is assigned just above, as loadIntAdd requires.
        loadIntAdd();

        seekBarBlend = findViewById(R.id.seekbar_blend);
        seekBarBlend.setMax(255);
        seekBarBlend.setProgress(125);
        // Opacity of 150 out of 255 until the blend bar is first moved.
        galleryPhoto.setAlpha(150);
        seekBarBlend.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                    // The bar is inverted: progress 125 gives alpha 130, and progress 255 makes
                    // the photo fully transparent so only the frame shows.
                    final int alpha = seekBarBlend.getMax() - progress;
                    galleryPhoto.setAlpha(alpha);
                } else {
                    final int alpha = seekBarBlend.getMax() - progress;
                    // Both branches compute the same alpha; newer API levels set it through
                    // setImageAlpha.
                    galleryPhoto.setImageAlpha(alpha);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        seekBarEdge.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Without a photo bitmap (Picasso showed the photo path) there is nothing to redraw.
                if (scaledPhoto == null) return;
                if(progress ==0){
                    // A blur radius of 0 is not allowed, so progress 0 falls back to the default
                    // margin of 50.
                    galleryPhoto.setImageBitmap(addBlurredFrame(scaledPhoto,50));
                }else {
                    galleryPhoto.setImageBitmap(addBlurredFrame(scaledPhoto,progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });



        // Values 1 to 10 each pick a frame drawable; any other value leaves the frame view without
        // a background.
        switch (Frames_Selection.flag_counter) {
            case 1:
                frameImage.setBackgroundResource(R.drawable.azadi_flag1);
                break;
            case 2:
                frameImage.setBackgroundResource(R.drawable.azadi_flag2);
                break;
            case 3:
                frameImage.setBackgroundResource(R.drawable.azadi_flag3);
                break;
            case 4:
                frameImage.setBackgroundResource(R.drawable.azadi_flag4);
                break;
            case 5:
                frameImage.setBackgroundResource(R.drawable.azadi_flag5);
                break;
            case 6:
                frameImage.setBackgroundResource(R.drawable.azadi_flag6);
                break;
            case 7:
                frameImage.setBackgroundResource(R.drawable.azadi_flag7);
                break;
            case 8:
                frameImage.setBackgroundResource(R.drawable.azadi_flag8);
                break;
            case 9:
                frameImage.setBackgroundResource(R.drawable.azadi_flag9);
                break;
            case 10:
                frameImage.setBackgroundResource(R.drawable.azadi_flag10);
                break;
        }

    }

    /**
     * Shows the ad only when one has loaded, then replaces the field with a new ad that the shown
     * ad's close callback will load.
     */
    public void showIntAdd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            loadIntAdd();
            interstitialAd = createNewIntAd();
        }
    }

}
