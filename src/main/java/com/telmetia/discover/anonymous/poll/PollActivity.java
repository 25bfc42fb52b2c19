/*
 * Screen where a user types a poll question and submits it for a sensitive-word check through a
 * PollContract presenter. Submission comes from the toolbar's right icon or from the keyboard
 * action. Both paths are guarded by the shared AppcationClass.isonclick flag, which a handler
 * message clears one second later. The presenter's callbacks either show SensitiveQuestionDialog,
 * open ChooseContactActivity with the question, or show a failure toast. When that chooser returns
 * RESULT_OK, this screen finishes and stores a timestamp and a reset position. Leaving with a
 * draft asks for confirmation through GiveUpPollDialog.
 */
package com.telmetia.discover.anonymous.poll;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.telmetia.discover.anonymous.contact.ChooseContactActivity;
import com.telmetia.discover.anonymous.contact.SensitiveInfo;
import com.telmetia.discover.anonymous.poll.PollBean.PollBean;
import com.telmetia.discover.anonymous.utils.SharedPreferencesUtil;
import com.telmetia.discover.anonymous.widget.AnonymousZooImageView;
import com.jakewharton.rxbinding2.view.RxView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.other.AppcationClass;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class PollActivity extends AnonyBaseActivity implements PollContract.View {

    @BindView(R.id.ll_activitu_view)
    LinearLayout mLLAvtivityView;
    @BindView(R.id.iv_tool_bar_left)
    AnonymousZooImageView mBackImageView;
    @BindView(R.id.iv_tool_bar_right)
    ImageView mRightName;
    @BindView(R.id.tv_tool_bar_middle)
    TextView nCenterName;
    @BindView(R.id.edt_send_message)
    EditText mPollQuestion;
    @BindView(R.id.txt_anony_poll)
    TextView mTxtAnonypoll;
    @BindView(R.id.txt_number)
    TextView mNumber;
    /**
     * Character budget shown as a countdown. afterTextChanged writes num minus the trimmed length
     * into mNumber, so a five-character question shows 65. The value is not clamped in this code
     * and can go below zero.
     */
    private int num = 70;
    private int number;
    private String pollQuestion;
    private String beforeQuestion;
    private PollContract.Presenter mPresenter;
    @BindView(R.id.rel_anony_random)
    RelativeLayout mRelAnonyRandom;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Lock window in milliseconds. The handler clears isonclick after this delay, and the toolbar
     * icon's throttle uses twice this value, 2000 ms.
     */
    private final int CLICK_TIME=1000;
    /**
     * Created during construction, so it runs on the main thread. Message 0 re-opens submission by
     * clearing the shared flag.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //在这里可以进行UI操作
            switch(msg.what){
                case 0 :
                    AppcationClass.isonclick=false;
                    break;
                default:
                    break;
            }
        }
    };

    private LoadingDialog mLoadingDialog;

    /**
     * Intent extra key that carries the question to ChooseContactActivity.
     */
    public static final String TITLE = "com.telmetia.discover.anonymous.friends.ChooseContactActivity";
    /**
     * Request code checked in onActivityResult to recognise the contact chooser's result.
     */
    public static final int POLL_CREATE_CODE = 1;

    @Override
    protected int getLayout() {
        return R.layout.activity_anonymous_poll;
    }
    public static void start(Context context) {
        Intent intent = new Intent(context, PollActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        mRightName.setImageResource(R.drawable.anonymous_create_poll_selected);
        nCenterName.setText(getResources().getString(R.string.s_create_poll));
        nCenterName.setTextSize(17);
        // Turns off saving the editor's state, so the framework does not restore old text into it
        // after recreation.
        mPollQuestion.setSaveEnabled(false);
        // The presenter receives this activity as its view, and it reports back through the
        // PollContract.View callbacks below.
        mPresenter = new PollCreatePrensenter(this);
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
/**
 * 设置编辑框回车键
 */
        initEnter();
        initEdittext();
        initOnClick();
    }
    private void initOnClick() {
        mBackImageView.setImageResource(R.drawable.general_icon_close);
        mBackImageView.setClickListener(new AnonymousZooImageView.ClickListener() {
            @Override
            public void onClick() {
                // The length test uses the raw text, but the emptiness test uses the trimmed text.
                // For example, two spaces pass the first test, fail the second, and close the
                // screen directly.
                if (mPollQuestion.getText().toString().length() >= 2 && !TextUtils.isEmpty(mPollQuestion.getText().toString().trim())) {
                    GiveUpPollDialog giveUpDialog = GiveUpPollDialog.newInstance();
                    giveUpDialog.show(getFragmentManager(), "OK");
                } else {
                    finishActivity();
                }
            }
        });

        setSwipeBackEnable(false);
    }

    public void finishActivity() {
        finish();
        overridePendingTransition(0, R.anim.slide_out_from_top);
    }

    private void initEdittext(){
        mPollQuestion.addTextChangedListener(new TextWatcher() {
            private CharSequence changedText;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                // On every edit, the trimmed previous text is stored in a field and also saved to
                // shared preferences under "beforeQuestion".
                beforeQuestion = charSequence.toString().trim();
                SharedPreferencesUtil.share().save("beforeQuestion", beforeQuestion);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                changedText = charSequence;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The icon shows the active image only when the trimmed text has two or more
                // characters; shorter or blank text restores the default image.
                if (!TextUtils.isEmpty(mPollQuestion.getText().toString().trim())){
                    if (mPollQuestion.getText().toString().trim().length()>=2){
                        mRightName.setImageResource(R.drawable.anonymous_selected_black);
                    }
                    if (mPollQuestion.getText().toString().trim().length()<2){
                        mRightName.setImageResource(R.drawable.anonymous_create_poll_selected);
                    }
                }else {
                    mRightName.setImageResource(R.drawable.anonymous_create_poll_selected);
                }
                number = num - editable.toString().trim().length();
                mNumber.setText("" + number);
            }
        });
    }

    private void initEnter() {
        mTxtAnonypoll.setText(StringUtils.stringToEmoji(getResources().getString(R.string.s_make_poll_ask)));
        mPollQuestion.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        mPollQuestion.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the NEXT action, the IME_FLAG_NO_ENTER_ACTION value, or 0 (unspecified,
                // as from a hardware Enter key). Returning true consumes the event in every case,
                // so focus never moves to another field.
                if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_FLAG_NO_ENTER_ACTION || actionId == 0) {
                    String content = mPollQuestion.getText().toString().trim();
                    if (!TextUtils.isEmpty(content)) {
                        initClick();
                    }
                }
                return true;
            }
        });
    }

    private void initClick() {
        // Shared lock: it is set before judgeInput runs and released by handler message 0 after
        // CLICK_TIME. A second submit within 1000 ms from either path is therefore ignored.
        if (!AppcationClass.isonclick){
            AppcationClass.isonclick=true;
            handler.sendEmptyMessageDelayed(0, CLICK_TIME);
            judgeInput();
        }
    }

    @Override
    protected void initData() {
        // Icon taps pass two filters. throttleFirst lets one click per 2000 ms through, and the
        // isonclick flag still blocks that click if the keyboard path submitted within the last
        // 1000 ms.
        RxView.clicks(mRightName).throttleFirst(CLICK_TIME*2, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (!AppcationClass.isonclick){
                    AppcationClass.isonclick=true;
                    handler.sendEmptyMessageDelayed(0, CLICK_TIME);
                    judgeInput();
                }

            }
        });
    }

    @OnClick(R.id.rel_anony_random)
    public void setQuestion(View view) {
        //创建属性动画
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotationY", new float[]{0, 180})
                .setDuration(100);

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setQestionName();
            }
        });
        animator.start();

    }

    private void setQestionName() {
        // Math.random() is in [0, 1), so the index runs from 0 to length - 1. With 10 questions, a
        // value of 0.57 gives index 5. An empty list would make the array access below throw.
        int qusetionRadom = (int) (Math.random() * SensitiveInfo.questionList.length);
        mPollQuestion.setText("");
        mPollQuestion.setText(SensitiveInfo.questionList[qusetionRadom]);
        CharSequence text = mPollQuestion.getText();
        // Moves the cursor to the end of the new text, so further typing appends to it.
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }
    private InputMethodManager mInputMethodManager;
    @Override
    protected void onStop() {
        super.onStop();
        // Clears any subscriptions held in compositeDisposable when the screen stops.
        compositeDisposable.clear();
    }
    public void judgeInput() {
        // getCurrentFocus() returns null when no view has focus; the editor's window token is used then.
        View focus = PollActivity.this.getCurrentFocus();
        mInputMethodManager.hideSoftInputFromWindow((focus != null ? focus : mPollQuestion).getWindowToken(), 0);
        // Only trimmed text of two or more characters is submitted; shorter input just hides the
        // keyboard.
        pollQuestion = mPollQuestion.getText().toString().trim();
        if (!TextUtils.isEmpty(pollQuestion)) {
            if (pollQuestion.length() >= 2) {
                PollBean pollBean = new PollBean();
                pollBean.setWords(pollQuestion);
                // A mask of 0 stops the editor from turning URLs or numbers in the question into
                // links.
                mPollQuestion.setAutoLinkMask(0);
                // The check and loading only start when this returns true.
                if (isNetworkAvailable()) {
                    mPresenter.sensitiveWordsDialog(pollBean);
                    // Loading starts after the request. showSensitiveDialog, showAddFriends and
                    // hideDialog each call hideKPLoading when the presenter answers.
                    showKPLoading();
                }
            }
        }
    }
    @Override
    public void onBackPressed() {
        // Applies the same draft rule as the close icon, but without a draft it finishes with the
        // slide-out animation directly.
        if (mPollQuestion.getText().toString().length() >= 2 && !TextUtils.isEmpty(mPollQuestion.getText().toString().trim())) {
            GiveUpPollDialog giveUpDialog = GiveUpPollDialog.newInstance();
            giveUpDialog.show(getFragmentManager(), "OK");
        } else {
            finish();
            overridePendingTransition(0, R.anim.slide_out_from_top);
        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from the contact chooser finishes this screen, stores the current time under
        // the wait-time key, and resets the answer position to 0.
        if (requestCode == POLL_CREATE_CODE &&
                resultCode == Activity.RESULT_OK) {
            finish();
            SharedPreferencesUtil.share().save("com.telmetia.discover.anonymous.ANONYMOUS_POLL_WATI_TIME", System.currentTimeMillis());
            SharedPreferencesUtil.share().save("com.telmetia.discover.anonymous.ANONYMOUS_FOLL_ANSWER_POSITION", 0);
        }
    }

    @Override
    public void hideLoading() {
        ToastUtil.showFailToast(this, getResources().getString(R.string.s_common_unable_refresh));
    }

    @Override
    public void showSensitiveDialog() {
        hideKPLoading();
        SensitiveQuestionDialog sensitiveQuestionDialog = SensitiveQuestionDialog.newInstance();
        sensitiveQuestionDialog.show(getFragmentManager(), "OK");
    }

    @Override
    public void showAddFriends() {
        hideKPLoading();
        Intent intent = new Intent(this, ChooseContactActivity.class);
        // The trimmed question travels under the TITLE key, and the request code routes the
        // chooser's result back to onActivityResult.
        intent.putExtra(TITLE, pollQuestion);
        startActivityForResult(intent, POLL_CREATE_CODE);
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }

    @Override
    public void hideDialog() {
        hideKPLoading();
        ToastUtil.showFailToast(this, getResources().getString(R.string.s_common_unable_refresh));
    }
@Override
protected boolean isNetworkAvailable() {
    return super.isNetworkAvailable();
}

}
