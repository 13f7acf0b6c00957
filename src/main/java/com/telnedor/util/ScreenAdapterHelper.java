/*
 * Scales view layouts, paddings and text sizes up by a fixed factor on wide screens. The first
 * getInstance call reads the display width once and sets the static scale. Until then scale stays
 * 1, so every scaling method returns its input unchanged and adaptView does nothing. adaptView
 * walks a view tree depth-first and multiplies sizes in place, so calling it twice on the same
 * tree scales it twice.
 */
package com.telnedor.util;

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

public class ScreenAdapterHelper {

    public static int screenWidth;
    public static int screenHeight;
    private static ScreenAdapterHelper instance = null;
    private static float baseWidthScale = 1;
    private static float baseHeightScale = 1;
    public static float scale = 1;


    private ScreenAdapterHelper(Context context) {
        DisplayMetrics metric = new DisplayMetrics();
        metric = context.getApplicationContext().getResources().getDisplayMetrics();
        screenWidth = metric.widthPixels;
        screenHeight = metric.heightPixels;
        baseWidthScale = (float) screenWidth / 1280F;
        baseHeightScale = (float) screenHeight / 720F;
        Log.w("ScreenAdapterHelper", "screenRealWidth = " + screenWidth);
        // Only the width picks the factor: 1920 > 1500 gives 1.5, and 1280 keeps 1.
        scale = screenWidth > 1500 ? 1.5f : 1f;

    }

    /**
     * Creates the single instance lazily. The context is read only on that first call, and later
     * calls ignore it.
     */
    public static ScreenAdapterHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenAdapterHelper(context);
        }
        return instance;
    }

    /**
     * The cast truncates toward zero, e.g. 15 * 1.5 = 22.5 becomes 22.
     */
    public static int scaleSize(int size) {
        return (int) (size * scale);
    }

    public static void adaptView(View v) {
        adaptViewTree(v, false);
    }

    // 适配view树
    private static void adaptViewTree(View v, boolean includeParentView) {
        // 只缩放特定大小的屏幕
        if (scale == 1) {
            // A factor of 1 would change nothing, so the walk stops at the root.
            return;
        }
        if (v.getParent() instanceof AbsoluteLayout) {
            // 1. 更新view的位置,宽高
            AbsoluteLayout.LayoutParams absParams = (AbsoluteLayout.LayoutParams) v.getLayoutParams();
            absParams.x = (int) (absParams.x * scale);
            absParams.y = (int) (absParams.y * scale);
            // Negative sizes are MATCH_PARENT (-1) and WRAP_CONTENT (-2) and must keep that
            // meaning, so only explicit sizes are scaled; for example, 200 becomes 300.
            absParams.width = absParams.width < 0 ? absParams.width : (int) (absParams.width * scale);
            absParams.height = absParams.height < 0 ? absParams.height : (int) (absParams.height * scale);
            v.setLayoutParams(absParams);
        } else if (v.getParent() instanceof RelativeLayout || v.getParent() instanceof FrameLayout || v.getParent() instanceof LinearLayout) {
            // 1. 更新margin
            // 2. 更新view的宽高
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            // All three parent types give their children MarginLayoutParams, which lets the cast
            // above succeed. Views without params are skipped.
            if (marginParams != null) {
                marginParams.leftMargin = (int) (marginParams.leftMargin * scale);
                marginParams.topMargin = (int) (marginParams.topMargin * scale);
                marginParams.rightMargin = (int) (marginParams.rightMargin * scale);
                marginParams.bottomMargin = (int) (marginParams.bottomMargin * scale);
                marginParams.width = marginParams.width < 0 ? marginParams.width : (int) (marginParams.width * scale);
                marginParams.height = marginParams.height < 0 ? marginParams.height : (int) (marginParams.height * scale);
                v.setLayoutParams(marginParams);
            }
        } else {
            // 更新view的宽高
            ViewGroup.LayoutParams params = v.getLayoutParams();
            if (params != null) {
                params.width = params.width < 0 ? params.width : (int) (params.width * scale);
                params.height = params.height < 0 ? params.height : (int) (params.height * scale);
                v.setLayoutParams(params);
            }
        }

        // 更新view的padding
        int paddingLeft = (int) (v.getPaddingLeft() * scale);
        int paddingTop = (int) (v.getPaddingTop() * scale);
        int paddingRight = (int) (v.getPaddingRight() * scale);
        int paddingBottom = (int) (v.getPaddingBottom() * scale);

        // Padding is scaled for every view whatever its parent, with each side truncated like the
        // sizes.
        v.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        // 2. 更新view的字体大小
        if (v instanceof TextView) {
            // getTextSize returns pixels, so the new size is set in pixels to avoid applying
            // density or font scale again; for example, 24 px becomes 36.
            int size = (int) (((TextView) v).getTextSize() * scale);
            ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }

        // Leaf views end the recursion, and groups pass each child through the same rules.
        if (!(v instanceof ViewGroup)) {
            return;
        }

        // 遍历所有子view,递归适配
        int count = ((ViewGroup) v).getChildCount();
        for (int i = 0; i < count; i++) {
            adaptViewTree(((ViewGroup) v).getChildAt(i), includeParentView);
        }
    }

    public static int scaleDimension(int dimen) {
        return (int) (dimen * scale);
    }

    public static float getScale() {
        return scale;
    }

}
