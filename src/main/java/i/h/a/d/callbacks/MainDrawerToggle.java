package i.h.a.d.callbacks;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.ralderen.wallpaper.ui.activity.MainActivity;

import h.b.k.c;

/**
 * The two view overrides mirror each other. a passes 1.0f and g, b passes 0.0f and f. Both skip
 * the second call while e is false.
 */
public class MainDrawerToggle extends c {

    public final MainActivity activity;

    public MainDrawerToggle(MainActivity activity, Activity mActivity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(mActivity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.activity = activity;
    }

    @Override
    public void a(View view) {
        a(1.0f);

        if (e) {
            a.a(g);
        }
    }

    @Override
    public void b(View view) {
        a(0.0f);

        if (e) {
            a.a(f);
        }
    }
}
