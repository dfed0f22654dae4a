package com.fenbetor.publisherapps;

/**
 * The console screen with the Play Console page.
 */
public class MainDeveloperActivity extends MainActivity {
    @Override
    String pageUrl() {
        return "https://play.google.com/console/";
    }
}
