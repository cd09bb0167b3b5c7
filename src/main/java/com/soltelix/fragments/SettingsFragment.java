/*
 * Lists five settings entries and opens a screen for the one tapped. Contact us, Terms &
 * Conditions, About Us and Privacy policy all open SettingsActivity, passing the entry's label as
 * "option" and forwarding this fragment's "fragment" argument. Change password opens
 * ChangePasswordActivity with no extras. onResume sets a "MY SETTINGS" toolbar on BaseActivity
 * when "fragment" is "user", otherwise on TherapistBaseActivity, and back finishes the host
 * activity.
 */
package com.soltelix.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.soltelix.R;
import com.soltelix.activities.BaseActivity;
import com.soltelix.activities.ChangePasswordActivity;
import com.soltelix.activities.SettingsActivity;
import com.soltelix.activities.TherapistBaseActivity;
import com.soltelix.interfaces.ToolbarActionListener;

public class SettingsFragment extends Fragment implements View.OnClickListener{
    TextView tvContactUs, tvChangePassword, tvTerms, tvAboutUs, tvPrivacyPolicy;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        initialise(view);
        setListeners();
        return view;
    }

    private void initialise(View view) {
        tvContactUs = view.findViewById(R.id.tvContactUs);
        tvChangePassword = view.findViewById(R.id.tvChangePassword);
        tvTerms = view.findViewById(R.id.tvTerms);
        tvAboutUs = view.findViewById(R.id.tvAboutUs);
        tvPrivacyPolicy = view.findViewById(R.id.tvPrivacyPolicy);
    }

    /**
     * This fragment is the single click listener for all five rows, and onClick tells them apart
     * by view id.
     */
    private void setListeners() {
        tvContactUs.setOnClickListener(this);
        tvChangePassword.setOnClickListener(this);
        tvTerms.setOnClickListener(this);
        tvAboutUs.setOnClickListener(this);
        tvPrivacyPolicy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvContactUs:
                Intent contactIntent = new Intent(getActivity(), SettingsActivity.class);
                // The label string is passed to SettingsActivity exactly as written, so changing
                // its text changes what the activity receives.
                contactIntent.putExtra("option", "Contact us");
                // Forwards this fragment's own "fragment" argument unchanged, so the opened screen
                // gets the same value this fragment used to pick its toolbar.
                contactIntent.putExtra("fragment", getArguments().getString("fragment"));
                startActivity(contactIntent);
                break;

            case R.id.tvChangePassword:
                // Change password is the only entry that opens its own activity, and it passes no
                // extras.
                startActivity(new Intent(getActivity(), ChangePasswordActivity.class));
                break;

            case R.id.tvTerms:
                Intent termsIntent = new Intent(getActivity(), SettingsActivity.class);
                termsIntent.putExtra("option", "Terms & Conditions");
                termsIntent.putExtra("fragment", getArguments().getString("fragment"));
                startActivity(termsIntent);
                break;

            case R.id.tvAboutUs:
                Intent aboutIntent = new Intent(getActivity(), SettingsActivity.class);
                aboutIntent.putExtra("option", "About Us");
                aboutIntent.putExtra("fragment", getArguments().getString("fragment"));
                startActivity(aboutIntent);
                break;

            case R.id.tvPrivacyPolicy:
                Intent ppIntent = new Intent(getActivity(), SettingsActivity.class);
                ppIntent.putExtra("option", "Privacy policy");
                ppIntent.putExtra("fragment", getArguments().getString("fragment"));
                startActivity(ppIntent);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The arguments must carry a "fragment" string, since it is compared with equals here and
        // is read again on every click that opens SettingsActivity.
        if (getArguments().getString("fragment").equals("user")) {
            ((BaseActivity) getActivity()).initialiseToolbar("MY SETTINGS", false, false, false, false, false, new ToolbarActionListener() {
                @Override
                public void onBackPressed() {
                    // Back finishes the whole host activity rather than popping this fragment, and
                    // the therapist branch below does the same.
                    getActivity().finish();
                }
            });
        } else {
            ((TherapistBaseActivity) getActivity()).initialiseToolbar("MY SETTINGS", false, false, false, false, new ToolbarActionListener() {
                @Override
                public void onBackPressed() {
                    getActivity().finish();
                }
            });
        }
    }
}
