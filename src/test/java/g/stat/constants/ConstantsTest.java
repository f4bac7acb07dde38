/*
 * Pins literal values read from Constants: URL map entries, the success and failure messages, and
 * the strings several enums return.
 */
package g.stat.constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ConstantsTest {

  @Test
  public void mapsAndEnumsGiveTheValuesTheSystemReads() {
    assertEquals("开启", Constants.Url.urlMap.get("/open"));
    // The key without its leading slash gives null, so lookups need the exact path.
    assertNull(Constants.Url.urlMap.get("open"));
    assertEquals("操作成功", Constants.Success.SUCCESS.get(Constants.Success.COMMON_CODE));
    assertEquals("操作失败", Constants.Exception.DESC.get(Constants.Exception.COMMON_CODE));
    assertEquals("尚未登陆或已超时", Constants.Exception.DESC.get(Constants.Exception.CODE));
    assertEquals("IOS7", Constants.Rtus.OsVersion.IOS_7.getValue());
    assertEquals("PC", Constants.Rtus.Type.PC.getValue());
    assertEquals("today", Constants.Trend.Type.TODAY.getValue());
  }
}
