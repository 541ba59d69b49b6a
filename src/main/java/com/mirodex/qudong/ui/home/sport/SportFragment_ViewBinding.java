/*
 * Binds a SportFragment to its inflated view tree. The constructor finds each required view by id,
 * assigns the TextViews and three LinearLayouts to the fragment's fields, and attaches a click
 * listener to seven container views that forwards each tap to the fragment's onViewClick. The
 * binder keeps its own references to those seven clickable views so that unbind can detach their
 * listeners later. unbind may be called only once after construction: it nulls every field it set
 * on the fragment, clears the listeners and drops its link to the fragment, so a second call
 * throws. The constructor is marked @UiThread, since it reads and changes views.
 */
package com.mirodex.qudong.ui.home.sport;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirodex.qudong.R;

public class SportFragment_ViewBinding implements Unbinder {
    /**
     * Set from construction until unbind. A null value marks the binding as already cleared, and
     * unbind checks for it first.
     */
    private SportFragment sportFragment;
    /**
     * The seven View fields hold the clickable containers so that unbind can remove their
     * listeners. For step, sleep, heart rate and GPS run, these are the only references kept,
     * because the fragment has no field for those views.
     */
    private View temperatureLayout;
    private View bloodPressureLayout;
    private View immunityLayout;
    private View stepLayout;
    private View sleepLayout;
    private View heartRateLayout;
    private View gpsRunLayout;

