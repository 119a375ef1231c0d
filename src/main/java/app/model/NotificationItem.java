/*
 * Plain data holder that adds four public string fields to ContentItem and has no behavior of its
 * own.
 */
package app.model;

/**
 * One entry of the notifications list: issueId names the issue it opens, time is the local
 * "HH:mm" of its creation and date the day heading it is grouped under.
 */
public class NotificationItem extends ContentItem {
    public String issueId;
    public String message;
    public String time;
    public String date;
}
