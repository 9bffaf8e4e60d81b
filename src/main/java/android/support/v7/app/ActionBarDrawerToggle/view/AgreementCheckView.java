package android.support.v7.app.ActionBarDrawerToggle.view;

/** View of the start-up check presenter (AgreementCheckPresenter): MainActivity. The presenter calls it nothing back. */
public interface AgreementCheckView {
}
