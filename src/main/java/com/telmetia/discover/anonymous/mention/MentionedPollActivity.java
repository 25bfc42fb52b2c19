/*
 * Shows a poll in which the current user was picked, and lets them either share a screenshot of it
 * or open an anonymous chat with the poll's author. start passes the HeartPoll in as an Intent
 * extra. initView renders it and builds the greeting text carryInformation through initObtain,
 * initAvater, obtainPosition and initCarry. The chat button goes through onAnonyChat and
 * initViewChat to the presenter, and the contract callbacks showSucesssed and showCreateResult
 * then create the conversation, record the poll ID under a per-user preferences key, send the
 * greeting when that ID was not yet stored, and open AnonymousRoomActivity. Sharing switches the
 * layout into a branded state, captures it on a worker thread, writes a PNG and hands it to a
 * share chooser.
 */
package com.telmetia.discover.anonymous.mention;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.discover.anonymous.Constants;
import com.telmetia.discover.anonymous.base.AnonyBaseActivity;
import com.telmetia.discover.anonymous.chat.db.AnonymousChatConversation;
import com.telmetia.discover.anonymous.chat.room.AnonymousRoomActivity;
import com.telmetia.discover.anonymous.chat.util.AnonSendUtil;
import com.telmetia.discover.anonymous.heart.entity.HeartPoll;
import com.telmetia.discover.anonymous.utils.EmojiUtils;
import com.telmetia.discover.anonymous.utils.GsonUtil;
import com.telmetia.discover.anonymous.utils.ProfileRandomUtils;
import com.telmetia.discover.anonymous.utils.SharedPreferencesUtil;
import com.telmetia.discover.anonymous.widget.AnonymousZooImageView;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.pubnubsdk.util.BooidSort;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;
import com.vanniktech.emoji.EmojiTextView;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MentionedPollActivity extends AnonyBaseActivity implements MentionPollContract.View {

    /**
     * Extra key under which start stores the serialized HeartPoll; initView reads it back with the
     * same key.
     */
    private static final String HEART_POLL = "com.telmetia.discover.anonymous.mention.HEART_POLL";
    private static final String IMAGE_URL_PATH = "com.telmetia.discover.anonymous.IMAGE_URL_PATH";
    /**
     * Public extra keys for the Intent that showCreateResult builds for AnonymousRoomActivity;
     * each one carries one field of the anonymous side of the conversation.
     */
    public static final String NICKNAME = "com.telmetia.discover.anonymous.chat.room.nickName";
    public static final String AVATER_BG = "com.telmetia.discover.anonymous.chat.room.AVATER_BG";
    public static final String ROOM_ID = "com.telmetia.discover.anonymous.chat.room.ROOM_ID";
    public static final String BOO_ID = "com.telmetia.discover.anonymous.chat.room.BOO_ID";
    public static final String EMOJI = "com.telmetia.discover.anonymous.chat.room.EMOJI";
    @BindView(R.id.rel_anonymous_poll_mentioned)
    RelativeLayout mRelPollMetioned;
    @BindView(R.id.image_back)
    AnonymousZooImageView mImageBack;
    @BindView(R.id.rel_anonymous_image)
    ImageView mRelAnonymousImage;
    @BindView(R.id.tv_name_mentioned)
    TextView mTvNameMentioned;
    @BindView(R.id.tv_poll_description)
    TextView mPollDescription;

    @BindView(R.id.rel_annonymous_user_name)
    RelativeLayout mLAnonymousAName;
    @BindView(R.id.tv_annonymous_user_name)
    EmojiTextView mPollDescriptionAName;
    @BindView(R.id.ll_annonymous_b_selected)
    RelativeLayout mLAnonymousBName;
    @BindView(R.id.tv_annonymous_b_selected)
    EmojiTextView mPollDescriptionBName;
    @BindView(R.id.rel_annonymous_c_name)
    RelativeLayout mLAnonymousCName;
    @BindView(R.id.tv_annonymous_c_name)
    EmojiTextView mPollDescriptionCName;
    @BindView(R.id.ll_annonymous_d_name)
    RelativeLayout mLAnonymousDName;
    @BindView(R.id.tv_annonymous_d_selected)
    EmojiTextView mPollDescriptionDName;

    @BindView(R.id.txt_anony_poll_share)
    TextView mAnonyPollShare;
    @BindView(R.id.tv_annonymous_chat)
    RelativeLayout mAnonyPollChat;

    @BindView(R.id.txt_anony_add_name)
    TextView mTxtAddAnonyName;
    @BindView(R.id.txt_anony_add_create)
    TextView mTxtAnonyBOO;

    @BindView(R.id.iv_poll_boo)
    ImageView mPollBOO;
    @BindView(R.id.image_artboard)
    ImageView mImageABrtboard;

    @BindView(R.id.txt_artboard)
    TextView mTxtAboard;

    @BindView(R.id.image_annonymous_b_name)
    ImageView mBImageSelected;
    @BindView(R.id.image_annonymous_c_name)
    ImageView mCImageSelected;
    @BindView(R.id.image_annonymous_d_name)
    ImageView mDImageSelected;

    @BindView(R.id.image_selected)
    ImageView mAImageSelected;


    private MentionPollContract.Presenter mPresenter;
    private HeartPoll mHeartPoll;
    /**
     * Option labels indexed by name position, so obtainPosition can label at most four names
     * before position[j] runs out.
     */
    private String[] position = {"A.", "B.", "C.", "D."};

    /**
     * Labelled option lines that obtainPosition builds and initCarry reads; this class appends to
     * it and never clears it.
     */
    private List<String> positionList = new ArrayList<>();
    /**
     * Working copy of the stored poll IDs; saveFile merges the stored entries into it before
     * writing it back.
     */
    private List<AnonyQuestionNameID> questionList = new ArrayList<>();
    /**
     * Greeting built by initCarry. It stays null when picked is outside 0–3, because
     * obtainPosition is then never reached.
     */
    private String carryInformation;
    private String room_id;

    FileUtils mFileUtils = new FileUtils();

    /**
     * Handles message 2000, which the share worker thread sends after the screenshot is taken. It
     * undoes every visibility change made in share. A Handler built without a Looper binds to the
     * thread that creates it, here the main thread, so it may touch views.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 2000:


                    mAnonyPollChat.setVisibility(View.VISIBLE);

                    mAnonyPollShare.setVisibility(View.VISIBLE);

                    mTxtAddAnonyName.setVisibility(View.INVISIBLE);
                    mTxtAnonyBOO.setVisibility(View.INVISIBLE);
                    mPollBOO.setVisibility(View.INVISIBLE);

                    mImageBack.setVisibility(View.VISIBLE);
                    mImageABrtboard.setVisibility(View.INVISIBLE);
                    mTxtAboard.setVisibility(View.INVISIBLE);

                    break;

            }
        }
    };


    /**
     * Message 9999 finishes this screen. showCreateResult posts it 100 ms after launching the
     * room, so the room activity is started before this one closes.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 9999:
                    finish();
                    break;
            }
        }
    };



    @Override
    protected int getLayout() {
        return R.layout.activity_anonymous_mention;
    }


    /**
     * HeartPoll must be Serializable because it travels through putSerializable, and initView
     * casts it back from the same extra.
     */
    public static void start(Context context, HeartPoll heartPoll) {
        Intent intent = new Intent(context, MentionedPollActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(HEART_POLL, heartPoll);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /**
     * Builds the local conversation record between the registered user (public side) and the poll
     * author (anonymous side). Each side's nickname, avatar colour and emoji come from
     * ProfileRandomUtils, keyed by room_id + "_" + that side's booId. The record is handed to the
     * presenter, and the flow continues in showSucesssed.
     */
    public void initViewChat() {

        if (mHeartPoll != null) {

            String booId = PreferenceManager.getInstance().getRegisterBooId();
            AnonymousChatConversation mAnonymousChatConversation = new AnonymousChatConversation();

            mAnonymousChatConversation.setUser_public_booid(booId);
            mAnonymousChatConversation.setUser_anon_booid(mHeartPoll.getBooId());

            // The room ID comes from both booIds through BooidSort. It is also kept in the room_id
            // field.
            room_id = BooidSort.anonymousCreateRoomid(PreferenceManager.getInstance().getRegisterBooId(),
                    mHeartPoll.getBooId());
            mAnonymousChatConversation.setRoom_id(room_id);

            String registeredSex = PreferenceManager.getInstance().getRegisterSEX();

            mAnonymousChatConversation.setUser_public_nickname(ProfileRandomUtils.obtainUserName(room_id + "_" + booId, registeredSex));

            // Gender 2 and 1 pass "2" and "1"; any other value passes "0".
            if (mHeartPoll.getGender() == 2) {

                mAnonymousChatConversation.setUser_anon_nickname(ProfileRandomUtils.obtainUserName(room_id + "_" + mHeartPoll.getBooId(), "2"));

            } else if (mHeartPoll.getGender() == 1) {

                mAnonymousChatConversation.setUser_anon_nickname(ProfileRandomUtils.obtainUserName(room_id + "_" + mHeartPoll.getBooId(), "1"));

            } else {

                mAnonymousChatConversation.setUser_anon_nickname(ProfileRandomUtils.obtainUserName(room_id + "_" + mHeartPoll.getBooId(), "0"));
            }

            mAnonymousChatConversation.setUser_public_avater_color(ProfileRandomUtils.obtainUserAvaterColor(room_id + "_" + booId));
            mAnonymousChatConversation.setUser_public_emoJi(ProfileRandomUtils.obtainUserAvaterEmoji(room_id + "_" + booId));

            mAnonymousChatConversation.setUser_anon_avater_color(ProfileRandomUtils.obtainUserAvaterColor(room_id + "_" + mHeartPoll.getBooId()));
            mAnonymousChatConversation.setUser_anon_emoJi(ProfileRandomUtils.obtainUserAvaterEmoji(room_id + "_" + mHeartPoll.getBooId()));

            mAnonymousChatConversation.setLast_msg_time(System.currentTimeMillis());
            // Marks the conversation as shown and stamps it with the current time, before the
            // presenter saves the welcome message.
            mAnonymousChatConversation.setShow(1);

            mPresenter.saveAnonMsgSystemWelcome(mAnonymousChatConversation);

        } else {
            Toast.makeText(this, "参数错误", Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    protected void initView() {
        // Binding must happen before any @BindView field is used, including the setAlpha call just
        // below.
        ButterKnife.bind(this);

        mTvNameMentioned.setAlpha(0.7f);

        // initObtain dereferences mHeartPoll with no null check, so this screen needs the extra
        // that start sets.
        mHeartPoll = (HeartPoll) getIntent().getSerializableExtra(HEART_POLL);

        mPresenter = new MentionPrensenter(this);

        initObtain(mHeartPoll);

        initOnClick();

    }

    private void initOnClick() {


        mImageBack.setClickListener(new AnonymousZooImageView.ClickListener() {
            @Override
            public void onClick() {
                closeActivity();
            }
        });


        // throttleFirst lets only the first tap in each one-second window through, so a quick
        // double tap does not run onAnonyChat twice.
        RxView.clicks(mAnonyPollChat)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                        onAnonyChat();
                    }
                });
    }

    /**
     * Chooses the action from the stored poll-ID list. For example, with stored [p1, p2]: poll p2
     * goes to initViewChat, and poll p3 shows the ConfirmDialog. When nothing is stored, the
     * dialog is shown. When a stored list parses as empty, nothing happens.
     */
    private void onAnonyChat() {

        String nameQuestionID = mHeartPoll.getId();
        String booId = PreferenceManager.getInstance().getRegisterBooId();

        if (questionList != null) {

            AnonyQuestionNameID anonyQuestionNameID = new AnonyQuestionNameID();
            anonyQuestionNameID.setNameID(nameQuestionID);

            // The key is a fixed prefix plus the registered booId, so each registered user keeps a
            // separate list; saveFile reads and writes the same key.
            String data = SharedPreferencesUtil.share().
                    getString("com.telmetia.discover.anonymous.ANONYMOUS_QUESTION_NAMEID" + booId);

            if (data != null) {

                // The TypeToken carries the generic ArrayList<AnonyQuestionNameID> type, so Gson
                // builds AnonyQuestionNameID elements.
                Type type = new TypeToken<ArrayList<AnonyQuestionNameID>>() {
                }.getType();
                List<AnonyQuestionNameID> questionListName = GsonUtil.get().fromJson(data, type);

                if (questionListName != null && questionListName.size() > 0) {

                    LOGUtils.LOGI("initCheck(questionListName, nameQuestionID)==" + initCheck(questionListName, nameQuestionID));

                    if (initCheck(questionListName, nameQuestionID) == false) {

                        ConfirmDialog mMsgMenionedDialohg = ConfirmDialog.newInstance();
                        mMsgMenionedDialohg.show(getFragmentManager(), "OK");

                    } else {

                        initViewChat();

                    }

                }

            } else {
                ConfirmDialog mMsgMenionedDialohg = ConfirmDialog.newInstance();
                mMsgMenionedDialohg.show(getFragmentManager(), "OK");
            }
        }
    }


    /**
     * 数据显示
     * @param mHeartPoll
     */
    private void initObtain(HeartPoll mHeartPoll) {

        // A null or empty name list skips all rendering, including the avatar, highlight, content
        // text and greeting.
        if (mHeartPoll.getNameList() != null && mHeartPoll.getNameList().size() > 0) {

            initAvater(mHeartPoll);
            // Sizes 2 and 3 hide the unused rows and size 4 fills all rows; any other size leaves
            // the rows visible with no text set here.
            if (mHeartPoll.getNameList().size() == 2) {

                mPollDescriptionAName.setText(mHeartPoll.getNameList().get(0));
                mPollDescriptionBName.setText(mHeartPoll.getNameList().get(1));
                mLAnonymousCName.setVisibility(View.GONE);
                mLAnonymousDName.setVisibility(View.GONE);

            } else if (mHeartPoll.getNameList().size() == 3) {

                mPollDescriptionAName.setText(mHeartPoll.getNameList().get(0));
                mPollDescriptionBName.setText(mHeartPoll.getNameList().get(1));
                mPollDescriptionCName.setText(mHeartPoll.getNameList().get(2));
                mLAnonymousDName.setVisibility(View.GONE);

            } else if (mHeartPoll.getNameList().size() == 4) {

                mPollDescriptionAName.setText(mHeartPoll.getNameList().get(0));
                mPollDescriptionBName.setText(mHeartPoll.getNameList().get(1));
                mPollDescriptionCName.setText(mHeartPoll.getNameList().get(2));
                mPollDescriptionDName.setText(mHeartPoll.getNameList().get(3));

            }

        }

    }

    /**
     * Sets the gender avatar and "picked you" line, highlights the picked row, then fills in the
     * poll text. For the picked indexes 0–3, it also builds the greeting through obtainPosition.
     */
    private void initAvater(HeartPoll mHeartPoll) {
        Drawable btnDrawable = getApplicationContext().getResources().getDrawable(R.drawable.
                anonymous_poll_background_red_bg);

        // picked is the zero-based index of the current user within the name list, matching rows A
        // to D.
        int i = mHeartPoll.getPicked();
        int gender = mHeartPoll.getGender();
        String pickmessaged = getResources().getString(R.string.s_var_sm1_pick_you);

        // Only gender 1 selects the boy image and text; every other value, including 0 and 2,
        // falls to the girl branch.
        if (gender == 1) {
            mRelAnonymousImage.setImageResource(R.drawable.anonymous_icon_boy_picked);

            String genderText = getResources().getString(R.string.s_common_boy);
            mTvNameMentioned.setText(String.format(pickmessaged, genderText));
        } else {
            mRelAnonymousImage.setImageResource(R.drawable.anonymous_picked_icon_girl);

            String genderText = getResources().getString(R.string.s_common_girl);
            mTvNameMentioned.setText(String.format(pickmessaged, genderText));
        }

        switch (i) {
            case 0:
                // The background index is picked + 1: picked 0 uses MENTIONED_DRAWABLES[1] and
                // picked 3 uses [4], so entry 0 is not used here.
                mRelPollMetioned.setBackgroundResource(Constants.MENTIONED_DRAWABLES[1]);
                // initCarry copies this phrase into the greeting, so it has to be set before
                // obtainPosition runs.
                mHeartPoll.setIsSelection("picked me in the poll");
                mLAnonymousAName.setBackgroundDrawable(btnDrawable);
                mAImageSelected.setVisibility(View.VISIBLE);

                obtainPosition(i, mHeartPoll);
                break;
            case 1:
                mRelPollMetioned.setBackgroundResource(Constants.MENTIONED_DRAWABLES[2]);
                mHeartPoll.setIsSelection("picked me in the poll");
                mLAnonymousBName.setBackgroundDrawable(btnDrawable);
                mBImageSelected.setVisibility(View.VISIBLE);

                obtainPosition(i, mHeartPoll);
                break;
            case 2:
                mRelPollMetioned.setBackgroundResource(Constants.MENTIONED_DRAWABLES[3]);
                mHeartPoll.setIsSelection("picked me in the poll");
                mLAnonymousCName.setBackgroundDrawable(btnDrawable);
                mCImageSelected.setVisibility(View.VISIBLE);

                obtainPosition(i, mHeartPoll);
                break;
            case 3:
                mRelPollMetioned.setBackgroundResource(Constants.MENTIONED_DRAWABLES[4]);
                mHeartPoll.setIsSelection("picked me in the poll");
                mLAnonymousDName.setBackgroundDrawable(btnDrawable);
                mDImageSelected.setVisibility(View.VISIBLE);

                obtainPosition(i, mHeartPoll);
                break;

        }

        mPollDescription.setText(mHeartPoll.getContent());

        // Questions longer than 45 characters use 20sp instead of 24sp; for example, a
        // 50-character question gets 20sp.
        if (mHeartPoll.getContent().length() > 45) {
            mPollDescription.setTextSize(20f);
        } else {
            mPollDescription.setTextSize(24f);
        }


    }

    /**
     * Joins the greeting, the question in brackets and the labelled options. For example, with
     * names [Amy, Ben], picked 1 and content "Who is kind?", the result is "Hey! <emoji> you
     * picked me in the poll", then "【Who is kind?】", "A.Amy", "B.Ben(me)" and the closing line,
     * each separated by "\n". Sizes other than 2–4 leave carryInformation unchanged.
     */
    private void initCarry(HeartPoll mHeartPoll) {

        String emoji = EmojiUtils.emojiFromHexString(0x1F608);
        String emojiHead = "Hey! " + emoji;

        if (mHeartPoll.getNameList().size() == 2) {

            carryInformation = emojiHead+" you " + mHeartPoll.getIsSelection() + "\n【"+mHeartPoll.getContent()+"】\n" +
                    positionList.get(0) + "\n" + positionList.get(1)+"\n"+"Now let’s chat, and tell me who you are.";

        } else if (mHeartPoll.getNameList().size() == 3) {

            carryInformation = emojiHead+" you " + mHeartPoll.getIsSelection() + "\n【"+mHeartPoll.getContent()+"】\n"+
                    positionList.get(0) + "\n" + positionList.get(1)+"\n"+positionList.get(2)+"\n"+"Now let’s chat, and tell me who you are.";

        }else if(mHeartPoll.getNameList().size() == 4){

            carryInformation = emojiHead+" you " + mHeartPoll.getIsSelection()+ "\n【"+mHeartPoll.getContent()+"】\n"+
                    positionList.get(0) + "\n" + positionList.get(1)+"\n"+positionList.get(2)+"\n"+positionList.get(3)+"\n"
            +"Now let’s chat, and tell me who you are.";
        }

    }

    /**
     * 分别获取A.B.C.D.
     * @param i
     * @param mHeartPoll
     */
    private void obtainPosition(int i, HeartPoll mHeartPoll) {

        // Appends "A.name", "B.name" and so on, then swaps the picked entry for the same text with
        // "(me)" added. Replacing at index j hits the entry just appended because positionList
        // starts empty on the call from initAvater.
        for (int j = 0; j < mHeartPoll.getNameList().size(); j++) {

            positionList.add(position[j].concat(mHeartPoll.getNameList().get(j)));

            if (i == j) {
                positionList.remove(j);
                positionList.add(j, position[j].concat(mHeartPoll.getNameList().get(j)).concat("(me)"));
            }
        }

        // initCarry needs the finished positionList, so it runs after the loop.
        initCarry(mHeartPoll);
    }

    /**
     * 分享
     *
     * @param view
     */
    @OnClick(R.id.txt_anony_poll_share)
    public void share(View view) {

        // Hides the interactive controls and shows the branding views, so the screenshot shows the
        // share layout and not the chat buttons.
        mAnonyPollChat.setVisibility(View.INVISIBLE);

        mAnonyPollShare.setVisibility(View.INVISIBLE);

        mImageBack.setVisibility(View.INVISIBLE);

        mTxtAddAnonyName.setVisibility(View.VISIBLE);
        mTxtAnonyBOO.setVisibility(View.VISIBLE);
        mPollBOO.setVisibility(View.VISIBLE);

        mImageABrtboard.setVisibility(View.VISIBLE);
        mTxtAboard.setVisibility(View.VISIBLE);


        new Thread() {
            @Override
            public void run() {
                // The 500 ms pause gives the main thread time to lay out and draw the new
                // visibilities before the capture.
                SystemClock.sleep(500L);
                Bitmap mBitmap = takeScreenShot(MentionedPollActivity.this);

                if (mBitmap != null) {
                    // Restores the chat layout on the main thread as soon as a bitmap exists,
                    // whether or not the save below succeeds.
                    myHandler.sendEmptyMessage(2000);
                    // The chooser is posted only after savePic returns, because both steps run in
                    // order on this worker thread.
                    savePic(mBitmap, "mnt/sdcard/anonymousChat.png");
                }

                // The share intent is built on the UI thread once the screenshot above is saved. It
                // attaches the image only if the file exists and is a regular file at this moment.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intentact = new Intent(Intent.ACTION_SEND); //分享
                        intentact.putExtra(Intent.EXTRA_SUBJECT, "");
                        intentact.putExtra(Intent.EXTRA_TEXT, "");
                        intentact.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        File f = new File("mnt/sdcard/anonymousChat.png");
                        if (f != null && f.exists() && f.isFile()) {
                            intentact.setType("image/*");
                            Uri u;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                                u = FileProvider.getUriForFile(MentionedPollActivity.this, "com.telmetia.chat.fileprovider", f);
                            else
                                u = Uri.fromFile(f);
                            intentact.putExtra(Intent.EXTRA_STREAM, u);

                        }
                        // The chooser opens even when no file exists; the Intent then carries only
                        // the empty subject and text extras.
                        startActivityForResult(Intent.createChooser(intentact, ""), 100);
                    }
                });
            }
        }.start();


    }

    @Override
    public void hideLoading() {

    }


    /**
     * Runs saveFile first, so the greeting is sent for a new poll before the room opens. Then it
     * opens the room with the anonymous side's colour, room ID, booId, emoji and nickname.
     */
    @Override
    public void showCreateResult(AnonymousChatConversation anonymousUser) {

        saveFile(mHeartPoll.getId(), anonymousUser);

        Intent intent = new Intent(this, AnonymousRoomActivity.class);
        intent.putExtra(AVATER_BG, anonymousUser.getUser_anon_avater_color());
        intent.putExtra(ROOM_ID, anonymousUser.getRoom_id());
        intent.putExtra(BOO_ID, anonymousUser.getUser_anon_booid());
        intent.putExtra(EMOJI, anonymousUser.getUser_anon_emoJi());
        intent.putExtra(NICKNAME, anonymousUser.getUser_anon_nickname());

        intentTo(intent);

        handler.sendEmptyMessageDelayed(9999, 100);
    }


    /**
     * Contract callback that follows saveAnonMsgSystemWelcome; it asks the presenter to create the
     * conversation, which leads on to showCreateResult.
     */
    @Override
    public void showSucesssed(AnonymousChatConversation mAnonymousChatConversation) {

        mPresenter.createAnonymousChatConversation(mAnonymousChatConversation);

        LOGUtils.LOGI("BBBBBBBBBBBB");
    }

    /**
     * 记录题目ID，未记录过时发送携带信息
     */
    private void saveFile(String questionNameID, AnonymousChatConversation anonymousUser) {

        String booId = PreferenceManager.getInstance().getRegisterBooId();

        if (questionList != null) {

            AnonyQuestionNameID anonyQuestionNameID = new AnonyQuestionNameID();
            anonyQuestionNameID.setNameID(questionNameID);

            String data = SharedPreferencesUtil.share().
                    getString("com.telmetia.discover.anonymous.ANONYMOUS_QUESTION_NAMEID" + booId);

            if (data != null) {

                Type type = new TypeToken<ArrayList<AnonyQuestionNameID>>() {
                }.getType();
                List<AnonyQuestionNameID> questionListName = GsonUtil.get().fromJson(data, type);

                if (questionListName != null && questionListName.size() > 0) {
                    // The stored entries are merged into the field first, so the save below writes
                    // them back along with the new ID.
                    questionList.addAll(questionListName);
                    LOGUtils.LOGD("initCheck(questionListName, questionNameID)==" + initCheck(questionListName, questionNameID));
                    if (initCheck(questionListName, questionNameID) == false) {
                        questionList.add(0, anonyQuestionNameID);
                        SharedPreferencesUtil.share().save("com.telmetia.discover.anonymous.ANONYMOUS_QUESTION_NAMEID" + booId,
                                GsonUtil.get().toJson(questionList));

                        AnonSendUtil.getInstance().SendAnonMessageText(this, carryInformation,
                                anonymousUser.getRoom_id(), anonymousUser.getUser_anon_booid(), anonymousUser.getUser_anon_avater_color(),
                                anonymousUser.getUser_anon_emoJi(), true);
                    }

                }

            } else {

                questionList.add(0, anonyQuestionNameID);
                SharedPreferencesUtil.share().save("com.telmetia.discover.anonymous.ANONYMOUS_QUESTION_NAMEID" + booId,
                        GsonUtil.get().toJson(questionList));

                AnonSendUtil.getInstance().SendAnonMessageText(this, carryInformation,
                        anonymousUser.getRoom_id(), anonymousUser.getUser_anon_booid(), anonymousUser.getUser_anon_avater_color(),
                        anonymousUser.getUser_anon_emoJi(), true);
            }
        }
    }


    /**
     * 对比已保存的ID
     *
     * @param questionListName
     * @param questionNameID
     * @return
     */

    private boolean initCheck(List<AnonyQuestionNameID> questionListName, String questionNameID) {
        // Linear scan with no early exit. It returns true if any stored nameID equals the given
        // ID, and false for an empty list.
        boolean isCheck = false;

        for (int i = 0; i < questionListName.size(); i++) {
            if (questionListName.get(i).getNameID().equals(questionNameID)) {
                isCheck = true;
            }
        }

        return isCheck;

    }

    //实现屏幕截图
    public Bitmap takeScreenShot(Activity activity) {
        // Renders the whole window through the decor view's drawing cache, then crops off the
        // status bar.
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap drawingCache = view.getDrawingCache();

        // 获取状态栏高度
        Rect frame = new Rect();
        activity.getWindow().getDecorView()
                .getWindowVisibleDisplayFrame(frame);
        // The top of the visible frame is taken as the status bar height.
        int statusBarHeight = frame.top;
        System.out.println(statusBarHeight);

        // 获取屏幕长和高
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        // Crop example: a 1080×1920 display with frame.top 72 gives a 1080×1848 bitmap starting at
        // row 72.
        Bitmap b = Bitmap.createBitmap(drawingCache, 0, statusBarHeight, width,
                activity.getWindowManager().getDefaultDisplay().getHeight() - statusBarHeight);

        // 销毁缓存信息
        view.destroyDrawingCache();

        return b;
    }

    /**
     * 获取本机号码在电话列表中的位置
     *
     * @return
     */
    private int obtainPhone() {

        // Returns the index of the last phone entry equal to mcc + "-" + the registered phone, or
        // 0 if none match, so 0 means either a match at the first entry or no match.
        int index = 0;
        String mcc = PreferenceManager.getInstance().getMccDefaultMcc();
        String localPhones = mcc + "-" + PreferenceManager.getInstance().getRegisterPhone();
        LOGUtils.LOGD("localPhones" + localPhones);

        for (int i = 0; i < mHeartPoll.getPhoneList().size(); i++) {
            if (mHeartPoll.getPhoneList().get(i).equals(localPhones)) {
                index = i;
            }
        }


        return index;
    }


    // 保存到sdcard
    public void savePic(Bitmap b, String strFileName) {
        // PNG is lossless, so Android ignores the quality argument of 90. Failures are only
        // printed, and share then checks whether the file exists before attaching it.
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(strFileName);
            if (null != fos) {
                b.compress(Bitmap.CompressFormat.PNG, 90, fos);
                fos.flush();
                fos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


}
