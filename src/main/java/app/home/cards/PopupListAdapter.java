/*
 * Backs a RecyclerView popup list of mixed objects: ContentModel items become flag rows with an
 * icon from FlagResolver, and every other item becomes a text row. getItemViewType picks the row
 * type, onCreateViewHolder inflates the matching layout (text rows use a separate layout when
 * layoutStyle is "top_menu") and onBindViewHolder fills the row and wires its click. Text rows
 * share selection state through the static AppHelper.currentTag: a row whose text equals it is
 * drawn bold, and clicking a row stores its text there before notifying the listener.
 */
package app.home.cards;

import ae.admedia.majid.emag.R;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.parser.FlagResolver;
import app.model.ContentListModel;
import app.model.ContentModel;
import app.model.SectionModel;
import app.ui.common.AppHelper;
import androidx.core.content.res.ResourcesCompat;

import java.util.List;

/**
 * A popup list adapter for text and country items.
 */
public class PopupListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public LayoutInflater inflater;
    public List<Object> items;
    public OnPopupItemClickListener listener;

    //layout style
    public String layoutStyle = "";


    public PopupListAdapter(Context context, List<Object> items, String layout, OnPopupItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.layoutStyle = layout;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {

        // 2 means a flag row, 1 a text row; onCreateViewHolder relies on these same two values.
        if (items.get(position) instanceof ContentModel) {
            return 2;
        }

        return 1;
    }

    //create view holder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 2) {
            View view = inflater.inflate(R.layout.cardview_popup_country, parent, false);
            return new FlagViewHolder(view);
        }
        View view;
        if (layoutStyle.equals("top_menu")) {
            view = inflater.inflate(R.layout.cardview_popup_top_menu, parent, false);
        } else {
            view = inflater.inflate(R.layout.cardview_popup_layout, parent, false);
        }
        return new TextViewHolder(view);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TextViewHolder) {

            TextViewHolder textViewHolder = (TextViewHolder) holder;
            // Items of a type not handled below are shown as an empty string.
            String currentText = "";
            Object object = items.get(position);
            if (object instanceof String) {
                currentText = (String) object;
            } else if (object instanceof ContentListModel.SeasonItem) {
                ContentListModel.SeasonItem sModel = (ContentListModel.SeasonItem) object;
                currentText = sModel.title;
            } else if (object instanceof SectionModel) {
                SectionModel sModel = (SectionModel) object;
                currentText = sModel.title;
            } else if (object instanceof ContentModel) {

                ContentModel cModel = (ContentModel) object;
                currentText = cModel.url + "  " + cModel.name;
                textViewHolder.textView.setTextSize(context.getResources().getDimension(R.dimen.str_et_text_size_popup));
            }
            Typeface boldType;
            // Selection is matched by text, so two rows with the same text are both bold when
            // either is selected.
            if (AppHelper.currentTag.equals(currentText)) {
                boldType = ResourcesCompat.getFont(context, R.font.app_dubai_bold);
            } else {
                boldType = ResourcesCompat.getFont(context, R.font.app_dubai_regular);
            }
            textViewHolder.textView.setTypeface(boldType);
            textViewHolder.textView.setText(currentText);
            final String finalCurrentText = currentText;
            textViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is updated before the listener runs so it sees the new selection;
                    // other rows show the change only when they are bound again.
                    AppHelper.currentTag = finalCurrentText;
                    if (listener != null) {
                        // position is captured at bind time, so it refers to the adapter position
                        // when the row was last bound.
                        listener.onItemClick(textViewHolder, position);
                    }
                }
            });

        } else if (holder instanceof FlagViewHolder) {
            FlagViewHolder viewHolder = (FlagViewHolder) holder;
            Object object = items.get(position);
            String currentText = "";
            // Stays -1 unless the item is a ContentModel.
            int flag = -1;
            if (object instanceof ContentModel) {

                ContentModel cModel = (ContentModel) object;
                currentText = cModel.name;
                // getDimension returns pixels, so the size is applied with the pixel unit to avoid
                // scaling it a second time.
                viewHolder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.str_et_text_size_popup));
                flag = FlagResolver.getFlagResource(cModel.type);
            }

            viewHolder.textView.setText(currentText);
            viewHolder.flagImage.setImageResource(flag);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Flag rows pass a null holder, so listeners must accept a null first
                        // argument and rely on the position alone.
                        listener.onItemClick(null, position);
                    }
                }
            });
        }
    }


    /**
     * Holder for text rows; the text view is looked up once here and reused on every bind.
     */
    public class TextViewHolder extends RecyclerView.ViewHolder {

        //Menu items
        public final TextView textView;

        public TextViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text_popup_item);
            View view_bottom = itemView.findViewById(R.id.view_bottom);
            AppHelper.enableSmoothText(textView);
        }
    }

    /**
     * Holder for flag rows, used only for ContentModel items; it holds the flag image and the name
     * text.
     */
    public class FlagViewHolder extends RecyclerView.ViewHolder {

        //Menu items
        public final ImageView flagImage;
        public final TextView textView;

        public FlagViewHolder(View itemView) {
            super(itemView);
            flagImage = itemView.findViewById(R.id.img_flag);
            textView = itemView.findViewById(R.id.text_popup_item);
            View view_bottom = itemView.findViewById(R.id.view_bottom);
            AppHelper.enableSmoothText(textView);
        }
    }


    /**
     * Select interface for popup list items.
     */
    public interface OnPopupItemClickListener {
        /**
         * viewHolder is the clicked text row's holder, or null when a flag row was clicked.
         */
        void onItemClick(TextViewHolder viewHolder, int position);
    }
}
