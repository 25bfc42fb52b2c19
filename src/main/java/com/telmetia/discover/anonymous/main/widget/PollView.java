/*
 * Shows one anonymous poll: an emoji, a question, and two to four name slots the user taps to pick
 * one. initData or initPoll fill the slots from Poll.getNames() and leave them disabled. They then
 * post a delayed handler message that enables as many slots as there are names and calls initView
 * to subscribe to their clicks. A tap passes a one-second throttle and the shared
 * AppcationClass.isonclick flag, disables every slot, marks the tapped one, and has
 * sendPollMessage post a PollMesageEvent with the pick to the default EventBus. reset clears that
 * flag through the handler, re-enables slots to match the name count and restores normal
 * backgrounds.
 */
package com.telmetia.discover.anonymous.main.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.chat.R;
import com.telmetia.discover.anonymous.main.model.PollMesageEvent;
import com.telmetia.discover.anonymous.main.poll.entity.Poll;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.other.AppcationClass;
import com.vanniktech.emoji.EmojiTextView;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class PollView extends LinearLayout {
    /**
     * Counts initData calls that had exactly three names; its parity decides whether those names
     * are shown in list order or reversed, so consecutive three-name polls alternate. Nothing in
     * this class resets it.
     */
    private int count;
    /**
     * True while slots 1 and 3 hold the third and first names. Only initData's reversed branch
     * sets it, and initData and initPoll clear it; sendPollMessage reads it to map a slot index
     * back to a list index.
     */
    private boolean mSwapped;
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    @BindView(R.id.iv_poll_avater)
    EmojiTextView mPollAvaterTextView;
    @BindView(R.id.tv_poll_description)
    TextView mPollDescriptionTextView;

    @BindView(R.id.rv_poll_recycler_view)
    RecyclerView mPollRecyclerView;
    @BindView(R.id.rl_poll_bg)
    RelativeLayout mPollLayout;

    /**
     * The poll last given to initData or initPoll, read by sendPollMessage. Click listeners exist
     * only after initView runs from a handler fill message, and those messages are posted only
     * after this field is set.
     */
    private Poll mCurrentPoll;

    @BindView(R.id.tv_annonymous_user_name_1)
    EmojiTextView mUserNameV1TextView;
    /**
     * The fifth name view never gets text here, only visibility: GONE with two or four names,
     * INVISIBLE with three, so it still takes its layout space.
     */
    @BindView(R.id.tv_annonymous_user_name_5)
    EmojiTextView mUserNameV5TextView;
    @BindView(R.id.tv_annonymous_user_name_2)
    EmojiTextView mUserNameV2TextView;
    @BindView(R.id.tv_annonymous_user_name_3)
    EmojiTextView mUserNameV3TextView;
    @BindView(R.id.tv_annonymous_user_name_4)
    EmojiTextView mUserNameV4TextView;

    public PollView(Context context) {
        super(context);
        init(context);
    }

    public PollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        View contentView = mLayoutInflater.inflate(R.layout.view_anonymous_poll, null);
        addView(contentView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ButterKnife.bind(this, contentView);
    }
    /**
     * Built without a Looper argument, so it runs messages on the thread that created the view.
     * Message 0 releases the shared click flag. Messages 9002, 9003 and 9004 enable the first two,
     * three or four slots and then install click listeners through initView.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    AppcationClass.isonclick=false;
                    break;

                // Posted 500 ms after a two-name fill; slots 3 and 4 stay disabled because no
                // names back them.
                case 9002:
                    mUserNameV1TextView.setEnabled(true);
                    mUserNameV2TextView.setEnabled(true);
                    mUserNameV3TextView.setEnabled(false);
                    mUserNameV4TextView.setEnabled(false);

                    initView();
                    break;

                case 9003:
                    mUserNameV1TextView.setEnabled(true);
                    mUserNameV2TextView.setEnabled(true);
                    mUserNameV3TextView.setEnabled(true);
                    mUserNameV4TextView.setEnabled(false);

                    initView();
                    break;

                case 9004:
                    mUserNameV1TextView.setEnabled(true);
                    mUserNameV2TextView.setEnabled(true);
                    mUserNameV3TextView.setEnabled(true);
                    mUserNameV4TextView.setEnabled(true);


                    initView();
                    break;

            }
        }
    };


    /**
     * Sets a two-column grid on the recycler view and subscribes one click stream per slot. Each
     * slot's listener follows the same steps: throttle, check and set the shared flag, send the
     * slot index, disable all four slots, and show the pressed background on the tapped one.
     */
    private void initView() {
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        // swallow clicks on the poll background
        mPollLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        mPollRecyclerView.setLayoutManager(layoutManager);
        // throttleFirst passes the first click and drops any others within one second. The
        // isonclick check then blocks taps on every slot, including those of any other PollView,
        // since the flag is static, until a handler message 0 clears it.
        RxView.clicks(mUserNameV1TextView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object object) throws Exception {
                if (!AppcationClass.isonclick){
                    AppcationClass.isonclick=true;

                    // The index sent is the slot's position; sendPollMessage maps it back to the
                    // name's list index after the swapped three-name order.
                    sendPollMessage(0);
                    // Disabling all slots after the send keeps the pick final until reset or a new
                    // fill message enables them again.
                    mUserNameV1TextView.setEnabled(false);
                    mUserNameV2TextView.setEnabled(false);
                    mUserNameV3TextView.setEnabled(false);
                    mUserNameV4TextView.setEnabled(false);

                    mUserNameV1TextView.setBackground(getResources().getDrawable(R.drawable.anonymous_poll_item_bg_pressed));
                }

            }
        });

        RxView.clicks(mUserNameV2TextView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object object) throws Exception {

                if (!AppcationClass.isonclick){
                    AppcationClass.isonclick=true;

                    sendPollMessage(1);

                    mUserNameV2TextView.setBackground(getResources().getDrawable(R.drawable.anonymous_poll_item_bg_pressed));

                    mUserNameV1TextView.setEnabled(false);
                    mUserNameV2TextView.setEnabled(false);
                    mUserNameV3TextView.setEnabled(false);
                    mUserNameV4TextView.setEnabled(false);

                }
            }
        });

        RxView.clicks(mUserNameV3TextView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object object) throws Exception {

                if (!AppcationClass.isonclick){
                    AppcationClass.isonclick=true;
                    sendPollMessage(2);
                    mUserNameV3TextView.setBackground(getResources().getDrawable(R.drawable.anonymous_poll_item_bg_pressed));
                    mUserNameV1TextView.setEnabled(false);
                    mUserNameV2TextView.setEnabled(false);
                    mUserNameV3TextView.setEnabled(false);
                    mUserNameV4TextView.setEnabled(false);
                }


            }
        });

        RxView.clicks(mUserNameV4TextView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object object) throws Exception {

                if (!AppcationClass.isonclick){
                    AppcationClass.isonclick=true;
                    sendPollMessage(3);
                    mUserNameV4TextView.setBackground(getResources().getDrawable(R.drawable.anonymous_poll_item_bg_pressed));
                    mUserNameV1TextView.setEnabled(false);
                    mUserNameV2TextView.setEnabled(false);
                    mUserNameV3TextView.setEnabled(false);
                    mUserNameV4TextView.setEnabled(false);
                }
            }
        });
    }

    /**
     * Restores the slots for the poll already shown without changing their text. It posts message
     * 0 with zero delay, so the click flag clears on the handler's next pass rather than at once.
     * It enables slots to match the name count and always restores the normal backgrounds, even
     * when poll is null.
     */
    public void reset(Poll poll) {

        if (poll != null) {
            handler.sendEmptyMessageDelayed(0,0);
            final List<String> namesResult=poll.getNames();
            // With null names, fewer than two, or more than four, the enabled states are left as
            // they were.
            if (namesResult!=null&&(namesResult.size()>=2)){

                if (namesResult.size()==2){
                    mUserNameV1TextView.setEnabled(true);
                    mUserNameV2TextView.setEnabled(true);
                    mUserNameV3TextView.setEnabled(false);
                    mUserNameV4TextView.setEnabled(false);


                }else if (namesResult.size()==3){
                    mUserNameV1TextView.setEnabled(true);
                    mUserNameV2TextView.setEnabled(true);
                    mUserNameV3TextView.setEnabled(true);
                    mUserNameV4TextView.setEnabled(false);

                }else if (namesResult.size()==4){
                    mUserNameV1TextView.setEnabled(true);
                    mUserNameV2TextView.setEnabled(true);
                    mUserNameV3TextView.setEnabled(true);
                    mUserNameV4TextView.setEnabled(true);

                }

            }

        }


        mUserNameV1TextView.setBackground(getResources().getDrawable(R.drawable.anonymous_poll_item_bg_normal));
        mUserNameV2TextView.setBackground(getResources().getDrawable(R.drawable.anonymous_poll_item_bg_normal));
        mUserNameV3TextView.setBackground(getResources().getDrawable(R.drawable.anonymous_poll_item_bg_normal));
        mUserNameV4TextView.setBackground(getResources().getDrawable(R.drawable.anonymous_poll_item_bg_normal));
    }

    /**
     * Disables all four slots without touching the click flag or the backgrounds; a later reset or
     * handler fill message enables them again.
     */
    public void setCanNotClick(){
        mUserNameV1TextView.setEnabled(false);
        mUserNameV2TextView.setEnabled(false);
        mUserNameV3TextView.setEnabled(false);
        mUserNameV4TextView.setEnabled(false);
    }

    /**
     * Shows a new poll with every slot disabled and lets the handler enable them 500 ms later.
     * Unlike initPoll, it sizes the question text and may reverse three names.
     */
    public void initData(Poll poll) {
        if (poll != null) {
            mUserNameV1TextView.setEnabled(false);
            mUserNameV2TextView.setEnabled(false);
            mUserNameV3TextView.setEnabled(false);
            mUserNameV4TextView.setEnabled(false);

            this.mCurrentPoll = poll;
            mSwapped = false;
            mPollAvaterTextView.setText(poll.getEmoji());
            // setTextSize takes sp here, so a 70-character question is drawn at 20 sp and a
            // 65-character one at 24 sp.
            if (poll.getContent().length() > 65) {
                mPollDescriptionTextView.setTextSize(20);
            } else {
                mPollDescriptionTextView.setTextSize(24);
            }
            mPollDescriptionTextView.setText(poll.getContent());
            mUserNameV1TextView.setBackground(getResources().getDrawable(R.drawable.anonymous_poll_item_bg_normal));
            mUserNameV2TextView.setBackground(getResources().getDrawable(R.drawable.anonymous_poll_item_bg_normal));
            mUserNameV3TextView.setBackground(getResources().getDrawable(R.drawable.anonymous_poll_item_bg_normal));
            mUserNameV4TextView.setBackground(getResources().getDrawable(R.drawable.anonymous_poll_item_bg_normal));



                List<String> namesResult=poll.getNames();
                // With null names or fewer than two, slots 1 to 4 are hidden and no enable message
                // is posted, so they stay disabled. More than four names match no branch, which
                // leaves visibility and text unchanged.
                if (namesResult!=null&&(namesResult.size()>=2)){

                    if (namesResult.size()==2){
                        mUserNameV1TextView.setVisibility(View.VISIBLE);
                        mUserNameV2TextView.setVisibility(View.VISIBLE);
                        mUserNameV3TextView.setVisibility(View.GONE);
                        mUserNameV4TextView.setVisibility(View.GONE);
                        mUserNameV5TextView.setVisibility(View.GONE);


                        mUserNameV1TextView.setText(namesResult.get(0));
                        mUserNameV2TextView.setText(namesResult.get(1));
                        handler.sendEmptyMessageDelayed(9002,500);

                    }else if (namesResult.size()==3){

                        LOGUtils.LOGI("names.size()=="+namesResult.size());
                         mUserNameV1TextView.setVisibility(View.VISIBLE);
                         mUserNameV2TextView.setVisibility(View.VISIBLE);
                         mUserNameV3TextView.setVisibility(View.VISIBLE);
                         mUserNameV4TextView.setVisibility(View.GONE);
                         mUserNameV5TextView.setVisibility(View.INVISIBLE);

                        // alternate the order of the three names on every call
                        if (count%2==0){
                            count=count+1;
                            mUserNameV1TextView.setText(namesResult.get(0));
                            mUserNameV2TextView.setText(namesResult.get(1));
                            mUserNameV3TextView.setText(namesResult.get(2));
                        }else {
                            // Example: names [A, B, C] with an odd count show C, B, A. Tapping the
                            // first slot sends index 0, which sendPollMessage turns into 2, so C
                            // is picked. The middle slot shows B in either order.
                            count=count+1;
                            mSwapped = true;
                            mUserNameV1TextView.setText(namesResult.get(2));
                            mUserNameV2TextView.setText(namesResult.get(1));
                            mUserNameV3TextView.setText(namesResult.get(0));

                        }


                        handler.sendEmptyMessageDelayed(9003,500);
                    }else if (namesResult.size()==4){

                        // Posting before the views are filled still works: the message runs 500 ms
                        // later on this same thread, after this method has returned.
                        handler.sendEmptyMessageDelayed(9004,500);
                         mUserNameV1TextView.setVisibility(View.VISIBLE);
                         mUserNameV2TextView.setVisibility(View.VISIBLE);
                         mUserNameV3TextView.setVisibility(View.VISIBLE);
                         mUserNameV4TextView.setVisibility(View.VISIBLE);
                         mUserNameV5TextView.setVisibility(View.GONE);

                        mUserNameV1TextView.setText(namesResult.get(0));
                        mUserNameV2TextView.setText(namesResult.get(1));
                        mUserNameV3TextView.setText(namesResult.get(2));
                        mUserNameV4TextView.setText(namesResult.get(3));

                    }

                }else {
                    mUserNameV1TextView.setVisibility(View.GONE);
                    mUserNameV2TextView.setVisibility(View.GONE);
                    mUserNameV3TextView.setVisibility(View.GONE);
                    mUserNameV4TextView.setVisibility(View.GONE);

                }


        }

    }


        /**
         * Works like initData, but blanks the slot texts first, keeps the current question text
         * size, and logs what each slot shows.
         */
        public void initPoll(Poll poll){
            if (poll != null) {
                mUserNameV1TextView.setEnabled(false);
                mUserNameV2TextView.setEnabled(false);
                mUserNameV3TextView.setEnabled(false);
                mUserNameV4TextView.setEnabled(false);

                mUserNameV1TextView.setText("");
                mUserNameV2TextView.setText("");
                mUserNameV3TextView.setText("");
                mUserNameV4TextView.setText("");
                this.mCurrentPoll = poll;
                mSwapped = false;
                mPollAvaterTextView.setText(poll.getEmoji());
                mPollDescriptionTextView.setText(poll.getContent());
                mUserNameV1TextView.setBackground(getResources().getDrawable(R.drawable.anonymous_poll_item_bg_normal));
                mUserNameV2TextView.setBackground(getResources().getDrawable(R.drawable.anonymous_poll_item_bg_normal));
                mUserNameV3TextView.setBackground(getResources().getDrawable(R.drawable.anonymous_poll_item_bg_normal));
                mUserNameV4TextView.setBackground(getResources().getDrawable(R.drawable.anonymous_poll_item_bg_normal));



                    List<String> namesResult=poll.getNames();

                    if (namesResult!=null&&(namesResult.size()>=2)){

                        if (namesResult.size()==2){
                            mUserNameV1TextView.setVisibility(View.VISIBLE);
                            mUserNameV2TextView.setVisibility(View.VISIBLE);
                            mUserNameV3TextView.setVisibility(View.GONE);
                            mUserNameV4TextView.setVisibility(View.GONE);

                            mUserNameV1TextView.setText(namesResult.get(0));
                            mUserNameV2TextView.setText(namesResult.get(1));
                            mUserNameV5TextView.setVisibility(View.GONE);
                            handler.sendEmptyMessageDelayed(9002,500);

                        }else if (namesResult.size()==3){
                            mUserNameV1TextView.setVisibility(View.VISIBLE);
                            mUserNameV2TextView.setVisibility(View.VISIBLE);
                            mUserNameV3TextView.setVisibility(View.VISIBLE);
                            mUserNameV4TextView.setVisibility(View.GONE);
                            mUserNameV5TextView.setVisibility(View.INVISIBLE);


                            // Three names always appear in list order here and mSwapped stays
                            // false, so sendPollMessage leaves the index unchanged.
                            mUserNameV1TextView.setText(namesResult.get(0));
                            mUserNameV2TextView.setText(namesResult.get(1));
                            mUserNameV3TextView.setText(namesResult.get(2));

                            LOGUtils.LOGI("mUserNameV1TextView=="+mUserNameV1TextView.getText().toString());
                            LOGUtils.LOGI("mUserNameV2TextView=="+mUserNameV2TextView.getText().toString());
                            LOGUtils.LOGI("mUserNameV3TextView=="+mUserNameV3TextView.getText().toString());

                            handler.sendEmptyMessageDelayed(9003,500);
                        }else if (namesResult.size()==4){
                            mUserNameV1TextView.setVisibility(View.VISIBLE);
                            mUserNameV2TextView.setVisibility(View.VISIBLE);
                            mUserNameV3TextView.setVisibility(View.VISIBLE);
                            mUserNameV4TextView.setVisibility(View.VISIBLE);
                            mUserNameV5TextView.setVisibility(View.GONE);

                            mUserNameV1TextView.setText(namesResult.get(0));
                            mUserNameV2TextView.setText(namesResult.get(1));
                            mUserNameV3TextView.setText(namesResult.get(2));
                            mUserNameV4TextView.setText(namesResult.get(3));

                            handler.sendEmptyMessageDelayed(9004,500);
                        }

                    }else {
                        mUserNameV1TextView.setVisibility(View.GONE);
                        mUserNameV2TextView.setVisibility(View.GONE);
                        mUserNameV3TextView.setVisibility(View.GONE);
                        mUserNameV4TextView.setVisibility(View.GONE);

                    }


                }


        }



    /**
     * Turns a slot index into a list index and posts the pick. With mSwapped set, 0 and 2 trade
     * places (2 - 0 = 2, 2 - 2 = 0) and 1 stays. The event gets every name and phone, and it gets
     * the picked phone only when the index is inside the phone list.
     */
    private void sendPollMessage(int index) {
        if (mSwapped && (index == 0 || index == 2)) {
            index = 2 - index;
        }
        PollMesageEvent event = new PollMesageEvent();
        event.setPicked(index);
        if(mCurrentPoll.getNames() != null){

            for (String name : mCurrentPoll.getNames()) {
                event.getNames().add(name);
            }
        }
        // The event is posted only inside this branch, so a poll whose getPhones() returns null
        // sends nothing.
        if(mCurrentPoll.getPhones() != null){
            for (String phone : mCurrentPoll.getPhones()) {
                event.getPhones().add(phone);
            }

            // Example: with four names but two phones, a tap on slot 3 gives index 3, so setPhone
            // is skipped while picked is still 3.
            if (mCurrentPoll != null&&index<mCurrentPoll.getPhones().size()) {
                event.setPhone(mCurrentPoll.getPhones().get(index));
            }
            EventBus.getDefault().post(event);
        }


    }

    /**
     * Replaces the background of the poll card layout, whose click listener initView installs.
     */
    public void setPollBackground(Drawable drawable) {
        mPollLayout.setBackground(drawable);
    }

    public void setPollSideBackground(Drawable drawable) {
    }

}
