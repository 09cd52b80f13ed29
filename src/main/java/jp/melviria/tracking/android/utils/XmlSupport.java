package jp.melviria.tracking.android.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Reads one element's text out of the server's small XML answers. */
public final class XmlSupport {

	private XmlSupport() {
	}

	/** Text of the first &lt;tag&gt;...&lt;/tag&gt;, trimmed, or null when the tag is missing. */
	public static String parse(String xml, String tag) {
		if (xml == null) {
			return null;
		}
		Matcher m = Pattern.compile("<" + tag + ">(.*?)</" + tag + ">", Pattern.DOTALL).matcher(xml);
		return m.find() ? m.group(1).trim() : null;
	}
}
