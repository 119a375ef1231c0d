/*
 * Runs a search on each edit of the search page's input. The label shows the query, or the search
 * string when it is empty. A non-empty query shows the results list and starts page 1 in category
 * "All". An empty one hides the results and the progress bar and cancels a running search task.
 */
package app.profile;

import ae.admedia.majid.emag.R;

import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import app.parser.AppUtils;

public class SearchTextWatcher2 implements TextWatcher {
    public final SearchFragment page;
    /**
     * Guards against re-entry: a text change raised while this handler is still running is
     * ignored.
     */
    public boolean updating = false;

    public SearchTextWatcher2(SearchFragment page){
        this.page = page;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        int flag = AppUtils.NO_FLAGS;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        int flag = AppUtils.NO_FLAGS;
        String text = charSequence.toString();
        if(!updating){
            updating = true;
            // Reads the field itself rather than charSequence, so lastQuery holds the field's
            // whole current text.
            page.lastQuery = page.searchInput.getText().toString();
            if(TextUtils.isEmpty(page.lastQuery)){
                page.searchQueryLabel.setText(page.activity.getString(R.string.str_search));
            } else {
                page.searchQueryLabel.setText(page.lastQuery);
            }
            if(page.lastQuery.length() > 0) {
                page.resultsRecycler.setVisibility(View.VISIBLE);
                page.startSearch(1, "All", page.lastQuery);
            } else {
                page.resultsRecycler.setVisibility(View.GONE);
                page.activity.progressBar.setVisibility(View.GONE);
                // Only a task in the RUNNING state is cancelled, with interruption allowed. A
                // pending or finished task is left alone.
                if(page.searchTask != null && page.searchTask.getStatus() == AsyncTask.Status.RUNNING){
                    page.searchTask.cancel(true);
                }
            }
            updating = false;
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        int flag = AppUtils.NO_FLAGS;
    }
}
