/*
 * Feeds sample user-agent strings to UseragentParser.parse and checks the OS, browser and device
 * fields it fills. Cases cover null and blank input, Apple devices and their version formats,
 * Windows NT aliases, Android versions and models, fixed device rules, and browser detection where
 * one agent names several browsers. Two helpers bundle the OS and device checks so each case fits
 * on one line.
 */
package g.stat.useragent.untils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import g.stat.useragent.vo.ClientDetail;

import org.junit.Test;

public class UseragentParserTest {

	/**
	 * Checks only name, version and alias. Tests that care about details read it themselves.
	 */
	private static void assertOs(ClientDetail detail, String name, String version, String alias) {
		assertEquals(name, detail.getOs().getName());
		assertEquals(version, detail.getOs().getVersion());
		assertEquals(alias, detail.getOs().getAlias());
	}

	/**
	 * Identified is left out here and asserted separately where a case needs it.
	 */
	private static void assertDevice(ClientDetail detail, String type, String manufacturer, String model) {
		assertEquals(type, detail.getDevice().getType());
		assertEquals(manufacturer, detail.getDevice().getManufacturer());
		assertEquals(model, detail.getDevice().getModel());
	}

	/**
	 * The alias comes from the NT number: 6.1 gives 7. A desktop agent gets no manufacturer or
	 * model and is not marked identified.
	 */
	@Test
	public void parseFillsOsBrowserAndDevice() {
		ClientDetail detail = UseragentParser.parse(
				"Mozilla/5.0 (Windows NT 6.1; WOW64; rv:22.0) Gecko/20100101 Firefox/22.0");
		assertOs(detail, "Windows", "6.1", "7");
		assertEquals("Firefox", detail.getBrowser().getName());
		assertEquals("22.0", detail.getBrowser().getVersion());
		assertTrue(detail.getBrowser().getStock());
		assertDevice(detail, "DESKTOP", null, null);
		assertFalse(detail.getDevice().getIdentified());
	}

	@Test
	public void blankOrNullGivesTheEmptyDetail() {
		// Null and whitespace-only input give the same empty result. The device type is the empty
		// string, not null.
		for (String ua : new String[] { null, " " }) {
			ClientDetail detail = UseragentParser.parse(ua);
			assertOs(detail, null, null, null);
			assertNull(detail.getBrowser().getName());
			assertDevice(detail, "", null, null);
		}
	}

	/**
	 * The token in parentheses sets the device type: iPad is TABLET, iPod touch is MEDIA and
	 * iPhone is MOBILE. Underscore versions become dotted, so 5_1_1 reads 5.1.1.
	 */
	@Test
	public void appleDevicesAndVersions() {
		ClientDetail iPad = UseragentParser.parse("Mozilla/5.0 (iPad; CPU OS 6_0 like Mac OS X) AppleWebKit/536.26 "
				+ "(KHTML, like Gecko) Version/6.0 Mobile/10A5355d Safari/8536.25");
		assertOs(iPad, "iOS", "6.0", null);
		assertDevice(iPad, "TABLET", "Apple", "iPad");
		assertTrue(iPad.getDevice().getIdentified());

		ClientDetail iPod = UseragentParser.parse("Mozilla/5.0 (iPod touch; CPU iPhone OS 5_1_1 like Mac OS X) "
				+ "AppleWebKit/534.46 (KHTML, like Gecko) Version/5.1 Mobile/9B206 Safari/7534.48.3");
		assertOs(iPod, "iOS", "5.1.1", null);
		assertDevice(iPod, "MEDIA", "Apple", "iPod touch");

		ClientDetail iPhone = UseragentParser.parse("Mozilla/5.0 (iPhone; CPU iPhone OS 7_0 like Mac OS X) "
				+ "AppleWebKit/537.51.1 (KHTML, like Gecko) Version/7.0 Mobile/11A465 Safari/9537.53");
		assertOs(iPhone, "iOS", "7.0", null);
		assertDevice(iPhone, "MOBILE", "Apple", "iPhone");

		// The trailing product code iPhone4,1 replaces the plain model with iPhone 4S.
		ClientDetail productCode = UseragentParser.parse("Mozilla/5.0 (iPhone; U; CPU iPhone OS 4_3 like Mac OS X; "
				+ "en-us) AppleWebKit/533.17.9 (KHTML, like Gecko) Mobile/8F190 iPhone4,1");
		assertDevice(productCode, "MOBILE", "Apple", "iPhone 4S");

		// The Mac agent yields Mac OS X 10.8.3 but no manufacturer or model.
		ClientDetail mac = UseragentParser.parse("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_8_3) "
				+ "AppleWebKit/537.31 (KHTML, like Gecko) Chrome/26.0.1410.65 Safari/537.31");
		assertOs(mac, "Mac OS X", "10.8.3", null);
		assertDevice(mac, "DESKTOP", null, null);
	}

