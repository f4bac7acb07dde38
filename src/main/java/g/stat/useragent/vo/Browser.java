/*
 * Mutable holder for a parsed browser: name and version start null until set, and the stock flag
 * starts true.
 */
package g.stat.useragent.vo;

/**
 * 浏览器信息
 */
public class Browser {

	private String name = null;

	private String version = null;

	private Boolean stock = true;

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

	public Boolean getStock() {
		return stock;
	}

	public void setStock(Boolean stock) {
		this.stock = stock;
	}
}
