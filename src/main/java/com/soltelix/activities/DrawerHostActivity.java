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
 * What the customer and therapist hosts share: a Toolbar as the action bar, the drawer menu and
 * R.id.frameLayout, where the fragment of the chosen drawer entry is shown. A host gives its
 * layout, its drawer entries and their fragments.
 */
public abstract class DrawerHostActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    Toolbar toolbar;
    DrawerLayout drawerLayout;
    ActionBarDrawerToggle drawerToggle;
    ListView lvMenu;
    ImageView ivMenuUserImage;
    TextView tvMenuUserName, tvMenuUserEmail;
    ArrayList<Menus> menuList;
    /**
     * This is the position of the highlighted drawer entry. It is saved in onSaveInstanceState and
     * read back on recreation.
     */
    int selectedMenu;
    private ToolbarActionListener toolbarActionListener;
    private Dialog progressDialog;

    /** The host's layout, with the ids toolbar, drawerLayout, lvMenu, frameLayout and the drawer header. */
    abstract int getLayoutId();

    /** The drawer entries' titles, in drawer order; Logout stays the last one. */
    abstract int[] getMenuTexts();

    /** The drawer entries' icons, in the order of getMenuTexts(). */
    abstract int[] getMenuIcons();

    /** The fragment of the drawer entry titled text, or null for Logout. */
    abstract Fragment getMenuFragment(int text);

    /** fragment with the argument "fragment" naming its host ("user" or "therapist"), as Settings and Ratings read it. */
    static Fragment forHost(Fragment fragment, String host) {
        Bundle bundle = new Bundle();
        bundle.putString("fragment", host);
        fragment.setArguments(bundle);
        return fragment;
    }

    /** Whether the extras of the starting intent come from a tap on a push message. */
    abstract boolean isFromNotification(Bundle extras);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters. initialise's findViewById calls need the layout, and
        // setOnItemClickListener needs the lvMenu that initialise finds.
        setContentView(getLayoutId());
        initialise();
        lvMenu.setOnItemClickListener(this);
        // menuList must exist before setFragment, which checks indexes against its size.
        initMenu();
        // Opening the start entry on a restore as well would replace the fragment the manager has
        // just restored.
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

    void initialise() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = findViewById(R.id.drawerLayout);
        lvMenu = findViewById(R.id.lvMenu);
        ivMenuUserImage = findViewById(R.id.ivMenuUserImage);
        tvMenuUserName = findViewById(R.id.tvMenuUserName);
        tvMenuUserEmail = findViewById(R.id.tvMenuUserEmail);

        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        // syncState sets the toolbar's drawer icon to match the drawer's current open or closed
        // state.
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
        // The loader is shared by the whole process, so it is configured only the first time.
        if (!imageLoader.isInited()) {
            imageLoader.init(new ImageLoaderConfiguration.Builder(this).build());
        }
        imageLoader.displayImage(AppDataHolder.getSession(this).getUserImage(), ivMenuUserImage, options);
    }

    private void initMenu() {
        int[] menuTexts = getMenuTexts();
        int[] menuIcons = getMenuIcons();
        menuList = new ArrayList<>();
        // Texts and icons are paired by position. The icon array must be at least as long as the
        // text array, or this throws an ArrayIndexOutOfBoundsException.
        for (int i = 0; i < menuTexts.length; i++) {
            menuList.add(new Menus(getString(menuTexts[i]), menuIcons[i]));
        }
    }

    /** The position of the drawer entry titled text. */
    private int menuIndex(int text) {
        int[] menuTexts = getMenuTexts();
        for (int i = 0; i < menuTexts.length; i++) {
            if (menuTexts[i] == text) {
                return i;
            }
        }
        // The result is -1 when the host has no such entry. setFragment ignores -1, so nothing
        // opens in that case.
        return -1;
    }

    /**
     * The drawer entry to open first: Notifications when a tap on a push message started this
     * screen (see isFromNotification), Home otherwise.
     */
    private int getStartMenu() {
        Bundle extras = getIntent().getExtras();
        if (extras != null && isFromNotification(extras)) {
            return menuIndex(R.string.notifications);
        }
        // Home is expected at position 0.
        return 0;
    }

    /**
     * Opens drawer entry index: its fragment replaces the content (args are added to its
     * arguments) and the drawer highlights it; the Logout entry logs out. An index with no entry
     * does nothing.
     */
    public void setFragment(int index, Bundle args) {
        // The drawer closes even when the index turns out to be invalid.
        drawerLayout.closeDrawer(GravityCompat.START);
        if (index < 0 || index >= menuList.size()) {
            return;
        }
        // Logout is recognised by position, not by title, so it must stay the last entry in
        // getMenuTexts().
        if (index == menuList.size() - 1) {
            logout();
            return;
        }
        Fragment fragment = getMenuFragment(getMenuTexts()[index]);
        // A null fragment leaves the highlight, selectedMenu and the content unchanged.
        if (fragment == null) {
            return;
        }
        if (args != null) {
            if (fragment.getArguments() == null) {
                fragment.setArguments(args);
            } else {
                // Arguments already set, such as forHost's "fragment", are kept. Keys in args with
                // the same name overwrite them.
                fragment.getArguments().putAll(args);
            }
        }
        selectedMenu = index;
        // A new adapter is set so the list redraws with the new highlight.
        lvMenu.setAdapter(new MenuAdapter(this, menuList, selectedMenu));
        onMenuOpened();
        // The back stack is cleared first, so Back from a drawer entry does not return to screens
        // opened inside the previous entry.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, fragment).commit();
    }

    /** Called by setFragment when a drawer entry's fragment is about to be shown. */
    void onMenuOpened() {
    }

    /**
     * Sets the toolbar for the screen being shown. showBack puts a back arrow in place of the drawer
     * button. The toolbar back arrow and the device Back both call listener.onBackPressed().
     */
    void setToolbar(String title, boolean showBack, ToolbarActionListener listener) {
        toolbarActionListener = listener;
        getSupportActionBar().setTitle(title);
        // With the indicator off, the navigation icon becomes the arrow, and its taps go to the
        // listener set in initialise.
        drawerToggle.setDrawerIndicatorEnabled(!showBack);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        setFragment(position, null);
    }

    @Override
    public void onBackPressed() {
        // The order is: an open drawer closes first, then the screen's listener gets Back, and
        // only with no listener does the activity's default run.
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
                // The session is cleared whatever the server answers.
                clearSession();
            }

            @Override
            public void onFailure(Call<LogoutPojo> call, Throwable t) {
                progressDialog.dismiss();
                // A network failure logs out locally too, so the user is never stuck logged in.
                clearSession();
            }
        });
    }

    private void clearSession() {
        // The stored session is removed before the next screen starts.
        AppDataHolder.getSession(this).removeAllData();
        Intent intent = new Intent(this, UserTypeActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every screen in the task, so Back cannot
        // return to a logged-in screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
