package com.fenbetor.publisherapps;

/**
 * The console screen with the Firebase page.
 */
public class MainFirebaseActivity extends MainActivity {
    @Override
    String pageUrl() {
        return "https://console.firebase.google.com/";
    }
}
