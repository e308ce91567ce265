/*
 * Injectable AndroidAnnotations bean that declares no fields or methods.
 */
package com.mivolia.sbg.morningnews.producer;

import org.androidannotations.annotations.EBean;

@EBean
public class ArticleEventProducer {
}
