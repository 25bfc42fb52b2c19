/*
 * Keeps the locally stored contacts, polls and anonymous chat conversations behind one eagerly
 * created singleton, and wraps most reads and writes in RxJava Observables built with
 * fromCallable, so the work runs only when a subscriber subscribes. The contact methods read the
 * BoomDBManager contact table, drop names that match the sensitive-word arrays in Constants, and
 * turn up to four random survivors into PollUser entries. getUsefulLocalContacts can first rebuild
 * that table from the phone and SIM contacts through saveContactList, then counts the names that
 * match SENSITIVE_CONTACT_WORD_LISR. Polls travel as one JSON string in shared preferences under a
 * fixed key that savePollList writes and getPollList reads, and the two static cache lists are
 * shared by every caller and replaced on each filtering pass.
 */
package com.telmetia.discover.anonymous;

import com.telmetia.app.BooApplication;
import com.telmetia.common.PreferenceManager;
import com.telmetia.discover.anonymous.chat.db.AnonymousChatConversation;
import com.telmetia.discover.anonymous.chat.db.AnonymousDBManager;
import com.telmetia.discover.anonymous.main.poll.entity.Poll;
import com.telmetia.discover.anonymous.main.poll.entity.PollUser;
import com.telmetia.discover.anonymous.utils.BooDBUtils;
import com.telmetia.discover.anonymous.utils.GsonUtil;
import com.telmetia.discover.anonymous.utils.SharedPreferencesUtil;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.localalgorithm.util.ContactInfoManager;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.localalgorithm.util.PhoneInfo;
import com.telmetia.friendssdk.localalgorithm.util.StringUtils;
import com.telmetia.friendssdk.server.network.model.ContactInfo;
import com.telmetia.friendssdk.server.network.model.LocalContactsInfo;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;

public class AnonymousRepository {

    private static final String ANONY_MD5_DATA = "anony_md5_data";
    private List<LocalContactsInfo> localContactsInfoLis;

    /**
     * Created when the class loads, so every getInstance call returns this same object and no lazy
     * locking is needed.
     */
    private static final AnonymousRepository INSTANCE = new AnonymousRepository();
    public static AnonymousRepository getInstance() {
        return INSTANCE;
    }

    /**
     * Working copy rebuilt by filtrationKeywords on each call with at least two contacts; after a
     * call it holds the surviving contacts and is the very list that call returns.
     */
    private static  List<LocalContactsInfo> mContactCacheList = null;

    /**
     * Holds the filtered contacts from the latest random pick; both random-pick methods overwrite
     * it on every run before reading it.
     */
    private static  List<LocalContactsInfo> mRandomContactCacheList = null;

    private AnonymousRepository() {

    }


    /**
     * Emits every stored contact row, or an empty list when the database returns null, so
     * subscribers can iterate the result without a null check.
     */
    public Observable<List<LocalContactsInfo>> getLocalContactList() {
        return Observable.fromCallable(new Callable<List<LocalContactsInfo>>() {
            @Override
            public List<LocalContactsInfo> call() throws Exception {
                List<LocalContactsInfo> list = BoomDBManager.getInstance(BooApplication.applicationContext).getLocalContactsListAll();
                if (list == null) {
                    list = new ArrayList<>();
                }
                return list;
            }
        });
    }


