/*
 * Drives the home screen list: one header row for the selected network and four status items,
 * followed by either the Wi-Fi network list, one empty-state row or one Wi-Fi status row. The
 * choice depends on mode, which WifiStatusHolder.getWifiState() supplies and which is re-read by
 * the constructor, refresh, setWifiList and setSelectedWifi before each redraw. bindGarbageItem
 * fills the header's four items from values persisted in AppConfig, creating random ones the first
 * time. setFlags selects the highlighted or normal look of each item, and stopAnimations switches
 * every later header bind to only cancelling animations. The header bind uses the context cached
 * in onCreateViewHolder, so views must be created before they are bound.
 */
package android.support.v7.app.ActionBarDrawerToggle.garbage;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBarDrawerToggle.config.AppConfig;
import android.support.v7.app.ActionBarDrawerToggle.viewholder.BaseViewHolder;
import android.support.v7.app.ActionBarDrawerToggle.viewholder.EmptyViewHolder;
import android.support.v7.app.ActionBarDrawerToggle.viewholder.HomeFunctionHolder;
import android.support.v7.app.ActionBarDrawerToggle.viewholder.WifiStatusHolder;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.welravik.pro.R;
import com.welravik.pro.base.BaseMvpFragment;
import com.welravik.pro.mvp.view.adapter.vh.WifiListViewHolder;
import com.welravik.pro.wifi.WifiBean;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.Random;

