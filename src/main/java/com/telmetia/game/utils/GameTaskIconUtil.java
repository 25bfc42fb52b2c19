/*
 * Turns a task or item type code plus a tier index called ranker into the drawable id, display
 * name, reward label or multiplier label shown for it. All methods are static, keep no state and
 * are independent switch lookups, so a caller combines them by passing the same type and ranker to
 * each. getGameTaskIcon, getGameTaskName and getGameTaskCoins cover task types 0 to 17, where
 * types 14 to 17 depend on ranker 0 to 3 and getGameTaskCoins also tiers type 0 by ranker 0 to 7.
 * getTaskDayIcon, getTaskDaySize, getTaskDayName and getFragmentShowIcon cover item types 2 to 5,
 * where ranker 1 selects one item and for some types any other value selects a second. Unmatched
 * input yields 0, "" or a daily-rewards fallback.
 */
package com.telmetia.game.utils;

import android.content.Context;

import com.telmetia.chat.R;

public class GameTaskIconUtil {


    /**
     * Returns an R.drawable id. Types 0 to 13 map to one icon each; types 14 to 17 choose among
     * four icons by ranker, e.g. type 16 with ranker 2 gives task_icon_battle_w_200. A type
     * outside 0 to 17 falls back to the same icon as type 0.
     */
    public static int getGameTaskIcon(int type, int ranker) {
        // Stays 0, which is not a drawable, when a tiered type gets a ranker other than 0 to 3.
        int result_icon = 0;
        switch (type) {
            case 0:
                result_icon = R.drawable.task_icon_sign;
                break;
            case 1:
                result_icon = R.drawable.task_icon_battle_w;
                break;
            case 2:
                result_icon = R.drawable.task_icon_battle;
                break;
            case 3:
                result_icon = R.drawable.task_icon_challenge;
                break;
            case 4:
                result_icon = R.drawable.task_icon_75exp;
                break;
            case 5:
                result_icon = R.drawable.task_icon_friend_chat;
                break;
            case 6:
                result_icon = R.drawable.task_total;
                break;
            case 7:
                result_icon = R.drawable.task_icon_battle_5000;
                break;
            case 8:
                result_icon = R.drawable.task_icon_global_100;
                break;
            case 9:
                result_icon = R.drawable.task_icon_global_3;
                break;
            case 10:
                result_icon = R.drawable.task_icon_global_1;
                break;
            case 11:
                result_icon = R.drawable.task_icon_diamond;
                break;
            case 12:
                result_icon = R.drawable.task_icon_master;
                break;
            case 13:
                result_icon = R.drawable.task_icon_king;
                break;
            case 14:
                // Tiers 0 to 3 step through the 3, 7, 15 and 30 variants; any other ranker falls
                // through with result_icon still 0.
                if (ranker == 0) {
                    result_icon = R.drawable.task_icon_friend_3;

                } else if (ranker == 1) {
                    result_icon = R.drawable.task_icon_friend_7;
                } else if (ranker == 2) {
                    result_icon = R.drawable.task_icon_friend_15;

                } else if (ranker == 3) {
                    result_icon = R.drawable.task_icon_friend_30;

                }
                break;
            case 15:
                if (ranker == 0) {
                    result_icon = R.drawable.task_icon_random_5;

                } else if (ranker == 1) {
                    result_icon = R.drawable.task_icon_random_10;
                } else if (ranker == 2) {
                    result_icon = R.drawable.task_icon_random_15;

                } else if (ranker == 3) {
                    result_icon = R.drawable.task_icon_random_30;

                }
                break;
            case 16:
                if (ranker == 0) {
                    result_icon = R.drawable.task_icon_battle_w_50;

                } else if (ranker == 1) {
                    result_icon = R.drawable.task_icon_battle_w_100;
                } else if (ranker == 2) {
                    result_icon = R.drawable.task_icon_battle_w_200;

                } else if (ranker == 3) {
                    result_icon = R.drawable.task_icon_battle_w_500;

                }
                break;

            case 17:

                if (ranker == 0) {
                    result_icon = R.drawable.task_icon_challenge_w_100;

                } else if (ranker == 1) {
                    result_icon = R.drawable.task_icon_challenge_w_200;
                } else if (ranker == 2) {
                    result_icon = R.drawable.task_icon_challenge_w_500;

                } else if (ranker == 3) {
                    result_icon = R.drawable.task_icon_challenge_w_1000;

                }


                break;

            default:
                result_icon = R.drawable.task_icon_sign;
                break;
        }

        return result_icon;
    }

