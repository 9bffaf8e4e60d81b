/*
 * Wires the home-page tiles, each found by a numeric view id, so each one opens a feature fragment
 * through the host activity and logs analytics. Every tile follows one first-visit pattern: it
 * reads a ConfigStore flag that defaults to true, clears it, and reports firstin or UnFirstin.
 * Some tiles also log redFunClick when their label's text color equals #FF4141. Two tiles need
 * storage permission: they open at once if it is held, and otherwise a lazily created
 * PermissionRequester asks for it. The request's outcome goes to WechatGrantHandler or
 * VideoGrantHandler, which call back into openWechatClean or openVideoClean.
 */
package android.support.v7.app.ActionBarDrawerToggle.viewholder;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBarDrawerToggle.analytics.Analytics;
import android.support.v7.app.ActionBarDrawerToggle.config.AppConfig;
import android.support.v7.app.ActionBarDrawerToggle.permission.PermissionRequester;
import android.support.v7.app.ActionBarDrawerToggle.util.ConfigStore;
import android.support.v7.app.ActionBarDrawerToggle.util.PermissionUtils;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.welravik.pro.base.BaseMvpFragment;
import com.welravik.pro.mvp.view.fragment.AntivirusFragment;
import com.welravik.pro.mvp.view.fragment.ArpCheckFragment;
import com.welravik.pro.mvp.view.fragment.FinishCleanFragment2;
import com.welravik.pro.mvp.view.fragment.NetSpeedTestFragment;
import com.welravik.pro.mvp.view.fragment.PhoneAccelerationFragment;
import com.welravik.pro.mvp.view.fragment.VideoCleanFragment;
import com.welravik.pro.mvp.view.fragment.WXCleanerFragment;
import com.welravik.pro.wifi.WifiBean;

