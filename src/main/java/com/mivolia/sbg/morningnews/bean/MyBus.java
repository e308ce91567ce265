/*
 * One Otto event bus instance, shared as a singleton by every injection point.
 */
package com.mivolia.sbg.morningnews.bean;

import com.squareup.otto.Bus;

import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class MyBus extends Bus {
}
