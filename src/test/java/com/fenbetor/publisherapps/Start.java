package com.fenbetor.publisherapps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * The app's start on this host. Robolectric launches the launcher activity as Android would, with
 * the GlobalVariables application; then each tap in -Dtaps (comma-separated: an item id of the
 * drawer or the options menu, a view id on the screen, the text of a button in the open dialog,
 * drawer to open the drawer, or back) is done on the current screen. Each step prints the screen
 * and saves it as target/screen-N.png. See the README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<? extends Activity> controller;
    private Activity activity;

    @Test
    public void start() throws Exception {
        System.out.println("== 0 start");
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        show(0);
        String[] taps = System.getProperty("taps", "").split(",");
        for (int step = 1; step <= taps.length && !taps[step - 1].isBlank(); step++) {
            System.out.println("== " + step + " " + taps[step - 1].trim());
            tap(taps[step - 1].trim());
            show(step);
        }
    }

    private void open(Intent intent) throws Exception {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
        if (controller != null && activity.isFinishing()) {
            controller.pause().stop().destroy();
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        controller = Robolectric.buildActivity(type, intent).setup();
        activity = controller.get();
    }

    private void tap(String name) throws Exception {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        boolean dialogOpen = dialog != null && dialog.isShowing();
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        Menu drawerMenu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        Menu optionsMenu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        View view = id == 0 ? null : activity.findViewById(id);
        if (name.equals("back")) {
            if (dialogOpen) {
                dialog.cancel();
            } else {
                activity.onBackPressed();
            }
        } else if (name.equals("drawer") && !dialogOpen) {
            ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        } else if (dialogOpen) {
            Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            if (button != null && button.isShown() && name.contentEquals(button.getText())) {
                button.performClick();
            } else {
                System.out.println("nothing to tap in the dialog: " + name);
            }
        } else if (id != 0 && drawerMenu.findItem(id) != null) {
            drawerMenu.performIdentifierAction(id, 0);
        } else if (id != 0 && optionsMenu.findItem(id) != null && optionsMenu.findItem(id).isVisible()) {
            optionsMenu.performIdentifierAction(id, 0);
        } else if (view != null && view.isShown()) {
            view.performClick();
        } else {
            System.out.println("nothing to tap on this screen: " + name);
        }
        // A second lets animations such as the drawer's closing run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && app.getPackageName().equals(intent.getComponent().getPackageName())) {
                open(intent);
            } else {
                Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                Intent shown = inner != null ? inner : intent;
                System.out.println("sent outside the app: " + intent.getAction() + " " + shown.getDataString()
                        + " " + shown.getStringExtra(Intent.EXTRA_TEXT));
            }
        }
    }

    private void show(int step) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("screen: " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        if (toolbar.isShown()) {
            System.out.println("title: " + toolbar.getTitle());
            StringBuilder menu = new StringBuilder();
            for (int i = 0; i < toolbar.getMenu().size(); i++) {
                if (toolbar.getMenu().getItem(i).isVisible()) {
                    menu.append(" [").append(toolbar.getMenu().getItem(i).getTitle()).append("]");
                }
            }
            System.out.println("menu:" + menu);
        }
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A first drawing runs out the drawer's animation, whose end is posted; then the screen is
        // read and drawn as it stands.
        decor.draw(canvas);
        shadowOf(Looper.getMainLooper()).idle();
        texts(decor, "text: ");
        decor.draw(canvas);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            View dialogDecor = dialog.getWindow().getDecorView();
            texts(dialogDecor, "dialog: ");
            canvas.drawColor(0x99000000);
            canvas.translate((bitmap.getWidth() - dialogDecor.getWidth()) / 2f, (bitmap.getHeight() - dialogDecor.getHeight()) / 2f);
            dialogDecor.draw(canvas);
        }
        try (OutputStream out = new FileOutputStream("target/screen-" + step + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private void texts(View view, String label) {
        if (!view.isShown() || view.getId() == R.id.toolbar) {
            return;
        }
        if (view instanceof NavigationView) {
            DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
            if (!drawer.isDrawerOpen(view)) {
                return;
            }
        }
        if (view instanceof WebView) {
            System.out.println("page: " + shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(label + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), label);
            }
        }
    }
}
