/*
 * Shows two category lists, one requested with type 1 and one with type 2. Only one list is
 * visible at a time, and the visible one is filled page by page from getHomeListing as the user
 * scrolls. Each list keeps its own offset, total count and loading flag, and a response either
 * attaches a new adapter on the first page or notifies the existing one. Tapping a category reads
 * the fused provider's last location and pushes TherapistFragment with the category, the static
 * therapistType and the coordinates. The search icon opens SearchTherapistActivity and pushes
 * TherapistFragment with the list it returns. A GoogleApiClient is built in initialise, connected
 * in onStart and disconnected in onStop, and a settings check may start a resolution whose answer
 * comes back as REQUEST_LOCATION.
 */
package com.soltelix.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.soltelix.R;
import com.soltelix.activities.BaseActivity;
import com.soltelix.activities.SearchTherapistActivity;
import com.soltelix.adapters.TherapyTypeAdapter;
import com.soltelix.interfaces.DialogListener;
import com.soltelix.interfaces.OnClickListener;
import com.soltelix.interfaces.ToolBarClickListener;
import com.soltelix.interfaces.ToolbarActionListener;
import com.soltelix.models.user_home.Category;
import com.soltelix.models.user_home.UserHomePojo;
import com.soltelix.utils.AppDataHolder;
import com.soltelix.utils.Constants;
import com.soltelix.utils.EndlessRecyclerViewScrollListener;
import com.soltelix.utils.HttpHelper;
import com.soltelix.widget.CustomDialogManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the view click, toolbar, Play services connection and location callbacks itself, so
 * all of them share the fields below, and mGoogleApiClient, built from onCreateView, must exist
 * before onStart connects it.
 */
