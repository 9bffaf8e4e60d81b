/*
 * When its view is set up, this screen queries the package manager once and keeps the apps without
 * the system flag. It then shows their sorted labels in a plain one-line list.
 */
package com.welravik.pro.mvp.view.activity;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welravik.pro.R;
import com.welravik.pro.base.BaseMvpActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 软件管理: lists the apps the user installed (system apps left out), by name.
 */
public class AppManagerActivity extends BaseMvpActivity {

    public ListView appList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_app_manager;
    }

    @Override
    public void initView() {
        appList = findViewById(R.id.lv_app_manager);
        PackageManager pm = getPackageManager();
        List<String> names = new ArrayList<>();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            // FLAG_SYSTEM stays set on updated system apps, so those are left out too.
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                names.add(String.valueOf(info.loadLabel(pm)));
            }
        }
        // Natural String order is case-sensitive: "Zoo" sorts before "apple".
        Collections.sort(names);
        appList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }
}