    @UiThread
    public SportFragment_ViewBinding(final SportFragment target, View source) {
        this.sportFragment = target;
        // findRequiredViewAsType finds the view and casts it in one step, so a view of some other
        // type under this id fails when binding rather than later in the fragment.
        target.tv_sport_step_goal = Utils.findRequiredViewAsType( source, R.id.tv_sport_step_goal, "field 'tv_sport_step_goal'", TextView.class );
        target.tv_sport_step_value = Utils.findRequiredViewAsType( source, R.id.tv_sport_step_value, "field 'tv_sport_step_value'", TextView.class );
        target.tv_sport_step_dist = Utils.findRequiredViewAsType( source, R.id.tv_sport_step_dist, "field 'tv_sport_step_dist'", TextView.class );
        target.tv_sport_step_cal = Utils.findRequiredViewAsType( source, R.id.tv_sport_step_cal, "field 'tv_sport_step_cal'", TextView.class );
        target.tv_sport_step_time = Utils.findRequiredViewAsType( source, R.id.tv_sport_step_time, "field 'tv_sport_step_time'", TextView.class );
        target.tv_sport_sleep_goal = Utils.findRequiredViewAsType( source, R.id.tv_sport_sleep_goal, "field 'tv_sport_sleep_goal'", TextView.class );
        target.tv_sport_sleep_value_h = Utils.findRequiredViewAsType( source, R.id.tv_sport_sleep_value_h, "field 'tv_sport_sleep_value_h'", TextView.class );
        target.tv_sport_sleep_value_m = Utils.findRequiredViewAsType( source, R.id.tv_sport_sleep_value_m, "field 'tv_sport_sleep_value_m'", TextView.class );
        target.tv_sport_sleep_deep = Utils.findRequiredViewAsType( source, R.id.tv_sport_sleep_deep, "field 'tv_sport_sleep_deep'", TextView.class );
        target.tv_sport_sleep_light = Utils.findRequiredViewAsType( source, R.id.tv_sport_sleep_light, "field 'tv_sport_sleep_light'", TextView.class );
        target.tv_sport_sleep_time = Utils.findRequiredViewAsType( source, R.id.tv_sport_sleep_time, "field 'tv_sport_sleep_time'", TextView.class );
        target.tv_sport_heart_rate_avg = Utils.findRequiredViewAsType( source, R.id.tv_sport_heart_rate_avg, "field 'tv_sport_heart_rate_avg'", TextView.class );
        target.tv_sport_heart_rate_low = Utils.findRequiredViewAsType( source, R.id.tv_sport_heart_rate_low, "field 'tv_sport_heart_rate_low'", TextView.class );
        target.tv_sport_heart_rate_hight = Utils.findRequiredViewAsType( source, R.id.tv_sport_heart_rate_hight, "field 'tv_sport_heart_rate_hight'", TextView.class );
        target.tv_sport_gpsrun_step = Utils.findRequiredViewAsType( source, R.id.tv_sport_gpsrun_step, "field 'tv_sport_gpsrun_step'", TextView.class );
        target.tv_sport_gpsrun_distance = Utils.findRequiredViewAsType( source, R.id.tv_sport_gpsrun_distance, "field 'tv_sport_gpsrun_distance'", TextView.class );
        target.tv_sport_gpsrun_calories = Utils.findRequiredViewAsType( source, R.id.tv_sport_gpsrun_calories, "field 'tv_sport_gpsrun_calories'", TextView.class );
        target.tv_sport_gpsrun_speed = Utils.findRequiredViewAsType( source, R.id.tv_sport_gpsrun_speed, "field 'tv_sport_gpsrun_speed'", TextView.class );
        target.tv_sport_temperature_avg = Utils.findRequiredViewAsType( source, R.id.tv_sport_temperature_avg, "field 'tv_sport_temperature_avg'", TextView.class );
        target.tv_sport_temperature_late = Utils.findRequiredViewAsType( source, R.id.tv_sport_temperature_late, "field 'tv_sport_temperature_late'", TextView.class );
        target.tv_sport_immunity_avg = Utils.findRequiredViewAsType( source, R.id.tv_sport_immunity_avg, "field 'tv_sport_immunity_avg'", TextView.class );
        target.tv_sport_immunity_late = Utils.findRequiredViewAsType( source, R.id.tv_sport_immunity_late, "field 'tv_sport_immunity_late'", TextView.class );
        target.tv_sport_blood_pressure_avg = Utils.findRequiredViewAsType( source, R.id.tv_sport_blood_pressure_avg, "field 'tv_sport_blood_pressure_avg'", TextView.class );
        target.tv_sport_blood_pressure_low = Utils.findRequiredViewAsType( source, R.id.tv_sport_blood_pressure_low, "field 'tv_sport_blood_pressure_low'", TextView.class );
        target.tv_sport_blood_pressure_hight = Utils.findRequiredViewAsType( source, R.id.tv_sport_blood_pressure_hight, "field 'tv_sport_blood_pressure_hight'", TextView.class );
        // These three layouts are both fragment fields and click targets. The view is found once,
        // then reused for the field cast and for the listener, and the message names both uses.
        View layoutView = Utils.findRequiredView( source, R.id.ll_layout_sport_temperature, "field 'll_layout_sport_temperature' and method 'onViewClick'" );
        target.ll_layout_sport_temperature = Utils.castView( layoutView, R.id.ll_layout_sport_temperature, "field 'll_layout_sport_temperature'", LinearLayout.class );
        // Kept so that unbind can reach this view after the fragment's own field has been nulled.
        this.temperatureLayout = layoutView;
        // All seven listeners call the same onViewClick, so the fragment must tell the sources
        // apart by the view passed in. DebouncingOnClickListener drops repeat clicks that arrive
        // too quickly after one already handled.
        layoutView.setOnClickListener( new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // v is the view the listener was set on, so here its id is
                // R.id.ll_layout_sport_temperature.
                target.onViewClick( v );
            }
        } );
        // Same find, cast, store and listen sequence as the temperature layout, for the blood
        // pressure card.
        layoutView = Utils.findRequiredView( source, R.id.ll_layout_sport_blood_pressure, "field 'll_layout_sport_blood_pressure' and method 'onViewClick'" );
        target.ll_layout_sport_blood_pressure = Utils.castView( layoutView, R.id.ll_layout_sport_blood_pressure, "field 'll_layout_sport_blood_pressure'", LinearLayout.class );
        this.bloodPressureLayout = layoutView;
        layoutView.setOnClickListener( new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick( v );
            }
        } );
        // Same sequence again for the immunity card.
        layoutView = Utils.findRequiredView( source, R.id.ll_layout_sport_immunity, "field 'll_layout_sport_immunity' and method 'onViewClick'" );
        target.ll_layout_sport_immunity = Utils.castView( layoutView, R.id.ll_layout_sport_immunity, "field 'll_layout_sport_immunity'", LinearLayout.class );
        this.immunityLayout = layoutView;
        layoutView.setOnClickListener( new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick( v );
            }
        } );
        // From here on, the views are click targets only: they are found without a cast and no
        // fragment field is assigned, so the fragment sees them only as the argument to
        // onViewClick.
        View clickView = Utils.findRequiredView( source, R.id.ll_sport_step, "method 'onViewClick'" );
        this.stepLayout = clickView;
        clickView.setOnClickListener( new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick( v );
            }
        } );
        clickView = Utils.findRequiredView( source, R.id.ll_sport_sleep, "method 'onViewClick'" );
        this.sleepLayout = clickView;
        clickView.setOnClickListener( new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick( v );
            }
        } );
        clickView = Utils.findRequiredView( source, R.id.ll_sport_heart_rate, "method 'onViewClick'" );
        this.heartRateLayout = clickView;
        clickView.setOnClickListener( new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick( v );
            }
        } );
        // The source parameter is reassigned to the GPS run view. After this line it no longer
        // refers to the root, so any lookup added below would search only inside that layout.
        source = Utils.findRequiredView( source, R.id.ll_sport_gpsrun, "method 'onViewClick'" );
        // Last of the seven stored views. unbind clears each stored view's listener.
        this.gpsRunLayout = source;
        source.setOnClickListener( new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick( v );
            }
        } );
    }

    @Override
    @CallSuper
    public void unbind() {
        // The fragment is copied to a local first because the field is nulled before the
        // fragment's own fields are cleared.
        SportFragment target = this.sportFragment;
        // A null field here means unbind has already run, or was called on a binding whose fields
        // were cleared. Repeated calls fail loudly instead of dereferencing the stored views
        // again.
        if (target == null) {
            throw new IllegalStateException( "Bindings already cleared." );
        } else {
            // Nulled before the other clearing steps, so any later call takes the exception branch
            // above.
            this.sportFragment = null;
            // Every field assigned in the constructor is set back to null, so the fragment holds
            // no view references after unbinding. Fragment code that reads these fields afterwards
            // gets null.
            target.tv_sport_step_goal = null;
            target.tv_sport_step_value = null;
            target.tv_sport_step_dist = null;
            target.tv_sport_step_cal = null;
            target.tv_sport_step_time = null;
            target.tv_sport_sleep_goal = null;
            target.tv_sport_sleep_value_h = null;
            target.tv_sport_sleep_value_m = null;
            target.tv_sport_sleep_deep = null;
            target.tv_sport_sleep_light = null;
            target.tv_sport_sleep_time = null;
            target.tv_sport_heart_rate_avg = null;
            target.tv_sport_heart_rate_low = null;
            target.tv_sport_heart_rate_hight = null;
            target.tv_sport_gpsrun_step = null;
            target.tv_sport_gpsrun_distance = null;
            target.tv_sport_gpsrun_calories = null;
            target.tv_sport_gpsrun_speed = null;
            target.tv_sport_temperature_avg = null;
            target.tv_sport_temperature_late = null;
            target.tv_sport_immunity_avg = null;
            target.tv_sport_immunity_late = null;
            target.tv_sport_blood_pressure_avg = null;
            target.tv_sport_blood_pressure_low = null;
            target.tv_sport_blood_pressure_hight = null;
            // Only the three layouts that were cast into fields are cleared on the fragment. The
            // other four clickable views never had a fragment field.
            target.ll_layout_sport_temperature = null;
            target.ll_layout_sport_blood_pressure = null;
            target.ll_layout_sport_immunity = null;
            // Each listener is an anonymous class that captures target. Removing it first stops
            // the view tree from keeping the fragment reachable, and only then is the binder's own
            // reference dropped.
            this.temperatureLayout.setOnClickListener( null );
            this.temperatureLayout = null;
            this.bloodPressureLayout.setOnClickListener( null );
            this.bloodPressureLayout = null;
            this.immunityLayout.setOnClickListener( null );
            this.immunityLayout = null;
            // The four click-only views are cleared the same way. Their stored references are the
            // only handles left to reach their listeners.
            this.stepLayout.setOnClickListener( null );
            this.stepLayout = null;
            this.sleepLayout.setOnClickListener( null );
            this.sleepLayout = null;
            this.heartRateLayout.setOnClickListener( null );
            this.heartRateLayout = null;
            this.gpsRunLayout.setOnClickListener( null );
            this.gpsRunLayout = null;
        }
    }
}
