package app.model;

/**
 * A list entry with no content behind it; opening it sends no media id.
 */
public class BlankContentItem implements ListItem {
}