public class HomeFunctionHolder
  extends BaseViewHolder<WifiBean>
{
  /**
   * Created on the first storage request from either storage tile and reused afterwards.
   */
  public PermissionRequester permissionRequester;
  /**
   * Both permissions are requested together, and the grant handlers get one Boolean result for the
   * request.
   */
  public String[] storagePermissions = { "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE" };
  
  public HomeFunctionHolder(@NonNull View itemView, BaseMvpFragment fragment)
  {
    super(itemView, fragment);
    // Antivirus tile: the screen it opens depends on how long ago the last antivirus run was
    // recorded.
    itemView.findViewById(2131296420).setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        VdsAgent.lambdaOnClick(v);
        // 1200000 ms = 20 minutes
        if (System.currentTimeMillis() - AppConfig.getLastAntivirusTime() >= 1200000L) {
          // For example, a last run 25 minutes ago gives 1,500,000 ms and opens AntivirusFragment,
          // while 10 minutes ago gives 600,000 ms and takes the else branch.
          HomeFunctionHolder.this.activity.startFragment(HomeFunctionHolder.this.fragment, AntivirusFragment.newInstance("HomePageBtn"));
        } else {
          // A recent run opens FinishCleanFragment2 for the antivirus feature instead of a new
          // AntivirusFragment.
          HomeFunctionHolder.this.activity.startFragment(HomeFunctionHolder.this.fragment, FinishCleanFragment2.newInstance("", "antivirus", true, "HomePageBtn"));
        }
        // The flag defaults to true, so the very first click reads true, writes false and logs
        // firstin, and every later click logs UnFirstin.
        boolean isFirst = ConfigStore.getInstance().getBoolean("Antivirus", true);
        if (isFirst) {
          ConfigStore.getInstance().putBoolean("Antivirus", false);
        }
        Analytics.logEvent("homePageClick", new String[] { "ifFirst", isFirst ? "firstin" : "UnFirstin", "functionItem", "Antivirus" });
        // Only when the label's current color matches #FF4141 is redFunClick logged in addition to
        // homePageClick.
        if (((TextView)itemView.findViewById(2131297168)).getCurrentTextColor() == Color.parseColor("#FF4141")) {
          Analytics.logEvent("redFunClick", new String[] { "ifFirst", isFirst ? "firstin" : "UnFirstin", "functionItem", "Antivirus" });
        }
      }
    });
    // Storage-gated tile: it goes straight to openWechatClean when permission is held and
    // otherwise requests it.
    itemView.findViewById(2131296424).setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        VdsAgent.lambdaOnClick(v);
        if (HomeFunctionHolder.this.hasStoragePermission())
        {
          HomeFunctionHolder.this.openWechatClean();
          return;
        }
        if (HomeFunctionHolder.this.permissionRequester == null) {
          // Shared with the video tile, so both tiles use one requester.
          HomeFunctionHolder.this.permissionRequester = new PermissionRequester(HomeFunctionHolder.this.fragment);
        }
        // Nothing opens here: WechatGrantHandler handles the Boolean result and
        // WechatGrantErrorHandler handles an error.
        HomeFunctionHolder.this.permissionRequester.request(HomeFunctionHolder.this.storagePermissions).subscribe(new WechatGrantHandler(HomeFunctionHolder.this), new WechatGrantErrorHandler(HomeFunctionHolder.this));
        // Logged as soon as the request is issued, before any answer arrives.
        Analytics.logEvent("sysPermissionPageShow", new String[] { "functionItem", "wechatCleaning" });
      }
    });
    // Same flow as the tile above, but routed to openVideoClean and the Video handlers.
    itemView.findViewById(2131296423).setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        VdsAgent.lambdaOnClick(v);
        if (HomeFunctionHolder.this.hasStoragePermission())
        {
          HomeFunctionHolder.this.openVideoClean();
          return;
        }
        if (HomeFunctionHolder.this.permissionRequester == null) {
          HomeFunctionHolder.this.permissionRequester = new PermissionRequester(HomeFunctionHolder.this.fragment);
        }
        HomeFunctionHolder.this.permissionRequester.request(HomeFunctionHolder.this.storagePermissions).subscribe(new VideoGrantHandler(HomeFunctionHolder.this), new VideoGrantErrorHandler(HomeFunctionHolder.this));
        Analytics.logEvent("sysPermissionPageShow", new String[] { "functionItem", "vidCleaning" });
      }
    });
    // Net speed tile opens NetSpeedTestFragment unconditionally and tracks first visits under
    // netSpeedTest, with no color check.
    itemView.findViewById(2131296421).setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        VdsAgent.lambdaOnClick(v);
        HomeFunctionHolder.this.activity.startFragment(HomeFunctionHolder.this.fragment, NetSpeedTestFragment.newInstance("HomePageBtn"));
        boolean isFirst = ConfigStore.getInstance().getBoolean("netSpeedTest", true);
        if (isFirst) {
          ConfigStore.getInstance().putBoolean("netSpeedTest", false);
        }
        Analytics.logEvent("homePageClick", new String[] { "ifFirst", isFirst ? "firstin" : "UnFirstin", "functionItem", "netSpeedTest" });
      }
    });
    // Opens ArpCheckFragment and tracks first visits under netSafe, with no color check.
    itemView.findViewById(2131296419).setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        VdsAgent.lambdaOnClick(v);
        HomeFunctionHolder.this.activity.startFragment(HomeFunctionHolder.this.fragment, ArpCheckFragment.newInstance("HomePageBtn"));
        boolean isFirst = ConfigStore.getInstance().getBoolean("netSafe", true);
        if (isFirst) {
          ConfigStore.getInstance().putBoolean("netSafe", false);
        }
        Analytics.logEvent("homePageClick", new String[] { "ifFirst", isFirst ? "firstin" : "UnFirstin", "functionItem", "netSafe" });
      }
    });
    // Opens PhoneAccelerationFragment and runs the redFunClick check against its own label view.
    itemView.findViewById(2131296422).setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        VdsAgent.lambdaOnClick(v);
        HomeFunctionHolder.this.activity.startFragment(HomeFunctionHolder.this.fragment, PhoneAccelerationFragment.newInstance("HomePageBtn"));
        boolean isFirst = ConfigStore.getInstance().getBoolean("phoneSpeed", true);
        if (isFirst) {
          ConfigStore.getInstance().putBoolean("phoneSpeed", false);
        }
        Analytics.logEvent("homePageClick", new String[] { "ifFirst", isFirst ? "firstin" : "UnFirstin", "functionItem", "phoneSpeed" });
        if (((TextView)itemView.findViewById(2131297140)).getCurrentTextColor() == Color.parseColor("#FF4141")) {
          Analytics.logEvent("redFunClick", new String[] { "ifFirst", isFirst ? "firstin" : "UnFirstin", "functionItem", "phoneSpeed" });
        }
      }
    });
  }
  
  public final boolean hasStoragePermission()
  {
    // Uses the fragment's context, so it depends on the fragment given to the constructor.
    return PermissionUtils.hasStoragePermission(this.fragment.getContext());
  }
  
  /**
   * Called both by the video tile and by VideoGrantHandler, so the first-visit flag and analytics
   * are handled here whichever path opens the screen.
   */
  public final void openVideoClean()
  {
    this.activity.startFragment(this.fragment, VideoCleanFragment.newInstance());
    boolean isFirst = ConfigStore.getInstance().getBoolean("videoClean", true);
    if (isFirst) {
      ConfigStore.getInstance().putBoolean("videoClean", false);
    }
    Analytics.logEvent("homePageClick", new String[] { "ifFirst", isFirst ? "firstin" : "UnFirstin", "functionItem", "videoClean" });
    if (((TextView)this.itemView.findViewById(2131297198)).getCurrentTextColor() == Color.parseColor("#FF4141")) {
      Analytics.logEvent("redFunClick", new String[] { "ifFirst", isFirst ? "firstin" : "UnFirstin", "functionItem", "videoClean" });
    }
  }
  
  /**
   * Called both by the storage tile and by WechatGrantHandler, so the flag and events are handled
   * the same way after an immediate open or a later grant.
   */
  public final void openWechatClean()
  {
    this.activity.startFragment(this.fragment, WXCleanerFragment.newInstance());
    boolean isFirst = ConfigStore.getInstance().getBoolean("wechatClean", true);
    if (isFirst) {
      ConfigStore.getInstance().putBoolean("wechatClean", false);
    }
    Analytics.logEvent("homePageClick", new String[] { "ifFirst", isFirst ? "firstin" : "UnFirstin", "functionItem", "wechatClean" });
    if (((TextView)this.itemView.findViewById(2131297200)).getCurrentTextColor() == Color.parseColor("#FF4141")) {
      Analytics.logEvent("redFunClick", new String[] { "ifFirst", isFirst ? "firstin" : "UnFirstin", "functionItem", "wechatClean" });
    }
  }
  
  @Override
  public void bind(WifiBean wifiBean)
  {
    // A null bean keeps the previously stored data; the bean is only stored, and no view reads it
    // here.
    if (wifiBean == null) {
      return;
    }
    this.data = wifiBean;
  }
}
