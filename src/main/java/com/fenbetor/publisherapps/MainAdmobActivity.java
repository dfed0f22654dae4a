package com.fenbetor.publisherapps;

/**
 * The console screen with the AdMob page.
 */
public class MainAdmobActivity extends MainActivity {
    @Override
    String pageUrl() {
        return "https://apps.admob.com/";
    }
}
