/*
 * Builds lists of InviteMessage objects from two sources reached through BoomDBManager: the stored
 * message records, and the local address-book rows, which are turned into new InviteMessage
 * candidates. Each list is filtered, annotated and sorted in its own way. Eight methods start a
 * worker thread that reads the database, then post one empty message to a Handler bound to the
 * main looper; its handleMessage passes the finished list to a listener held in a field of the
 * shared instance. getUnBooContactList7 and getChatlistUpInviteContactList do the same kind of
 * work on the caller's thread and return the list directly. Instances come only from getInstance,
 * so every caller shares those listener fields.
 */
package com.telmetia.friendssdk.localalgorithm;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.telmetia.common.PreferenceManager;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.localalgorithm.util.ContactInfoManager;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.localalgorithm.util.StringUtils;
import com.telmetia.friendssdk.server.network.model.InviteMessage;
import com.telmetia.friendssdk.server.network.model.LocalContactsInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * All listener fields below belong to this one shared instance. Two calls of the same asynchronous
 * method therefore write the same field, and each result goes to whatever listener that field
 * holds when the main-thread message is handled.
 */
public class InviteUtil {

    private Context mContext;
    /**
     * Created lazily by getInstance and assigned nowhere else, so once made it keeps the listeners
     * passed by the latest calls for as long as the class stays loaded.
     */
    private static InviteUtil instance = null;

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private InviteUtil() {

    }

    /**
     * Creates the shared instance on the first call. The method is static synchronized, so it
     * locks on the class, and two threads calling it at once still receive the same object.
     */
    public synchronized static InviteUtil getInstance() {
        if (instance == null) {
            instance = new InviteUtil();
        }
        return instance;
    }

    /**
     * Keeps the given context in mContext. The list methods below take a Context argument of their
     * own for database access and for finding the main looper.
     */
    public void init(Context context) {
        mContext = context;
    }

    /**                               Boo联系人                                    */
    public void getBooContactList1(final Context context, final OnBackList1Listener onBackList1Listener) {
        // The listener is stored in the shared field before the worker starts, because the
        // main-thread handler reads the field, not this parameter, when it delivers. The worker
        // loads every stored InviteMessage and sets an avatar on each. It drops entries that are
        // not ACCEPT and match an exclusion rule, sorts the rest and hands them over on the main
        // thread. The caller returns at once.
        this.onBackList1Listener = onBackList1Listener;
        // Each call creates its own plain Thread, so database reads and avatar lookups run off the
        // calling thread, and several calls can run side by side.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Declared final so the anonymous Handler can capture it. This same list object is
                // filtered in place, sorted and delivered. When the database returns null, the
                // filtering and sorting are skipped and the listener receives null.
                final List<InviteMessage> booContactList = BoomDBManager.getInstance(context).getMessagesListAll();
                if (booContactList != null && booContactList.size() > 0) {
                    // len is cached and adjusted by hand because entries are removed during the
                    // loop. After a removal both len and i drop by one, so the element that
                    // shifted into slot i is examined next. Example: with three entries and a
                    // removal at i = 1, len becomes 2, i goes back to 1 after the increment, and
                    // the former third entry is checked.
                    for (int i = 0, len = booContactList.size(); i < len; i++) {
                        InviteMessage msg = booContactList.get(i);
                        String phone = msg.getPhone();
                        String contactname = msg.getContactName();
                        // Logs contact name, phone and letter of every entry through
                        // LOGUtils.LOGE, before any filtering.
                        LOGUtils.LOGE(" contactname  :" + contactname + " phone : " + phone + " 缩略词：" + msg.getLetter());
                        // An avatar is looked up only when both phone and contact name are
                        // non-empty. Otherwise the avatar is set to the empty string, which the
                        // comparator below treats as having no avatar, so every entry reaching the
                        // sort has had its avatar assigned in this loop.
                        if (phone != null && !phone.equals("")) {
                            if (contactname != null && !contactname.equals("")) {
                                String avater = ContactInfoManager.getPersonAvatar(context, contactname, phone);
                                booContactList.get(i).setContact_avatar(avater);
                            } else {
                                booContactList.get(i).setContact_avatar("");
                            }
                        } else {
                            booContactList.get(i).setContact_avatar("");
                        }
                        // Entries whose status is ACCEPT are kept whatever their other flags. Only
                        // the other statuses go through the exclusion test below.
                        if (booContactList.get(i).getStatus() != InviteMessage.InviteMesageStatus.ACCEPT) {
                            // The phone is checked for null here, as in the avatar step above. The
                            // own-number test is skipped for empty phones, so an empty phone never
                            // matches an empty registered phone.
                            if (booContactList.get(i).isInMyContacts() || booContactList.get(i).isDeleted() || (phone != null && !phone.equals("") && phone.equals(PreferenceManager.getInstance().getRegisterPhone())) || booContactList.get(i).getWhere_friend() == 3) {
                                booContactList.remove(booContactList.get(i));
                                len--;
                                i--;
                            }
                        }
                    }
                    // Sorting is skipped when zero or one entry remains, since there is nothing to
                    // order.
                    if (booContactList.size() > 1) {
                        synchronized (booContactList) {
                            try {
                                // The comparator ranks in three steps. Entries with a non-empty
                                // contact avatar come before entries with an empty one. Among
                                // entries of the same avatar kind, the letter "#" goes after every
                                // other letter and other letters compare alphabetically. Equal
                                // letters fall back to booname. Avatar, letter and booname must be
                                // non-null, because equals or compareTo is called on them.
                                Collections.sort(booContactList, new Comparator<InviteMessage>() {
                                    @Override
                                    public int compare(InviteMessage chat1, InviteMessage chat2) {
                                        // flag starts at 1, so any pair that no branch sets orders
                                        // chat1 after chat2. This default places a "#" chat1 after
                                        // any different letter, and an avatar-less chat1 after one
                                        // that has an avatar.
                                        int flag = 1;
                                        if (!chat1.getContact_avatar().equals("") && !chat2.getContact_avatar().equals("")) {
                                            if (chat1.getLetter().equals(chat2.getLetter())) {
                                                flag = chat1.getBooname().compareTo(chat2.getBooname());
                                            } else {
                                                // Example: letters "B" and "#" return -1 here, while
                                                // "#" and "B" skip this block and keep flag = 1, so
                                                // "#" ends up last in either argument order.
                                                if (!"#".equals(chat1.getLetter())) {
                                                    if ("#".equals(chat2.getLetter())) {

                                                        return -1;
                                                    } else {
                                                        flag = chat1.getLetter().compareTo(chat2.getLetter());
                                                    }
                                                }
                                            }
                                        } else if (chat1.getContact_avatar().equals("") && chat2.getContact_avatar().equals("")) {
                                            // Same letter and booname rules as the avatar branch
                                            // above, applied to pairs in which neither entry has
                                            // an avatar.
                                            if (chat1.getLetter().equals(chat2.getLetter())) {
                                                flag = chat1.getBooname().compareTo(chat2.getBooname());
                                            } else {
                                                if (!"#".equals(chat1.getLetter())) {
                                                    if ("#".equals(chat2.getLetter())) {

                                                        return -1;
                                                    } else {
                                                        flag = chat1.getLetter().compareTo(chat2.getLetter());
                                                    }
                                                }
                                            }
                                        } else {
                                            // Here exactly one entry has an avatar. Example: chat1
                                            // with an avatar value and chat2 with "" gives -1, and
                                            // the reverse keeps the default 1, so entries with
                                            // avatars come first.
                                            if (!"".equals(chat1.getContact_avatar())) {
                                                flag = -1;
                                            }
                                        }
                                        return flag;
                                    }
                                });
                            } catch (IllegalArgumentException e) {
                                // Collections.sort may throw IllegalArgumentException when it
                                // finds comparisons that contradict each other. The trace is
                                // printed and the list is still delivered in whatever order the
                                // sort left it.
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // The Handler is built on the worker thread but bound to context.getMainLooper(),
                // so handleMessage, and with it the listener callback, runs on the main thread.
                // context must therefore be non-null.
                Handler handler = new Handler(context.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        // Reads the instance field when the message is handled. If this method is
                        // called again before that, the newer listener receives this older list
                        // too. A null field means the list is dropped without notice.
                        if (InviteUtil.this.onBackList1Listener != null) {
                            InviteUtil.this.onBackList1Listener.onBack(booContactList);
                        }
                    }
                };
                // The empty message with what 0 only triggers handleMessage. The list travels
                // through the captured final variable, not inside the Message.
                handler.sendEmptyMessage(0);
            }
        });
        // The method returns before any work is done; results arrive only through the listener.
        thread.start();
    }

