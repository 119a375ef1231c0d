/*
 * Handles picks in SuggestionsFragment's sort popup list, whose entries are SectionModel
 * categories or plain String sort keys. Each pick reloads videos for the choice, and the popup
 * then closes.
 */
package app.ui.screens;

import ae.admedia.majid.emag.R;

import app.home.cards.PopupListAdapter;
import app.model.SectionModel;

import java.util.List;

public class SuggestionBinder implements PopupListAdapter.OnPopupItemClickListener {
    public final SuggestionsFragment suggestionsFragment;
    public final List suggestions;

    public SuggestionBinder(SuggestionsFragment mediaListFragment, List list) {
        this.suggestionsFragment = mediaListFragment;
        this.suggestions = list;
    }

    @Override // app.home.cards.PopupListAdapter.OnPopupItemClickListener
    public void onItemClick(PopupListAdapter.TextViewHolder textViewHolder, int position) {
        Object obj = this.suggestions.get(position);
        // A category pick loads that category, shows its subtitle, resets the sort label to the
        // latest text and empties the search box.
        if (obj instanceof SectionModel) {
            SectionModel sectionModel = (SectionModel) obj;
            this.suggestionsFragment.loadVideos(1, sectionModel.id);
            this.suggestionsFragment.categoryText.setText(sectionModel.subtitle);
            this.suggestionsFragment.sortText.setText(this.suggestionsFragment.activity.getString(R.string.str_latest));
            this.suggestionsFragment.searchView.setText("");
        } else if (obj instanceof String) {
            String str = (String) obj;
            // A sort pick stores the key, shows it, and reloads the current categoryId with it.
            this.suggestionsFragment.sortKey = str;
            this.suggestionsFragment.sortText.setText(str);
            SuggestionsFragment mediaListFragment = this.suggestionsFragment;
            mediaListFragment.loadVideos(1, mediaListFragment.categoryId);
        }
        // Dismissed for every click, even on an entry of neither type.
        this.suggestionsFragment.sortPopup.dismiss();
    }
}
