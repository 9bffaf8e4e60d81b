/*
 * Reads the stored agreement answer from AppSettings and treats any non-empty value as accepted.
 */
package android.support.v7.app.ActionBarDrawerToggle.presenter;

import android.content.Context;
import android.support.v7.app.ActionBarDrawerToggle.component.WindowComponent;
import android.support.v7.app.ActionBarDrawerToggle.settings.AppSettings;
import android.text.TextUtils;

/**
 * Start-up check of the main screen: the main screen may run only once the user has accepted the
 * user agreement on the splash screen.
 */
public class AgreementCheckPresenter extends WindowComponent {

    public AgreementCheckPresenter(Context context) {
        super(context);
    }

    /** True when the user agreement has been accepted. */
    public boolean isAgreementAccepted(Context context) {
        // Only emptiness is tested and the stored text itself is not checked; a null or "" value
        // means not accepted.
        return !TextUtils.isEmpty(AppSettings.getUserAgreement());
    }
}
