/*
 * Injectable AndroidAnnotations bean that declares no fields or methods.
 */
package com.mivolia.sbg.morningnews.dao;

import org.androidannotations.annotations.EBean;

@EBean
public class ArticleDao {
}
