/*
 * Subclass of WSIWeatherFragment that injects preferences and two string resources, wires the map,
 * legend and location button, builds the options menu and routes menu picks to the parent's
 * handlers. onCreate installs this fragment's own OnViewChangedNotifier around init_. init_
 * registers the fragment as a listener, reads the member and map ids, enables the options menu and
 * restores the camera and location flags. After the view is created, the notifier calls
 * onViewChanged, which assigns the view fields and click listener and ends with initViews. Map
 * state survives recreation through onSaveInstanceState and the matching restore step.
 */
package com.mivolia.sbg.morningnews.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.maps.model.CameraPosition;
import com.mivolia.sbg.morningnews.R;
import com.wsi.android.framework.map.WSIMapView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WSIWeatherFragment_
    extends com.mivolia.sbg.morningnews.fragment.WSIWeatherFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so the registration inside init_ attaches here. The
        // previous static notifier is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view wins. Otherwise fragment_wsi_map is inflated without attaching it to
        // the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_wsi_map, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        mPrefs = new com.mivolia.sbg.morningnews.preferences.Prefs_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Needs an attached activity, and onCreate runs while the fragment is attached, so
        // getActivity returns the host here.
        Resources resources_ = getActivity().getResources();
        mMemberId = resources_.getString(R.string.wsi_member_id);
        mMapId = resources_.getString(R.string.wsi_map_id);
        // Without this call the host never invokes onCreateOptionsMenu or onOptionsItemSelected
        // for this fragment.
        setHasOptionsMenu(true);
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static WSIWeatherFragment_.FragmentBuilder_ builder() {
        return new WSIWeatherFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mLegendImageView = ((ImageView) hasViews.findViewById(R.id.wsi_legend_imageview));
        // These fields stay null if the layout lacks the id. They throw ClassCastException if the
        // widget there is of another type.
        mMapView = ((WSIMapView) hasViews.findViewById(R.id.wsi_map_view));
        {
            View view = hasViews.findViewById(R.id.wsi_location_button);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        WSIWeatherFragment_.this.onLocationClicked();
                    }

                }
                );
            }
        }
        // Called after mLegendImageView, mMapView and the location button listener are set, so the
        // parent's setup can use them.
        initViews();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Both menu resources are inflated into the same menu before the parent's
        // onCreateOptionsMenu runs.
        inflater.inflate(R.menu.fragment_map, menu);
        inflater.inflate(R.menu.menu_weather_map, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled_;
        // The parent gets the first chance at the item. Only unhandled items go through the id
        // chain, and an id that matches none returns false so the host can keep dispatching.
        handled_ = super.onOptionsItemSelected(item);
        if (!handled_) {
            int itemId_ = item.getItemId();
            if (itemId_ == R.id.menu_map_toggle_legend) {
                onToggleLegendSelected();
                handled_ = true;
            } else {
                if (itemId_ == R.id.menu_map_type) {
                    onMapTypeSelected();
                    handled_ = true;
                } else {
                    if (itemId_ == R.id.menu_map_looping) {
                        onLoopingSelected();
                        handled_ = true;
                    } else {
                        if (itemId_ == R.id.menu_layers) {
                            onLayersClicked();
                            handled_ = true;
                        } else {
                            if (itemId_ == R.id.menu_overlays) {
                                onOverlaysClicked();
                                handled_ = true;
                            } else {
                                if (itemId_ == R.id.menu_alerts) {
                                    onAlertsClicked();
                                    handled_ = true;
                                } else {
                                    handled_ = false;
                                }
                            }
                        }
                    }
                }
            }
        }
        return handled_;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putBoolean("mDefaultVisibleAreaSet", mDefaultVisibleAreaSet);
        // The camera position is stored as a Parcelable and may be null, for example before any
        // position has been saved.
        bundle.putParcelable("mSavedCameraPosition", mSavedCameraPosition);
        bundle.putBoolean("mNewLocationRequested", mNewLocationRequested);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mDefaultVisibleAreaSet = savedInstanceState.getBoolean("mDefaultVisibleAreaSet");
            // The cast narrows the Parcelable result, and a missing key yields null.
            mSavedCameraPosition = (CameraPosition) savedInstanceState.getParcelable("mSavedCameraPosition");
            mNewLocationRequested = savedInstanceState.getBoolean("mNewLocationRequested");
        }
    }

    public static class FragmentBuilder_ {

        private Bundle args_ = new Bundle();

        private FragmentBuilder_() {
        }

        public WSIWeatherFragment build() {
            // Returns the injecting subclass typed as WSIWeatherFragment, carrying the builder's
            // shared argument Bundle.
            WSIWeatherFragment_ fragment_ = new WSIWeatherFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
