/*
 * Sets star icons like ScoreView in the larger score_star_big layout, without a number, and every
 * child is included in the loop.
 */
package com.telnedor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.telnedor.tv.R;

public class ScoreViewBig extends AbsoluteLayout {

    public ScoreViewBig(Context context) {
        super(context);
        initViews();
    }

    public ScoreViewBig(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.score_star_big, this, true);
    }

    /**
     * Children whose index is below score get ico_xx_xqpf_sx and the rest get ico_xx_xqpf_ns.
     * Score 4 with five image children fills four, a score of 0 or less fills none, and a score
     * above the child count fills all.
     */
    public final void setScore(int score) {
        int flag = R.drawable.ico_xx_xqpf_sx;
        for (int i = 0; i < getChildCount(); i++) {
            if (i > score - 1) {
                flag = R.drawable.ico_xx_xqpf_ns;
            }
            View childView = getChildAt(i);
            if (childView instanceof ImageView) {
                ImageView iv = (ImageView) childView;
                iv.setImageResource(flag);
            }

        }
    }
}
