/*
 * A ContentItem with extra category fields: setTitleAr fills both the inherited title and name,
 * setTitleEn fills only title_en, and value and label have no setter here.
 */
package app.model;

/**
 * A category filter entry. The Arabic title is the label the pickers show, so it is kept in both
 * title and name; value and label come from filter lists the screens read themselves.
 */
public class Category extends ContentItem {
    public String name;
    public String title_en;
    public String value;
    public String label;

    public void setId(String id) {
        this.id = id;
    }

    public void setTitleAr(String titleAr) {
        this.title = titleAr;
        this.name = titleAr;
    }

    public void setTitleEn(String titleEn) {
        this.title_en = titleEn;
    }
}
