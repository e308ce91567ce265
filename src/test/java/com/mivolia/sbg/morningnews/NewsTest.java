package com.mivolia.sbg.morningnews;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.mivolia.sbg.morningnews.bean.MyBus_;
import com.mivolia.sbg.morningnews.dao.ArticleDao_;
import com.mivolia.sbg.morningnews.news.*;
import com.mivolia.sbg.morningnews.rest.*;
import com.mivolia.sbg.morningnews.stub.StubBackend;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    private final Application mApp = RuntimeEnvironment.getApplication();
    private SectionsEvent mSections;
    private ArticlesEvent mArticles;

    @Subscribe
    public void onSections(SectionsEvent e) {
        mSections = e;
    }

    @Subscribe
    public void onArticles(ArticlesEvent e) {
        mArticles = e;
    }

    private String fetch(String section) {
        ArticleClient_.getInstance_(mApp).getArticles(section);
        ShadowLooper.idleMainLooper();
        StringBuilder titles = new StringBuilder(mArticles.mSection);
        for (int i = 0; i < mArticles.mArticles.size(); i++) {
            titles.append("|").append(mArticles.mArticles.get(i).mTitle);
        }
        return titles.toString();
    }

    @Test
    public void sectionsAndArticlesArriveOnTheBusAndStayForOfflineUse() throws Exception {
        TestSupport.startBackend();
        MyBus_.getInstance_(mApp).register(this);
        NavigationClient_.getInstance_(mApp).getSections();
        ShadowLooper.idleMainLooper();
        assertEquals(2, mSections.mSections.size());
        assertEquals("Sports", mSections.mSections.get(1).mName);
        assertEquals("local|Ferry schedule changes|New light rail station opens", fetch("local"));
        assertEquals("sports|Home team wins in overtime", fetch("sports"));
        assertEquals("weather", fetch("weather"));
        assertEquals(1, ArticleDao_.getInstance_(mApp).getArticles("sports").size());

        StubBackend.stop();
        mSections = null;
        NavigationClient_.getInstance_(mApp).getSections();
        ShadowLooper.idleMainLooper();
        assertEquals("local", mSections.mSections.get(0).mId);
        assertEquals("local|Ferry schedule changes|New light rail station opens", fetch("local"));
        assertEquals("weather", fetch("weather"));
        MyBus_.getInstance_(mApp).unregister(this);
    }
}