public class GarbageAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * A value of -1 means the Wi-Fi list (or its empty row) follows the header; any other value
     * shows a single status row instead.
     */
    public int mode;

    public List<WifiBean> wifiList;

    /**
     * Positions below this count are header rows, and each header row's view type is its own
     * position, so with the value 1 the only header is type 0.
     */
    public int headerCount = 1;

    public BaseMvpFragment fragment;

    public WifiBean selectedWifi;

    /**
     * Indexes 1 to 4 match the four header items and index 0 is never read. Replacement arrays
     * must be no longer than 5, and animFlags must be at least as long as stateFlags.
     */
    public boolean[] stateFlags = {false, false, false, false, false};
    public boolean[] animFlags = {false, false, false, false, false};

    /**
     * Once stopAnimations sets this, nothing in this class sets it back to false.
     */
    public boolean loading;
    /**
     * Set in onCreateViewHolder and read by bindGarbageItem to load string resources.
     */
    public Context context;

    public GarbageAdapter(BaseMvpFragment fragment) {
        this.fragment = fragment;
        mode = WifiStatusHolder.getWifiState();
    }

    public final View inflate2(ViewGroup parent, int layout) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }

    public void refresh() {
        mode = WifiStatusHolder.getWifiState();
        notifyDataSetChanged();
    }

    /**
     * Examples: mode -1 with 5 networks gives 6 rows; mode -1 with a null or empty list gives 2
     * rows (header plus empty row); any other mode also gives 2 rows.
     */
    @Override
    public int getItemCount() {
        if (mode == -1) {
            if (wifiList == null || wifiList.size() <= 0) {
                return headerCount + 1;
            } else {
                return headerCount + wifiList.size();
            }
        } else {
            return headerCount + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount) {
            return position;
        } else {
            // These branches match getItemCount, so every non-header position gets a type that
            // onCreateViewHolder can build.
            if (mode == -1) {
                if (wifiList != null && wifiList.size() > 0) {
                    return 1;//正通常在显示wifi列表
                } else {
                    return 2;//空布局空状态
                }
            } else {
                return 3;//wifi状态栏
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (holder instanceof HomeFunctionHolder) {
            holder.bind(selectedWifi);
            bindGarbageItem((HomeFunctionHolder) holder);
        } else if (holder instanceof WifiListViewHolder) {
            // Subtracting the header count maps the adapter position to a list index, so position
            // 3 reads wifiList.get(2) when headerCount is 1.
            holder.bind(wifiList.get(position - headerCount));
        } else if (holder instanceof WifiStatusHolder) {
            ((WifiStatusHolder) holder).setState(mode);
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Cached because bindGarbageItem has no parent to read resources from.
        context = parent.getContext();

        switch (viewType) {
            case 0:
                return new HomeFunctionHolder(inflate2(parent, R.layout.item_wifi_function), fragment);
            case 1:
                return new WifiListViewHolder(inflate2(parent, R.layout.item_wifi_header), fragment);
            case 2:
                return new EmptyViewHolder(inflate2(parent, R.layout.item_wifi_error), fragment);
            case 3:
                return new WifiStatusHolder(inflate2(parent, R.layout.item_wifi_status_header), fragment);

        }

        // Any view type other than 0 to 3 yields null.
        return null;
    }

    public void setWifiList(List<WifiBean> wifiBeans) {
        mode = WifiStatusHolder.getWifiState();

        // A null list, or a list delivered in any mode other than -1, leaves the previous list in
        // place, but the rows are still redrawn with the freshly read mode.
        if (mode == -1 && wifiBeans != null) {
            this.wifiList = wifiBeans;
        }

        notifyDataSetChanged();
    }

    public void setSelectedWifi(WifiBean wifi) {
        mode = WifiStatusHolder.getWifiState();
        selectedWifi = wifi;
        notifyDataSetChanged();
    }

    /**
     * The arrays are stored as given, not copied, so later changes by the caller show up on the
     * next bind.
     */
    public void setFlags(boolean[] stateFlags, boolean[] animFlags) {
        this.stateFlags = stateFlags;
        this.animFlags = animFlags;
        notifyDataSetChanged();
    }

    /**
     * Builds the four header item texts, then styles each item from stateFlags and animFlags. A
     * stored value of 0 means the percent or size has not been created yet; the random value
     * picked then is saved, so later binds show the same number.
     */
    public final void bindGarbageItem(HomeFunctionHolder holder) {
        int percent = AppConfig.getPercent();
        if (percent == 0) {
            // nextInt(33) returns 0 to 32, so the percent lies between 50 and 82.
            percent = new Random().nextInt(33) + 50;
            AppConfig.setPercent(percent);
        }


        float cacheSize = AppConfig.getCacheSize();
        String cacheSizeUn = "GB";

        if (cacheSize == 0) {
            // nextInt(846) gives a base of 53 to 898.
            cacheSize = new Random().nextInt(846) + 53;

            long cacheTime = AppConfig.getCacheTime();
            // Seconds elapsed since the stored cache time. Beyond 3 seconds, at least 100 is
            // added: for 1000 seconds, 10 * ln(1000) is about 69, so 100 is added; for 86400
            // seconds, about 113.7 is added.
            long time = (System.currentTimeMillis() - cacheTime) / 1000;
            if (time > 3) {
                float error = (float) (10 * Math.log(time));

                cacheSize += error > 100 ? error : 100;
            }

            AppConfig.setCacheSize(cacheSize);
        }

        NumberFormat decimalFormat;

        // Values above 1000 are divided by 1000 and shown with one decimal as GB, so 1153 becomes
        // "1.2GB". Otherwise the value is rounded to a whole number with an MB suffix, so 653.4
        // becomes "653MB".
        if (cacheSize > 1000) {
            cacheSizeUn = "#.#" + "GB";
            decimalFormat = new DecimalFormat(cacheSizeUn);//格式化小数
            cacheSize = cacheSize / 1000;
        } else {
            cacheSizeUn = "#" + "MB";
            decimalFormat = new DecimalFormat(cacheSizeUn);
        }


        String cacheSizeStr = decimalFormat.format(cacheSize);

        float trashSize = AppConfig.getTrashSize();
        String trashSizeUn = "GB";

        if (trashSize == 0) {
            // nextInt(798) gives a base of 101 to 898, and the same time-based addition as the
            // cache size follows.
            trashSize = new Random().nextInt(798) + 101;

            long trashTime = AppConfig.getTrashTime();
            long time = (System.currentTimeMillis() - trashTime) / 1000;
            if (time > 3) {
                float error = (float) (10 * Math.log(time));

                trashSize += error > 100 ? error : 100;
            }

            AppConfig.setTrashSize(trashSize);
        }

        if (trashSize > 1000) {
            trashSizeUn = "#.#" + "GB";
            decimalFormat = new DecimalFormat(trashSizeUn);//格式化小数
            trashSize = trashSize / 1000;
        } else {
            trashSizeUn = "#" + "MB";
            decimalFormat = new DecimalFormat(trashSizeUn);
        }


        String trashSizeStr = decimalFormat.format(trashSize);

        // Index 0 of each view, drawable and text array is a placeholder, so the loop index i from
        // 1 to 4 selects the same item in every array.
        ImageView[] iconViews = {null,
                holder.itemView.findViewById(R.id.iv_security),
                holder.itemView.findViewById(R.id.iv_rogue),
                holder.itemView.findViewById(R.id.iv_privacy),
                holder.itemView.findViewById(R.id.iv_trash)};

        LottieAnimationView[] animViews = {null,
                holder.itemView.findViewById(R.id.anim_security),
                holder.itemView.findViewById(R.id.anim_rogue),
                holder.itemView.findViewById(R.id.anim_privacy),
                holder.itemView.findViewById(R.id.anim_trash)};

        TextView[] textViews = {null,
                holder.itemView.findViewById(R.id.tv_security_desc),
                holder.itemView.findViewById(R.id.tv_rogue_desc),
                holder.itemView.findViewById(R.id.tv_privacy_desc),
                holder.itemView.findViewById(R.id.tv_trash_desc)};

        int[] srcId = {0, R.drawable.main_list_icon_jeeds_pro,
                R.drawable.main_list_icon_virus_pro,
                R.drawable.main_list_icon_cache_pro, R.drawable.main_list_icon_rubbish_pro};

        int[] srcId2 = {0, R.drawable.main_list_icon_truelog_pro,
                R.drawable.main_list_icon_internetbait_pro,
                R.drawable.main_list_icon_duldu_pro, R.drawable.main_list_icon_tvfwf_pro,};

        String[] strs = {null, context.getResources().getString(R.string.safe_ok) + percent + "%",
                context.getResources().getString(R.string.is_safe),
                cacheSizeStr + context.getResources().getString(R.string.carbage_clean),
                trashSizeStr + context.getResources().getString(R.string.garbage_trade)};

        String[] strs2 = {null, context.getResources().getString(R.string.not_clear),
                context.getResources().getString(R.string.is_no_danger),
                context.getResources().getString(R.string.browse_clean),
                context.getResources().getString(R.string.need_garbage_clean)};

        for (int i = 1; i < stateFlags.length; i++) {
            // While loading, animations are only cancelled; icons, texts and colours keep whatever
            // a previous bind set.
            if (loading) {
                animViews[i].cancelAnimation();
            } else {
                // A set state flag shows the red highlighted text from strs. The matching anim
                // flag then chooses between the Lottie animation and the alternate static icon
                // from srcId2.
                if (stateFlags[i]) {
                    textViews[i].setTextColor(Color.parseColor("#FF4141"));
                    textViews[i].setText(strs[i]);
                    if (animFlags[i]) {
                        iconViews[i].setVisibility(View.GONE);
                        animViews[i].setVisibility(View.VISIBLE);
                        // The animation starts only if it is not already running, so rebinding
                        // from notifyDataSetChanged does not restart it.
                        if (!animViews[i].isAnimating()) {
                            animViews[i].playAnimation();
                        }
                    } else {
                        iconViews[i].setVisibility(View.VISIBLE);
                        iconViews[i].setImageResource(srcId2[i]);
                        animViews[i].setVisibility(View.GONE);
                    }
                } else {
                    // The normal state hides the animation and shows the default icon from srcId
                    // with the text from strs2.
                    animViews[i].setVisibility(View.GONE);
                    iconViews[i].setVisibility(View.VISIBLE);
                    iconViews[i].setImageResource(srcId[i]);
                    textViews[i].setTextColor(Color.parseColor("#1F304F"));
                    textViews[i].setText(strs2[i]);
                }
            }
        }
    }

    public void stopAnimations() {
        loading = true;
        notifyDataSetChanged();
    }
}
