/*
 * Shared constants for the statistics code: string and integer flags, page-size bounds, Excel
 * export limits, a download folder path, enums for interface types, terminal OS versions, device
 * classes and trend periods, and maps from request paths and result codes to Chinese labels. The
 * maps are public static HashMaps filled in static initializers when their nested class first
 * loads, so any code can read them or add to them.
 */
package g.stat.constants;

import java.util.HashMap;
import java.util.Map;

/**
 * 系统常量类
 */
public final class Constants {

  /**
   * String flags, kept separate from the int pair YES = 1 and NO = 0 below.
   */
  public static final String TRUE = "TRUE";
  public static final String FALSE = "FALSE";

  public static final int YES = 1;
  public static final int NO = 0;

  public static final int PAGE_MIN_LIMIT = 20;

  public static final int PAGE_MAX_LIMIT = 50;

  /**
   * Cap on Excel export rows, held as a long.
   */
  public static final long MAX_EXCEL_ROWS = 10000;

  public static final String EXCEL_SUFFIX = ".xls";

  /**
   * Servlet-context path under WEB-INF, which servlet containers do not serve directly to clients.
   */
  public static final String DOWNLOAD_FOLDER = "/WEB-INF/resource";

  public static final class DataRecevie { // 数据接收模块下对接口编号的统一存放类
    public static enum Type {
      CLIENT_STAT, // 数据接收模块接口
      USER_STAT, // 用户统计模块接口
      MODULE_STAT; // 模块指令统计模块接口
    }
  }

  public static final class Url {

    /**
     * Keys are request paths with a leading slash, and values are Chinese action labels such as
     * open, download and uninstall.
     */
    public static final Map<String, String> urlMap = new HashMap<String, String>();
    static {
      urlMap.put("/open", "开启");
      urlMap.put("/download", "下载");
      urlMap.put("/uninstall", "卸载");
      urlMap.put("/register", "注册");
      urlMap.put("/cWertificate", "登陆");
      urlMap.put("/logoff", "退出");
    }

  }

  /**
   * 请求终端类型
   */
  public static final class Rtus {
    public static enum OsVersion {

      /**
       * Each value is the constant name without its underscore, so IOS_7.getValue() is "IOS7"
       * while IOS_7.name() is "IOS_7".
       */
      IOS_1("IOS1"), IOS_2("IOS2"), IOS_3("IOS3"), IOS_4("IOS4"), IOS_5("IOS5"), IOS_6(
          "IOS6"), IOS_7("IOS7"), ANDROID_1("ANDROID1"), ANDROID_2("ANDROID2"), ANDROID_3(
          "ANDROID3"), ANDROID_4("ANDROID4"), ANDROID_5("ANDROID5");

      private String value;

      private OsVersion(String value) {
        this.value = value;
      }

      public String getValue() {
        return this.value;
      }
    }

    public static enum DEVICE {
      DESKTOP, // Desktop/laptop.
      MOBILE, // Mobile phone.
      TABLET, // Tablet device.
      MEDIA
      // Media device.
    }

    public static enum Type {
      /**
       * The value equals the constant name, so getValue() and name() give the same string here.
       */
      PC("PC"), ANDROID("ANDROID"), IOS("IOS");

      private String value;

      private Type(String value) {
        this.value = value;
      }

      public String getValue() {
        return value;
      }
    }
  }

  public static final class Trend {
    public static enum Type {
      /**
       * Values are the lower-case names, for example TODAY gives "today".
       */
      TODAY("today"), // 当天
      YESTERDAY("yesterday"), // 昨天
      OTHER("other"); // 其他
      
      
      private String value;

      private Type(String value) {
        this.value = value;
      }

      public String getValue() {
        return value;
      }
    }
  }

  public static final class Success {

    /**
     * Success uses "1" and the general failure code in Exception is "-1", so the sign tells them
     * apart.
     */
    public static final String COMMON_CODE = "1";
    public static final Map<String, String> SUCCESS = new HashMap<String, String>();
    static {
      SUCCESS.put(COMMON_CODE, "操作成功");
    }
  }

  public static final class Exception {
    public static final String COMMON_CODE = "-1";
    /**
     * "0" means not logged in or session timed out; codes -1001 to -1006 come in pairs (not
     * selected or nonexistent, then not specified) for the api interface, the partner channel and
     * the platform.
     */
    public static final String CODE = "0";
    public static final String CODE_1 = "-1001";
    public static final String CODE_2 = "-1002";
    public static final String CODE_3 = "-1003";
    public static final String CODE_4 = "-1004";
    public static final String CODE_5 = "-1005";
    public static final String CODE_6 = "-1006";

    /**
     * HashMap.get returns null for any code that was not put here.
     */
    public static final Map<String, String> DESC = new HashMap<String, String>();
    static {
      DESC.put(CODE, "尚未登陆或已超时");
      DESC.put(COMMON_CODE, "操作失败");
      DESC.put(CODE_1, "未选择api接口或api接口不存在");
      DESC.put(CODE_2, "未指定api接口");
      DESC.put(CODE_3, "未选择合作渠道或合作渠道不存在");
      DESC.put(CODE_4, "未指定合作渠道");
      DESC.put(CODE_5, "未选择平台或平台不存在");
      DESC.put(CODE_6, "未指定平台");
    }

  }
}
