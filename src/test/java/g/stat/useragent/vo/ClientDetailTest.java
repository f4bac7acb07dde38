/*
 * Checks that a fresh ClientDetail is neither Android nor iOS, and that both checks follow the OS
 * model set from Constants.Rtus.OsVersion values.
 */
package g.stat.useragent.vo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import g.stat.constants.Constants;

import org.junit.Test;

public class ClientDetailTest {

	@Test
	public void osModelTellsAndroidFromIos() {
		ClientDetail detail = new ClientDetail();
		assertFalse(detail.isAndroid());
		assertFalse(detail.isIOS());

		detail.getOs().setModel(Constants.Rtus.OsVersion.ANDROID_4.getValue());
		assertTrue(detail.isAndroid());
		assertFalse(detail.isIOS());

		detail.getOs().setModel(Constants.Rtus.OsVersion.IOS_7.getValue());
		assertTrue(detail.isIOS());
		assertFalse(detail.isAndroid());

		// The plain word Android is not one of those values, so isAndroid turns false again.
		detail.getOs().setModel("Android");
		assertFalse(detail.isAndroid());
	}
}
