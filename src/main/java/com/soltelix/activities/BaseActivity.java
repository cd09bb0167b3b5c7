package com.soltelix.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.soltelix.R;
import com.soltelix.fragments.FavouriteTherapistFragment;
import com.soltelix.fragments.HistoryFragment;
import com.soltelix.fragments.HomeFragment;
import com.soltelix.fragments.MyBookingFragment;
import com.soltelix.fragments.NotificationFragment;
import com.soltelix.fragments.RatingsReviewsFragment;
import com.soltelix.fragments.SettingsFragment;
import com.soltelix.fragments.UserProfileFragment;
import com.soltelix.interfaces.ToolBarClickListener;
import com.soltelix.interfaces.ToolbarActionListener;

/**
 * Host of the customer (user type "2") screens: a Toolbar as the action bar, the drawer menu and
 * R.id.frameLayout, where the fragment of the chosen drawer entry is shown.
 */
public class BaseActivity extends DrawerHostActivity implements View.OnClickListener {

    ImageView ivSearch, ivListGridBack;
    private ToolBarClickListener toolBarClickListener;
    /**
     * Whether the grid is showing. A tap on the toggle flips it, and onMenuOpened sets it back to
     * true each time a drawer entry is opened.
     */
    private boolean showGrid = true;

    @Override
    int getLayoutId() {
        return R.layout.activity_base;
    }

    @Override
    void initialise() {
        // The base initialise sets up the toolbar, the drawer, drawerToggle and lvMenu. Without
        // this call they stay null, and the base onCreate fails when it touches lvMenu.
        super.initialise();
        ivSearch = findViewById(R.id.ivSearch);
        ivListGridBack = findViewById(R.id.ivListGridBack);
        ivListGridBack.setOnClickListener(this);
    }

    /** The drawer entries' titles, in drawer order; Logout stays the last one. */
    private static final int[] MENU_TEXTS = {
            R.string.home_menu,
            R.string.my_bookings_menu,
            R.string.history,
            R.string.fav_therapist,
            R.string.notifications,
            R.string.profile,
            R.string.ratings_reviews,
            R.string.settings_menu,
            R.string.logout_menu};
    /** The drawer entries' icons, in the order of MENU_TEXTS. */
    private static final int[] MENU_ICONS = {
            R.drawable.ic_menu_home,
            R.drawable.ic_menu_bookings,
            R.drawable.ic_menu_history,
            R.drawable.ic_menu_favourite,
            R.drawable.ic_menu_notifications,
            R.drawable.ic_menu_profile,
            R.drawable.ic_menu_ratings,
            R.drawable.ic_menu_settings,
            R.drawable.ic_menu_logout};

    @Override
    int[] getMenuTexts() {
        return MENU_TEXTS;
    }

    @Override
    int[] getMenuIcons() {
        return MENU_ICONS;
    }

    @Override
    Fragment getMenuFragment(int text) {
        // The mapping is by title id, so reordering MENU_TEXTS does not change it. A title with no
        // case here gives null, and setFragment then leaves the current screen as it is.
        switch (text) {
            case R.string.home_menu:
                return new HomeFragment();
            case R.string.my_bookings_menu:
                return new MyBookingFragment();
            case R.string.history:
                return new HistoryFragment();
            case R.string.fav_therapist:
                return new FavouriteTherapistFragment();
            case R.string.notifications:
                return new NotificationFragment();
            case R.string.profile:
                return new UserProfileFragment();
            case R.string.ratings_reviews:
                // Ratings and Settings read the argument "fragment" to know that a customer is
                // using them.
                return forHost(new RatingsReviewsFragment(), "user");
            case R.string.settings_menu:
                return forHost(new SettingsFragment(), "user");
            default:
                return null;
        }
    }

    /** A push message tap brings the extra "is_from_notification" or "type". */
    @Override
    boolean isFromNotification(Bundle extras) {
        // The caller has already checked that extras is not null.
        return extras.containsKey("is_from_notification") || extras.containsKey("type");
    }

    /** An opened drawer entry starts with the grid. */
    @Override
    void onMenuOpened() {
        showGrid = true;
    }

    /**
     * Sets the toolbar for the screen being shown. showBack puts a back arrow in place of the drawer
     * button; showSearch and showListGrid show ivSearch and the grid/list toggle ivListGridBack.
     * The toolbar back arrow and the device Back both call listener.onBackPressed().
     */
    public void initialiseToolbar(String title, boolean showBack, boolean b2, boolean showSearch, boolean showListGrid, boolean b5, ToolbarActionListener listener) {
        setToolbar(title, showBack, listener);
        ivSearch.setVisibility(showSearch ? View.VISIBLE : View.GONE);
        ivListGridBack.setVisibility(showListGrid ? View.VISIBLE : View.GONE);
    }

    /**
     * The screen that is told of the grid/list toggle: toolbarClicked(true) for grid, false for
     * list.
     */
    public void initInterface(ToolBarClickListener listener) {
        toolBarClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        // This is the only view whose clicks come here.
        if (view.getId() == R.id.ivListGridBack) {
            showGrid = !showGrid;
            // The icon names the view a tap switches to.
            ivListGridBack.setImageResource(showGrid ? R.drawable.ic_list : R.drawable.ic_grid);
            // The listener is null until a screen calls initInterface. The icon still flips
            // without a listener, so it and the screen's view can fall out of step.
            if (toolBarClickListener != null) {
                toolBarClickListener.toolbarClicked(showGrid);
            }
        }
    }

    /**
     * HomeFragment asks for the location settings through the activity (request code
     * HomeFragment.REQUEST_LOCATION), so that result is handed to it here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the fragment in frameLayout at that moment gets the result. If the user has left
        // Home before the result comes back, the result is dropped.
        if (requestCode == HomeFragment.REQUEST_LOCATION) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frameLayout);
            if (fragment instanceof HomeFragment) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
