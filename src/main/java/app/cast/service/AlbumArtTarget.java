/*
 * Receives a Glide image load result and puts it into the album art slot of a RemoteViews: the
 * bitmap on success, a placeholder drawable on failure.
 */
package app.cast.service;

import android.graphics.Bitmap;
import android.widget.RemoteViews;

import com.my.tv.exoplayermodule.services.CastService;

import ae.admedia.majid.emag.R;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class AlbumArtTarget implements RequestListener {

   public final RemoteViews views;

   public AlbumArtTarget(final CastService castService, final RemoteViews views) {
      this.views = views;
   }

   /**
    * The resource is cast to Bitmap, so the request must decode to one; returning true tells Glide
    * the event is handled, so the target is skipped.
    */
   @Override
   public boolean onResourceReady(final Object resource, final Object model, final Target target,
         final DataSource dataSource, final boolean isFirstResource) {
      this.views.setImageViewBitmap(R.id.imageViewAlbumArt_custom, (Bitmap) resource);
      return true;
   }

   @Override
   public boolean onLoadFailed(final GlideException e, final Object model, final Target target, final boolean isFirstResource) {
      this.views.setImageViewResource(R.id.imageViewAlbumArt_custom, R.drawable.placeholder);
      return true;
   }

}