    /**                               Boo联系人  本地sql                                  */
    public void getBooContactList11(final Context context, final OnBackList1Listener onBackList1Listener) {
        // Same flow as getBooContactList1 with a different filter. Status is not consulted, and
        // the exclusions also cover entries marked as being in contacts or as friends, and entries
        // with neither phone nor contact name. The result goes through the same
        // onBackList1Listener field that getBooContactList1 uses, so a pending result of either
        // method reaches whichever listener was stored last.
        this.onBackList1Listener = onBackList1Listener;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final List<InviteMessage> booContactList = BoomDBManager.getInstance(context).getMessagesListAll();
                if (booContactList != null && booContactList.size() > 0) {
                    // Same in-place removal scheme as getBooContactList1: a removal steps len and
                    // i back by one, so no entry is skipped.
                    for (int i = 0, len = booContactList.size(); i < len; i++) {
                        InviteMessage msg = booContactList.get(i);
                        String phone = msg.getPhone();
                        String contactname = msg.getContactName();
                        LOGUtils.LOGE(" contactname  :" + contactname + " phone : " + phone + " 缩略词：" + msg.getLetter());
                        // Same avatar rule as getBooContactList1: a lookup only when both phone
                        // and contact name are non-empty, otherwise "".
                        if (phone != null && !phone.equals("")) {
                            if (contactname != null && !contactname.equals("")) {
                                String avater = ContactInfoManager.getPersonAvatar(context, contactname, phone);
                                booContactList.get(i).setContact_avatar(avater);
                            } else {
                                booContactList.get(i).setContact_avatar("");
                            }
                        } else {
                            booContactList.get(i).setContact_avatar("");
                        }
                        // Drops entries where both phone and contact name are empty. A null
                        // phone or contactname counts as empty here.
                        if ((phone == null || phone.equals("")) && (contactname == null || contactname.equals(""))) {
                            booContactList.remove(booContactList.get(i));
                            len--;
                            i--;
                        } else if (booContactList.get(i).isInMyContacts() || booContactList.get(i).isBeInContacts() || booContactList.get(i).isDeleted() || booContactList.get(i).isFriend() || (phone != null && !phone.equals("") && phone.equals(PreferenceManager.getInstance().getRegisterPhone())) || booContactList.get(i).getWhere_friend() == 3) {
                            booContactList.remove(booContactList.get(i));
                            len--;
                            i--;
                        }
                    }
                    if (booContactList.size() > 1) {
                        synchronized (booContactList) {
                            try {
                                // Same ordering as getBooContactList1: entries with avatars first,
                                // then letters with "#" last, then booname.
                                Collections.sort(booContactList, new Comparator<InviteMessage>() {
                                    @Override
                                    public int compare(InviteMessage chat1, InviteMessage chat2) {
                                        int flag = 1;
                                        if (!chat1.getContact_avatar().equals("") && !chat2.getContact_avatar().equals("")) {
                                            if (chat1.getLetter().equals(chat2.getLetter())) {
                                                flag = chat1.getBooname().compareTo(chat2.getBooname());
                                            } else {
                                                if (!"#".equals(chat1.getLetter())) {
                                                    if ("#".equals(chat2.getLetter())) {

                                                        return -1;
                                                    } else {
                                                        flag = chat1.getLetter().compareTo(chat2.getLetter());
                                                    }
                                                }
                                            }
                                        } else if (chat1.getContact_avatar().equals("") && chat2.getContact_avatar().equals("")) {
                                            if (chat1.getLetter().equals(chat2.getLetter())) {
                                                flag = chat1.getBooname().compareTo(chat2.getBooname());
                                            } else {
                                                if (!"#".equals(chat1.getLetter())) {
                                                    if ("#".equals(chat2.getLetter())) {

                                                        return -1;
                                                    } else {
                                                        flag = chat1.getLetter().compareTo(chat2.getLetter());
                                                    }
                                                }
                                            }
                                        } else {
                                            if (!"".equals(chat1.getContact_avatar())) {
                                                flag = -1;
                                            }
                                        }
                                        return flag;
                                    }
                                });
                            } catch (IllegalArgumentException e) {
                                // As in getBooContactList1, a failing sort is printed and the list
                                // is still delivered.
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // Posts the result to the main thread through onBackList1Listener, the field
                // shared with getBooContactList1.
                Handler handler = new Handler(context.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (InviteUtil.this.onBackList1Listener != null) {
                            InviteUtil.this.onBackList1Listener.onBack(booContactList);
                        }
                    }
                };
                handler.sendEmptyMessage(0);
            }
        });
        thread.start();
    }

