/*
 * Lets the user pick two to four contacts as the options of an anonymous poll, rename each option,
 * and submit the poll through a presenter. Selections come back from ContactActivity either as a
 * JSON result for request 1003 or as a ContactsNameEvent on EventBus; both replace mContactsBean
 * and redraw the four option slots. Before the picker opens, saveContactsName snapshots the names
 * typed so far, and showName reapplies them by phone number to the new selection. Taps share the
 * static AppcationClass.isonclick lock, which mHandler releases after CLICK_TIME ms. The presenter
 * then reports back through showSuccessDialog, showFailDialog or hideLoading.
 */
package com.telmetia.discover.anonymous.contact;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.app.dialog.LoadingDialog;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.common.util.StringUtils;
import com.telmetia.discover.anonymous.base.AnonyBaseActivity;
import com.telmetia.discover.anonymous.contact.bean.AnonymousContactsInfo;
import com.telmetia.discover.anonymous.contact.bean.LocalContactsBean;
import com.telmetia.discover.anonymous.contact.dialog.AnonyBInputDialog;
import com.telmetia.discover.anonymous.contact.dialog.AnonyCInputDialog;
import com.telmetia.discover.anonymous.contact.dialog.AnonyDInputDialog;
import com.telmetia.discover.anonymous.contact.dialog.AnonyInputDialog;
import com.telmetia.discover.anonymous.contact.dialog.CreateSucessDialog;
import com.telmetia.discover.anonymous.contacts.ContactActivity;
import com.telmetia.discover.anonymous.contacts.ContactsNameEvent;
import com.telmetia.discover.anonymous.utils.SharedPreferencesUtil;
import com.telmetia.discover.anonymous.widget.AnonymousZooImageView;
import com.telmetia.friendssdk.localalgorithm.util.JSONUtils;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;
import com.nineoldandroids.animation.ObjectAnimator;
import com.other.AppcationClass;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** 创建匿名投票*/
public class ChooseContactActivity extends AnonyBaseActivity implements ChooseContactContract.View{

