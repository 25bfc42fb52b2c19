/*
 * The screen for sending one anonymous message. The presenter loads the full contact list or a
 * search result into the adapter, and the text watcher on the search field picks which load to
 * run. A contact arrives as an AnonymousLoveEvent on the EventBus. Send then builds an AnonyBean,
 * shows a spinner and hands it to the presenter. The presenter answers through showSucessDialog or
 * hideLoading, and both of them remove the spinner.
 */
package com.telmetia.discover.anonymous.confession;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.discover.anonymous.base.AnonyBaseActivity;
import com.telmetia.discover.anonymous.widget.AnonymousZooImageView;
import com.telmetia.friendssdk.server.network.model.LocalContactsInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Sends an anonymous message to one phone contact: the user picks the contact from the list (or a
 * search in it), types the message and sends it; the contact sees it as a heart without the
 * sender's name.
 */
public class AnonyLoveActivity extends AnonyBaseActivity implements AnonyLoveContract.View {

    private AnonymousZooImageView mBackImageView;
    private TextView mTitleTextView;
    private EditText mSearchEditText;
    private RecyclerView mContactsRecyclerView;
    private TextView mNoResultTextView;
    private AnonyuLoveEditText mMessageEditText;
    private TextView mSendTextView;

    /**
     * Created in initView and stopped in onStop. Every call made before initView runs would hit a
     * null field.
     */
    private AnonyLoveContract.Presenter mPresenter;
    private AnonymousLoveAdapter mAdapter;
    /**
     * The picked contact, or null before one is picked.
     */
    private AnonymousLoveEvent mSelectedContact;

    public static void start(Context context) {
        Intent intent = new Intent(context, AnonyLoveActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_anonymous_love;
    }

    @Override
    protected void initView() {
        // The casts assume the layout's view types. A type that differs fails here with a
        // ClassCastException.
        mBackImageView = (AnonymousZooImageView) findViewById(R.id.iv_tool_bar_left);
        mTitleTextView = (TextView) findViewById(R.id.tv_tool_bar_middle);
        mSearchEditText = (EditText) findViewById(R.id.et_contacts);
        mContactsRecyclerView = (RecyclerView) findViewById(R.id.list_anony_love);
        mNoResultTextView = (TextView) findViewById(R.id.tv_love_no_result);
        mMessageEditText = (AnonyuLoveEditText) findViewById(R.id.edt_love_message);
        mSendTextView = (TextView) findViewById(R.id.tv_send_love);

        mTitleTextView.setText(getResources().getString(R.string.anony_send_love_title));
        mMessageEditText.setHint(getResources().getString(R.string.anony_send_love_hint));
        mNoResultTextView.setText(getResources().getString(R.string.s_no_contacts));
        mNoResultTextView.setVisibility(View.GONE);
        mBackImageView.setImageResource(R.drawable.general_icon_close);
        mBackImageView.setClickListener(new AnonymousZooImageView.ClickListener() {
            @Override
            public void onClick() {
                closeActivity();
            }
        });
        // Created before the search watcher below is added, since the watcher calls into the
        // presenter.
        mPresenter = new AnonyLovePresenter(this);
        mAdapter = new AnonymousLoveAdapter(this);
        mContactsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mContactsRecyclerView.setAdapter(mAdapter);
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed first, so a field holding only spaces counts as empty and reloads the
                // full list.
                String searchWord = s.toString().trim();
                if (TextUtils.isEmpty(searchWord)) {
                    mPresenter.loadContact();
                } else {
                    mPresenter.getFromLocalContacts(searchWord);
                }
            }
        });
        mSendTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendLove();
            }
        });
    }

    @Override
    protected void initData() {
        // Fills the list once at start, the same way an emptied search field does.
        mPresenter.loadContact();
    }

    /**
     * Sends only with a picked contact and a message that is not blank.
     */
    private void sendLove() {
        String content = mMessageEditText.getText().toString().trim();
        // A missing contact or a blank message ends the method silently, with no toast.
        if (mSelectedContact == null || TextUtils.isEmpty(content)) {
            return;
        }
        // The network check comes before any spinner, so an offline tap shows only the toast.
        if (!isNetworkAvailable()) {
            ToastUtil.showNoNetworkToast(this, getResources().getString(R.string.no_internet));
            return;
        }
        AnonyBean anonyBean = new AnonyBean();
        // For example, mcc "91" and number "5550100" become "91-5550100".
        anonyBean.setPhone(mSelectedContact.getMcc() + "-" + mSelectedContact.getContactsPhoneNumber());
        anonyBean.setName(mSelectedContact.getContactsName());
        anonyBean.setContent(content);
        // The spinner stays until showSucessDialog or hideLoading is called.
        showKPLoading();
        mPresenter.sendLove(anonyBean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnonymousLoveEvent(AnonymousLoveEvent event) {
        mSelectedContact = event;
    }

    @Override
    public void showContact(List<LocalContactsInfo> list) {
        // The full list and search results share one path, so the "no contacts" text appears for
        // either one when it is empty.
        showList(list);
    }

    @Override
    public void showLocalContact(List<LocalContactsInfo> list) {
        showList(list);
    }

    private void showList(List<LocalContactsInfo> list) {
        // A null list is treated as empty. It clears the adapter and shows the no-result text.
        List<LocalContactsInfo> shown = list == null ? new ArrayList<LocalContactsInfo>() : list;
        mAdapter.setData(shown);
        mNoResultTextView.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showLocalError() {
        // A failed contact load looks the same as an empty result: an empty list with the "no
        // contacts" text.
        showList(new ArrayList<LocalContactsInfo>());
    }

    /**
     * A sent message (data.msg "ok") is confirmed by SendLoveDialog; any other answer is a failure.
     */
    @Override
    public void showSucessDialog(AnonyMsgBean anonyMsgBean) {
        hideKPLoading();
        // The check is case-insensitive, so "OK" also counts as success. A null answer, null data
        // or any other msg goes to the failure toast.
        if (anonyMsgBean != null && anonyMsgBean.getData() != null && "ok".equalsIgnoreCase(anonyMsgBean.getData().getMsg())) {
            // Clears only the message text. The picked contact stays, but SendLoveDialog's OK then
            // closes the screen.
            mMessageEditText.setText("");
            SendLoveDialog.newInstance().show(getFragmentManager(), "sendLove");
        } else {
            ToastUtil.showFailToast(this, getResources().getString(R.string.s_common_unable_refresh));
        }
    }

    @Override
    public void hideLoading() {
        // Besides hiding the spinner, it always shows the failure toast. A successful send takes
        // the showSucessDialog path instead.
        hideKPLoading();
        ToastUtil.showFailToast(this, getResources().getString(R.string.s_common_unable_refresh));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs on every onStop, including when another screen covers this one.
        mPresenter.stop();
    }
}
