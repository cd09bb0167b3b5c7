package com.soltelix.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.soltelix.R;
import com.soltelix.adapters.MenuAdapter;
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
import com.soltelix.models.LogoutPojo;
import com.soltelix.models.Menus;
import com.soltelix.utils.AppDataHolder;
import com.soltelix.utils.Constants;
import com.soltelix.widget.CustomDialogManager;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Host of the therapist screens: a Toolbar as the action bar, the drawer menu and
 * R.id.frameLayout, where the fragment of the chosen drawer entry is shown.
 */
public class TherapistBaseActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    Toolbar toolbar;
    DrawerLayout drawerLayout;
    ActionBarDrawerToggle drawerToggle;
    ListView lvMenu;
    ImageView ivMenuUserImage;
    TextView tvMenuUserName, tvMenuUserEmail;
    ArrayList<Menus> menuList;
    int selectedMenu;
    private ToolbarActionListener toolbarActionListener;
    private Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_therapist_base);
        initialise();
        lvMenu.setOnItemClickListener(this);
        initMenu();
        if (savedInstanceState == null) {
            setFragment(getStartMenu(), null);
        } else {
            // The fragment manager restores the shown fragment; the drawer gets its highlight back.
            selectedMenu = savedInstanceState.getInt("selected_menu");
            lvMenu.setAdapter(new MenuAdapter(this, menuList, selectedMenu));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("selected_menu", selectedMenu);
    }

    private void initialise() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = findViewById(R.id.drawerLayout);
        lvMenu = findViewById(R.id.lvMenu);
        ivMenuUserImage = findViewById(R.id.ivMenuUserImage);
        tvMenuUserName = findViewById(R.id.tvMenuUserName);
        tvMenuUserEmail = findViewById(R.id.tvMenuUserEmail);

        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
        // With the drawer button turned off (initialiseToolbar's first flag) the navigation icon
        // is the back arrow, and a tap on it goes to the current screen's back action.
        drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tvMenuUserName.setText(AppDataHolder.getSession(this).getUserName());
        tvMenuUserEmail.setText(AppDataHolder.getSession(this).getEmail());
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .showImageOnLoading(R.drawable.placeholdernoimage)
                .showImageOnFail(R.drawable.placeholdernoimage)
                .showImageForEmptyUri(R.drawable.placeholdernoimage).build();
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            imageLoader.init(new ImageLoaderConfiguration.Builder(this).build());
        }
        imageLoader.displayImage(AppDataHolder.getSession(this).getUserImage(), ivMenuUserImage, options);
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

    private void initMenu() {
        menuList = new ArrayList<>();
        for (int i = 0; i < MENU_TEXTS.length; i++) {
            menuList.add(new Menus(getString(MENU_TEXTS[i]), MENU_ICONS[i]));
        }
    }

    /** The fragment of drawer entry index, or null for Logout and for an index with no entry. */
    private Fragment getMenuFragment(int index) {
        if (index < 0 || index >= MENU_TEXTS.length) {
            return null;
        }
        switch (MENU_TEXTS[index]) {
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
                RatingsReviewsFragment ratingsReviewsFragment = new RatingsReviewsFragment();
                Bundle ratingsReviewsFragmentBundle = new Bundle();
                ratingsReviewsFragmentBundle.putString("fragment", "therapist");
                ratingsReviewsFragment.setArguments(ratingsReviewsFragmentBundle);
                return ratingsReviewsFragment;
            case R.string.settings_menu:
                SettingsFragment settingsFragment = new SettingsFragment();
                Bundle settingsFragmentBundle = new Bundle();
                settingsFragmentBundle.putString("fragment", "therapist");
                settingsFragment.setArguments(settingsFragmentBundle);
                return settingsFragment;
            default:
                return null;
        }
    }

    /** The position of the drawer entry titled text. */
    private int menuIndex(int text) {
        for (int i = 0; i < MENU_TEXTS.length; i++) {
            if (MENU_TEXTS[i] == text) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The drawer entry to open first: Notifications when a tap on a push message started this
     * screen (it brings the extra "is_from_notification", "type" or "screen"), Home otherwise.
     */
    private int getStartMenu() {
        Bundle extras = getIntent().getExtras();
        if (extras != null && (extras.containsKey("is_from_notification") || extras.containsKey("type")
                || extras.containsKey("screen"))) {
            return menuIndex(R.string.notifications);
        }
        return 0;
    }

    /**
     * Opens drawer entry index: its fragment replaces the content (args are added to its
     * arguments) and the drawer highlights it; the Logout entry logs out. An index with no entry
     * does nothing.
     */
    public void setFragment(int index, Bundle args) {
        drawerLayout.closeDrawer(GravityCompat.START);
        if (index == menuList.size() - 1) {
            logout();
            return;
        }
        Fragment fragment = getMenuFragment(index);
        if (fragment == null) {
            return;
        }
        if (args != null) {
            if (fragment.getArguments() == null) {
                fragment.setArguments(args);
            } else {
                fragment.getArguments().putAll(args);
            }
        }
        selectedMenu = index;
        lvMenu.setAdapter(new MenuAdapter(this, menuList, selectedMenu));
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, fragment).commit();
    }

    /**
     * Sets the toolbar for the screen being shown. showBack puts a back arrow in place of the drawer
     * button. The toolbar back arrow and the device Back both call listener.onBackPressed().
     */
    public void initialiseToolbar(String title, boolean showBack, boolean b2, boolean b3, boolean b4, ToolbarActionListener listener) {
        toolbarActionListener = listener;
        getSupportActionBar().setTitle(title);
        drawerToggle.setDrawerIndicatorEnabled(!showBack);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        setFragment(position, null);
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (toolbarActionListener != null) {
            toolbarActionListener.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Tells the server, then clears the session and goes back to the account type screen; a
     * failed call clears the session as well.
     */
    private void logout() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("device_id", AppDataHolder.getSession(this).getDeviceId());
        jsonObject.addProperty("token", AppDataHolder.getSession(this).getAccessToken());
        jsonObject.addProperty("user_id", AppDataHolder.getSession(this).getUserID());
        progressDialog = CustomDialogManager.showProgressDialog(this);
        Constants.apiInterface.logout(jsonObject).enqueue(new Callback<LogoutPojo>() {
            @Override
            public void onResponse(Call<LogoutPojo> call, Response<LogoutPojo> response) {
                progressDialog.dismiss();
                clearSession();
            }

            @Override
            public void onFailure(Call<LogoutPojo> call, Throwable t) {
                progressDialog.dismiss();
                clearSession();
            }
        });
    }

    private void clearSession() {
        AppDataHolder.getSession(this).removeAllData();
        Intent intent = new Intent(this, UserTypeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
