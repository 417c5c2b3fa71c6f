/*
 * Exercises InterpanterActivity through Start's helpers, which act as a user's taps on the drawer,
 * the overflow menu and tv1, and then read tv1, tv2, tv3 and the shown picture. setUp builds a
 * fresh resumed activity before each test, so no state passes from one test to the next. The
 * controller and activity fields are replaced whenever a test restarts or recreates the activity.
 * The tests cover the picture and menu for each drawer mode, the swap from a tap on tv1, whether
 * state persists, and how back works.
 */
package com.bravanix.interpanter.interpanter;

import static com.bravanix.interpanter.interpanter.Start.krok;
import static com.bravanix.interpanter.interpanter.Start.obrazek;
import static com.bravanix.interpanter.interpanter.Start.stav;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * One test for each job of the app, driven through the drawer, the overflow menu and the taps as a
 * user drives them (see Start), and read off the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InterpanterActivityTest {

    /**
     * Kept so a test can pause, stop, destroy or recreate the running activity; a must always
     * point at the instance the controller currently holds.
     */
    private ActivityController<InterpanterActivity> controller;
    private InterpanterActivity a;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(InterpanterActivity.class).setup();
        a = controller.get();
    }

    private void kroky(String... kroky) {
        for (String k : kroky) {
            // krok returns false for an unknown step, so a misspelt step fails the test here
            // instead of silently doing nothing.
            assertTrue(krok(a, k));
        }
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** tv1 | tv2 | tv3 | picture */
    private void ukazuje(String tv1, String tv2, String tv3, String obrazek) {
        // Both sides are joined into one string so that a failure shows all four parts together,
        // for example "Brno | … | Praha | ip_101".
        assertEquals(tv1 + " | " + tv2 + " | " + tv3 + " | " + obrazek,
                text(R.id.tv1) + " | " + text(R.id.tv2) + " | " + text(R.id.tv3) + " | " + obrazek(a));
    }

    private String polozky() {
        StringBuilder id = new StringBuilder();
        for (MenuItem polozka : Start.polozky(a)) {
            // No separator goes before the first id, so items 601 and 602 give "601 602".
            id.append(id.length() == 0 ? "" : " ").append(polozka.getItemId());
        }
        return id.toString();
    }

    @Test
    public void prvniStartUkazujeSestVozuPoloha1BrnoPraha() {
        ukazuje("Brno", a.getString(R.string.pt6_1), "Praha", "ip_101");
        assertEquals(View.VISIBLE, a.findViewById(R.id.im2).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.hsv).getVisibility());
    }

    @Test
    public void polohySestiVozu() {
        kroky("803");
        ukazuje("Brno", a.getString(R.string.pt6_3), "Praha", "ip_103");
        kroky("810");
        ukazuje("Brno", a.getString(R.string.pt6_10), "Praha", "ip_110");
    }

    @Test
    public void triVozyASestVozuVraciPolohuAVuz() {
        kroky("810", "tri");
        ukazuje("Brno", a.getString(R.string.pt3_1), "Praha", "ip_001");
        kroky("904");
        ukazuje("Brno", a.getString(R.string.pt3_4), "Praha", "ip_004");
        // In the seat view, menu item 702 selects a car: tv2 reads "Vůz č. 12", the picture is
        // ip_12, and Praha and Brno swap ends.
        kroky("mistenk", "702");
        ukazuje("Praha", "Vůz č. 12", "Brno", "ip_12");
        kroky("sest");
        ukazuje("Praha", "Vůz č. 31", "Brno", "ip_31");
        // Going back to the position mode starts again at the first position and does not return
        // to the last one picked.
        kroky("radit");
        ukazuje("Brno", a.getString(R.string.pt6_1), "Praha", "ip_101");
    }

    @Test
    public void mistenkyUkazujiMapuVozu() {
        kroky("mistenk");
        ukazuje("Praha", "Vůz č. 31", "Brno", "ip_31");
        assertEquals(View.GONE, a.findViewById(R.id.im2).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.hsv).getVisibility());
        kroky("605");
        ukazuje("Praha", "Vůz č. 35", "Brno", "ip_35");
        kroky("radit");
        ukazuje("Brno", a.getString(R.string.pt6_1), "Praha", "ip_101");
        assertEquals(View.GONE, a.findViewById(R.id.hsv).getVisibility());
    }

    @Test
    public void smerPridavaAAProhaziKonce() {
        // A tap on tv1 swaps the ends and adds "a" to the picture name, ip_102 becoming ip_102a,
        // and the suffix stays when the mode changes.
        kroky("802", "smer");
        ukazuje("Praha", a.getString(R.string.pt6_2), "Brno", "ip_102a");
        kroky("tri");
        ukazuje("Praha", a.getString(R.string.pt3_1), "Brno", "ip_001a");
        kroky("smer", "mistenk");
        ukazuje("Praha", "Vůz č. 11", "Brno", "ip_11");
        // In the seat view a tap on tv1 leaves the screen unchanged.
        kroky("smer");
        ukazuje("Praha", "Vůz č. 11", "Brno", "ip_11");
    }

    @Test
    public void nabidkaOdpovidaRezimuADelce() {
        assertEquals("801 802 803 804 805 806 807 808 809 810", polozky());
        kroky("mistenk");
        assertEquals("601 602 603 604 605", polozky());
        kroky("tri");
        assertEquals("701 702 703", polozky());
        kroky("radit");
        assertEquals("901 902 903 904", polozky());
    }

    @Test
    public void stavPrezijeRestartARecreate() {
        kroky("tri", "903", "smer");
        // stav also holds the menu titles and the drawer state, so this compares more than the
        // text fields.
        String pred = stav(a);
        // The new activity is built without a saved bundle, so its state must survive by some
        // other means.
        controller.pause().stop().destroy();
        setUp();
        assertEquals(pred, stav(a));
        kroky("mistenk", "703");
        pred = stav(a);
        // recreate yields a new instance, so a must be reassigned or later steps would act on the
        // destroyed one.
        a = controller.recreate().get();
        assertEquals(pred, stav(a));
    }

    @Test
    public void backZaviraDrawerPakOdchazi() {
        DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        kroky("drawer");
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // While the drawer is open, back only closes it, and a second back finishes the activity.
        kroky("back");
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(a.isFinishing());
        kroky("back");
        assertTrue(a.isFinishing());
    }
}