    /**
     * The activity itself, read in showSuccessDialog to check whether it is finishing before a
     * dialog is shown.
     */
    private Activity mComtext = ChooseContactActivity.this;
    /**
     * Intent extra key for the poll title given to start(); showEditGuide also uses it as a shared
     * preferences key.
     */
    public static final String TITLE = "com.telmetia.discover.anonymous.friends.ChooseContactActivity";
    /**
     * Intent extra key under which the current selection is passed to ContactActivity.
     */
    public static final String CONTACTS_BEAN = "com.telmetia.discover.anonymous.contacts.CONTACTS_BEAN";
    @BindView(R.id.iv_tool_bar_left)
    AnonymousZooImageView mBackImageView;
    @BindView(R.id.iv_tool_bar_right)
    ImageView mRight;
    @BindView(R.id.tv_tool_bar_middle)
    TextView nCenterName; // 标题
    @BindView(R.id.rel_anony_poll_create)
    TextView mRelPollCreate; // 创建投票
    @BindView(R.id.image_anony_one)
    ImageView mImageAnonyOne;
    @BindView(R.id.image_anony_two)
    ImageView mImageAnonyTwo;
    @BindView(R.id.image_anony_three)
    ImageView mImageAnonyThree;
    @BindView(R.id.image_anony_four)
    ImageView mImageAnonyFour;
    /**
     * Rows for option slots two to four; showContactName shows or hides them by selection size.
     */
    @BindView(R.id.rel_anony_add_two_poll)
    RelativeLayout mAddTwoContactName;
    @BindView(R.id.rel_anony_add_three_poll)
    RelativeLayout mAddThreeContactName;
    @BindView(R.id.rel_anony_add_four_poll)
    RelativeLayout mAddFourContactName;
    /**
     * Option name views A to D, in the same order as mContactsBean; onCreatePoll and
     * saveContactsName read their trimmed text as the option labels.
     */
    @BindView(R.id.edt_send_message)
    public TextView mAOptionName;
    @BindView(R.id.edt_send_two_message)
    public TextView mBOptionName;
    @BindView(R.id.edt_send_three_message)
    public TextView mCOptionName;
    @BindView(R.id.edt_send_four_message)
    public TextView mDOptionName;
    @BindView(R.id.rel_anonymous_edit)
    public ImageView mRelAnonymousEdit; // 修改选项名字的时候出现规则
    /**
     * Divider views that showContactName toggles together with the option rows.
     */
    @BindView(R.id.image_anony_three_line)
    View mViewThreeContactName;
    @BindView(R.id.image_anony_two_line)
    View mViewTwoContactName;
    @BindView(R.id.txt_anonymous_create)
    TextView txt_anonymous_create;
    /**
     * Current selection, replaced as a whole by onActivityResult or onUserEvent; position i maps
     * to option view i, and onCreatePoll needs at least two entries.
     */
    private List<LocalContactsBean> mContactsBean;
    /**
     * Milliseconds the shared click lock is held before mHandler releases it.
     */
    private final int CLICK_TIME=1000;
    /**
     * Snapshot of the selection with user-edited names, built by saveContactsName before the
     * picker opens and cleared by showName once applied.
     */
    List<ContactsInfo> mSelectedList;
    /**
     * New selection with carried-over names, built by showName and used to fill the option views.
     */
    List<ContactsInfo> mSelectedContactsList;
    private String mTitle;
    private ChooseContactContract.Presenter mPresenter;
    private LoadingDialog mLoadingDialog;
    private boolean isSelected=true;
    /**
     * Bound to the main looper, so the lock release runs on the same thread as the click handlers
     * that take the lock.
     */
    private Handler mHandler=new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    AppcationClass.isonclick=false;
                    break;
            }
        }
    };

    /**
     * Opens this screen for a result, passing the title that becomes the poll content.
     */
    public static void start(Activity context,String title,int requestCode) {
        Intent intent = new Intent(context, ChooseContactActivity.class);
        intent.putExtra(TITLE, title);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Binding and EventBus registration happen here; the registration must be paired with the
     * unregister in onDestroy. The toolbar shows a fixed string, while the title extra is kept
     * only in mTitle for the poll.
     */
    @Override
    protected void initView() {
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        mContactsBean = new ArrayList<>();
        mPresenter = new ChooseContactPrensenter(this);
        mTitle = getIntent().getStringExtra(TITLE);
        nCenterName.setText(getResources().getString(R.string.s_common_add_frd));
        txt_anonymous_create.setText(StringUtils.stringToEmoji(getResources().getString(R.string.s_ts_taylor_swift)));
        mRight.setVisibility(View.GONE);
        nCenterName.setTextSize(17);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_anonymous_add_friends;
    }

    @Override
    protected void initData() {
        // throttleFirst lets only the first tap in each one-second window reach onCreatePoll;
        // onCreatePoll adds the isonclick lock on top of this.
        RxView.clicks(mRelPollCreate).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                onCreatePoll();
            }
        });

        mSelectedList = new ArrayList<>();
        mSelectedContactsList = new ArrayList<>();
        // Slot images start disabled, and showContactName enables only the slots that hold a
        // contact.
        mImageAnonyOne.setEnabled(false);
        mImageAnonyTwo.setEnabled(false);
        mImageAnonyThree.setEnabled(false);
        mImageAnonyFour.setEnabled(false);
        initOnClick();
    }

    private void initOnClick() {
        // The toolbar back button leaves through closeActivity from the base class.
        mBackImageView.setClickListener(new AnonymousZooImageView.ClickListener() {
            @Override
            public void onClick() {
                closeActivity();
            }
        });
    }

    /** 创建匿名投票*/
    private void onCreatePoll() {
        // A poll needs at least two options, so with fewer selected contacts the tap does nothing.
        if(mContactsBean.size()<2 || null == mContactsBean){
            return;
        }
        AnonymousContactsInfo contactsInfo=new AnonymousContactsInfo();
        contactsInfo.setContent(mTitle);
        contactsInfo.setIf_client("1");
        // Both arrays are sized to the selection. Each number is joined as "mcc-number", so an mcc
        // of "44" with number "7000" gives "44-7000".
        String[] strNumber=new String[mContactsBean.size()];
        String[] strName=new String[mContactsBean.size()];
        for (int i = 0; i < mContactsBean.size(); i++) {
            strNumber[i]=mContactsBean.get(i).getStr_mcc()+"-"+mContactsBean.get(i).getStr_phone_number();
        }
        // Names come from the option views by position. Only sizes 2, 3 and 4 fill strName, and
        // for any other size its entries stay null.
        if(mContactsBean.size()==2){
            strName[0]=mAOptionName.getText().toString().trim();
            strName[1]=mBOptionName.getText().toString().trim();
        }else if(mContactsBean.size()==3){
            strName[0]=mAOptionName.getText().toString().trim();
            strName[1]=mBOptionName.getText().toString().trim();
            strName[2]=mCOptionName.getText().toString().trim();
        }else if(mContactsBean.size()==4){
            strName[0]=mAOptionName.getText().toString().trim();
            strName[1]=mBOptionName.getText().toString().trim();
            strName[2]=mCOptionName.getText().toString().trim();
            strName[3]=mDOptionName.getText().toString().trim();
        }
        contactsInfo.setName_list(strName);
        contactsInfo.setPhone_list(strNumber);

        // Creation runs only when isNetworkAvailable() returns true and the shared click lock is
        // free. The lock is taken here and released by handler message 0 after CLICK_TIME ms, so a
        // second tap inside that window does nothing.
        if(isNetworkAvailable()&&!AppcationClass.isonclick){
            AppcationClass.isonclick=true;
            mHandler.sendEmptyMessageDelayed(0,CLICK_TIME);
            mPresenter.createPoll(contactsInfo);
            // The loading indicator is closed again by showSuccessDialog, showFailDialog or
            // hideLoading, depending on how the presenter finishes.
            showKPLoading();
        }
    }

    @OnClick(R.id.rel_anony_edit_back)
    public void onCancel(View view) {
        mRelAnonymousEdit.setVisibility(View.GONE);
    }

    @OnClick(R.id.rel_anony_one)
    public void onPlay1(View view) {
        saveContactsName(mContactsBean);
        Intent intent = new Intent(this, ContactActivity.class);
        // The selection is attached only when it is non-empty; otherwise the picker opens with no
        // preselected contacts.
        if(mContactsBean!=null&&mContactsBean.size()>0){
            intent.putExtra(CONTACTS_BEAN, (Serializable)mContactsBean);
        }
        intentEntre(intent);
    }

    @OnClick(R.id.rel_anony_two)
    public void onPlay2(View view) {
        saveContactsName(mContactsBean);
        Intent intent = new Intent(this, ContactActivity.class);
        if(mContactsBean!=null&&mContactsBean.size()>0){
            intent.putExtra(CONTACTS_BEAN, (Serializable) mContactsBean);
        }
        intentEntre(intent);
    }
    @OnClick(R.id.rel_anony_three)
    public void onPlay3(View view) {
        saveContactsName(mContactsBean);
        Intent intent = new Intent(this, ContactActivity.class);
        if(mContactsBean!=null&&mContactsBean.size()>0){
            intent.putExtra(CONTACTS_BEAN, (Serializable)mContactsBean);
        }
        intentEntre(intent);
    }
    @OnClick(R.id.rel_anony_four)
    public void onPlay4(View view) {
        saveContactsName(mContactsBean);
        Intent intent = new Intent(this, ContactActivity.class);
        if(mContactsBean!=null&&mContactsBean.size()>0){
            intent.putExtra(CONTACTS_BEAN, (Serializable)mContactsBean);
        }
        intentEntre(intent);
    }

    /** 接收EventBus的数据*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(ContactsNameEvent event) {
        LOGUtils.LOGE("ContactsNameEvent=====00000");
        mContactsBean=event.getContacts();
        if(mContactsBean.size()>0&&mContactsBean!=null){
            showContactName(mContactsBean);
        }
    }

    /**
     * Uses the same shared click lock as the other taps. Request code 1003 is the one
     * onActivityResult handles.
     */
    private void intentEntre(Intent intent){
        if(!AppcationClass.isonclick){
            AppcationClass.isonclick=true;
            mHandler.sendEmptyMessageDelayed(0,CLICK_TIME);
            startActivityForResult(intent,1003);
        }
    }
    // 接收数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 1003:
                if(resultCode==RESULT_OK){
                    String localInviteContatcts = data.getExtras().getString("localContacts");
                    mContactsBean=loadContacts(localInviteContatcts);
                    if(mContactsBean!=null&&mContactsBean.size()>0){
                        showContactName(mContactsBean);
                    }
                }
                break;
        }
    }
    /** 显示名字*/
    private void showContactName(List<LocalContactsBean> mContactsBean) {
        if(mContactsBean.size()>=2){
            mRelPollCreate.setBackgroundResource(R.drawable.anonymous_btn_bg);
        }else {
            mRelPollCreate.setBackgroundResource(R.drawable.anonymous_btn_noselected_bg);
        }
        if(mContactsBean.size()==2){
            mImageAnonyOne.setImageResource(R.drawable.anonymous_peekaboo_addfriend_icon_big2x);
            mImageAnonyTwo.setImageResource(R.drawable.anonymous_peekaboo_addfriend_icon_big2x);
            mImageAnonyThree.setImageResource(R.drawable.anonymous_back_icon2x);
            mImageAnonyFour.setImageResource(R.drawable.anonymous_back_icon2x);
            mImageAnonyOne.setEnabled(true);
            mImageAnonyTwo.setEnabled(true);
            // With two contacts, the third slot's row and divider are hidden while the second and
            // fourth rows stay visible.
            mViewThreeContactName.setVisibility(View.GONE);
            mViewTwoContactName.setVisibility(View.VISIBLE);

            // The scale goes from 1.0 to 0.8 about the view's center over 800 ms. REVERSE with a
            // repeat count of 4 gives five passes (shrink, grow, shrink, grow, shrink), about 4000
            // ms in all.
            ScaleAnimation animation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(800);
            animation.setRepeatMode(Animation.REVERSE);
            animation.setRepeatCount(4);
            mImageAnonyOne.startAnimation(animation);
            mImageAnonyTwo.startAnimation(animation);
            animation.setFillAfter(true);

            showEditGuide();
            showName(mContactsBean);
            mAddTwoContactName.setVisibility(View.VISIBLE);
            mAddFourContactName.setVisibility(View.VISIBLE);
            mAddThreeContactName.setVisibility(View.GONE);
        }else if(mContactsBean.size()==3){
            mImageAnonyOne.setImageResource(R.drawable.anonymous_peekaboo_addfriend_icon_big2x);
            mImageAnonyTwo.setImageResource(R.drawable.anonymous_peekaboo_addfriend_icon_big2x);
            mImageAnonyThree.setImageResource(R.drawable.anonymous_peekaboo_addfriend_icon_big2x);
            // With three contacts the fourth slot keeps the back icon and is not enabled below.
            mImageAnonyFour.setImageResource(R.drawable.anonymous_back_icon2x);
            mViewThreeContactName.setVisibility(View.VISIBLE);
            mAddTwoContactName.setVisibility(View.VISIBLE);
            mViewTwoContactName.setVisibility(View.VISIBLE);

            ScaleAnimation animation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(800);
            animation.setRepeatMode(Animation.REVERSE);
            animation.setRepeatCount(4);
            mImageAnonyOne.startAnimation(animation);
            mImageAnonyTwo.startAnimation(animation);
            mImageAnonyThree.startAnimation(animation);
            animation.setFillAfter(true);
            mImageAnonyOne.setEnabled(true);
            mImageAnonyTwo.setEnabled(true);
            mImageAnonyThree.setEnabled(true);

            showEditGuide();
            showName(mContactsBean);
            mAddTwoContactName.setVisibility(View.VISIBLE);
            mAddThreeContactName.setVisibility(View.VISIBLE);
            mAddFourContactName.setVisibility(View.VISIBLE);
        }else if(mContactsBean.size()==4){
            mImageAnonyOne.setImageResource(R.drawable.anonymous_peekaboo_addfriend_icon_big2x);
            mImageAnonyTwo.setImageResource(R.drawable.anonymous_peekaboo_addfriend_icon_big2x);
            mImageAnonyThree.setImageResource(R.drawable.anonymous_peekaboo_addfriend_icon_big2x);
            mImageAnonyFour.setImageResource(R.drawable.anonymous_peekaboo_addfriend_icon_big2x);
            mViewThreeContactName.setVisibility(View.VISIBLE);
            mAddTwoContactName.setVisibility(View.VISIBLE);
            mViewTwoContactName.setVisibility(View.VISIBLE);

            ScaleAnimation animation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(800);
            animation.setRepeatMode(Animation.REVERSE);
            animation.setRepeatCount(4);
            // Here fill-after is set before the animation starts, so the four slots keep the last
            // frame of the final pass.
            animation.setFillAfter(true);
            mImageAnonyOne.startAnimation(animation);
            mImageAnonyTwo.startAnimation(animation);
            mImageAnonyThree.startAnimation(animation);
            mImageAnonyFour.startAnimation(animation);
            mImageAnonyOne.setEnabled(true);
            mImageAnonyTwo.setEnabled(true);
            mImageAnonyThree.setEnabled(true);
            mImageAnonyFour.setEnabled(true);

            showEditGuide();
            showName(mContactsBean);
            mAddTwoContactName.setVisibility(View.VISIBLE);
            mAddThreeContactName.setVisibility(View.VISIBLE);
            mAddFourContactName.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Copies each selected contact's number and original name into a new mSelectedList, then
     * overwrites names with the trimmed text of the matching option view. The setPhoneNumber calls
     * leave the numbers as built. Example: a selection of two contacts with option A reading
     * "Boss" gives mSelectedList[0] the name "Boss". A null selection leaves both lists untouched.
     */
    private void saveContactsName(List<LocalContactsBean> mContactsBean) {
        if(mContactsBean!=null){
            mSelectedList=new ArrayList<>();
            for (int i = 0; i < mContactsBean.size(); i++) {
                ContactsInfo contactsBean=new ContactsInfo();
                contactsBean.setPhoneNumber(mContactsBean.get(i).getStr_phone_number());
                contactsBean.setPhoneName(mContactsBean.get(i).getStr_contact_name());
                mSelectedList.add(contactsBean);
            }
            if(mSelectedList.size()==1){
                mSelectedList.get(0).setPhoneName(mAOptionName.getText().toString().trim());
                mSelectedList.get(0).setPhoneNumber(mSelectedList.get(0).getPhoneNumber());
            }else if(mSelectedList.size()==2){
                mSelectedList.get(0).setPhoneName(mAOptionName.getText().toString().trim());
                mSelectedList.get(0).setPhoneNumber(mSelectedList.get(0).getPhoneNumber());
                mSelectedList.get(1).setPhoneName(mBOptionName.getText().toString().trim());
                mSelectedList.get(1).setPhoneNumber(mSelectedList.get(1).getPhoneNumber());
            }else if(mSelectedList.size()==3){
                mSelectedList.get(0).setPhoneName(mAOptionName.getText().toString().trim());
                mSelectedList.get(0).setPhoneNumber(mSelectedList.get(0).getPhoneNumber());
                mSelectedList.get(1).setPhoneName(mBOptionName.getText().toString().trim());
                mSelectedList.get(1).setPhoneNumber(mSelectedList.get(1).getPhoneNumber());
                mSelectedList.get(2).setPhoneName(mCOptionName.getText().toString().trim());
                mSelectedList.get(2).setPhoneNumber(mSelectedList.get(2).getPhoneNumber());
            }else if(mSelectedList.size()==4){
                mSelectedList.get(0).setPhoneName(mAOptionName.getText().toString().trim());
                mSelectedList.get(0).setPhoneNumber(mContactsBean.get(0).getStr_phone_number());
                mSelectedList.get(1).setPhoneName(mBOptionName.getText().toString().trim());
                mSelectedList.get(1).setPhoneNumber(mContactsBean.get(1).getStr_phone_number());
                mSelectedList.get(2).setPhoneName(mCOptionName.getText().toString().trim());
                mSelectedList.get(2).setPhoneNumber(mContactsBean.get(2).getStr_phone_number());
                mSelectedList.get(3).setPhoneName(mDOptionName.getText().toString().trim());
                mSelectedList.get(3).setPhoneNumber(mContactsBean.get(3).getStr_phone_number());
            }
            // Clears the previous display list so that only the snapshot carries names into the
            // next showName call.
            mSelectedContactsList.clear();
        }
    }

    /**
     * Builds mSelectedContactsList from the new selection with the contacts' own names. Any entry
     * whose phone number equals a snapshot entry's number then takes the snapshot name, so a
     * contact kept across re-picking keeps its edited label. Example: snapshot [{n1, "Boss"}] and
     * new [{n2, "Ann"}, {n1, "Bob"}] give A = "Ann" and B = "Boss".
     */
    private void showName(List<LocalContactsBean> mContactsBean) {
        mSelectedContactsList=new ArrayList<>();
        for (int i = 0; i < mContactsBean.size(); i++) {
            ContactsInfo contactsBean=new ContactsInfo();
            contactsBean.setPhoneNumber(mContactsBean.get(i).getStr_phone_number());
            contactsBean.setPhoneName(mContactsBean.get(i).getStr_contact_name());
            mSelectedContactsList.add(contactsBean);
        }

        if(mSelectedList!=null&&mSelectedList.size()>0)
        for (int i = 0; i < mSelectedList.size(); i++) {
            for (int j = 0; j < mSelectedContactsList.size(); j++) {
                // Matching uses the phone number alone, without the MCC that onCreatePoll
                // prepends.
                if(mSelectedList.get(i).getPhoneNumber().equals(mSelectedContactsList.get(j).getPhoneNumber())){
                    mSelectedContactsList.get(j).setPhoneName(mSelectedList.get(i).getPhoneName());
                }
            }
        }
        // The two size checks here are equal, because mSelectedContactsList was just built from
        // mContactsBean. Unused option views are blanked.
        if(mContactsBean.size()==1){
            mAOptionName.setText(mSelectedContactsList.get(0).getPhoneName());
            mBOptionName.setText("");
            mCOptionName.setText("");
            mDOptionName.setText("");
        }else if(mSelectedContactsList.size()==2){
            mAOptionName.setText(mSelectedContactsList.get(0).getPhoneName());
            mBOptionName.setText(mSelectedContactsList.get(1).getPhoneName());
            mCOptionName.setText("");
            mDOptionName.setText("");
        }else if(mSelectedContactsList.size()==3){
            mAOptionName.setText(mSelectedContactsList.get(0).getPhoneName());
            mBOptionName.setText(mSelectedContactsList.get(1).getPhoneName());
            mCOptionName.setText(mSelectedContactsList.get(2).getPhoneName());
            mDOptionName.setText("");
        }else if(mContactsBean.size()==4){
            mAOptionName.setText(mSelectedContactsList.get(0).getPhoneName());
            mBOptionName.setText(mSelectedContactsList.get(1).getPhoneName());
            mCOptionName.setText(mSelectedContactsList.get(2).getPhoneName());
            mDOptionName.setText(mSelectedContactsList.get(3).getPhoneName());
        }
        // Clearing the snapshot makes the carried-over names apply only once.
        mSelectedList.clear();
    }

    /**
     * The hint is shown only while no string is stored under TITLE, and storing TITLE under that
     * key at the end keeps it hidden on later calls. The key TITLE+"guide" is written but not read
     * here.
     */
    private void showEditGuide() {
        SharedPreferencesUtil.share().save(TITLE+"guide", true);
        mRelAnonymousEdit.setVisibility(View.GONE);
        String guide = SharedPreferencesUtil.share().getString(TITLE);
        if (guide == null) {
            mRelAnonymousEdit.setVisibility(View.VISIBLE);
            // The hint moves 0 to 20 px for 850 ms with 7 reversed repeats, which makes eight
            // passes over 6800 ms. The postDelayed hides the view after 5000 ms, before the bounce
            // ends.
            ObjectAnimator animator = ObjectAnimator.ofFloat(mRelAnonymousEdit, "translationY", 0f, 20f);
            animator.setDuration(850);
            animator.setRepeatCount(7);
            animator.setRepeatMode(ObjectAnimator.REVERSE);
            animator.start();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRelAnonymousEdit.setVisibility(View.GONE);
                }
            }, 5000);
            SharedPreferencesUtil.share().save(TITLE, TITLE);
        }else {
            mRelAnonymousEdit.setVisibility(View.GONE);
        }
    }
    @OnClick(R.id.rel_anony_one_bg)
    public void onInputOkOne() {
        if(!AppcationClass.isonclick){
            AppcationClass.isonclick=true;
            mHandler.sendEmptyMessageDelayed(0,CLICK_TIME);
            AnonyInputDialog inputDialog = AnonyInputDialog.newInstance();
            inputDialog.show(getFragmentManager(), "OK");
            mRelAnonymousEdit.setVisibility(View.GONE);
            SharedPreferencesUtil.share().save("AnonyInputDialog", mAOptionName.getText().toString());
        }
    }
    @OnClick(R.id.rel_anony_two_bg)
    public void dialog2(View view) {
        if(!AppcationClass.isonclick){
            AppcationClass.isonclick=true;
            mHandler.sendEmptyMessageDelayed(0,CLICK_TIME);
            AnonyBInputDialog inputDialog = AnonyBInputDialog.newInstance();
            inputDialog.show(getFragmentManager(), "OK");
            mRelAnonymousEdit.setVisibility(View.GONE);
            SharedPreferencesUtil.share().save("AnonyBInputDialog", mBOptionName.getText().toString());
        }
    }
    @OnClick(R.id.rel_anony_three_bg)
    public void dialog3(View view) {
        if(!AppcationClass.isonclick){
            AppcationClass.isonclick=true;
            mHandler.sendEmptyMessageDelayed(0,CLICK_TIME);
            AnonyCInputDialog inputDialog = AnonyCInputDialog.newInstance();
            inputDialog.show(getFragmentManager(), "OK");
            mRelAnonymousEdit.setVisibility(View.GONE);
            SharedPreferencesUtil.share().save("AnonyCInputDialog", mCOptionName.getText().toString());
        }
    }
    @OnClick(R.id.rel_anony_four_bg)
    public void dialog4(View view) {
        if(!AppcationClass.isonclick){
            AppcationClass.isonclick=true;
            mHandler.sendEmptyMessageDelayed(0,CLICK_TIME);
            AnonyDInputDialog inputDialog = AnonyDInputDialog.newInstance();
            inputDialog.show(getFragmentManager(), "OK");
            mRelAnonymousEdit.setVisibility(View.GONE);
            SharedPreferencesUtil.share().save("AnonyDInputDialog", mDOptionName.getText().toString());
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in initView, so no further ContactsNameEvent reaches this
        // activity after it is destroyed.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void hideLoading() {
        hideKPLoading();
        ToastUtil.showFailToast(ChooseContactActivity.this, getResources().getString(R.string.s_common_unable_refresh));
    }

    @Override
    public void showSuccessDialog() {
        LOGUtils.LOGE("showSuccessDialog========");
        if(!mComtext.isFinishing()&&mComtext!=null){
            LOGUtils.LOGE("isSelected========");
            hideKPLoading();
            CreateSucessDialog createSucessDialog = CreateSucessDialog.newInstance();
            createSucessDialog.show(getFragmentManager(), "OK");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isSelected=false;
    }

    @Override
    public void showFailDialog() {
        hideKPLoading();
        ToastUtil.showNoNetworkToast(ChooseContactActivity.this, getResources().getString(R.string.s_common_unable_refresh));
    }

    @Override
    protected boolean isNetworkAvailable() {
        return super.isNetworkAvailable();
    }

    /**
     * Parses the JSON array into LocalContactsBean objects through a Gson TypeToken. A null parse
     * result becomes an empty list, so callers get a list rather than null.
     */
    private List<LocalContactsBean> loadContacts(String localInviteContatcts) {
        List<LocalContactsBean> easeUserList = JSONUtils.fromJson(localInviteContatcts, new TypeToken<ArrayList<LocalContactsBean>>() {
        });
        if (easeUserList == null) {
            easeUserList = new ArrayList<>();
        } else {
            LOGUtils.LOGE("recent 获取选中用户的数据，便于多界面调用 size : " + easeUserList.size());
        }
        return easeUserList;
    }
}
