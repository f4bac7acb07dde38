/*
 * Groups the browser, device, engine and OS parts of one parsed client, all created empty in the
 * constructor. It decides Android or iOS by checking for a substring in the OS model.
 */
package g.stat.useragent.vo;

import org.apache.commons.lang.StringUtils;

/**
 * 客户端信息
 */
public class ClientDetail {

	private final String ANDROID = "ANDROID";

	private final String IOS = "IOS";

	private Browser browser = null;

	private Device device = new Device();

	private Engine engine = new Engine();

	private Os os = new Os();

	public ClientDetail() {
		browser = new Browser();
		device = new Device();
		engine = new Engine();
		os = new Os();
	}

	public Browser getBrowser() {
		return browser;
	}

	public Device getDevice() {
		return device;
	}

	public Engine getEngine() {
		return engine;
	}

	public Os getOs() {
		return os;
	}

	/**
	 * indexOf is case-sensitive, so only an upper-case "ANDROID" in the model counts; "Android"
	 * returns false.
	 */
	public boolean isAndroid() {
		if (os == null || StringUtils.isBlank(os.getModel())) {
			return false;
		}
		return os.getModel().indexOf(ANDROID) > -1;
	}

	/**
	 * Returns true when "IOS" appears anywhere in the model, also case-sensitive; a blank or
	 * missing model gives false.
	 */
	public boolean isIOS() {
		if (os == null || StringUtils.isBlank(os.getModel())) {
			return false;
		}
		return os.getModel().indexOf(IOS) > -1;
	}
}
