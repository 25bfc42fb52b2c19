/*
 * Shows the anonymous rooms from the repository, each enriched on the io thread with its last
 * message and unread count before the adapter sees it. The list is rebuilt on every resume and on
 * every send or receive event, and the EventBus registration lives from onStart to onStop together
 * with the pending database work. Deleting takes two steps: a long press remembers the room and
 * opens the bottom sheet, and the following ChatDeleteUserEvent performs the deletion. After a
 * change the hosting AnonymousActivity is asked to refresh its unread count or hide its loading
 * view.
 */
package com.telmetia.discover.anonymous.main.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telmetia.app.BooApplication;
import com.telmetia.chat.R;
import com.telmetia.discover.anonymous.AnonymousRepository;
import com.telmetia.discover.anonymous.base.AnonyBaseFragment;
import com.telmetia.discover.anonymous.chat.db.AnonymousChatConversation;
import com.telmetia.discover.anonymous.chat.db.AnonymousDBManager;
import com.telmetia.discover.anonymous.chat.model.AnonChatMsg;
import com.telmetia.discover.anonymous.chat.room.AnonymousRoomActivity;
import com.telmetia.discover.anonymous.chat.room.event.AnonReceiveMsgEvent;
import com.telmetia.discover.anonymous.chat.room.event.AnonSendMsgEvent;
import com.telmetia.discover.anonymous.chat.room.util.DateUtils;
import com.telmetia.discover.anonymous.heart.HeartActivity;
import com.telmetia.discover.anonymous.main.AnonymousActivity;
import com.telmetia.discover.anonymous.main.chat.entity.ChatDeleteUserEvent;
import com.telmetia.discover.anonymous.main.widget.DeleteBottomDialog;
import com.telmetia.discover.anonymous.utils.EmojiUtils;
import com.telmetia.discover.anonymous.utils.ProfileRandomUtils;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.vanniktech.emoji.EmojiTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The chat tab of the anonymous area: a row that opens the hearts, then the anonymous rooms the
 * user has, newest first, with the other side's anonymous name and avatar, the last message and
 * the unread count. A tap opens the room; a long press offers to delete it.
 */
public class ChatFragment extends AnonyBaseFragment {

    private RelativeLayout mHeartsLayout;
    private TextView mHeartsTextView;
    private RecyclerView mChatRecyclerView;
    private TextView mEmptyTextView;

    /**
     * Created once in initView; each load replaces its rows as a whole.
     */
    private ConversationAdapter mAdapter;
    /**
     * Holds the list loads and deletions; cleared in onStop so no result touches the views after
     * the fragment stops.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * The room the delete sheet was opened for.
     */
    private AnonymousChatConversation mPendingDelete;

    public static ChatFragment newInstance() {
        Bundle args = new Bundle();
        ChatFragment fragment = new ChatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_anonymous_chat;
    }

