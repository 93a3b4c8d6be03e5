package news.dvlp.dview;

/**
 * Auto-generated resource references. DO NOT MODIFY.
 */
public final class R {
  public static final class styleable {
    public static final int CircleImageView_border_color = 0;

    public static final int CircleImageView_border_width = 1;

    public static final int RoundImageView_radius = 0;

    public static final int RoundImageView_type = 1;

    /** Attributes that can be used with a CircleImageView.
     <p>Includes the following attributes:</p>
     <table>
     <colgroup align="left" />
     <colgroup align="left" />
     <tr><th>Attribute</th><th>Description</th></tr>
     <tr><td><code>{@link #CircleImageView_border_color news.dvlp.dview:border_color}</code></td><td></td></tr>
     <tr><td><code>{@link #CircleImageView_border_width news.dvlp.dview:border_width}</code></td><td></td></tr>
     </table>
     @see #CircleImageView_border_color
     @see #CircleImageView_border_width
     */
    public static final int[] CircleImageView = {
      0x7f040043, 0x7f040044
    };

    /** Attributes that can be used with a RoundImageView.
     <p>Includes the following attributes:</p>
     <table>
     <colgroup align="left" />
     <colgroup align="left" />
     <tr><th>Attribute</th><th>Description</th></tr>
     <tr><td><code>{@link #RoundImageView_radius news.dvlp.dview:radius}</code></td><td></td></tr>
     <tr><td><code>{@link #RoundImageView_type news.dvlp.dview:type}</code></td><td></td></tr>
     </table>
     @see #RoundImageView_radius
     @see #RoundImageView_type
     */
    public static final int[] RoundImageView = {
      0x7f040171, 0x7f040244
    };
  };

  public static final class attr {
    public static final int border_color = 0x7f040043;
    public static final int border_width = 0x7f040044;
    public static final int radius = 0x7f040171;
    public static final int type = 0x7f040244;
  }

  public static final class id {
    public static final int circle = 0x7f09008e;
    public static final int round = 0x7f09017d;
  }
}
