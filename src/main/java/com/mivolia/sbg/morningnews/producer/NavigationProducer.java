package com.mivolia.sbg.morningnews.producer;

import com.mivolia.sbg.morningnews.bean.MyBus;
import com.mivolia.sbg.morningnews.model.Section;
import com.mivolia.sbg.morningnews.news.SectionsEvent;
import com.squareup.otto.Produce;

import org.androidannotations.annotations.*;

import java.util.List;

@EBean(scope = EBean.Scope.Singleton)
public class NavigationProducer {

    @Bean
    MyBus mBus;
    private SectionsEvent mSectionsEvent;

    @AfterInject
    void register() {
        mBus.register(this);
    }

    @Produce
    public SectionsEvent produceSectionsEvent() {
        return mSectionsEvent;
    }

    @UiThread
    public void onSectionsUpdated(List<Section> sections) {
        mSectionsEvent = new SectionsEvent(sections);
        mBus.post(mSectionsEvent);
    }
}