public class HomeFragment extends Fragment implements View.OnClickListener, ToolBarClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    public static final String TAG = "HomeFragment";

    // Google location play serivces
    public Location mLastLocation;
    /**
     * Replaced by a new client each time initialise runs, which happens on every onCreateView.
     */
    public GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    /**
     * Pending answer of the settings check made in createLocationRequest; its callback decides
     * between reading the location and starting a resolution.
     */
    private PendingResult<LocationSettingsResult> result;
    /**
     * Request code for the settings resolution started in createLocationRequest; onActivityResult
     * handles its outcome.
     */
    public static final int REQUEST_LOCATION = 6;
    /**
     * Box Elements
     */
    public static String therapistType = "1";
    /**
     * Tabs that switch the visible list; onClick sets therapistType from the tapped tab, and
     * viewBeautyAdapter or viewMassageAdapter shows the chosen one in white and the other in grey.
     */
    TextView tvBeautyTherapist, tvMassageTherapist;

    /**
     * RecyleView
     */
    private RecyclerView sgvBeautyTherapy, sgvMassageTherapy;

    /**
     * Request code for SearchTherapistActivity; onActivityResult builds the result fragment only
     * for this code.
     */
    private final int SEARCH_HOME = 1;
    /**
     * Shared by both loaders: each request stores the dialog it shows here, and its callback
     * dismisses whatever this field holds when the answer arrives.
     */
    private Dialog progressDialog;

    TherapyTypeAdapter beautyAdapter, massageAdapter;
    /**
     * Backing lists of the adapters; responses append to them with addAll, so an adapter only
     * shows new pages after notifyDataSetChanged or a rebuild.
     */
    List<Category> beautyTherapyList, massageTherapyList;

    /**
     * A layout manager can be attached to only one RecyclerView at a time, so each list has its
     * own: the unsuffixed ones serve the massage list and the ones ending in 1 serve the beauty
     * list.
     */
    StaggeredGridLayoutManager staggeredGridLayoutManager, staggeredGridLayoutManager1;
    LinearLayoutManager linearLayoutManager, linearLayoutManager1;
    /**
     * Both are looked up in the activity's layout, not in the fragment's view.
     */
    ImageView ivListGridBack, ivSearch;
    // InfiniteScroll Pagination
    int total_records_beauty = 0;
    /**
     * Totals are parsed from the response's count field and compared with the list size to decide
     * whether another page exists.
     */
    int total_records_massage = 0;
    /**
     * Offsets sent with the next request; they start at 0 and are replaced by the response's next
     * offset only while items remain. An offset still at 0 when a response arrives means the
     * adapter has to be built.
     */
    int offsetBeauty = 0;
    int offsetMassage = 0;

    /**
     * Read by onResume to choose the layout managers and passed into every new TherapyTypeAdapter.
     */
    boolean isGrid = true;
    /**
     * True only while a further page is known to exist and none has been requested yet; onLoadMore
     * clears it before requesting, so repeated scroll callbacks cannot ask for the same page
     * twice.
     */
    boolean flag_loading_beauty = false;
    boolean flag_loading_massage = false;
    int massageFlag = 0;
    /**
     * Copied from mLastLocation just before a TherapistFragment is pushed; they stay 0.0 until a
     * category is tapped while a location is known.
     */
    double latitude = 0.0, longitude = 0.0;

    /**
     * Hands this fragment to BaseActivity through initInterface, then runs initialise before
     * setListeners, because setListeners needs the views and the ivSearch that initialise looks
     * up.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ((BaseActivity) getActivity()).initInterface(this);
        initialise(view);
        setListeners();
        return view;
    }

    /**
     * initialise creates the layout managers but never attaches them, so this is where each
     * RecyclerView first gets one for the current isGrid. The toolbar is also set here, with a
     * back handler that asks before finishing the activity.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.e("Offset b", "" + offsetBeauty);
        Log.e("Offset m", "" + offsetMassage);
        Log.e("Therapy type m", "" + therapistType);

        if (isGrid) {
            ivListGridBack.setImageResource(R.drawable.ic_list);
            sgvMassageTherapy.setLayoutManager(staggeredGridLayoutManager);
            sgvBeautyTherapy.setLayoutManager(staggeredGridLayoutManager1);
        } else {
            ivListGridBack.setImageResource(R.drawable.ic_grid);
            sgvMassageTherapy.setLayoutManager(linearLayoutManager);
            sgvBeautyTherapy.setLayoutManager(linearLayoutManager1);
        }

        ((BaseActivity) getActivity()).initialiseToolbar(getString(R.string.home_menu), false, true, true, true, false, new ToolbarActionListener() {
            @Override
            public void onBackPressed() {
                CustomDialogManager.showOkCancelDialog(getActivity(), getString(R.string.do_you_want_to_exit), new DialogListener() {
                    @Override
                    public void onButtonClicked(int type) {
                        // Only the positive button finishes the activity; any other button leads
                        // to nothing here.
                        if (type == DialogInterface.BUTTON_POSITIVE)
                            getActivity().finish();
                    }
                });
            }
        });
    }

    /**
     * Creates new lists, layout managers, scroll listeners and a new location client, then loads
     * only the list named by therapistType.
     */
    private void initialise(View view) {
        tvBeautyTherapist = view.findViewById(R.id.tvBeautyTherapist);
        tvMassageTherapist = view.findViewById(R.id.tvMassageTherapist);

        sgvBeautyTherapy = view.findViewById(R.id.sgvBeautyTherapy);
        sgvMassageTherapy = view.findViewById(R.id.sgvMassageTherapy);

        // Two columns with vertical scrolling for grid mode.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager1 = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager1 = new LinearLayoutManager(getActivity());

        beautyTherapyList = new ArrayList<>();
        massageTherapyList = new ArrayList<>();
        // The lists start empty again, also when the view is rebuilt on the way back from a pushed
        // fragment, so paging starts again at the first page.
        offsetBeauty = 0;
        offsetMassage = 0;

        ivSearch = getActivity().findViewById(R.id.ivSearch);
        ivListGridBack = getActivity().findViewById(R.id.ivListGridBack);

        // When offline, only the dialog is shown and no page is requested; the scroll listeners
        // and the location client are still set up below.
        if (HttpHelper.isNetworkAvailable(getActivity())) {

            // Only the selected list is loaded now. The other waits until its tab is tapped, and
            // onClick then finds it empty and requests its first page.
            if (therapistType.equals("1")) {
                if (beautyTherapyList != null && beautyTherapyList.size() > 0) {
                    beautyTherapyList.clear();
                }
                viewBeautyAdapter();
                getBeauticianList(offsetBeauty);

            } else if (therapistType.equals("2")) {

                if (massageTherapyList != null && massageTherapyList.size() > 0) {
                    massageTherapyList.clear();
                }
                viewMassageAdapter();
                getMassageList(offsetMassage);
            }

        } else {
            CustomDialogManager.showOkDialog(getActivity(), getString(R.string.please_check_internet_connection));
        }

        // Each endless-scroll listener is bound to the layout manager it was created with, so each
        // list has one for the grid and one for the list manager; the one whose manager is not
        // installed sees no items and stays idle.
        sgvBeautyTherapy.addOnScrollListener(new EndlessRecyclerViewScrollListener(staggeredGridLayoutManager1) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Example: count 25 with 10 items shown gives 25 > 10, so if a page is pending the
                // flag is cleared and offsetBeauty, already set to the last next offset, is
                // requested. The response sets the flag again only if the list is still shorter
                // than 25.
                if (total_records_beauty > totalItemsCount && flag_loading_beauty) {
                    flag_loading_beauty = false;
                    getBeauticianList(offsetBeauty);
                }
            }
        });

        sgvMassageTherapy.addOnScrollListener(new EndlessRecyclerViewScrollListener(staggeredGridLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Same rule as the beauty listener, using the massage total, flag and offset.
                if (total_records_massage > totalItemsCount && flag_loading_massage) {
                    flag_loading_massage = false;
                    getMassageList(offsetMassage);
                }
            }
        });

        sgvBeautyTherapy.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager1) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Identical to the grid listener above, so paging behaves the same whichever
                // layout manager is installed.
                if (total_records_beauty > totalItemsCount && flag_loading_beauty) {
                    flag_loading_beauty = false;
                    getBeauticianList(offsetBeauty);
                }
            }
        });

        sgvMassageTherapy.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (total_records_massage > totalItemsCount && flag_loading_massage) {
                    flag_loading_massage = false;
                    getMassageList(offsetMassage);
                }
            }
        });

        // The client has to exist before createLocationRequest, which passes it to the settings
        // check.
        buildGoogleApiClient();
        createLocationRequest();

    }

    /**
     * Builds a new adapter over the same beautyTherapyList with the current isGrid and attaches
     * it. The activity check covers calls from network callbacks and toolbar clicks that come
     * after the fragment has left its activity.
     */
    private void setBeautyAdapter() {
        if (getActivity() != null) {
            beautyAdapter = new TherapyTypeAdapter(getActivity(), beautyTherapyList, isGrid, new OnClickListener() {
                @Override
                public void onClick(int position) {
                    // The last location is read again at tap time; if the provider has no fix,
                    // nothing is pushed and only the toast appears.
                    setLocation();
                    if(mLastLocation != null) {
                        latitude = mLastLocation.getLatitude();
                        longitude = mLastLocation.getLongitude();

                        Log.e("testing", "getBeauticianList latitude "+latitude);
                        Log.e("testing", "getBeauticianList longitude "+longitude);

                        TherapistFragment therapistFragment = new TherapistFragment();
                        Bundle bundle = new Bundle();
                        // position indexes the same list the adapter was built on, so it points at
                        // the tapped item.
                        bundle.putParcelable("category", beautyTherapyList.get(position));
                        Log.e("therapist beauty type", therapistType);
                        bundle.putString("therapist", therapistType);
                        bundle.putDouble("latitude", latitude);
                        bundle.putDouble("longitude", longitude);
                        therapistFragment.setArguments(bundle);
                        // Uses the fragment's own manager to replace the content of frameLayout
                        // and puts the step on the back stack, so back returns to this screen.
                        getFragmentManager().beginTransaction().replace(R.id.frameLayout, therapistFragment).addToBackStack("test").commit();
                    }else {
                        Toast.makeText(getActivity(), "Last known location is not available! \nPlease try again ", Toast.LENGTH_SHORT).show();
                    }

                }
            });

            sgvBeautyTherapy.setAdapter(beautyAdapter);
        }
    }

    /**
     * Mirrors setBeautyAdapter for the massage list; the tapped position indexes
     * massageTherapyList.
     */
    private void setMassageAdapter() {
        if (getActivity() != null) {
            massageAdapter = new TherapyTypeAdapter(getActivity(), massageTherapyList, isGrid, new OnClickListener() {
                @Override
                public void onClick(int position) {
                    setLocation();
                    if(mLastLocation != null) {
                        latitude = mLastLocation.getLatitude();
                        longitude = mLastLocation.getLongitude();

                        Log.e("testing", "getBeauticianList latitude "+latitude);
                        Log.e("testing", "getBeauticianList longitude "+longitude);

                        TherapistFragment therapistFragment = new TherapistFragment();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("category", massageTherapyList.get(position));
                        Log.e("therapist beauty type", therapistType);
                        bundle.putString("therapist", therapistType);
                        bundle.putDouble("latitude", latitude);
                        bundle.putDouble("longitude", longitude);

                        therapistFragment.setArguments(bundle);
                        getFragmentManager().beginTransaction().replace(R.id.frameLayout, therapistFragment).addToBackStack("test").commit();
                    }else {
                        Toast.makeText(getActivity(), "Last known location is not available! \nPlease try again", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            sgvMassageTherapy.setAdapter(massageAdapter);
        }
    }

    /**
     * All three views route to onClick below.
     */
    private void setListeners() {
        tvBeautyTherapist.setOnClickListener(this);
        tvMassageTherapist.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
    }

    /**
     * Changes only colours and visibility so that the beauty RecyclerView is the one shown; it
     * loads no data.
     */
    private void viewBeautyAdapter() {
        tvBeautyTherapist.setTextColor(Color.WHITE);
        tvMassageTherapist.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorGrey));
        sgvMassageTherapy.setVisibility(View.GONE);
        sgvBeautyTherapy.setVisibility(View.VISIBLE);
    }

    /**
     * Counterpart of viewBeautyAdapter that shows only the massage RecyclerView.
     */
    private void viewMassageAdapter() {
        tvMassageTherapist.setTextColor(Color.WHITE);
        tvBeautyTherapist.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorGrey));
        sgvMassageTherapy.setVisibility(View.VISIBLE);
        sgvBeautyTherapy.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // If the list is already filled, it is only made visible and keeps its offset. If it is
            // empty, the offset is reset and the first page is requested, and that response
            // attaches the adapter because the offset is 0.
            case R.id.tvMassageTherapist:
                therapistType = "2";
                if (massageTherapyList != null && massageTherapyList.size() > 0) {
                    viewMassageAdapter();
                } else {
                    offsetMassage = 0;
                    viewMassageAdapter();
                    getMassageList(offsetMassage);
                }
                break;
            case R.id.tvBeautyTherapist:
                therapistType = "1";
                if (beautyTherapyList != null && beautyTherapyList.size() > 0) {
                    viewBeautyAdapter();
                } else {
                    offsetBeauty = 0;
                    viewBeautyAdapter();
                    getBeauticianList(offsetBeauty);
                }
                break;
            // Passes the selected type so the search matches the visible list; the answer returns
            // through onActivityResult with SEARCH_HOME.
            case R.id.ivSearch:

                Intent intent = new Intent(getActivity(), SearchTherapistActivity.class);
                intent.putExtra("therapist", therapistType);
                Log.e("therapist in base", therapistType);
                startActivityForResult(intent, SEARCH_HOME);
                break;

        }
    }

    /**
     * Posts the session's device id, token and user id with type 1 and the given offset, and shows
     * a non-cancelable progress dialog until the answer or failure arrives. When offline, only the
     * connection dialog is shown and no offset or flag changes.
     */
    private void getBeauticianList(final int offset) {
        if (HttpHelper.isNetworkAvailable(getActivity())) {
            progressDialog = CustomDialogManager.showProgressDialog(getActivity());
            progressDialog.setCancelable(false);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("device_id", AppDataHolder.getSession(getActivity()).getDeviceId());
            jsonObject.addProperty("token", AppDataHolder.getSession(getActivity()).getAccessToken());
            jsonObject.addProperty("user_id", AppDataHolder.getSession(getActivity()).getUserID());
            jsonObject.addProperty("type", 1);
            jsonObject.addProperty("offset", offset);

            Call<UserHomePojo> categoryListCall = Constants.apiInterface.getHomeListing(jsonObject);
            categoryListCall.enqueue(new Callback<UserHomePojo>() {
                @Override
                public void onResponse(Call<UserHomePojo> call, Response<UserHomePojo> response) {
                    progressDialog.dismiss();
                    // A null body, such as an HTTP error response, is ignored silently after the
                    // dialog is dismissed, as is an answer that comes after the fragment has left its activity.
                    if (response.body() != null && getActivity() != null) {
                        // Any status other than "1" shows the server's message and leaves the
                        // list, offset and flag unchanged.
                        if (response.body().getStatus().equalsIgnoreCase("1")) {
                            beautyTherapyList.addAll(response.body().getResponse().getCategories());
                            // count arrives as a string and is parsed here, so a non-numeric value
                            // makes Integer.parseInt throw NumberFormatException inside the
                            // callback.
                            total_records_beauty = Integer.parseInt(response.body().getCount());

                            // Checked before offsetBeauty is advanced below, so the first page
                            // still sees 0 and attaches a new adapter; later pages only notify,
                            // because beautyAdapter exists by then.
                            if (offsetBeauty == 0) {
                                setBeautyAdapter();
                            } else {
                                beautyAdapter.notifyDataSetChanged();
                            }

                            // Example: count 25 with 20 items loaded sets the flag and takes the
                            // next offset from the response; once all 25 items are loaded, the
                            // flag is cleared and onLoadMore stops requesting.
                            if (beautyTherapyList.size() < total_records_beauty) {
                                flag_loading_beauty = true;
                                offsetBeauty = Integer.parseInt(response.body().getNextOffset());
                            } else {
                                flag_loading_beauty = false;
                            }

                        } else {
                            CustomDialogManager.showOkDialog(getActivity(), response.body().getMessage());
                        }

                    }

                }

                @Override
                public void onFailure(Call<UserHomePojo> call, Throwable t) {
                    // A failed call only shows an error dialog, and the flag stays as onLoadMore
                    // left it.
                    progressDialog.dismiss();
                    if (getActivity() != null)
                        CustomDialogManager.showOkDialog(getActivity(), getActivity().getString(R.string.error_loading_image_please_try_again_shortly));

                }
            });
        } else {
            CustomDialogManager.showOkDialog(getActivity(), getString(R.string.please_check_internet_connection));
        }
    }

    /**
     * Same request as getBeauticianList with type 2; it fills the massage list, total, offset and
     * flag.
     */
    private void getMassageList(final int offset) {
        if (HttpHelper.isNetworkAvailable(getActivity())) {
            progressDialog = CustomDialogManager.showProgressDialog(getActivity());
            progressDialog.setCancelable(false);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("device_id", AppDataHolder.getSession(getActivity()).getDeviceId());
            jsonObject.addProperty("token", AppDataHolder.getSession(getActivity()).getAccessToken());
            jsonObject.addProperty("user_id", AppDataHolder.getSession(getActivity()).getUserID());
            jsonObject.addProperty("type", 2);
            jsonObject.addProperty("offset", offset);

            Call<UserHomePojo> categoryListCall = Constants.apiInterface.getHomeListing(jsonObject);
            categoryListCall.enqueue(new Callback<UserHomePojo>() {
                @Override
                public void onResponse(Call<UserHomePojo> call, Response<UserHomePojo> response) {
                    progressDialog.dismiss();
                    if (response.body() != null && getActivity() != null) {
                        if (response.body().getStatus().equalsIgnoreCase("1")) {
                            massageTherapyList.addAll(response.body().getResponse().getCategories());
                            total_records_massage = Integer.parseInt(response.body().getCount());

                            // The adapter is rebuilt only when offsetMassage is 0. Otherwise the
                            // existing massageAdapter is notified.
                            if (offsetMassage == 0) {
                                setMassageAdapter();
                            } else {
                                massageAdapter.notifyDataSetChanged();
                            }

                            // More pages remain while the list is shorter than the total;
                            // otherwise paging for this list stops.
                            if (massageTherapyList.size() < total_records_massage) {
                                flag_loading_massage = true;
                                offsetMassage = Integer.parseInt(response.body().getNextOffset());
                            } else {
                                flag_loading_massage = false;
                            }

                        } else {
                            CustomDialogManager.showOkDialog(getActivity(), response.body().getMessage());
                        }
                    }

                }

                @Override
                public void onFailure(Call<UserHomePojo> call, Throwable t) {
                    progressDialog.dismiss();
                    if (getActivity() != null)
                        CustomDialogManager.showOkDialog(getActivity(), getActivity().getString(R.string.error_loading_image_please_try_again_shortly));
                }
            });
        } else {
            CustomDialogManager.showOkDialog(getActivity(), getString(R.string.please_check_internet_connection));
        }

    }

    /**
     * TherapyTypeAdapter receives isGrid in its constructor, so switching view mode has to build
     * new adapters rather than just swapping layout managers. The lists and offsets are kept.
     */
    @Override
    public void toolbarClicked(boolean showView) {

        isGrid = showView;
        setBeautyAdapter();
        setMassageAdapter();

        // The layout managers are swapped after the new adapters are attached, and they match what
        // onResume applies for the same isGrid.
        sgvMassageTherapy.setLayoutManager(showView ? staggeredGridLayoutManager : linearLayoutManager);
        sgvBeautyTherapy.setLayoutManager(showView ? staggeredGridLayoutManager1 : linearLayoutManager1);
    }


    /**
     * Handles the answer of the search screen and of the location settings resolution; other
     * request codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SEARCH_HOME:
                if (data != null) {
                    // The search result is forwarded only when the returned intent carries a
                    // therapist list; otherwise this screen stays as it is.
                    if (data.getParcelableArrayListExtra("therapistlist") != null) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("therapistlist", data.getParcelableArrayListExtra("therapistlist"));
                        bundle.putString("count", data.getStringExtra("count"));
                        bundle.putString("therapist", therapistType);
                        Log.e("therapist search list", data.getParcelableArrayListExtra("therapistlist").toString());
                        Fragment fragment = new TherapistFragment();
                        fragment.setArguments(bundle);
                        // Unlike category taps, no coordinates are added, and the transaction goes
                        // through the activity's fragment manager with an unnamed back stack
                        // entry.
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, fragment).addToBackStack(null).commit();
                    }
                }
                break;
            case REQUEST_LOCATION:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        Log.d(TAG, "onActivityResult REQUEST_LOCATION RESULT_OK");
                        // Settings were changed, so the last location is read again; it can still
                        // be null until the provider has a fix.
                        setLocation();
                        // All required changes were successfully made
                        break;
                    case Activity.RESULT_CANCELED:
                        Toast.makeText(getActivity(), "Location not enabled, user cancelled.", Toast.LENGTH_LONG).show();
                        // The user was asked to change settings, but chose not to
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    /**
     * Registers this fragment for connection results and failures and adds the location API;
     * connecting is left to onStart.
     */
    protected synchronized void buildGoogleApiClient() {
        Log.d(TAG, "buildGoogleApiClient, 2 ");
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }


    /**
     * onConnected then reads the last location or requests updates.
     */
    public void onStart() {
        super.onStart();
        mGoogleApiClient.connect();
        Log.d(TAG, "onStart, 3 ");
    }

    /**
     * The check skips disconnect when the client is already idle.
     */
    public void onStop() {
        super.onStop();

        if (mGoogleApiClient.isConnected() || mGoogleApiClient.isConnecting()) {
            mGoogleApiClient.disconnect();
        }
        Log.d(TAG, "onStop, 4 ");
    }


    /**
     * If a last location already exists, updates are removed right away. Otherwise updates are
     * requested, and the last location is read again 500 ms later in case the provider has
     * produced a fix by then, unless the fragment has left its activity or the client has been
     * disconnected by then.
     */
    @Override
    public void onConnected(Bundle connectionHint) {
        Log.d(TAG, "onConnected, 5 ");
        setLocation();
        if (mLastLocation != null) {
            stopLocationUpdates();
        } else {
            startLocationUpdates();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null || !mGoogleApiClient.isConnected()) {
                        return;
                    }
                    setLocation();
                }
            }, 500);
        }
        Log.e("testing", "onConnected mLastLocation != null " + (mLastLocation != null));
    }


    /**
     * Non-cancelable, so only the OK button closes it, and that button reads the last location
     * again.
     */
    private void buildAlertMessageNoGps() {
        Log.d(TAG, "buildAlertMessageNoGps, 6 ");

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("No Location Found \nPlease Try Again!!")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        setLocation();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Failures are only logged; mLastLocation keeps its value, so category taps keep showing the
     * toast while it is null.
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // Refer to the javadoc for ConnectionResult to see what error codes might be returned in
        // onConnectionFailed.
        Log.i(TAG, "Connection failed: ConnectionResult.getErrorCode() = " + result.getErrorCode());
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // The connection to Google Play services was lost for some reason. We call connect() to
        // attempt to re-establish the connection.
        Log.i(TAG, "Connection suspended");
        mGoogleApiClient.connect();
    }


    /**
     * Sets up the request that startLocationUpdates later uses and asks Play services whether the
     * device settings satisfy it.
     */
    private void createLocationRequest() {
        Log.d(TAG, "createLocationRequest, 2 ");
        mLocationRequest = LocationRequest.create();
        // Sets the desired interval for active location updates. This interval is
        // inexact. You may not receive updates at all if no location sources are available, or
        // you may receive them slower than requested. You may also receive updates faster than
        // requested if other applications are requesting location at a faster interval.
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        mLocationRequest.setInterval(10 * 1000); // 10 seconds, in milliseconds
        // 1 * 2000 ms is 2 seconds, the fastest rate at which updates are delivered to this
        // fragment.
        mLocationRequest.setFastestInterval(1 * 2000); // 2 seconds, in milliseconds

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(mLocationRequest);
        builder.setAlwaysShow(true);
        result = LocationServices.SettingsApi.checkLocationSettings(
                mGoogleApiClient, builder.build());

        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(@NonNull LocationSettingsResult result) {
                final Status status = result.getStatus();
                int statusCode = status.getStatusCode();
                // Only SUCCESS and RESOLUTION_REQUIRED are acted on; any other status code is
                // ignored.
                switch (statusCode) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        setLocation();
                        // All location settings are satisfied. The client can initialize location
                        // requests here.
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            // Opens the system dialog for changing the settings; its outcome
                            // arrives with REQUEST_LOCATION.
                            status.startResolutionForResult(getActivity(), REQUEST_LOCATION);
                        } catch (IntentSender.SendIntentException e) {
                            // Ignore the error.
                        }
                        break;
                }
            }
        });
    }

    /**
     * Requests updates only when fine or coarse location permission is granted; without either it
     * returns and no updates reach onLocationChanged.
     */
    protected void startLocationUpdates() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(
                mGoogleApiClient, mLocationRequest, this);
    }

    /**
     * Removes this fragment as the update listener for the client.
     */
    protected void stopLocationUpdates() {
        LocationServices.FusedLocationApi.removeLocationUpdates(
                mGoogleApiClient, this);
    }

    /**
     * Stores the fix and then restarts the client: a connected or connecting client is
     * disconnected and connected again, and any other is just connected. The reconnect runs
     * onConnected, which reads the last location and, once it is set, removes the updates.
     */
    @Override
    public void onLocationChanged(Location location) {
        Log.d(TAG, "LocatinChngListner, loc: " + location.getLatitude() + "," + location.getLongitude());
        mLastLocation = location;
        if (mGoogleApiClient != null) {
            if (mGoogleApiClient.isConnected() || mGoogleApiClient.isConnecting()) {
                mGoogleApiClient.disconnect();
                mGoogleApiClient.connect();
            } else if (!mGoogleApiClient.isConnected()) {
                mGoogleApiClient.connect();
            }
        }
    }

    /**
     * Overwrites mLastLocation with the provider's last known fix, which can be null when none is
     * known; without fine or coarse permission it returns and keeps the previous value.
     */
    void setLocation() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
    }
}
