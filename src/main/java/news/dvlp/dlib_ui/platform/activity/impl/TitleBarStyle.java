package news.dvlp.dlib_ui.platform.activity.impl;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Chooses the title bar of a BaseFragment2Activity or BaseFragment2 subclass: none
 * (show = false), black or white. Read at run time by the base classes.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TitleBarStyle {
    boolean show() default true;

    Style style() default Style.BLACK;

    enum Style {BLACK, WHITE}
}