	/**
	 * The alias depends on more than the number: NT 6.2 with ARM gives RT, 6.3 gives 8.1, and NT
	 * 4.0 keeps the NT prefix.
	 */
	@Test
	public void windowsAliases() {
		assertOs(UseragentParser.parse("Mozilla/5.0 (compatible; MSIE 10.0; Windows NT 6.2; ARM; Trident/6.0)"),
				"Windows", "6.2", "RT");
		assertOs(UseragentParser.parse("Mozilla/5.0 (Windows NT 6.3; Trident/7.0; rv:11.0) like Gecko"),
				"Windows", "6.3", "8.1");
		assertOs(UseragentParser.parse("Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 4.0)"),
				"Windows", "4.0", "NT 4.0");
		// the 9x tokens run after the NT step; the last that matches wins
		assertOs(UseragentParser.parse("Mozilla/4.0 (compatible; MSIE 5.5; Windows 98; Win 9x 4.90)"),
				"Windows", "4.9", "ME");
	}

	/**
	 * The version 2.1-update1 is cut to 2.1. The model is the text before Build/, software number
	 * included. No rule names the maker, so identified stays false.
	 */
	@Test
	public void androidVersionTypeAndModel() {
		ClientDetail update = UseragentParser.parse("Mozilla/5.0 (Linux; U; Android 2.1-update1; de-de; "
				+ "HTC Desire 1.19.161.5 Build/ERE27) AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17");
		assertOs(update, "Android", "2.1", null);
		assertEquals("3", update.getOs().getDetails());
		assertDevice(update, "MOBILE", null, "HTC Desire 1.19.161.5");
		assertFalse(update.getDevice().getIdentified());

		// This 3.2 agent has no Mobile token and comes out as a TABLET with model Xoom.
		ClientDetail tablet = UseragentParser.parse("Mozilla/5.0 (Linux; U; Android 3.2; en-us; Xoom Build/HTK75) "
				+ "AppleWebKit/534.13 (KHTML, like Gecko) Version/4.0 Safari/534.13");
		assertDevice(tablet, "TABLET", null, "Xoom");

		ClientDetail phone = UseragentParser.parse("Mozilla/5.0 (Linux; Android 4.1; Nexus 4 Build/JOP40D) "
				+ "AppleWebKit/535.19 (KHTML, like Gecko) Chrome/18.0.1025.166 Mobile Safari/535.19");
		assertDevice(phone, "MOBILE", null, "Nexus 4");

		// The Pre/3.0 token overrides the Android model text, giving HP Pre 3 and setting
		// identified.
		ClientDetail fixedRule = UseragentParser.parse("Mozilla/5.0 (Linux; U; Android 4.0.3; zh-cn; Pre/3.0 "
				+ "Build/IML74K) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30");
		assertDevice(fixedRule, "MOBILE", "HP", "Pre 3");
		assertTrue(fixedRule.getDevice().getIdentified());

		// a fixed rule lets the vendor rules read the candidates
		ClientDetail vendor = UseragentParser.parse("Mozilla/5.0 (Linux; U; Android 2.3; en-us; HTC_Desire Build/GRI40) Pre/1.0");
		// The underscore splits off HTC as manufacturer, and the model keeps the word Build:
		// Desire Build.
		assertDevice(vendor, "MOBILE", "HTC", "Desire Build");

		// A codename in place of a version number still works. The model is the text between
		// Build/ and the next slash.
		ClientDetail eclair = UseragentParser.parse("Mozilla/5.0 (Linux; U; Android Eclair; md-us "
				+ "Build/pandigitalopc1/sourceidDL00000009) AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17");
		assertDevice(eclair, "MOBILE", null, "pandigitalopc1");
	}

