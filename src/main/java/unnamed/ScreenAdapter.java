/*
 * Scales view layouts to the display. The singleton constructor reads the display size and sets
 * the static scale factor: 1.5 when the display is wider than 1500 pixels, 1 otherwise. Every
 * static scaling method multiplies by that factor, so getInstance must run before scaleView or the
 * scale helpers; until then the factor stays 1 and nothing changes. scaleView walks a view tree
 * and multiplies sizes, margins, positions, padding and optionally text size in place. All of this
 * state is static and shared by every caller.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ScreenAdapter {

    /**
     * These are 0 until getInstance has created the instance.
     */
    public static int screenWidth;
    public static int screenHeight;
    private static Context appContext;
    private static final int DESIGN_HEIGHT = 720;
    private static final int DESIGN_WIDTH = 1280;
    private static ScreenAdapter instance = null;

    private static float widthScale = 1;
    private static float heightScale = 1;
    public static float scale = 1;

    private ScreenAdapter(Context context) {
        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        // These are ratios of the display to the 1280x720 design size; for example, a 1920x1080
        // display gives 1.5 for both.
        widthScale = screenWidth / (float) DESIGN_WIDTH;
        heightScale = screenHeight / (float) DESIGN_HEIGHT;

        Log.w("ScreenAdapterHelper", "screenRealWidth = " + screenWidth);

        // Only the width decides the factor: a 1920-pixel-wide display gets 1.5, while a
        // 1280-pixel-wide one gets 1.
        if (screenWidth > 1500) {/*  扩大1.5倍   */
            scale = 3 / (float) 2;
        } else {
            scale = 1f;
        }
    }

    static public ScreenAdapter getInstance(Context context) {
        // The instance is created on the first call only. Later calls return it whatever context
        // they pass, so the screen size and scale are fixed after the first call.
        if (instance == null) {
            instance = new ScreenAdapter(context);
        }
        return instance;
    }

    /**
     * Width and height of the display in pixels, as read when the instance was created.
     */
    public int[] getScreenSize() {
        return new int[]{screenWidth, screenHeight};
    }

    public static float scaleFloat(float value) {
        // scaleFloat and scaleFloat2 compute the same product.
        return scale * value;
    }

    public static float scaleFloat2(float value) {
        return scale * value;
    }

    public static int scaleInt(int value) {
        // The int helpers truncate toward zero, so scaleInt(7) at 1.5 gives 10 (10.5 truncated).
        return (int) (value * scale);
    }

    public static int scaleInt2(int value) {
        return (int) (value * scale);
    }

    /**
     * 返回当前窗口中的所有view
     *
     * @return 所有view的集合
     */
    public List<View> getAllViews(Context context) {
        // The context must be an Activity, or the cast throws ClassCastException. The decor view
        // itself is left out of the result; only its descendants are listed.
        View view = ((Activity) context).getWindow().getDecorView();
        return collectChildViews(view);
    }

    /**
     * 采集view下面所有子view
     *
     * @param view viewgroup
     * @return 集合
     */
    private List<View> collectChildViews(View view) {
        // The walk is depth-first and pre-order: each child is added before its own descendants,
        // giving an order such as [A, A1, A2, B].
        List<View> total = new ArrayList<View>();
        if (view instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) view;
            for (int i = 0; i < vp.getChildCount(); i++) {
                View viewChild = vp.getChildAt(i);
                total.add(viewChild);
                total.addAll(collectChildViews(viewChild));
            }
        }
        return total;
    }

    public static void scaleView(View view) {
        ScreenAdapter.scaleView(view, false);
    }

    //递归遍历ui中的view,如果是Viewgroup就调用本方法
    public static void scaleView(View view, boolean scaleText) {
        // Each call multiplies the current values, so scaling the same tree twice compounds: 1.5 ×
        // 1.5 gives 2.25. Scaling a view and then its parent also scales that view twice.
        if (scale != 1) {
            // The branch is chosen by the parent's type. AbsoluteLayout params also carry x and y;
            // RelativeLayout, FrameLayout and LinearLayout children get their margins scaled; any
            // other parent gets only width and height scaled.
            if (view.getParent() instanceof AbsoluteLayout) {
                int width = 0;
                int height = 0;
                int startPointX = 0;
                int startPointY = 0;
                AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) view.getLayoutParams();

                width = layoutParams.width;
                height = layoutParams.height;
                startPointX = layoutParams.x;
                startPointY = layoutParams.y;

                layoutParams.x = (int) (startPointX * scale);
                layoutParams.y = (int) (startPointY * scale);
                layoutParams.width = width < 0 ? width : (int) (width * scale); // 当宽度为MATCH_PARENT或WRAP_CONTENT直接用原值
                layoutParams.height = height < 0 ? height : (int) (height * scale); // 当高度为MATCH_PARENT或WRAP_CONTENT直接用原值
                view.setLayoutParams(layoutParams);
            } else if (view.getParent() instanceof RelativeLayout || view.getParent() instanceof FrameLayout || view.getParent() instanceof LinearLayout) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.leftMargin = (int) (layoutParams.leftMargin * scale);
                    layoutParams.topMargin = (int) (layoutParams.topMargin * scale);
                    layoutParams.rightMargin = (int) (layoutParams.rightMargin * scale);
                    layoutParams.bottomMargin = (int) (layoutParams.bottomMargin * scale);
                    layoutParams.width = layoutParams.width < 0 ? layoutParams.width : (int) (layoutParams.width * scale); // 当宽度为MATCH_PARENT或WRAP_CONTENT直接用原值
                    layoutParams.height = layoutParams.height < 0 ? layoutParams.height : (int) (layoutParams.height * scale); // 当高度为MATCH_PARENT或WRAP_CONTENT直接用原值
                    view.setLayoutParams(layoutParams);
                }
            } else {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = layoutParams.width < 0 ? layoutParams.width : (int) (layoutParams.width * scale); // 当宽度为MATCH_PARENT或WRAP_CONTENT直接用原值
                    layoutParams.height = layoutParams.height < 0 ? layoutParams.height : (int) (layoutParams.height * scale); // 当高度为MATCH_PARENT或WRAP_CONTENT直接用原值
                    view.setLayoutParams(layoutParams);
                }
            }
            // CheckBox extends Textview,SeekBar extends ProgressBar
            view.setPadding(scaleDimension(view.getPaddingLeft()), scaleDimension(view.getPaddingTop()), scaleDimension(view.getPaddingRight()), scaleDimension(view.getPaddingBottom()));

            if (scaleText && view instanceof TextView) {
                // getTextSize returns pixels, so the scaled value is set in COMPLEX_UNIT_PX to
                // avoid a second density conversion. The value is truncated, so 21px becomes 31px.
                int textSize = (int) (((TextView) view).getTextSize() * scale);
                ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }

            // Children are visited after the parent's own params are set, and each child picks its
            // branch from this parent's type.
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    scaleView(((ViewGroup) view).getChildAt(i), scaleText);
                }
            }
        }
    }

    /**
     * This does the same as scaleView's AbsoluteLayout branch, but for one view only, leaving
     * padding, text and children unchanged.
     */
    public void scaleAbsoluteView(View view) {
        if (scale != 1 && view.getParent() instanceof AbsoluteLayout) {

            int width = 0;
            int height = 0;
            int startPointX = 0;
            int startPointY = 0;
            AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) view.getLayoutParams();

            width = layoutParams.width;
            height = layoutParams.height;

            startPointX = layoutParams.x;
            startPointY = layoutParams.y;

            layoutParams.x = (int) (startPointX * scale);
            layoutParams.y = (int) (startPointY * scale);

            layoutParams.width = width < 0 ? width : (int) (width * scale); // 当宽度为MATCH_PARENT或WRAP_CONTENT直接用原值
            layoutParams.height = height < 0 ? height : (int) (height * scale); // 当高度为MATCH_PARENT或WRAP_CONTENT直接用原值
            view.setLayoutParams(layoutParams);
        }
    }

    public static int scaleDimension(int value) {
        // The result is truncated, so 5 becomes 7 at scale 1.5.
        return (int) (value * scale);
    }

    public float getScale() {
        return scale;
    }
}
