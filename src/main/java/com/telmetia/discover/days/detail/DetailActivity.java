/*
 * Shows one post's detail screen as a single list and lets the user like it, comment on it, reply
 * to others and delete their own comments. The activity is the view half of a presenter pair.
 * initData parses the post from the intent and asks the presenter to load it. The presenter then
 * calls back into the show methods, which change dataList and notify the MultiTypeAdapter.
 * dataList keeps the post at index 0, a Likes row at index 1 when one exists, and Comment rows
 * after it. Taps from the row binders arrive through DetailClickListener, which builds protocol
 * requests and hands them to the presenter.
 */
package com.telmetia.discover.days.detail;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.exception.ExceptionHandler;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.discover.anonymous.widget.AnonymousZooImageView;
import com.telmetia.discover.days.DaysStatisticsHelper;
import com.telmetia.discover.days.comments.CommentDeleteBottomDialog;
import com.telmetia.discover.days.detail.like.LikesActivity;
import com.telmetia.discover.days.image.ImageActivity;
import com.telmetia.discover.days.main.model.LikeEvent;
import com.telmetia.discover.days.model.Comment;
import com.telmetia.discover.days.model.Post;
import com.telmetia.discover.days.protocol.DayDiaryCommentDelReq;
import com.telmetia.discover.days.protocol.DayDiaryCommentReq;
import com.telmetia.discover.days.protocol.DayDiaryLikeReq;
import com.telmetia.discover.days.protocol.DayDiaryUnlikeReq;
import com.telmetia.discover.days.protocol.DayGetCommentsReq;
import com.telmetia.discover.days.protocol.DayGetLikesReq;
import com.telmetia.discover.days.util.DaysUtil;
import com.telmetia.discover.days.video.VideoActivity;
import com.telmetia.easechat.room.widget.ChatInputEditText;
import com.telmetia.my.profile.UserProfileActivity;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements DetailContract.View, so every show and hide method below runs only when the presenter
 * calls it with a result.
 */
public class DetailActivity extends BaseActivity implements DetailContract.View {
    @BindView(R.id.iv_tool_bar_left)
    AnonymousZooImageView backView;
    @BindView(R.id.tv_tool_bar_middle)
    AppCompatTextView titleView;
    @BindView(R.id.delete_layout)
    AppCompatTextView deleteTextView;
    @BindView(R.id.tool_bar_right_v1)
    FrameLayout toolbarV1;

    /**
     * Its layout changes are watched in initView to tell when the soft keyboard opens.
     */
    @BindView(R.id.root_view)
    LinearLayout rootView;
    @BindView(R.id.detail_recyclerview)
    RecyclerView detailRecyclerView;
    /**
     * Used only for paging more comments. Pull-to-refresh is switched off in initView, and
     * load-more is switched on only by the callbacks below.
     */
    @BindView(R.id.smartLayout)
    SmartRefreshLayout smartRefreshLayout;


    //底部输入框相关
    @BindView(R.id.comment_layout)
    RelativeLayout commentLayout;
    /**
     * Visible only while the input holds non-blank text; the TextWatcher in initView toggles it.
     */
    @BindView(R.id.send_btn)
    AppCompatImageView sendBtn;
    @BindView(R.id.comment_edit)
    ChatInputEditText commentEditTextView;

    /**
     * Intent extra holding the post as a fastjson string. It is read in initData and sent again
     * when ImageActivity or VideoActivity is opened.
     */
    public static final String POST_DATA = "com.telmetia.discover.days.detail.POST_DATA";
    /**
     * Intent extra whose value is compared with FROM_COMMENT in initData, to keep the keyboard
     * hidden, and with FROM_REPLY in showComments, to focus the input.
     */
    public static final String COME_FROM = "com.telmetia.discover.days.detail.COME_FROM";

    public static final String FROM_COMMENT = "com.telmetia.discover.days.detail.FROM_COMMENT";
    public static final String FROM_REPLY = "com.telmetia.discover.days.detail.FROM_REPLY";


