package g.stat.useragent.vo;

/**
 * 浏览器引擎信息
 */
public class Engine {
}
