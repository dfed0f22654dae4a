package com.fenbetor.publisherapps;

import static com.fenbetor.publisherapps.ScreensTest.nextStarted;
import static com.fenbetor.publisherapps.ScreensTest.openFromDrawer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The options menu as the toolbar shows it. */
    private static Menu menu(MainActivity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    private static String page(MainActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void startLoadsTheAdSensePage() {
        MainActivity activity = start();
        assertEquals("https://www.google.com/adsense/", page(activity));
        assertTrue(((WebView) activity.findViewById(R.id.webview)).getSettings().getJavaScriptEnabled());
    }

    @Test
    public void drawerOpensTheAdMobScreenWhoseBackReturnsToMain() {
        MainAdmobActivity admob = openFromDrawer(start(), R.id.admob, MainAdmobActivity.class);
        assertEquals("https://apps.admob.com/", page(admob));
        admob.onBackPressed();
        nextStarted(admob, MainActivity.class);
        assertTrue(admob.isFinishing());
    }

    private static final String WEB_STORE = "https://play.google.com/store/apps/details?id=com.fenbetor.publisherapps";

    /** Lets only a browser handle the web store page, and makes starting anything else throw. */
    private void onlyTheWebStorePageCanBeOpened() {
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(WEB_STORE)), browser);
        shadowOf(app).checkActivities(true);
    }

    @Test
    public void rateUsWithNoStoreAppOpensTheWebStorePage() {
        onlyTheWebStorePageCanBeOpened();
        MainActivity activity = start();
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.rateus, 0);
        assertEquals(Uri.parse(WEB_STORE), shadowOf(activity).getNextStartedActivity().getData());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void shareSendsTheStoreLinkThroughAChooser() {
        MainActivity activity = start();
        menu(activity).performIdentifierAction(R.id.share, 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=com.fenbetor.publisherapps"));
    }

    @Test
    public void messageItemShowsOnlyWithTheStoredFlagAndOpensTheStoredMessage() {
        assertFalse(menu(start()).findItem(R.id.notification).isVisible());

        prefs.edit().putString("IsShowMessageFromWebApi", "Y").putString("MessageTitleFromWebApi", "Title")
                .putString("MessageBodyFromWebApi", "Body https://example.org").commit();
        MainActivity activity = start();
        assertTrue(menu(activity).findItem(R.id.notification).isVisible());
        menu(activity).performIdentifierAction(R.id.notification, 0);
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Title", ((TextView) dialog.getCustomTitleView()).getText().toString());
        assertEquals("Body https://example.org", ((TextView) dialog.getView()).getText().toString());
    }

    @Test
    public void updatePromptShowsForAnotherVersionAndOpensTheStoredUrl() {
        prefs.edit().putBoolean("IsUpdateRequiredFromWebApi", true).putString("CurrentVersionFromWebApi", "1.0.6").commit();
        start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        prefs.edit().putString("CurrentVersionFromWebApi", "1.0.7").putString("UpdateUrlFromWebApi", "https://example.org/update").commit();
        MainActivity activity = start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent update = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals(Uri.parse("https://example.org/update"), update.getData());

        // An empty stored URL has no handler: the web store page opens instead of a crash.
        prefs.edit().putString("UpdateUrlFromWebApi", "").commit();
        onlyTheWebStorePageCanBeOpened();
        activity = start();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Uri.parse(WEB_STORE), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void fullScreenHidesTheBarsUntilTheButtonAndLastsIntoTheNextScreen() {
        MainActivity activity = start();
        View fab = activity.findViewById(R.id.fab);
        menu(activity).performIdentifierAction(R.id.fullscreen, 0);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.appbar).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.banner_container).getVisibility());
        assertEquals(View.VISIBLE, fab.getVisibility());
        assertEquals(0, ((ViewGroup.MarginLayoutParams) activity.findViewById(R.id.content).getLayoutParams()).topMargin);

        MainActivity next = start();
        assertEquals(View.INVISIBLE, next.findViewById(R.id.appbar).getVisibility());

        fab.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.appbar).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.banner_container).getVisibility());
        assertEquals(View.INVISIBLE, fab.getVisibility());
        assertEquals(150, ((ViewGroup.MarginLayoutParams) activity.findViewById(R.id.content).getLayoutParams()).topMargin);
    }
}
