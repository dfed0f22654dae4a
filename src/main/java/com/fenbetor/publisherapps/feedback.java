/*
 * Shows the feedback screen. It applies the saved theme and text color, sets up the navigation
 * drawer and fills the banner container with an ad. The Audience Network banner is tried first,
 * using an ID from preferences that CallWebService wrote or a bundled default. Only when that
 * banner reports an error is a Google banner added to the same container, using the Google ID read
 * in onCreate. Navigation choices are handed to Common, and Back returns to MainActivity.
 */
package com.fenbetor.publisherapps;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.uncopt.android.widget.text.justify.JustifiedTextView;

public class feedback extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * This is read in onCreate before the Facebook banner starts loading, so the Google fallback
     * triggered from its error handler can use it.
     */
    String googleBannerAdId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //region Set Theme
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The theme must be set before setContentView so the inflated views pick up its
        // attributes. GlobalVariables supplies the fallback when no Theme has been saved.
        int _themeID = prefs.getInt("Theme", GlobalVariables.MyTheme);
        this.setTheme(_themeID);
        //endregion
        setContentView(R.layout.feedback);

        //region Facebook Ads
        AudienceNetworkAds.initialize(this);
        // Each ad ID falls back to its string resource when the web service has not stored a value
        // under that key.
        String bannerAdIdFromWebApi = prefs.getString("BannerAdIdFromWebApi", this.getString(R.string.live_banner_ad_unit_id));
        googleBannerAdId = prefs.getString("GoogleBannerAdIdFromWebApi", this.getString(R.string.google_live_banner_ad_unit_id));
        loadBannerAd(bannerAdIdFromWebApi);
        //endregion

        //region Navigation Menu
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setItemIconTintList(null);
        //endregion

        //region Set Font, Color and Size of TextView
        JustifiedTextView txt1 = findViewById(R.id.txt1);
        JustifiedTextView txt2 = findViewById(R.id.txt2);
        JustifiedTextView txt3 = findViewById(R.id.txt3);
        JustifiedTextView txt4 = findViewById(R.id.txt4);
        JustifiedTextView txt5 = findViewById(R.id.txt5);
        // The five justified views are gathered into one array so a single loop can color them
        // all.
        TextView[] txtViews = {txt1, txt2, txt3, txt4, txt5};
        String txtView_TextColor = prefs.getString("txtViewTextColor", GlobalVariables.txtView_TextColor); //Default Value Of txtView Text Color

        //region Set Text Color
        for (int i = 0; i < txtViews.length; i++) {
            // Color.parseColor throws IllegalArgumentException on an unrecognised color string, so
            // a bad saved txtViewTextColor value would stop onCreate here.
            txtViews[i].setTextColor(Color.parseColor(txtView_TextColor));
        }
        //endregion
        //endregion
    }

    //region Load Google Banner Ad
    void loadGoogleBannerAd(){
        // This runs only from the Facebook banner's onError, and the Facebook view is still in the
        // container at that point, so the Google view is added after it.
        LinearLayout adContainer = findViewById(R.id.banner_container);
        AdView mAdView = new AdView(this);
        // The size and unit ID are set before loadAd, as the Google Mobile Ads SDK requires both
        // before a load.
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(googleBannerAdId);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        adContainer.addView(mAdView);
    }
    //endregion

    //region Load Banner Ad
    void loadBannerAd(String bannerAdId){
        com.facebook.ads.AdView adViewFB;

        // The banner is 50dp high and is added to the container before loading, so it occupies its
        // place even while the request is pending.
        adViewFB = new com.facebook.ads.AdView(this, bannerAdId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        LinearLayout banneradlayout = findViewById(R.id.banner_container);
        banneradlayout.addView(adViewFB);
        // The listener is registered before loadAd so that any load error reaches the Google
        // fallback.
        adViewFB.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // An error such as no fill hands the slot over to the Google banner.
                loadGoogleBannerAd();
            }

            //region Not Used Methods
            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
            //endregion
        });
        adViewFB.loadAd();
    }
    //endregion

    //region Move to Main Screen
    void previousActivity() {
        // A new MainActivity is started and this screen is finished, so the feedback screen is not
        // left in the back stack.
        Intent intent = new Intent(feedback.this, MainActivity.class);
        startActivity(intent);
        finish();
    }
    //endregion

    //region On Back Click
    @Override
    public void onBackPressed() {
        // An open drawer is only closed; otherwise the main screen opens in place of this one.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            previousActivity();
            super.onBackPressed();
        }
    }
    //endregion

    //region Navigation Item Selection
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        //region Navigation View Intents
        Common common = new Common(feedback.this, "Feedback");
        // Common receives this activity and the label "Feedback", and it decides what each menu
        // item opens.
        common.onNavigationItemSelected(item);
        //endregion

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The drawer is closed after the hand-off, and returning true shows the tapped item as the
        // selected one.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
    //endregion
}