    /**
     * Both branches of the null check reload and re-filter the table, so the cache is refreshed on
     * every run. If filtering leaves fewer than two contacts, or filtrationKeywords hands back
     * null, the emitted list is empty.
     */
    public Observable<List<PollUser>> getRandomPolPGClUserList() {
        return Observable.fromCallable(new Callable<List<PollUser>>() {
            @Override
            public List<PollUser> call() throws Exception {
                List<PollUser> pollUserList = new ArrayList<>();
                if(mRandomContactCacheList==null){
                    List<LocalContactsInfo> contactsInfoList = BoomDBManager.getInstance(BooApplication.applicationContext).getLocalContactsListAll();
                    mRandomContactCacheList = filtrationKeywords(contactsInfoList);
                } else {
                    List<LocalContactsInfo> contactsInfoList = BoomDBManager.getInstance(BooApplication.applicationContext).getLocalContactsListAll();
                    mRandomContactCacheList = filtrationKeywords(contactsInfoList);
                }
                if (mRandomContactCacheList != null && mRandomContactCacheList.size() >= 2) {
                    List<LocalContactsInfo> tempList = new ArrayList<>();
                    // The registered phone number is compared case-insensitively with each contact
                    // number, and the matches are removed so the user's own entry is never offered
                    // as a poll choice.
                    String phone = PreferenceManager.getInstance().getRegisterPhone();
                    for (LocalContactsInfo localContactsInfo:mRandomContactCacheList) {
                        if (localContactsInfo.getStr_phone_number().equalsIgnoreCase(phone)) {
                            tempList.add(localContactsInfo);
                        }
                    }
                    mRandomContactCacheList.removeAll(tempList);
                    Random random = new Random();
                    // Keyed by list index: drawing an index that is already present only
                    // overwrites the same entry, so the map grows only on a new index and ends up
                    // holding distinct contacts. With count 6, the draws 2, 5, 2, 0, 3 leave keys
                    // {2, 5, 0, 3} after five draws.
                    HashMap<Integer, LocalContactsInfo> map = new HashMap<>();
                    int count = mRandomContactCacheList.size();
                    // With four or fewer candidates the loop runs until every index has been
                    // drawn, so all of them are taken. If removing the user's own number left zero
                    // candidates, both sizes are already 0 and nextInt is never called.
                    if (mRandomContactCacheList.size() <= 4) {
                        // 不超过4个时全部取出
                        while (map.keySet().size() != mRandomContactCacheList.size()) {
                            int number = random.nextInt(count);
                            map.put(number, mRandomContactCacheList.get(number));
                        }
                    } else {
                        // 随机取不重复的4个
                        while (map.keySet().size() != 4) {
                            int number = random.nextInt(count);
                            map.put(number, mRandomContactCacheList.get(number));
                        }
                    }
                    // The values come out in HashMap iteration order rather than in draw order, so
                    // the order of the emitted poll users is not the draw order.
                    Collection<LocalContactsInfo> localContactsInfos = map.values();
                    for (LocalContactsInfo contact : localContactsInfos) {
                        PollUser pollUser = new PollUser();
                        // The phone is stored as mcc, a dash and the number; for example, mcc "44"
                        // and number "12345" give "44-12345".
                        pollUser.setPhone(contact.getStr_mcc()+"-"+contact.getStr_phone_number());
                        pollUser.setName(contact.getStr_contact_name());
                        pollUserList.add(pollUser);
                    }
                }
                return pollUserList;
            }
        });
    }


    /**
     * The synchronized modifier locks only while this Observable is being built; the callable
     * itself runs later, when subscribed, outside that lock.
     */
    public synchronized Observable<List<PollUser>> getRandomPollUserList() {
        return Observable.fromCallable(new Callable<List<PollUser>>() {
            @Override
            public List<PollUser> call() throws Exception {
                List<PollUser> pollUserList = new ArrayList<>();

                // The database rows are copied into a fresh list first, so the removeAll inside
                // filtrationKeywords changes this copy and not the list the database manager
                // returned.
                List<LocalContactsInfo> contactsInfoListInfoBean = new ArrayList<LocalContactsInfo>();
                List<LocalContactsInfo> localContactsInfoList = BoomDBManager.getInstance(BooApplication.applicationContext).getLocalContactsListAll();
                contactsInfoListInfoBean.addAll(localContactsInfoList);
                mRandomContactCacheList = filtrationKeywords(contactsInfoListInfoBean);
                LOGUtils.LOGI("mRandomContactCacheList====="+mRandomContactCacheList.size());
                if (mRandomContactCacheList != null && mRandomContactCacheList.size() >= 2) {
                    List<LocalContactsInfo> tempList = new ArrayList<>();
                    String phone = PreferenceManager.getInstance().getRegisterPhone();
                    LocalContactsInfo localContactsInfo = new LocalContactsInfo();
                    for (int m = 0; m < mRandomContactCacheList.size(); m++) {
                        if (mRandomContactCacheList.get(m).getStr_phone_number().equalsIgnoreCase(phone)) {
                            tempList.add(mRandomContactCacheList.get(m));
                        }
                    }
                    if (tempList.size() > 0) {
                        mRandomContactCacheList.removeAll(tempList);
                    }
                    Random random = new Random();
                    HashMap<Integer, LocalContactsInfo> map = new HashMap<>();
                    int count = mRandomContactCacheList.size();
                    // Unlike the other random-pick method, exactly four candidates fall through to
                    // the second branch, which also takes all four, so the outcome is the same.
                    if (mRandomContactCacheList.size() < 4) {
                        // 少于4个时全部取出
                        while (map.keySet().size() != mRandomContactCacheList.size()) {
                            int number = random.nextInt(count);
                            map.put(number, mRandomContactCacheList.get(number));
                        }
                    } else {
                        // 随机取不重复的4个
                        while (map.keySet().size() != 4) {
                            int number = random.nextInt(count);
                            map.put(number, mRandomContactCacheList.get(number));
                        }
                    }
                    LOGUtils.LOGI("map=====" + map.size());
                    Collection<LocalContactsInfo> localContactsInfos = map.values();
                    List<LocalContactsInfo> contactsListInfo = new ArrayList<>();
                    contactsListInfo.addAll(localContactsInfos);
                    for (LocalContactsInfo contact : localContactsInfos) {
                        PollUser pollUser = new PollUser();
                        pollUser.setPhone(contact.getStr_mcc()+"-"+contact.getStr_phone_number());
                        pollUser.setName(contact.getStr_contact_name());
                        pollUserList.add(pollUser);
                    }

                }
                return pollUserList;
            }
        });
    }

