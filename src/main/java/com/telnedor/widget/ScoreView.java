/*
 * Shows a numeric score and a row of star icons from the score_star layout, with one filled icon
 * for each point of the score.
 */
package com.telnedor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnedor.tv.R;

public class ScoreView extends AbsoluteLayout{

    private View contentView;
    private TextView scoreText;

    public ScoreView(Context context) {
        super(context);
        initViews();
    }

    public ScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews(){
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.score_star,this,true);
        scoreText = (TextView) contentView.findViewById(R.id.txt_score);
    }

    /**
     * Once i passes score - 1 the icon switches to ico_xx_pf_ns for the rest of the loop. The loop
     * stops one short of the child count, so the last child is never changed. With six children
     * and score 3, children 0 to 2 get ico_xx_pf_sx and 3 to 4 get ico_xx_pf_ns. Children that are
     * not ImageViews still advance i.
     */
    public final void setScore(int score){
        scoreText.setText(String.valueOf(score));
        int flag = R.drawable.ico_xx_pf_sx;
        for (int i = 0; i<getChildCount()-1; i++){
            if (i > score-1){
                flag = R.drawable.ico_xx_pf_ns;
            }
            View childView = getChildAt(i);
            if (childView instanceof ImageView) {
                ImageView iv = (ImageView) childView;
                iv.setImageResource(flag);
            }

        }
    }
}
