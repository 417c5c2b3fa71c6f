package com.bravanix.interpanter.interpanter;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.internal.NavigationMenuItemView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts InterpanterActivity in Robolectric, the host it runs in here, and carries out the steps
 * given in -Dkroky the way a user's taps arrive, printing the screen after each.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        ActivityController<InterpanterActivity> controller = Robolectric.buildActivity(InterpanterActivity.class).setup();
        System.out.println("start: " + stav(controller.get()));
        for (String krok : System.getProperty("kroky", "").trim().split("\\s+")) {
            if (krok.equals("restart")) {
                controller.pause().stop().destroy();
                controller = Robolectric.buildActivity(InterpanterActivity.class).setup();
            } else if (krok.isEmpty()) {
                continue;
            } else if (!krok(controller.get(), krok)) {
                System.out.println("kroky: radit mistenk sest tri smer drawer back restart, nebo číslo položky nabídky (801, 902, 603, 701 ...)");
                break;
            }
            System.out.println(krok + ": " + stav(controller.get()));
        }

        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            obrazovka(controller.get()).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("target/screen.png");
    }

    /**
     * Carries out one step as a user's tap; false when the step is unknown.
     */
    static boolean krok(InterpanterActivity a, String krok) {
        DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        if (krok.matches("radit|mistenk|sest|tri")) {
            // The user opens the drawer and taps the item's row in nav_view's list
            drawer.openDrawer(GravityCompat.START);
            cekat(a);
            ViewGroup seznam = (ViewGroup) ((ViewGroup) a.findViewById(R.id.nav_view)).getChildAt(0);
            int id = a.getResources().getIdentifier(krok, "id", a.getPackageName());
            for (int i = 0; i < seznam.getChildCount(); i++) {
                if (seznam.getChildAt(i) instanceof NavigationMenuItemView
                        && ((NavigationMenuItemView) seznam.getChildAt(i)).getItemData().getItemId() == id) {
                    seznam.getChildAt(i).performClick();
                }
            }
        } else if (krok.matches("\\d+")) {
            Menu menu = nabidka(a);
            if (menu.findItem(Integer.parseInt(krok)) == null) {
                System.out.println(krok + " v nabídce není");
                toolbar.hideOverflowMenu();
            } else {
                menu.performIdentifierAction(Integer.parseInt(krok), 0);
            }
        } else if (krok.equals("smer")) {
            a.findViewById(R.id.tv1).performClick();
        } else if (krok.equals("drawer")) {
            for (int i = 0; i < toolbar.getChildCount(); i++) {
                if (toolbar.getChildAt(i) instanceof ImageButton) {
                    toolbar.getChildAt(i).performClick();
                }
            }
        } else if (krok.equals("back")) {
            a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else {
            return false;
        }
        cekat(a);
        return true;
    }

    /**
     * Opens the toolbar's overflow menu, as the user does before picking an item.
     */
    static Menu nabidka(InterpanterActivity a) {
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        toolbar.showOverflowMenu();
        cekat(a);
        return toolbar.getMenu();
    }

    /**
     * The items that the overflow menu offers now; it is closed again after the look.
     */
    static List<MenuItem> polozky(InterpanterActivity a) {
        Menu menu = nabidka(a);
        List<MenuItem> polozky = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            polozky.add(menu.getItem(i));
        }
        ((Toolbar) a.findViewById(R.id.toolbar)).hideOverflowMenu();
        cekat(a);
        return polozky;
    }

    /**
     * The name of the picture shown: im2's in the position view, mis's in the seat view.
     */
    static String obrazek(InterpanterActivity a) {
        ImageView obraz = a.findViewById(a.findViewById(R.id.im2).getVisibility() == View.VISIBLE ? R.id.im2 : R.id.mis);
        return a.getResources().getResourceEntryName(shadowOf(obraz.getDrawable()).getCreatedFromResId());
    }

    static String stav(InterpanterActivity a) {
        StringBuilder tituly = new StringBuilder();
        for (MenuItem polozka : polozky(a)) {
            tituly.append(tituly.length() == 0 ? "" : ", ").append(polozka.getTitle());
        }
        boolean otevreny = ((DrawerLayout) a.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START);
        return ((TextView) a.findViewById(R.id.tv1)).getText() + " | " + ((TextView) a.findViewById(R.id.tv2)).getText()
                + " | " + ((TextView) a.findViewById(R.id.tv3)).getText() + " | " + obrazek(a)
                + " | drawer " + (otevreny ? "open" : "closed") + " | menu: " + tituly;
    }

    /**
     * The decor view drawn into a bitmap: the screen as the user sees it.
     */
    static Bitmap obrazovka(InterpanterActivity a) {
        View decor = a.getWindow().getDecorView();
        Bitmap obrazovka = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(obrazovka));
        return obrazovka;
    }

    /**
     * Lets the animations of the drawer and the layout run to their end. Robolectric draws no
     * frames by itself, and the drawer only moves when it is drawn, so the screen is drawn as a
     * display would while the time goes on.
     */
    static void cekat(InterpanterActivity a) {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            obrazovka(a);
        }
    }
}
