package app.media.model;

import f.e.a.c.j1.m0;

public class MediaTrackInfo {
	
	public m0 mediaSource;
	public int index;
	
	/**
	 * A new instance starts with selected set to false.
	 */
	public boolean  selected = false;
	
	public int  count;
	public String  label;
	
	public MediaTrackInfo() {
	}

}
