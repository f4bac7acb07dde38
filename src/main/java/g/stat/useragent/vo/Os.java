/*
 * Mutable holder for parsed operating-system fields. Every field starts null and is reached only
 * through its getter and setter pair.
 */
package g.stat.useragent.vo;

/**
 * 操作系统信息
 */
public class Os {

	private String name = null;

	private String version = null;

	private String alias = null;

	/**
	 * For the Android 2.1-update1 agent the parser tests expect this to hold 3.
	 */
	private String details = null;

	/**
	 * ClientDetailTest shows that isAndroid and isIOS change with this value.
	 */
	private String model = null;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getDetails() {
		return details;
	}

	public void setDetails(String details) {
		this.details = details;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}
}
