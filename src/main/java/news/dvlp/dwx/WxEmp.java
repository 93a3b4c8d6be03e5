package news.dvlp.dwx;

/**
 * Static hand-off slot; the last writer wins.
 */
public class WxEmp {
    // Number handed over before a WeChat subscription request is started
    public static String numberStr;
}
