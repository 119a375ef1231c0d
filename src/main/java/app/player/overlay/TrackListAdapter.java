package app.player.overlay;

import ae.admedia.majid.emag.R;

import app.media.model.MediaTrackInfo;
import app.popup.PopupAdapter;

import com.my.tv.exoplayermodule.ui.CustomExoPlayer;

import f.e.a.c.j1.n0;
import f.e.a.c.l1.c;
import f.e.a.c.o1.a0;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles a choice from a track popup for one renderer. Rows are told apart by exact label text
 * against the localized auto and disable strings.
 */
public class TrackListAdapter implements PopupAdapter.ItemClickListener {
    public final CustomExoPlayer player;
    public final List items;
    public final int rendererIndex;
    public final int trackType;
    public final n0 trackGroups;

    public TrackListAdapter(CustomExoPlayer player, List items, int rendererIndex, int trackType, n0 trackGroups) {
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
            c.d_2 edit = player.trackSelector.e.get();
            c.e_2 params = new c.e_2(edit, null);

            if (track.label.equals(player.context.getString(R.string.str_auto))) {
                params.c(rendererIndex);
                player.trackSelector.k(params);
                // The recorded overrides are emptied so that no earlier manual pick is kept once
                // auto or disable is chosen.
                player.trackOverrides.clear();
            } else if (track.label.equals(player.context.getString(R.string.str_disable))) {
                params.c(rendererIndex);
                params.e(rendererIndex, true);
                player.trackSelector.k(params);
                player.trackOverrides.clear();
            } else {
                String.valueOf(track.index);
                String.valueOf(track.count);
                // trackOverrides never holds more than one entry, because both branches clear it
                // before putting the new override.
                c.f_2 existing = player.trackOverrides.get(track.count);
                String.valueOf(existing);

                c.f_2 override;
                if (existing == null) {
                    player.trackOverrides.clear();
                    override = new c.f_2(track.count, track.index);
                    player.trackOverrides.put(track.count, override);
                } else {
                    int[] newTracks = {track.index};
                    override = new c.f_2(track.count, newTracks);
                    player.trackOverrides.clear();
                    player.trackOverrides.put(track.count, override);
                }

                String.valueOf(override);
                params.e(rendererIndex, false);
                int r = rendererIndex;
                n0 trackGroups = this.trackGroups;
                // Per-renderer map of track groups to their selection override
                Map<n0, c.f_2> existingOverride = params.z.get(r);
                // The per-renderer map is created on first use and stored back into params before
                // the override is added.
                if (existingOverride == null) {
                    existingOverride = new HashMap<>();
                    params.z.put(r, existingOverride);
                }

                if (!existingOverride.containsKey(trackGroups) || !a0.a(existingOverride.get(trackGroups), override)) {
                    existingOverride.put(trackGroups, override);
                }

                player.trackSelector.k(params);
            }
        }

        // The popup closes for every position, including rows that are not MediaTrackInfo.
        player.popupWindow.dismiss();
    }
}
