package i.h.a.d.callbacks;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.ralderen.wallpaper.ui.activity.MainActivity;

import androidx.appcompat.app.ActionBarDrawerToggle;

/**
 * The two overrides mirror each other: opening turns the indicator into the arrow with the open
 * description, closing turns it back with the close description.
 */
public class MainDrawerToggle extends ActionBarDrawerToggle {

    public final MainActivity activity;

    public MainDrawerToggle(MainActivity activity, Activity mActivity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(mActivity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened(View view) {
        super.onDrawerOpened(view);
    }

    @Override
    public void onDrawerClosed(View view) {
        super.onDrawerClosed(view);
    }
}
