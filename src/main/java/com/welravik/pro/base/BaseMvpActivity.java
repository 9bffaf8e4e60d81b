/*
 * Base screen that keeps its presenters in one list and its delayed work on one main-thread
 * handler, both undone in onDestroy. Pages stack over android.R.id.content, each in a back-stack
 * entry named by tagOf, so closing, replacing and finding the top page look it up by that name.
 * hiddenBy remembers which fragment each page hid.
 */
package com.welravik.pro.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarDrawerToggle.component.WindowComponent;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the screens: sets the content view from getLayoutId, binds the views, registers the
 * screens that subscribe on EventBus, collects and attaches the presenters, then calls the
 * status-bar and view hooks. Pages are fragments shown over the content with startFragment.
 */
public abstract class BaseMvpActivity extends FragmentActivity {
    public final List<WindowComponent> presenters = new ArrayList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** The fragment each started page hid, shown again when the page goes. */
    public final Map<Fragment, Fragment> hiddenBy = new HashMap<>();
    public Unbinder unbinder;

    public abstract int getLayoutId();

    public void addPresenters(List<WindowComponent> list) {
    }

    public void initStatusBar() {
    }

    public void initView() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife binds, since binding looks up views inside it.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        // EventBus throws when registering an object with no @Subscribe methods and on a second
        // registration, hence both checks.
        if (BaseMvpFragment.hasSubscriber(getClass()) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Subclasses fill the list first, and every presenter is attached before initView runs, so
        // view setup can already use them.
        addPresenters(presenters);
        for (WindowComponent presenter : presenters) {
            presenter.attachView(this);
        }
        initStatusBar();
        initView();
    }

    @Override
    public void onDestroy() {
        // Drops every pending runDelayed task so none runs on a destroyed screen.
        handler.removeCallbacksAndMessages(null);
        for (WindowComponent presenter : presenters) {
            presenter.detachView();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    public void runDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    /**
     * Class name plus identity hash, so two instances of one page class normally get different
     * tags.
     */
    public static String tagOf(Fragment fragment) {
        return fragment.getClass().getName() + "@" + System.identityHashCode(fragment);
    }

    /** Shows {@code to} over the content, hiding {@code from}; back brings {@code from} again. */
    public void startFragment(Fragment from, Fragment to) {
        FragmentManager fm = getSupportFragmentManager();
        // Committing after the state is saved throws, so the call is dropped, not deferred.
        if (fm.isStateSaved()) {
            return;
        }
        String tag = tagOf(to);
        FragmentTransaction transaction = fm.beginTransaction();
        if (from != null && from.isAdded()) {
            transaction.hide(from);
            hiddenBy.put(to, from);
        }
        // Naming the back-stack entry with the tag lets closeFragment pop it by name and
        // getTopFragment map it back to the fragment. Popping the entry also reverses the hide.
        transaction.add(android.R.id.content, to, tag).addToBackStack(tag).commit();
        // Runs the transaction now, so getTopFragment already returns to once this method returns.
        fm.executePendingTransactions();
    }

    /** Puts {@code to} in the place of {@code from}: back from {@code to} goes where back from {@code from} went. */
    public void replaceFragment(Fragment from, Fragment to) {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.isStateSaved()) {
            return;
        }
        // Example: A started B, so hiddenBy maps B to A. Replacing B with C pops B's entry, which
        // shows A again, then starts C over A, so back from C reveals A.
        Fragment under = hiddenBy.remove(from);
        // The inclusive pop also removes pages started over from. When from has no entry, it is
        // removed directly if still added.
        if (!fm.popBackStackImmediate(tagOf(from), FragmentManager.POP_BACK_STACK_INCLUSIVE)
                && from.isAdded()) {
            fm.beginTransaction().remove(from).commitNow();
        }
        startFragment(under, to);
    }

    /** Closes the page {@code fragment} and whatever was started over it. */
    public void closeFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.isStateSaved()) {
            return;
        }
        hiddenBy.remove(fragment);
        if (!fm.popBackStackImmediate(tagOf(fragment), FragmentManager.POP_BACK_STACK_INCLUSIVE)
                && fragment.isAdded()) {
            fm.beginTransaction().remove(fragment).commitNow();
        }
    }

    /** The page on top of the back stack, or null when only the screen itself shows. */
    public Fragment getTopFragment() {
        FragmentManager fm = getSupportFragmentManager();
        int count = fm.getBackStackEntryCount();
        return count == 0 ? null : fm.findFragmentByTag(fm.getBackStackEntryAt(count - 1).getName());
    }

    @Override
    public void onBackPressed() {
        Fragment top = getTopFragment();
        if (top != null) {
            // The top page may consume back first; otherwise it is closed. Only with no pages left
            // does the framework's default handling run.
            if (top instanceof BaseMvpFragment && ((BaseMvpFragment) top).onBackPressed()) {
                return;
            }
            closeFragment(top);
            return;
        }
        super.onBackPressed();
    }
}
