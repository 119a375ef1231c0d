/*
 * Pages through a list of image URLs, inflating one magazine card per page and loading its image
 * with Glide over a placeholder. The inflated page view is also the key object that
 * instantiateItem returns. That is why isViewFromObject compares by identity and destroyItem casts
 * the object back to a View to remove it. The extraInfo and listener constructor arguments are not
 * stored.
 */
package app.adapters;

import ae.admedia.majid.emag.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import app.parser.AppUtils;

import com.bumptech.glide.Glide;
import app.util.UrlBuilder;

import java.util.List;

public class MagazinePagerAdapter extends PagerAdapter {
    public List<String> imageUrls;
    public Context context;

    public interface PagerCallback {}

    public MagazinePagerAdapter(Context context, List<String> imageUrls, String extraInfo, PagerCallback listener) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.cardview_magazine_emag, container, false);

        ImageView sub1 = layout.findViewById(R.id.sub_image1);

        // A null entry skips both URL rewrites below and reaches Glide as null, so only the
        // placeholder is shown.
        String mediaUrl = imageUrls.get(position);

        // A value with no "http" anywhere is treated as a CDN path and joined to the base URL.
        if (mediaUrl != null && !mediaUrl.contains("http")) {
            mediaUrl = UrlBuilder.buildUrl("https://cdn.media.example/analytics/", mediaUrl);
        }

        if (mediaUrl != null) {
            if (!mediaUrl.contains("https") && mediaUrl.contains("http")) {
                mediaUrl = mediaUrl.replace("http", "https");
            }
        }

        Glide.with(context).load(mediaUrl).apply(AppUtils.buildParams(R.drawable.placeholder)).into(sub1);

        // The pager expects instantiateItem to attach the page itself before returning it.
        container.addView(layout);
        return layout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
