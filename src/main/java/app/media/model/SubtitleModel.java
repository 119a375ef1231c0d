package app.media.model;

/**
 * Has no fields, so every instance prints the same fixed text.
 */
public class SubtitleModel {

	public SubtitleModel() {}

	@Override
	public String toString() {
		return "SubtitleModel{kind='null', label='null', srcLang='null', src='null', isDefault=false}";
	}
}
