package jp.melviria.tracking.android.bland;

/**
 * The service's name, preference file and server hosts. A host can be set with the system property
 * jp.melviria.tracking.&lt;name&gt; (host[:port]), which points the SDK at another server.
 */
public enum Service {
	name("AdStore"),
	preference("jp.melviria.tracking"),
	browserDomain("app.adstore.melviria.jp"),
	socketDomain("app.adstore.melviria.jp");

	private final String text;

	Service(String text) {
		this.text = text;
	}

	public String getText() {
		return System.getProperty("jp.melviria.tracking." + name(), text);
	}
}
