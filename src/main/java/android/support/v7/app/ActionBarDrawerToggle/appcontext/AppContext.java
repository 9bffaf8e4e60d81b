/*
 * Keeps the application Context in a static field; getContext returns null, and getAppPackageName
 * cannot work, until init has run.
 */
package android.support.v7.app.ActionBarDrawerToggle.appcontext;

import android.content.Context;

public class AppContext
{
  public static Context context;
  
  public static final String getAppPackageName()
  {
    return getContext().getPackageName();
  }
  
  public static Context getContext()
  {
    return context;
  }
  
  public static void init(Context context)
  {
    // Stores the application context rather than the argument, so a passed Activity is not held
    // statically.
    AppContext.context = context.getApplicationContext();
  }
}
