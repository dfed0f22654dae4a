/*
 * Holds the fallback theme and text color that screens use when preferences lack them, and starts
 * the web-service data fetch when the app starts.
 */
package com.fenbetor.publisherapps;

import android.app.Application;

import com.fenbetor.publisherapps.WepApiFiles.CallWebService;

public class GlobalVariables extends Application {

    public static int MyTheme = R.style.Theme_Blue;
    public static String txtView_TextColor = "#3B5998";

    @Override
    public void onCreate() {
        super.onCreate();
	CallWebService.getInstance(getApplicationContext()).GetAllData();
    }
}