    /**
     * Replaced by showLocalPost, refreshLocalPost, showLike and showUnLike, so request builders
     * always read the copy the presenter last returned.
     */
    private Post post;
    private DetailPresenter detailPresenter;
    /**
     * The same list instance is given to the adapter through setItems. Every change to it must be
     * followed by a matching notify call, or rows and data drift apart.
     */
    private List<Object> dataList = new ArrayList<>();
    private MultiTypeAdapter multiTypeAdapter;
    /**
     * Set by onCommentClick when the user taps one of their own comments, and read later by
     * deleteComment().
     */
    private Comment deleteComment;

    /**
     * Null means the next send is a top-level comment (request type 1). Otherwise it holds the
     * booId of the comment author being replied to (type 2). The three name fields below go with
     * it, feeding the hint and the locally built Comment.
     */
    private String mReplyId = null;
    private String nickName = null;
    private String username = null;
    private String remarkName = null;
    /**
     * Time of the last accepted postComment call, used for a one-second debounce.
     */
    private long mLastClickTime = 0;
    /**
     * Stays false until showLikes, showLikesError or an offline showLocalPost sets it. Until then
     * onViewClick ignores taps on the send button.
     */
    private boolean mIsButtonEnable = false;
    /**
     * Lets onResume skip its refresh on the first resume, because onCreate has already started the
     * initial load.
     */
    private boolean mIsFirst = true;

