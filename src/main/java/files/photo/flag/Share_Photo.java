/*
 * Shows a saved framed photo and offers to share it, delete it or set it as wallpaper. onCreate
 * takes the file path from the "pathpak" extra sent by Pakistan_Frames, or from the saved-state
 * key "path" when recreated. It builds a file URI for display and deletion and keeps the plain
 * path for sharing and wallpaper. Delete and wallpaper show an interstitial when one is loaded,
 * and ads are replaced and reloaded as on the frame screen.
 */
package files.photo.flag;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.squareup.picasso.Picasso;

import cyberflame.kashmir.news.photo.flag.kashmirday.R;

import java.io.File;
import java.io.IOException;

public class Share_Photo extends Activity  {
    ImageView  framePhoto;
    ImageView deleteButton, shareButton, wallpaperButton;

    /**
     * photoFilePath, photoPath and photoUri all describe the same file once onCreate has run.
     */
    String photoFilePath;
    Uri photoUri;
    String photoPath;
    InterstitialAd interstitialAd;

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_activity);
// set Views References
        deleteButton = findViewById(R.id.delete);
        shareButton = findViewById(R.id.share);
        wallpaperButton = findViewById(R.id.wallpaper);
        framePhoto = findViewById(R.id.framephoto);



        // get photo
        try {
            if(savedInstanceState == null) {
                Bundle extras = getIntent().getExtras();
                if(extras == null) {
                    photoPath= null;
                    // finish only schedules closing, so the rest of onCreate still runs with a
                    // null path.
                    finish();
                } else {
                    photoPath= extras.getString("pathpak");
                }
            } else {
                // On recreation the path comes from the saved state under "path" instead of the
                // intent.
                photoPath= (String) savedInstanceState.getSerializable("path");
            }


        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
        interstitialAd = createNewIntAd();
        // The ad field is assigned just above, as loadIntAdd requires.
        loadIntAdd();

        // build photo uri
        try {
            if(photoPath == null) {
                finish();
            } else {

                photoFilePath = photoPath;
                // A file URI, used for the preview and for deletion but not for sharing.
                photoUri = Uri.fromFile(new File(photoPath));

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        Picasso.get().load(photoUri).into(framePhoto);
        // define OnClickListeners for buttons
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                // Other apps get a content URI from the app's file provider, with read access.
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(Share_Photo.this, getPackageName() + ".fileprovider", new File(photoPath)));
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The generic image type lets the chooser offer any app that accepts images.
                shareIntent.setType("image/*");
                startActivity(Intent.createChooser(shareIntent, "Share image via..."));
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // For the file URI built in onCreate, getPath gives back the original file path.
                File fdelete = new File(photoUri.getPath());
                // If the file is already gone, nothing happens and no toast is shown.
                if (fdelete.exists()) {
                    if (fdelete.delete()) {
                        // The ad is shown only after a successful delete, just before this screen
                        // closes.
                        showIntAdd();
                        Toast.makeText(getApplicationContext(), "Deleted", Toast.LENGTH_LONG).show();
                        Share_Photo.this.finish();
                    } else {
                        Toast.makeText(getApplicationContext(), "File Not Deleted", Toast.LENGTH_LONG).show();

                    }
                }
            }
        });


        wallpaperButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                WallpaperManager wallpaperManager = WallpaperManager.getInstance(Share_Photo.this);
                try {
                    showIntAdd();

                    // The saved JPEG is decoded into a full bitmap and handed to the system as the
                    // wallpaper; an IOException is only printed.
                    wallpaperManager.setBitmap(BitmapFactory.decodeFile(photoFilePath));
                    Toast.makeText(getApplicationContext(), "Wallpaper set Successfully", Toast.LENGTH_LONG).show();
                } catch (IOException e) {

                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Same pattern as the frame screen: show a loaded ad, then swap in a new one that the close
     * callback loads.
     */
    public void showIntAdd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            loadIntAdd();
            interstitialAd = createNewIntAd();
        }

    }
}
