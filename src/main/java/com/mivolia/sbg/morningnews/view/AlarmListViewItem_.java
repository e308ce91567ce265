/*
 * Adds layout inflation, view lookup and listener wiring to the AlarmListViewItem alarm row. The
 * constructor injects the alarm DAO and time-picker bean and registers the item on its own
 * notifier. onFinishInflate inflates view_alarm_listview_item once and then fires that notifier,
 * so onViewChanged binds twelve view fields and attaches seven listeners that forward to the
 * superclass handlers. A row made with the public constructor has null view fields until
 * onFinishInflate runs, which build() does for the caller.
 */
package com.mivolia.sbg.morningnews.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivolia.sbg.morningnews.R;
import com.mivolia.sbg.morningnews.bean.AlarmTimePickerBean_;
import com.mivolia.sbg.morningnews.dao.AlarmDao_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AlarmListViewItem_
    extends AlarmListViewItem
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-item notifier; only this item is registered on it, so notifyViewChanged reaches only
     * this item's onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Keeps a second onFinishInflate call from inflating the layout again and adding duplicate
     * children.
     */
    private boolean alreadyInflated_ = false;

    public AlarmListViewItem_(Context context) {
        super(context);
        init_();
    }

    /**
     * Returns a ready row, because the constructor alone leaves the layout uninflated.
     */
    public static AlarmListViewItem build(Context context) {
        AlarmListViewItem_ instance = new AlarmListViewItem_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // With this view as the root, the layout's views are attached as the item's children.
            inflate(getContext(), R.layout.view_alarm_listview_item, this);
            // Binds fields and listeners now that the children exist, before super.onFinishInflate
            // runs.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this item's notifier current so the registration below attaches to it; the
        // previous notifier is restored afterwards so an enclosing builder keeps its own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Both collaborators come from their getInstance_ factories using the view's context.
        mAlarmDao = AlarmDao_.getInstance_(getContext());
        mAlarmTimePickerBean = AlarmTimePickerBean_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * findViewById returns null for an id missing from the layout, leaving that field null; a cast
     * on null does not throw.
     */
    public void onViewChanged(HasViews hasViews) {
        mTimeTextView = ((TextView) hasViews.findViewById(R.id.alarm_time_textview));
        mMeridianTextView = ((TextView) hasViews.findViewById(R.id.alarm_meridian_textview));
        mRingtoneButton = ((Button) hasViews.findViewById(R.id.alarm_ringtone_button));
        // The detail toggle and container are kept as plain View, so the layout may use any widget
        // type for them.
        mDetailToggle = hasViews.findViewById(R.id.alarm_detail_toggle);
        mAlarmToggle = ((CompoundButton) hasViews.findViewById(R.id.alarm_toggle));
        mVibrateCheckbox = ((CheckBox) hasViews.findViewById(R.id.alarm_vibrate_checkbox));
        mRepeatSummaryTextView = ((TextView) hasViews.findViewById(R.id.alarm_repeat_summary_textview));
        mRepeatContainer = ((ViewGroup) hasViews.findViewById(R.id.alarm_repeat_container));
        mExpandContractView = ((ImageView) hasViews.findViewById(R.id.alarm_expand_contract_button));
        mDetailContainer = hasViews.findViewById(R.id.alarm_detail_container);
        mLabelTextView = ((TextView) hasViews.findViewById(R.id.alarm_label_textview));
        mRepeatCheckBox = ((CheckBox) hasViews.findViewById(R.id.alarm_repeat_checkbox));
        {
            // Each listener is set only when its view exists, so a layout lacking an id skips that
            // handler instead of throwing.
            View view = hasViews.findViewById(R.id.alarm_time_textview);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        onTimeClicked();
                    }

                }
                );
            }
        }
        {
            // The delete button gets a click handler but no field.
            View view = hasViews.findViewById(R.id.alarm_delete_button);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        onDeleteClicked();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.alarm_ringtone_button);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        onRingtoneClicked();
                    }

                }
                );
            }
        }
        {
            // Taps on the label text go to onLabelClicked; this is the same view as
            // mLabelTextView.
            View view = hasViews.findViewById(R.id.alarm_label_textview);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        onLabelClicked();
                    }

                }
                );
            }
        }
        {
            // Check-change handlers get the button and its new state, and also fire when code
            // calls setChecked with a different value.
            CompoundButton view = ((CompoundButton) hasViews.findViewById(R.id.alarm_toggle));
            if (view!= null) {
                view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                        onEnabledChanged(compoundButton, checked);
                    }

                }
                );
            }
        }
        {
            // Looked up again by id, so this is the same view stored in mRepeatCheckBox.
            CompoundButton view = ((CompoundButton) hasViews.findViewById(R.id.alarm_repeat_checkbox));
            if (view!= null) {
                view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                        onRepeatChanged(compoundButton, checked);
                    }

                }
                );
            }
        }
        {
            // Vibrate toggles are forwarded to onVibrateChanged with the same two arguments.
            CompoundButton view = ((CompoundButton) hasViews.findViewById(R.id.alarm_vibrate_checkbox));
            if (view!= null) {
                view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                        onVibrateChanged(compoundButton, checked);
                    }

                }
                );
            }
        }
    }

}
