/*
 * Injectable AndroidAnnotations bean that declares no fields or methods.
 */
package com.mivolia.sbg.morningnews.rest;

import org.androidannotations.annotations.EBean;

@EBean
public class HelloClient {
}
