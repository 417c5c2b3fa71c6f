/*
 * Shows one image and a caption whose choice depends on five state fields, and keeps those fields
 * in shared preferences so that they survive restarts. nactipref loads the fields, zpracovat draws
 * the screen from them and then saves them through zapispref, and every drawer or menu choice
 * changes a field and then calls zpracovat. In one mode (mistenky false) a single image is shown,
 * picked by cislopanteru, sestvozu and brnopraha. In the other mode a horizontally scrolling image
 * is shown, picked by cislomistenkvozu. sestvozu also selects which of two constraint layouts is
 * animated into place.
 */
package com.bravanix.interpanter.interpanter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.transitionseverywhere.ChangeBounds;
import com.transitionseverywhere.Transition;
import com.transitionseverywhere.TransitionManager;

/**
 * Handles the items of the drawer itself. The options menu is rebuilt from the current mode each
 * time it is shown.
 */
public class InterpanterActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Number used to build the drawable name "ip_" plus this number, for example 32 gives "ip_32".
     * The menu sets it to 31–35 when sestvozu is true and to 11–13 otherwise, and the drawer
     * resets it to the first value of each range.
     */
    private int cislomistenkvozu = 31;
    /**
     * Position chosen from the menu: 1–10 when sestvozu is true, 1–4 when it is false. The drawer
     * resets it to 1 whenever sestvozu changes.
     */
    public int cislopanteru = 1;
    /**
     * Selects which list of positions and places the menu offers, which drawable prefix is used,
     * and which constraint layout is animated in.
     */
    public boolean sestvozu = true;
    /**
     * When true, the scrolling image for cislomistenkvozu is shown instead of the single image for
     * cislopanteru.
     */
    public boolean mistenky = false;
    /**
     * Flipped by setBrnopraha. When false, an "a" suffix is added to the cislopanteru drawable
     * name, and setSmer swaps the order of the two end labels.
     */
    public boolean brnopraha = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call in this class, because those
        // calls return null otherwise.
        setContentView(R.layout.activity_interpanter);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        //================== DRAWER ===============================
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's navigation icon to the drawer, and syncState puts the
        // icon in step with the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setCheckedItem(R.id.sest);
        navigationView.setCheckedItem(R.id.radit);
        navigationView.setNavigationItemSelectedListener(this);
        //================== DRAWER ===============================


        nactipref();
        zpracovat();
    }


    /**
     * Nothing is added to the bundle, since every field is already persisted through zapispref.
     */
    @Override public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    // State is kept in shared preferences, so it is reloaded from there
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        nactipref();
        zpracovat();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // While the drawer is open, Back only closes it. The activity is finished only when the
        // drawer is already closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }



    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }



    //================== NABIDKA ===============================
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.interpanter, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // onPrepareOptionsMenu runs each time the menu is about to be shown. Clearing it first
        // removes the inflated items and the items from the previous call, so only the set for the
        // current mistenky and sestvozu pair remains: 601–605, 701–703, 801–810 or 901–904.
        menu.clear();
        if (mistenky) {
            if (sestvozu) {
                menu.add(0, 601, 0, R.string.a31);
                menu.add(0, 602, 0, R.string.a32);
                menu.add(0, 603, 0, R.string.a33);
                menu.add(0, 604, 0, R.string.a34);
                menu.add(0, 605, 0, R.string.a35);
            } else {
                menu.add(0, 701, 0, R.string.a11);
                menu.add(0, 702, 0, R.string.a12);
                menu.add(0, 703, 0, R.string.a13);
            }
        } else {
            if (sestvozu) {
                menu.add(0, 801, 0, R.string.pt6_1);
                menu.add(0, 802, 0, R.string.pt6_2);
                menu.add(0, 803, 0, R.string.pt6_3);
                menu.add(0, 804, 0, R.string.pt6_4);
                menu.add(0, 805, 0, R.string.pt6_5);
                menu.add(0, 806, 0, R.string.pt6_6);
                menu.add(0, 807, 0, R.string.pt6_7);
                menu.add(0, 808, 0, R.string.pt6_8);
                menu.add(0, 809, 0, R.string.pt6_9);
                menu.add(0, 810, 0, R.string.pt6_10);
            } else {
                menu.add(0, 901, 0, R.string.pt3_1);
                menu.add(0, 902, 0, R.string.pt3_2);
                menu.add(0, 903, 0, R.string.pt3_3);
                menu.add(0, 904, 0, R.string.pt3_4);
            }

        }
        return super.onPrepareOptionsMenu(menu);
    }

        @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

            TextView tv2 = findViewById(R.id.tv2);

        // Each branch stores the chosen value and calls zpracovat, which redraws the screen, sets
        // the caption and saves the state. Ids 801–810 map to cislopanteru 1–10, so the value is
        // the id minus 800.
        if (id == 801) {
            this.cislopanteru = 1;
            tv2.setText(R.string.pt6_1);
            zpracovat();
            return true;
        }
        if (id == 802) {
            this.cislopanteru = 2;
            zpracovat();
            return true;
        }
        if (id == 803) {
            this.cislopanteru = 3;
            zpracovat();
            return true;
        }
        if (id == 804) {
            this.cislopanteru = 4;
            zpracovat();
            return true;
        }
        if (id == 805) {
            this.cislopanteru = 5;
            zpracovat();
            return true;
        }
        if (id == 806) {
            this.cislopanteru = 6;
            zpracovat();
            return true;
        }
        if (id == 807) {
            this.cislopanteru = 7;
            zpracovat();
            return true;
        }
        if (id == 808) {
            this.cislopanteru = 8;
            zpracovat();
            return true;
        }
        if (id == 809) {
            this.cislopanteru = 9;
            zpracovat();
            return true;
        }
        if (id == 810) {
            this.cislopanteru = 10;
            zpracovat();
            return true;
        }
        // Ids 901–904 map to cislopanteru 1–4, the positions offered when sestvozu is false.
        if (id == 901) {
            this.cislopanteru = 1;
            tv2.setText(R.string.pt6_1);
            zpracovat();
            return true;
        }
        if (id == 902) {
            this.cislopanteru = 2;
            zpracovat();
            return true;
        }
        if (id == 903) {
            this.cislopanteru = 3;
            zpracovat();
            return true;
        }
        if (id == 904) {
            this.cislopanteru = 4;
            zpracovat();
            return true;
        }
        // Ids 601–605 give cislomistenkvozu 31–35, and ids 701–703 below give 11–13, matching the
        // ranges offered by onPrepareOptionsMenu.
        if (id == 601) {
            this.cislomistenkvozu = 31;
            zpracovat();
            return true;
        }
        if (id == 602) {
            this.cislomistenkvozu = 32;
            zpracovat();
            return true;
        }
        if (id == 603) {
            this.cislomistenkvozu = 33;
            zpracovat();
            return true;
        }
        if (id == 604) {
            this.cislomistenkvozu = 34;
            zpracovat();
            return true;
        }
        if (id == 605) {
            this.cislomistenkvozu = 35;
            zpracovat();
            return true;
        }
        if (id == 701) {
            this.cislomistenkvozu = 11;
            zpracovat();
            return true;
        }
        if (id == 702) {
            this.cislomistenkvozu = 12;
            zpracovat();
            return true;
        }
        if (id == 703) {
            this.cislomistenkvozu = 13;
            zpracovat();
            return true;
        }
        // Any id not matched above, including Home, is passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

        //================== NABIDKA ===============================




