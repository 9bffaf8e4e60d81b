/*
 * Hosts a WebView showing a news page bundled in the app's assets, as one page of a tabbed screen.
 * The tab type and position are stored by their setters and read back through the TabPage getters.
 * When the tab is lazily loaded, the shared receiver is marked as being on the news page. The back
 * key is offered to the page history before anything else.
 */
package com.welravik.pro.mvp.view.fragment;

import android.support.v7.app.ActionBarDrawerToggle.view.TabPage;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welravik.pro.R;
import com.welravik.pro.base.BaseMvpFragment;
import com.welravik.pro.receiver.HomeWatcherReceiver;

/**
 * News page (tab type 1): a WebView on the news page bundled in the assets.
 */
public class NewsFragment extends BaseMvpFragment implements TabPage {
    /**
     * Loaded from the app's assets folder, so the first page needs no network.
     */
    public static final String NEWS_URL = "file:///android_asset/news/index.html";

    public WebView webView;
    /**
     * Both tab fields start at 0 until the owner calls the setters.
     */
    public int tabType;
    public int tabPosition;

    public static NewsFragment newInstance() {
        return new NewsFragment();
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    public void setTabPosition(int tabPosition) {
        this.tabPosition = tabPosition;
    }

    @Override
    public int getTabType() {
        return tabType;
    }

    @Override
    public int getTabPosition() {
        return tabPosition;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    public void initView(View view) {
        webView = view.findViewById(R.id.web_news);
        // Links open inside the page, so they go into its history.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(NEWS_URL);
    }

    @Override
    public void onLazyLoad() {
        // Sets the receiver's shared current-page field to "newsPage" whenever this tab is lazily
        // loaded.
        HomeWatcherReceiver.currentPage = "newsPage";
    }

    /** Back goes back in the page history while it can; true when the key was used. */
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        // webView is null before initView, in which case the key is reported as not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
