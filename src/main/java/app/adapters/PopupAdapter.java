/*
 * Shows a popup list of mixed items (String, Category, CountryItem) using two row types.
 * getItemViewType sends CountryItem entries to a flag-and-name row and every other item to a text
 * row, whose layout depends on menuType. Both row types report a tap through
 * OnPopupItemClickListener with the bound position. A text row passes its holder, while a country
 * row passes null.
 */
package app.adapters;

import ae.admedia.majid.emag.R;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.AppUtils;
import app.model.Category;
import app.model.CountryItem;
import app.parser.FlagResolver;

import java.util.List;

public class PopupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<Object> items;
    public LayoutInflater inflater;
    public OnPopupItemClickListener listener;
    /**
     * Chooses the text-row layout in onCreateViewHolder: "top_menu" picks the top-menu card and
     * any other value picks the default popup card.
     */
    public String menuType = "";

    public interface OnPopupItemClickListener {
        /**
         * holder is null when the tapped row is a country row, so implementations must check it
         * before use.
         */
        void onItemClick(TextViewHolder holder, int position);
    }

    public class TextViewHolder extends RecyclerView.ViewHolder {
        public final TextView text;

        public TextViewHolder(View view) {
            super(view);
            text = view.findViewById(R.id.text_popup_item);
            view.findViewById(R.id.view_bottom);
            AppUtils.enableSmoothText(text);
        }
    }

    public class CountryViewHolder extends RecyclerView.ViewHolder {
        public final ImageView flag;
        public final TextView text;

        public CountryViewHolder(View view) {
            super(view);
            flag = view.findViewById(R.id.img_flag);
            text = view.findViewById(R.id.text_popup_item);
            view.findViewById(R.id.view_bottom);
            AppUtils.enableSmoothText(text);
        }
    }

    public PopupAdapter(Context context, List<Object> items, String menuType, OnPopupItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.menuType = menuType;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    @SuppressLint("CheckResult")
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof TextViewHolder) {
            final TextViewHolder textHolder = (TextViewHolder) holder;
            Object item = this.items.get(position);
            // An item of any other type shows as an empty string.
            String text = "";
            if (item instanceof String) {
                text = (String) item;
            } else if (item instanceof Category) {
                text = ((Category) item).title;
            } else if (item instanceof CountryItem) {
                CountryItem country = (CountryItem) item;
                // Two spaces separate the prefix from the name, so prefix "+1" and name "Canada"
                // give "+1  Canada".
                text = country.prefix + "  " + country.name;
                textHolder.text.setTextSize(context.getResources().getDimension(R.dimen.str_et_text_size_popup));
            }
            textHolder.text.setText(text);
            textHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // The reported index is the position from the last bind, so a row that
                        // moves without being rebound reports its old index.
                        listener.onItemClick(textHolder, position);
                    }
                }
            });
        } else if (holder instanceof CountryViewHolder) {
            final CountryViewHolder countryHolder = (CountryViewHolder) holder;
            Object item = this.items.get(position);
            String text = "";
            int flagRes = -1;
            if (item instanceof CountryItem) {
                CountryItem country = (CountryItem) item;
                text = country.name;
                // getDimension already returns pixels, so the size is set in pixel units to avoid
                // scaling it a second time.
                countryHolder.text.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.str_et_text_size_popup));
                flagRes = FlagResolver.getFlagResource(country.code);
            }
            countryHolder.text.setText(text);
            countryHolder.flag.setImageResource(flagRes);
            countryHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(null, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // 2 marks a CountryItem row and 1 marks any other item; onCreateViewHolder treats every
        // type other than 2 as a text row.
        return this.items.get(position) instanceof CountryItem ? 2 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewItem;
        RecyclerView.ViewHolder holder;
        if (viewType == 2) {
            viewItem = this.inflater.inflate(R.layout.cardview_popup_country_emag, parent, false);
            holder = new CountryViewHolder(viewItem);
        } else {
            viewItem = menuType.equals("top_menu") ?
                    this.inflater.inflate(R.layout.cardview_popup_top_menu_emag, parent, false) :
                    this.inflater.inflate(R.layout.cardview_popup_layout_emag, parent, false);

            holder = new TextViewHolder(viewItem);
        }
        return holder;
    }
}
