package com.fenbetor.publisherapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.uncopt.android.widget.text.justify.JustifiedTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** Taps a drawer item and builds the screen that it starts, checking that the tapped one finished. */
    static <T extends Activity> T openFromDrawer(Activity from, int item, Class<T> type) {
        ((NavigationView) from.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        assertTrue(from.isFinishing());
        return Robolectric.buildActivity(type, nextStarted(from, type)).setup().get();
    }

    static Intent nextStarted(Activity from, Class<? extends Activity> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void aboutShowsVersionAndCompanyYearInTheDefaultColourAndBackReturnsToMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AboutApp about = openFromDrawer(main, R.id.aboutapp, AboutApp.class);
        TextView version = about.findViewById(R.id.txt3);
        TextView company = about.findViewById(R.id.txt4);
        assertEquals("Version: 1.0.6", version.getText().toString());
        assertTrue(company.getText().toString().contains(String.valueOf(Calendar.getInstance().get(Calendar.YEAR))));
        assertEquals(Color.parseColor("#3B5998"), company.getCurrentTextColor());

        about.onBackPressed();
        nextStarted(about, MainActivity.class);
        assertTrue(about.isFinishing());
    }

    @Test
    public void feedbackShowsItsFiveJustifiedTextsInTheStoredColourAndBackReturnsToMain() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("txtViewTextColor", "#008000").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        feedback screen = openFromDrawer(main, R.id.feedback, feedback.class);
        for (int id : new int[]{R.id.txt1, R.id.txt2, R.id.txt3, R.id.txt4, R.id.txt5}) {
            JustifiedTextView text = screen.findViewById(id);
            assertTrue(text.getText().length() > 0);
            assertEquals(Color.parseColor("#008000"), text.getCurrentTextColor());
        }

        screen.onBackPressed();
        nextStarted(screen, MainActivity.class);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backWithTheDrawerOpenOnlyClosesTheDrawer() {
        for (Class<? extends Activity> type : new Class[]{AboutApp.class, feedback.class, PrivacyPolicy.class}) {
            Activity screen = Robolectric.buildActivity(type).setup().get();
            DrawerLayout drawer = screen.findViewById(R.id.drawer_layout);
            drawer.openDrawer(GravityCompat.START, false);
            screen.onBackPressed();
            assertFalse(screen.isFinishing());
            assertNull(shadowOf(screen).getNextStartedActivity());
        }
    }

    @Test
    public void privacyPolicyOpensFromTheDrawerWithItsText() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PrivacyPolicy policy = openFromDrawer(main, R.id.privacypolicy, PrivacyPolicy.class);
        TextView text = policy.findViewById(R.id.txt1);
        assertTrue(text.isShown());
        assertEquals(policy.getString(R.string.privacy_policy), text.getText().toString());
    }

    @Test
    public void bannerFallsBackFromFacebookToGoogleWithTheStoredId() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("GoogleBannerAdIdFromWebApi", "google-id").commit();
        for (Class<? extends Activity> type : new Class[]{AboutApp.class, feedback.class, MainActivity.class}) {
            LinearLayout banner = Robolectric.buildActivity(type).setup().get().findViewById(R.id.banner_container);
            assertEquals(2, banner.getChildCount());
            assertTrue(banner.getChildAt(0) instanceof com.facebook.ads.AdView);
            assertEquals("google-id", ((AdView) banner.getChildAt(1)).getAdUnitId());
        }
    }
}
