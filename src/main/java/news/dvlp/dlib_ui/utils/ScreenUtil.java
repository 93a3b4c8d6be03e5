/*
 * Converts between dp, sp and pixels, and scales values against a 320-pixel-wide reference, using
 * display metrics kept in static fields. Each field starts at -1 and is filled by the first call
 * that finds it unset. Later calls reuse that value whatever context they pass. getScreenHeight
 * subtracts getStatusBarHeight, and both 320-based conversions take their ratio from
 * getScreenWidth. The singleton's init only stores a context; the static methods use the one
 * passed to them.
 */
package news.dvlp.dlib_ui.utils;

import android.content.Context;
import android.view.WindowManager;

public class ScreenUtil {

	private static ScreenUtil instance;

	private static Context context;

	public static ScreenUtil getInstance() {
		if (instance == null) {
			instance = new ScreenUtil();
		}
		return instance;
	}

	public void init(Context context) {
		ScreenUtil.context = context;
	}

	/**
	 * 屏幕宽度
	 */
	private static int screenWidth = -1;

	/**
	 * 屏幕高度,去掉状态栏后
	 */
	private static int screenHeight = -1;

	/**
	 * 状态栏高度
	 */
	private static int statusBarHeight = -1;

	/**
	 * 根据320宽度适配
	 */
	private static float scale320 = -1;

	/**
	 * 根据density密度适配
	 */
	private static float scale = -1;

	/**
	 * 字体根据density密度适配适配
	 */
	private static float fontScale = -1;

	/**
	 * 根据手机的分辨率从dp转成px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {
		if (scale == -1) {
			scale = context.getResources().getDisplayMetrics().density;
		}
		// Adding 0.5 before the int cast rounds positive results to the nearest integer: at
		// density 2.0, 10.3dp gives 20.6 + 0.5 = 21.1, so 21 px.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从px(像素)转成dp
	 */
	public static int px2dip(Context context, float pxValue) {
		if (scale == -1) {
			scale = context.getResources().getDisplayMetrics().density;
		}
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从px(像素)的值转成sp
	 */
	public static int px2sp(Context context, float pxValue) {
		if (fontScale == -1) {
			fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		}
		return (int) (pxValue / fontScale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从sp的值转成px(像素)
	 */
	public static int sp2px(Context context, float spValue) {
		if (fontScale == -1) {
			fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		}
		return (int) (spValue * fontScale + 0.5f);
	}

	/**
	 * 根据320宽度适配，px转px_
	 * 
	 * @param pxValue
	 *            这里可以是px int值，也可以是1dp的px值，因为dp的范围随设备dpi不变
	 */
	public static int px2px_(Context context, float pxValue) {
		// Ratio of the real screen width to 320: a 1080-pixel-wide screen gives 3.375.
		if (scale320 == -1) {
			scale320 = getScreenWidth(context) / 320.0f;
		}
		// Truncates with no rounding: 675 px / 3.375 gives 200.
		return (int) (pxValue / scale320);
	}

	/**
	 * 对320*480宽高适配的图片，返回当前屏幕的实际px
	 */
	public static int px_2px(Context context, float px_Value) {
		if (scale320 == -1) {
			scale320 = getScreenWidth(context) / 320.0f;
		}
		return (int) (px_Value * scale320);
	}

	/**
	 * 获取屏幕宽度
	 */
	@SuppressWarnings("deprecation")
	public static int getScreenWidth(Context context) {
		// Width is read once from the default display and the cached value is kept afterward, even
		// if the display later rotates.
		if (screenWidth == -1) {
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			screenWidth = wm.getDefaultDisplay().getWidth();
		}
		return screenWidth;
	}

	/**
	 * 获取屏幕的高度,不包含状态栏
	 */
	@SuppressWarnings("deprecation")
	public static int getScreenHeight(Context context) {
		if (screenHeight == -1) {
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			// 获取屏幕的高度,包括状态栏
			screenHeight = wm.getDefaultDisplay().getHeight() - getStatusBarHeight(context);
		}
		return screenHeight;
	}

	/**
	 * 获取状态栏的高度
	 */
	public static int getStatusBarHeight(Context context) {
		if (statusBarHeight == -1) {
			int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
			// If the system dimen is not found, statusBarHeight stays -1, so -1 is returned and
			// the lookup runs again on the next call.
			if (resourceId > 0) {
				statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
			}
		}
		return statusBarHeight;
	}
}
