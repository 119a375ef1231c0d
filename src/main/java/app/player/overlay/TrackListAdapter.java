/*
 * Handles a pick in a track selection popup by updating the DefaultTrackSelector parameters for
 * one renderer. The auto item clears that renderer's overrides and enables it, and the disable
 * item clears them and disables it. Any other item forces a single track through a
 * SelectionOverride keyed by the given track groups. player.trackOverrides is cleared on every
 * branch and, after a track pick, holds just the new override; the popup is dismissed at the end.
 */
package app.player.overlay;

import ae.admedia.majid.emag.R;

import app.media.model.MediaTrackInfo;
import app.popup.PopupAdapter;

import com.my.tv.exoplayermodule.ui.CustomExoPlayer;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.util.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrackListAdapter implements PopupAdapter.ItemClickListener {
    public final CustomExoPlayer player;
    public final List items;
    public final int rendererIndex;
    public final int trackType;
    public final TrackGroupArray trackGroups;

    public TrackListAdapter(CustomExoPlayer player, List items, int rendererIndex, int trackType, TrackGroupArray trackGroups) {
        this.player = player;
        this.items = items;
        this.rendererIndex = rendererIndex;
        this.trackType = trackType;
        this.trackGroups = trackGroups;
    }

    @Override
    public void onItemSelected(PopupAdapter.ViewHolder holder, int position) {
        Object item = items.get(position);
        if (item instanceof MediaTrackInfo) {
            MediaTrackInfo track = (MediaTrackInfo) item;
            DefaultTrackSelector.Parameters edit = player.trackSelector.getParameters();
            DefaultTrackSelector.ParametersBuilder params = edit.buildUpon();

            // Items are recognized by comparing their label with the localized auto and disable
            // strings.
            if (track.label.equals(player.context.getString(R.string.str_auto))) {
                params.clearSelectionOverrides(rendererIndex);
                params.setRendererDisabled(rendererIndex, false);
                player.trackSelector.setParameters(params);
                player.trackOverrides.clear();
            } else if (track.label.equals(player.context.getString(R.string.str_disable))) {
                params.clearSelectionOverrides(rendererIndex);
                params.setRendererDisabled(rendererIndex, true);
                player.trackSelector.setParameters(params);
                player.trackOverrides.clear();
            } else {
                String.valueOf(track.index);
                String.valueOf(track.count);
                // track.count serves as the group index and track.index as the track within that
                // group, matching SelectionOverride(groupIndex, tracks).
                DefaultTrackSelector.SelectionOverride existing = player.trackOverrides.get(track.count);
                String.valueOf(existing);

                DefaultTrackSelector.SelectionOverride override;
                // Both branches end alike, with one override for group track.count selecting only
                // track.index; for example, count 1 and index 2 give SelectionOverride(1, [2])
                // stored under key 1.
                if (existing == null) {
                    player.trackOverrides.clear();
                    override = new DefaultTrackSelector.SelectionOverride(track.count, track.index);
                    player.trackOverrides.put(track.count, override);
                } else {
                    int[] newTracks = {track.index};
                    override = new DefaultTrackSelector.SelectionOverride(track.count, newTracks);
                    player.trackOverrides.clear();
                    player.trackOverrides.put(track.count, override);
                }

                String.valueOf(override);
                // Re-enables the renderer so that one switched off earlier by the disable item
                // does not ignore the new override.
                params.setRendererDisabled(rendererIndex, false);
                int r = rendererIndex;
                TrackGroupArray trackGroups = this.trackGroups;
                // Per-renderer map of track groups to their selection override
                Map<TrackGroupArray, DefaultTrackSelector.SelectionOverride> existingOverride = params.selectionOverrides.get(r);
                // A renderer with no overrides yet gets a new inner map, which is put into the
                // builder's map so later edits land in it.
                if (existingOverride == null) {
                    existingOverride = new HashMap<>();
                    params.selectionOverrides.put(r, existingOverride);
                }

                // Util.areEqual tolerates null, so an entry that maps the groups to null is also
                // replaced.
                if (!existingOverride.containsKey(trackGroups) || !Util.areEqual(existingOverride.get(trackGroups), override)) {
                    existingOverride.put(trackGroups, override);
                }

                // Only this call applies the change; until it runs, the player keeps its previous
                // selection.
                player.trackSelector.setParameters(params);
            }
        }

        // Dismissed for every pick, including items that are not MediaTrackInfo.
        player.popupWindow.dismiss();
    }
}
