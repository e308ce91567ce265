/*
 * Holds a provider name, a HelloClient, a navigation DAO and a navigation producer, with no
 * methods.
 */
package com.mivolia.sbg.morningnews.rest;

import com.mivolia.sbg.morningnews.dao.NavigationDao;
import com.mivolia.sbg.morningnews.producer.NavigationProducer;

public class NavigationClient {

    String mProviderName;
    HelloClient mHelloClient;
    NavigationDao mNavigationDao;
    NavigationProducer mProducer;
}
