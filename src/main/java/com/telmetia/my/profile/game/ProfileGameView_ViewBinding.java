/*
 * Fills twelve view fields of ProfileGameView by looking each id up under a source view, and nulls
 * them again in unbind(). The one-argument constructor passes the view as its own source, so every
 * id must sit inside that view's hierarchy. The two-argument form lets a caller search a different
 * root. Every lookup is required, so a missing id or a wrong widget class stops construction with
 * an exception, leaving earlier fields set and later ones null.
 */
package com.telmetia.my.profile.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.telmetia.chat.R;

/**
 * Binds ProfileGameView's views by id from the view itself into its fields; unbind() releases
 * them.
 */
public class ProfileGameView_ViewBinding implements Unbinder {
  private ProfileGameView target;

  @UiThread
  public ProfileGameView_ViewBinding(ProfileGameView target) {
    // Passing target twice makes the view its own lookup root, so this form works only after its
    // children exist.
    this(target, target);
  }

  @UiThread
  public ProfileGameView_ViewBinding(ProfileGameView target, View source) {
    this.target = target;

    target.noGamesIcon = Utils.findRequiredViewAsType(source, R.id.no_games_icon, "field 'noGamesIcon'", ImageView.class);
    target.noGamesTv = Utils.findRequiredViewAsType(source, R.id.no_games_tv, "field 'noGamesTv'", TextView.class);
    target.noGamesView = Utils.findRequiredViewAsType(source, R.id.no_games_view, "field 'noGamesView'", RelativeLayout.class);
    // The field name recyclerView differs from its id, games_last_recyclerview, and the view is
    // cast to EasyRecyclerView, so the layout must use that class here.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.games_last_recyclerview, "field 'recyclerView'", EasyRecyclerView.class);
    target.gamesRetryIcon = Utils.findRequiredViewAsType(source, R.id.games_retry_icon, "field 'gamesRetryIcon'", ImageView.class);
    // The view at games_retry_text must be an AppCompatTextView or a subclass of it, otherwise the
    // cast fails and construction throws.
    target.gamesRetryText = Utils.findRequiredViewAsType(source, R.id.games_retry_text, "field 'gamesRetryText'", AppCompatTextView.class);
    target.gamesRetryView = Utils.findRequiredViewAsType(source, R.id.games_retry_view, "field 'gamesRetryView'", RelativeLayout.class);
    target.gamesLoading = Utils.findRequiredViewAsType(source, R.id.games_loading, "field 'gamesLoading'", ProgressBar.class);
    target.gamesView = Utils.findRequiredViewAsType(source, R.id.games_view, "field 'gamesView'", RelativeLayout.class);
    target.gamesArrow = Utils.findRequiredViewAsType(source, R.id.games_arrow, "field 'gamesArrow'", ImageView.class);
    // The field games_level keeps its id's underscore spelling; the names here must match the
    // fields declared in ProfileGameView.
    target.games_level = Utils.findRequiredViewAsType(source, R.id.games_level, "field 'games_level'", TextView.class);
    target.gamesIcon = Utils.findRequiredViewAsType(source, R.id.games_icon, "field 'gamesIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileGameView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind() throws before any assignment runs.
    this.target = null;

    target.noGamesIcon = null;
    target.noGamesTv = null;
    target.noGamesView = null;
    target.recyclerView = null;
    target.gamesRetryIcon = null;
    target.gamesRetryText = null;
    target.gamesRetryView = null;
    target.gamesLoading = null;
    target.gamesView = null;
    target.gamesArrow = null;
    target.games_level = null;
    target.gamesIcon = null;
  }
}
