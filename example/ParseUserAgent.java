/*
 * Command-line demo that parses each argument once with UseragentParser and prints the raw string,
 * then indented OS, browser and device lines built from the returned ClientDetail. With no
 * arguments it prints nothing.
 */
import g.stat.useragent.untils.UseragentParser;
import g.stat.useragent.vo.Browser;
import g.stat.useragent.vo.ClientDetail;
import g.stat.useragent.vo.Device;
import g.stat.useragent.vo.Os;

/**
 * Parses each user-agent string given on the command line and prints its OS, browser and device.
 */
public class ParseUserAgent {

	public static void main(String[] args) {
		for (String ua : args) {
			ClientDetail detail = UseragentParser.parse(ua);
			Os os = detail.getOs();
			Browser browser = detail.getBrowser();
			Device device = detail.getDevice();
			System.out.println(ua);
			// Unset fields are joined in by string concatenation, so they print as the text null,
			// as with a desktop agent's manufacturer and model.
			System.out.println("  os:      " + os.getName() + " " + os.getVersion() + " (alias " + os.getAlias() + ")");
			System.out.println("  browser: " + browser.getName() + " " + browser.getVersion() + " (stock " + browser.getStock() + ")");
			System.out.println("  device:  " + device.getType() + " " + device.getManufacturer() + " " + device.getModel()
					+ " (identified " + device.getIdentified() + ")");
		}
	}
}
