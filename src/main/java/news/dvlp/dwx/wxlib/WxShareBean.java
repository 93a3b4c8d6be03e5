/*
 * Public-field holder for an int type, a text string and an image string.
 */
package news.dvlp.dwx.wxlib;

public class WxShareBean {

    public  int type;

    public  String txtStr;
    public  String img;

}
