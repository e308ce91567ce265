/*
 * Supplies a NavigationClient with a provider name read from string resources plus a HelloClient,
 * NavigationDao and NavigationProducer obtained for the given context. getInstance_ never reuses
 * an instance.
 */
package com.mivolia.sbg.morningnews.rest;

import android.content.Context;

import com.mivolia.sbg.morningnews.R;
import com.mivolia.sbg.morningnews.dao.NavigationDao_;
import com.mivolia.sbg.morningnews.producer.NavigationProducer_;

public final class NavigationClient_
    extends NavigationClient
{

    private Context context_;

    private NavigationClient_(Context context) {
        context_ = context;
        init_();
    }

    public static NavigationClient_ getInstance_(Context context) {
        return new NavigationClient_(context);
    }

    private void init_() {
        // Read from resources during init_, so a rebind to a context with other resources reads it
        // again.
        mProviderName = context_.getResources().getString(R.string.provider);
        mHelloClient = HelloClient_.getInstance_(context_);
        mNavigationDao = NavigationDao_.getInstance_(context_);
        mProducer = NavigationProducer_.getInstance_(context_);
    }

    /**
     * Replaces every injected field, the provider name included, using the new context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