    /**                          非Boo联系人                                  */
    public void getUnBooContactList2(final Context context, final OnUnBoo2BackListListener onUnBoo2BackListListener) {
        // Builds candidates from the local address book rather than from the stored messages. Each
        // contact whose number is not found in the joined string of stored-message phones and the
        // registered phone becomes a new InviteMessage, which is ranked and delivered to
        // onUnBoo2BackListListener on the main thread. This method alone among the address-book
        // builders sets where_friend to 2 and fills the search text.
        this.onUnBoo2BackListListener = onUnBoo2BackListListener;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Created empty and delivered even when nothing qualifies, so the listener
                // receives an empty list rather than null.
                final List<InviteMessage> unBooContactList = new ArrayList<>();
                String allPhone = "";
                final List<InviteMessage> booContactList = BoomDBManager.getInstance(context).getMessagesListAll();
                if (booContactList != null && booContactList.size() > 0) {
                    for (InviteMessage mInviteMessage : booContactList) {
                        // allPhone collects every stored message phone followed by ";". String
                        // concatenation turns a null phone into the text "null;". Example: phones
                        // "138 0000" and "139" give "138 0000;139;" before spaces are stripped.
                        allPhone = allPhone + mInviteMessage.getPhone() + ";";
                    }
                }
                String userphone = PreferenceManager.getInstance().getRegisterPhone();
                // The registered phone is appended so the user's own number is excluded as well;
                // if it is null, "null;" is appended instead.
                allPhone = allPhone + userphone + ";";
                // The pattern " +" removes every run of space characters. Example: "138 0000;139;"
                // becomes "1380000;139;", which matches contact numbers stripped the same way
                // below.
                allPhone = allPhone.replaceAll(" +", "");
                List<LocalContactsInfo> mycontactsList = BoomDBManager.getInstance(context).getLocalContactsList("0");
                // A null or empty contact list skips candidate building and sorting, and the empty
                // unBooContactList is delivered.
                if (mycontactsList != null && mycontactsList.size() > 0) {
                    for (LocalContactsInfo mMyContactsInfo : mycontactsList) {
                        String phone = mMyContactsInfo.getStr_phone_number();
                        String mcc = mMyContactsInfo.getStr_mcc();
                        // getStr_phone_number must be non-null, since replaceAll is called on it.
                        // Spaces are stripped with the same pattern as allPhone, so formatted
                        // numbers still compare equal.
                        phone = phone.replaceAll(" +", "");
                        InviteMessage mInviteMessage = new InviteMessage();
                        mInviteMessage.getContactName();
                        // The keyword rank is tested in order and the first match wins, so a name
                        // containing both "bestie" and "sister" gets 1. The contains tests
                        // lower-case both sides and so ignore case. The equals tests for
                        // "Beautiful", "GF", "BF", "Chap", "Bro" and "Sis" are case-sensitive, so
                        // "gf" falls through to 5. getStr_contact_name must be non-null.
                        if (mMyContactsInfo.getStr_contact_name().toLowerCase().contains("bestie".toLowerCase())) {
                            mInviteMessage.setI_index_of_recommendation_word(1);
                        } else if (mMyContactsInfo.getStr_contact_name().toLowerCase().contains("friend".toLowerCase())) {
                            mInviteMessage.setI_index_of_recommendation_word(2);
                        } else if (mMyContactsInfo.getStr_contact_name().toLowerCase().contains("Honey".toLowerCase()) || mMyContactsInfo.getStr_contact_name().toLowerCase().contains("Sweet".toLowerCase()) || mMyContactsInfo.getStr_contact_name().toLowerCase().contains("love".toLowerCase()) || mMyContactsInfo.getStr_contact_name().equals("Beautiful") || mMyContactsInfo.getStr_contact_name().equals("GF") || mMyContactsInfo.getStr_contact_name().equals("BF")) {
                            mInviteMessage.setI_index_of_recommendation_word(3);
                        } else if (mMyContactsInfo.getStr_contact_name().toLowerCase().contains("Destiny".toLowerCase()) || mMyContactsInfo.getStr_contact_name().toLowerCase().contains("Sister".toLowerCase()) || mMyContactsInfo.getStr_contact_name().toLowerCase().contains("Brother".toLowerCase()) || mMyContactsInfo.getStr_contact_name().toLowerCase().contains("Twin".toLowerCase()) || mMyContactsInfo.getStr_contact_name().equals("Chap") || mMyContactsInfo.getStr_contact_name().equals("Bro") || mMyContactsInfo.getStr_contact_name().equals("Sis")) {
                            mInviteMessage.setI_index_of_recommendation_word(4);
                        } else {
                            mInviteMessage.setI_index_of_recommendation_word(5);
                        }
                        // String.contains does a substring test on the joined string, so a contact
                        // is kept only when its number appears nowhere in allPhone. Example: with
                        // allPhone "1380000;139;", contact "150" is kept and "139" is skipped. An
                        // empty number is always skipped, because every string contains "".
                        if (!allPhone.contains(phone)) {
                            mInviteMessage.setContactName(mMyContactsInfo.getStr_contact_name());
                            String fristZimu = mMyContactsInfo.getStr_letter();
                            // When StringUtils.check rejects the stored letter, a replacement is
                            // chosen. If StringUtils.isChineseChar accepts it, the uppercased
                            // first character of StringUtils.getPinYinHeadChar for the contact
                            // name is used; otherwise "#", which the comparator places after every
                            // other letter.
                            if (!StringUtils.check(fristZimu)) {
                                if (StringUtils.isChineseChar(fristZimu)) {
                                    fristZimu = "" + StringUtils.getPinYinHeadChar(mMyContactsInfo.getStr_contact_name()).toUpperCase().charAt(0);
                                } else {
                                    fristZimu = "#";
                                }
                            }
                            mInviteMessage.setLetter(fristZimu);
                            mInviteMessage.setPhone(phone);
                            mInviteMessage.setMcc(mcc);

                            mInviteMessage.setContact_avatar(mMyContactsInfo.getAvater());
                            mInviteMessage.setIs_remind(mMyContactsInfo.isRemind());
                            // getUnBooContactListChatlist, getUnBooContactList3,
                            // getUnBooContactList7 and getChatlistUpInviteContactList set neither
                            // where_friend nor the search text on their candidates.
                            mInviteMessage.setWhere_friend(2);
                            // Joins contact name, nickname and username with single spaces. Of
                            // these three, this method assigns only the contact name before
                            // building the string.
                            mInviteMessage.setSearch(mInviteMessage.getContactName() + " "+mInviteMessage.getNickname()+" "+mInviteMessage.getUsername());

                            // The relation count copied here is the first sort key below, in
                            // descending order, once avatar kind is equal.
                            mInviteMessage.setPhone_relation_ount(mMyContactsInfo.getPhone_relation_ount());
                            unBooContactList.add(mInviteMessage);
                        }
                    }
                    if (unBooContactList.size() > 1) {
                        synchronized (unBooContactList) {
                            try {
                                // Ranking for address-book candidates. Entries with a non-empty
                                // contact avatar come first. Within the same avatar kind, the
                                // higher phone relation count comes first, then the lower keyword
                                // rank, then the letter with "#" last, then the contact name.
                                // Avatar values from getAvater and letters must be non-null,
                                // because equals is called on them.
                                Collections.sort(unBooContactList, new Comparator<InviteMessage>() {
                                    @Override
                                    public int compare(InviteMessage chat1, InviteMessage chat2) {
                                        int flag = 1;
                                        if (!chat1.getContact_avatar().equals("") && !chat2.getContact_avatar().equals("")) {
                                            // Example: counts 7 and 3 give 3 - 7 = -4, so the
                                            // entry with 7 comes first. The subtraction puts the
                                            // larger count earlier.
                                            if (chat1.getPhone_relation_ount() != chat2.getPhone_relation_ount()) {
                                                //排序通讯录次数
                                                flag = chat2.getPhone_relation_ount() - chat1.getPhone_relation_ount();
                                            } else {
                                                // Keyword ranks ascend: rank 1 comes before rank 2,
                                                // and names with no keyword, rank 5, come last among
                                                // equal counts. Example: ranks 2 and 5 give -3.
                                                if (chat1.getI_index_of_recommendation_word() != chat2.getI_index_of_recommendation_word()) {
                                                    //关键词模糊排序
                                                    flag = chat1.getI_index_of_recommendation_word() - chat2.getI_index_of_recommendation_word();
                                                } else {
                                                    // The alphabetical part applies only when count and
                                                    // rank tie. Equal letters fall back to contact name,
                                                    // and a "#" letter goes after any other letter
                                                    // through the default flag of 1.
                                                    if (chat1.getLetter().equals(chat2.getLetter())) {
                                                        flag = chat1.getContactName().compareTo(chat2.getContactName());
                                                    } else {
                                                        if (!"#".equals(chat1.getLetter())) {
                                                            if ("#".equals(chat2.getLetter())) {
                                                                return -1;
                                                            } else {
                                                                flag = chat1.getLetter().compareTo(chat2.getLetter());
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        } else if (chat1.getContact_avatar().equals("") && chat2.getContact_avatar().equals("")) {
                                            if (chat1.getPhone_relation_ount() != chat2.getPhone_relation_ount()) {
                                                //排序通讯录次数
                                                flag = chat2.getPhone_relation_ount() - chat1.getPhone_relation_ount();
                                            } else {
                                                if (chat1.getI_index_of_recommendation_word() != chat2.getI_index_of_recommendation_word()) {
                                                    //关键词模糊排序
                                                    flag = chat1.getI_index_of_recommendation_word() - chat2.getI_index_of_recommendation_word();
                                                } else {
                                                    if (chat1.getLetter().equals(chat2.getLetter())) {
                                                        flag = chat1.getContactName().compareTo(chat2.getContactName());
                                                    } else {
                                                        if (!"#".equals(chat1.getLetter())) {
                                                            if ("#".equals(chat2.getLetter())) {
                                                                return -1;
                                                            } else {
                                                                flag = chat1.getLetter().compareTo(chat2.getLetter());
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        } else {
                                            // Mixed avatar kinds bypass count and rank entirely.
                                            // An entry with an avatar and count 0 still comes
                                            // before an entry without an avatar and count 10.
                                            if (!"".equals(chat1.getContact_avatar())) {
                                                flag = -1;
                                            }
                                        }
                                        return flag;
                                    }
                                });
                            } catch (IllegalArgumentException e) {
                                // A failing sort is printed, and the candidates are delivered in
                                // the order the sort left them.
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // Delivery goes through onUnBoo2BackListListener on the main thread, read when the
                // message is handled.
                Handler handler = new Handler(context.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (InviteUtil.this.onUnBoo2BackListListener != null) {
                            InviteUtil.this.onUnBoo2BackListListener.onBack(unBooContactList);
                        }
                    }
                };
                handler.sendEmptyMessage(0);
            }
        });
        thread.start();
    }

    /**                          非Boo联系人                                  */
    public void getUnBooContactListChatlist( final Context context, final OnUnBooChatlistBackListListener onUnBooChatlistBackListListener) {
        // Same candidate building and ranking as getUnBooContactList2, except that where_friend
        // and the search text are not set on the new entries. The result goes to a field of its
        // own, onUnBooChatlistBackListListener, so it does not share a slot with the other
        // address-book methods.
        this.onUnBooChatlistBackListListener = onUnBooChatlistBackListListener;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Never null, so the listener gets an empty list when no contact qualifies or the
                // address book is empty.
                final List<InviteMessage> unBooContactList = new ArrayList<>();
                String allPhone = "";
                final List<InviteMessage> booContactList = BoomDBManager.getInstance(context).getMessagesListAll();
                if (booContactList != null && booContactList.size() > 0) {
                    for (InviteMessage mInviteMessage : booContactList) {
                        allPhone = allPhone + mInviteMessage.getPhone() + ";";
                    }
                }
                String userphone = PreferenceManager.getInstance().getRegisterPhone();
                // Appending the registered phone keeps the user's own number out of the
                // candidates, provided it is stored in the same space-free form.
                allPhone = allPhone + userphone + ";";
                allPhone = allPhone.replaceAll(" +", "");
                List<LocalContactsInfo> mycontactsList = BoomDBManager.getInstance(context).getLocalContactsList("0");
                if (mycontactsList != null && mycontactsList.size() > 0) {
                    for (LocalContactsInfo mMyContactsInfo : mycontactsList) {
                        String phone = mMyContactsInfo.getStr_phone_number();
                        String mcc = mMyContactsInfo.getStr_mcc();
                        // Stripped with the same pattern as allPhone so the substring test
                        // compares like with like. A null number from a contact row would throw
                        // here and end the worker before delivery.
                        phone = phone.replaceAll(" +", "");
                        InviteMessage mInviteMessage = new InviteMessage();
                        mInviteMessage.getContactName();
                        // The first matching group wins: 1 for "bestie", 2 for "friend", 3 for
                        // "honey", "sweet" or "love" or the exact names Beautiful, GF and BF, 4
                        // for "destiny", "sister", "brother" or "twin" or the exact names Chap,
                        // Bro and Sis, and 5 otherwise.
                        if (mMyContactsInfo.getStr_contact_name().toLowerCase().contains("bestie".toLowerCase())) {
                            mInviteMessage.setI_index_of_recommendation_word(1);
                        } else if (mMyContactsInfo.getStr_contact_name().toLowerCase().contains("friend".toLowerCase())) {
                            mInviteMessage.setI_index_of_recommendation_word(2);
                        } else if (mMyContactsInfo.getStr_contact_name().toLowerCase().contains("Honey".toLowerCase()) || mMyContactsInfo.getStr_contact_name().toLowerCase().contains("Sweet".toLowerCase()) || mMyContactsInfo.getStr_contact_name().toLowerCase().contains("love".toLowerCase()) || mMyContactsInfo.getStr_contact_name().equals("Beautiful") || mMyContactsInfo.getStr_contact_name().equals("GF") || mMyContactsInfo.getStr_contact_name().equals("BF")) {
                            mInviteMessage.setI_index_of_recommendation_word(3);
                        } else if (mMyContactsInfo.getStr_contact_name().toLowerCase().contains("Destiny".toLowerCase()) || mMyContactsInfo.getStr_contact_name().toLowerCase().contains("Sister".toLowerCase()) || mMyContactsInfo.getStr_contact_name().toLowerCase().contains("Brother".toLowerCase()) || mMyContactsInfo.getStr_contact_name().toLowerCase().contains("Twin".toLowerCase()) || mMyContactsInfo.getStr_contact_name().equals("Chap") || mMyContactsInfo.getStr_contact_name().equals("Bro") || mMyContactsInfo.getStr_contact_name().equals("Sis")) {
                            mInviteMessage.setI_index_of_recommendation_word(4);
                        } else {
                            mInviteMessage.setI_index_of_recommendation_word(5);
                        }
                        // A contact number found anywhere in allPhone is skipped, including the
                        // empty number, which every string contains.
                        if (!allPhone.contains(phone)) {
                            mInviteMessage.setContactName(mMyContactsInfo.getStr_contact_name());
                            String fristZimu = mMyContactsInfo.getStr_letter();
                            // Same letter fallback as getUnBooContactList2: derived from the
                            // contact name when StringUtils.isChineseChar accepts the stored
                            // letter, otherwise "#".
                            if (!StringUtils.check(fristZimu)) {
                                if (StringUtils.isChineseChar(fristZimu)) {
                                    fristZimu = "" + StringUtils.getPinYinHeadChar(mMyContactsInfo.getStr_contact_name()).toUpperCase().charAt(0);
                                } else {
                                    fristZimu = "#";
                                }
                            }
                            mInviteMessage.setLetter(fristZimu);
                            mInviteMessage.setPhone(phone);
                            mInviteMessage.setMcc(mcc);

                            mInviteMessage.setContact_avatar(mMyContactsInfo.getAvater());
                            mInviteMessage.setIs_remind(mMyContactsInfo.isRemind());

                            mInviteMessage.setPhone_relation_ount(mMyContactsInfo.getPhone_relation_ount());
                            unBooContactList.add(mInviteMessage);
                        }
                    }
                    if (unBooContactList.size() > 1) {
                        synchronized (unBooContactList) {
                            try {
                                // Same four-level ranking as getUnBooContactList2: avatar kind,
                                // relation count descending, keyword rank ascending, then letter
                                // and contact name.
                                Collections.sort(unBooContactList, new Comparator<InviteMessage>() {
                                    @Override
                                    public int compare(InviteMessage chat1, InviteMessage chat2) {
                                        int flag = 1;
                                        if (!chat1.getContact_avatar().equals("") && !chat2.getContact_avatar().equals("")) {
                                            if (chat1.getPhone_relation_ount() != chat2.getPhone_relation_ount()) {
                                                //排序通讯录次数
                                                flag = chat2.getPhone_relation_ount() - chat1.getPhone_relation_ount();
                                            } else {
                                                if (chat1.getI_index_of_recommendation_word() != chat2.getI_index_of_recommendation_word()) {
                                                    //关键词模糊排序
                                                    flag = chat1.getI_index_of_recommendation_word() - chat2.getI_index_of_recommendation_word();
                                                } else {
                                                    if (chat1.getLetter().equals(chat2.getLetter())) {
                                                        flag = chat1.getContactName().compareTo(chat2.getContactName());
                                                    } else {
                                                        if (!"#".equals(chat1.getLetter())) {
                                                            if ("#".equals(chat2.getLetter())) {

                                                                return -1;
                                                            } else {
                                                                flag = chat1.getLetter().compareTo(chat2.getLetter());
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        } else if (chat1.getContact_avatar().equals("") && chat2.getContact_avatar().equals("")) {
                                            if (chat1.getPhone_relation_ount() != chat2.getPhone_relation_ount()) {
                                                //排序通讯录次数
                                                flag = chat2.getPhone_relation_ount() - chat1.getPhone_relation_ount();
                                            } else {
                                                if (chat1.getI_index_of_recommendation_word() != chat2.getI_index_of_recommendation_word()) {
                                                    //关键词模糊排序
                                                    flag = chat1.getI_index_of_recommendation_word() - chat2.getI_index_of_recommendation_word();
                                                } else {
                                                    if (chat1.getLetter().equals(chat2.getLetter())) {
                                                        flag = chat1.getContactName().compareTo(chat2.getContactName());
                                                    } else {
                                                        if (!"#".equals(chat1.getLetter())) {
                                                            if ("#".equals(chat2.getLetter())) {

                                                                return -1;
                                                            } else {
                                                                flag = chat1.getLetter().compareTo(chat2.getLetter());
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        } else {
                                            // Between an entry with an avatar and one without, the
                                            // one with the avatar comes first whatever the counts
                                            // and ranks.
                                            if (!"".equals(chat1.getContact_avatar())) {
                                                flag = -1;
                                            }
                                        }
                                        return flag;
                                    }
                                });
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // The result is delivered on the main thread to onUnBooChatlistBackListListener.
                Handler handler = new Handler(context.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (InviteUtil.this.onUnBooChatlistBackListListener != null) {
                            InviteUtil.this.onUnBooChatlistBackListListener.onBack(unBooContactList);
                        }
                    }
                };
                handler.sendEmptyMessage(0);
            }
        });
        thread.start();
    }

    /**                           非Boo联系人                                 */
    public void getUnBooContactList3(final Context context, final OnUnBoo3BackListListener onUnBoo3BackListListener) {
        // Builds and ranks address-book candidates like getUnBooContactListChatlist, without
        // where_friend or search text, and delivers them to its own field,
        // onUnBoo3BackListListener.
        this.onUnBoo3BackListListener = onUnBoo3BackListListener;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Non-null from the start, so an empty address book or a full match against
                // allPhone yields an empty list for the listener.
                final List<InviteMessage> unBooContactList = new ArrayList<>();
                String allPhone = "";
                final List<InviteMessage> booContactList = BoomDBManager.getInstance(context).getMessagesListAll();
                if (booContactList != null && booContactList.size() > 0) {
                    for (InviteMessage mInviteMessage : booContactList) {
                        allPhone = allPhone + mInviteMessage.getPhone() + ";";
                    }
                }
                // The registered phone joins the exclusion string, so the user never appears among
                // the candidates when the stored and contact forms match.
                String userphone = PreferenceManager.getInstance().getRegisterPhone();
                allPhone = allPhone + userphone + ";";
                allPhone = allPhone.replaceAll(" +", "");
                List<LocalContactsInfo> mycontactsList = BoomDBManager.getInstance(context).getLocalContactsList("0");
                if (mycontactsList != null && mycontactsList.size() > 0) {
                    for (LocalContactsInfo mMyContactsInfo : mycontactsList) {
                        String phone = mMyContactsInfo.getStr_phone_number();
                        String mcc = mMyContactsInfo.getStr_mcc();
                        // Throws if the contact row has no number, since replaceAll is called on
                        // the value.
                        phone = phone.replaceAll(" +", "");
                        InviteMessage mInviteMessage = new InviteMessage();
                        // Keyword rank is assigned before the exclusion test, with the same
                        // first-match order as getUnBooContactList2.
                        if (mMyContactsInfo.getStr_contact_name().toLowerCase().contains("bestie".toLowerCase())) {
                            mInviteMessage.setI_index_of_recommendation_word(1);
                        } else if (mMyContactsInfo.getStr_contact_name().toLowerCase().contains("friend".toLowerCase())) {
                            mInviteMessage.setI_index_of_recommendation_word(2);
                        } else if (mMyContactsInfo.getStr_contact_name().toLowerCase().contains("Honey".toLowerCase()) || mMyContactsInfo.getStr_contact_name().toLowerCase().contains("Sweet".toLowerCase()) || mMyContactsInfo.getStr_contact_name().toLowerCase().contains("love".toLowerCase()) || mMyContactsInfo.getStr_contact_name().equals("Beautiful") || mMyContactsInfo.getStr_contact_name().equals("GF") || mMyContactsInfo.getStr_contact_name().equals("BF")) {
                            mInviteMessage.setI_index_of_recommendation_word(3);
                        } else if (mMyContactsInfo.getStr_contact_name().toLowerCase().contains("Destiny".toLowerCase()) || mMyContactsInfo.getStr_contact_name().toLowerCase().contains("Sister".toLowerCase()) || mMyContactsInfo.getStr_contact_name().toLowerCase().contains("Brother".toLowerCase()) || mMyContactsInfo.getStr_contact_name().toLowerCase().contains("Twin".toLowerCase()) || mMyContactsInfo.getStr_contact_name().equals("Chap") || mMyContactsInfo.getStr_contact_name().equals("Bro") || mMyContactsInfo.getStr_contact_name().equals("Sis")) {
                            mInviteMessage.setI_index_of_recommendation_word(4);
                        } else {
                            mInviteMessage.setI_index_of_recommendation_word(5);
                        }
                        // Substring exclusion: a number occurring inside allPhone is not added,
                        // and neither is an empty number.
                        if (!allPhone.contains(phone)) {
                            mInviteMessage.setContactName(mMyContactsInfo.getStr_contact_name());
                            mInviteMessage.setPhone(phone);
                            String fristZimu = mMyContactsInfo.getStr_letter();
                            // When StringUtils.check rejects the stored letter, it is replaced by
                            // a letter derived from the name or by "#", so the comparator always
                            // has a letter to compare.
                            if (!StringUtils.check(fristZimu)) {
                                if (StringUtils.isChineseChar(fristZimu)) {
                                    fristZimu = "" + StringUtils.getPinYinHeadChar(mMyContactsInfo.getStr_contact_name()).toUpperCase().charAt(0);
                                } else {
                                    fristZimu = "#";
                                }
                            }
                            mInviteMessage.setLetter(fristZimu);
                            mInviteMessage.setMcc(mcc);
                            mInviteMessage.setContact_avatar(mMyContactsInfo.getAvater());
                            mInviteMessage.setIs_remind(mMyContactsInfo.isRemind());

                            mInviteMessage.setPhone_relation_ount(mMyContactsInfo.getPhone_relation_ount());
                            unBooContactList.add(mInviteMessage);
                        }
                    }
                    if (unBooContactList.size() > 1) {
                        synchronized (unBooContactList) {
                            try {
                                // Same ranking as getUnBooContactList2; the avatar and letter of
                                // every candidate must be non-null for the equals calls.
                                Collections.sort(unBooContactList, new Comparator<InviteMessage>() {
                                    @Override
                                    public int compare(InviteMessage chat1, InviteMessage chat2) {
                                        int flag = 1;
                                        if (!chat1.getContact_avatar().equals("") && !chat2.getContact_avatar().equals("")) {
                                            if (chat1.getPhone_relation_ount() != chat2.getPhone_relation_ount()) {
                                                //排序通讯录次数
                                                flag = chat2.getPhone_relation_ount() - chat1.getPhone_relation_ount();
                                            } else {
                                                if (chat1.getI_index_of_recommendation_word() != chat2.getI_index_of_recommendation_word()) {
                                                    //关键词模糊排序
                                                    flag = chat1.getI_index_of_recommendation_word() - chat2.getI_index_of_recommendation_word();
                                                } else {
                                                    if (chat1.getLetter().equals(chat2.getLetter())) {
                                                        flag = chat1.getContactName().compareTo(chat2.getContactName());
                                                    } else {
                                                        if (!"#".equals(chat1.getLetter())) {
                                                            if ("#".equals(chat2.getLetter())) {

                                                                return -1;
                                                            } else {
                                                                flag = chat1.getLetter().compareTo(chat2.getLetter());
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        } else if (chat1.getContact_avatar().equals("") && chat2.getContact_avatar().equals("")) {
                                            // Without avatars on both sides, the same count, rank,
                                            // letter and name chain decides.
                                            if (chat1.getPhone_relation_ount() != chat2.getPhone_relation_ount()) {
                                                //排序通讯录次数
                                                flag = chat2.getPhone_relation_ount() - chat1.getPhone_relation_ount();
                                            } else {
                                                if (chat1.getI_index_of_recommendation_word() != chat2.getI_index_of_recommendation_word()) {
                                                    //关键词模糊排序
                                                    flag = chat1.getI_index_of_recommendation_word() - chat2.getI_index_of_recommendation_word();
                                                } else {
                                                    if (chat1.getLetter().equals(chat2.getLetter())) {
                                                        flag = chat1.getContactName().compareTo(chat2.getContactName());
                                                    } else {
                                                        if (!"#".equals(chat1.getLetter())) {
                                                            if ("#".equals(chat2.getLetter())) {

                                                                return -1;
                                                            } else {
                                                                flag = chat1.getLetter().compareTo(chat2.getLetter());
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        } else {
                                            // Exactly one entry has an avatar here, and that entry
                                            // wins.
                                            if (!"".equals(chat1.getContact_avatar())) {
                                                flag = -1;
                                            }
                                        }
                                        return flag;
                                    }
                                });
                            } catch (IllegalArgumentException e) {
                                // A failing sort is printed; delivery still follows.
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // Delivers on the main thread through onUnBoo3BackListListener, read at the time
                // the message is handled.
                Handler handler = new Handler(context.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (InviteUtil.this.onUnBoo3BackListListener != null) {
                            InviteUtil.this.onUnBoo3BackListListener.onBack(unBooContactList);
                        }
                    }
                };
                handler.sendEmptyMessage(0);
            }
        });
        thread.start();
    }

    /**                               本地已有的通知联系人                                    */
    public void getBooContactList4(final Context context, final OnBackList4Listener onBackList4Listener) {
        // Works on the stored messages like getBooContactList1 but also writes to the database.
        // Each entry whose status is not ACCEPT gets its status column set to ADD, keyed by booid,
        // and every entry handled in the loop carries status ADD in memory. Filtering then drops
        // entries in my contacts, deleted, with the registered phone, or with where_friend 2 or 3.
        // The rest are sorted as in getBooContactList1 and delivered to onBackList4Listener.
        this.onBackList4Listener = onBackList4Listener;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // When the database returns null, there are no updates and null is delivered.
                final List<InviteMessage> booContactList = BoomDBManager.getInstance(context).getMessagesListAll();
                if (booContactList != null && booContactList.size() > 0) {
                    for (int i = 0, len = booContactList.size(); i < len; i++) {
                        InviteMessage msg = booContactList.get(i);
                        String phone = msg.getPhone();
                        String contactname = msg.getContactName();
                        // This log line reports booname, the deleted flag and the letter rather
                        // than contact name and phone.
                        LOGUtils.LOGE(" booname  :" + msg.getBooname() + " 曾经非好友 : " + msg.isDeleted() + " 缩略词：" + msg.getLetter());
                        // Same avatar rule as getBooContactList1: a lookup only with both phone
                        // and contact name present, otherwise "".
                        if (phone != null && !phone.equals("")) {
                            if (contactname != null && !contactname.equals("")) {
                                String avater = ContactInfoManager.getPersonAvatar(context, contactname, phone);
                                booContactList.get(i).setContact_avatar(avater);
                            } else {
                                booContactList.get(i).setContact_avatar("");
                            }
                        } else {
                            booContactList.get(i).setContact_avatar("");
                        }
                        // msg.getStatus() must be non-null, since equals is called on it. The
                        // database write runs before the exclusion test, so entries removed below
                        // are updated as well.
                        if (!msg.getStatus().equals(InviteMessage.InviteMesageStatus.ACCEPT)) {
                            ContentValues values = new ContentValues();
                            // The status is stored as the enum ordinal, so the stored number
                            // depends on the declaration order of InviteMesageStatus; reordering
                            // its constants changes which value ADD writes.
                            values.put("status", InviteMessage.InviteMesageStatus.ADD.ordinal());
                            // One database update per non-accepted entry, keyed by booid, all on
                            // this worker thread before any delivery.
                            BoomDBManager.getInstance(context).updateMessageBooid(msg.getBooid(), values);
                        }
                        // Set on every entry, accepted or not. Accepted entries therefore show ADD
                        // in the delivered list while their stored status is not touched by this
                        // method.
                        booContactList.get(i).setStatus(InviteMessage.InviteMesageStatus.ADD);
                        // Status is not consulted here, and where_friend 2 is excluded as well as
                        // 3. Example: an accepted entry with isDeleted() true is removed here but
                        // kept by getBooContactList1.
                        if (msg.isInMyContacts() || msg.isDeleted() || (phone != null && !phone.equals("") && phone.equals(PreferenceManager.getInstance().getRegisterPhone())) || msg.getWhere_friend() == 2 || booContactList.get(i).getWhere_friend() == 3) {
                            // msg is the element read at index i, so the decrement of len and i
                            // matches the removal scheme of getBooContactList1.
                            booContactList.remove(msg);
                            len--;
                            i--;
                        }
                    }
                    if (booContactList.size() > 1) {
                        synchronized (booContactList) {
                            try {
                                // Same ordering as getBooContactList1: entries with avatars first,
                                // "#" letters last, then booname.
                                Collections.sort(booContactList, new Comparator<InviteMessage>() {
                                    @Override
                                    public int compare(InviteMessage chat1, InviteMessage chat2) {
                                        int flag = 1;
                                        if (!chat1.getContact_avatar().equals("") && !chat2.getContact_avatar().equals("")) {
                                            if (chat1.getLetter().equals(chat2.getLetter())) {
                                                flag = chat1.getBooname().compareTo(chat2.getBooname());
                                            } else {
                                                if (!"#".equals(chat1.getLetter())) {
                                                    if ("#".equals(chat2.getLetter())) {

                                                        return -1;
                                                    } else {
                                                        flag = chat1.getLetter().compareTo(chat2.getLetter());
                                                    }
                                                }
                                            }
                                        } else if (chat1.getContact_avatar().equals("") && chat2.getContact_avatar().equals("")) {
                                            if (chat1.getLetter().equals(chat2.getLetter())) {
                                                flag = chat1.getBooname().compareTo(chat2.getBooname());
                                            } else {
                                                if (!"#".equals(chat1.getLetter())) {
                                                    if ("#".equals(chat2.getLetter())) {

                                                        return -1;
                                                    } else {
                                                        flag = chat1.getLetter().compareTo(chat2.getLetter());
                                                    }
                                                }
                                            }
                                        } else {
                                            if (!"".equals(chat1.getContact_avatar())) {
                                                flag = -1;
                                            }
                                        }
                                        return flag;
                                    }
                                });
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // Delivers on the main thread through onBackList4Listener, or null when the
                // database gave no list.
                Handler handler = new Handler(context.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (InviteUtil.this.onBackList4Listener != null) {
                            InviteUtil.this.onBackList4Listener.onBack(booContactList);
                        }
                    }
                };
                handler.sendEmptyMessage(0);
            }
        });
        thread.start();
    }

    /**                               本地已有的通知联系人                                    */
    public void getBooContactList5(final Context context, final OnBackList5Listener onBackList5Listener) {
        // Marks every stored message as selected, drops entries in my contacts, with the
        // registered phone or with where_friend 3, then sorts the rest by letter and username and
        // delivers them to onBackList5Listener. Unlike the other stored-message methods, it looks
        // up no avatar and consults neither status nor the deleted flag.
        this.onBackList5Listener = onBackList5Listener;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final List<InviteMessage> booContactList = BoomDBManager.getInstance(context).getMessagesListAll();
                if (booContactList != null && booContactList.size() > 0) {
                    for (int i = 0, len = booContactList.size(); i < len; i++) {
                        // setMeSelect runs before filtering, so every delivered entry is marked
                        // selected.
                        booContactList.get(i).setMeSelect(true);
                        // The phone is read through the getter three times. A null or empty phone
                        // never matches the registered phone, so such entries are kept unless
                        // another rule applies.
                        if (booContactList.get(i).isInMyContacts() || (booContactList.get(i).getPhone() != null && !booContactList.get(i).getPhone().equals("") && booContactList.get(i).getPhone().equals(PreferenceManager.getInstance().getRegisterPhone())) || booContactList.get(i).getWhere_friend() == 3) {
                            booContactList.remove(booContactList.get(i));
                            len--;
                            i--;
                        }
                    }
                    if (booContactList.size() > 1) {
                        synchronized (booContactList) {
                            try {
                                // Orders by username within the same letter. Letters that differ,
                                // when neither is "#", are ordered alphabetically.
                                Collections.sort(booContactList, new Comparator<InviteMessage>() {
                                    @Override
                                    public int compare(InviteMessage lhs, InviteMessage rhs) {
                                        // flag starts at 0 here, unlike the avatar comparators,
                                        // and both "#" cases return directly: "#" on the left
                                        // gives 1 and on the right gives -1. Letter and username
                                        // must be non-null.
                                        int flag = 0;
                                        if (lhs.getLetter().equals(rhs.getLetter())) {
                                            flag = lhs.getUsername().compareTo(rhs.getUsername());
                                        } else {
                                            if ("#".equals(lhs.getLetter())) {
                                                return 1;
                                            } else if ("#".equals(rhs.getLetter())) {
                                                return -1;
                                            } else {
                                                flag = lhs.getLetter().compareTo(rhs.getLetter());
                                            }
                                        }
                                        return flag;
                                    }
                                });
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // Delivers on the main thread through onBackList5Listener.
                Handler handler = new Handler(context.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (InviteUtil.this.onBackList5Listener != null) {
                            InviteUtil.this.onBackList5Listener.onBack(booContactList);
                        }
                    }
                };
                handler.sendEmptyMessage(0);
            }
        });
        thread.start();
    }

    /**                               好友申请                                  */
    public void getBooContactList6(final Context context, final OnBackList6Listener onBackList6Listener) {
        // Filters the stored messages without sorting and delivers them to onBackList6Listener in
        // the order the database returned them. Entries in my contacts or with the registered
        // phone are removed first. Otherwise an entry that is neither ACCEPT nor active is removed
        // when it is deleted, when getIsPushed() returns 1, or when where_friend is 3.
        this.onBackList6Listener = onBackList6Listener;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final List<InviteMessage> booContactList = BoomDBManager.getInstance(context).getMessagesListAll();
                if (booContactList != null && booContactList.size() > 0) {
                    for (int i = 0, len = booContactList.size(); i < len; i++) {
                        // Each entry is checked inside its own try. An exception for one entry is
                        // printed, the loop goes on with the next index, and the entry that threw
                        // stays in the list.
                        try {
                            if (booContactList.get(i).isInMyContacts() || (booContactList.get(i).getPhone() != null && !booContactList.get(i).getPhone().equals("") && booContactList.get(i).getPhone().equals(PreferenceManager.getInstance().getRegisterPhone()))) {
                                booContactList.remove(booContactList.get(i));
                                len--;
                                i--;
                            } else if ((booContactList.get(i).getStatus() != InviteMessage.InviteMesageStatus.ACCEPT && !booContactList.get(i).is_active())) {
                                if (booContactList.get(i).isDeleted() || booContactList.get(i).getIsPushed() == 1 || booContactList.get(i).getWhere_friend() == 3) {
                                    booContactList.remove(booContactList.get(i));
                                    len--;
                                    i--;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (booContactList.size() > 1) {
                    }
                }
                // Delivered unsorted on the main thread through onBackList6Listener.
                Handler handler = new Handler(context.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (InviteUtil.this.onBackList6Listener != null) {
                            InviteUtil.this.onBackList6Listener.onBack(booContactList);
                        }
                    }
                };
                handler.sendEmptyMessage(0);
            }
        });
        thread.start();
    }

    /**                  调用非Boo联系人                       */
    public List<InviteMessage> getUnBooContactList7(final Context context){
        // Runs entirely on the calling thread and returns the list, so a call from the main thread
        // holds it for the duration of the database reads. Candidates are built as in
        // getUnBooContactList2, except that the avatar field is filled too and where_friend and
        // the search text are not set. The ordering here uses only letter and contact name.
        final List<InviteMessage> unBooContactList = new ArrayList<>();
        String allPhone = "";
        final List<InviteMessage> booContactList = BoomDBManager.getInstance(context).getMessagesListAll();
        if (booContactList != null && booContactList.size() > 0) {
            for (InviteMessage mInviteMessage : booContactList) {
                // Joins every stored message phone with ";"; a null phone contributes the text
                // "null;".
                allPhone = allPhone + mInviteMessage.getPhone() + ";";
            }
        }
        String userphone = PreferenceManager.getInstance().getRegisterPhone();
        // The registered phone is added and all space runs removed, matching the stripping of
        // contact numbers below.
        allPhone = allPhone + userphone + ";";
        allPhone = allPhone.replaceAll(" +", "");
        List<LocalContactsInfo> mycontactsList = BoomDBManager.getInstance(context).getLocalContactsList("0");
        if (mycontactsList != null && mycontactsList.size() > 0) {
            for (LocalContactsInfo mMyContactsInfo : mycontactsList) {
                String phone = mMyContactsInfo.getStr_phone_number();
                String mcc = mMyContactsInfo.getStr_mcc();
                // A null number from a contact row throws here, and the exception reaches the
                // caller of this method.
                phone = phone.replaceAll(" +", "");
                InviteMessage mInviteMessage = new InviteMessage();
                mInviteMessage.getContactName();
                // Keyword ranks are assigned in the same first-match order as
                // getUnBooContactList2.
                if (mMyContactsInfo.getStr_contact_name().toLowerCase().contains("bestie".toLowerCase())) {
                    mInviteMessage.setI_index_of_recommendation_word(1);
                } else if (mMyContactsInfo.getStr_contact_name().toLowerCase().contains("friend".toLowerCase())) {
                    mInviteMessage.setI_index_of_recommendation_word(2);
                } else if (mMyContactsInfo.getStr_contact_name().toLowerCase().contains("Honey".toLowerCase()) || mMyContactsInfo.getStr_contact_name().toLowerCase().contains("Sweet".toLowerCase()) || mMyContactsInfo.getStr_contact_name().toLowerCase().contains("love".toLowerCase()) || mMyContactsInfo.getStr_contact_name().equals("Beautiful") || mMyContactsInfo.getStr_contact_name().equals("GF") || mMyContactsInfo.getStr_contact_name().equals("BF")) {
                    mInviteMessage.setI_index_of_recommendation_word(3);
                } else if (mMyContactsInfo.getStr_contact_name().toLowerCase().contains("Destiny".toLowerCase()) || mMyContactsInfo.getStr_contact_name().toLowerCase().contains("Sister".toLowerCase()) || mMyContactsInfo.getStr_contact_name().toLowerCase().contains("Brother".toLowerCase()) || mMyContactsInfo.getStr_contact_name().toLowerCase().contains("Twin".toLowerCase()) || mMyContactsInfo.getStr_contact_name().equals("Chap") || mMyContactsInfo.getStr_contact_name().equals("Bro") || mMyContactsInfo.getStr_contact_name().equals("Sis")) {
                    mInviteMessage.setI_index_of_recommendation_word(4);
                } else {
                    mInviteMessage.setI_index_of_recommendation_word(5);
                }
                // Substring test against allPhone: a number found anywhere in it is skipped, and
                // so is an empty number.
                if (!allPhone.contains(phone)) {
                    mInviteMessage.setContactName(mMyContactsInfo.getStr_contact_name());
                    String fristZimu = mMyContactsInfo.getStr_letter();
                    if (!StringUtils.check(fristZimu)) {
                        if (StringUtils.isChineseChar(fristZimu)) {
                            fristZimu = "" + StringUtils.getPinYinHeadChar(mMyContactsInfo.getStr_contact_name()).toUpperCase().charAt(0);
                        } else {
                            fristZimu = "#";
                        }
                    }
                    mInviteMessage.setLetter(fristZimu);
                    mInviteMessage.setMcc(mcc);
                    // Both avatar and contact_avatar receive getAvater here; the other
                    // address-book builders set only contact_avatar.
                    mInviteMessage.setAvatar(mMyContactsInfo.getAvater());
                    mInviteMessage.setPhone(phone);
                    mInviteMessage.setContact_avatar(mMyContactsInfo.getAvater());
                    mInviteMessage.setIs_remind(mMyContactsInfo.isRemind());
                    mInviteMessage.setPhone_relation_ount(mMyContactsInfo.getPhone_relation_ount());
                    unBooContactList.add(mInviteMessage);
                }
            }
            if (unBooContactList.size() > 1) {
                synchronized (unBooContactList) {
                    try {
                        // Plain alphabetical ordering: "#" letters last, other letters by
                        // compareTo, equal letters by contact name. Avatar kind, relation count
                        // and keyword rank play no part in it.
                        Collections.sort(unBooContactList, new Comparator<InviteMessage>() {
                            @Override
                            public int compare(InviteMessage lhs, InviteMessage rhs) {
                                int flag = 0;
                                if (lhs.getLetter().equals(rhs.getLetter())) {
                                    flag = lhs.getContactName().compareTo(rhs.getContactName());
                                } else {
                                    if ("#".equals(lhs.getLetter())) {
                                        return 1;
                                    } else if ("#".equals(rhs.getLetter())) {
                                        return -1;
                                    } else {
                                        flag = lhs.getLetter().compareTo(rhs.getLetter());
                                    }
                                }
                                return flag;
                            }
                        });
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Never null: an empty list comes back when there are no local contacts or none qualifies.
        return unBooContactList;
    }

    /**                               新通讯录联系人                                    */
    public List<InviteMessage> getChatlistUpInviteContactList(final Context context){

        // Holds at most eight entries, the first eight of the ranked candidate list built below.
        // It is returned even when empty.
        final List<InviteMessage> unBooContactListback = new ArrayList<>();
        // Full candidate list, built and ranked as in getUnBooContactListChatlist; the capped
        // result is copied from it.
        final List<InviteMessage> unBooContactList = new ArrayList<>();
        String allPhone = "";
        final List<InviteMessage> booContactList = BoomDBManager.getInstance(context).getMessagesListAll();
        if (booContactList != null && booContactList.size() > 0) {
            for (InviteMessage mInviteMessage : booContactList) {
                allPhone = allPhone + mInviteMessage.getPhone() + ";";
            }
        }
        String userphone = PreferenceManager.getInstance().getRegisterPhone();
        allPhone = allPhone + userphone + ";";
        allPhone = allPhone.replaceAll(" +", "");
        LOGUtils.LOGE("Phone 获取最多8个通讯录用户 ");
        // Runs on the caller's thread like getUnBooContactList7, so database reads block the
        // caller.
        List<LocalContactsInfo> mycontactsList = BoomDBManager.getInstance(context).getLocalContactsList("0");
        if (mycontactsList != null && mycontactsList.size() > 0) {
            for (LocalContactsInfo mMyContactsInfo : mycontactsList) {
                String phone = mMyContactsInfo.getStr_phone_number();
                String mcc = mMyContactsInfo.getStr_mcc();
                // Numbers are stripped of spaces to match allPhone; a null number throws to the
                // caller.
                phone = phone.replaceAll(" +", "");
                InviteMessage mInviteMessage = new InviteMessage();
                mInviteMessage.getContactName();
                if (mMyContactsInfo.getStr_contact_name().toLowerCase().contains("bestie".toLowerCase())) {
                    mInviteMessage.setI_index_of_recommendation_word(1);
                } else if (mMyContactsInfo.getStr_contact_name().toLowerCase().contains("friend".toLowerCase())) {
                    mInviteMessage.setI_index_of_recommendation_word(2);
                } else if (mMyContactsInfo.getStr_contact_name().toLowerCase().contains("Honey".toLowerCase()) || mMyContactsInfo.getStr_contact_name().toLowerCase().contains("Sweet".toLowerCase()) || mMyContactsInfo.getStr_contact_name().toLowerCase().contains("love".toLowerCase()) || mMyContactsInfo.getStr_contact_name().equals("Beautiful") || mMyContactsInfo.getStr_contact_name().equals("GF") || mMyContactsInfo.getStr_contact_name().equals("BF")) {
                    mInviteMessage.setI_index_of_recommendation_word(3);
                } else if (mMyContactsInfo.getStr_contact_name().toLowerCase().contains("Destiny".toLowerCase()) || mMyContactsInfo.getStr_contact_name().toLowerCase().contains("Sister".toLowerCase()) || mMyContactsInfo.getStr_contact_name().toLowerCase().contains("Brother".toLowerCase()) || mMyContactsInfo.getStr_contact_name().toLowerCase().contains("Twin".toLowerCase()) || mMyContactsInfo.getStr_contact_name().equals("Chap") || mMyContactsInfo.getStr_contact_name().equals("Bro") || mMyContactsInfo.getStr_contact_name().equals("Sis")) {
                    mInviteMessage.setI_index_of_recommendation_word(4);
                } else {
                    mInviteMessage.setI_index_of_recommendation_word(5);
                }
                // Contacts whose number appears inside allPhone, and contacts with an empty
                // number, are left out.
                if (!allPhone.contains(phone)) {
                    mInviteMessage.setContactName(mMyContactsInfo.getStr_contact_name());
                    String fristZimu = mMyContactsInfo.getStr_letter();
                    // Letter fallback as in getUnBooContactList2: derived from the name when
                    // StringUtils.isChineseChar accepts the stored letter, otherwise "#".
                    if (!StringUtils.check(fristZimu)) {
                        if (StringUtils.isChineseChar(fristZimu)) {
                            fristZimu = "" + StringUtils.getPinYinHeadChar(mMyContactsInfo.getStr_contact_name()).toUpperCase().charAt(0);
                        } else {
                            fristZimu = "#";
                        }
                    }
                    mInviteMessage.setLetter(fristZimu);
                    mInviteMessage.setMcc(mcc);

                    mInviteMessage.setPhone(phone);
                    mInviteMessage.setContact_avatar(mMyContactsInfo.getAvater());
                    mInviteMessage.setIs_remind(mMyContactsInfo.isRemind());

                    mInviteMessage.setPhone_relation_ount(mMyContactsInfo.getPhone_relation_ount());
                    unBooContactList.add(mInviteMessage);
                }
            }
            if (unBooContactList.size() > 1) {
                synchronized (unBooContactList) {
                    try {
                        // Same four-level ranking as getUnBooContactList2, so the capped list
                        // keeps the entries with avatars and the highest relation counts.
                        Collections.sort(unBooContactList, new Comparator<InviteMessage>() {
                            @Override
                            public int compare(InviteMessage chat1, InviteMessage chat2) {
                                int flag = 1;
                                if (!chat1.getContact_avatar().equals("") && !chat2.getContact_avatar().equals("")) {
                                    if (chat1.getPhone_relation_ount() != chat2.getPhone_relation_ount()) {
                                        //排序通讯录次数
                                        flag = chat2.getPhone_relation_ount() - chat1.getPhone_relation_ount();
                                    } else {
                                        if (chat1.getI_index_of_recommendation_word() != chat2.getI_index_of_recommendation_word()) {
                                            //关键词模糊排序
                                            flag = chat1.getI_index_of_recommendation_word() - chat2.getI_index_of_recommendation_word();
                                        } else {
                                            if (chat1.getLetter().equals(chat2.getLetter())) {
                                                flag = chat1.getContactName().compareTo(chat2.getContactName());
                                            } else {
                                                if (!"#".equals(chat1.getLetter())) {
                                                    if ("#".equals(chat2.getLetter())) {

                                                        return -1;
                                                    } else {
                                                        flag = chat1.getLetter().compareTo(chat2.getLetter());
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else if (chat1.getContact_avatar().equals("") && chat2.getContact_avatar().equals("")) {
                                    // Without avatars on both sides, count, then keyword rank,
                                    // then letter and name decide.
                                    if (chat1.getPhone_relation_ount() != chat2.getPhone_relation_ount()) {
                                        //排序通讯录次数
                                        flag = chat2.getPhone_relation_ount() - chat1.getPhone_relation_ount();
                                    } else {
                                        if (chat1.getI_index_of_recommendation_word() != chat2.getI_index_of_recommendation_word()) {
                                            //关键词模糊排序
                                            flag = chat1.getI_index_of_recommendation_word() - chat2.getI_index_of_recommendation_word();
                                        } else {
                                            if (chat1.getLetter().equals(chat2.getLetter())) {
                                                flag = chat1.getContactName().compareTo(chat2.getContactName());
                                            } else {
                                                if (!"#".equals(chat1.getLetter())) {
                                                    if ("#".equals(chat2.getLetter())) {

                                                        return -1;
                                                    } else {
                                                        flag = chat1.getLetter().compareTo(chat2.getLetter());
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // With exactly one avatar present, that entry comes first
                                    // regardless of counts.
                                    if (!"".equals(chat1.getContact_avatar())) {
                                        flag = -1;
                                    }
                                }
                                return flag;
                            }
                        });
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Copies entries in ranked order while fewer than eight are held, and passes over the
            // rest. Example: 20 candidates yield the top 8, and 5 candidates yield all 5.
            for (InviteMessage mInviteMessage : unBooContactList) {
                if (unBooContactListback.size() < 8) {
                    unBooContactListback.add(mInviteMessage);
                }
            }
        }
        // Only the capped list is returned; the full ranked list stays local to this call.
        return unBooContactListback;

    }


    /**
     * Callback for getBooContactList1 and getBooContactList11. onBack runs on the main thread and
     * receives null when the database returned no list.
     */
    public interface OnBackList1Listener {
        void onBack(List<InviteMessage> mylist);
    }

    /**
     * Written by both getBooContactList1 and getBooContactList11 and read when their main-thread
     * message is handled, so the two methods share this slot. Being public, it can also be set
     * directly; a null value drops the result.
     */
    public OnBackList1Listener onBackList1Listener;


    /**
     * Callback for getUnBooContactList2; it receives a non-null list that may be empty.
     */
    public interface OnUnBoo2BackListListener {
        void onBack(List<InviteMessage> mylist);
    }

    /**
     * Set by getUnBooContactList2 and read at delivery time on the main thread.
     */
    public OnUnBoo2BackListListener onUnBoo2BackListListener;

    /**
     * Callback for getUnBooContactListChatlist; it receives a non-null, possibly empty list.
     */
    public interface OnUnBooChatlistBackListListener {
        void onBack(List<InviteMessage> mylist);
    }

    /**
     * Set by getUnBooContactListChatlist and read only by its handler.
     */
    public OnUnBooChatlistBackListListener onUnBooChatlistBackListListener;


    /**
     * Callback for getUnBooContactList3; it receives a non-null, possibly empty list.
     */
    public interface OnUnBoo3BackListListener {
        void onBack(List<InviteMessage> mylist);
    }

    /**
     * Set by getUnBooContactList3 and read when its message is handled.
     */
    public OnUnBoo3BackListListener onUnBoo3BackListListener;

    /**
     * Callback for getBooContactList4. The list may be null, and its entries carry status ADD in
     * memory.
     */
    public interface OnBackList4Listener {
        void onBack(List<InviteMessage> mylist);
    }

    /**
     * Set by getBooContactList4 and read at delivery time.
     */
    public OnBackList4Listener onBackList4Listener;

    /**
     * Callback for getBooContactList5; every delivered entry has been marked selected.
     */
    public interface OnBackList5Listener {
        void onBack(List<InviteMessage> mylist);
    }

    /**
     * Set by getBooContactList5 and read when its message is handled.
     */
    public OnBackList5Listener onBackList5Listener;

    /**
     * Callback for getBooContactList6; the list arrives unsorted, in database order.
     */
    public interface OnBackList6Listener {
        void onBack(List<InviteMessage> mylist);
    }

    /**
     * Set by getBooContactList6 and read at delivery time on the main thread.
     */
    public OnBackList6Listener onBackList6Listener;


}
