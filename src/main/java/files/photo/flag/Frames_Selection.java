/*
 * Shows a grid of frame thumbnails built from the image_ids array resource, each labelled "Photo
 * Frame n", with a banner ad and an interstitial ad. onCreate loads both ads, fills the adapter
 * from getData and, on a tap, tries to show the interstitial, stores the 1-based position in the
 * static flag_counter and opens Pakistan_Frames. createNewIntAd, loadIntAdd and showIntAdd share
 * the interstitialAd field, so createNewIntAd must set it before loadIntAdd runs.
 */
package files.photo.flag;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import cyberflame.kashmir.news.photo.flag.kashmirday.R;

import java.util.ArrayList;

public class Frames_Selection extends AppCompatActivity
{
    private GridView gridView;
    private GridViewAdapter gridAdapter;
    int selectedPosition = 0;

    // Admob
    InterstitialAd interstitialAd;

    /**
     * Static so Pakistan_Frames can read which frame was tapped; it holds the grid position plus
     * one.
     */
    public static int flag_counter = 0;

    // Create a new ad
    private InterstitialAd createNewIntAd()
    {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ad_id_interstitial));

        // Closing the ad sends a new request through the instance held in the field, so an ad can
        // be ready for the next tap.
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

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grid_activity);

        //Admob
        MobileAds.initialize(this,getString(R.string.admob_app_id));
        AdView adView = findViewById(R.id.banner_AdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Interstitial Ad and LOAD
        interstitialAd = createNewIntAd();
        // Uses the field assigned just above; calling it before that assignment would throw a
        // NullPointerException.
        loadIntAdd();

        gridView = findViewById(R.id.gridView);
        gridAdapter = new GridViewAdapter(Frames_Selection.this, R.layout.grid_item_layout, getData());
        gridView.setAdapter(gridAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id)
            {
                selectedPosition = position;

                // Code to display ADD here..
                showIntAdd();

                Intent intent = new Intent(Frames_Selection.this, Pakistan_Frames.class);
                // Grid positions start at 0, so tapping the third cell stores 3. It is set before
                // startActivity so the new screen reads the current value.
                flag_counter = position + 1;
                startActivity(intent);
            }
        });
    }

    // Build the grid items from the image_ids resource array
    private ArrayList<ImageItem> getData()
    {
        final ArrayList<ImageItem> imageItems = new ArrayList<>();
        TypedArray imgs = getResources().obtainTypedArray(R.array.image_ids);

        // i runs from 1 to length so labels count from 1 while i-1 reads the array from 0; with
        // three entries this gives Photo Frame 1, 2 and 3.
        for (int i = 1; i <= imgs.length(); i++)
        {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), imgs.getResourceId(i-1, -1));
            imageItems.add(new ImageItem(bitmap, "Photo Frame " + i));
        }
        // Hands the TypedArray back to the system, so it must not be read after this line.
        imgs.recycle();

        return imageItems;
    }

    // method to show ADD
    public void showIntAdd()
    {
        // When no ad has finished loading nothing is shown and the tap still goes straight on to
        // the next screen.
        if (interstitialAd != null && interstitialAd.isLoaded())
        {
            interstitialAd.show(); // Show the ad (if available)
            loadIntAdd();                 // Load the next interstitial.
            interstitialAd = createNewIntAd();  // Load the new AD
        }
    }

}
