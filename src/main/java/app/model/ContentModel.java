/*
 * Plain holder for a content entry's type, URL and name, with no behaviour.
 */
package app.model;

public class ContentModel {
    public String type;
    public String url;
    public String name;

    public ContentModel() {
    }

}
