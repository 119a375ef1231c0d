/*
 * Holds a title and an int image value; toString prints both in braces after the class name.
 */
package app.model;

public class SubAdvantageModel {
    public String title;
    public int image;

    public SubAdvantageModel() {

    }

    @Override
    public String toString() {
        return "SubAdvantageModel{" +
                "title='" + title + '\'' +
                ", image=" + image +
                '}';
    }
}
