package news.dvlp.DService;

public final class R {

    public static final class layout {
        public static final int modle_dservice_erro_activity = 0x7f0b00b7;
    }

    public static final class string {
        public static final int app_name = 0x7f0e001f;
    }

}
