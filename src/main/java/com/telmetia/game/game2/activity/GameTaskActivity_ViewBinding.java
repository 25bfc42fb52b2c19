/*
 * Connects GameTaskActivity to the views of its inflated layout. The two-argument constructor
 * looks up 140 resource ids under a root view and writes each found view straight into an activity
 * field. unbind later sets the same 140 fields back to null. The one-argument constructor only
 * chooses the window's decor view as that root and delegates, so all lookups live in one place.
 * The only state is the target reference, which ties one binding to one activity and also marks
 * whether it is still bound. The required order is: construct once after the layout exists, use
 * the fields while bound, then call unbind once.
 */
package com.telmetia.game.game2.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.telmetia.game.widget.CustomScrollView;
import com.telmetia.game.widget.LoadingButton;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Implements butterknife's Unbinder, so the activity can hold the result as that interface and
 * release every bound view through a single unbind call without knowing the field list.
 */
public class GameTaskActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. It is non-null from construction until unbind, and
   * its null value is the only sign that the binding has already been released.
   */
  private GameTaskActivity target;

  /**
   * Entry point for the common activity case. It binds against the whole window, so it only works
   * after the activity's content layout has been set; otherwise the very first required lookup
   * finds nothing and throws.
   */
  @UiThread
  public GameTaskActivity_ViewBinding(GameTaskActivity target) {
    // getDecorView is the root of the window's full view tree, so ids anywhere in the content,
    // including the title area, can be reached from it.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any given root, which lets the same lookups run on a view other than the decor
   * view. Every id below must exist somewhere under source with the stated type, or construction
   * fails.
   */
  @UiThread
  public GameTaskActivity_ViewBinding(GameTaskActivity target, View source) {
    // Saved before the lookups so that unbind knows which activity to clear. If a lookup below
    // throws, the caller never receives this binding, but fields assigned on earlier lines stay
    // set on the activity.
    this.target = target;

    // Utils.findRequiredViewAsType searches source for the id, casts the result to the given
    // class, and throws IllegalStateException if the id is missing or the view has another type.
    // The quoted text names the field in that error message. Because the fields are assigned
    // directly from another class, they cannot be private in GameTaskActivity.
    target.tvDay1 = Utils.findRequiredViewAsType(source, R.id.tv_day1, "field 'tvDay1'", TextView.class);
    target.ivDay1 = Utils.findRequiredViewAsType(source, R.id.iv_day1, "field 'ivDay1'", ImageView.class);
    // Day labels, gold labels and day images form three parallel sets numbered 1 to 7; for
    // example, tvDay3, tvGold3 and ivDay3 share the suffix 3. The lookups do not depend on each
    // other, so their order only decides which field is reported when one fails.
    target.tvDay2 = Utils.findRequiredViewAsType(source, R.id.tv_day2, "field 'tvDay2'", TextView.class);
    target.tvDay3 = Utils.findRequiredViewAsType(source, R.id.tv_day3, "field 'tvDay3'", TextView.class);
    target.tvDay4 = Utils.findRequiredViewAsType(source, R.id.tv_day4, "field 'tvDay4'", TextView.class);
    // tvGold1 to tvGold4 sit between day labels 4 and 5 in this list. Nothing reads them during
    // binding, so moving these lines changes nothing but the failure order.
    target.tvGold1 = Utils.findRequiredViewAsType(source, R.id.tv_gold1, "field 'tvGold1'", TextView.class);
    target.tvGold2 = Utils.findRequiredViewAsType(source, R.id.tv_gold2, "field 'tvGold2'", TextView.class);
    target.tvGold3 = Utils.findRequiredViewAsType(source, R.id.tv_gold3, "field 'tvGold3'", TextView.class);
    target.tvGold4 = Utils.findRequiredViewAsType(source, R.id.tv_gold4, "field 'tvGold4'", TextView.class);
    // Days 5 to 7 continue the same numbering. A layout with fewer than seven day slots fails here
    // instead of leaving a field null.
    target.tvDay5 = Utils.findRequiredViewAsType(source, R.id.tv_day5, "field 'tvDay5'", TextView.class);
    target.tvDay6 = Utils.findRequiredViewAsType(source, R.id.tv_day6, "field 'tvDay6'", TextView.class);
    target.tvDay7 = Utils.findRequiredViewAsType(source, R.id.tv_day7, "field 'tvDay7'", TextView.class);
    target.tvGold5 = Utils.findRequiredViewAsType(source, R.id.tv_gold5, "field 'tvGold5'", TextView.class);
    target.tvGold6 = Utils.findRequiredViewAsType(source, R.id.tv_gold6, "field 'tvGold6'", TextView.class);
    target.tvGold7 = Utils.findRequiredViewAsType(source, R.id.tv_gold7, "field 'tvGold7'", TextView.class);
    // From here on, each task row is five views bound in a fixed pattern: a SimpleDraweeView icon,
    // then name, coins, speed and lift TextViews. The first row has no suffix and rows 2 to 7 add
    // one, so taskIcon goes with tvGameLift, and taskIcon2 with tvGameLift2.
    target.taskIcon = Utils.findRequiredViewAsType(source, R.id.task_icon, "field 'taskIcon'", SimpleDraweeView.class);
    target.taskName = Utils.findRequiredViewAsType(source, R.id.task_name, "field 'taskName'", TextView.class);
    target.tvGameCoins = Utils.findRequiredViewAsType(source, R.id.tv_game_coins, "field 'tvGameCoins'", TextView.class);
    target.tvGameSpeed = Utils.findRequiredViewAsType(source, R.id.tv_game_speed, "field 'tvGameSpeed'", TextView.class);
    target.tvGameLift = Utils.findRequiredViewAsType(source, R.id.tv_game_lift, "field 'tvGameLift'", TextView.class);
    // Row 2 repeats the row pattern with suffix 2. Adding or removing a field means editing this
    // list and also the matching line in unbind, which mirrors it in the same order.
    target.taskIcon2 = Utils.findRequiredViewAsType(source, R.id.task_icon2, "field 'taskIcon2'", SimpleDraweeView.class);
    target.taskName2 = Utils.findRequiredViewAsType(source, R.id.task_name2, "field 'taskName2'", TextView.class);
    target.tvGameCoins2 = Utils.findRequiredViewAsType(source, R.id.tv_game_coins2, "field 'tvGameCoins2'", TextView.class);
    target.tvGameSpeed2 = Utils.findRequiredViewAsType(source, R.id.tv_game_speed2, "field 'tvGameSpeed2'", TextView.class);
    target.tvGameLift2 = Utils.findRequiredViewAsType(source, R.id.tv_game_lift2, "field 'tvGameLift2'", TextView.class);
    // Row 3. Each icon here must be a SimpleDraweeView in the layout; a plain ImageView under this
    // id fails the type check.
    target.taskIcon3 = Utils.findRequiredViewAsType(source, R.id.task_icon3, "field 'taskIcon3'", SimpleDraweeView.class);
    target.taskName3 = Utils.findRequiredViewAsType(source, R.id.task_name3, "field 'taskName3'", TextView.class);
    target.tvGameCoins3 = Utils.findRequiredViewAsType(source, R.id.tv_game_coins3, "field 'tvGameCoins3'", TextView.class);
    target.tvGameSpeed3 = Utils.findRequiredViewAsType(source, R.id.tv_game_speed3, "field 'tvGameSpeed3'", TextView.class);
    target.tvGameLift3 = Utils.findRequiredViewAsType(source, R.id.tv_game_lift3, "field 'tvGameLift3'", TextView.class);
    // Row 4 follows the same five-view shape. Nothing links the rows in code except the shared
    // suffix.
    target.taskIcon4 = Utils.findRequiredViewAsType(source, R.id.task_icon4, "field 'taskIcon4'", SimpleDraweeView.class);
    target.taskName4 = Utils.findRequiredViewAsType(source, R.id.task_name4, "field 'taskName4'", TextView.class);
    target.tvGameCoins4 = Utils.findRequiredViewAsType(source, R.id.tv_game_coins4, "field 'tvGameCoins4'", TextView.class);
    target.tvGameSpeed4 = Utils.findRequiredViewAsType(source, R.id.tv_game_speed4, "field 'tvGameSpeed4'", TextView.class);
    target.tvGameLift4 = Utils.findRequiredViewAsType(source, R.id.tv_game_lift4, "field 'tvGameLift4'", TextView.class);
    // Row 5. Its ids follow the same naming as rows 2 to 4, with 5 as the suffix.
    target.taskIcon5 = Utils.findRequiredViewAsType(source, R.id.task_icon5, "field 'taskIcon5'", SimpleDraweeView.class);
    target.taskName5 = Utils.findRequiredViewAsType(source, R.id.task_name5, "field 'taskName5'", TextView.class);
    target.tvGameCoins5 = Utils.findRequiredViewAsType(source, R.id.tv_game_coins5, "field 'tvGameCoins5'", TextView.class);
    target.tvGameSpeed5 = Utils.findRequiredViewAsType(source, R.id.tv_game_speed5, "field 'tvGameSpeed5'", TextView.class);
    target.tvGameLift5 = Utils.findRequiredViewAsType(source, R.id.tv_game_lift5, "field 'tvGameLift5'", TextView.class);
    target.taskIcon6 = Utils.findRequiredViewAsType(source, R.id.task_icon6, "field 'taskIcon6'", SimpleDraweeView.class);
    target.taskName6 = Utils.findRequiredViewAsType(source, R.id.task_name6, "field 'taskName6'", TextView.class);
    target.tvGameCoins6 = Utils.findRequiredViewAsType(source, R.id.tv_game_coins6, "field 'tvGameCoins6'", TextView.class);
    target.tvGameSpeed6 = Utils.findRequiredViewAsType(source, R.id.tv_game_speed6, "field 'tvGameSpeed6'", TextView.class);
    target.tvGameLift6 = Utils.findRequiredViewAsType(source, R.id.tv_game_lift6, "field 'tvGameLift6'", TextView.class);
    // Row 7 is the last task row, giving 35 fields for seven rows of five.
    target.taskIcon7 = Utils.findRequiredViewAsType(source, R.id.task_icon7, "field 'taskIcon7'", SimpleDraweeView.class);
    target.taskName7 = Utils.findRequiredViewAsType(source, R.id.task_name7, "field 'taskName7'", TextView.class);
    target.tvGameCoins7 = Utils.findRequiredViewAsType(source, R.id.tv_game_coins7, "field 'tvGameCoins7'", TextView.class);
    target.tvGameSpeed7 = Utils.findRequiredViewAsType(source, R.id.tv_game_speed7, "field 'tvGameSpeed7'", TextView.class);
    target.tvGameLift7 = Utils.findRequiredViewAsType(source, R.id.tv_game_lift7, "field 'tvGameLift7'", TextView.class);
    // The season group repeats the five-view row shape seven times with its own ids. It differs
    // only in naming: the icon field starts with iv and the name field with tv, while the types
    // stay SimpleDraweeView and TextView.
    target.ivSeasonTaskIcon = Utils.findRequiredViewAsType(source, R.id.iv_season_task_icon, "field 'ivSeasonTaskIcon'", SimpleDraweeView.class);
    target.tvSeasonTaskName = Utils.findRequiredViewAsType(source, R.id.tv_season_task_name, "field 'tvSeasonTaskName'", TextView.class);
    target.tvSeasonGameCoins = Utils.findRequiredViewAsType(source, R.id.tv_season_game_coins, "field 'tvSeasonGameCoins'", TextView.class);
    target.tvSeasonGameSpeed = Utils.findRequiredViewAsType(source, R.id.tv_season_game_speed, "field 'tvSeasonGameSpeed'", TextView.class);
    target.tvSeasonGameLift = Utils.findRequiredViewAsType(source, R.id.tv_season_game_lift, "field 'tvSeasonGameLift'", TextView.class);
    // Season row 2. As with the task rows, the suffix is the only thing pairing these five views
    // with rlSeasonTask2 further down.
    target.ivSeasonTaskIcon2 = Utils.findRequiredViewAsType(source, R.id.iv_season_task_icon2, "field 'ivSeasonTaskIcon2'", SimpleDraweeView.class);
    target.tvSeasonTaskName2 = Utils.findRequiredViewAsType(source, R.id.tv_season_task_name2, "field 'tvSeasonTaskName2'", TextView.class);
    target.tvSeasonGameCoins2 = Utils.findRequiredViewAsType(source, R.id.tv_season_game_coins2, "field 'tvSeasonGameCoins2'", TextView.class);
    target.tvSeasonGameSpeed2 = Utils.findRequiredViewAsType(source, R.id.tv_season_game_speed2, "field 'tvSeasonGameSpeed2'", TextView.class);
    target.tvSeasonGameLift2 = Utils.findRequiredViewAsType(source, R.id.tv_season_game_lift2, "field 'tvSeasonGameLift2'", TextView.class);
    target.ivSeasonTaskIcon3 = Utils.findRequiredViewAsType(source, R.id.iv_season_task_icon3, "field 'ivSeasonTaskIcon3'", SimpleDraweeView.class);
    target.tvSeasonTaskName3 = Utils.findRequiredViewAsType(source, R.id.tv_season_task_name3, "field 'tvSeasonTaskName3'", TextView.class);
    target.tvSeasonGameCoins3 = Utils.findRequiredViewAsType(source, R.id.tv_season_game_coins3, "field 'tvSeasonGameCoins3'", TextView.class);
    target.tvSeasonGameSpeed3 = Utils.findRequiredViewAsType(source, R.id.tv_season_game_speed3, "field 'tvSeasonGameSpeed3'", TextView.class);
    target.tvSeasonGameLift3 = Utils.findRequiredViewAsType(source, R.id.tv_season_game_lift3, "field 'tvSeasonGameLift3'", TextView.class);
    target.ivSeasonTaskIcon4 = Utils.findRequiredViewAsType(source, R.id.iv_season_task_icon4, "field 'ivSeasonTaskIcon4'", SimpleDraweeView.class);
    target.tvSeasonTaskName4 = Utils.findRequiredViewAsType(source, R.id.tv_season_task_name4, "field 'tvSeasonTaskName4'", TextView.class);
    target.tvSeasonGameCoins4 = Utils.findRequiredViewAsType(source, R.id.tv_season_game_coins4, "field 'tvSeasonGameCoins4'", TextView.class);
    target.tvSeasonGameSpeed4 = Utils.findRequiredViewAsType(source, R.id.tv_season_game_speed4, "field 'tvSeasonGameSpeed4'", TextView.class);
    target.tvSeasonGameLift4 = Utils.findRequiredViewAsType(source, R.id.tv_season_game_lift4, "field 'tvSeasonGameLift4'", TextView.class);
    // Season row 5 follows the same pattern and adds five more fields.
    target.ivSeasonTaskIcon5 = Utils.findRequiredViewAsType(source, R.id.iv_season_task_icon5, "field 'ivSeasonTaskIcon5'", SimpleDraweeView.class);
    target.tvSeasonTaskName5 = Utils.findRequiredViewAsType(source, R.id.tv_season_task_name5, "field 'tvSeasonTaskName5'", TextView.class);
    target.tvSeasonGameCoins5 = Utils.findRequiredViewAsType(source, R.id.tv_season_game_coins5, "field 'tvSeasonGameCoins5'", TextView.class);
    target.tvSeasonGameSpeed5 = Utils.findRequiredViewAsType(source, R.id.tv_season_game_speed5, "field 'tvSeasonGameSpeed5'", TextView.class);
    target.tvSeasonGameLift5 = Utils.findRequiredViewAsType(source, R.id.tv_season_game_lift5, "field 'tvSeasonGameLift5'", TextView.class);
    target.ivSeasonTaskIcon6 = Utils.findRequiredViewAsType(source, R.id.iv_season_task_icon6, "field 'ivSeasonTaskIcon6'", SimpleDraweeView.class);
    target.tvSeasonTaskName6 = Utils.findRequiredViewAsType(source, R.id.tv_season_task_name6, "field 'tvSeasonTaskName6'", TextView.class);
    target.tvSeasonGameCoins6 = Utils.findRequiredViewAsType(source, R.id.tv_season_game_coins6, "field 'tvSeasonGameCoins6'", TextView.class);
    target.tvSeasonGameSpeed6 = Utils.findRequiredViewAsType(source, R.id.tv_season_game_speed6, "field 'tvSeasonGameSpeed6'", TextView.class);
    target.tvSeasonGameLift6 = Utils.findRequiredViewAsType(source, R.id.tv_season_game_lift6, "field 'tvSeasonGameLift6'", TextView.class);
    // Season row 7 closes that group, again 35 fields in total.
    target.ivSeasonTaskIcon7 = Utils.findRequiredViewAsType(source, R.id.iv_season_task_icon7, "field 'ivSeasonTaskIcon7'", SimpleDraweeView.class);
    target.tvSeasonTaskName7 = Utils.findRequiredViewAsType(source, R.id.tv_season_task_name7, "field 'tvSeasonTaskName7'", TextView.class);
    target.tvSeasonGameCoins7 = Utils.findRequiredViewAsType(source, R.id.tv_season_game_coins7, "field 'tvSeasonGameCoins7'", TextView.class);
    target.tvSeasonGameSpeed7 = Utils.findRequiredViewAsType(source, R.id.tv_season_game_speed7, "field 'tvSeasonGameSpeed7'", TextView.class);
    target.tvSeasonGameLift7 = Utils.findRequiredViewAsType(source, R.id.tv_season_game_lift7, "field 'tvSeasonGameLift7'", TextView.class);
    // The achievement group uses the same five-view row shape but has only five rows, 25 fields.
    // There is no ivAchievementTaskIcon6 or ivAchievementTaskIcon7 to bind or clear.
    target.ivAchievementTaskIcon = Utils.findRequiredViewAsType(source, R.id.iv_achievement_task_icon, "field 'ivAchievementTaskIcon'", SimpleDraweeView.class);
    target.tvAchievementTaskName = Utils.findRequiredViewAsType(source, R.id.tv_achievement_task_name, "field 'tvAchievementTaskName'", TextView.class);
    target.tvAchievementGameCoins = Utils.findRequiredViewAsType(source, R.id.tv_achievement_game_coins, "field 'tvAchievementGameCoins'", TextView.class);
    target.tvAchievementGameSpeed = Utils.findRequiredViewAsType(source, R.id.tv_achievement_game_speed, "field 'tvAchievementGameSpeed'", TextView.class);
    target.tvAchievementGameLift = Utils.findRequiredViewAsType(source, R.id.tv_achievement_game_lift, "field 'tvAchievementGameLift'", TextView.class);
    target.ivAchievementTaskIcon2 = Utils.findRequiredViewAsType(source, R.id.iv_achievement_task_icon2, "field 'ivAchievementTaskIcon2'", SimpleDraweeView.class);
    target.tvAchievementTaskName2 = Utils.findRequiredViewAsType(source, R.id.tv_achievement_task_name2, "field 'tvAchievementTaskName2'", TextView.class);
    target.tvAchievementGameCoins2 = Utils.findRequiredViewAsType(source, R.id.tv_achievement_game_coins2, "field 'tvAchievementGameCoins2'", TextView.class);
    target.tvAchievementGameSpeed2 = Utils.findRequiredViewAsType(source, R.id.tv_achievement_game_speed2, "field 'tvAchievementGameSpeed2'", TextView.class);
    target.tvAchievementGameLift2 = Utils.findRequiredViewAsType(source, R.id.tv_achievement_game_lift2, "field 'tvAchievementGameLift2'", TextView.class);
    // Achievement row 3. The counting stays the same: five fields per row, 15 after this row.
    target.ivAchievementTaskIcon3 = Utils.findRequiredViewAsType(source, R.id.iv_achievement_task_icon3, "field 'ivAchievementTaskIcon3'", SimpleDraweeView.class);
    target.tvAchievementTaskName3 = Utils.findRequiredViewAsType(source, R.id.tv_achievement_task_name3, "field 'tvAchievementTaskName3'", TextView.class);
    target.tvAchievementGameCoins3 = Utils.findRequiredViewAsType(source, R.id.tv_achievement_game_coins3, "field 'tvAchievementGameCoins3'", TextView.class);
    target.tvAchievementGameSpeed3 = Utils.findRequiredViewAsType(source, R.id.tv_achievement_game_speed3, "field 'tvAchievementGameSpeed3'", TextView.class);
    target.tvAchievementGameLift3 = Utils.findRequiredViewAsType(source, R.id.tv_achievement_game_lift3, "field 'tvAchievementGameLift3'", TextView.class);
    target.ivAchievementTaskIcon4 = Utils.findRequiredViewAsType(source, R.id.iv_achievement_task_icon4, "field 'ivAchievementTaskIcon4'", SimpleDraweeView.class);
    target.tvAchievementTaskName4 = Utils.findRequiredViewAsType(source, R.id.tv_achievement_task_name4, "field 'tvAchievementTaskName4'", TextView.class);
    target.tvAchievementGameCoins4 = Utils.findRequiredViewAsType(source, R.id.tv_achievement_game_coins4, "field 'tvAchievementGameCoins4'", TextView.class);
    target.tvAchievementGameSpeed4 = Utils.findRequiredViewAsType(source, R.id.tv_achievement_game_speed4, "field 'tvAchievementGameSpeed4'", TextView.class);
    target.tvAchievementGameLift4 = Utils.findRequiredViewAsType(source, R.id.tv_achievement_game_lift4, "field 'tvAchievementGameLift4'", TextView.class);
    // Achievement row 5 is the last achievement row; 25 fields are now bound for this group.
    target.ivAchievementTaskIcon5 = Utils.findRequiredViewAsType(source, R.id.iv_achievement_task_icon5, "field 'ivAchievementTaskIcon5'", SimpleDraweeView.class);
    target.tvAchievementTaskName5 = Utils.findRequiredViewAsType(source, R.id.tv_achievement_task_name5, "field 'tvAchievementTaskName5'", TextView.class);
    target.tvAchievementGameCoins5 = Utils.findRequiredViewAsType(source, R.id.tv_achievement_game_coins5, "field 'tvAchievementGameCoins5'", TextView.class);
    target.tvAchievementGameSpeed5 = Utils.findRequiredViewAsType(source, R.id.tv_achievement_game_speed5, "field 'tvAchievementGameSpeed5'", TextView.class);
    target.tvAchievementGameLift5 = Utils.findRequiredViewAsType(source, R.id.tv_achievement_game_lift5, "field 'tvAchievementGameLift5'", TextView.class);
    // The title area: ivBack as ImageView, tvTritle as TextView and flTitle as FrameLayout.
    // flTitle must be a FrameLayout or a subclass of it in the layout; any other container fails
    // the cast check.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTritle = Utils.findRequiredViewAsType(source, R.id.tv_tritle, "field 'tvTritle'", TextView.class);
    target.flTitle = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'flTitle'", FrameLayout.class);
    // The remaining day images. Together with ivDay1 above, they complete the seven ImageViews
    // numbered like the day and gold labels.
    target.ivDay2 = Utils.findRequiredViewAsType(source, R.id.iv_day2, "field 'ivDay2'", ImageView.class);
    target.ivDay3 = Utils.findRequiredViewAsType(source, R.id.iv_day3, "field 'ivDay3'", ImageView.class);
    target.ivDay4 = Utils.findRequiredViewAsType(source, R.id.iv_day4, "field 'ivDay4'", ImageView.class);
    target.ivDay5 = Utils.findRequiredViewAsType(source, R.id.iv_day5, "field 'ivDay5'", ImageView.class);
    target.ivDay6 = Utils.findRequiredViewAsType(source, R.id.iv_day6, "field 'ivDay6'", ImageView.class);
    target.ivDay7 = Utils.findRequiredViewAsType(source, R.id.iv_day7, "field 'ivDay7'", ImageView.class);
    // The scroll container is requested as CustomScrollView, so the layout must declare that class
    // or a subclass for this id. A plain ScrollView would fail the type check.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", CustomScrollView.class);
    // The task buttons are LoadingButton views, one per row. rlTask to rlTask7 match the seven
    // task rows by suffix.
    target.rlTask = Utils.findRequiredViewAsType(source, R.id.rl_task, "field 'rlTask'", LoadingButton.class);
    target.rlTask2 = Utils.findRequiredViewAsType(source, R.id.rl_task2, "field 'rlTask2'", LoadingButton.class);
    target.rlTask3 = Utils.findRequiredViewAsType(source, R.id.rl_task3, "field 'rlTask3'", LoadingButton.class);
    target.rlTask4 = Utils.findRequiredViewAsType(source, R.id.rl_task4, "field 'rlTask4'", LoadingButton.class);
    target.rlTask5 = Utils.findRequiredViewAsType(source, R.id.rl_task5, "field 'rlTask5'", LoadingButton.class);
    target.rlTask6 = Utils.findRequiredViewAsType(source, R.id.rl_task6, "field 'rlTask6'", LoadingButton.class);
    target.rlTask7 = Utils.findRequiredViewAsType(source, R.id.rl_task7, "field 'rlTask7'", LoadingButton.class);
    // Seven season buttons, one for each of the seven season rows.
    target.rlSeasonTask = Utils.findRequiredViewAsType(source, R.id.rl_season_task, "field 'rlSeasonTask'", LoadingButton.class);
    target.rlSeasonTask2 = Utils.findRequiredViewAsType(source, R.id.rl_season_task2, "field 'rlSeasonTask2'", LoadingButton.class);
    target.rlSeasonTask3 = Utils.findRequiredViewAsType(source, R.id.rl_season_task3, "field 'rlSeasonTask3'", LoadingButton.class);
    target.rlSeasonTask4 = Utils.findRequiredViewAsType(source, R.id.rl_season_task4, "field 'rlSeasonTask4'", LoadingButton.class);
    target.rlSeasonTask5 = Utils.findRequiredViewAsType(source, R.id.rl_season_task5, "field 'rlSeasonTask5'", LoadingButton.class);
    target.rlSeasonTask6 = Utils.findRequiredViewAsType(source, R.id.rl_season_task6, "field 'rlSeasonTask6'", LoadingButton.class);
    target.rlSeasonTask7 = Utils.findRequiredViewAsType(source, R.id.rl_season_task7, "field 'rlSeasonTask7'", LoadingButton.class);
    // Five achievement buttons, one for each of the five achievement rows. This brings the button
    // count to 19.
    target.rlAchievementTask = Utils.findRequiredViewAsType(source, R.id.rl_achievement_task, "field 'rlAchievementTask'", LoadingButton.class);
    target.rlAchievementTask2 = Utils.findRequiredViewAsType(source, R.id.rl_achievement_task2, "field 'rlAchievementTask2'", LoadingButton.class);
    target.rlAchievementTask3 = Utils.findRequiredViewAsType(source, R.id.rl_achievement_task3, "field 'rlAchievementTask3'", LoadingButton.class);
    target.rlAchievementTask4 = Utils.findRequiredViewAsType(source, R.id.rl_achievement_task4, "field 'rlAchievementTask4'", LoadingButton.class);
    target.rlAchievementTask5 = Utils.findRequiredViewAsType(source, R.id.rl_achievement_task5, "field 'rlAchievementTask5'", LoadingButton.class);
    // The last lookup. Once it returns, all 140 fields are set, and nothing else on this object
    // changes until unbind.
    target.tvCheckedSize = Utils.findRequiredViewAsType(source, R.id.tv_checked_size, "field 'tvCheckedSize'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local because this.target is cleared before the fields are, and the clearing
    // below still needs the activity.
    GameTaskActivity target = this.target;
    // A second call finds target already null and throws. Callers that might reach unbind twice
    // must guard against it themselves.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so that even if this binding object stays referenced somewhere, it no longer
    // holds the activity.
    this.target = null;

    // Each field assigned in the constructor is set back to null here, in the same order. After
    // this, any activity code that reads one of these fields gets null, so view access must stop
    // before unbind runs.
    target.tvDay1 = null;
    target.ivDay1 = null;
    target.tvDay2 = null;
    target.tvDay3 = null;
    target.tvDay4 = null;
    target.tvGold1 = null;
    target.tvGold2 = null;
    target.tvGold3 = null;
    target.tvGold4 = null;
    target.tvDay5 = null;
    target.tvDay6 = null;
    target.tvDay7 = null;
    target.tvGold5 = null;
    target.tvGold6 = null;
    target.tvGold7 = null;
    target.taskIcon = null;
    target.taskName = null;
    target.tvGameCoins = null;
    target.tvGameSpeed = null;
    target.tvGameLift = null;
    target.taskIcon2 = null;
    target.taskName2 = null;
    target.tvGameCoins2 = null;
    target.tvGameSpeed2 = null;
    target.tvGameLift2 = null;
    target.taskIcon3 = null;
    target.taskName3 = null;
    target.tvGameCoins3 = null;
    target.tvGameSpeed3 = null;
    target.tvGameLift3 = null;
    target.taskIcon4 = null;
    target.taskName4 = null;
    target.tvGameCoins4 = null;
    target.tvGameSpeed4 = null;
    target.tvGameLift4 = null;
    target.taskIcon5 = null;
    target.taskName5 = null;
    target.tvGameCoins5 = null;
    target.tvGameSpeed5 = null;
    target.tvGameLift5 = null;
    target.taskIcon6 = null;
    target.taskName6 = null;
    target.tvGameCoins6 = null;
    target.tvGameSpeed6 = null;
    target.tvGameLift6 = null;
    target.taskIcon7 = null;
    target.taskName7 = null;
    target.tvGameCoins7 = null;
    target.tvGameSpeed7 = null;
    target.tvGameLift7 = null;
    // The season fields are cleared in the same order in which they were bound, 35 of them.
    target.ivSeasonTaskIcon = null;
    target.tvSeasonTaskName = null;
    target.tvSeasonGameCoins = null;
    target.tvSeasonGameSpeed = null;
    target.tvSeasonGameLift = null;
    target.ivSeasonTaskIcon2 = null;
    target.tvSeasonTaskName2 = null;
    target.tvSeasonGameCoins2 = null;
    target.tvSeasonGameSpeed2 = null;
    target.tvSeasonGameLift2 = null;
    target.ivSeasonTaskIcon3 = null;
    target.tvSeasonTaskName3 = null;
    target.tvSeasonGameCoins3 = null;
    target.tvSeasonGameSpeed3 = null;
    target.tvSeasonGameLift3 = null;
    target.ivSeasonTaskIcon4 = null;
    target.tvSeasonTaskName4 = null;
    target.tvSeasonGameCoins4 = null;
    target.tvSeasonGameSpeed4 = null;
    target.tvSeasonGameLift4 = null;
    target.ivSeasonTaskIcon5 = null;
    target.tvSeasonTaskName5 = null;
    target.tvSeasonGameCoins5 = null;
    target.tvSeasonGameSpeed5 = null;
    target.tvSeasonGameLift5 = null;
    target.ivSeasonTaskIcon6 = null;
    target.tvSeasonTaskName6 = null;
    target.tvSeasonGameCoins6 = null;
    target.tvSeasonGameSpeed6 = null;
    target.tvSeasonGameLift6 = null;
    target.ivSeasonTaskIcon7 = null;
    target.tvSeasonTaskName7 = null;
    target.tvSeasonGameCoins7 = null;
    target.tvSeasonGameSpeed7 = null;
    target.tvSeasonGameLift7 = null;
    // The achievement fields: 25 clears, matching the five rows bound above.
    target.ivAchievementTaskIcon = null;
    target.tvAchievementTaskName = null;
    target.tvAchievementGameCoins = null;
    target.tvAchievementGameSpeed = null;
    target.tvAchievementGameLift = null;
    target.ivAchievementTaskIcon2 = null;
    target.tvAchievementTaskName2 = null;
    target.tvAchievementGameCoins2 = null;
    target.tvAchievementGameSpeed2 = null;
    target.tvAchievementGameLift2 = null;
    target.ivAchievementTaskIcon3 = null;
    target.tvAchievementTaskName3 = null;
    target.tvAchievementGameCoins3 = null;
    target.tvAchievementGameSpeed3 = null;
    target.tvAchievementGameLift3 = null;
    target.ivAchievementTaskIcon4 = null;
    target.tvAchievementTaskName4 = null;
    target.tvAchievementGameCoins4 = null;
    target.tvAchievementGameSpeed4 = null;
    target.tvAchievementGameLift4 = null;
    target.ivAchievementTaskIcon5 = null;
    target.tvAchievementTaskName5 = null;
    target.tvAchievementGameCoins5 = null;
    target.tvAchievementGameSpeed5 = null;
    target.tvAchievementGameLift5 = null;
    // Title area references are dropped, the same three fields bound just before the day images.
    target.ivBack = null;
    target.tvTritle = null;
    target.flTitle = null;
    target.ivDay2 = null;
    target.ivDay3 = null;
    target.ivDay4 = null;
    target.ivDay5 = null;
    target.ivDay6 = null;
    target.ivDay7 = null;
    // The scroll container reference is dropped together with the rest, so no field of the
    // activity still points into the view tree after this method.
    target.scrollView = null;
    // The 19 LoadingButton fields are cleared from here down, in the same order as in the
    // constructor.
    target.rlTask = null;
    target.rlTask2 = null;
    target.rlTask3 = null;
    target.rlTask4 = null;
    target.rlTask5 = null;
    target.rlTask6 = null;
    target.rlTask7 = null;
    target.rlSeasonTask = null;
    target.rlSeasonTask2 = null;
    target.rlSeasonTask3 = null;
    target.rlSeasonTask4 = null;
    target.rlSeasonTask5 = null;
    target.rlSeasonTask6 = null;
    target.rlSeasonTask7 = null;
    target.rlAchievementTask = null;
    target.rlAchievementTask2 = null;
    target.rlAchievementTask3 = null;
    target.rlAchievementTask4 = null;
    target.rlAchievementTask5 = null;
    // The last of the 140 clears. It mirrors the final lookup in the constructor, so the two lists
    // stay the same length.
    target.tvCheckedSize = null;
  }
}
