/*
 * Static front for one optional Listener: track and flush forward to it when it is set and do
 * nothing while it is null.
 */
package android.support.v7.app.ActionBarDrawerToggle.stats;

public class StatsReporter
{
  public static Listener listener;
  
  public static void flush()
  {
    if (listener != null) {
      listener.flush();
    }
  }
  
  public static void track(String message)
  {
    if (listener != null) {
      listener.track(message);
    }
  }
  
  public static abstract interface Listener
  {
    public abstract void flush();
    
    public abstract void track(String message);
  }
}
