/*
 * Shows a waiting screen between polls. On data load it reads a stored deadline from shared
 * preferences, then either switches the hosting AnonymousActivity straight to its poll screen or
 * runs a one-second countdown that shows the minutes and seconds left. When the countdown ends, it
 * resets two stored poll keys and asks the activity to show the poll. A tap on the create-poll
 * text asks the activity to create a poll. The timer is the only state shared across callbacks,
 * and it is cancelled on detach.
 */
package com.telmetia.discover.anonymous.main.poll;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.chat.R;
import com.telmetia.discover.anonymous.base.AnonyBaseFragment;
import com.telmetia.discover.anonymous.main.AnonymousActivity;
import com.telmetia.discover.anonymous.utils.SharedPreferencesUtil;

public class WaitPollFragment extends AnonyBaseFragment {
    /**
     * Upper bound of the countdown in milliseconds: 60 × 60 × 1000 = 3,600,000, which is one hour;
     * a remaining time above it skips the wait.
     */
    public static final int COUNT_DOWN_TIME = 60 * 60 * 1000;

    @BindView(R.id.tv_wait_time)
    TextView mWaitTimeTextView;
    @BindView(R.id.tv_create_poll)
    TextView mCreatePollTextView;
    private CountDownTimer mCountDownTimer;

    public static WaitPollFragment newInstance() {
        Bundle args = new Bundle();
        WaitPollFragment fragment = new WaitPollFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_anonymous_wait_poll;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this, mBaseView);
    }

    @Override
    protected void initData() {
        // The stored value is treated as an absolute deadline in epoch milliseconds and compared
        // with the clock below, so the time remaining is lastTime - currentTime.
        long lastTime = SharedPreferencesUtil.share().getLong("com.telmetia.discover.anonymous.ANONYMOUS_POLL_WATI_TIME");
        long currentTime = System.currentTimeMillis();
        // Only a deadline in the future and at most one hour away starts the countdown. A deadline
        // 90,000 ms ahead counts down 90 s, while one already past or more than 3,600,000 ms ahead
        // shows the poll at once. The host must be an AnonymousActivity or the cast fails.
        if (lastTime - currentTime > 0) {
            if (lastTime - currentTime > COUNT_DOWN_TIME) {
                AnonymousActivity anonymousActivity = (AnonymousActivity) getActivity();
                anonymousActivity.showPoll();
            } else {
                countDown(lastTime - currentTime);
            }
        } else {
            AnonymousActivity anonymousActivity = (AnonymousActivity) getActivity();
            anonymousActivity.showPoll();
        }
    }

    private void countDown(long timeMillis) {
        mCountDownTimer = new CountDownTimer(timeMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the remainder into whole minutes and leftover seconds, truncating:
                // 125,500 ms gives 125 s, so minute 2 and seconds 5, passed in that order to the
                // format string.
                long totalSeconds = millisUntilFinished / 1000;
                int minute = (int) (totalSeconds / 60);
                int seconds = (int) (totalSeconds - minute * 60);
                String time = getResources().getString(R.string.s_var_check_back);
                mWaitTimeTextView.setText(String.format(time, minute, seconds));
            }

            @Override
            public void onFinish() {
                // Both stored poll keys are reset before showPoll runs, so the poll screen reads
                // answer position 0 and a null list.
                SharedPreferencesUtil.share().save("com.telmetia.discover.anonymous.ANONYMOUS_FOLL_ANSWER_POSITION", 0);
                SharedPreferencesUtil.share().save("com.telmetia.discover.anonymous.ANONYMOUS_POLL_LIST", null);

                AnonymousActivity anonymousActivity = (AnonymousActivity) getActivity();
                anonymousActivity.showPoll();
            }
        }.start();
    }

    @Override
    public void onDetach() {
        // Cancelling here stops further ticks and the finish callback once the fragment leaves its
        // activity, after which getActivity and getResources can no longer be used.
        if (mCountDownTimer != null) { mCountDownTimer.cancel(); }
        super.onDetach();
    }

    @OnClick(R.id.tv_create_poll)
    public void onCreatePoll(View view) {
        AnonymousActivity mPollActivity = (AnonymousActivity) getActivity();
        mPollActivity.createPoll();
    }
}
