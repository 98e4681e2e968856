/*
 * Turns the five XML special characters into entities, so names and labels can be written into
 * attribute values and element text.
 */
package unnamed;

/**
 * Escapes text for XML attributes and elements, so that TopicStore's file reads back as written.
 */
public class XmlUtils {

	/**
	 * For example a<b & 'c' becomes a&lt;b &amp; &apos;c&apos;; a null text throws a
	 * NullPointerException from the first replace.
	 */
	public static String escape(String text) {
		// & goes first, so the entities added after it are not escaped again.
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}

}
