/*
 * Plain holder pairing a tile's text with a drawable resource id.
 */
package app.model;

/**
 * One tile of the tablet info pager: its text and drawable.
 */
public class InfoItem {
    public String text;
    public int imageRes;
}
