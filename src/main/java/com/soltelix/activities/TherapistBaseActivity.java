package com.soltelix.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.soltelix.R;
import com.soltelix.fragments.CategorySelectionForProductFragment;
import com.soltelix.fragments.HistoryFragment;
import com.soltelix.fragments.MyBookingFragment;
import com.soltelix.fragments.MyOrderListingFragment;
import com.soltelix.fragments.NotificationFragment;
import com.soltelix.fragments.RatingsReviewsFragment;
import com.soltelix.fragments.SettingsFragment;
import com.soltelix.fragments.TherapistHomeFragment;
import com.soltelix.fragments.TherapistProfileFragment;
import com.soltelix.interfaces.ToolbarActionListener;

/**
 * Host of the therapist screens: a Toolbar as the action bar, the drawer menu and
 * R.id.frameLayout, where the fragment of the chosen drawer entry is shown.
 */
public class TherapistBaseActivity extends DrawerHostActivity {

    @Override
    int getLayoutId() {
        return R.layout.activity_therapist_base;
    }

    /** The drawer entries' titles, in drawer order; Logout stays the last one. */
    private static final int[] MENU_TEXTS = {
            R.string.home_menu,
            R.string.profile,
            R.string.notifications,
            R.string.my_bookings_menu,
            R.string.history,
            R.string.buy_products,
            R.string.my_order,
            R.string.ratings_reviews,
            R.string.settings_menu,
            R.string.logout_menu};
    /** The drawer entries' icons, in the order of MENU_TEXTS. */
    private static final int[] MENU_ICONS = {
            R.drawable.ic_menu_home,
            R.drawable.ic_menu_profile,
            R.drawable.ic_menu_notifications,
            R.drawable.ic_menu_bookings,
            R.drawable.ic_menu_history,
            R.drawable.ic_menu_buy_products,
            R.drawable.ic_menu_my_orders,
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

    /**
     * Keyed on the title id rather than the drawer index, so reordering the arrays keeps each
     * title's fragment. Logout and any unknown title fall to default and get null. A new fragment
     * is made on each call.
     */
    @Override
    Fragment getMenuFragment(int text) {
        switch (text) {
            case R.string.home_menu:
                return new TherapistHomeFragment();
            case R.string.profile:
                return new TherapistProfileFragment();
            case R.string.notifications:
                return new NotificationFragment();
            case R.string.my_bookings_menu:
                return new MyBookingFragment();
            case R.string.history:
                return new HistoryFragment();
            case R.string.buy_products:
                return new CategorySelectionForProductFragment();
            case R.string.my_order:
                return new MyOrderListingFragment();
            case R.string.ratings_reviews:
                // Only these two entries are handed the host type "therapist"; the others are used
                // as created.
                return forHost(new RatingsReviewsFragment(), "therapist");
            case R.string.settings_menu:
                return forHost(new SettingsFragment(), "therapist");
            default:
                return null;
        }
    }

    /** A push message tap brings the extra "is_from_notification", "type" or "screen". */
    @Override
    boolean isFromNotification(Bundle extras) {
        // extras must be non-null here. Any one of the three keys is enough.
        return extras.containsKey("is_from_notification") || extras.containsKey("type")
                || extras.containsKey("screen");
    }

    /**
     * Sets the toolbar for the screen being shown. showBack puts a back arrow in place of the drawer
     * button. The toolbar back arrow and the device Back both call listener.onBackPressed().
     */
    public void initialiseToolbar(String title, boolean showBack, boolean b2, boolean b3, boolean b4, ToolbarActionListener listener) {
        setToolbar(title, showBack, listener);
    }
}
