/*
 * Mutable holder for a detected device's manufacturer, model and type. An identified flag starts
 * false and records whether detection succeeded.
 */
package g.stat.useragent.vo;

import g.stat.constants.Constants;

/**
 * 设备信息
 */
public class Device {

	private Constants.Rtus.DEVICE type;

	private String manufacturer = null;

	private String model = null;

	/**
	 * Boxed Boolean, so the setter can store null even though the default is false.
	 */
	private Boolean identified = false;

	public Device() {
	}

	/**
	 * Returns the enum name, for example "MOBILE", or an empty string when no type is set, so
	 * callers never get null.
	 */
	public String getType() {
		if (this.type == null) { return ""; }
		return this.type.name();
	}

	public void setType(Constants.Rtus.DEVICE type) {
		this.type = type;
	}

	public String getManufacturer() {
		return manufacturer;
	}

	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public Boolean getIdentified() {
		return identified;
	}

	public void setIdentified(Boolean identified) {
		this.identified = identified;
	}

	/**
	 * Sets all three fields at once but leaves identified unchanged; callers set that flag
	 * separately.
	 */
	public void setDeviceInfo(String manufacturer, String model, Constants.Rtus.DEVICE type) {
		this.manufacturer = manufacturer;
		this.model = model;
		this.type = type;
	}
}
