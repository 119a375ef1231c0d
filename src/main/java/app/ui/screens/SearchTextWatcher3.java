/*
 * Reacts to each edit in SearchFragment2's searchInput. It copies the text into searchText,
 * mirrors it in searchQueryText, and either schedules a delayed search or clears the results when
 * the field is emptied. The updating flag keeps the body from running again while it is already in
 * progress.
 */
package app.ui.screens;

import ae.admedia.majid.emag.R;

import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import app.parser.AppUtils;

public class SearchTextWatcher3 implements TextWatcher {
    public boolean updating;
    public final SearchFragment2 searchFragment;

    public SearchTextWatcher3(SearchFragment2 searchFragment) {
        this.searchFragment = searchFragment;
        this.updating = false;
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
        int value = AppUtils.value;
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        int value = AppUtils.value;
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        int value = AppUtils.value;
        charSequence.toString();
        // A change delivered while the body is still running is skipped rather than processed
        // twice.
        if (!this.updating) {
            this.updating = true;
            // Reads the field itself rather than charSequence, so searchText holds the current
            // full content.
            this.searchFragment.searchText = this.searchFragment.searchInput.getText().toString();
            if (TextUtils.isEmpty(this.searchFragment.searchText)) {
                this.searchFragment.searchQueryText.setText(this.searchFragment.mainActivity.getString(R.string.str_search));
            } else {
                this.searchFragment.searchQueryText.setText(this.searchFragment.searchText);
            }
            // Typing "ab" quickly posts the runnable for 'a', then removes and reposts it for 'b',
            // so one search runs 1000 ms after 'b'; the list stays hidden meanwhile.
            if (this.searchFragment.searchText.length() > 0) {
                this.searchFragment.resultsList.setVisibility(View.GONE);
                // debounce: run the search one second after the last keystroke
                this.searchFragment.handler.removeCallbacks(this.searchFragment.searchRunnable);
                this.searchFragment.handler.postDelayed(this.searchFragment.searchRunnable, 1000L);
            } else {
                // Emptying the field hides the results and the progress bar, and cancels a search
                // task that is still running, interrupting its thread.
                this.searchFragment.resultsList.setVisibility(View.GONE);
                this.searchFragment.mainActivity.progressBar.setVisibility(View.GONE);
                if (this.searchFragment.searchTask != null && this.searchFragment.searchTask.getStatus() == AsyncTask.Status.RUNNING) {
                    this.searchFragment.searchTask.cancel(true);
                }
            }
            this.updating = false;
        }
    }
}
