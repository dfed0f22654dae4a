/*
 * Shows the about screen: it applies the theme saved in default preferences, fills the text views
 * with the app's version name and the current year, and tints them with the saved text color. It
 * also puts a Facebook Audience Network banner in the banner container, with a Google Mobile Ads
 * banner as the fallback. The navigation drawer's items are handed to Common, and Back either
 * closes the drawer or returns to MainActivity.
 */
package com.fenbetor.publisherapps;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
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

import java.util.Calendar;

public class AboutApp extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Set in onCreate before any ad loads, because loadGoogleBannerAd reads it later from the
     * Facebook banner's error callback.
     */
    String googleBannerAdId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The theme must be applied before setContentView so that the layout inflates with it;
        // GlobalVariables.MyTheme is used when no theme is saved.
        setTheme(prefs.getInt("Theme", GlobalVariables.MyTheme));
        setContentView(R.layout.aboutapp);

        AudienceNetworkAds.initialize(this);
        // Each ad unit id comes from preferences under its FromWebApi key, and the live id in
        // string resources is used when the key is missing.
        String facebookBannerAdId = prefs.getString("BannerAdIdFromWebApi", getString(R.string.live_banner_ad_unit_id));
        googleBannerAdId = prefs.getString("GoogleBannerAdIdFromWebApi", getString(R.string.google_live_banner_ad_unit_id));
        loadBannerAd(facebookBannerAdId);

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

        TextView txt1 = findViewById(R.id.txt1);
        TextView txt2 = findViewById(R.id.txt2);
        TextView txt3 = findViewById(R.id.txt3);
        TextView txt4 = findViewById(R.id.txt4);

        txt4.setText(getString(R.string.CompanyName, Calendar.getInstance().get(Calendar.YEAR)));
        TextView[] textViewsArray = {txt1, txt2, txt3, txt4};

        String currentVersion;
        try {
            // Reads this app's own package info with flags 0, which is enough to get versionName.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            currentVersion = pInfo.versionName;
            String version = "Version: " + currentVersion;
            txt3.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            txt2.setText("1.0.6");
        }

        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, such as
        // "blue1", so the stored value must be a valid color like the "#3B5998" default.
        String color = prefs.getString("txtViewTextColor", GlobalVariables.txtView_TextColor);
        for (TextView textView : textViewsArray) {
            textView.setTextColor(Color.parseColor(color));
        }
    }

    /**
     * Adds a Google banner that fills banner_container; it is called only from the Facebook
     * banner's onError, so it appears only after that banner fails.
     */
    void loadGoogleBannerAd() {
        LinearLayout linearLayout = findViewById(R.id.banner_container);
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(googleBannerAdId);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        linearLayout.addView(adView);
    }

    void loadBannerAd(String idFromWebApi) {
        // BANNER_HEIGHT_50 asks for a fixed 50dp tall banner; the view goes into the container
        // before it loads.
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, idFromWebApi, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        LinearLayout linearLayout = findViewById(R.id.banner_container);
        linearLayout.addView(adView);
        // Fall back to the Google banner when the Facebook banner fails
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                loadGoogleBannerAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        // The listener is attached before loadAd, so an error from this load reaches it and starts
        // the Google fallback.
        adView.loadAd();
    }

    /**
     * Starts MainActivity as a new screen and finishes this one, so Back from here does not lead
     * back to the about screen.
     */
    void previousActivity() {
        Intent intent = new Intent(AboutApp.this, MainActivity.class);
        startActivity(intent);
        this.finish();
    }

    @Override
    public void onBackPressed() {
        // An open drawer is only closed; otherwise MainActivity is started and this screen finished.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            previousActivity();
            // Runs after previousActivity, so MainActivity has already been started by the time
            // the default Back handling runs.
            super.onBackPressed();
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // The "AboutApp" sender tells Common to cast this context to AboutApp and finish it
        // whenever the chosen item opens another screen.
        Common common = new Common(this, "AboutApp");
        common.onNavigationItemSelected(item);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true marks the tapped item as selected in the navigation view.
        return true;
    }
}