    /**
     * Resolves a localized string from the app resources. For types 14 to 16 a template is
     * formatted with the tier's count, so type 14 with ranker 1 formats s_var_get_frd with "7".
     * Type 17 uses four separate fixed strings instead, and types outside 0 to 17 get
     * s_daily_rewards.
     */
    public static String getGameTaskName(Context context, int type, int ranker) {
        // Returned unchanged, as "", when a tiered type gets a ranker other than 0 to 3.
        String gamename = "";
        switch (type) {
            case 0:
                gamename = context.getResources().getString(R.string.s_check_in_day);
                break;
            case 1:
                gamename = context.getResources().getString(R.string.s_first_win);
                break;
            case 2:
                gamename = context.getResources().getString(R.string.s_win_5_bat);
                break;
            case 3:
                gamename = context.getResources().getString(R.string.s_play_1_cha_game);
                break;
            case 4:
                gamename = context.getResources().getString(R.string.s_get_75_points);
                break;
            case 5:
                gamename = context.getResources().getString(R.string.s_play_battle);
                break;
            case 6:
                gamename = context.getResources().getString(R.string.s_gain_1000);
                break;
            case 7:
                gamename = context.getResources().getString(R.string.s_get_5000);
                break;
            case 8:
                gamename = context.getResources().getString(R.string.s_top_100_ranking);
                break;
            case 9:
                gamename = context.getResources().getString(R.string.s_top_3_glo);
                break;
            case 10:
                gamename = context.getResources().getString(R.string.s_top_1_glo);
                break;
            case 11:
                gamename = context.getResources().getString(R.string.s_reach_diamond);
                break;
            case 12:
                gamename = context.getResources().getString(R.string.s_reach_master);
                break;
            case 13:
                gamename = context.getResources().getString(R.string.s_reach_king);
                break;
            case 14:
                // The count is passed as a String, so the template's placeholder must accept a
                // string argument such as %s.
                if (ranker == 0) {
                    gamename = String.format(context.getResources().getString(R.string.s_var_get_frd), "3");
                } else if (ranker == 1) {
                    gamename = String.format(context.getResources().getString(R.string.s_var_get_frd), "7");
                } else if (ranker == 2) {
                    gamename = String.format(context.getResources().getString(R.string.s_var_get_frd), "15");
                } else if (ranker == 3) {
                    gamename = String.format(context.getResources().getString(R.string.s_var_get_frd), "30");
                }
                break;
            case 15:

                // Counts 5, 10, 15 and 30 for tiers 0 to 3, inserted into s_var_play_games.
                if (ranker == 0) {
                    gamename = String.format(context.getResources().getString(R.string.s_var_play_games), "5");
                } else if (ranker == 1) {
                    gamename = String.format(context.getResources().getString(R.string.s_var_play_games), "10");
                } else if (ranker == 2) {
                    gamename = String.format(context.getResources().getString(R.string.s_var_play_games), "15");
                } else if (ranker == 3) {
                    gamename = String.format(context.getResources().getString(R.string.s_var_play_games), "30");
                }

                break;
            case 16:
                // Counts 50, 100, 200 and 500 for tiers 0 to 3, inserted into s_var_win_bt_times.
                if (ranker == 0) {
                    gamename = String.format(context.getResources().getString(R.string.s_var_win_bt_times), "50");
                } else if (ranker == 1) {
                    gamename = String.format(context.getResources().getString(R.string.s_var_win_bt_times), "100");
                } else if (ranker == 2) {
                    gamename = String.format(context.getResources().getString(R.string.s_var_win_bt_times), "200");
                } else if (ranker == 3) {
                    gamename = String.format(context.getResources().getString(R.string.s_var_win_bt_times), "500");
                }
                break;

            // No formatting here: each tier has its own fixed resource string.
            case 17:
                if (ranker == 0) {
                    gamename = context.getResources().getString(R.string.s_battle_100);
                } else if (ranker == 1) {
                    gamename = context.getResources().getString(R.string.s_battle_200);
                } else if (ranker == 2) {
                    gamename = context.getResources().getString(R.string.s_battle_500);
                } else if (ranker == 3) {
                    gamename = context.getResources().getString(R.string.s_battle_1000);
                }


                break;

            default:
                gamename = context.getResources().getString(R.string.s_daily_rewards);
                break;
        }

        return gamename;
    }

