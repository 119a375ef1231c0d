/*
 * Plain holder for one track choice: its track group, index, selection flag, count and label.
 */
package app.media.model;

import com.google.android.exoplayer2.source.TrackGroup;

public class MediaTrackInfo {
	
	public TrackGroup mediaSource;
	public int index;
	
	public boolean  selected = false;
	
	public int  count;
	public String  label;
	
	public MediaTrackInfo() {
	}

}
