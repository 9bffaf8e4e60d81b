/*
 * Dialog that holds the splash until the user agrees: its two links open the agreement and privacy
 * pages, and the agree button runs onAgree. onAgree stores the agreement and logs whether this was
 * the first run. It then closes the dialog and posts UserAgreeEvent(true) on the default EventBus
 * for the waiting splash.
 */
package com.welravik.pro.mvp.view.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.ActionBarDrawerToggle.analytics.Analytics;
import android.support.v7.app.ActionBarDrawerToggle.event.UserAgreeEvent;
import android.support.v7.app.ActionBarDrawerToggle.settings.AppSettings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welravik.pro.R;
import com.welravik.pro.mvp.view.activity.SecurityPrivacyActivity;
import com.welravik.pro.mvp.view.activity.UserPrivacyActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * The user agreement and privacy dialog of the splash. Its links open the two documents;
 * agreeing stores the agreement and posts the agree event the splash waits for.
 */
public class UserAgreementPrivacyFragment extends DialogFragment {

    public static UserAgreementPrivacyFragment newInstance(boolean isFirstRun) {
        UserAgreementPrivacyFragment fragment = new UserAgreementPrivacyFragment();
        Bundle args = new Bundle();
        // The only place the "isFirstRun" argument is set; onAgree reads it without a null check,
        // so the dialog must be created through newInstance.
        args.putBoolean("isFirstRun", isFirstRun);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the style is in place before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_AppPrivacyAgreement);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_agreement_privacy, container, false);
        view.findViewById(R.id.tv_user_agreement).setOnClickListener(
                v -> UserPrivacyActivity.start(getContext()));
        view.findViewById(R.id.tv_privacy_policy).setOnClickListener(
                v -> SecurityPrivacyActivity.start(getContext()));
        view.findViewById(R.id.tv_agree).setOnClickListener(v -> onAgree());
        return view;
    }

    public void onAgree() {
        AppSettings.setUserAgreement("Agree");
        Analytics.logEvent("userAgreementAgree", new String[]{
                "ifFirst", getArguments().getBoolean("isFirstRun") ? "firstin" : "UnFirstin"});
        // Allows state loss, so a tap after the host saved its state closes the dialog instead of
        // throwing; the event is posted afterwards either way.
        dismissAllowingStateLoss();
        EventBus.getDefault().post(new UserAgreeEvent(true));
    }
}
