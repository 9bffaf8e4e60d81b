/*
 * Result branch of the Wechat-tile storage request. True opens the screen through openWechatClean
 * and logs sysPermissionResult as allow, while false shows a fixed toast and logs reject, so the
 * screen opens only after a grant.
 */
package android.support.v7.app.ActionBarDrawerToggle.viewholder;

import android.support.v7.app.ActionBarDrawerToggle.analytics.Analytics;


import io.reactivex.functions.Consumer;

public class WechatGrantHandler
  implements Consumer<Boolean>
{
  public final HomeFunctionHolder holder;
  
  public WechatGrantHandler(HomeFunctionHolder holder)
  {
    this.holder = holder;
  }
  
  @Override
  public void accept(Boolean granted)
    throws Exception
  {
    if (granted.booleanValue())
    {
      this.holder.openWechatClean();
      Analytics.logEvent("sysPermissionResult", new String[] { "functionItem", "wechatCleaning", "permissionResult", "allow", "permissionItem", "storage" });
    }
    else
    {
      this.holder.fragment.showToast("微信专清功能需要开启存储权限");
      Analytics.logEvent("sysPermissionResult", new String[] { "functionItem", "wechatCleaning", "permissionResult", "reject", "permissionItem", "storage" });
    }
  }
}
