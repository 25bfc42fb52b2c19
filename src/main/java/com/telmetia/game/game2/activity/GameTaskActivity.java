/*
 * Draws the task screen from a GameTaskModel taken from the intent, or fetched with
 * GameUtil.getTaskDetailsList when the intent carries none. The 19 rows of widgets bound by
 * ButterKnife are gathered into parallel arrays indexed by row number. That lets showTask draw row
 * i from model row i, and lets showTasks hide the rows the model lacks. Each row's name, icon and
 * reward text come from GameTaskIconUtil, looked up by row and a tier number. Tapping a finished
 * row calls collect, which on a "200" code marks the task collected, adds its coins to
 * GamePreferenceManager and redraws every row.
 */
package com.telmetia.game.game2.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.game.GameStatisticsHelper;
import com.telmetia.game.model.GameTaskModel;
import com.telmetia.game.model.TaskModel;
import com.telmetia.game.service.GameService;
import com.telmetia.game.utils.GamePreferenceManager;
import com.telmetia.game.utils.GameTaskIconUtil;
import com.telmetia.game.utils.GameUtil;
import com.telmetia.game.widget.CustomScrollView;
import com.telmetia.game.widget.LoadingButton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The game tasks ("model": the task rows of GameUtil.reorginizeData). Row 0 is the daily check-in
 * (its progress is the number of days checked in, shown over seven days), rows 1 to 6 the other
 * daily tasks, rows 7 to 13 the season tasks and rows 14 to 18 the achievements, whose tiers are
 * the row's sub-tasks. A finished task whose reward is not collected shows "Get": a tap collects
 * it (check-in, or finishing the task on the game server) and adds its coins.
 */
public class GameTaskActivity extends BaseActivity {

    /**
     * The length of the check-in week: checkedDays caps its count at this value, and row 0's tier
     * is capped at one less.
     */
    private static final int DAILY_COUNT = 7;
    private static final int SEASON_FIRST = 7;
    private static final int SEASON_COUNT = 7;
    private static final int ACHIEVEMENT_FIRST = 14;
    private static final int ACHIEVEMENT_COUNT = 5;

    TextView tvDay1, tvDay2, tvDay3, tvDay4, tvDay5, tvDay6, tvDay7;
    ImageView ivDay1, ivDay2, ivDay3, ivDay4, ivDay5, ivDay6, ivDay7;
    TextView tvGold1, tvGold2, tvGold3, tvGold4, tvGold5, tvGold6, tvGold7;
    SimpleDraweeView taskIcon, taskIcon2, taskIcon3, taskIcon4, taskIcon5, taskIcon6, taskIcon7;
    TextView taskName, taskName2, taskName3, taskName4, taskName5, taskName6, taskName7;
    TextView tvGameCoins, tvGameCoins2, tvGameCoins3, tvGameCoins4, tvGameCoins5, tvGameCoins6, tvGameCoins7;
    TextView tvGameSpeed, tvGameSpeed2, tvGameSpeed3, tvGameSpeed4, tvGameSpeed5, tvGameSpeed6, tvGameSpeed7;
    TextView tvGameLift, tvGameLift2, tvGameLift3, tvGameLift4, tvGameLift5, tvGameLift6, tvGameLift7;
    SimpleDraweeView ivSeasonTaskIcon, ivSeasonTaskIcon2, ivSeasonTaskIcon3, ivSeasonTaskIcon4, ivSeasonTaskIcon5, ivSeasonTaskIcon6, ivSeasonTaskIcon7;
    TextView tvSeasonTaskName, tvSeasonTaskName2, tvSeasonTaskName3, tvSeasonTaskName4, tvSeasonTaskName5, tvSeasonTaskName6, tvSeasonTaskName7;
    TextView tvSeasonGameCoins, tvSeasonGameCoins2, tvSeasonGameCoins3, tvSeasonGameCoins4, tvSeasonGameCoins5, tvSeasonGameCoins6, tvSeasonGameCoins7;
    TextView tvSeasonGameSpeed, tvSeasonGameSpeed2, tvSeasonGameSpeed3, tvSeasonGameSpeed4, tvSeasonGameSpeed5, tvSeasonGameSpeed6, tvSeasonGameSpeed7;
    TextView tvSeasonGameLift, tvSeasonGameLift2, tvSeasonGameLift3, tvSeasonGameLift4, tvSeasonGameLift5, tvSeasonGameLift6, tvSeasonGameLift7;
    SimpleDraweeView ivAchievementTaskIcon, ivAchievementTaskIcon2, ivAchievementTaskIcon3, ivAchievementTaskIcon4, ivAchievementTaskIcon5;
    TextView tvAchievementTaskName, tvAchievementTaskName2, tvAchievementTaskName3, tvAchievementTaskName4, tvAchievementTaskName5;
    TextView tvAchievementGameCoins, tvAchievementGameCoins2, tvAchievementGameCoins3, tvAchievementGameCoins4, tvAchievementGameCoins5;
    TextView tvAchievementGameSpeed, tvAchievementGameSpeed2, tvAchievementGameSpeed3, tvAchievementGameSpeed4, tvAchievementGameSpeed5;
    TextView tvAchievementGameLift, tvAchievementGameLift2, tvAchievementGameLift3, tvAchievementGameLift4, tvAchievementGameLift5;
    ImageView ivBack;
    TextView tvTritle;
    FrameLayout flTitle;
    CustomScrollView scrollView;
    LoadingButton rlTask, rlTask2, rlTask3, rlTask4, rlTask5, rlTask6, rlTask7;
    LoadingButton rlSeasonTask, rlSeasonTask2, rlSeasonTask3, rlSeasonTask4, rlSeasonTask5, rlSeasonTask6, rlSeasonTask7;
    LoadingButton rlAchievementTask, rlAchievementTask2, rlAchievementTask3, rlAchievementTask4, rlAchievementTask5;
    TextView tvCheckedSize;

