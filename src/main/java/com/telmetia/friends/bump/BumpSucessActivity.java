/*
 * Shows the outcome of a bump: it reads the bean left in the static result field and adds one
 * tappable name row per user into the list layout, and a tap opens that user's profile with
 * OpenType.bump. The done button closes the screen, and it is wired before the result check so it
 * works even when there is nothing to list.
 */
package com.telmetia.friends.bump;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.chat.R;
import com.telmetia.friends.OpenType;
import com.telmetia.friends.bump.bean.BumpSucessBean;

/**
 * After a bump: the users who are now friends; a name opens that user's profile.
 */
public class BumpSucessActivity extends BaseActivity {

    /**
     * The answer of the last bump, set by BoomojiBumpActivity before it opens this screen.
     */
    static BumpSucessBean result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bump_sucess);
        LinearLayout users = (LinearLayout) findViewById(R.id.ll_bump_success_users);
        TextView done = (TextView) findViewById(R.id.tv_bump_success_done);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // With no stored answer the list stays empty, but the done listener above is already set,
        // so the screen can still be closed.
        if (result == null) {
            return;
        }
        // Rows are built in code, one per user, in the order of the data list; an empty list shows
        // no rows.
        for (final BumpSucessBean.BumpUser user : result.getData()) {
            TextView name = new TextView(this);
            // A non-empty nickname wins; with an empty nickname the username is shown instead.
            name.setText(!TextUtils.isEmpty(user.getNickname()) ? user.getNickname() : user.getUsername());
            name.setTextSize(18);
            name.setPadding(0, 24, 0, 24);
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // user is final, so each listener keeps its own row's booid and username
                    // rather than the last one in the loop.
                    PageJumpUtil.jumpUserProfileActivity(BumpSucessActivity.this, user.getBooid(), user.getUsername(), OpenType.bump);
                }
            });
            users.addView(name);
        }
    }
}
