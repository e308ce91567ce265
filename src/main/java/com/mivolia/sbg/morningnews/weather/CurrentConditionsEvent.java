/*
 * Bus event carrying the current conditions that ForecastFragment shows at slider position 0.
 */
package com.mivolia.sbg.morningnews.weather;

import com.mivolia.sbg.morningnews.model.CurrentConditions;

public class CurrentConditionsEvent {

    public final CurrentConditions mConditions;

    public CurrentConditionsEvent(CurrentConditions conditions) {
        mConditions = conditions;
    }
}
