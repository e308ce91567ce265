package com.mivolia.sbg.morningnews.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

public class DailyForecastScrollView extends HorizontalScrollView {

    private View mLeftArrow;
    private View mRightArrow;

    public DailyForecastScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setArrows(View leftArrow, View rightArrow) {
        mLeftArrow = leftArrow;
        mRightArrow = rightArrow;
    }

    public void scrollPage(int direction) {
        scrollBy(direction * getWidth(), 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        updateArrows();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateArrows();
    }

    private void updateArrows() {
        if (mLeftArrow != null) {
            mLeftArrow.setVisibility(canScrollHorizontally(-1) ? VISIBLE : INVISIBLE);
            mRightArrow.setVisibility(canScrollHorizontally(1) ? VISIBLE : INVISIBLE);
        }
    }
}
