/*
 * AnonyBaseActivity takes the layout from getLayout and the view set-up from initView. The screen
 * loads no data of its own and only wires two buttons: back leaves through closeActivity, and
 * start opens CaluseActivity and finishes this screen.
 */
package com.telmetia.discover.anonymous.guide;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telmetia.chat.R;
import com.telmetia.discover.anonymous.base.AnonyBaseActivity;
import com.telmetia.discover.anonymous.caluse.CaluseActivity;
import com.telmetia.discover.anonymous.widget.AnonymousZooImageView;

/**
 * First screen of the anonymous area for a user who has not signed up to it (flag 0): it tells
 * what the polls are, and start leads on to the rules and the anonymous sign-up.
 */
public class GuideActivity extends AnonyBaseActivity {

    /**
     * Found in initView and null until that runs.
     */
    private AnonymousZooImageView mBackImageView;
    private TextView mTitleTextView;
    private TextView mContentTextView;
    private TextView mStartTextView;

    /**
     * Launches from any Context, with no flags or extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, GuideActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_anonymous_guide;
    }

    @Override
    protected void initView() {
        mBackImageView = (AnonymousZooImageView) findViewById(R.id.iv_tool_bar_left);
        mTitleTextView = (TextView) findViewById(R.id.tv_guide_title);
        mContentTextView = (TextView) findViewById(R.id.tv_guide_content);
        mStartTextView = (TextView) findViewById(R.id.tv_guide_start);
        mBackImageView.setImageResource(R.drawable.game_ic_black_back);
        mBackImageView.setClickListener(new AnonymousZooImageView.ClickListener() {
            @Override
            public void onClick() {
                closeActivity();
            }
        });
        // All three texts come from string resources at set-up, so they follow the device
        // language.
        mTitleTextView.setText(getResources().getString(R.string.anony_guide_title));
        mContentTextView.setText(getResources().getString(R.string.anony_guide_content));
        mStartTextView.setText(getResources().getString(R.string.anony_guide_start));
        mStartTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CaluseActivity.start(GuideActivity.this);
                // Finishing right after the launch takes the guide off the back stack, so backing
                // out of CaluseActivity does not return here.
                finish();
            }
        });
    }
}
