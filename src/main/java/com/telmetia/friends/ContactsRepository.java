/*
 * Builds the list of local phone contacts who are not already among the stored invite messages and
 * are not the registered user, ready for an invite screen. getNotBooUserContactList wraps the work
 * in an RxJava Observable, so nothing is read until a subscriber subscribes. The database and
 * preference reads then run on the subscriber's thread. It first gathers the known phones into one
 * string, then turns each remaining local contact into an InviteMessage with a keyword rank and an
 * index letter, and finally sorts the result with a multi-key comparator. The class keeps no state
 * beyond its single eagerly created instance.
 */
package com.telmetia.friends;

import com.telmetia.app.BooApplication;
import com.telmetia.common.PreferenceManager;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.localalgorithm.util.StringUtils;
import com.telmetia.friendssdk.server.network.model.InviteMessage;
import com.telmetia.friendssdk.server.network.model.LocalContactsInfo;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

public class ContactsRepository {

    /**
     * Created when the class loads and shared by every caller; the private constructor keeps it
     * the only instance.
     */
    private static final ContactsRepository
            mInstance = new ContactsRepository();

    private ContactsRepository() {
    }

    public static ContactsRepository getInstance() {
        return mInstance;
    }


    /**
     * Each subscription runs the callable again and returns a new list. An empty list comes back
     * when there are no local contacts or when every one of them is excluded.
     */
    public Observable<List<InviteMessage>> getNotBooUserContactList() {
        return Observable.fromCallable(new Callable<List<InviteMessage>>() {

            @Override
            public List<InviteMessage> call() throws Exception {
                List<InviteMessage> unBooContactList = new ArrayList<>();
                // Holds the semicolon-separated phones of stored invite messages plus the
                // registered phone, and is used only for the substring exclusion test below.
                String allPhone = "";
                List<InviteMessage> booContactList = BoomDBManager.getInstance(BooApplication.applicationContext)
                        .getMessagesListAll();
                if (booContactList != null && booContactList.size() > 0) {
                    for (InviteMessage mInviteMessage : booContactList) {
                        allPhone += mInviteMessage.getPhone() + ";";
                    }
                }
                // Appending the user's own phone keeps the user out of the result.
                String userphone = PreferenceManager.getInstance().getRegisterPhone();
                allPhone += userphone + ";";
                // The regex removes runs of spaces, so "+1 555 0100;" becomes "+15550100;" and can
                // match contact phones stripped the same way.
                allPhone = allPhone.replaceAll(" +", "");

                List<LocalContactsInfo> getLocalContactsList = BoomDBManager.getInstance(BooApplication.applicationContext).getLocalContactsList("0");

                if (getLocalContactsList != null && getLocalContactsList.size() > 0) {
                    for (LocalContactsInfo mMyContactsInfo : getLocalContactsList) {

                        String phone = mMyContactsInfo.getStr_phone_number();
                        String mcc = mMyContactsInfo.getStr_mcc();
                        // Stripped of spaces just like allPhone, so the contains test compares
                        // like with like.
                        phone = phone.replaceAll(" +", "");
                        InviteMessage mInviteMessage = new InviteMessage();
                        mInviteMessage.getContactName();
                        // Assigns a rank from 1 to 5 from the contact name, and the first match
                        // wins: a name holding both "bestie" and "love" gets 1. The contains tests
                        // ignore case, while Beautiful, GF, BF, Chap, Bro and Sis must equal the
                        // whole name, case included, so "gf" falls through to 5.
                        if (mMyContactsInfo.getStr_contact_name().toLowerCase().contains("bestie".toLowerCase())) {
                            mInviteMessage.setI_index_of_recommendation_word(1);
                        } else if (mMyContactsInfo.getStr_contact_name().toLowerCase().contains("friend".toLowerCase())) {
                            mInviteMessage.setI_index_of_recommendation_word(2);
                        } else if (mMyContactsInfo.getStr_contact_name().toLowerCase().contains("Honey".toLowerCase())
                                || mMyContactsInfo.getStr_contact_name().toLowerCase().contains("Sweet".toLowerCase())
                                || mMyContactsInfo.getStr_contact_name().toLowerCase().contains("love".toLowerCase())
                                || mMyContactsInfo.getStr_contact_name().equals("Beautiful")
                                || mMyContactsInfo.getStr_contact_name().equals("GF")
                                || mMyContactsInfo.getStr_contact_name().equals("BF")) {
                            mInviteMessage.setI_index_of_recommendation_word(3);
                        } else if (mMyContactsInfo.getStr_contact_name().toLowerCase().contains("Destiny".toLowerCase())
                                || mMyContactsInfo.getStr_contact_name().toLowerCase().contains("Sister".toLowerCase())
                                || mMyContactsInfo.getStr_contact_name().toLowerCase().contains("Brother".toLowerCase())
                                || mMyContactsInfo.getStr_contact_name().toLowerCase().contains("Twin".toLowerCase())
                                || mMyContactsInfo.getStr_contact_name().equals("Chap")
                                || mMyContactsInfo.getStr_contact_name().equals("Bro")
                                || mMyContactsInfo.getStr_contact_name().equals("Sis")) {
                            mInviteMessage.setI_index_of_recommendation_word(4);
                        } else {
                            // Names matching no keyword get 5, which sorts after every other rank
                            // in the comparator's rank step.
                            mInviteMessage.setI_index_of_recommendation_word(5);
                        }
                        // This is a substring test on the joined string, so a contact is skipped
                        // whenever its phone appears anywhere inside it. An empty phone is always
                        // contained and is therefore always skipped.
                        if (!allPhone.contains(phone)) {
                            mInviteMessage.setContactName(mMyContactsInfo.getStr_contact_name());

                            String fristZimu = mMyContactsInfo.getStr_letter();
                            // When StringUtils.check rejects the stored letter, a Chinese letter
                            // is replaced by the upper-cased first character of
                            // StringUtils.getPinYinHeadChar for the name. Anything else becomes
                            // "#", which the comparator places last.
                            if (!StringUtils.check(fristZimu)) {
                                if (StringUtils.isChineseChar(fristZimu)) {
                                    fristZimu = StringUtils.getPinYinHeadChar(mMyContactsInfo.getStr_contact_name()).toUpperCase().charAt(0) + "";
                                } else {
                                    fristZimu = "#";
                                }
                            }
                            mInviteMessage.setLetter(fristZimu);
                            mInviteMessage.setPhone(phone);
                            mInviteMessage.setMcc(mcc);
                            mInviteMessage.setContact_avatar(mMyContactsInfo.getAvater());
                            mInviteMessage.setIs_remind(mMyContactsInfo.isRemind());
                            mInviteMessage.setWhere_friend(2);
                            // Only the contact name is set on this new message, so the nickname
                            // and username parts of the search text are whatever InviteMessage
                            // holds by default.
                            mInviteMessage.setSearch(mInviteMessage.getContactName() + " " + mInviteMessage.getNickname() + " " + mInviteMessage.getUsername());
                            mInviteMessage.setPhone_relation_ount(mMyContactsInfo.getPhone_relation_ount());
                            unBooContactList.add(mInviteMessage);
                        }
                    }
                    if (unBooContactList.size() > 1) {
                        // Contacts with a non-empty avatar come before those with an empty one.
                        // Within each group the order is higher phone_relation_ount first, then
                        // lower rank, then letter, then contact name. For example, counts 5 and 3
                        // give 3 - 5 = -2, so the count-5 contact leads.
                        Collections.sort(unBooContactList, new Comparator<InviteMessage>() {
                            @Override
                            public int compare(InviteMessage arg0, InviteMessage arg1) {
                                int ret = 1;
                                if (!arg0.getContact_avatar().equals("") && !arg1.getContact_avatar().equals("")) {
                                    if (arg0.getPhone_relation_ount() != arg1.getPhone_relation_ount()) {
                                        ret = arg1.getPhone_relation_ount() - arg0.getPhone_relation_ount();
                                    } else {
                                        if (arg0.getI_index_of_recommendation_word() != arg1.getI_index_of_recommendation_word()) {
                                            ret = arg0.getI_index_of_recommendation_word() - arg1.getI_index_of_recommendation_word();
                                        } else {
                                            // Equal letters fall back to String.compareTo on the
                                            // names, which is case-sensitive, so "Zoe" sorts
                                            // before "adam".
                                            if (arg0.getLetter().equals(arg1.getLetter())) {
                                                ret = arg0.getContactName().compareTo(arg1.getContactName());
                                            } else {
                                                // A "#" letter sorts after any other letter; two "#"
                                                // letters were already handled as equal above.
                                                if ("#".equals(arg0.getLetter())) {
                                                    ret = 1;
                                                } else if ("#".equals(arg1.getLetter())) {
                                                    ret = -1;
                                                } else {
                                                    ret = arg0.getLetter().compareTo(arg1.getLetter());
                                                }
                                            }
                                        }
                                    }
                                } else if (arg0.getContact_avatar().equals("") && arg1.getContact_avatar().equals("")) {
                                    if (arg0.getPhone_relation_ount() != arg1.getPhone_relation_ount()) {
                                        ret = arg1.getPhone_relation_ount() - arg0.getPhone_relation_ount();
                                    } else {
                                        if (arg0.getI_index_of_recommendation_word() != arg1.getI_index_of_recommendation_word()) {
                                            ret = arg0.getI_index_of_recommendation_word() - arg1.getI_index_of_recommendation_word();
                                        } else {
                                            if (arg0.getLetter().equals(arg1.getLetter())) {
                                                ret = arg0.getContactName().compareTo(arg1.getContactName());
                                            } else {
                                                if ("#".equals(arg0.getLetter())) {
                                                    ret = 1;
                                                } else if ("#".equals(arg1.getLetter())) {
                                                    ret = -1;
                                                } else {
                                                    ret = arg0.getLetter().compareTo(arg1.getLetter());
                                                }
                                            }
                                        }
                                    }
                                } else if ("".equals(arg0.getContact_avatar())) {
                                    // Only arg0 lacks an avatar here, so it goes after arg1; the
                                    // else branch covers the mirror case.
                                    ret = 1;
                                } else {
                                    ret = -1;
                                }
                                return ret;
                            }
                        });
                    }
                }
                return unBooContactList;
            }


        });
    }


}
