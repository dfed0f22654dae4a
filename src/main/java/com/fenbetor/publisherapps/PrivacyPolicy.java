package com.fenbetor.publisherapps;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Screen with the privacy policy text, a navigation drawer and a banner.
 */
public class PrivacyPolicy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        setTheme(prefs.getInt("Theme", GlobalVariables.MyTheme));
        setContentView(R.layout.privacypolicy);
        new Common(this, "PrivacyPolicy").SetUpScreen();

        TextView txt1 = findViewById(R.id.txt1);
        txt1.setTextColor(Color.parseColor(prefs.getString("txtViewTextColor", GlobalVariables.txtView_TextColor)));
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }
}
