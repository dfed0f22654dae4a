package com.fenbetor.publisherapps;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Console screen: one publisher console page in a WebView, with the drawer, the options menu and a
 * banner. The other console screens extend it and give only their own page.
 */
public class MainActivity extends AppCompatActivity {
    Common common;
    AppBarLayout appBarLayout;
    LinearLayout bannerContainer;
    FloatingActionButton fab;
    LinearLayout content;

    String pageUrl() {
        return "https://www.google.com/adsense/";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        setTheme(prefs.getInt("Theme", GlobalVariables.MyTheme));
        setContentView(R.layout.activity_main);

        // The sender is the screen's own class name, which Common.FinishActivity matches.
        common = new Common(this, getClass().getSimpleName());
        common.SetUpScreen();

        WebView webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a client of its own, the WebView opens the page's links itself.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(pageUrl());

        appBarLayout = findViewById(R.id.appbar);
        bannerContainer = findViewById(R.id.banner_container);
        fab = findViewById(R.id.fab);
        content = findViewById(R.id.content);
        fab.setOnClickListener(view -> common.Exit_FullScreen(appBarLayout, bannerContainer, fab, content));
        if (prefs.getString("isFullScreen", "No").equals("Yes")) {
            common.Enter_FullScreen(appBarLayout, bannerContainer, fab, content);
        }
        common.GetAppVersionAndCheck();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return common.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.notification) {
            common.ShowMessageFetchedFromWebApi();
        } else if (item.getItemId() == R.id.fullscreen) {
            common.Enter_FullScreen(appBarLayout, bannerContainer, fab, content);
        } else {
            common.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (getClass() != MainActivity.class) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