	/**
	 * Several agents name more than one browser, and these cases fix which name is reported.
	 */
	@Test
	public void browserBlocks() {
		// There is no MSIE token here; Trident/7.0 with rv:11.0 gives Internet Explorer 11.0.
		ClientDetail trident = UseragentParser.parse("Mozilla/5.0 (Windows NT 6.3; Trident/7.0; rv:11.0) like Gecko");
		assertEquals("Internet Explorer", trident.getBrowser().getName());
		assertEquals("11.0", trident.getBrowser().getVersion());

		ClientDetail maxthon = UseragentParser.parse("Mozilla/5.0 (Windows NT 5.1) AppleWebKit/535.12 "
				+ "(KHTML, like Gecko) Maxthon/3.0 Chrome/18.0.966.0 Safari/535.12");
		assertEquals("Maxthon", maxthon.getBrowser().getName());
		// Maxthon wins over the Chrome token that follows it and is marked as not stock.
		assertFalse(maxthon.getBrowser().getStock());

		ClientDetail opr = UseragentParser.parse("Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 "
				+ "(KHTML, like Gecko) Chrome/28.0.1500.72 Safari/537.36 OPR/15.0.1147.141");
		assertEquals("Opera", opr.getBrowser().getName());
		// Detecting OPR leaves the Windows alias intact.
		assertOs(opr, "Windows", "6.1", "7");

		assertEquals("Opera", UseragentParser.parse("Opera/9.80 (Windows NT 6.1) Presto/2.12.388 Version/12.16")
				.getBrowser().getName());

		ClientDetail oprMobile = UseragentParser.parse("Mozilla/5.0 (Linux; Android 4.2.2; GT-I9505 Build/JDQ39) "
				+ "AppleWebKit/537.36 (KHTML, like Gecko) Chrome/31.0.1650.59 Mobile Safari/537.36 OPR/20.0.1396.72047");
		// The same OPR token on an Android agent gives Opera Mobile.
		assertEquals("Opera Mobile", oprMobile.getBrowser().getName());

		ClientDetail chromium = UseragentParser.parse("Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 "
				+ "(KHTML, like Gecko) Ubuntu Chromium/28.0.1500.71 Chrome/28.0.1500.71 Safari/537.36");
		assertEquals("Chromium", chromium.getBrowser().getName());
		// An X11 Linux agent sets no OS name.
		assertNull(chromium.getOs().getName());

		ClientDetail webOs = UseragentParser.parse("Mozilla/5.0 (hp-tablet; Linux; hpwOS/3.0.0; U; en-US) "
				+ "AppleWebKit/534.6 (KHTML, like Gecko) wOSBrowser/233.70 Safari/534.6 TouchPad/1.0");
		assertEquals("webOS Browser", webOs.getBrowser().getName());
		// The hpwOS token also leaves the OS name null.
		assertNull(webOs.getOs().getName());

		ClientDetail qq = UseragentParser.parse("Mozilla/5.0 (Linux; U; Android 2.3.6; zh-cn; HUAWEI U8800 "
				+ "Build/HuaweiU8800) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1 MQQBrowser/4.1");
		assertEquals("QQ Browser", qq.getBrowser().getName());
		// MQQBrowser is reported over the Safari and Version tokens.
		assertOs(qq, "Android", "2.3.6", null);

		ClientDetail ucAndroid = UseragentParser.parse("JUC (Linux; U; 2.3.7; zh-cn; MB200; 320*480) UCWEB7.9.3.103/139/999");
		assertEquals("UC Browser", ucAndroid.getBrowser().getName());
		// The JUC form carries only a bare version, 2.3.7, and is still read as Android.
		assertOs(ucAndroid, "Android", "2.3.7", null);

		ClientDetail ucIos = UseragentParser.parse("IUC(U;iOS 5_1_1;Zh-cn;320*480;)/UCWEB8.9.1.271/42/997");
		// The IUC form gives the OS name in upper case as IOS, not iOS.
		assertOs(ucIos, "IOS", "5.1.1", null);
	}
}
