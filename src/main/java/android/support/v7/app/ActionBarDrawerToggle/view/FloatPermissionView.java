package android.support.v7.app.ActionBarDrawerToggle.view;

/** View of the float-window state presenter (FloatPermissionPresenter): MainActivity. The presenter calls it nothing back. */
public interface FloatPermissionView {
}