    /**
     * Looks its views up in mBaseView, fills the two fixed texts from resources and sets up the
     * adapter; the hearts row opens HeartActivity.
     */
    @Override
    protected void initView() {
        mHeartsLayout = (RelativeLayout) mBaseView.findViewById(R.id.rl_chat_hearts);
        mHeartsTextView = (TextView) mBaseView.findViewById(R.id.tv_chat_hearts);
        mChatRecyclerView = (RecyclerView) mBaseView.findViewById(R.id.rv_anonymous_chat);
        mEmptyTextView = (TextView) mBaseView.findViewById(R.id.tv_chat_empty);
        mHeartsTextView.setText(getResources().getString(R.string.anony_chat_hearts));
        mEmptyTextView.setText(getResources().getString(R.string.anony_chat_empty));
        mHeartsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HeartActivity.start(getActivity());
            }
        });
        mAdapter = new ConversationAdapter(getActivity());
        mChatRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mChatRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws when an object registers twice, so the check keeps a repeated onStart
        // harmless; onStop unregisters to balance it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here picks up changes made while another screen was in front, such as messages
        // read in a room.
        loadConversations();
    }

    @Override
    public void onStop() {
        // Unregistering and clearing together means events and pending loads both stop with the
        // fragment; onResume loads again later.
        EventBus.getDefault().unregister(this);
        compositeDisposable.clear();
        super.onStop();
    }

    /**
     * Delivered on the main thread; each event reloads the whole list instead of patching one row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsgEvent(AnonReceiveMsgEvent event) {
        loadConversations();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendMsgEvent(AnonSendMsgEvent event) {
        loadConversations();
    }

    /**
     * Removes the room picked in the delete sheet: it is hidden from the list from now on and its
     * messages are deleted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteUserEvent(ChatDeleteUserEvent event) {
        // The pending room is taken and cleared first, so a repeated event, or one not preceded by
        // a long press, deletes nothing.
        final AnonymousChatConversation conversation = mPendingDelete;
        mPendingDelete = null;
        if (conversation == null) {
            return;
        }
        // Runs the three database steps in order on the io thread, then reloads the list on the
        // main thread.
        compositeDisposable.add(io.reactivex.Observable.just(conversation.getRoom_id())
                .subscribeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String roomId) throws Exception {
                        AnonymousDBManager dbManager = AnonymousDBManager.getInstance(BooApplication.applicationContext);
                        // The delete time is stored as the text of the current milliseconds.
                        dbManager.updateRoomidDeleteTime(roomId, String.valueOf(System.currentTimeMillis()));
                        dbManager.deleteChatMsg(roomId);
                        dbManager.deleteChatTimeGroup(roomId);
                        return roomId;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String roomId) throws Exception {
                        loadConversations();
                        // getActivity is null once detached and instanceof is then false, so the
                        // refresh is skipped instead of failing; otherwise the host's unread count
                        // is refreshed because the room's messages were just deleted.
                        if (getActivity() instanceof AnonymousActivity) {
                            ((AnonymousActivity) getActivity()).showChatUnreadCount();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LOGUtils.LOGE("删除匿名会话失败 " + throwable);
                    }
                }));
    }

    /**
     * Every conversation costs two database queries, last message and unread count, all run inside
     * map on the io thread, so ten rooms make twenty queries before any row is shown.
     */
    private void loadConversations() {
        compositeDisposable.add(AnonymousRepository.getInstance().getAllAnonymousChatConversation()
                .subscribeOn(Schedulers.io())
                .map(new Function<List<AnonymousChatConversation>, List<ConversationRow>>() {
                    @Override
                    public List<ConversationRow> apply(List<AnonymousChatConversation> conversations) throws Exception {
                        AnonymousDBManager dbManager = AnonymousDBManager.getInstance(BooApplication.applicationContext);
                        List<ConversationRow> rows = new ArrayList<>();
                        for (AnonymousChatConversation conversation : conversations) {
                            ConversationRow row = new ConversationRow();
                            row.conversation = conversation;
                            row.lastMsg = dbManager.queryChatLastMsgByRoomId(conversation.getRoom_id());
                            row.unread = dbManager.queryUnreadChatMsgByRoomId(conversation.getRoom_id());
                            rows.add(row);
                        }
                        return rows;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ConversationRow>>() {
                    @Override
                    public void accept(List<ConversationRow> rows) throws Exception {
                        mAdapter.setRows(rows);
                        // The empty text shows only when no room is left.
                        mEmptyTextView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                        if (getActivity() instanceof AnonymousActivity) {
                            ((AnonymousActivity) getActivity()).chat_list_loading.setVisibility(View.GONE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LOGUtils.LOGE("读取匿名会话失败 " + throwable);
                    }
                }));
    }

    /**
     * The room screen gets the other side's colour, room id, boo id, emoji and nickname as extras;
     * inside AnonymousActivity the start goes through its intentTo.
     */
    private void openRoom(AnonymousChatConversation conversation) {
        Intent intent = new Intent(getActivity(), AnonymousRoomActivity.class);
        intent.putExtra(AnonymousRoomActivity.AVATER_BG, conversation.getUser_anon_avater_color());
        intent.putExtra(AnonymousRoomActivity.ROOM_ID, conversation.getRoom_id());
        intent.putExtra(AnonymousRoomActivity.BOO_ID, conversation.getUser_anon_booid());
        intent.putExtra(AnonymousRoomActivity.EMOJI, conversation.getUser_anon_emoJi());
        intent.putExtra(AnonymousRoomActivity.NICKNAME, conversation.getUser_anon_nickname());
        if (getActivity() instanceof AnonymousActivity) {
            ((AnonymousActivity) getActivity()).intentTo(intent);
        } else {
            startActivity(intent);
        }
    }

    private void askDelete(AnonymousChatConversation conversation) {
        // The delete handler reads the room from this field, not from the event; a second long
        // press before the sheet answers replaces the choice.
        mPendingDelete = conversation;
        DeleteBottomDialog.newInstance().show(getFragmentManager(), "delete");
    }

    /**
     * One prepared row: lastMsg is null for a room without messages, and unread is counted before
     * binding so onBindViewHolder never queries the database.
     */
    static class ConversationRow {
        AnonymousChatConversation conversation;
        AnonChatMsg lastMsg;
        int unread;
    }

    private class ConversationAdapter extends RecyclerView.Adapter<ConversationHolder> {
        private final LayoutInflater mInflater;
        private List<ConversationRow> mRows = new ArrayList<>();

        ConversationAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        void setRows(List<ConversationRow> rows) {
            // The given list is used as is, not copied, and the whole list is redrawn.
            mRows = rows;
            notifyDataSetChanged();
        }

        @Override
        public ConversationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ConversationHolder(mInflater.inflate(R.layout.item_anonymous_chat_conversation, parent, false));
        }

        @Override
        public void onBindViewHolder(ConversationHolder holder, int position) {
            // The row held here is also what the click and long-press listeners below open or
            // delete.
            final ConversationRow row = mRows.get(position);
            AnonymousChatConversation conversation = row.conversation;
            holder.name.setText(conversation.getUser_anon_nickname());
            String emoji = conversation.getUser_anon_emoJi();
            // Emojis are stored as "0x1f600".
            if (emoji != null && emoji.length() > 2) {
                // For 0x1f600 the prefix is cut, 1f600 parses in base 16 to 128512, and that
                // number goes to EmojiUtils; a value that is not hex leaves the emoji blank.
                try {
                    holder.emoji.setText(EmojiUtils.emojiFromHexString(Integer.parseInt(emoji.substring(2), 16)));
                } catch (NumberFormatException e) {
                    holder.emoji.setText("");
                }
            }
            if (conversation.getUser_anon_avater_color() != null) {
                holder.avater.setBackgroundResource(ProfileRandomUtils.getDrawableByColor(conversation.getUser_anon_avater_color()));
            }
            // Without a last message the line stays blank and the time comes from the
            // conversation's last_msg_time.
            if (row.lastMsg != null) {
                holder.lastMsg.setText(row.lastMsg.getContent());
                holder.time.setText(DateUtils.getTimestampString(new Date(row.lastMsg.getTimestamp())));
            } else {
                holder.lastMsg.setText("");
                holder.time.setText(DateUtils.getTimestampString(new Date(conversation.getLast_msg_time())));
            }
            // Counts are capped for display: 5 shows 5, 150 shows 99+, and 0 hides the badge.
            if (row.unread > 0) {
                holder.unread.setVisibility(View.VISIBLE);
                holder.unread.setText(row.unread > 99 ? "99+" : String.valueOf(row.unread));
            } else {
                holder.unread.setVisibility(View.GONE);
            }
            // Listeners are set on every bind so a recycled view acts on the row it now shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openRoom(row.conversation);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    askDelete(row.conversation);
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts the rows of the last setRows call, 0 before the first load.
            return mRows.size();
        }
    }

    /**
     * Looks the row's views up once per holder so binding only sets values.
     */
    static class ConversationHolder extends RecyclerView.ViewHolder {
        final FrameLayout avater;
        final EmojiTextView emoji;
        final TextView name;
        final TextView lastMsg;
        final TextView time;
        final TextView unread;

        ConversationHolder(View itemView) {
            super(itemView);
            avater = (FrameLayout) itemView.findViewById(R.id.fl_avater);
            emoji = (EmojiTextView) itemView.findViewById(R.id.etv_emoji);
            name = (TextView) itemView.findViewById(R.id.tv_chat_name);
            lastMsg = (TextView) itemView.findViewById(R.id.tv_chat_last_msg);
            time = (TextView) itemView.findViewById(R.id.tv_chat_time);
            unread = (TextView) itemView.findViewById(R.id.tv_chat_unread);
        }
    }
}
