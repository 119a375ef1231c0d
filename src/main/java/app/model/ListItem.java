package app.model;

/**
 * Anything a content list can hold: ContentItem and its subclasses, and BlankContentItem.
 */
public interface ListItem {
}
