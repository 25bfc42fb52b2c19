/*
 * Looks up the rank list screen's views in the given root, stores them in the activity's fields,
 * and sends clicks on six of them (back, rules, the bottom bar and the three tabs) to one method,
 * onViewClicked. That method must tell the sources apart by the view it receives. The constructor
 * does all the binding at once on the UI thread, and unbind undoes it and may run only once. The
 * six view_ fields keep the clickable views so that unbind can still detach their listeners after
 * the activity's fields are cleared.
 */
package com.telmetia.game.game2.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

/**
 * Butter Knife's binding of GameRankListActivity: its views, and onViewClicked on the back, rules,
 * own-profile bar and the three tabs.
 */
public class GameRankListActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, which is how a second unbind is detected.
     */
    private GameRankListActivity target;
    /**
     * Clickable views are kept here apart from the activity's fields so that unbind can reach them
     * to remove their listeners.
     */
    private View view_iv_back;
    private View view_iv_answer;
    private View view_bottom;
    private View view_tv_contact;
    private View view_tv_schoolmate;
    private View view_tv_gloal;

    @UiThread
    public GameRankListActivity_ViewBinding(GameRankListActivity target) {
        // Binds against the window's decor view, so the content view must already be set; if it is
        // not, the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GameRankListActivity_ViewBinding(final GameRankListActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException, with this description in the message, if
        // the id is missing from source. A layout without iv_back therefore fails here at bind
        // time rather than later.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        // castView checks that the found view is an ImageView; a different widget type under this
        // id throws here.
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        view_iv_back = view;
        // DebouncingOnClickListener ignores repeat clicks that arrive before the main thread
        // re-enables it after the current click, so a quick double tap on back runs onViewClicked
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every clickable view passes itself, so onViewClicked has to switch on the view
                // or its id to tell the six sources apart.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_answer, "field 'ivAnswer' and method 'onViewClicked'");
        target.ivAnswer = Utils.castView(view, R.id.iv_answer, "field 'ivAnswer'", ImageView.class);
        view_iv_answer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views with no click handler are looked up and cast in one step.
        target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tvPoint'", TextView.class);
        target.clTitle = Utils.findRequiredViewAsType(source, R.id.cl_title, "field 'clTitle'", ConstraintLayout.class);
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
        target.tvBaseScore = Utils.findRequiredViewAsType(source, R.id.tv_base_score, "field 'tvBaseScore'", TextView.class);
        target.ivGradeIcon = Utils.findRequiredViewAsType(source, R.id.iv_grade_icon, "field 'ivGradeIcon'", ImageView.class);
        // The listener is set on the bottom container itself; avatar, tvBaseScore and ivGradeIcon
        // get none here.
        view = Utils.findRequiredView(source, R.id.bottom, "field 'bottom' and method 'onViewClicked'");
        target.bottom = Utils.castView(view, R.id.bottom, "field 'bottom'", ConstraintLayout.class);
        view_bottom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.clRankSwitch = Utils.findRequiredViewAsType(source, R.id.cl_rank_switch, "field 'clRankSwitch'", ConstraintLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        // Each of the three tabs (tvContact, tvSchoolmate, tvGloal) is bound with a matching
        // ...Line view after it. This class only wires the tabs; switching between them is left to
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.tv_contact, "field 'tvContact' and method 'onViewClicked'");
        target.tvContact = Utils.castView(view, R.id.tv_contact, "field 'tvContact'", TextView.class);
        view_tv_contact = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvContactLine = Utils.findRequiredViewAsType(source, R.id.tv_contact_line, "field 'tvContactLine'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_schoolmate, "field 'tvSchoolmate' and method 'onViewClicked'");
        target.tvSchoolmate = Utils.castView(view, R.id.tv_schoolmate, "field 'tvSchoolmate'", TextView.class);
        view_tv_schoolmate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvSchoolmateLine = Utils.findRequiredViewAsType(source, R.id.tv_schoolmate_line, "field 'tvSchoolmateLine'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_gloal, "field 'tvGloal' and method 'onViewClicked'");
        target.tvGloal = Utils.castView(view, R.id.tv_gloal, "field 'tvGloal'", TextView.class);
        view_tv_gloal = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvGloalLine = Utils.findRequiredViewAsType(source, R.id.tv_gloal_line, "field 'tvGloalLine'", TextView.class);
        target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads into a local and nulls the field before clearing anything else, so a second call
        // sees null and throws instead of clearing twice.
        GameRankListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null, so code that touches them after unbind
        // gets a NullPointerException.
        target.ivBack = null;
        target.ivAnswer = null;
        target.tvPoint = null;
        target.clTitle = null;
        target.avatar = null;
        target.tvBaseScore = null;
        target.ivGradeIcon = null;
        target.bottom = null;
        target.clRankSwitch = null;
        target.viewPager = null;
        target.tvContact = null;
        target.tvContactLine = null;
        target.tvSchoolmate = null;
        target.tvSchoolmateLine = null;
        target.tvGloal = null;
        target.tvGloalLine = null;
        target.tvNo = null;

        // Removing the listeners means these views no longer hold the anonymous listeners, which
        // reach the activity through target.
        view_iv_back.setOnClickListener(null);
        view_iv_back = null;
        view_iv_answer.setOnClickListener(null);
        view_iv_answer = null;
        view_bottom.setOnClickListener(null);
        view_bottom = null;
        view_tv_contact.setOnClickListener(null);
        view_tv_contact = null;
        view_tv_schoolmate.setOnClickListener(null);
        view_tv_schoolmate = null;
        view_tv_gloal.setOnClickListener(null);
        view_tv_gloal = null;
    }
}
