/*
 * Rescales Android layout parameters by the factor ResourceDrawableCache derives from screen
 * width, so pixel values laid out for a 1920-pixel-wide screen fit the real one.
 * scaleUpLayoutParams and scaleDownLayoutParams choose a branch by the runtime type of the params,
 * build a new object of that type, and pass each pixel field through the scalar scaleUp or
 * scaleDown helpers; the argument is only read. Width and height flags such as MATCH_PARENT pass
 * through unchanged, while gravity, weight and RelativeLayout rules are copied as they are. The
 * helpers read the factor on every call, and it is 1.0 until ResourceDrawableCache.init runs.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class LayoutParamsUtils {

    /**
     * Makes an unscaled copy with the same width, height, x and y; a null argument throws
     * NullPointerException at the first field read.
     */
    public static AbsoluteLayout.LayoutParams copyAbsoluteLayoutParams(AbsoluteLayout.LayoutParams layoutParams){
        return new AbsoluteLayout.LayoutParams(layoutParams.width, layoutParams.height, layoutParams.x, layoutParams.y);
    }
    /**
     * Always returns a plain MarginLayoutParams whatever subclass comes in, so fields a subclass
     * adds, such as gravity or weight, are not carried over; the copy starts from the source, and
     * its size and margins are then replaced with scaled values.
     */
    public static ViewGroup.MarginLayoutParams scaleUpMarginParams(ViewGroup.MarginLayoutParams layoutParams){
        ViewGroup.MarginLayoutParams tempParams = new ViewGroup.MarginLayoutParams(layoutParams);
        // MATCH_PARENT and FILL_PARENT are both -1 and WRAP_CONTENT is -2, and scaling them would
        // change their meaning: at scale 0.5 WRAP_CONTENT would give (int)(-2 * 0.5) = -1, which
        // reads as MATCH_PARENT. Only values other than these flags reach scaleUp.
        if(ViewGroup.LayoutParams.MATCH_PARENT!=layoutParams.width&&ViewGroup.LayoutParams.WRAP_CONTENT!=layoutParams.width&&ViewGroup.LayoutParams.FILL_PARENT!=layoutParams.width) {
            tempParams.width = scaleUp(layoutParams.width);
        }
        // Height gets the same guard; at scale 1.5 WRAP_CONTENT would otherwise become -3, which
        // is no valid flag.
        if(ViewGroup.LayoutParams.MATCH_PARENT!=layoutParams.height&&ViewGroup.LayoutParams.WRAP_CONTENT!=layoutParams.height&&ViewGroup.LayoutParams.FILL_PARENT!=layoutParams.height) {
            tempParams.height = scaleUp(layoutParams.height);
        }
        // Margins are scaled without a guard since they hold no flag values; 0 stays 0, and
        // negatives truncate toward zero, e.g. -3 at scale 1.5 becomes -4.
        tempParams.leftMargin   = scaleUp(layoutParams.leftMargin);
        tempParams.topMargin    = scaleUp(layoutParams.topMargin);
        tempParams.rightMargin  = scaleUp(layoutParams.rightMargin);
        tempParams.bottomMargin = scaleUp(layoutParams.bottomMargin);
        return tempParams;
    }
    /**
     * Returns a scaled copy whose class is that of the first branch the argument matches, or null
     * when it matches none, as for a bare ViewGroup.LayoutParams or a null argument, since
     * instanceof is false for null.
     */
    public static ViewGroup.LayoutParams scaleUpLayoutParams(ViewGroup.LayoutParams layoutParams) {
        ViewGroup.LayoutParams realParams = null;
        // AbsoluteLayout.LayoutParams does not extend MarginLayoutParams, so its place in this
        // chain does not matter; it has no margins, and only x, y and the size are scaled.
        if (layoutParams instanceof AbsoluteLayout.LayoutParams){
            // The copy starts with the source's width and height, which stay as they are when they
            // hold a size flag; x and y are always rescaled, e.g. x = 200 at scale 0.5 becomes
            // 100.
            realParams = new AbsoluteLayout.LayoutParams(layoutParams);
            ((AbsoluteLayout.LayoutParams) realParams).x = scaleUp(((AbsoluteLayout.LayoutParams) layoutParams).x);
            ((AbsoluteLayout.LayoutParams) realParams).y = scaleUp(((AbsoluteLayout.LayoutParams) layoutParams).y);
            // Same flag guard as in scaleUpMarginParams; a pixel width of 301 at scale 0.5 becomes
            // (int)150.5 = 150.
            if(ViewGroup.LayoutParams.MATCH_PARENT!=((AbsoluteLayout.LayoutParams) layoutParams).width&&ViewGroup.LayoutParams.WRAP_CONTENT!=((AbsoluteLayout.LayoutParams) layoutParams).width&&ViewGroup.LayoutParams.FILL_PARENT!=((AbsoluteLayout.LayoutParams) layoutParams).width) {
                ((AbsoluteLayout.LayoutParams) realParams).width = scaleUp(((AbsoluteLayout.LayoutParams) layoutParams).width);
            }
            if(ViewGroup.LayoutParams.MATCH_PARENT!=((AbsoluteLayout.LayoutParams) layoutParams).height&&ViewGroup.LayoutParams.WRAP_CONTENT!=((AbsoluteLayout.LayoutParams) layoutParams).height&&ViewGroup.LayoutParams.FILL_PARENT!=((AbsoluteLayout.LayoutParams) layoutParams).height) {
                ((AbsoluteLayout.LayoutParams) realParams).height = scaleUp(((AbsoluteLayout.LayoutParams) layoutParams).height);
            }
        }else if(layoutParams instanceof RelativeLayout.LayoutParams){
            // RelativeLayout.LayoutParams extends MarginLayoutParams, so this branch, like the
            // Frame and Linear ones, must come before the final MarginLayoutParams branch, or the
            // copy would lose its rules.
            realParams = new RelativeLayout.LayoutParams(layoutParams);
            ((RelativeLayout.LayoutParams) realParams).leftMargin = scaleUp(((RelativeLayout.LayoutParams) layoutParams).leftMargin);
            ((RelativeLayout.LayoutParams) realParams).topMargin = scaleUp(((RelativeLayout.LayoutParams) layoutParams).topMargin);
            ((RelativeLayout.LayoutParams) realParams).rightMargin = scaleUp(((RelativeLayout.LayoutParams) layoutParams).rightMargin);
            ((RelativeLayout.LayoutParams) realParams).bottomMargin = scaleUp(((RelativeLayout.LayoutParams) layoutParams).bottomMargin);
            // Writes the source's rules into the array returned by the copy's getRules(), for the
            // copy's length; rule entries are anchor view ids or flags rather than pixels, so they
            // are not scaled.
            System.arraycopy(((RelativeLayout.LayoutParams)layoutParams).getRules(), 0, ((RelativeLayout.LayoutParams) realParams).getRules(), 0, ((RelativeLayout.LayoutParams) realParams).getRules().length);

            // Size fields are read from the untouched source, so their place after the margins and
            // rules does not matter.
            if(ViewGroup.LayoutParams.MATCH_PARENT!=((RelativeLayout.LayoutParams) layoutParams).width&&ViewGroup.LayoutParams.WRAP_CONTENT!=((RelativeLayout.LayoutParams) layoutParams).width&&ViewGroup.LayoutParams.FILL_PARENT!=((RelativeLayout.LayoutParams) layoutParams).width) {
                ((RelativeLayout.LayoutParams) realParams).width = scaleUp(((RelativeLayout.LayoutParams) layoutParams).width);
            }
            if(ViewGroup.LayoutParams.MATCH_PARENT!=((RelativeLayout.LayoutParams) layoutParams).height&&ViewGroup.LayoutParams.WRAP_CONTENT!=((RelativeLayout.LayoutParams) layoutParams).height&&ViewGroup.LayoutParams.FILL_PARENT!=((RelativeLayout.LayoutParams) layoutParams).height) {
                ((RelativeLayout.LayoutParams) realParams).height = scaleUp(((RelativeLayout.LayoutParams) layoutParams).height);
            }
        }else if(layoutParams instanceof FrameLayout.LayoutParams){
            // Any subclass of FrameLayout.LayoutParams is rebuilt as a plain
            // FrameLayout.LayoutParams; gravity is copied unscaled because it is a set of
            // alignment bits, not a length.
            realParams = new FrameLayout.LayoutParams(layoutParams);
            ((FrameLayout.LayoutParams) realParams).leftMargin = scaleUp(((FrameLayout.LayoutParams) layoutParams).leftMargin);
            ((FrameLayout.LayoutParams) realParams).topMargin = scaleUp(((FrameLayout.LayoutParams) layoutParams).topMargin);
            ((FrameLayout.LayoutParams) realParams).rightMargin = scaleUp(((FrameLayout.LayoutParams) layoutParams).rightMargin);
            ((FrameLayout.LayoutParams) realParams).bottomMargin = scaleUp(((FrameLayout.LayoutParams) layoutParams).bottomMargin);
            ((FrameLayout.LayoutParams) realParams).gravity = ((FrameLayout.LayoutParams) layoutParams).gravity;

            // A pixel width scales as elsewhere, e.g. 400 at scale 2.0 becomes 800.
            if(ViewGroup.LayoutParams.MATCH_PARENT!=((FrameLayout.LayoutParams) layoutParams).width&&ViewGroup.LayoutParams.WRAP_CONTENT!=((FrameLayout.LayoutParams) layoutParams).width&&ViewGroup.LayoutParams.FILL_PARENT!=((FrameLayout.LayoutParams) layoutParams).width) {
                ((FrameLayout.LayoutParams) realParams).width = scaleUp(((FrameLayout.LayoutParams) layoutParams).width);
            }
            if(ViewGroup.LayoutParams.MATCH_PARENT!=((FrameLayout.LayoutParams) layoutParams).height&&ViewGroup.LayoutParams.WRAP_CONTENT!=((FrameLayout.LayoutParams) layoutParams).height&&ViewGroup.LayoutParams.FILL_PARENT!=((FrameLayout.LayoutParams) layoutParams).height) {
                ((FrameLayout.LayoutParams) realParams).height = scaleUp(((FrameLayout.LayoutParams) layoutParams).height);
            }
        }else if(layoutParams instanceof LinearLayout.LayoutParams){
            // Weight is a proportion and gravity a set of alignment bits, so both are copied as
            // they are; only margins and pixel sizes change.
            realParams = new LinearLayout.LayoutParams(layoutParams);
            ((LinearLayout.LayoutParams) realParams).leftMargin = scaleUp(((LinearLayout.LayoutParams) layoutParams).leftMargin);
            ((LinearLayout.LayoutParams) realParams).topMargin = scaleUp(((LinearLayout.LayoutParams) layoutParams).topMargin);
            ((LinearLayout.LayoutParams) realParams).rightMargin = scaleUp(((LinearLayout.LayoutParams) layoutParams).rightMargin);
            ((LinearLayout.LayoutParams) realParams).bottomMargin = scaleUp(((LinearLayout.LayoutParams) layoutParams).bottomMargin);
            ((LinearLayout.LayoutParams) realParams).gravity = ((LinearLayout.LayoutParams) layoutParams).gravity;
            ((LinearLayout.LayoutParams) realParams).weight = ((LinearLayout.LayoutParams) layoutParams).weight;
            // A width of 0 stays 0, because scaleUp(int) returns the base when the product
            // truncates to 0.
            if(ViewGroup.LayoutParams.MATCH_PARENT!=((LinearLayout.LayoutParams) layoutParams).width&&ViewGroup.LayoutParams.WRAP_CONTENT!=((LinearLayout.LayoutParams) layoutParams).width&&ViewGroup.LayoutParams.FILL_PARENT!=((LinearLayout.LayoutParams) layoutParams).width) {
                ((LinearLayout.LayoutParams) realParams).width = scaleUp(((LinearLayout.LayoutParams) layoutParams).width);
            }
            if(ViewGroup.LayoutParams.MATCH_PARENT!=((LinearLayout.LayoutParams) layoutParams).height&&ViewGroup.LayoutParams.WRAP_CONTENT!=((LinearLayout.LayoutParams) layoutParams).height&&ViewGroup.LayoutParams.FILL_PARENT!=((LinearLayout.LayoutParams) layoutParams).height) {
                ((LinearLayout.LayoutParams) realParams).height = scaleUp(((LinearLayout.LayoutParams) layoutParams).height);
            }
        }else if(layoutParams instanceof ViewGroup.MarginLayoutParams){
            // Catch-all for any other MarginLayoutParams subclass; it must stay last, and its
            // result is a plain MarginLayoutParams, so fields a subclass adds are dropped.
            realParams = new ViewGroup.MarginLayoutParams(layoutParams);
            ((ViewGroup.MarginLayoutParams) realParams).leftMargin = scaleUp(((ViewGroup.MarginLayoutParams) layoutParams).leftMargin);
            ((ViewGroup.MarginLayoutParams) realParams).topMargin = scaleUp(((ViewGroup.MarginLayoutParams) layoutParams).topMargin);
            ((ViewGroup.MarginLayoutParams) realParams).rightMargin = scaleUp(((ViewGroup.MarginLayoutParams) layoutParams).rightMargin);
            ((ViewGroup.MarginLayoutParams) realParams).bottomMargin = scaleUp(((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin);
            if(ViewGroup.LayoutParams.MATCH_PARENT!=((ViewGroup.MarginLayoutParams) layoutParams).width&&ViewGroup.LayoutParams.WRAP_CONTENT!=((ViewGroup.MarginLayoutParams) layoutParams).width&&ViewGroup.LayoutParams.FILL_PARENT!=((ViewGroup.MarginLayoutParams) layoutParams).width) {
                ((ViewGroup.MarginLayoutParams) realParams).width = scaleUp(((ViewGroup.MarginLayoutParams) layoutParams).width);
            }
            // Heights follow the same guard; a height of 1 at scale 0.4 gives (int)0.4 = 0, so
            // scaleUp(int) keeps it at 1.
            if(ViewGroup.LayoutParams.MATCH_PARENT!=((ViewGroup.MarginLayoutParams) layoutParams).height&&ViewGroup.LayoutParams.WRAP_CONTENT!=((ViewGroup.MarginLayoutParams) layoutParams).height&&ViewGroup.LayoutParams.FILL_PARENT!=((ViewGroup.MarginLayoutParams) layoutParams).height) {
                ((ViewGroup.MarginLayoutParams) realParams).height = scaleUp(((ViewGroup.MarginLayoutParams) layoutParams).height);
            }
        }
        // Null when no branch matched, including for a null argument.
        return realParams;
    }

    /**
     * Mirror of scaleUpLayoutParams with the same branch order and flag guards, dividing by the
     * factor to turn screen pixels back into 1920-wide reference pixels, e.g. a width of 150 at
     * scale 0.5 becomes 300. It is not an exact inverse: both directions truncate, and
     * scaleDown(int) has no zero fallback, so 1 at scale 2.0 becomes 0 here, though scaleUp never
     * maps a nonzero value to 0.
     */
    public static ViewGroup.LayoutParams scaleDownLayoutParams(ViewGroup.LayoutParams layoutParams) {
        ViewGroup.LayoutParams realParams = null;
        if (layoutParams instanceof AbsoluteLayout.LayoutParams){
            // x and y are always divided, e.g. x = 7 at scale 2.0 becomes (int)3.5 = 3.
            realParams = new AbsoluteLayout.LayoutParams(layoutParams);
            ((AbsoluteLayout.LayoutParams) realParams).x = scaleDown(((AbsoluteLayout.LayoutParams) layoutParams).x);
            ((AbsoluteLayout.LayoutParams) realParams).y = scaleDown(((AbsoluteLayout.LayoutParams) layoutParams).y);
            // At scale 0.5 an unguarded WRAP_CONTENT would become -4, so flags are skipped here
            // too.
            if(ViewGroup.LayoutParams.MATCH_PARENT!=((AbsoluteLayout.LayoutParams) layoutParams).width&&ViewGroup.LayoutParams.WRAP_CONTENT!=((AbsoluteLayout.LayoutParams) layoutParams).width&&ViewGroup.LayoutParams.FILL_PARENT!=((AbsoluteLayout.LayoutParams) layoutParams).width) {
                ((AbsoluteLayout.LayoutParams) realParams).width = scaleDown(((AbsoluteLayout.LayoutParams) layoutParams).width);
            }
            if(ViewGroup.LayoutParams.MATCH_PARENT!=((AbsoluteLayout.LayoutParams) layoutParams).height&&ViewGroup.LayoutParams.WRAP_CONTENT!=((AbsoluteLayout.LayoutParams) layoutParams).height&&ViewGroup.LayoutParams.FILL_PARENT!=((AbsoluteLayout.LayoutParams) layoutParams).height) {
                ((AbsoluteLayout.LayoutParams) realParams).height = scaleDown(((AbsoluteLayout.LayoutParams) layoutParams).height);
            }
        }else if(layoutParams instanceof RelativeLayout.LayoutParams){
            // Must precede the final MarginLayoutParams branch for the same reason as on the
            // scale-up path.
            realParams = new RelativeLayout.LayoutParams(layoutParams);
            ((RelativeLayout.LayoutParams) realParams).leftMargin = scaleDown(((RelativeLayout.LayoutParams) layoutParams).leftMargin);
            ((RelativeLayout.LayoutParams) realParams).topMargin = scaleDown(((RelativeLayout.LayoutParams) layoutParams).topMargin);
            ((RelativeLayout.LayoutParams) realParams).rightMargin = scaleDown(((RelativeLayout.LayoutParams) layoutParams).rightMargin);
            ((RelativeLayout.LayoutParams) realParams).bottomMargin = scaleDown(((RelativeLayout.LayoutParams) layoutParams).bottomMargin);
            // Rules are copied verbatim, as when scaling up.
            System.arraycopy(((RelativeLayout.LayoutParams)layoutParams).getRules(), 0, ((RelativeLayout.LayoutParams) realParams).getRules(), 0, ((RelativeLayout.LayoutParams) realParams).getRules().length);

            if(ViewGroup.LayoutParams.MATCH_PARENT!=((RelativeLayout.LayoutParams) layoutParams).width&&ViewGroup.LayoutParams.WRAP_CONTENT!=((RelativeLayout.LayoutParams) layoutParams).width&&ViewGroup.LayoutParams.FILL_PARENT!=((RelativeLayout.LayoutParams) layoutParams).width) {
                ((RelativeLayout.LayoutParams) realParams).width = scaleDown(((RelativeLayout.LayoutParams) layoutParams).width);
            }
            if(ViewGroup.LayoutParams.MATCH_PARENT!=((RelativeLayout.LayoutParams) layoutParams).height&&ViewGroup.LayoutParams.WRAP_CONTENT!=((RelativeLayout.LayoutParams) layoutParams).height&&ViewGroup.LayoutParams.FILL_PARENT!=((RelativeLayout.LayoutParams) layoutParams).height) {
                ((RelativeLayout.LayoutParams) realParams).height = scaleDown(((RelativeLayout.LayoutParams) layoutParams).height);
            }
        }else if(layoutParams instanceof FrameLayout.LayoutParams){
            // Gravity is copied; only margins and pixel sizes are divided.
            realParams = new FrameLayout.LayoutParams(layoutParams);
            ((FrameLayout.LayoutParams) realParams).leftMargin = scaleDown(((FrameLayout.LayoutParams) layoutParams).leftMargin);
            ((FrameLayout.LayoutParams) realParams).topMargin = scaleDown(((FrameLayout.LayoutParams) layoutParams).topMargin);
            ((FrameLayout.LayoutParams) realParams).rightMargin = scaleDown(((FrameLayout.LayoutParams) layoutParams).rightMargin);
            ((FrameLayout.LayoutParams) realParams).bottomMargin = scaleDown(((FrameLayout.LayoutParams) layoutParams).bottomMargin);
            ((FrameLayout.LayoutParams) realParams).gravity = ((FrameLayout.LayoutParams) layoutParams).gravity;

            if(ViewGroup.LayoutParams.MATCH_PARENT!=((FrameLayout.LayoutParams) layoutParams).width&&ViewGroup.LayoutParams.WRAP_CONTENT!=((FrameLayout.LayoutParams) layoutParams).width&&ViewGroup.LayoutParams.FILL_PARENT!=((FrameLayout.LayoutParams) layoutParams).width) {
                ((FrameLayout.LayoutParams) realParams).width = scaleDown(((FrameLayout.LayoutParams) layoutParams).width);
            }
            if(ViewGroup.LayoutParams.MATCH_PARENT!=((FrameLayout.LayoutParams) layoutParams).height&&ViewGroup.LayoutParams.WRAP_CONTENT!=((FrameLayout.LayoutParams) layoutParams).height&&ViewGroup.LayoutParams.FILL_PARENT!=((FrameLayout.LayoutParams) layoutParams).height) {
                ((FrameLayout.LayoutParams) realParams).height = scaleDown(((FrameLayout.LayoutParams) layoutParams).height);
            }
        }else if(layoutParams instanceof LinearLayout.LayoutParams){
            // Weight and gravity are copied unchanged; a width of 0 stays 0 because 0 divided by
            // the factor is 0.
            realParams = new LinearLayout.LayoutParams(layoutParams);
            ((LinearLayout.LayoutParams) realParams).leftMargin = scaleDown(((LinearLayout.LayoutParams) layoutParams).leftMargin);
            ((LinearLayout.LayoutParams) realParams).topMargin = scaleDown(((LinearLayout.LayoutParams) layoutParams).topMargin);
            ((LinearLayout.LayoutParams) realParams).rightMargin = scaleDown(((LinearLayout.LayoutParams) layoutParams).rightMargin);
            ((LinearLayout.LayoutParams) realParams).bottomMargin = scaleDown(((LinearLayout.LayoutParams) layoutParams).bottomMargin);
            ((LinearLayout.LayoutParams) realParams).weight = ((LinearLayout.LayoutParams) layoutParams).weight;
            ((LinearLayout.LayoutParams) realParams).gravity = ((LinearLayout.LayoutParams) layoutParams).gravity;

            if(ViewGroup.LayoutParams.MATCH_PARENT!=((LinearLayout.LayoutParams) layoutParams).width&&ViewGroup.LayoutParams.WRAP_CONTENT!=((LinearLayout.LayoutParams) layoutParams).width&&ViewGroup.LayoutParams.FILL_PARENT!=((LinearLayout.LayoutParams) layoutParams).width) {
                ((LinearLayout.LayoutParams) realParams).width = scaleDown(((LinearLayout.LayoutParams) layoutParams).width);
            }
            if(ViewGroup.LayoutParams.MATCH_PARENT!=((LinearLayout.LayoutParams) layoutParams).height&&ViewGroup.LayoutParams.WRAP_CONTENT!=((LinearLayout.LayoutParams) layoutParams).height&&ViewGroup.LayoutParams.FILL_PARENT!=((LinearLayout.LayoutParams) layoutParams).height) {
                ((LinearLayout.LayoutParams) realParams).height = scaleDown(((LinearLayout.LayoutParams) layoutParams).height);
            }
        }else if(layoutParams instanceof ViewGroup.MarginLayoutParams){
            // Catch-all for the remaining MarginLayoutParams subclasses; the result loses fields a
            // subclass adds.
            realParams = new ViewGroup.MarginLayoutParams(layoutParams);
            ((ViewGroup.MarginLayoutParams) realParams).leftMargin = scaleDown(((ViewGroup.MarginLayoutParams) layoutParams).leftMargin);
            ((ViewGroup.MarginLayoutParams) realParams).topMargin = scaleDown(((ViewGroup.MarginLayoutParams) layoutParams).topMargin);
            ((ViewGroup.MarginLayoutParams) realParams).rightMargin = scaleDown(((ViewGroup.MarginLayoutParams) layoutParams).rightMargin);
            ((ViewGroup.MarginLayoutParams) realParams).bottomMargin = scaleDown(((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin);

            if(ViewGroup.LayoutParams.MATCH_PARENT!=((ViewGroup.MarginLayoutParams) layoutParams).width&&ViewGroup.LayoutParams.WRAP_CONTENT!=((ViewGroup.MarginLayoutParams) layoutParams).width&&ViewGroup.LayoutParams.FILL_PARENT!=((ViewGroup.MarginLayoutParams) layoutParams).width) {
                ((ViewGroup.MarginLayoutParams) realParams).width = scaleDown(((ViewGroup.MarginLayoutParams) layoutParams).width);
            }
            if(ViewGroup.LayoutParams.MATCH_PARENT!=((ViewGroup.MarginLayoutParams) layoutParams).height&&ViewGroup.LayoutParams.WRAP_CONTENT!=((ViewGroup.MarginLayoutParams) layoutParams).height&&ViewGroup.LayoutParams.FILL_PARENT!=((ViewGroup.MarginLayoutParams) layoutParams).height) {
                ((ViewGroup.MarginLayoutParams) realParams).height = scaleDown(((ViewGroup.MarginLayoutParams) layoutParams).height);
            }
        }
        // Null for unhandled types and for a null argument.
        return realParams;
    }


    /**
     * Multiplies by the shared factor and truncates toward zero; when that yields 0 the base is
     * returned, so a nonzero value never collapses to 0, e.g. at scale 0.4 a value of 2 gives
     * (int)0.8 = 0 and so stays 2, while 10 gives 4.
     */
    public static int scaleUp(int base) {
        int scaled = (int) (base * ResourceDrawableCache.getInstance().getScale());
        return scaled!=0?scaled:base;
    }

    /**
     * No truncation and no zero fallback; the product is formed in double and narrowed to float.
     */
    public static float scaleUp(float base) {
        return (float) (base * ResourceDrawableCache.getInstance().getScale());
    }

    /**
     * Exact double product, e.g. 12.5 at scale 1.5 gives 18.75.
     */
    public static double scaleUp(double base) {
        return base * ResourceDrawableCache.getInstance().getScale();
    }


    /**
     * Divides and truncates toward zero with no fallback, so small values can reach 0: 1 at scale
     * 2.0 gives 0, while at scale 0.5 a value of 3 gives 6.
     */
    public static int scaleDown(int base) {
        return (int) (base/ ResourceDrawableCache.getInstance().getScale());
    }

    /**
     * Division in double, narrowed to float; no rounding to whole pixels.
     */
    public static float scaleDown(float base) {
        return (float) (base / ResourceDrawableCache.getInstance().getScale());
    }

    /**
     * Exact double quotient, e.g. 18.75 at scale 1.5 gives 12.5.
     */
    public static double scaleDown(double base) {
        return base / ResourceDrawableCache.getInstance().getScale();
    }


}