    /**
     * Returns the reward as "X" followed by an amount. Type 0 is tiered by ranker 0 to 7 and types
     * 14 to 17 by ranker 0 to 3, e.g. type 15 with ranker 2 yields "X500"; other types have one
     * fixed amount whatever the ranker. The Context is used only in the default branch.
     */
    public static String getGameTaskCoins(Context context, int type, int ranker) {
        String coins = "";
        switch (type) {
            case 0:
                // Tiers 0 to 7 rise from X100 to X3000, with tiers 6 and 7 both giving X3000; any
                // other ranker leaves "".
                if (ranker == 0) {
                    coins = "X100";
                } else if (ranker == 1) {
                    coins = "X150";
                } else if (ranker == 2) {
                    coins = "X200";
                } else if (ranker == 3) {
                    coins = "X500";
                } else if (ranker == 4) {
                    coins = "X900";
                } else if (ranker == 5) {
                    coins = "X1500";
                } else if (ranker == 6) {
                    coins = "X3000";
                } else if (ranker == 7) {
                    coins = "X3000";
                }

                break;
            case 1:
                coins = "X100";
                break;
            case 2:
                coins = "X100";
                break;
            case 3:
                coins = "X100";
                break;
            case 4:
                coins = "X200";
                break;
            case 5:
                coins = "X200";
                break;
            case 6:
                coins = "X300";
                break;
            case 7:
                coins = "X1000";
                break;
            case 8:
                coins = "X1000";
                break;
            case 9:
                coins = "X2000";
                break;
            case 10:
                coins = "X5000";
                break;
            case 11:
                coins = "X5000";
                break;
            case 12:
                coins = "X15000";
                break;
            case 13:
                coins = "X30000";
                break;
            // For example, type 14 with ranker 3 yields "X15000"; types 16 and 17 share the same
            // four amounts.
            case 14:
                if (ranker == 0) {
                    coins = "X1000";
                } else if (ranker == 1) {
                    coins = "X3000";
                } else if (ranker == 2) {
                    coins = "X6000";
                } else if (ranker == 3) {
                    coins = "X15000";
                }
                break;
            case 15:
                if (ranker == 0) {
                    coins = "X50";
                } else if (ranker == 1) {
                    coins = "X100";
                } else if (ranker == 2) {
                    coins = "X500";
                } else if (ranker == 3) {
                    coins = "X1000";
                }
                break;
            case 16:
                if (ranker == 0) {
                    coins = "X500";
                } else if (ranker == 1) {
                    coins = "X1000";
                } else if (ranker == 2) {
                    coins = "X3000";
                } else if (ranker == 3) {
                    coins = "X5000";
                }
                break;

            case 17:
                if (ranker == 0) {
                    coins = "X500";
                } else if (ranker == 1) {
                    coins = "X1000";
                } else if (ranker == 2) {
                    coins = "X3000";
                } else if (ranker == 3) {
                    coins = "X5000";
                }
                break;

            // For a type outside 0 to 17 the label is the localized daily-rewards text, not an
            // amount, so callers cannot assume the result starts with "X".
            default:
                coins = context.getResources().getString(R.string.s_daily_rewards);
                break;
        }
        return coins;
    }

