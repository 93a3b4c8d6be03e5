/*
 * Plain holder of share text, an image string and an int type, all as public mutable fields.
 */
package news.dvlp.hostapp.platform.bean;

public class WxShareBean {
    public String txtStr;
    public String img;
    public int type;
}
