/*
 * Regex helpers for user-agent handling, plus a normaliser that reduces a raw device-model string
 * to a bare model name. The normaliser strips version and build suffixes, carrier tags and
 * repeated brand prefixes.
 */
package g.stat.useragent.untils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserAgentUtils {

 /**
  * Uses find(), so the regex may match anywhere in str; "Windows" is found inside a full Firefox
  * user agent. The pattern is compiled again on every call.
  */
 public static Boolean match(String regex, String str) {
	 
   if (matchAsM(regex,str).find()) {
     return true;
   }
   return false;
 }

 /**
  * Returns the Matcher before any search, so callers can run find() and then read group()
  * captures.
  */
 public static Matcher matchAsM(String regex, String str) {
   Pattern pattern = Pattern.compile(regex);
  return pattern.matcher(str);
   
 }

  /**
   * The replacements run in order, each on the previous result, and ua must not be null. The _TD
   * and _CMCC suffixes are removed before all underscores go, which is why that order matters.
   * Example: "SAMSUNG GT-I9300/I9300XXALF2" loses "/I9300XXALF2" in the first step, then the
   * SAMSUNG prefix, which leaves "GT-I9300". The final trim removes spaces that earlier prefix and
   * suffix removals left behind.
   */
  public static String cleanup(String ua) {
    return ua.replaceAll("\\/[^\\/]+$", "")
      .replaceAll("\\/[^\\/]+ Android\\/.*", "")
      .replaceAll("UCBrowser$", "")
      .replaceAll("_TD$", "")
      .replaceAll("_CMCC$", "")
      .replaceAll("_", "")
      .replaceAll("^\\s+|\\s+$", "")
      .replaceAll("^tita on ", "")
      .replaceAll("^De-Sensed ", "")
      .replaceAll("^ICS AOSP on ", "")
      .replaceAll("^Baidu Yi on ", "")
      .replaceAll("^Buildroid for ", "")
      .replaceAll("^Android (on |for )", "")
      .replaceAll("^Generic Android on ", "")
      .replaceAll("^Full JellyBean( on )?", "")
      .replaceAll("^Full (AOSP on |Android on |Cappuccino on |MIPS Android on |Android)", "")
      .replaceAll("(?i)^Acer( |-)?", "")
      .replaceAll("^Iconia( Tab)? ", "")
      .replaceAll("^ASUS ?", "")
      .replaceAll("^Ainol ", "")
      .replaceAll("(?i)^Coolpad ?", "")
      .replaceAll("^ALCATEL ", "")
      .replaceAll("^Alcatel OT-(.*)", "")
      .replaceAll("^YL-", "")
      .replaceAll("(?i)^Novo7 ?", "")
      .replaceAll("^G[iI]ONEE[ -]", "") //gionee
      .replaceAll("^HW-", "")
      .replaceAll("(?i)^Huawei[ -]", "")
      .replaceAll("(?i)^SAMSUNG[ -]", "")
      .replaceAll("(?i)^SAMSUNG SAMSUNG-", "")
      .replaceAll("^(Sony ?Ericsson|Sony)", "")
      .replaceAll("^(Lenovo Lenovo|LNV-Lenovo|LENOVO-Lenovo)", "")
      .replaceAll("^Lenovo-", "")
      .replaceAll("^ZTE-", "")
      .replaceAll("^(LG)[ _\\/]", "")
      .replaceAll("^(HTC.*)\\s(?:v|V)?[0-9.]+$", "")
      .replaceAll("^(HTC)[-\\/]", "")
      .replaceAll("^(HTC)([A-Z][0-9][0-9][0-9])", "")
      .replaceAll("^(Motorola[\\s|-])", "")
      .replaceAll("^(Moto|MOT-)", "")
      .replaceAll("(?i)-?(orange(-ls)?|vodafone|bouygues|parrot|Kust)$", "")
      .replaceAll("(?i)http:\\/\\/.+$", "")
      .replaceAll("^\\s+|\\s+$", "");
  }
  
  /**
   * Demo that prints true, because "Windows" appears in the sample user agent.
   */
  public static void main(String[] args) {
	  
	  System.out.println(match("Windows", "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:22.0) Gecko/20100101 Firefox/22.0"));
	} 

}
