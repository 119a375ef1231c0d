/*
 * Public-field holder for one entry's kind, code, label, image URL, link and caption.
 */
package app.model;

public class AdvantageModel {

    public String kind;
    public String code;
    public String label;
    public String imageUrl;
    public String link;
    public String caption;

    public AdvantageModel() {

    }

}
