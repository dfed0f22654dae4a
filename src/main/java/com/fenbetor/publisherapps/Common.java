/*
 * Shared helper that an activity creates with itself as context and a sender name. It handles the
 * drawer and share menu items: it starts the chosen screen, then finishes the caller by matching
 * the sender name. It also toggles a full-screen layout and saves that state in default
 * preferences. Banner ids, message text, the update flag, the version and the update URL are read
 * from default-preference keys ending in FromWebApi to build the banner, the message and update
 * dialogs, and the visibility of the notification item. The context must be the activity named by
 * the sender, because FinishActivity and SetUpScreen cast it.
 */
package com.fenbetor.publisherapps;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

class Common {

    /**
     * Chooses the activity class in FinishActivity, so it must match one of the names listed there
     * exactly.
     */
    private String _sender;
    private Context _context;

    Common(Context context, String sender) {
        this._context = context;
        this._sender = sender;
    }

    /**
     * Casts the context to the class named by the sender and finishes it. A sender that is not
     * listed finishes nothing, and a context of a different class throws ClassCastException.
     */
    private void FinishActivity() {
        switch (_sender) {
            case "MainActivity":
                MainActivity mainActivity = (MainActivity) _context;
                mainActivity.finish();
                break;
            case "MainAdmobActivity":
                MainAdmobActivity mainAdmobActivity = (MainAdmobActivity) _context;
                mainAdmobActivity.finish();
                break;
            case "MainDeveloperActivity":
                MainDeveloperActivity mainDeveloperActivity = (MainDeveloperActivity) _context;
                mainDeveloperActivity.finish();
                break;
            case "MainFirebaseActivity":
                MainFirebaseActivity mainFirebaseActivity = (MainFirebaseActivity) _context;
                mainFirebaseActivity.finish();
                break;
            case "AboutApp":
                AboutApp aboutApp = (AboutApp) _context;
                aboutApp.finish();
                break;
            case "Feedback":
                feedback feedback = (feedback) _context;
                feedback.finish();
                break;
            case "PrivacyPolicy":
                PrivacyPolicy privacyPolicy = (PrivacyPolicy) _context;
                privacyPolicy.finish();
                break;
        }
    }

