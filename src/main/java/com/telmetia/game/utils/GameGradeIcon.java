/*
 * Maps a grade id, given as a string, to its medal drawable, display name, text colour and a
 * replace-icon flag. Ids 1 to 30 form six tiers of five (bronze, silver, gold, platinum, diamond,
 * master), and 31 is king; getGradeIcon and getGreadName follow that layout, getGreadColor groups
 * the same ranges, and judgeIsChange covers ids up to 51. Each method writes its answer into a
 * static field and then returns that field, so all callers share these fields. Switching on a null
 * String throws NullPointerException, so type must never be null.
 */
package com.telmetia.game.utils;

import android.content.Context;

import com.telmetia.chat.R;

public class GameGradeIcon {

    /**
     * Last result of getGreadName; it is written before each return and read nowhere else.
     */
    private  static String name;

    /**
     * Last drawable id from getGradeIcon; it starts at 0 and is overwritten on every call.
     */
    private static int t = 0;

    /**
     * Last colour string from getGreadColor.
     */
    private static String color;

    /**
     * Last flag from judgeIsChange.
     */
    private static boolean isrReplaceIcon = false;

    private static boolean isChangeIcon = false;

    public static int getGradeIcon(String type){
        // The medal number rises with the id within a tier: "1" gives bronze_1 and "5" gives
        // bronze_5, then "6" starts silver_1. For example, "23" is two past "21" and gives
        // diamond_3.
        switch (type) {

            case "0":
            // Both "0" and the empty string get the default bronze medal.
            case "":
                t =R.drawable.profile_medal_bronze_default;
                break;

            case "1":
                t = R.drawable.profile_medal_bronze_1;
                break;

            case "2":
                t = R.drawable.profile_medal_bronze_2;
                break;

            case "3":
                t = R.drawable.profile_medal_bronze_3;
                break;

            case "4":
                t = R.drawable.profile_medal_bronze_4;


                break;
            case "5":
            {
                t = R.drawable.profile_medal_bronze_5;
            }
                break;

            case "6":
                // Silver starts at id 6.
                t = R.drawable.profile_medal_silver_1;

                break;

            case "7":


                t = R.drawable.profile_medal_silver_2;


                break;
            case "8":


                t = R.drawable.profile_medal_silver_3;


                break;
            case "9":

                t = R.drawable.profile_medal_silver_4;

                break;

            case "10":

                t = R.drawable.profile_medal_silver_5;

                break;

            case "11":

                // Gold starts at id 11.
                t = R.drawable.profile_medal_gold_1;

                break;

            case "12":

                t = R.drawable.profile_medal_gold_2;

                break;

            case "13":

                t = R.drawable.profile_medal_gold_3;


                break;

            case "14":
                t = R.drawable.profile_medal_gold_4;

                break;
            case "15":

                t =R.drawable.profile_medal_gold_5;

                break;

            case "16":


                // Platinum starts at id 16.
                t = R.drawable.profile_medal_platinum_1;

                break;

            case "17":

                t = R.drawable.profile_medal_platinum_2;
                break;
            case "18":

                t = R.drawable.profile_medal_platinum_3;

                break;

            case "19":

                t = R.drawable.profile_medal_platinum_4;

                break;
            case "20":

                t = R.drawable.profile_medal_platinum_5;
              break;

            case "21":

                // Diamond starts at id 21.
                t = R.drawable.profile_medal_diamond_1;

                break;
            case "22":

                t = R.drawable.profile_medal_diamond_2;


                break;
            case "23":

                t = R.drawable.profile_medal_diamond_3;

                break;
            case "24":


                t = R.drawable.profile_medal_diamond_4;



                break;
            case "25":
                t = R.drawable.profile_medal_diamond_5;

                break;
            case "26":
                // Master starts at id 26.
                t = R.drawable.profile_medal_master_1;

                break;

            case "27":
                t = R.drawable.profile_medal_master_2;

                break;
            case "28":


                t = R.drawable.profile_medal_master_3;

                break;
            case "29":
                t = R.drawable.profile_medal_master_4;

                break;

            case "30":
                t = R.drawable.profile_medal_master_5;

                break;

            case "31":
                // The king id 31 has a single medal with no sub-levels.
                t = R.drawable.profile_medal_king;

                break;

            default:
                // Any id other than "" and "0" to "31", such as "32" or "abc", lands here.
                t = R.drawable.profile_medal_size;
        }

        return t;
    }


