/*
 * Builds in code a vertical list of level rows, one for each level from 0 to MAX_LISTED_GRADE.
 * Each row holds an icon and a name, both looked up from GameGradeIcon by the level as a string.
 * The user's level stored in GamePreferenceManager picks the row drawn in green and tagged "mine".
 * Any numeric level above the last listed one marks the last row instead.
 */
package com.telmetia.game.game2.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmetia.app.base.BaseActivity;
import com.telmetia.chat.R;
import com.telmetia.common.util.DisplayUtil;
import com.telmetia.game.utils.GameGradeIcon;
import com.telmetia.game.utils.GamePreferenceManager;

/**
 * Explains the game levels: every level from the lowest to the king's, with its icon and name,
 * the user's own level marked, and the badges a season's level earns.
 */
public class GameLevelAndBadgeActivity extends BaseActivity {

    /**
     * Levels shown: 0 to 31 (king); higher levels are numbered kings.
     */
    static final int MAX_LISTED_GRADE = 31;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_level_and_badge);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
        ((TextView) findViewById(R.id.tv_tritle)).setText(getString(R.string.s_level_and_badges));
        // The stored level is compared as text against each row's decimal number.
        String myGrade = GamePreferenceManager.getInstance().getMyGrade();
        LinearLayout llLevels = (LinearLayout) findViewById(R.id.ll_levels);
        // Sizes are given in dp and turned into pixels, so rows keep the same size on every screen
        // density.
        int iconSize = DisplayUtil.dpToPx(40);
        int padding = DisplayUtil.dpToPx(8);
        for (int grade = 0; grade <= MAX_LISTED_GRADE; grade++) {
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            ImageView icon = new ImageView(this);
            icon.setImageResource(GameGradeIcon.getGradeIcon(grade + ""));
            row.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
            TextView name = new TextView(this);
            name.setPadding(padding, 0, 0, 0);
            name.setText(GameGradeIcon.getGreadName(grade + "", this));
            // Examples: a stored "12" marks row 12; a stored "40" matches no row as text, but
            // isAbove("40", 31) marks row 31; a non-numeric value marks no row. The two tests
            // cannot both hold, so at most one row is marked.
            boolean mine = (grade + "").equals(myGrade)
                    || (grade == MAX_LISTED_GRADE && isAbove(myGrade, MAX_LISTED_GRADE));
            name.setTextColor(getResources().getColor(mine ? R.color.game_score_green : R.color.black));
            // Zero width with weight 1 lets the name take the rest of the row beside the
            // fixed-size icon.
            row.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            if (mine) {
                // The tag sets the user's own row apart from the others in the list.
                row.setTag("mine");
            }
            llLevels.addView(row);
        }
    }

    private static boolean isAbove(String grade, int limit) {
        try {
            // A null or non-numeric grade makes parseInt throw NumberFormatException, which gives
            // false.
            return Integer.parseInt(grade) > limit;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
