/*
 * Tests the UserAgentUtils helpers. match succeeds when the pattern occurs anywhere in the text.
 * matchAsM hands back a Matcher whose groups can be read. cleanup trims vendor prefixes, version
 * suffixes and carrier suffixes from device names. main prints true.
 */
package g.stat.useragent.untils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;

import org.junit.Test;

public class UserAgentUtilsTest {

	@Test
	public void matchFindsAnywhereAndMatchAsMGivesGroups() {
		assertTrue(UserAgentUtils.match("Windows", "Mozilla/5.0 (Windows NT 6.1)"));
		// The anchored pattern fails because the text starts with Mozilla, so match does not test
		// the whole string from its start.
		assertFalse(UserAgentUtils.match("^Windows", "Mozilla/5.0 (Windows NT 6.1)"));
		Matcher m = UserAgentUtils.matchAsM("NT ([0-9.]+)", "Mozilla/5.0 (Windows NT 6.1)");
		// Java requires a successful find before group can be read.
		assertTrue(m.find());
		assertEquals("6.1", m.group(1));
	}

	@Test
	public void cleanupStripsVendorPrefixesAndSuffixes() {
		// Each case drops a different part: the vendor prefix with dash, the carrier suffix after
		// an underscore, a version after a slash, or a suffix after a dash.
		assertEquals("U880", UserAgentUtils.cleanup("ZTE-U880_TD"));
		assertEquals("X10", UserAgentUtils.cleanup("SonyEricsson X10/1.0"));
		assertEquals("GT-I9100", UserAgentUtils.cleanup(" GT-I9100_CMCC"));
		assertEquals("X10i", UserAgentUtils.cleanup("X10i-Orange"));
	}

	@Test
	public void mainPrintsTrue() {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// The old stream is put back in finally, so a failing main cannot leave System.out
		// redirected for later tests.
		System.setOut(new PrintStream(buffer));
		try {
			UserAgentUtils.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		// trim drops any surrounding whitespace or line break.
		assertEquals("true", buffer.toString().trim());
	}
}
