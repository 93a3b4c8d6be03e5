package news.dvlp.dlib_ui.utils;

public class Constant {
    /**
     * The font scale the base screens apply; -1 until it has been read from DataUtils.
     */
    public static float fontScale = -1;
}
