package news.dvlp.dlibrary;

public final class R {
    public static final class attr {
        public static final int freezesAnimation = 0x7f0400c8;
        public static final int gifSource = 0x7f0400ca;
        public static final int isOpaque = 0x7f0400ec;
        public static final int loopCount = 0x7f040141;
    }
    public static final class drawable {
        public static final int chrysanthemum_progress = 0x7f08005e;
    }
    public static final class id {
        public static final int pull_to_load_footer_progressbar = 0x7f090168;
        public static final int pull_to_load_footer_content = 0x7f090166;
        public static final int pull_to_refresh_header_arrow = 0x7f090169;
        public static final int pull_to_load_footer_hint_textview = 0x7f090167;
        public static final int pull_to_refresh_header_progressbar = 0x7f09016c;
        public static final int pull_to_refresh_header_hint_textview = 0x7f09016b;
        public static final int pull_to_refresh_header_content = 0x7f09016a;
        public static final int pull_to_refresh_header_time = 0x7f09016e;
        public static final int pull_to_refresh_header_text = 0x7f09016d;
        public static final int pull_to_refresh_last_update_time_text = 0x7f09016f;
        public static final int load_more_load_end_view = 0x7f090125;
        public static final int load_more_load_fail_view = 0x7f090126;
        public static final int load_more_loading_view = 0x7f090127;
    }
    public static final class layout {
        public static final int pull_to_load_footer_base = 0x7f0b00c7;
        public static final int pull_to_load_footer_progressbar = 0x7f0b00c8;
        public static final int pull_to_refresh_header = 0x7f0b00c9;
        public static final int quick_view_load_more = 0x7f0b00ca;
    }
    public static final class mipmap {
        public static final int arrow_pull_to_refresh = 0x7f0c0001;
    }
    public static final class string {
        public static final int app_name = 0x7f0e001f;
    }
    public static final class styleable {
        /** Attributes that can be used with a GifTextureView.
           @see #GifTextureView_gifSource
           @see #GifTextureView_isOpaque
         */
        public static final int[] GifTextureView = {
            0x7f0400ca, 0x7f0400ec
        };
        /** Attributes that can be used with a GifView.
           @see #GifView_freezesAnimation
           @see #GifView_loopCount
         */
        public static final int[] GifView = {
            0x7f0400c8, 0x7f040141
        };
        /**
          <p>This symbol is the offset where the {@link news.dvlp.dlibrary.R.attr#gifSource}
          attribute's value can be found in the {@link #GifTextureView} array.
        */
        public static final int GifTextureView_gifSource = 0;
        /**
          <p>This symbol is the offset where the {@link news.dvlp.dlibrary.R.attr#isOpaque}
          attribute's value can be found in the {@link #GifTextureView} array.
        */
        public static final int GifTextureView_isOpaque = 1;
        /**
          <p>This symbol is the offset where the {@link news.dvlp.dlibrary.R.attr#freezesAnimation}
          attribute's value can be found in the {@link #GifView} array.
        */
        public static final int GifView_freezesAnimation = 0;
        /**
          <p>This symbol is the offset where the {@link news.dvlp.dlibrary.R.attr#loopCount}
          attribute's value can be found in the {@link #GifView} array.
        */
        public static final int GifView_loopCount = 1;
    }
}