    /**
     * @param type 等级id
     * @return 获取到等级名称
     */
    public static String getGreadName(String type, Context context){


        // The Context is used only to look up tier names; the numeral is appended as literal text
        // after a space. Within a tier the numeral falls as the id rises: "1" is bronze V and "5"
        // is bronze I, so "13" gives s_gold + " III" while its icon is gold_3.
        switch (type) {
            case "0":
            case "":
                // Ungraded ids get an empty string, not null.
                name = "";
                break;
            case "1":
            {
                name = context.getResources().getString(R.string.s_bronze)+ " V";
            }
            break;
            case "2":
                name = context.getResources().getString(R.string.s_bronze)+ " IV";
                break;
            case "3":
                name =context.getResources().getString(R.string.s_bronze) + " III";
                break;

            case "4":
                name =context.getResources().getString(R.string.s_bronze) + " II";
                break;
            case "5":
                name = context.getResources().getString(R.string.s_bronze) + " I";
                break;

            case "6":
                // Silver names begin at id 6 with V, matching the silver_1 icon.
                name = context.getResources().getString(R.string.s_silver)+ " V";
                break;

            case "7":

                name =context.getResources().getString(R.string.s_silver) + " IV";
                break;
            case "8":

                name = context.getResources().getString(R.string.s_silver) + " III";
                break;
            case "9":

                name = context.getResources().getString(R.string.s_silver) + " II";

                break;

            case "10":

                name =context.getResources().getString(R.string.s_silver) + " I";

                break;

            case "11":

                name =context.getResources().getString(R.string.s_gold)+ " V";

                break;

            case "12":

                name = context.getResources().getString(R.string.s_gold) + " IV";

                break;

            case "13":

                name = context.getResources().getString(R.string.s_gold) + " III";

                break;

            case "14":

                name =context.getResources().getString(R.string.s_gold)+ " II";

                break;
            case "15":

                name = context.getResources().getString(R.string.s_gold) + " I";

                break;

            case "16":

                name =context.getResources().getString(R.string.s_platinum)+ " V";

                break;

            case "17":

                name = context.getResources().getString(R.string.s_platinum) + " IV";
                break;
            case "18":

                name =context.getResources().getString(R.string.s_platinum) + " III";

                break;

            case "19":

                name =context.getResources().getString(R.string.s_platinum) + " II";

                break;
            case "20":

                name =context.getResources().getString(R.string.s_platinum) + " I";

                break;

            case "21":

                name =context.getResources().getString(R.string.s_diamond) + " V";

                break;
            case "22":

                name =context.getResources().getString(R.string.s_diamond) + " IV";


                break;
            case "23":

                name =context.getResources().getString(R.string.s_diamond) + " III";

                break;
            case "24":


                name = context.getResources().getString(R.string.s_diamond)+ " II";


                break;
            case "25":
                name =context.getResources().getString(R.string.s_diamond) + " I";

                break;
            case "26":
                name = context.getResources().getString(R.string.s_master)+ " V";

                break;

            case "27":
                name =context.getResources().getString(R.string.s_master) + " IV";


                break;
            case "28":


                name =context.getResources().getString(R.string.s_master) + " III";


                break;
            case "29":
                name = context.getResources().getString(R.string.s_master) + " II";

                break;

            case "30":
                name = context.getResources().getString(R.string.s_master) + " I";

                break;

            case "31":
                // Id 31 gives s_king with no numeral.
                name = context.getResources().getString(R.string.s_king);

                break;

            default:
                // Every unknown id, including anything above 31, is also named king.
                name = context.getResources().getString(R.string.s_king);
        }

        return name;
    }


