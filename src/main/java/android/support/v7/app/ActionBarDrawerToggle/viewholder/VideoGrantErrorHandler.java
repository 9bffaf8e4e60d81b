/*
 * Error branch of the video-tile storage request: it shows string resource 2131689773 as a toast
 * and does not use the throwable.
 */
package android.support.v7.app.ActionBarDrawerToggle.viewholder;

import io.reactivex.functions.Consumer;

public class VideoGrantErrorHandler
  implements Consumer<Throwable>
{
  public final HomeFunctionHolder holder;
  
  public VideoGrantErrorHandler(HomeFunctionHolder holder)
  {
    this.holder = holder;
  }
  
  @Override
  public void accept(Throwable throwable)
    throws Exception
  {
    this.holder.fragment.showToast(this.holder.fragment.getString(2131689773));
  }
}
