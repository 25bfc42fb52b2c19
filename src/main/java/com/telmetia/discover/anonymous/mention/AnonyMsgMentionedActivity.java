/*
 * Shows the message and sender gender of a HeartPoll taken from the launching intent, and lets the
 * user open an anonymous chat with its sender. A chat tap checks a per-user JSON list of poll ids
 * kept in shared preferences. A poll already in the list opens the chat directly; otherwise
 * AnonyMsgConfirmDialog is shown, and its OK calls initViewChat. initViewChat builds a
 * conversation record and passes it to the presenter. The callbacks showSucesssed and
 * showCreateResult continue the flow, and the latter records the poll id, sends the intro message
 * the first time, launches the chat room and finishes this activity.
 */
package com.telmetia.discover.anonymous.mention;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.method.ScrollingMovementMethod;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AnonyMsgMentionedActivity extends AnonyBaseActivity implements MentionPollContract.View {

  /**
   * Intent extra key under which initView expects the Serializable HeartPoll; every later step
   * reads mHeartPoll.
   */
  private static final String HEART_POLL = "com.telmetia.discover.anonymous.mention.HEART_POLL";

  /**
   * Extra keys for the values showCreateResult passes to AnonymousRoomActivity.
   */
  public static final String AVATER_BG = "com.telmetia.discover.anonymous.chat.room.AVATER_BG";
  public static final String ROOM_ID = "com.telmetia.discover.anonymous.chat.room.ROOM_ID";
  public static final String BOO_ID = "com.telmetia.discover.anonymous.chat.room.BOO_ID";
  public static final String EMOJI = "com.telmetia.discover.anonymous.chat.room.EMOJI";
  public static final String NICKNAME = "com.telmetia.discover.anonymous.chat.room.nickName";

  private String room_id;
  @BindView(R.id.image_back) AnonymousZooImageView mImageBack;
  @BindView(R.id.rel_anonymous_image) ImageView    mRelAnonymousImage;
  @BindView(R.id.tv_poll_mentioned) TextView       mMsgMenioned;
  @BindView(R.id.tv_message_mentioned) EmojiTextView mTVMeaagseMenioned;
  @BindView(R.id.rel_anony_chat) RelativeLayout    mRelAnonyChat;
  FileUtils mFileUtils =new FileUtils();
  /**
   * Intro text built in initObtain; saveFile sends it into the room the first time a poll id is
   * recorded.
   */
  private String carryInformation;

  /**
   * Working copy that saveFile fills from the stored list before prepending the new id and writing
   * it back as JSON.
   */
  private List<AnonyQuestionNameID> questionList = new ArrayList<>();

  private HeartPoll mHeartPoll;
  private MentionPollContract.Presenter mPresenter;

  @Override protected int getLayout() {
    return R.layout.activity_anonymous_mention_message;
  }

  @Override protected void initView() {
    ButterKnife.bind(this);
    mHeartPoll = (HeartPoll) getIntent().getSerializableExtra(HEART_POLL);
    mPresenter = new MentionPrensenter(this);
    initObtain(mHeartPoll);
    initOnClick();
  }

  /**
   * Back closes the activity. Chat taps go through throttleFirst(1, SECONDS), so of several taps
   * within one second only the first reaches onAnonyChat.
   */
  private void initOnClick() {
    mImageBack.setClickListener(new AnonymousZooImageView.ClickListener() {
      @Override public void onClick() {
        closeActivity();
      }
    });

    // 与对方聊天
    RxView.clicks(mRelAnonyChat).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
      @Override public void accept(Object o) throws Exception {
        onAnonyChat();
      }
    });
  }

  /**
   * Chooses between going straight to the chat and asking for confirmation. The choice is keyed by
   * the poll id, under a preference key made of a fixed prefix plus the registered booId. No
   * stored string means no poll has been recorded yet, so the dialog is shown.
   */
  private void onAnonyChat() {
     String nameQuestionID = mHeartPoll.getId();
    String booId = PreferenceManager.getInstance().getRegisterBooId();
     if (questionList != null){
       AnonyQuestionNameID anonyQuestionNameID = new AnonyQuestionNameID();
       anonyQuestionNameID.setNameID(nameQuestionID);
        String data = SharedPreferencesUtil.share()
            .getString("com.telmetia.discover.anonymous.ANONYMOUS_QUESTION_NAMEID" + booId);
        if (data != null) {
          Type type = new TypeToken<ArrayList<AnonyQuestionNameID>>() {
          }.getType();

          List<AnonyQuestionNameID> questionListName =
              GsonUtil.get().fromJson(data, type);
          LOGUtils.LOGD("initCheck(questionListName, questionNameID)=="+initCheck(questionListName, nameQuestionID));
          if (questionListName != null && questionListName.size() > 0) {
            // A poll id not yet in the list needs confirmation, while a recorded one skips the
            // dialog. For example, stored list [a, b] with id b goes straight to initViewChat.
            if (!initCheck(questionListName, nameQuestionID)) {
              AnonyMsgConfirmDialog mMsgMenionedDialohg = AnonyMsgConfirmDialog.newInstance();
              mMsgMenionedDialohg.show(getFragmentManager(), "OK");
            } else {
              initViewChat();
            }
          }
        } else {
          AnonyMsgConfirmDialog mMsgMenionedDialohg = AnonyMsgConfirmDialog.newInstance();
          mMsgMenionedDialohg.show(getFragmentManager(), "OK");
        }
      }
  }

  private void initObtain(HeartPoll mHeartPoll) {
    mTVMeaagseMenioned.setMovementMethod(new ScrollingMovementMethod());//TextView设置内容可移动
    String pickmessaged=getResources().getString(R.string.s_var_sm1_message_you);
    // Messages over 70 characters get text size 21. At 70 or fewer the size is 24 and the text is
    // fake-bold; for example, a 71-character message gets 21 and a 70-character one gets 24 bold.
    if (mHeartPoll.getMessage().length() > 70) {
      mTVMeaagseMenioned.setText(mHeartPoll.getMessage());
      mTVMeaagseMenioned.setTextSize(21);
    } else {
      mTVMeaagseMenioned.setText(mHeartPoll.getMessage());
      mTVMeaagseMenioned.setTextSize(24);
      TextPaint tp = mTVMeaagseMenioned.getPaint();
      tp.setFakeBoldText(true);
    }
    mMsgMenioned.setAlpha(0.7f);
    // Gender 1 picks the boy icon and text. Any other value, including 0, falls to the girl icon
    // and text. The gender word is the single format argument to s_var_sm1_message_you.
    if (mHeartPoll.getGender() == 1) {
      mRelAnonymousImage.setImageResource(R.drawable.anonymous_icon_boy_picked);
      String genderText=getResources().getString(R.string.s_common_boy);
      mMsgMenioned.setText(String.format(pickmessaged,genderText));
    } else {
      mRelAnonymousImage.setImageResource(R.drawable.anonymous_picked_icon_girl);
      String genderText=getResources().getString(R.string.s_common_girl);
      mMsgMenioned.setText(String.format(pickmessaged,genderText));
    }

    String emoji = EmojiUtils.emojiFromHexString(0x1F608);
    String emojiHead= "Hey! "+emoji+" ";
    // The result has the shape "Hey! " + emoji + " " + from-text + 【message】 + to-text, so the
    // poll message appears in full-width brackets.
    carryInformation = emojiHead + getResources().getString(R.string.anonymous_chatroom_message_from) + "【"+ mHeartPoll.getMessage() + "】" + getResources().getString(R.string.anonymous_chatroom_message_to);
    LOGUtils.LOGI("carryInformation===="+carryInformation);
  }


  @Override public void hideLoading() {

  }

  /**
   * Called from the confirm dialog's OK or directly from onAnonyChat. The public side is the
   * registered user and the anon side is the poll's booId. Each side's avatar color, emoji and
   * nickname come from the seed room_id + "_" + that side's booId.
   */
  public void  initViewChat() {
           if (mHeartPoll != null) {
             String booId = PreferenceManager.getInstance().getRegisterBooId();
             AnonymousChatConversation mAnonymousChatConversation
                = new AnonymousChatConversation();
             mAnonymousChatConversation.setUser_public_booid(booId);
             mAnonymousChatConversation.setUser_anon_booid(mHeartPoll.getBooId());
             // room_id is derived from both booIds through BooidSort and feeds every seed below,
             // so it must be set before them.
             room_id =
                 BooidSort.anonymousCreateRoomid(PreferenceManager.getInstance().getRegisterBooId(),
                     mHeartPoll.getBooId());
             mAnonymousChatConversation.setRoom_id(room_id);
             mAnonymousChatConversation.setUser_public_avater_color(
                 ProfileRandomUtils.obtainUserAvaterColor(room_id + "_" + booId));
             mAnonymousChatConversation.setUser_public_emoJi(
                 ProfileRandomUtils.obtainUserAvaterEmoji(room_id + "_" + booId));
             String registeredSex = PreferenceManager.getInstance().getRegisterSEX();
             mAnonymousChatConversation.setUser_public_nickname(
                 ProfileRandomUtils.obtainUserName(room_id + "_" + booId, registeredSex));

             // Maps gender 2 and 1 to the strings "2" and "1"; any other value, such as 0 or 3, is
             // passed as "0".
             if (mHeartPoll.getGender() == 2) {
               mAnonymousChatConversation.setUser_anon_nickname(
                   ProfileRandomUtils.obtainUserName(room_id + "_" + mHeartPoll.getBooId(), "2"));
             } else if (mHeartPoll.getGender() == 1) {
               mAnonymousChatConversation.setUser_anon_nickname(
                   ProfileRandomUtils.obtainUserName(room_id + "_" + mHeartPoll.getBooId(), "1"));
             } else {
               mAnonymousChatConversation.setUser_anon_nickname(
                   ProfileRandomUtils.obtainUserName(room_id + "_" + mHeartPoll.getBooId(), "0"));
             }
             mAnonymousChatConversation.setUser_anon_avater_color(
                 ProfileRandomUtils.obtainUserAvaterColor(room_id + "_" + mHeartPoll.getBooId()));
             mAnonymousChatConversation.setUser_anon_emoJi(
                 ProfileRandomUtils.obtainUserAvaterEmoji(room_id + "_" + mHeartPoll.getBooId()));
             mAnonymousChatConversation.setLast_msg_time(System.currentTimeMillis());
             mAnonymousChatConversation.setShow(1);
             mPresenter.saveAnonMsgSystemWelcome(mAnonymousChatConversation);
           } else {
             Toast.makeText(this, "参数错误", Toast.LENGTH_SHORT).show();
           }
  }


  /**
   * Records the poll and sends the intro before launching the room, passing the anon side's color,
   * room id, booId, emoji and nickname as extras. Message 9999, posted 100 ms later, finishes this
   * activity through handler.
   */
  @Override public void showCreateResult(AnonymousChatConversation anonymousUser) {
        saveFile(mHeartPoll.getId(), anonymousUser);
        Intent intent = new Intent(this, AnonymousRoomActivity.class);
        intent.putExtra(AVATER_BG, anonymousUser.getUser_anon_avater_color());
        intent.putExtra(ROOM_ID, anonymousUser.getRoom_id());
        intent.putExtra(BOO_ID, anonymousUser.getUser_anon_booid());
        intent.putExtra(EMOJI, anonymousUser.getUser_anon_emoJi());
        intent.putExtra(NICKNAME, anonymousUser.getUser_anon_nickname());
        intentTo(intent);
      handler.sendEmptyMessageDelayed(9999,100);
   }

  @Override public void showSucesssed(AnonymousChatConversation mAnonymousChatConversation) {
    mPresenter.createAnonymousChatConversation(mAnonymousChatConversation);
  }


  /**
   * Prepends the poll id to the stored list and sends carryInformation into the room only when the
   * id is new. For example, stored [b, c] with id a becomes [a, b, c] and sends once, while id b
   * leaves storage unchanged and sends nothing. With no stored string, the saved list is just [a].
   */
  private void saveFile(String questionNameID, AnonymousChatConversation anonymousUser) {
    String booId = PreferenceManager.getInstance().getRegisterBooId();
    if (questionList != null){
      AnonyQuestionNameID anonyQuestionNameID = new AnonyQuestionNameID();
      anonyQuestionNameID.setNameID(questionNameID);
      String data = SharedPreferencesUtil.share()
          .getString("com.telmetia.discover.anonymous.ANONYMOUS_QUESTION_NAMEID" + booId);
      if (data != null){
        Type type = new TypeToken<ArrayList<AnonyQuestionNameID>>() {
        }.getType();

        List<AnonyQuestionNameID> questionListName =
            GsonUtil.get().fromJson(data, type);
        if (questionListName != null &&questionListName.size()>0){
          // questionList is filled from storage first, so the rewrite keeps the old ids behind the
          // new one.
          questionList.addAll(questionListName);
          LOGUtils.LOGD("initCheck(questionListName, questionNameID)=="+initCheck(questionListName, questionNameID));
           if (!initCheck(questionListName,questionNameID)){
                questionList.add(0,anonyQuestionNameID);
             SharedPreferencesUtil.share()
                 .save("com.telmetia.discover.anonymous.ANONYMOUS_QUESTION_NAMEID" + booId, GsonUtil.get().toJson(questionList));
             AnonSendUtil.getInstance()
                 .SendAnonMessageText(this, carryInformation, anonymousUser.getRoom_id(),
                     anonymousUser.getUser_anon_booid(), anonymousUser.getUser_anon_avater_color(),
                     anonymousUser.getUser_anon_emoJi(),true);
              }
        }
      }else {
        // No stored ids have been added to questionList on this path, so the saved list starts
        // with this id.
        questionList.add(0,anonyQuestionNameID);
        SharedPreferencesUtil.share()
            .save("com.telmetia.discover.anonymous.ANONYMOUS_QUESTION_NAMEID" + booId, GsonUtil.get().toJson(questionList));
        AnonSendUtil.getInstance()
            .SendAnonMessageText(this, carryInformation, anonymousUser.getRoom_id(),
                anonymousUser.getUser_anon_booid(), anonymousUser.getUser_anon_avater_color(),
                anonymousUser.getUser_anon_emoJi(),true);
        }
    }
  }

  /**
   * A linear scan that returns true when any entry's nameID equals questionNameID. It does not
   * stop at the first match, and an empty list gives false.
   */
  private boolean  initCheck(List<AnonyQuestionNameID> questionListName, String questionNameID) {
    boolean isCheck =false;
    for (int i = 0;i<questionListName.size();i++){
      if (questionListName.get(i).getNameID().equals(questionNameID)){
          isCheck =true;
      }
    }
    return isCheck;
  }

  /**
   * Built with the no-arg Handler constructor, so it posts to the looper of the thread that
   * creates the activity; only code 9999 does anything, calling finish.
   */
  private Handler handler = new Handler(){
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what){
        case 9999:
          finish();
           break;

        default:
          break;
      }
    }
  };

}