    private GameTaskModel gameTaskModel;
    private GameService gameService = new GameService();

    /**
     * The views of one task row, by row number.
     */
    private SimpleDraweeView[] icons;
    private TextView[] names, coins, speeds, lifts;
    private LoadingButton[] buttons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_task);
        // Must come before the arrays below are built, because each array stores the field
        // references as they are at that moment.
        ButterKnife.bind(this);
        tvTritle.setText(getString(R.string.s_game_tasks));
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
        // The order is 7 daily, 7 season and 5 achievement views, 19 in all; position i must match
        // model row i in every array.
        icons = new SimpleDraweeView[]{taskIcon, taskIcon2, taskIcon3, taskIcon4, taskIcon5, taskIcon6, taskIcon7,
                ivSeasonTaskIcon, ivSeasonTaskIcon2, ivSeasonTaskIcon3, ivSeasonTaskIcon4, ivSeasonTaskIcon5, ivSeasonTaskIcon6, ivSeasonTaskIcon7,
                ivAchievementTaskIcon, ivAchievementTaskIcon2, ivAchievementTaskIcon3, ivAchievementTaskIcon4, ivAchievementTaskIcon5};
        names = new TextView[]{taskName, taskName2, taskName3, taskName4, taskName5, taskName6, taskName7,
                tvSeasonTaskName, tvSeasonTaskName2, tvSeasonTaskName3, tvSeasonTaskName4, tvSeasonTaskName5, tvSeasonTaskName6, tvSeasonTaskName7,
                tvAchievementTaskName, tvAchievementTaskName2, tvAchievementTaskName3, tvAchievementTaskName4, tvAchievementTaskName5};
        coins = new TextView[]{tvGameCoins, tvGameCoins2, tvGameCoins3, tvGameCoins4, tvGameCoins5, tvGameCoins6, tvGameCoins7,
                tvSeasonGameCoins, tvSeasonGameCoins2, tvSeasonGameCoins3, tvSeasonGameCoins4, tvSeasonGameCoins5, tvSeasonGameCoins6, tvSeasonGameCoins7,
                tvAchievementGameCoins, tvAchievementGameCoins2, tvAchievementGameCoins3, tvAchievementGameCoins4, tvAchievementGameCoins5};
        speeds = new TextView[]{tvGameSpeed, tvGameSpeed2, tvGameSpeed3, tvGameSpeed4, tvGameSpeed5, tvGameSpeed6, tvGameSpeed7,
                tvSeasonGameSpeed, tvSeasonGameSpeed2, tvSeasonGameSpeed3, tvSeasonGameSpeed4, tvSeasonGameSpeed5, tvSeasonGameSpeed6, tvSeasonGameSpeed7,
                tvAchievementGameSpeed, tvAchievementGameSpeed2, tvAchievementGameSpeed3, tvAchievementGameSpeed4, tvAchievementGameSpeed5};
        lifts = new TextView[]{tvGameLift, tvGameLift2, tvGameLift3, tvGameLift4, tvGameLift5, tvGameLift6, tvGameLift7,
                tvSeasonGameLift, tvSeasonGameLift2, tvSeasonGameLift3, tvSeasonGameLift4, tvSeasonGameLift5, tvSeasonGameLift6, tvSeasonGameLift7,
                tvAchievementGameLift, tvAchievementGameLift2, tvAchievementGameLift3, tvAchievementGameLift4, tvAchievementGameLift5};
        buttons = new LoadingButton[]{rlTask, rlTask2, rlTask3, rlTask4, rlTask5, rlTask6, rlTask7,
                rlSeasonTask, rlSeasonTask2, rlSeasonTask3, rlSeasonTask4, rlSeasonTask5, rlSeasonTask6, rlSeasonTask7,
                rlAchievementTask, rlAchievementTask2, rlAchievementTask3, rlAchievementTask4, rlAchievementTask5};

        gameTaskModel = (GameTaskModel) getIntent().getSerializableExtra("model");
        if (gameTaskModel == null) {
            // If the fetch succeeds, loadTasks replaces this model and redraws; if it fails, only
            // a toast is shown.
            gameTaskModel = new GameTaskModel();
            loadTasks();
        }
        showTasks();
    }

    private void loadTasks() {
        compositeDisposable.add(GameUtil.getTaskDetailsList()
                .subscribe(new Consumer<GameTaskModel>() {
                    @Override
                    public void accept(GameTaskModel model) throws Exception {
                        // Replaces the whole model and redraws, so every row comes from the
                        // fetched data.
                        gameTaskModel = model;
                        showTasks();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.showNoNetworkToast(GameTaskActivity.this, getString(R.string.s_common_network_disconnected));
                    }
                }));
    }

    private void showTasks() {
        showCheckIn();
        // Rows past the model's size are hidden but keep their space. Example: with 16 model rows,
        // rows 16 to 18 are INVISIBLE.
        int rows = Math.min(buttons.length, gameTaskModel.getData().size());
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setVisibility(i < rows ? View.VISIBLE : View.INVISIBLE);
            if (i < rows) {
                showTask(i, gameTaskModel.getData().get(i));
            }
        }
    }

    /**
     * Seven days of check-in: the days checked so far are marked, each day shows its coins.
     */
    private void showCheckIn() {
        TextView[] days = {tvDay1, tvDay2, tvDay3, tvDay4, tvDay5, tvDay6, tvDay7};
        ImageView[] checks = {ivDay1, ivDay2, ivDay3, ivDay4, ivDay5, ivDay6, ivDay7};
        TextView[] golds = {tvGold1, tvGold2, tvGold3, tvGold4, tvGold5, tvGold6, tvGold7};
        // An empty model counts as 0 days checked in.
        int checked = gameTaskModel.getData().isEmpty() ? 0 : checkedDays(gameTaskModel.getData().get(0));
        for (int d = 0; d < days.length; d++) {
            days[d].setText(String.valueOf(d + 1));
            // Each day's coins come from row 0 with the day index as its tier.
            golds[d].setText(GameTaskIconUtil.getGameTaskCoins(this, 0, d));
            // Example: 3 days checked in marks days 1 to 3.
            checks[d].setVisibility(d < checked ? View.VISIBLE : View.INVISIBLE);
        }
        tvCheckedSize.setText(String.valueOf(checked));
    }

    private static int checkedDays(TaskModel checkIn) {
        // The day being collected counts once row 0 is collected. Example: present 4 and collected
        // gives 5; present 7 and collected gives 8, capped to 7.
        return Math.min(DAILY_COUNT, checkIn.getPresent() + (checkIn.isIs_got() ? 1 : 0));
    }

    /**
     * The task whose reward is shown on row i: the row itself, or for a tiered row whose head is
     * collected, its first uncollected tier (the last tier when all are collected).
     */
    private static TaskModel currentTask(GameTaskModel.DataBean row) {
        // A row whose head is not yet collected, or which has no tiers, shows itself.
        if (!row.isIs_got() || row.getData().isEmpty()) {
            return row;
        }
        for (GameTaskModel.DataBean tier : row.getData()) {
            if (!tier.isIs_got()) {
                return tier;
            }
        }
        // With every tier collected, the last one stays on show.
        return row.getData().get(row.getData().size() - 1);
    }

    /**
     * The tier number used for names, icons and coins is 0 while the head is uncollected or there
     * are no tiers, j + 1 for the first uncollected tier j, and the tier count when all are
     * collected. Example: tiers [collected, open, open] give 2.
     */
    private static int ranker(GameTaskModel.DataBean row) {
        if (!row.isIs_got() || row.getData().isEmpty()) {
            return 0;
        }
        for (int j = 0; j < row.getData().size(); j++) {
            if (!row.getData().get(j).isIs_got()) {
                return j + 1;
            }
        }
        return row.getData().size();
    }

    private void showTask(final int i, final GameTaskModel.DataBean row) {
        final TaskModel task = currentTask(row);
        // Row 0 uses the check-in count capped at 6, so its tier stays in the same 0 to 6 range as
        // showCheckIn's day index. Example: 7 days checked gives 6.
        int ranker = i == 0 ? Math.min(checkedDays(row), DAILY_COUNT - 1) : ranker(row);
        int icon = GameTaskIconUtil.getGameTaskIcon(i, ranker);
        // A 0 icon leaves whatever image the view already shows.
        if (icon != 0) {
            // A res URI whose path is the resource id lets Fresco load a local drawable.
            icons[i].setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(icon)).build());
        }
        names[i].setText(GameTaskIconUtil.getGameTaskName(this, i, ranker));
        coins[i].setText(GameTaskIconUtil.getGameTaskCoins(this, i, ranker));
        // Progress is capped at the total. Example: present 12 and total 10 shows "10/10".
        speeds[i].setText(Math.min(task.getPresent(), task.getTotal()) + "/" + task.getTotal());
        String item = GameTaskIconUtil.getTaskDayName(this, i, ranker);
        // A row with no day name shows nothing, not even the size.
        lifts[i].setText(item.isEmpty() ? "" : item + GameTaskIconUtil.getTaskDaySize(i, ranker));
        final boolean done = task.getPresent() >= task.getTotal();
        // Three states: collected (gray, done, no tap), finished but not collected ("Get", tap
        // collects), and in progress (gray, showing the progress).
        if (task.isIs_got()) {
            buttons[i].setTvTaskSize(R.drawable.shape_game_start_match_bg_gray, getString(R.string.s_task_done),
                    getResources().getDrawable(R.drawable.shape_game_start_match_bg_gray));
            // Listeners are set on every redraw, so a row that showed "Get" earlier must lose its
            // old listener here.
            buttons[i].setOnClickListener(null);
        } else if (done) {
            buttons[i].setTvTaskSize(R.drawable.shape_game_start_match_bg, "Get",
                    getResources().getDrawable(R.drawable.shape_game_start_match_bg));
            buttons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    collect(i, row, task);
                }
            });
        } else {
            buttons[i].setTvTaskSize(R.drawable.shape_game_start_match_bg_gray,
                    Math.min(task.getPresent(), task.getTotal()) + "/" + task.getTotal(),
                    getResources().getDrawable(R.drawable.shape_game_start_match_bg_gray));
            buttons[i].setOnClickListener(null);
        }
    }

    /**
     * Collects the reward of a finished task: row 0 checks in, any other row finishes the task by
     * its title. On success the coins are added and the row is redrawn.
     */
    private void collect(final int i, final GameTaskModel.DataBean row, final TaskModel task) {
        final LoadingButton button = buttons[i];
        // The tap listener is removed and loading is shown before the request, so a second tap
        // cannot send it twice.
        button.setOnClickListener(null);
        button.showdismess();
        // Row 0 checks in; every other row finishes its task by title.
        io.reactivex.Observable<JSONObject> request = i == 0 ? gameService.checkin() : gameService.useFinishTask(task.getTitle());
        compositeDisposable.add(request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {
                        button.disLoading();
                        // Any code other than "200" leaves the task uncollected, and the redraw
                        // below shows "Get" again.
                        if ("200".equals(jsonObject.getString("code"))) {
                            // Computed before setIs_got, while the collected task still counts as
                            // open. Example: row 0 with present 2 gives reward tier 2, and the
                            // event below then sends the new count 3.
                            String reward = GameTaskIconUtil.getGameTaskCoins(GameTaskActivity.this, i, i == 0 ? Math.min(checkedDays(row), DAILY_COUNT - 1) : ranker(row));
                            task.setIs_got(true);
                            addCoins(reward);
                            if (i == 0) {
                                GameStatisticsHelper.eventCheckTask(String.valueOf(checkedDays(row)));
                            }
                        } else {
                            ToastUtil.showFailToast(GameTaskActivity.this, getString(R.string.s_net_error_again));
                        }
                        // Redrawing in both outcomes replaces the loading state and sets new
                        // listeners.
                        showTasks();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        button.disLoading();
                        ToastUtil.showNoNetworkToast(GameTaskActivity.this, getString(R.string.s_common_network_disconnected));
                        // The redraw restores the "Get" listener that was removed when the tap
                        // started.
                        showTasks();
                    }
                }));
    }

    /**
     * Adds a reward text such as "X150" to the stored coins.
     */
    private static void addCoins(String reward) {
        // Only the digits count. Example: "X150" becomes "150" and adds 150; a text with no digits
        // adds nothing.
        String digits = reward == null ? "" : reward.replaceAll("[^0-9]", "");
        if (!digits.isEmpty()) {
            GamePreferenceManager.getInstance().setGameCoin(GamePreferenceManager.getInstance().getGameCoin() + Integer.parseInt(digits));
        }
    }
}
