/*
 * Extends ContentItem with the extra text fields of an author or cast entry. The setters are what
 * the parsers call, and two of them map onto inherited fields: setFullName writes title and setUrl
 * writes image.
 */
package app.model;

/**
 * An author or cast member. The parsers fill id, title (full name), title_en, description,
 * description_en, image (url or icon), showId and cast_color; the setters write the same fields.
 * The section total is repeated on each entry.
 */
public class Actor extends ContentItem {
    public String title_en;
    public String description;
    public String description_en;
    public String showId;
    public String cast_color;
    public String total;
    public String label;
    public String color;
    public String iconUrl;
    public String imageUrl;
    public String isRadio;

    public void setId(String id) {
        this.id = id;
    }

    public void setFullName(String fullName) {
        this.title = fullName;
    }

    public void setFullNameEn(String fullNameEn) {
        this.title_en = fullNameEn;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDescriptionEn(String descriptionEn) {
        this.description_en = descriptionEn;
    }

    /**
     * Only image is written here; imageUrl and iconUrl are set by none of these setters.
     */
    public void setUrl(String url) {
        this.image = url;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