    public static String getGreadColor(String type){
        // Colours follow the tiers: ids 0 to 5 share "#E6A382", and 6–10, 11–15, 16–20, 21–25 and
        // 26–30 each have their own hex colour.
        switch (type) {

            case "0":
            case "1":
            case "2":
            {
                // Ids 0–2 and 3–5 are in separate case groups but get the same colour.
                color = "#E6A382";
            }
            break;
            case "3":
            case "4":
            case "5":
                color = "#E6A382";

                break;

            case "6":
            case "7":
            case "8":
            case "9":
            case "10":
                color = "#CED5F5";

                break;

            case "11":

            case "12":

            case "13":

            case "14":

            case "15":
                color = "#F6CB5F";

                break;

            case "16":

            case "17":

            case "18":

            case "19":

            case "20":

                color = "#D8CA81";
                break;

            case "21":

            case "22":

            case "23":

            case "24":

            case "25":
                color = "#489CFF";

                break;
            case "26":


            case "27":

            case "28":

            case "29":

            case "30":
                color = "#9975F7";

                break;

            default:
                // The empty string, "31" and every other unlisted id end here, unlike the other
                // methods, where "" counts as grade 0.
                color = "#444141";
        }

        return color;
    }


    public static boolean judgeIsChange(String type) {

        // Returns true only for ids 4, 7, 11, 14, 17, 21, 24, 27, 31, 34, 37, 41, 44, 47 and 51;
        // every other listed id and the default return false.
        switch (type) {

            case "1": {

                isrReplaceIcon = false;
            }
            break;
            case "2":
                isrReplaceIcon = false;
                break;
            case "3":

                isrReplaceIcon = false;

                break;

            case "4":


                // "4" is the first id that returns true.
                isrReplaceIcon = true;


                break;
            case "5":


                isrReplaceIcon = false;

                break;

            case "6":


                isrReplaceIcon = false;

                break;

            case "7":


                isrReplaceIcon = true;


                break;
            case "8":


                isrReplaceIcon =  false;


                break;
            case "9":


                isrReplaceIcon = false;


                break;

            case "10":

                isrReplaceIcon = false;

                break;

            case "11":

                isrReplaceIcon = true;

                break;

            case "12":

                isrReplaceIcon = false;

                break;

            case "13":

                isrReplaceIcon = false;


                break;

            case "14":

                isrReplaceIcon = true;

                break;
            case "15":

                isrReplaceIcon = false;

                break;

            case "16":

                isrReplaceIcon = false;


                break;

            case "17":


                isrReplaceIcon = true;


                break;
            case "18":


                isrReplaceIcon = false;


                break;

            case "19":


                isrReplaceIcon =false;

                break;
            case "20":


                isrReplaceIcon = false;

                break;

            case "21":


                isrReplaceIcon = true;

                break;
            case "22":


                isrReplaceIcon = false;


                break;
            case "23":

                isrReplaceIcon = false;

                break;
            case "24":


                isrReplaceIcon = true;



                break;
            case "25":

                isrReplaceIcon = false;


                break;
            case "26":


                isrReplaceIcon = false;

                break;

            case "27":


                isrReplaceIcon = true;


                break;
            case "28":


                isrReplaceIcon = false;


                break;
            case "29":
                isrReplaceIcon = false;

                break;

            case "30":

                isrReplaceIcon = false;

                break;

            case "31":


                // "31", the king id in the other methods, returns true here.
                isrReplaceIcon = true;



                break;
            // Ids 32 to 51 have no icon or name case in this class but still get a flag here.
            case "32":

                isrReplaceIcon = false;
                break;
            case "33":

                isrReplaceIcon = false;

                break;

            case "34":

                isrReplaceIcon = true;

                break;

            case "35":


                isrReplaceIcon = false;

                break;

            case "36":


                isrReplaceIcon = false;


                break;

            case "37":

                isrReplaceIcon = true;


                break;
            case "38":


                isrReplaceIcon = false;


                break;
            case "39":


                isrReplaceIcon = false;

                break;

            case "40":


                isrReplaceIcon = false;

                break;
            case "41":

                isrReplaceIcon = true;

                break;
            case "42":

                isrReplaceIcon = false;


                break;
            case "43":


                isrReplaceIcon = false;

                break;

            case "44":


                isrReplaceIcon = true;


                break;
            case "45":


                isrReplaceIcon =false;


                break;
            case "46":

                isrReplaceIcon = false;

                break;

            case "47":
                isrReplaceIcon = true;


                break;
            case "48":

                isrReplaceIcon = false;

                break;

            case "49":

                isrReplaceIcon = false;

                break;

            case "50":

                isrReplaceIcon = false;

                break;

            case "51":
                isrReplaceIcon = true;


                break;

            default:
                // "0", "" and ids above 51 fall here and return false.
                isrReplaceIcon =false;


        }

        // The value returned is the shared static field, written just above by this call.
        return isrReplaceIcon;
    }
}
