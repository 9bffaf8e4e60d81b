/*
 * Locked-app list page. On lazy load, and again on each PackageChangedEvent, the header component
 * is asked to load apps. The items arrive in onItemsLoaded, which builds the RecyclerView adapter
 * on the first call and only swaps its data afterwards. Row taps and the check-all icon flip lock
 * flags on the shared appItems list in memory, and saveAppLockState writes them out on back and on
 * pause. The setting icon slides in a panel whose close entry hands over to
 * AppLockCheckPasswordFragment in close mode. createVerifyFragment returns
 * AppLockRecommendFragment when no password is stored and a password check otherwise.
 */
package com.welravik.pro.mvp.view.fragment;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBarDrawerToggle.adapter.RecyclerAdapter;
import android.support.v7.app.ActionBarDrawerToggle.adapter.RecyclerViewHolder;
import android.support.v7.app.ActionBarDrawerToggle.analytics.Analytics;
import android.support.v7.app.ActionBarDrawerToggle.applock.AppListComponent;
import android.support.v7.app.ActionBarDrawerToggle.component.WindowComponent;
import android.support.v7.app.ActionBarDrawerToggle.display.DisplayUtils;
import android.support.v7.app.ActionBarDrawerToggle.event.PackageChangedEvent;
import android.support.v7.app.ActionBarDrawerToggle.listener.ItemsListener;
import android.support.v7.app.ActionBarDrawerToggle.manager.AppLockManager;
import android.support.v7.app.ActionBarDrawerToggle.model.ResultItem;
import android.support.v7.app.ActionBarDrawerToggle.statusbar.StatusBarHelper;
import android.support.v7.app.ActionBarDrawerToggle.util.ConfigStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.welravik.pro.R;
import com.welravik.pro.base.BaseMvpActivity;
import com.welravik.pro.base.BaseMvpFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists apps with a lock checkbox for each one. The choices live in appItems and are saved to
 * AppLockManager on back and on pause, unless app lock is disabled or the list has not loaded.
 */
public class AppLockFragment extends BaseMvpFragment implements ItemsListener {

    public RecyclerView mRvAppList;
    public View mLoadingView;
    public View mScrollView;
    public ImageView mIvCheckAll;
    public View mViewCloseAppLock;
    public View mMaskView;
    public RecyclerAdapter appAdapter;
    /**
     * Created in addComponents; loadApps is called on it from onLazyLoad and from the package
     * change handler.
     */
    public AppListComponent headerComponent;
    /**
     * Starts true. onItemsLoaded sets it to whether every loaded item is locked.
     */
    public boolean allChecked = true;
    /**
     * onItemsLoaded gives this same list to the adapter, and row clicks look items up in it by
     * adapter position, so the two must stay the same list.
     */
    public List<ResultItem> appItems = new ArrayList<>();
    /**
     * 12 dp converted to pixels once, when the class loads, and used as the top gap of every row.
     */
    public static final int itemOffset = DisplayUtils.dpToPx(12f);

    public static AppLockFragment newInstance() {
        return new AppLockFragment();
    }

    @Override public int getLayoutId() {
        return R.layout.fragment_app_lock;
    }

    @Override public void addComponents(List<WindowComponent> components) {
        headerComponent = new AppListComponent(getContext());
        components.add(headerComponent);
    }

    @Override public void initStatusBar() {
        StatusBarHelper statusBar = StatusBarHelper.with(this);
        statusBar.setDarkFont(true);
        statusBar.setFitsSystemWindows(true);
        statusBar.apply();
    }

