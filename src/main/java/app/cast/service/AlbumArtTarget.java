package app.cast.service;

import android.graphics.Bitmap;
import android.widget.RemoteViews;

import com.my.tv.exoplayermodule.services.CastService;

import ae.admedia.majid.emag.R;
import f.c.a.l.u.r;

public class AlbumArtTarget implements f.c.a.p.e_2 {

   public final RemoteViews views;

   /**
    * The service argument is not kept; only the views are updated.
    */
   public AlbumArtTarget(final CastService castService, final RemoteViews views) {
      this.views = views;
   }

   @Override
   public boolean d(final Object resource, final Object model, final f.c.a.p.i.h_2 target,
         final f.c.a.l.a dataSource, final boolean isFirstResource) {
      // Assumes the resource is a Bitmap; any other type throws ClassCastException.
      this.views.setImageViewBitmap(R.id.imageViewAlbumArt_custom, (Bitmap) resource);
      return true;
   }

   @Override
   public boolean j(final r e, final Object model, final f.c.a.p.i.h_2 target, final boolean isFirstResource) {
      // Falls back to the placeholder drawable.
      this.views.setImageViewResource(R.id.imageViewAlbumArt_custom, R.drawable.placeholder);
      return true;
   }

}
