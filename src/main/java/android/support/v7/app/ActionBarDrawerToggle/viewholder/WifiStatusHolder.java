/*
 * Shows one status line about Wi-Fi prerequisites and reacts to taps on the whole row.
 * getWifiState computes a code from the app context, and setState stores a code and picks the
 * matching text. The click listener reads the stored code: for 0 or 1 it posts a WifiStateEvent on
 * the default EventBus, and for 2 it asks WifiSupportManager to turn Wi-Fi on.
 */
package android.support.v7.app.ActionBarDrawerToggle.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.app.ActionBarDrawerToggle.appcontext.AppContext;
import android.support.v7.app.ActionBarDrawerToggle.event.WifiStateEvent;
import android.support.v7.app.ActionBarDrawerToggle.util.PermissionUtils;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.welravik.pro.base.BaseMvpFragment;
import com.welravik.pro.wifi.WifiSupportManager;

import org.greenrobot.eventbus.EventBus;

public class WifiStatusHolder
  extends BaseViewHolder
{
  public final TextView statusText;
  /**
   * Starts at -1, so a tap before any setState does nothing.
   */
  public int state = -1;
  
  public WifiStatusHolder(@NonNull View itemView, BaseMvpFragment fragment)
  {
    super(itemView, fragment);
    this.statusText = itemView.findViewById(2131297121);
    itemView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      @Instrumented
      public void onClick(View v)
      {
        VdsAgent.onClick(this, v);
        int currentState = WifiStatusHolder.this.state;
        // Codes 0 and 1 go to whoever handles WifiStateEvent, 2 is handled here, and -1, 3 or any
        // other code does nothing.
        if ((currentState != 0) && (currentState != 1))
        {
          if (currentState == 2) {
            WifiSupportManager.openWifi(WifiStatusHolder.this.fragment.getContext());
          }
        }
        else
        {
          EventBus.getDefault().post(new WifiStateEvent(WifiStatusHolder.this.state));
        }
      }
    });
  }
  
  // 0: no location permission, 1: location service off, 2: Wi-Fi off, -1: nothing missing
  public static int getWifiState()
  {
    // Checks run in this order, so with no permission and Wi-Fi off the result is 0, not 2.
    if (!WifiSupportManager.hasLocationPermission(AppContext.getContext())) {
      return 0;
    }
    if (!PermissionUtils.isLocationServiceEnabled(AppContext.getContext())) {
      return 1;
    }
    if (!WifiSupportManager.isWifiEnabled(AppContext.getContext())) {
      return 2;
    }
    return -1;
  }
  
  public void setState(int state)
  {
    // The state is stored before the null check, so taps follow the new code even without a text
    // view.
    this.state = state;
    if (this.statusText == null) {
      return;
    }
    // The default text is the one for code 0; codes 1, 2 and 3 replace it, and any other code,
    // including -1, keeps it.
    String text = "\u626b\u63cf\u514d\u8d39WiFi\uff0c\u9700\u6388\u6743\u4f4d\u7f6e\u6743\u9650";
    if (this.state != 0)
    {
      if (this.state == 1) {
        text = "\u626b\u63cf\u514d\u8d39WiFi\uff0c\u8bf7\u5148\u5f00\u542f\u5b9a\u4f4d\u670d\u52a1";
      } else if (this.state == 2) {
        text = "\u8fde\u63a5\u514d\u8d39WiFi\uff0c\u8bf7\u5148\u6253\u5f00WLAN";
      } else if (this.state == 3) {
        text = "\u8fde\u63a5\u514d\u8d39WiFi\uff0c\u8bf7\u5148\u6253\u5f00\u79fb\u52a8\u7f51\u7edc";
      }
    }
    SpannableString spannableString = new SpannableString(text);
    this.statusText.setText(spannableString);
  }
  
  /**
   * The item is ignored; the row is driven by setState.
   */
  @Override
  public void bind(Object item) {}
}