    private InputMethodManager inputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_days_detail);
        showStatusBar(Color.argb(50, 0, 0, 0));
        // Binding has to happen before initView, which uses every bound view.
        ButterKnife.bind(this);
        initView();
        // Runs after initView because it needs the detailPresenter created there.
        initData();


    }

    /**
     * Sets up the presenter, the adapter with one binder per row type, and the listeners for
     * input, paging, keyboard and scrolling.
     */
    private void initView() {
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        detailPresenter = new DetailPresenter(this);
        toolbarV1.setVisibility(View.GONE);
        titleView.setText(getResources().getString(R.string.lens_init_ts));
        multiTypeAdapter = new MultiTypeAdapter();
        // Each binder gets its own DetailClickListener. As an inner class it reads and writes this
        // activity's fields, so all three act on the same shared state.
        multiTypeAdapter.register(Post.class, new DaysDetailViewBinder(new DetailClickListener()));
        multiTypeAdapter.register(Likes.class, new LikesViewBinder(new DetailClickListener()));
        multiTypeAdapter.register(Comment.class, new CommentViewBinder(new DetailClickListener()));
        detailRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        multiTypeAdapter.setItems(dataList);
        detailRecyclerView.setAdapter(multiTypeAdapter);

        backView.setClickListener(new AnonymousZooImageView.ClickListener() {
            @Override
            public void onClick() {
                closeActivity();
            }
        });
        commentEditTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Several IME action ids count as send. Because true is returned in every case,
                // the editor action is always consumed. Unlike the send button, this path does not
                // check mIsButtonEnable.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_GO
                        || actionId == EditorInfo.IME_FLAG_NO_ENTER_ACTION
                        || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    // Whitespace-only input is swallowed, so nothing is sent.
                    if (commentEditTextView.getText().toString().trim().length() == 0) {
                        return true;
                    }
                    // Same choice as onViewClick: with no reply target it sends a type 1 comment,
                    // otherwise a type 2 reply to mReplyId.
                    if (mReplyId == null) {
                        postComment(1, null);
                    } else {
                        postComment(2, mReplyId);
                    }
                }
                return true;
            }
        });
        smartRefreshLayout.setEnableRefresh(false);
        // Load-more stays off until showComments receives at least one comment.
        smartRefreshLayout.setEnableLoadmore(false);
        commentEditTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = s.toString();
                // Trimming means input like "   " hides the send button just as empty input does.
                if (content != null && content.trim().length() > 0) {
                    sendBtn.setVisibility(View.VISIBLE);
                } else {
                    sendBtn.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Offline, this only stops the loader and shows the no-network toast, as every
                // other network check in this class does.
                if (isNetworkAvailable()) {
                    // The last row's id is the paging cursor, but only when that row is a Comment.
                    // For a list of [Post, Likes] there is no cursor, so the loader just stops.
                    if (dataList.size() > 0) {
                        if (dataList.get(dataList.size() - 1) instanceof Comment) {
                            Comment comment = (Comment) dataList.get(dataList.size() - 1);
                            loadMoreComments(comment.getId());
                        } else {
                            //no need get more
                            smartRefreshLayout.finishLoadmore();
                        }
                    } else {
                        smartRefreshLayout.finishLoadmore();
                    }

                } else {
                    smartRefreshLayout.finishLoadmore();
                    ToastUtil.showNoNetworkToast(DetailActivity.this, getResources().getString(R.string.no_internet));
                }
            }
        });

        // Registers sendBtn with the base activity's click handling, which this class handles in
        // onViewClick.
        setOnClickViews(sendBtn);


        detailRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the list dismisses the keyboard. Returning false leaves the touch to
                // the RecyclerView, so scrolling still works.
                inputMethodManager.hideSoftInputFromWindow(commentEditTextView.getWindowToken(), 0);
                return false;
            }
        });
        rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // A shrinking bottom edge is taken to mean the keyboard has opened. After 500 ms
                // the list scrolls back to row 0, the post row.
                if (bottom < oldBottom) {
                    detailRecyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            detailRecyclerView.smoothScrollToPosition(0);
                        }
                    }, 500);
                }

            }
        });

    }

    @Override
    protected void onViewClick(View view) {
        if (!mIsButtonEnable) {
            return;
        }
        if (view == sendBtn) {
            final String content = commentEditTextView.getText().toString().trim();
            if (content == null
                    || content.length() == 0) {
                return;
            }
            if (mReplyId == null) {
                postComment(1, null);
            } else {
                postComment(2, mReplyId);
            }
        }
    }


    /**
     * Builds a local Comment for instant display and a DayDiaryCommentReq for the server, then
     * passes both to the presenter. type is 1 for a top-level comment and 2 for a reply.
     */
    private void postComment(int type, String replyId) {
        // Debounce: taps at 5000 ms and 5600 ms differ by 600, which is under 1000, so the second
        // returns here. The stamp is updated before the network check, so an offline attempt also
        // starts a new one-second window.
        if (System.currentTimeMillis() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = System.currentTimeMillis();
        if (isNetworkAvailable()) {
            // Paging stays off while the comment is in flight. showComment keeps it off, and
            // showCommentError turns it back on.
            smartRefreshLayout.setEnableLoadmore(false);
            // Filled from the stored profile of the logged-in user, so the row can be shown right
            // away without a server copy.
            Comment comment = new Comment();
            final String content = commentEditTextView.getText().toString().trim();
            comment.setContent(content);
            comment.setAvatar(PreferenceManager.getInstance().getRegisterIconAvater());
            comment.setBooId(PreferenceManager.getInstance().getRegisterBooId());
            comment.setNickName(PreferenceManager.getInstance().getRegisterNickname());
            comment.setUsername(PreferenceManager.getInstance().getRegisterUsername());
            // The local comment type is "2" for a plain comment and "3" for a reply. These are
            // separate from the 1 and 2 used for the request Type below.
            comment.setCommentType("2");
            if (type == 2) {
                comment.setReplyUserName(username);
                comment.setReplyNickName(nickName);
                comment.setReplayRemarkName(remarkName);
                comment.setReplyId(replyId);
                comment.setCommentType("3");
            }
            comment.setTime(System.currentTimeMillis());
            comment.setPubId(post.getId());
            comment.setTimeZone(DaysUtil.getCurrentTimeZone());

            final DayDiaryCommentReq dayDiaryCommentReq = new DayDiaryCommentReq.Builder()
                    .BooID(PreferenceManager.getInstance().getRegisterBooId())
                    .Comment(content)
                    .PubBooID(post.getBooId())
                    .CreateDate((int) post.getCreateDate())
                    .PubID(post.getId())
                    .Type(type).ReplyID(replyId).build();
            Logger.d("==days== 评论请求参数:" + dayDiaryCommentReq.toString());
            detailPresenter.commentPost(dayDiaryCommentReq, comment);
            // The input is cleared as soon as the request is handed off, before any result comes
            // back.
            commentEditTextView.setText("");
            commentEditTextView.setHint(getResources().getString(R.string.s_add_comment));
            // Must run before mReplyId is cleared below, because it decides which statistics event
            // is logged.
            if (mReplyId != null) {
                DaysStatisticsHelper.commentFromReply(post.getId());
            } else {
                DaysStatisticsHelper.commentFromComment(post.getId());
            }
            // Clearing the reply target makes the next send a top-level comment unless another
            // comment is tapped first.
            mReplyId = null;
            nickName = null;
            remarkName = null;
            username = null;


            inputMethodManager.hideSoftInputFromWindow(commentEditTextView.getWindowToken(), 0);
        } else {
            ToastUtil.showNoNetworkToast(this, getResources().getString(R.string.no_internet));
        }
    }


    private void initData() {
        // All later requests read fields of this parsed post, so the POST_DATA extra has to hold a
        // valid Post JSON.
        post = JSON.parseObject(getIntent().getStringExtra(POST_DATA), Post.class);
        if (getIntent().getStringExtra(COME_FROM) != null &&
                getIntent().getStringExtra(COME_FROM).equals(FROM_COMMENT)) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        // The presenter answers through showLocalPost, which resets the list to the post row
        // alone.
        detailPresenter.loadLocalPost(post);
    }

    /**
     * Requests the like list for the current post id. The presenter answers with showLikes or
     * showLikesError.
     */
    private void getLikes() {
        final DayGetLikesReq dayGetLikesReq = new DayGetLikesReq.Builder().PubID(post.getId()).build();
        Logger.d("==days== 获取likes请求参数=" + dayGetLikesReq.toString());
        detailPresenter.getLikesInfo(dayGetLikesReq, post);
    }

    /**
     * id is the last loaded comment's id, used as the paging cursor, and SelfID is the logged-in
     * user. Results arrive in showMoreComments, and hideLoadMoreView stops the loader.
     */
    private void loadMoreComments(String id) {
        final DayGetCommentsReq dayGetCommentsReq = new DayGetCommentsReq.Builder()
                .ID(id)
                .PubID(post.getId())
                .SelfID(PreferenceManager.getInstance()
                        .getRegisterBooId()).build();
        Logger.d("==days== 获取更多评论请求参数:" + dayGetCommentsReq.toString());
        detailPresenter.loadMoreComments(dayGetCommentsReq);
    }

    @Override
    public void showLikes(Likes likes) {
        // Enabled even when likes is null, so the user can still comment on a post that has no
        // likes.
        mIsButtonEnable = true;
        if (likes != null) {
            // Appended because showLocalPost left only the post row, so the Likes row lands at
            // index 1, where the other methods look for it.
            dataList.add(likes);
            multiTypeAdapter.notifyDataSetChanged();
        }

        commentEditTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLikesError(Throwable throwable) {
        // On failure the title still switches to the detail title and sending is enabled, so the
        // screen stays usable.
        titleView.setText(getResources().getString(R.string.s_common_detail));
        mIsButtonEnable = true;
        ExceptionHandler.handException(throwable, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Later resumes, such as returning from the image, video or likes screen, ask the
        // presenter for a fresh copy of the post. That copy comes back through refreshLocalPost.
        if (mIsFirst) {
            mIsFirst = false;
        } else {
            if (post == null) return;
            detailPresenter.refreshLocalPost(post.getBooId(), (int) post.getCreateDate(), post.getId());
        }
    }

    @Override
    public void showComments(List<Object> comments) {
        // An empty batch switches paging off, since there is no Comment row to use as a cursor.
        if (comments.size() > 0) {
            dataList.addAll(comments);
            smartRefreshLayout.setEnableLoadmore(true);
        } else {
            smartRefreshLayout.setEnableLoadmore(false);
        }
        multiTypeAdapter.notifyDataSetChanged();
        // When opened to reply, the input is focused and the keyboard shown only after comments
        // have loaded. By then the list layout is in place.
        if (FROM_REPLY.equals(getIntent().getStringExtra(COME_FROM))) {
            commentEditTextView.setFocusable(true);
            commentEditTextView.setFocusableInTouchMode(true);
            commentEditTextView.requestFocus();
            if (inputMethodManager != null) {
                inputMethodManager.showSoftInput(commentEditTextView, 0);
            }
        }
        // Replaces the initial title from initView once loading is done. Every success or error
        // path for the first load does the same.
        titleView.setText(getResources().getString(R.string.s_common_detail));

    }

    @Override
    public void showCommentsError() {
        titleView.setText(getResources().getString(R.string.s_common_detail));
    }

    @Override
    public void showMoreComments(List<Comment> comments) {
        // Appends a page and notifies only the new range. With 12 rows and 10 new comments, it
        // notifies positions 12 to 21.
        if (comments.size() > 0) {
            int start = dataList.size();
            dataList.addAll(comments);
            multiTypeAdapter.notifyItemRangeInserted(start, comments.size());
        }
    }

    @Override
    public void showMoreCommentsError() {

    }

    @Override
    public void showComment(Comment comment) {
        Logger.d("==days==  添加post成功");
        if (dataList.size() > 1) {
            if (dataList.get(1) instanceof Likes) {
                dataList.add(2, comment);
                multiTypeAdapter.notifyItemInserted(2);
                if (dataList.size() > 2)
                    multiTypeAdapter.notifyItemRangeChanged(2, 1);
            } else {
                dataList.add(1, comment);
                multiTypeAdapter.notifyItemInserted(1);
                if (dataList.size() > 2)
                    multiTypeAdapter.notifyItemRangeChanged(1, 1);
            }
        } else {
            dataList.add(comment);
            multiTypeAdapter.notifyItemInserted(1);
        }
        // Paging stays off after a local insert.
        smartRefreshLayout.setEnableLoadmore(false);
    }

    @Override
    public void showCommentError() {
        smartRefreshLayout.setEnableLoadmore(true);
    }

    @Override
    public void showDeleteComment(Comment comment) {
        // The index is taken before removal so notifyItemRemoved gets the old position. indexOf
        // and remove both match by Comment.equals.
        int position = dataList.indexOf(comment);
        dataList.remove(comment);
        multiTypeAdapter.notifyItemRemoved(position);
        // Paging is re-enabled only when more than two rows remain. A list of [Post, Likes]
        // switches it off.
        if (dataList.size() > 2) {
            smartRefreshLayout.setEnableLoadmore(true);
        } else {
            smartRefreshLayout.setEnableLoadmore(false);
        }
    }

    @Override
    public void showCommentDeleteError() {
        smartRefreshLayout.setEnableLoadmore(true);
    }

    @Override
    public void showLike(Post post) {
        DaysStatisticsHelper.commentFromLike(post.getId());
        Logger.d("==days==  点赞成功 showLike ");
        EventBus.getDefault().post(new LikeEvent(post.getId(), 1));
        this.post = post;
        if (post.isLiked()) {
            dataList.set(0, post);
            if (dataList.size() > 1) {
                if (dataList.get(1) instanceof Likes) {
                    Likes likes = (Likes) dataList.get(1);
                    Comment comment = new Comment();
                    comment.setBooId(PreferenceManager.getInstance().getRegisterBooId());
                    comment.setUsername(PreferenceManager.getInstance().getRegisterUsername());
                    comment.setNickName(PreferenceManager.getInstance().getRegisterNickname());
                    comment.setAvatar(PreferenceManager.getInstance().getRegisterIconAvater());
                    comment.setTime(System.currentTimeMillis());
                    boolean isExist = false;
                    // Checks whether the current user is already among the likers. If so, the
                    // method returns and the count is not raised a second time.
                    for (Comment l : likes.getLikes()) {
                        if (l.getBooId().equals(PreferenceManager.getInstance().getRegisterBooId())) {
                            isExist = true;
                        }
                    }
                    if (isExist) {
                        return;
                    }
                    List<Comment> comments = likes.getLikes();
                    comments.add(comment);
                    // The like list is sorted again after the local entry is added, the same way
                    // in all three branches.
                    DaysUtil.sortComments(comments);
                    likes.setLikes(comments);
                    likes.setCount(likes.getCount() + 1);
                    dataList.set(1, likes);
                    // Row 0 is redrawn too, with likes as the payload for the binder.
                    multiTypeAdapter.notifyItemChanged(0, likes);
                    multiTypeAdapter.notifyItemChanged(1, likes);
                } else {
                    Likes likes = new Likes();
                    Comment comment = new Comment();
                    comment.setBooId(PreferenceManager.getInstance().getRegisterBooId());
                    comment.setUsername(PreferenceManager.getInstance().getRegisterUsername());
                    comment.setNickName(PreferenceManager.getInstance().getRegisterNickname());
                    comment.setAvatar(PreferenceManager.getInstance().getRegisterIconAvater());
                    comment.setTime(System.currentTimeMillis());
                    List<Comment> comments = likes.getLikes();
                    comments.add(comment);
                    DaysUtil.sortComments(comments);
                    likes.setLikes(comments);
                    likes.setCount(likes.getCount() + 1);
                    dataList.add(1, likes);
                    multiTypeAdapter.notifyItemChanged(0, likes);
                    multiTypeAdapter.notifyItemInserted(1);
                }
            } else {
                Likes likes = new Likes();
                Comment comment = new Comment();
                comment.setBooId(PreferenceManager.getInstance().getRegisterBooId());
                comment.setUsername(PreferenceManager.getInstance().getRegisterUsername());
                comment.setNickName(PreferenceManager.getInstance().getRegisterNickname());
                comment.setAvatar(PreferenceManager.getInstance().getRegisterIconAvater());
                comment.setTime(System.currentTimeMillis());
                List<Comment> comments = likes.getLikes();
                comments.add(comment);
                DaysUtil.sortComments(comments);
                likes.setLikes(comments);
                likes.setCount(likes.getCount() + 1);
                dataList.add(likes);
                multiTypeAdapter.notifyItemInserted(1);
                multiTypeAdapter.notifyItemChanged(0, likes);
            }
        }

        smartRefreshLayout.setEnableLoadmore(true);
    }

    @Override
    public void showUnLike(Post post) {
        EventBus.getDefault().post(new LikeEvent(post.getId(), -1));
        this.post = post;
        // This expects row 1 to hold the Likes row, since the post was liked before. Without a
        // Likes row at row 1, only the post row is redrawn.
        if (!post.isLiked()) {
            dataList.set(0, post);
            if (dataList.size() < 2 || !(dataList.get(1) instanceof Likes)) {
                multiTypeAdapter.notifyItemChanged(0);
                smartRefreshLayout.setEnableLoadmore(true);
                return;
            }
            Likes likes = (Likes) dataList.get(1);
            Comment l = null;
            // Finds the current user's entry by booId. If it appears more than once, the last
            // match is removed.
            for (Comment comment : likes.getLikes()) {
                if (comment.getBooId().equals(PreferenceManager.getInstance().getRegisterBooId())) {
                    l = comment;
                }
            }
            // The count is lowered but never goes below zero.
            if (likes.getCount() > 0) {
                likes.setCount(likes.getCount() - 1);
            }
            if (l != null) {
                likes.getLikes().remove(l);
            }
            if (dataList.size() == 1) {
                multiTypeAdapter.notifyItemRemoved(1);
                multiTypeAdapter.notifyItemChanged(0, likes);
            } else if (likes.getLikes().size() == 0) {
                dataList.remove(1);
                multiTypeAdapter.notifyItemRemoved(1);
                multiTypeAdapter.notifyItemChanged(0, dataList.size());
            } else {
                multiTypeAdapter.notifyItemChanged(0, likes);
                multiTypeAdapter.notifyItemChanged(1, likes);
            }
        }
        smartRefreshLayout.setEnableLoadmore(true);
    }

    @Override
    public void hideLoadMoreView() {
        // Called by the presenter when a page request ends, to stop the load-more spinner.
        smartRefreshLayout.finishLoadmore();
    }

    @Override
    public void showLocalPost(Post post, boolean isFromLocal) {
        this.post = post;
        dataList.clear();
        // The clear is notified before the insert, so the adapter never sees rows that no longer
        // exist.
        multiTypeAdapter.notifyDataSetChanged();
        dataList.add(post);
        multiTypeAdapter.notifyItemInserted(0);
        if (isNetworkAvailable()) {
            commentEditTextView.setVisibility(View.GONE);
            if (!isFromLocal) {
                getLikes();
            }
        } else {
            mIsButtonEnable = true;
            commentEditTextView.setVisibility(View.VISIBLE);
            ToastUtil.showNoNetworkToast(this, getResources().getString(R.string.no_internet));
            titleView.setText(getResources().getString(R.string.s_common_detail));
        }

    }

    @Override
    public void refreshLocalPost(Post post) {
        if (dataList != null) {
            this.post = post;
            dataList.set(0, post);
            multiTypeAdapter.notifyItemChanged(0);
            getLikes();
        }

    }

    @Override
    protected void onDestroy() {
        // The presenter is stopped before the base teardown, so it is told to stop while the
        // activity is still whole.
        detailPresenter.stop();
        super.onDestroy();
    }

    @Override
    public void showContentDeleted() {
        titleView.setText(getResources().getString(R.string.s_common_detail));
        deleteTextView.setVisibility(View.VISIBLE);
        commentLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetworkUnavaliableError() {
        titleView.setText(getResources().getString(R.string.s_common_detail));
        ToastUtil.showNoNetworkToast(this, getResources().getString(R.string.no_internet));
    }

    /**
     * Receives taps from the three row binders. It edits the reply target and the input, or opens
     * other screens.
     */
    class DetailClickListener {

        /**
         * A tap on the user's own comment stores it and opens the delete dialog. A tap on anyone
         * else's comment makes its author the reply target.
         */
        public void onCommentClick(Comment comment) {
            if (comment.getBooId().equals(PreferenceManager.getInstance().getRegisterBooId())) {
                deleteComment = comment;
                mReplyId = null;
                nickName = null;
                remarkName = null;
                username = null;
                CommentDeleteBottomDialog.newInstance().show(getSupportFragmentManager(), "CommentDeleteBottomDialog");
            } else {
                commentEditTextView.setFocusable(true);
                commentEditTextView.setFocusableInTouchMode(true);
                commentEditTextView.requestFocus();
                mReplyId = comment.getBooId();
                nickName = comment.getNickName();
                remarkName = comment.getRemarkName();
                username = comment.getUsername();
                // The hint prefers remarkName, then a non-empty nickName, then username. With
                // remarkName null and nickName "", the hint becomes "@" + username + ":".
                if (remarkName == null) {
                    if (comment.getNickName() == null || "".equals(comment.getNickName())) {
                        commentEditTextView.setHint("@" + username + ":");
                    } else {
                        commentEditTextView.setHint("@" + nickName + ":");
                    }
                } else {
                    commentEditTextView.setHint("@" + remarkName + ":");
                }
                // toggleSoftInput shows or hides the keyboard depending on whether it is open at
                // that moment.
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

        public void onMoreLikesClick(Comment comment) {
            // Opens the full like list, keyed only by the current post's id.
            Intent intent = new Intent(DetailActivity.this, LikesActivity.class);
            intent.putExtra("com.telmetia.discover.days.detail.like.POST_ID", post.getId());
            intentTo(intent);
        }

        /**
         * Moves to the last row, focuses the input and clears any reply target, so the next send
         * is a top-level comment.
         */
        public void onReply() {
            detailRecyclerView.scrollToPosition(dataList.size() - 1);
            commentEditTextView.setFocusable(true);
            commentEditTextView.setFocusableInTouchMode(true);
            commentEditTextView.requestFocus();
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            mReplyId = null;
            nickName = null;
            remarkName = null;
            username = null;
            commentEditTextView.setHint(getResources().getString(R.string.s_add_comment));

        }

        /**
         * Sends the whole current post as JSON under POST_DATA. Data types other than 1 and 2 open
         * nothing.
         */
        public void onImageClick() {
			// data type 1 is an image post, 2 is a video post
			if (post.getDataType() == 1) {
                  Intent intent = new Intent(DetailActivity.this, ImageActivity.class);
                intent.putExtra(POST_DATA, JSON.toJSONString(post));
                intentTo(intent);
			}
            if (post.getDataType() == 2) {
                Intent intent = new Intent(DetailActivity.this, VideoActivity.class);
                intent.putExtra(POST_DATA, JSON.toJSONString(post));
                intentTo(intent);
            }

        }

        public void avatarClick(Comment comment) {
            // Opens the tapped user's profile using the comment's booId and username.
            Intent intent = new Intent(DetailActivity.this, UserProfileActivity.class);
            intent.putExtra("request_boo_id", comment.getBooId());
            intent.putExtra("user_name", comment.getUsername());
            startActivity(intent);

        }

        /**
         * Sends an unlike when the post is already liked, otherwise a like. Paging stays off until
         * showLike or showUnLike turns it back on. Both requests also pass post.getPostId() to the
         * presenter.
         */
        public void onLike() {
            if (isNetworkAvailable()) {
                smartRefreshLayout.setEnableLoadmore(false);

                if (post.isLiked()) {
                    final DayDiaryUnlikeReq dayDiaryUnlikeReq = new DayDiaryUnlikeReq.Builder().PubID(post.getId())
                            .PubBooID(post.getBooId())
                            .CreateDate((int) post.getCreateDate())
                            .BooID(PreferenceManager.getInstance().getRegisterBooId())
                            .build();
                    Logger.d("==days== 取消点赞请求参数:" + dayDiaryUnlikeReq.toString());
                    detailPresenter.unlikePost(dayDiaryUnlikeReq, post, post.getPostId());
                } else {
                    final DayDiaryLikeReq dayDiaryLikeReq = new DayDiaryLikeReq.Builder()
                            .PubBooID(post.getBooId())
                            .CreateDate((int) post.getCreateDate())
                            .PubID(post.getId())
                            .BooID(PreferenceManager.getInstance().getRegisterBooId())
                            .build();
                    Logger.d("==days== 点赞请求参数:" + dayDiaryLikeReq.toString());
                    detailPresenter.likePost(dayDiaryLikeReq, post, post.getPostId());
                }
            } else {
                ToastUtil.showNoNetworkToast(DetailActivity.this, getResources().getString(R.string.no_internet));
            }

        }


    }

    /**
     * Depends on deleteComment having been set by onCommentClick first. It takes PubID from the
     * comment, and PubBooID and CreateDate from the post. The result arrives in showDeleteComment
     * or showCommentDeleteError.
     */
    public void deleteComment() {
        if (isNetworkAvailable()) {
            smartRefreshLayout.setEnableLoadmore(false);
            final DayDiaryCommentDelReq dayDeleteDiaryReq = new DayDiaryCommentDelReq.Builder()
                    .CommentID(deleteComment.getId())
                    .PubID(deleteComment.getPubId())
                    .PubBooID(post.getBooId())
                    .CreateDate((int) post.getCreateDate())
                    .build();
            Logger.d("==days== 删除comment 请求参数:" + dayDeleteDiaryReq.toString());
            detailPresenter.deleteComment(dayDeleteDiaryReq, deleteComment);
        } else {
            ToastUtil.showNoNetworkToast(DetailActivity.this, getResources().getString(R.string.no_internet));
        }
    }


}