    @Override public void initView(View layout) {
        // Touching the mask closes the panel on ACTION_DOWN; returning false leaves the event
        // unconsumed by this listener.
        mMaskView.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    setPanelVisible(AppLockFragment.this, false);
                }
                return false;
            }
        });
        Analytics.logEvent("appLockPageShow");
    }

    @Override public void onLazyLoad() {
        headerComponent.loadApps();
    }

    public static BaseMvpFragment createVerifyFragment() {
        // A stored password that is null or empty leads to AppLockRecommendFragment. Any other
        // value leads to a password check in open mode.
        if (TextUtils.isEmpty(ConfigStore.getInstance().getString("sp_app_lock_password"))) {
            return AppLockRecommendFragment.newInstance();
        }
        return AppLockCheckPasswordFragment.newInstance();
    }

    /**
     * Saves first, then leaves; onBackPressed takes the same path and reports the press as
     * handled.
     */
    public void onBackClick() {
        saveAppLockState();
        goBack();
    }

    @Override public boolean onBackPressed() {
        onBackClick();
        return true;
    }

    public void onSettingClick() {
        togglePanel(true);
    }

    /**
     * Flips allChecked and applies the new value to every item, whatever each was before. Example:
     * after loading three items with one unlocked, allChecked is false, so one tap locks all three
     * and a second tap unlocks all three.
     */
    public void onCheckAllClick() {
        allChecked = !allChecked;
        if (allChecked) {
            mIvCheckAll.setImageResource(R.drawable.ic_cb_checked);
            for (ResultItem item : appItems) {
                item.setLocked(true);
                appAdapter.notifyDataSetChanged();
            }
        } else {
            mIvCheckAll.setImageResource(R.drawable.ic_cb_uncheck);
            for (ResultItem item : appItems) {
                item.setLocked(false);
                appAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnAndInstallEnvent(PackageChangedEvent event) {
        headerComponent.loadApps();

    }

    /**
     * Closes the panel and replaces this page with the password check in close mode, so app lock
     * is turned off only after the password is entered correctly.
     */
    public void onCloseAppLockClick() {
        // The panel closes first: once replaced, the page has no context left to animate with.
        togglePanel(false);
        ((BaseMvpActivity) getActivity()).replaceFragment(this, AppLockCheckPasswordFragment.newAltInstance());

        Analytics.logEvent("closeAllAppLock");
    }

    /**
     * Saving here as well keeps the choices when the page is left without the back path, for
     * example when the app goes to the background.
     */
    @Override public void onPause() {
        super.onPause();
        saveAppLockState();
    }

    public final void saveAppLockState() {
        // Once app lock is disabled, or before the list has loaded, nothing is saved.
        if (AppLockManager.getInstance().isAppLockDisabled() || appAdapter == null) {
            return;
        }
        // Collects the package names of locked items: for A locked, B unlocked and C locked the
        // set is {A, C}. The full item list and that set are both handed to AppLockManager.
        Set<String> lockedPkgs = new HashSet<>();
        for (ResultItem item : appItems) {
            if (item.isLocked()) {
                lockedPkgs.add(item.getPackageName());
            }
        }
        AppLockManager.getInstance().saveAppItems(appItems);
        AppLockManager.getInstance().saveLockedPackages(lockedPkgs);
    }

    public final void togglePanel(boolean isOpen) {
        // Opening makes the panel visible before its slide-in starts and shows the mask, whose
        // touch closes the panel again. Closing starts the slide-out and hides both panel and
        // mask.
        if (isOpen) {
            Animation translation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_panel_in);
            mViewCloseAppLock.setVisibility(View.VISIBLE);
            mViewCloseAppLock.startAnimation(translation);
            mMaskView.setVisibility(View.VISIBLE);
        } else {
            Animation translation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_panel_out);
            mViewCloseAppLock.startAnimation(translation);
            mViewCloseAppLock.setVisibility(View.GONE);
            mMaskView.setVisibility(View.GONE);
        }

    }

    /**
     * Static wrapper used by the mask's touch listener.
     */
    public static void setPanelVisible(AppLockFragment fragment, boolean visible) {
        fragment.togglePanel(visible);
    }

    @Override public void initListener(View layout) {

    }

    /**
     * The passed list becomes the adapter's data. An empty list sets allChecked.
     */
    @Override public void onItemsLoaded(List<ResultItem> items) {
        // Keeps the passed list itself, not a copy, so later edits to items change what the
        // adapter shows.
        this.appItems = items;
        allChecked = true;
        // One unlocked item is enough to clear allChecked and stop the scan.
        for (ResultItem item : appItems) {
            if (!item.isLocked()) {
                allChecked = false;
                break;
            }
        }
        mScrollView.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);
        if (allChecked) {
            mIvCheckAll.setImageResource(R.drawable.ic_cb_checked);
        } else {
            mIvCheckAll.setImageResource(R.drawable.ic_cb_uncheck);
        }
        // The adapter, click listener, layout manager and item decoration are set up only on the
        // first load, and later loads only call setData. Adding the decoration again would stack
        // another itemOffset onto every row.
        if (appAdapter == null) {
            appAdapter =
                    new RecyclerAdapter<ResultItem, RecyclerViewHolder>(R.layout.item_applock_green, appItems) {
                        @Override public void convert(@NonNull RecyclerViewHolder helper,
                                                              ResultItem item) {
                            helper.setText(R.id.tv_app_name, item.getAppName());
                            helper.setText(R.id.tv_cache_num, item.getDescription());
                            if (item.isLocked()) {
                                helper.setImageResource(R.id.iv_lockstate, R.drawable.ic_cb_checked);
                            } else {
                                helper.setImageResource(R.id.iv_lockstate, R.drawable.ic_cb_uncheck);
                            }
                        }
                    };
            appAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerAdapter adapter, View view,
                                                                 int position) {
                    // Flips the lock flag of the item at the tapped position and updates only that
                    // row's checkbox image instead of rebinding the list. The change is persisted
                    // only when saveAppLockState runs.
                    ResultItem item = appItems.get(position);
                    item.setLocked(!item.isLocked());
                    if (item.isLocked()) {
                        ((ImageView) view.findViewById(R.id.iv_lockstate)).setImageResource(R.drawable.ic_cb_checked);
                        Analytics.logEvent("closeOpenSingleAppLockBtnClick", "appLockStatus", "open");
                    } else {
                        ((ImageView) view.findViewById(R.id.iv_lockstate)).setImageResource(R.drawable.ic_cb_uncheck);
                        Analytics.logEvent("closeOpenSingleAppLockBtnClick", "appLockStatus", "close");
                    }
                }
            });
            // The RecyclerView never scrolls vertically on its own.
            mRvAppList.setLayoutManager(new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            mRvAppList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                                     @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Every row, including the first, gets itemOffset above it.
                    outRect.top = itemOffset;
                }
            });
            mRvAppList.setAdapter(appAdapter);
        } else {
            appAdapter.setData(appItems);
        }
    }

    /**
     * Static accessors for the item list, returned as a raw List, and for the row offset.
     */
    public static List getAppItems(AppLockFragment fragment) {
        return fragment.appItems;
    }

    public static int getItemOffset() {
        return itemOffset;
    }
}