    /**
     * Builds a fresh row for each phone contact and then replaces the whole contact table with
     * them. The phone_relation_ount, remind and isBoo values are carried over from any stored row
     * with the same name and phone, and matching entries are taken out of the caller's allList.
     */
    private void saveContactList(ArrayList<ContactInfo> contactsInfoList, List<LocalContactsInfo> allList) {
        if (contactsInfoList != null) {
            ArrayList<LocalContactsInfo> tempLocalContactList = new ArrayList<>();
            for (ContactInfo contactInfoBean : contactsInfoList) {
                LocalContactsInfo mLocalContactsInfo = new LocalContactsInfo();
                mLocalContactsInfo.setAvater(contactInfoBean.getAvatar());

                String phoneNumber = contactInfoBean.getPhone();
                String phoneName = contactInfoBean.getContactName();
                try {
                    // A contact is shielded when its number equals this device's number or its
                    // name hits one of the StringUtils shield checks; any exception, such as a
                    // null phone, leaves it unshielded instead of aborting the whole sync.
                    if (phoneNumber.equals(PhoneInfo.getPhoneNum(BooApplication.applicationContext))) {
                        mLocalContactsInfo.setIs_shield(true);
                    } else if (StringUtils.isShieldBaoHan(phoneName) || StringUtils.isShieldEquals(phoneName)) {
                        mLocalContactsInfo.setIs_shield(true);
                    } else {
                        mLocalContactsInfo.setIs_shield(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mLocalContactsInfo.setIs_shield(false);
                }
                // The stored row is looked up before the table is cleared further down, which is
                // what lets the old remind, isBoo and relation values survive the rebuild.
                LocalContactsInfo localContactsInfo = BoomDBManager.getInstance(BooApplication.applicationContext).getLocalContactsInfoForOne(contactInfoBean.getContactName(), contactInfoBean.getPhone());
                // A contact with no stored row starts with remind and isBoo both 0.
                if (localContactsInfo == null) {
                    mLocalContactsInfo.setRemind(0);
                    mLocalContactsInfo.setIsBoo(0);
                } else {
                    mLocalContactsInfo.setPhone_relation_ount(localContactsInfo.getPhone_relation_ount());
                    mLocalContactsInfo.setRemind(localContactsInfo.isRemind());
                    mLocalContactsInfo.setIsBoo(localContactsInfo.getIsBoo());
                }
                // isPush is reset to 0 for every contact on each rebuild, whether or not a stored
                // row existed.
                mLocalContactsInfo.setIsPush(0);
                mLocalContactsInfo.setStr_contact_name(phoneName);
                //查询推荐的词
                if (mLocalContactsInfo.getStr_contact_name().toLowerCase().contains("bestie".toLowerCase())) {
                    mLocalContactsInfo.setI_index_of_recommendation_word(1);
                } else if (mLocalContactsInfo.getStr_contact_name().toLowerCase().contains("friend".toLowerCase())) {
                    mLocalContactsInfo.setI_index_of_recommendation_word(2);
                } else if (mLocalContactsInfo.getStr_contact_name().toLowerCase().contains("Honey".toLowerCase()) || mLocalContactsInfo.getStr_contact_name().toLowerCase().contains("Sweet".toLowerCase()) || mLocalContactsInfo.getStr_contact_name().toLowerCase().contains("love".toLowerCase()) || mLocalContactsInfo.getStr_contact_name().equals("Beautiful") || mLocalContactsInfo.getStr_contact_name().equals("GF") || mLocalContactsInfo.getStr_contact_name().equals("BF")) {
                    mLocalContactsInfo.setI_index_of_recommendation_word(3);
                } else if (mLocalContactsInfo.getStr_contact_name().toLowerCase().contains("Destiny".toLowerCase()) || mLocalContactsInfo.getStr_contact_name().toLowerCase().contains("Sister".toLowerCase()) || mLocalContactsInfo.getStr_contact_name().toLowerCase().contains("Brother".toLowerCase()) || mLocalContactsInfo.getStr_contact_name().toLowerCase().contains("Twin".toLowerCase()) || mLocalContactsInfo.getStr_contact_name().equals("Chap") || mLocalContactsInfo.getStr_contact_name().equals("Bro") || mLocalContactsInfo.getStr_contact_name().equals("Sis")) {
                    mLocalContactsInfo.setI_index_of_recommendation_word(4);
                } else {
                    // Any name that matches none of the listed words falls into the general group
                    // 5.
                    mLocalContactsInfo.setI_index_of_recommendation_word(5);
                }
                mLocalContactsInfo.setStr_contact_name(phoneName);
                mLocalContactsInfo.setStr_email("");
                mLocalContactsInfo.setStr_letter(contactInfoBean.getInitialLetter());
                mLocalContactsInfo.setStr_mcc(contactInfoBean.getMcc());
                mLocalContactsInfo.setStr_phone_number(contactInfoBean.getPhone());
                tempLocalContactList.add(mLocalContactsInfo);
                // Entries in allList with the same name and phone as the stored row are removed.
                // Both i and listSize step back after a removal, so the element that shifts into slot
                // i is checked as well.
                if (localContactsInfo != null) {
                    if (allList != null && allList.size() > 0) {
                        int listSize = allList.size();
                        if (listSize > 0) {
                            for (int i = 0; i < listSize; i++) {
                                if (i == allList.size()) {
                                    break;
                                }
                                LocalContactsInfo mLocal = allList.get(i);
                                if (mLocal != null && mLocal.getStr_contact_name().equals(localContactsInfo.getStr_contact_name()) && mLocal.getStr_phone_number().equals(localContactsInfo.getStr_phone_number())) {
                                    allList.remove(allList.get(i));
                                    listSize = listSize - 1;
                                    i = i - 1;
                                }
                            }
                        }
                    }
                }
            }

            // The table is cleared and refilled only when at least one row was built, so an empty
            // phone list leaves the stored rows untouched here.
            if (tempLocalContactList != null && tempLocalContactList.size() > 0) {
                BoomDBManager.getInstance(BooApplication.applicationContext).deleteAllLoacalContactsInfo();
                BoomDBManager.getInstance(BooApplication.applicationContext).saveLocalContactsList(tempLocalContactList);
            }
        }
    }


    /**
     * Returns how many stored contacts the SENSITIVE_CONTACT_WORD_LISR filter removes. With
     * isSelected true, the table is first resynced from the device contacts; with false, the
     * stored table is read as it is.
     */
    public Observable<Integer> getUsefulLocalContacts(boolean isSelected) {
        return Observable.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                List<LocalContactsInfo> localContactsInfoList = new ArrayList<>();
                List<LocalContactsInfo> contactsInfoListInfoBean;
                if (isSelected) {
                    List<LocalContactsInfo> contactsInfoList = BoomDBManager.getInstance(BooApplication.applicationContext).getLocalContactsListAll();
                    ArrayList<ContactInfo> conts = ContactInfoManager.getInstance().getLocalMyContactsInfoSIM(BooApplication.applicationContext);
                    ArrayList<ContactInfo>  mLocalMyContactsInfoList = ContactInfoManager.getInstance().getLocalMyContactsInfoBean(BooApplication.applicationContext);
                    // SIM contacts are appended to the phone-book contacts, so the count compared
                    // below and the list passed to saveContactList cover both sources.
                    mLocalMyContactsInfoList.addAll(conts);
                    // The local table is rebuilt only when its row count differs from the phone
                    // and SIM contact count. In that case all rows are replaced by the phone
                    // contacts, after the existing row values have been read.
                    if (contactsInfoList.size() != mLocalMyContactsInfoList.size()) {
                        if (mLocalMyContactsInfoList != null && mLocalMyContactsInfoList.size() > 0) {
                            Logger.d("加载本地手机联系人个数 " + mLocalMyContactsInfoList.size());
                            saveContactList(mLocalMyContactsInfoList,contactsInfoList);
                        } else {
                            // No phone or SIM contacts were found, so every stored contact row is
                            // deleted.
                            BoomDBManager.getInstance(BooApplication.applicationContext).deleteAllLoacalContactsInfo();
                        }
                    }

                    // The table is read again after the possible rebuild so the count reflects the
                    // rows just saved.
                    contactsInfoListInfoBean = BoomDBManager.getInstance(BooApplication.applicationContext).getLocalContactsListAll();

                } else {
                    contactsInfoListInfoBean = BoomDBManager.getInstance(BooApplication.applicationContext).getLocalContactsListAll();
                }


                // The emitted number counts removals only; the filtered list itself is discarded,
                // and the database is not changed by this step.
                int uselessCount = filterContactKeywords(contactsInfoListInfoBean, Constants.SENSITIVE_CONTACT_WORD_LISR);

                return uselessCount;
            }
        });
    }





    /**
     * 联系人敏感词过滤
     */
    private synchronized List<LocalContactsInfo> filtrationKeywords(List<LocalContactsInfo> localContactsInfos) {
        // Only lists with at least two entries are filtered; a shorter or null list is returned
        // exactly as given. A contact is dropped when its whole name, or its first or second
        // space-separated word, equals a SENSITIVE_WORD_NAME entry, ignoring case. The caller's
        // own list is changed by removeAll.
        if (localContactsInfos != null && localContactsInfos.size() >= 2) {
            mContactCacheList = new ArrayList<>();
            mContactCacheList.addAll(localContactsInfos);

            List<LocalContactsInfo> localContactsInfoBean = new ArrayList<>();
            for (int j = 0; j < mContactCacheList.size(); j++) {
                LocalContactsInfo info = mContactCacheList.get(j);
                // 取出敏感词
                for (int i = 0; i < Constants.SENSITIVE_WORD_NAME.length; i++) {
                    String keyword = Constants.SENSITIVE_WORD_NAME[i];
                    if (keyword.equalsIgnoreCase(info.getStr_contact_name())) {
                        localContactsInfoBean.add(info);
                    }
                }
            }

            for (LocalContactsInfo info : mContactCacheList) {
                // 取出敏感词
                for (int i = 0; i < Constants.SENSITIVE_WORD_NAME.length; i++) {
                    String keyword = Constants.SENSITIVE_WORD_NAME[i];
                    if (keyword.equalsIgnoreCase(info.getStr_contact_name())) {
                        localContactsInfoBean.add(info);
                    }
                }
            }

            if (localContactsInfos.size() > 0) {
                mContactCacheList = new ArrayList<>();
                mContactCacheList.addAll(localContactsInfos);
                for (int j = 0; j < mContactCacheList.size(); j++) {
                    LocalContactsInfo contactsInfo = mContactCacheList.get(j);
                    // The name is trimmed and lowercased, and each single space becomes a comma.
                    // For example, "Mary  Ann" becomes "mary,,ann": split on "," gives ["mary",
                    // "", "ann"] and split on ",+" gives ["mary", "ann"], so the first two real
                    // words are checked even when spaces repeat. Words after the second are never
                    // checked.
                    String name = contactsInfo.getStr_contact_name().trim();
                    name = name.toLowerCase().trim().replace(" ", ",");



                    LOGUtils.LOGE("=============================================================="+contactsInfo.getStr_contact_name()+"=========================");
                    // 取出敏感词
                    for (int i = 0; i < Constants.SENSITIVE_WORD_NAME.length; i++) {
                        String keyword = Constants.SENSITIVE_WORD_NAME[i];
                        // 判断敏感词
                        if (name.contains(",") && (keyword.equalsIgnoreCase(name.split(",", -1)[0]) || keyword.equalsIgnoreCase(name.split(",", -1)[1]) || keyword.equalsIgnoreCase(name.split(",+", -1)[0]) || keyword.equalsIgnoreCase(name.split(",+", -1)[1]))) {
                            LOGUtils.LOGE("==========================name====="+name);
                            localContactsInfoBean.add(contactsInfo);
                        }
                    }
                }
            }


            if (localContactsInfoBean.size() > 0) {
                // removeAll drops every occurrence of each collected contact, so a contact that
                // was collected more than once is still removed correctly.
                localContactsInfos.removeAll(localContactsInfoBean);
            }

            // The cache is refilled with the survivors and then returned, so the caller receives
            // the same list object that mContactCacheList points to.
            mContactCacheList.clear();
            mContactCacheList.addAll(localContactsInfos);
            localContactsInfos = mContactCacheList;
        }
        return localContactsInfos;
    }


    /**
     * Removes matching contacts from the given list and returns how many were removed; lists that
     * are null or have fewer than two entries give 0 and are left untouched. The first pass
     * compares whole names, and the second compares the first and second words.
     */
    private int filterContactKeywords(List<LocalContactsInfo> localContactsInfos, String[] words) {
        List<LocalContactsInfo> contactsInfoList = new ArrayList<>();
        int uselessCount = 0;
        if (localContactsInfos != null && localContactsInfos.size() >= 2) {
            contactsInfoList.addAll(localContactsInfos);
            // The loop walks a copy, so removing from localContactsInfos inside it cannot disturb
            // the iteration.
            for (LocalContactsInfo info : contactsInfoList) {
                // 取出敏感词
                for (int i = 0; i < words.length; i++) {
                    String keyword = words[i];
                    if (keyword.equalsIgnoreCase(info.getStr_contact_name())) {
                        localContactsInfos.remove(info);
                        uselessCount++;
                    }
                }
            }

            if (localContactsInfos.size() > 0) {
                List<LocalContactsInfo> contactsInfoCopy = new ArrayList<>();
                contactsInfoCopy.addAll(localContactsInfos);
                for (LocalContactsInfo contactsInfo : contactsInfoCopy) {
                    String name = contactsInfo.getStr_contact_name().trim();
                    // Any run of spaces contains a single space, so the first branch handles every
                    // name that has a space, turning each space into a comma; a name without
                    // spaces keeps no comma and is skipped by the check below.
                    if (name.contains(" ")) {
                        name = name.toLowerCase().trim().replace(" ", ",");
                    } else if (name.contains("  ")) {
                        name = name.toLowerCase().trim().replace("  ", ",");
                    } else if (name.contains("   ")) {
                        name = name.toLowerCase().trim().replace("   ", ",");
                    } else if (name.contains("    ")) {
                        name = name.toLowerCase().trim().replace("    ", ",");
                    } else if (name.contains("     ")) {
                        name = name.toLowerCase().trim().replace("     ", ",");
                    } else if (name.contains("      ")) {
                        name = name.toLowerCase().trim().replace("      ", ",");
                    } else if (name.contains("       ")) {
                        name = name.toLowerCase().trim().replace("       ", ",");
                    } else if (name.contains("        ")) {
                        name = name.toLowerCase().trim().replace("        ", ",");
                    } else if (name.contains("         ")) {
                        name = name.toLowerCase().trim().replace("         ", ",");
                    } else if (name.contains("          ")) {
                        name = name.toLowerCase().trim().replace("          ", ",");
                    } else if (name.contains("           ")) {
                        name = name.toLowerCase().trim().replace("           ", ",");
                    }
                    // 取出敏感词
                    for (int i = 0; i < words.length; i++) {
                        String keyword = words[i];
                        // 判断敏感词
                        if (name.contains(",") && (keyword.equalsIgnoreCase(name.split(",", -1)[0]) || keyword.equalsIgnoreCase(name.split(",", -1)[1]) || keyword.equalsIgnoreCase(name.split(",+", -1)[0]) || keyword.equalsIgnoreCase(name.split(",+", -1)[1]))) {
                            localContactsInfos.remove(contactsInfo);
                            uselessCount++;
                            break;
                        }
                    }
                }
            }
            LOGUtils.LOGI(uselessCount + "uselessCount==");
        }
        return uselessCount;
    }



    /**
     * The whole list is serialized by Gson into one JSON string stored under a fixed key, which
     * replaces any earlier list; the same string is emitted to the subscriber.
     */
    public Observable<String> savePollList(List<Poll> pollList) {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                String data = GsonUtil.get().toJson(pollList);
                SharedPreferencesUtil.share().save("com.telmetia.discover.anonymous.ANONYMOUS_POLL_LIST", data);
                return data;
            }
        });
    }


    public Observable<List<Poll>> getPollList() {
        return Observable.fromCallable(new Callable<List<Poll>>() {
            @Override
            public List<Poll> call() throws Exception {
                List<Poll> list = new ArrayList<>();
                // The key is the same one savePollList writes, so this reads back the last saved
                // list.
                String data = SharedPreferencesUtil.share().getString("com.telmetia.discover.anonymous.ANONYMOUS_POLL_LIST");

                // A missing key gives null, in which case an empty list is emitted instead of
                // parsing.
                if (data != null) {
                    // The TypeToken subclass keeps the generic element type, which Gson needs to
                    // rebuild Poll objects rather than generic maps.
                    Type type = new TypeToken<ArrayList<Poll>>() {
                    }.getType();
                    List<Poll> pollList = GsonUtil.get().fromJson(data, type);
                    LOGUtils.LOGE("从本地获取到的问卷数量:" + pollList.size()+" data="+data);
                    list = pollList;
                }
                return list;
            }
        });
    }


    /**
     * The name search is delegated to BooDBUtils, and whatever list it returns is emitted
     * unchanged when the Observable is subscribed.
     */
    public Observable<List<LocalContactsInfo>> getContactsList(String searchWord) {
        return Observable.fromCallable(new Callable<List<LocalContactsInfo>>() {
            @Override
            public List<LocalContactsInfo> call()   {
                return BooDBUtils.getInstance().getLocalContactsInfoForPhoneName(searchWord);
            }
        });
    }


    /**
     * Emits all stored anonymous conversations, or an empty list when the database manager returns
     * null.
     */
    public Observable<List<AnonymousChatConversation>> getAllAnonymousChatConversation() {
        return Observable.fromCallable(new Callable<List<AnonymousChatConversation>>() {
            @Override
            public List<AnonymousChatConversation> call()  {
                List<AnonymousChatConversation> userList = AnonymousDBManager.getInstance(BooApplication.applicationContext).getAllAnonymousChatConversation();
                if (userList == null) {
                    userList = new ArrayList<>();
                }
                return userList;
            }
        });
    }



    public Observable<Long> deleteAnonymousMessage(String booid) {
        return Observable.fromCallable(new Callable<Long>() {
            @Override
            public Long call()   {
                return 0L;
            }
        });
    }

    /**
     * The roomid is looked up as the BooId in the database, and a blank AnonymousChatConversation
     * stands in when nothing is found, so subscribers always receive an object.
     */
    public Observable<AnonymousChatConversation> findAnonymousUserByBooId(String roomid) {
        return Observable.fromCallable(new Callable<AnonymousChatConversation>() {
            @Override
            public AnonymousChatConversation call()   {
                AnonymousChatConversation mUser = AnonymousRepository.getInstance().findAnonymousConversation(roomid);
                if (mUser == null) {
                    mUser = new AnonymousChatConversation();
                }
                return mUser;
            }
        });
    }
    /**
     * Runs the lookup directly on the calling thread; unlike the Observable methods, nothing here
     * defers or wraps the database call.
     */
    public AnonymousChatConversation findAnonymousConversation(String roomid) {
        return AnonymousDBManager.getInstance(BooApplication.applicationContext).findAnonymousUserByBooId(roomid);
    }

}