//================== DRAWER ===============================
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // radit and mistenk switch only the mode. tri and sest also reset both numbers to the
        // first entry of the new ranges, so the drawable names built by zpracovat stay within the
        // positions that mode offers. zapispref is called here and again at the end of zpracovat.
        if (id == R.id.radit) {
            mistenky = false;
            zapispref();
            zpracovat();
        } else if (id == R.id.mistenk) {
            mistenky = true;
            zapispref();
            zpracovat();
        } else if (id == R.id.tri) {
            sestvozu = false;
            cislopanteru = 1;
            cislomistenkvozu = 11;
            zapispref();
            zpracovat();
        } else if (id == R.id.sest) {
            sestvozu = true;
            cislopanteru = 1;
            cislomistenkvozu = 31;
            zapispref();
            zpracovat();
        }

        // The drawer closes after any selection, including ids not handled above.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
   //================== DRAWER ===============================








    public void zpracovat() {
        // setSmer runs first so that the two end labels follow the current brnopraha and mistenky
        // values before the images are swapped.
        setSmer();
        ImageView imageView2 = findViewById(R.id.im2);
        HorizontalScrollView hsv = findViewById(R.id.hsv);
        ImageView imageView3 = findViewById(R.id.mis);
        // The single image and the scroll view are shown exclusively: one is VISIBLE and the other
        // is GONE.
        if (!mistenky) {
            imageView2.setVisibility(View.VISIBLE);
            hsv.setVisibility(View.GONE);
            if (sestvozu) {
                anim_sest();

                String nazevPanteru;
                if (cislopanteru == 10) {
                    // Position 10 is named "ip_110" rather than "ip_1010", so the name keeps three
                    // digits after the underscore.
                    nazevPanteru = "ip_110";
                } else {
                    // For example, position 3 gives "ip_103", and "ip_103a" when brnopraha is
                    // false.
                    nazevPanteru = "ip_10" + cislopanteru;
                }
                if (!brnopraha) {
                    nazevPanteru += "a";
                }
                // getIdentifier returns 0 when no drawable of that name exists, so every built
                // name must match a drawable resource.
                imageView2.setImageResource(getResources().getIdentifier(nazevPanteru, "drawable", getPackageName()));
                TextView tv = findViewById(R.id.tv2);
                // This switch has no default, so a value outside 1–10 leaves the caption as it
                // was.
                switch (cislopanteru) {
                    case 1:
                        tv.setText(R.string.pt6_1);
                        break;
                    case 2:
                        tv.setText(R.string.pt6_2);
                        break;
                    case 3:
                        tv.setText(R.string.pt6_3);
                        break;
                    case 4:
                        tv.setText(R.string.pt6_4);
                        break;
                    case 5:
                        tv.setText(R.string.pt6_5);
                        break;
                    case 6:
                        tv.setText(R.string.pt6_6);
                        break;
                    case 7:
                        tv.setText(R.string.pt6_7);
                        break;
                    case 8:
                        tv.setText(R.string.pt6_8);
                        break;
                    case 9:
                        tv.setText(R.string.pt6_9);
                        break;
                    case 10:
                        tv.setText(R.string.pt6_10);
                        break;
                }
            } else {
                anim_tri();

                // For example, position 2 gives "ip_002", or "ip_002a" when brnopraha is false.
                String nazevPanteru = "ip_00" + cislopanteru;
                if (!brnopraha) {
                    nazevPanteru += "a";
                }
                imageView2.setImageResource(getResources().getIdentifier(nazevPanteru, "drawable", getPackageName()));
                TextView tv = findViewById(R.id.tv2);
                switch (cislopanteru) {
                    case 1:
                        tv.setText(R.string.pt3_1);
                        break;
                    case 2:
                        tv.setText(R.string.pt3_2);
                        break;
                    case 3:
                        tv.setText(R.string.pt3_3);
                        break;
                    case 4:
                        tv.setText(R.string.pt3_4);
                        break;
                }


            }
        } else {
            // The layout animation still follows sestvozu in this mode, so switching between the
            // two modes keeps the same constraint set.
            if (sestvozu) {
                anim_sest();
            } else {
                anim_tri();
            }

            imageView2.setVisibility(View.GONE);
            hsv.setVisibility(View.VISIBLE);
            // No "a" suffix is added in this mode, so brnopraha affects only the labels set by
            // setSmer. For example, 33 gives "ip_33".
            String nazevMistenky = "ip_" + cislomistenkvozu;
            imageView3.setImageResource(getResources().getIdentifier(nazevMistenky, "drawable", getPackageName()));
            TextView tv = findViewById(R.id.tv2);
            // The caption is built from literal text plus the number, not from a string resource.
            tv.setText("Vůz č. " + cislomistenkvozu);
        }

        // State is saved on every redraw, so each path that calls zpracovat also persists it.
        zapispref();
    }


    public void zapispref(){

        // Uses the private preferences file "intpant". The keys match the field names and must
        // stay identical to those read in nactipref.
        SharedPreferences sharedPref = getSharedPreferences("intpant", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("cislomistenkvozu",this.cislomistenkvozu);
        editor.putInt("cislopanteru",this .cislopanteru);
        editor.putBoolean("sestvozu",this.sestvozu );
        editor.putBoolean("mistenky",this.mistenky );
        editor.putBoolean("brnopraha",this.brnopraha );
        // apply schedules the write in the background, and commit then writes synchronously on the
        // calling thread; its boolean result is not checked.
        editor.apply();
        editor.commit();


    }

    public void nactipref(){
        SharedPreferences sharedPreferences = getSharedPreferences("intpant", Context.MODE_PRIVATE);
        // The defaults equal the field initializers, so a first run with no saved file starts in
        // the same state as a fresh object.
        cislomistenkvozu = sharedPreferences.getInt("cislomistenkvozu", 31);
        cislopanteru = sharedPreferences.getInt("cislopanteru", 1);
        sestvozu = sharedPreferences.getBoolean("sestvozu", true);
        mistenky = sharedPreferences.getBoolean("mistenky", false);
        brnopraha = sharedPreferences.getBoolean("brnopraha", true);
    }








//================== ANIMACE ===============================
    public void anim_sest() {
        // Reads the constraints from the content_interpanter layout. beginDelayedTransition must
        // come before applyTo so that the change in bounds is animated, here over 2000 ms with a
        // bounce, instead of happening at once.
        ConstraintLayout layout = findViewById(R.id.cl);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(this, R.layout.content_interpanter);
        Transition changeBounds = new ChangeBounds();
        changeBounds.setDuration(2000);
        changeBounds.setInterpolator(new BounceInterpolator());
        TransitionManager.beginDelayedTransition(layout, changeBounds);
        constraintSet.applyTo(layout);
    }

    /**
     * Same as anim_sest, but with the constraints taken from content_interpanter_a.
     */
    public void anim_tri() {
        ConstraintLayout layout = findViewById(R.id.cl);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(this, R.layout.content_interpanter_a);
        Transition changeBounds = new ChangeBounds();
        changeBounds.setDuration(2000);
        changeBounds.setInterpolator(new BounceInterpolator());
        TransitionManager.beginDelayedTransition(layout, changeBounds);
        constraintSet.applyTo(layout);
    }


    /**
     * Takes a View so that it has the form of a click handler. It flips brnopraha, and zpracovat
     * then redraws the screen and saves the new value.
     */
    public void setBrnopraha(View v) {
        brnopraha=!brnopraha;
        zpracovat();
    }


    /**
     * The labels show the order bo then pha only when brnopraha is true and mistenky is false. All
     * three other combinations show pha then bo.
     */
    public void setSmer(){
        TextView tv1 = findViewById(R.id.tv1);
        TextView tv3 = findViewById(R.id.tv3);
        if (brnopraha) {
        if (mistenky) {
            tv1.setText(R.string.pha);
            tv3.setText(R.string.bo);
        } else
        {
            tv1.setText(R.string.bo);
            tv3.setText(R.string.pha);
        }
        } else {
             tv1.setText(R.string.pha);
             tv3.setText(R.string.bo);
        }
    }


}
