/*
 * Base page whose setup runs with each new view, not once per fragment. onViewCreated binds,
 * registers and attaches the components. onDestroyView detaches, unregisters, unbinds and clears
 * lazyLoaded, so a page whose view is rebuilt loads again. hasSubscriber is shared with
 * BaseMvpActivity.
 */
package com.welravik.pro.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarDrawerToggle.component.WindowComponent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base of the pages: inflates getLayoutId, binds the views, registers the pages that subscribe
 * on EventBus, collects and attaches the components, then calls the status-bar, view and listener
 * hooks; onLazyLoad runs once, the first time the page is visible to the user.
 */
public abstract class BaseMvpFragment extends Fragment {
    public final List<WindowComponent> components = new ArrayList<>();
    public Unbinder unbinder;
    /**
     * True once onLazyLoad has run for the current view.
     */
    public boolean lazyLoaded;

    public abstract int getLayoutId();

    public void addComponents(List<WindowComponent> list) {
    }

    public void initStatusBar() {
    }

    public void initView(View view) {
    }

    public void initListener(View view) {
    }

    public void onLazyLoad() {
    }

    /** Back pressed while this page is on top: true when the page handled it. */
    public boolean onBackPressed() {
        return false;
    }

    static boolean hasSubscriber(Class<?> type) {
        // Walks from the page's own class up through its superclasses, stopping before Object. It
        // returns on the first method, private ones included, that carries @Subscribe.
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        if (hasSubscriber(getClass()) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Cleared first so a rebuilt view does not attach a second copy of each component.
        components.clear();
        addComponents(components);
        for (WindowComponent component : components) {
            component.attachView(this);
        }
        initStatusBar();
        initView(view);
        initListener(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both onResume and setUserVisibleHint check, because either may come last. A pager page
        // resumed while off screen has a false hint, so it loads only when swiped into view.
        checkLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        checkLazyLoad();
    }

    private void checkLazyLoad() {
        // getUserVisibleHint defaults to true, so a page outside a pager loads at its first
        // onResume.
        if (!lazyLoaded && isResumed() && getUserVisibleHint()) {
            lazyLoaded = true;
            onLazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        for (WindowComponent component : components) {
            component.detachView();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        lazyLoaded = false;
        super.onDestroyView();
    }

    public BaseMvpActivity getBaseActivity() {
        // Throws ClassCastException if the host is another activity type, and returns null when
        // detached.
        return (BaseMvpActivity) getActivity();
    }

    /** Leaves this page. */
    public void goBack() {
        // A detached page (getActivity null) or a host of another type makes this a no-op.
        if (getActivity() instanceof BaseMvpActivity) {
            ((BaseMvpActivity) getActivity()).closeFragment(this);
        }
    }

    public void showToast(String message) {
        // No toast is shown while the page has no context.
        if (getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
