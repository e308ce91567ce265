/*
 * HorizontalScrollView with only the inflation constructor, so layouts can declare it;
 * ForecastFragment pages it with its arrows.
 */
package com.mivolia.sbg.morningnews.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class DailyForecastScrollView extends HorizontalScrollView {

    public DailyForecastScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