    void onOptionsItemSelected(MenuItem item) {
        // Only the share item is handled here; any other id is ignored.
        if (item.getItemId() == R.id.share) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            try {
                intent.putExtra(Intent.EXTRA_SUBJECT,
                        "Install Publisher Apps");
                String shareText = "Download app by clicking on the link\n https://play.google.com/store/apps/details?id=com.fenbetor.publisherapps";
                intent.putExtra(Intent.EXTRA_TEXT, shareText);
                intent.setType("text/plain");
                // The chooser lets the user pick the target app; any exception while building or
                // starting it is caught and dropped, so the tap has no visible result.
                _context.startActivity(Intent.createChooser(intent, "Choose a Share client :"));
            } catch (Exception e) {
            }
        }
    }

    boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.notification);
        if (item != null) {
            // A missing key reads as "N", which hides the item. Any other value shows it, while
            // ShowMessageFetchedFromWebApi opens its dialog only for "Y", so a value like "X"
            // shows the item but produces no dialog.
            String isShowMessage = PreferenceManager.getDefaultSharedPreferences(_context).getString("IsShowMessageFromWebApi", "N");
            if (isShowMessage.equals("N"))
                item.setVisible(false);
            else
                item.setVisible(true);
        }
        // Returning true lets the menu be shown.
        return true;
    }

    void ShowMessageFetchedFromWebApi() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(_context);
        String isShowMessage = prefs.getString("IsShowMessageFromWebApi", "N");
        // Only the exact value "Y" shows the dialog, and a missing key reads as "N".
        if (isShowMessage.equals("Y")) {
            TextView txt = new TextView(_context);
            SpannableString spanableText = new SpannableString(prefs.getString("MessageBodyFromWebApi", ""));
            // Web URLs in the message body become clickable spans, and LinkMovementMethod below is
            // what makes taps on them open the links.
            Linkify.addLinks(spanableText, Linkify.WEB_URLS);
            txt.setText(spanableText);
            txt.setMovementMethod(LinkMovementMethod.getInstance());
            txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            txt.setTextColor(Color.parseColor("#468ED0"));
            txt.setPadding(70, 20, 20, 20);

            TextView txt2 = new TextView(_context);
            txt2.setText(prefs.getString("MessageTitleFromWebApi", ""));
            txt2.setPadding(70, 30, 20, 30);
            txt2.setTextSize(20f);
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(_context, R.style.AlertDialogCustomLight));
            txt2.setTextColor(Color.BLACK);
            // The Ok button only closes the dialog.
            builder.setPositiveButton("Ok", (dialog, id) -> {

            });
            builder.setView(txt);
            builder.setCustomTitle(txt2);
            builder.create();
            builder.show();
        }
    }

    /**
     * Saves "Yes" under isFullScreen, probably so the caller can restore this state later.
     * INVISIBLE hides the app bar and the first layout but keeps their space, and the floating
     * button is shown as the way back out.
     */
    void Enter_FullScreen(AppBarLayout appBarLayout, LinearLayout linearLayout, FloatingActionButton fab, LinearLayout linearLayout2) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(_context);
        SharedPreferences.Editor edit = sharedPref.edit();
        edit.putString("isFullScreen", "Yes"); // value to store
        edit.apply();
        appBarLayout.setVisibility(View.INVISIBLE);
        linearLayout.setVisibility(View.INVISIBLE);
        fab.setVisibility(View.VISIBLE);
        String color = sharedPref.getString("txtViewTextColor", GlobalVariables.txtView_TextColor);
        // The button is tinted with the saved text color, so it matches the screen's text; an
        // unparseable stored color throws IllegalArgumentException.
        fab.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(color)));
        fab.setImageResource(R.drawable.ic_fullscreen_exit_white);
        // The second layout must sit directly in a CoordinatorLayout, otherwise this cast throws
        // ClassCastException. Zero margins let it fill the space the hidden bars used.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) linearLayout2.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        linearLayout2.setLayoutParams(params);
    }

    /**
     * Undoes Enter_FullScreen: saves "No", shows the bars again and hides the floating button.
     */
    void Exit_FullScreen(AppBarLayout appBarLayout, LinearLayout linearLayout, FloatingActionButton fab, LinearLayout linearLayout2) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(_context);
        SharedPreferences.Editor edit = sharedPref.edit();
        edit.putString("isFullScreen", "No"); // value to store
        edit.apply();
        appBarLayout.setVisibility(View.VISIBLE);
        linearLayout.setVisibility(View.VISIBLE);
        fab.setVisibility(View.INVISIBLE);
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) linearLayout2.getLayoutParams();
        // Top and bottom margins of 150 pixels (not dp) keep the content clear of the app bar and
        // the bottom layout.
        params.setMargins(0, 150, 0, 150);
        linearLayout2.setLayoutParams(params);
    }

    /**
     * For each item that opens a screen in this app, the new activity is started first and the
     * caller is finished after, so the caller does not stay behind it on the back stack. An id
     * that matches no branch does nothing.
     */
    void onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.home) {
            Intent intent = new Intent(_context, MainActivity.class);
            _context.startActivity(intent);
            FinishActivity();
        } else if (id == R.id.admob) {
            Intent intent = new Intent(_context, MainAdmobActivity.class);
            _context.startActivity(intent);
            FinishActivity();
        } else if (id == R.id.adsense) {
            // The adsense item opens MainActivity, the same screen as home.
            Intent intent = new Intent(_context, MainActivity.class);
            _context.startActivity(intent);
            FinishActivity();
        } else if (id == R.id.console) {
            Intent intent = new Intent(_context, MainDeveloperActivity.class);
            _context.startActivity(intent);
            FinishActivity();
        } else if (id == R.id.firebase) {
            Intent intent = new Intent(_context, MainFirebaseActivity.class);
            _context.startActivity(intent);
            FinishActivity();
        } else if (id == R.id.feedback) {
            Intent intent = new Intent(_context, feedback.class);
            _context.startActivity(intent);
            FinishActivity();
        } else if (id == R.id.rateus) {
            // The market: URI opens the store app. If no app handles it, ActivityNotFoundException
            // moves to the https page instead. The caller is not finished, so it is still there on
            // return.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.fenbetor.publisherapps"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                _context.startActivity(intent);
            } catch (ActivityNotFoundException anfe) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.fenbetor.publisherapps"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                _context.startActivity(intent);
            }
        } else if (id == R.id.aboutapp) {
            Intent intent = new Intent(_context, AboutApp.class);
            _context.startActivity(intent);
            FinishActivity();
        } else if (id == R.id.moreapps) {
            try {
                // Same store-app-then-web fallback as rate-us, but for a publisher search rather
                // than a single app page.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Sample+Developer"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                _context.startActivity(intent);
            } catch (ActivityNotFoundException anfe) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=sample+developer&c=apps"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                _context.startActivity(intent);
            }
        } else if (id == R.id.privacypolicy) {
            Intent intent = new Intent(_context, PrivacyPolicy.class);
            _context.startActivity(intent);
            FinishActivity();
        }
    }

    /**
     * Sets up the caller's screen as AboutApp and feedback do: the banner (Facebook first, Google on
     * its error), the toolbar with the drawer toggle, and the drawer's items through this Common.
     */
    void SetUpScreen() {
        // Cast to AppCompatActivity because setSupportActionBar needs it; findViewById is called
        // on the activity, not on the plain Context.
        AppCompatActivity activity = (AppCompatActivity) _context;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(_context);
        AudienceNetworkAds.initialize(_context);
        // Read now, before the listener is created, because the anonymous class uses it later from
        // onError.
        String googleBannerAdId = prefs.getString("GoogleBannerAdIdFromWebApi", _context.getString(R.string.google_live_banner_ad_unit_id));
        LinearLayout bannerContainer = activity.findViewById(R.id.banner_container);
        com.facebook.ads.AdView facebookAdView = new com.facebook.ads.AdView(_context,
                prefs.getString("BannerAdIdFromWebApi", _context.getString(R.string.live_banner_ad_unit_id)),
                com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        // The Facebook view is added before loading. On error the Google view is appended to the
        // same container rather than replacing it.
        bannerContainer.addView(facebookAdView);
        facebookAdView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                AdView adView = new AdView(_context);
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(googleBannerAdId);
                adView.loadAd(new AdRequest.Builder().build());
                adView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                bannerContainer.addView(adView);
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
        facebookAdView.loadAd();

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        activity.setSupportActionBar(toolbar);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                activity, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = activity.findViewById(R.id.nav_view);
        // The lambda routes taps to this same Common, so the sender given at construction decides
        // which activity FinishActivity closes.
        navigationView.setNavigationItemSelectedListener(item -> {
            onNavigationItemSelected(item);
            drawer.closeDrawer(GravityCompat.START);
            return true;
        });
        navigationView.setItemIconTintList(null);
    }

    /**
     * The check runs only when IsUpdateRequiredFromWebApi is true. It compares the stored
     * CurrentVersionFromWebApi with the stripped local version name and shows the dialog only when
     * they differ. For example, a versionName of "1.0.6-beta" strips to "1.0.6", so a stored
     * "1.0.6" shows no dialog while "1.0.7" shows one.
     */
    void GetAppVersionAndCheck() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(_context);
        boolean isUpdateRequired = prefs.getBoolean("IsUpdateRequiredFromWebApi", false);
        if (isUpdateRequired) {
            String currentVersion = getAppVersion(_context.getApplicationContext());
            String versionFromWebApi = prefs.getString("CurrentVersionFromWebApi", "");
            // TextUtils.equals treats two nulls as equal and a null against text as different, so
            // a missing stored version (read as "") differs from any non-empty local version.
            boolean isEqual = TextUtils.equals(versionFromWebApi, currentVersion);
            if (!isEqual) {
                TextView txt = new TextView(_context);
                SpannableString spanableText = new SpannableString("Please update the app to latest version to get the new features.");
                Linkify.addLinks(spanableText, Linkify.WEB_URLS);
                txt.setText(spanableText);
                txt.setMovementMethod(LinkMovementMethod.getInstance());
                txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                txt.setTextColor(Color.parseColor("#468ED0"));
                txt.setPadding(70, 20, 20, 20);

                TextView txt2 = new TextView(_context);
                txt2.setText(_context.getString(R.string.newUpdate));
                txt2.setPadding(70, 30, 20, 30);
                txt2.setTextSize(20f);
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(_context, R.style.AlertDialogCustomLight));
                txt2.setTextColor(Color.BLACK);
                // The dialog has no cancel button, but it can still be dismissed by Back because
                // AlertDialog is cancelable by default.
                builder.setPositiveButton("Update Now", (dialog, id) -> {
                    // The URL is read when the button is tapped, not when the dialog is built.
                    String updateUrl = prefs.getString("UpdateUrlFromWebApi", "");
                    redirectStore(updateUrl);
                });
                builder.setView(txt);
                builder.setCustomTitle(txt2);
                builder.create();
                builder.show();
            }
        }
    }

    private void redirectStore(String updateUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl));
        // NEW_TASK lets this start from a non-activity context. The fallback reuses the same
        // intent with this flag and changes only its data.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            _context.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            // An unhandled URL opens the web store page instead, as rate-us does.
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.fenbetor.publisherapps"));
            _context.startActivity(intent);
        }
    }

    // Version name with letters and dashes stripped
    private String getAppVersion(Context context) {
        String result = "";
        try {
            result = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            result = result.replaceAll("[a-zA-Z]|-", "");
        } catch (PackageManager.NameNotFoundException e) {
        }
        // Returns "" when the package info cannot be found, which never equals a non-empty version
        // from the web API and so leads to the update dialog.
        return result;
    }
}
