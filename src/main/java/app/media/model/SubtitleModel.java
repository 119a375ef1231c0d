package app.media.model;

/**
 * One side-loaded WebVTT subtitle of a video: its kind, label, language, address and whether it is
 * the default.
 */
public class SubtitleModel {

	public String kind;
	public String label;
	public String srcLang;
	public String src;
	public boolean isDefault;

	public SubtitleModel() {}

	@Override
	public String toString() {
		return "SubtitleModel{kind='" + kind + "', label='" + label + "', srcLang='" + srcLang + "', src='" + src + "', isDefault=" + isDefault + "}";
	}
}