    /**
     * Item icons for the day rewards. For types 3 and 4 ranker 1 picks the first item and every
     * other ranker the second, e.g. type 4 with ranker 0 gives task_freezer. Type 5 has an icon
     * only for ranker 1; type 2 and all other types return 0.
     */
    public static int getTaskDayIcon(int type, int ranker) {


        int result_icon = 0;
        switch (type) {
            case 3:

                if (ranker == 1) {
                    result_icon = R.drawable.task_icon_smoke;
                } else {
                    result_icon = R.drawable.task_shake;
                }

                break;
            case 4:
                if (ranker == 1) {
                    result_icon = R.drawable.task_icon_time;
                } else {
                    result_icon = R.drawable.task_freezer;
                }

                break;
            case 5:
                if (ranker == 1) {
                    result_icon = R.drawable.task_exp_hour;
                }
                break;

        }
        return result_icon;
    }

    /**
     * Multiplier label for an item. Types 3 and 4 give "*2" for any ranker; type 2 gives "*5" and
     * type 5 gives "*2", both only when ranker is 1. Everything else returns "".
     */
    public static String getTaskDaySize(int type, int ranker) {
        String coins = "";
        switch (type) {
            case 2:
                if (ranker == 1) {
                    coins = "*5";
                }
                break;
            case 3:
                if (ranker == 1) {
                    coins = "*2";
                } else {
                    coins = "*2";
                }

                break;
            case 4:
                if (ranker == 1) {
                    coins = "*2";
                } else {
                    coins = "*2";
                }

                break;
            case 5:
                if (ranker == 1) {
                    coins = "*2";
                }
                break;

        }
        return coins;
    }

    /**
     * Item name matching getTaskDayIcon's choice for types 3 and 4: ranker 1 gives s_smoke or
     * s_timesiider, any other ranker s_shaker or s_freezer. Type 2 with ranker 1 gives
     * s_extra_card, and other inputs return "".
     */
    public static String getTaskDayName(Context context, int type, int ranker) {
        String coins = "";
        switch (type) {


            case 2:
                if (ranker == 1) {
                    coins = context.getString(R.string.s_extra_card);
                }
                break;
            case 3:
                if (ranker == 1) {
                    coins = context.getString(R.string.s_smoke);

                } else {
                    coins = context.getString(R.string.s_shaker);
                }


                break;
            case 4:
                if (ranker == 1) {
                    coins = context.getString(R.string.s_timesiider);
                } else {
                    coins = context.getString(R.string.s_freezer);
                }

                break;
            case 5:
                if (ranker == 1) {
                    // This name is a literal English string, not a resource, so it stays the same
                    // in every locale.
                    coins = "Double Tier Points Card";
                }
                break;

        }
        return coins;

    }


    /**
     * Same type and ranker branching as getTaskDayIcon but returning store_icon_* drawables, e.g.
     * type 3 with ranker 1 gives store_icon_smoke. Type 5 needs ranker 1, and other types return
     * 0.
     */
    public static int getFragmentShowIcon(int type, int ranker) {
        int result_icon = 0;
        switch (type) {
            case 3:

                if (ranker == 1) {
                    result_icon = R.drawable.store_icon_smoke;
                } else {
                    result_icon = R.drawable.store_icon_shake;
                }

                break;
            case 4:
                if (ranker == 1) {
                    result_icon = R.drawable.store_icon_time;
                } else {
                    result_icon = R.drawable.store_icon_freezer;
                }

                break;
            case 5:
                if (ranker == 1) {
                    result_icon = R.drawable.store_icon_exp_hour;
                }
                break;

        }
        return result_icon;

    }

}
