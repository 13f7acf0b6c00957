/*
 * Rescales Android layout sizes from a design size to the actual display. init or initAxis sets
 * one shared static factor (display pixels along an axis divided by the design size), and every
 * scale and unscale call multiplies or divides by it, so init must run before scaling or the
 * factor stays 1.0. The params-scaling methods without InPlace in their names build a copy and
 * scale that, while the InPlace methods and scalePadding change the object they are given. Widths
 * and heights are only scaled when positive, so negative values such as MATCH_PARENT and
 * WRAP_CONTENT pass through.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class LayoutScaler {
	/**
	 * Shared by all callers; a later init or initAxis call changes it for everything scaled
	 * afterwards. Example: a 720-pixel design on a 1080-pixel-high display gives 1.5.
	 */
	private static double scale = 1.0;

	// initialize our scale based on the height of the display
	// assumes it was designed for a display of designHeight pixels
	public static void init(Context context, int designHeight) {
		if (context == null) {
			throw new IllegalArgumentException("the context is null, can not init LPUtils");
		}
		int screenHeight = context.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
		// A zero or negative design height would give an infinite or negative factor, so the
		// factor falls back to 1.0 and sizes stay as they are.
		if (designHeight <= 0) {
			scale = 1.0;
			return;
		}
		scale = (double) screenHeight / (double) designHeight;
	}

	/**
	 * Like init, but the caller picks the reference axis; a non-positive designSize likewise
	 * resets the factor to 1.0.
	 */
	public static void initAxis(Context context, int designSize, boolean horizontal) {
		if (context == null) {
			throw new IllegalArgumentException("the context is null, can not init LPUtils");
		}
		if (designSize <= 0) {
			scale = 1.0;
			return;
		}
		// When horizontal is set, designSize is measured against the display width, otherwise
		// against its height.
		if (horizontal) {
			int screenWidth = context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
			scale = (double) screenWidth / (double) designSize;
		} else {
			int screenHeight = context.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
			scale = (double) screenHeight / (double) designSize;
		}
	}

	/**
	 * Copies RelativeLayout params while converting the margins back to design units with unscale;
	 * width and height are copied as they are, not unscaled.
	 */
	public static RelativeLayout.LayoutParams copyAbsoluteParams(
			RelativeLayout.LayoutParams rp) {
		RelativeLayout.LayoutParams lp = copyRelativeParams(rp);
		lp.width = rp.width;
		lp.height = rp.height;
		lp.leftMargin = LayoutScaler.unscale(rp.leftMargin);
		lp.topMargin = LayoutScaler.unscale(rp.topMargin);
		lp.rightMargin = LayoutScaler.unscale(rp.rightMargin);
		lp.bottomMargin = LayoutScaler.unscale(rp.bottomMargin);
		int[] rules = rp.getRules();
		int[] lpRules = lp.getRules();
		System.arraycopy(rules, 0, lpRules, 0,
				rules.length < lpRules.length ? rules.length : lpRules.length);
		return lp;
	}

	/**
	 * Builds fresh AbsoluteLayout params with the same width, height and position, without
	 * scaling.
	 */
	public static AbsoluteLayout.LayoutParams copyAbsoluteLayoutParams(AbsoluteLayout.LayoutParams p) {
		return new AbsoluteLayout.LayoutParams(p.width, p.height, p.x, p.y);
	}

	/**
	 * Picks a scaler by the runtime type of p, most specific first: Relative, Linear and Frame
	 * params are also MarginLayoutParams, so testing those later would drop their rules, weight or
	 * gravity. Linear and Frame params are copied and then scaled in place, so p itself is never
	 * changed.
	 */
	public static ViewGroup.LayoutParams scaleLayoutParams(ViewGroup.LayoutParams p) {
		ViewGroup.LayoutParams lp;

		if (p instanceof RelativeLayout.LayoutParams) {
			lp = scaleAbsoluteParams((RelativeLayout.LayoutParams) p);
		}
		else if (p instanceof AbsoluteLayout.LayoutParams) {
			lp = scaleAbsoluteLayoutParams((AbsoluteLayout.LayoutParams) p);
		}
		else if (p instanceof LinearLayout.LayoutParams) {
			lp = scaleLayoutParamsInPlace(copyLinearParams((LinearLayout.LayoutParams) p));
		}
		else if (p instanceof FrameLayout.LayoutParams) {
			lp = scaleLayoutParamsInPlace(copyFrameParams((FrameLayout.LayoutParams) p));
		}
		else if (p instanceof ViewGroup.MarginLayoutParams) {
			lp = scaleMarginParams((ViewGroup.MarginLayoutParams) p);
		}
		else {
			lp = new ViewGroup.LayoutParams(p);
			if (p.width > 0) {
				lp.width = scale(p.width);
			}
			if (p.height > 0) {
				lp.height = scale(p.height);
			}
		}

		return lp;
	}

	/**
	 * x and y are scaled whatever their sign, while width and height are only scaled when
	 * positive.
	 */
	public static AbsoluteLayout.LayoutParams scaleAbsoluteLayoutParams(
			AbsoluteLayout.LayoutParams rp) {
		AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(rp);
		if (rp.width > 0) {
			lp.width = LayoutScaler.scale(rp.width);
		}
		if (rp.height > 0) {
			lp.height = LayoutScaler.scale(rp.height);
		}

		lp.x = LayoutScaler.scale(rp.x);
		lp.y = LayoutScaler.scale(rp.y);

		return lp;
	}

	/**
	 * Scales margins into display pixels, the reverse of copyAbsoluteParams; rp's rules are
	 * written onto the copy, up to the shorter array's length, so the copy keeps rp's relative
	 * anchors.
	 */
	public static RelativeLayout.LayoutParams scaleAbsoluteParams(
			RelativeLayout.LayoutParams rp) {
		RelativeLayout.LayoutParams lp = copyRelativeParams(rp);
		if (rp.width > 0) {
			lp.width = LayoutScaler.scale(rp.width);
		}
		if (rp.height > 0) {
			lp.height = LayoutScaler.scale(rp.height);
		}

		lp.leftMargin = LayoutScaler.scale(rp.leftMargin);
		lp.topMargin = LayoutScaler.scale(rp.topMargin);
		lp.rightMargin = LayoutScaler.scale(rp.rightMargin);
		lp.bottomMargin = LayoutScaler.scale(rp.bottomMargin);
		int[] rules = rp.getRules();
		int[] lpRules = lp.getRules();
		System.arraycopy(rules, 0, lpRules, 0,
				rules.length < lpRules.length ? rules.length : lpRules.length);
		return lp;
	}

	/**
	 * The copy is a plain MarginLayoutParams, so fields that only a subclass of rp holds are not
	 * carried over; margins are scaled whatever their sign.
	 */
	public static ViewGroup.MarginLayoutParams scaleMarginParams(
			ViewGroup.MarginLayoutParams rp) {
		ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(rp);
		if (rp.width > 0) {
			lp.width = LayoutScaler.scale(rp.width);
		}
		if (rp.height > 0) {
			lp.height = LayoutScaler.scale(rp.height);
		}

		lp.leftMargin = LayoutScaler.scale(rp.leftMargin);
		lp.topMargin = LayoutScaler.scale(rp.topMargin);
		lp.rightMargin = LayoutScaler.scale(rp.rightMargin);
		lp.bottomMargin = LayoutScaler.scale(rp.bottomMargin);
		return lp;
	}

	private static ViewGroup.MarginLayoutParams copyMarginParams(
			ViewGroup.MarginLayoutParams v) {
		if (v == null)
			return null;
		else
			return new ViewGroup.MarginLayoutParams(v);
	}

	private static ViewGroup.LayoutParams copyLayoutParams(
			ViewGroup.LayoutParams v) {
		if (v == null)
			return null;
		else
			return new ViewGroup.LayoutParams(v);
	}

	/**
	 * Returns null for null. On API 19 and newer the FrameLayout copy constructor is used; on
	 * older versions a more general constructor makes the copy and gravity is set by hand
	 * afterwards.
	 */
	private static FrameLayout.LayoutParams copyFrameParams(
			FrameLayout.LayoutParams v) {
		FrameLayout.LayoutParams rv = null;
		if (v == null) {
			rv = null;
		}
		else if(Build.VERSION.SDK_INT >= 19) {
			rv = new FrameLayout.LayoutParams(v);
		}
		else {
			if (v instanceof ViewGroup.MarginLayoutParams) {
				rv = new FrameLayout.LayoutParams(
						(ViewGroup.MarginLayoutParams) v);
			} else if (v instanceof ViewGroup.LayoutParams) {
				rv = new FrameLayout.LayoutParams((ViewGroup.LayoutParams) v);
			} else {
				rv = new FrameLayout.LayoutParams(v.width, v.height);
			}
			rv.gravity = v.gravity;
		}
		return rv;
	}

	/**
	 * Same pattern as copyFrameParams, with weight set by hand before API 19.
	 */
	private static LinearLayout.LayoutParams copyLinearParams(
			LinearLayout.LayoutParams v) {
		LinearLayout.LayoutParams rv = null;
		if (v == null) {
			rv = null;
		}
		else if(Build.VERSION.SDK_INT >= 19) {
			rv = new LinearLayout.LayoutParams(v);
		}
		else {
			if (v instanceof ViewGroup.MarginLayoutParams) {
				rv = new LinearLayout.LayoutParams(
						(ViewGroup.MarginLayoutParams) v);
			} else if (v instanceof ViewGroup.LayoutParams) {
				rv = new LinearLayout.LayoutParams((ViewGroup.LayoutParams) v);
			} else {
				rv = new LinearLayout.LayoutParams(v.width, v.height);
			}
			rv.weight = v.weight;
		}
		return rv;
	}

	/**
	 * Same pattern as copyFrameParams; before API 19 the rules array is copied by hand, up to the
	 * shorter of the two lengths.
	 */
	private static RelativeLayout.LayoutParams copyRelativeParams(
			RelativeLayout.LayoutParams v) {
		RelativeLayout.LayoutParams rv = null;
		if (v == null) {
			rv = null;
		}
		else if(Build.VERSION.SDK_INT >= 19) {
			rv = new RelativeLayout.LayoutParams(v);
		}
		else {
			if (v instanceof ViewGroup.MarginLayoutParams) {
				rv = new RelativeLayout.LayoutParams(
						(ViewGroup.MarginLayoutParams) v);
			} else if (v instanceof ViewGroup.LayoutParams) {
				rv = new RelativeLayout.LayoutParams(
						(ViewGroup.LayoutParams) v);
			} else {
				rv = new RelativeLayout.LayoutParams(v.width, v.height);
			}
			int[] rules = v.getRules();
			int[] rvRules = rv.getRules();
			System.arraycopy(rules, 0, rvRules, 0,
					rules.length < rvRules.length ? rules.length : rvRules.length);
		}
		return rv;
	}

	/**
	 * Changes and returns rp: all four margins are scaled when rp has margins, then width and
	 * height only when positive.
	 */
	public static ViewGroup.LayoutParams scaleLayoutParamsInPlace(ViewGroup.LayoutParams rp) {
		if (rp == null) {
			return null;
		}

		if (rp instanceof ViewGroup.MarginLayoutParams) {
			((ViewGroup.MarginLayoutParams) rp).leftMargin = scale(((ViewGroup.MarginLayoutParams) rp).leftMargin);
			((ViewGroup.MarginLayoutParams) rp).rightMargin = scale(((ViewGroup.MarginLayoutParams) rp).rightMargin);
			((ViewGroup.MarginLayoutParams) rp).topMargin = scale(((ViewGroup.MarginLayoutParams) rp).topMargin);
			((ViewGroup.MarginLayoutParams) rp).bottomMargin = scale(((ViewGroup.MarginLayoutParams) rp).bottomMargin);
		}

		if (rp != null) {
			if (rp.width > 0) {
				rp.width = scale(rp.width);
			}

			if (rp.height > 0) {
				rp.height = scale(rp.height);
			}
		}

		return rp;
	}

	/**
	 * Inverse of scaleLayoutParamsInPlace; since both directions truncate, a round trip can lose a
	 * pixel. Example: at factor 1.5, width 7 scales to 10 (10.5 truncated) and unscales to 6 (6.67
	 * truncated).
	 */
	public static ViewGroup.LayoutParams unscaleLayoutParamsInPlace(ViewGroup.LayoutParams rp) {
		if (rp == null) {
			return null;
		}

		if (rp instanceof ViewGroup.MarginLayoutParams) {
			((ViewGroup.MarginLayoutParams) rp).leftMargin = unscale(((ViewGroup.MarginLayoutParams) rp).leftMargin);
			((ViewGroup.MarginLayoutParams) rp).rightMargin = unscale(((ViewGroup.MarginLayoutParams) rp).rightMargin);
			((ViewGroup.MarginLayoutParams) rp).topMargin = unscale(((ViewGroup.MarginLayoutParams) rp).topMargin);
			((ViewGroup.MarginLayoutParams) rp).bottomMargin = unscale(((ViewGroup.MarginLayoutParams) rp).bottomMargin);
		}

		if (rp != null) {
			if (rp.width > 0) {
				rp.width = unscale(rp.width);
			}

			if (rp.height > 0) {
				rp.height = unscale(rp.height);
			}
		}

		return rp;
	}

	/**
	 * Truncates toward zero, and if that yields 0 the input is returned instead, so a small
	 * nonzero size never vanishes. Example: at factor 0.4, 2 gives 0.8, truncated to 0, so 2 is
	 * returned; 10 gives 4.
	 */
	public static int scale(int i) {
		int r = (int) ((double) i * scale);
		return r == 0 ? i : r;
	}

	public static float scale(float f) {
		return (float) (f * scale);
	}

	public static double scale(double d) {
		return d * scale;
	}

	/**
	 * Unlike scale(int), a zero result is returned as it is, e.g. at factor 3 the value 2 becomes
	 * 0.
	 */
	public static int unscale(int i) {
		return (int) ((double) i / scale);
	}

	public static float unscale(float f) {
		return (float) (f / scale);
	}

	public static double unscale(double d) {
		return d / scale;
	}

	// scales the view's padding in place
	public static void scalePadding(View v) {
		if (v == null)
			return;

		int l = v.getPaddingLeft();
		int r = v.getPaddingRight();
		int t = v.getPaddingTop();
		int b = v.getPaddingBottom();

		// setPadding takes left, top, right, bottom, so the arguments follow that order rather
		// than the order they were read in.
		v.setPadding(scale(l), scale(t), scale(r), scale(b));
	}
}
