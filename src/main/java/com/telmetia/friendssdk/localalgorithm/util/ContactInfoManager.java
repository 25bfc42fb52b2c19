/*
 * Reads the device's contacts into ContactInfo lists, each holding a normalized phone number, its
 * MCC, a display name, an initial letter for grouping and an optional avatar URI. Phone numbers
 * from the system contacts provider, the SIM "icc/adn" provider or per-contact phone queries all
 * go through PhoneNumberUtil.getMccFormat with the default MCC from PreferenceManager. A number is
 * dropped when that call returns 0 for both MCC and phone. Paged loading either reports pages of
 * 50 contacts to an OnContactsByPageBackListListener or returns one list, and sets
 * PreferenceManager's contact-loading flag when the contacts table is empty.
 */
package com.telmetia.friendssdk.localalgorithm.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.telmetia.common.PreferenceManager;
import com.telmetia.friendssdk.server.network.model.ContactInfo;
import com.telmetia.friendssdk.server.network.model.MobileMcc;
import com.orhanobut.logger.Logger;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stateless singleton: no instance fields, so every method depends only on the Context passed in
 * and on the shared PreferenceManager default MCC.
 */
public class ContactInfoManager {

    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance.
     */
    private static ContactInfoManager INSTANCE = new ContactInfoManager();

    private ContactInfoManager() {
    }

    public static ContactInfoManager getInstance() {
        return INSTANCE;
    }


    /**
     * Builds one entry per phone row, not per contact, so a contact with three numbers yields
     * three entries that share its name, avatar and initial letter.
     */
    public ArrayList<ContactInfo> getLocalMyContactsInfoBean(Context context) {
        ArrayList<ContactInfo> localList = new ArrayList<>();
        ContentResolver cr = context.getContentResolver();

        String[] projection = {ContactsContract.Data.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY,
                ContactsContract.CommonDataKinds.Phone.PHOTO_ID};

        // Sorts rows by display name using the provider's LOCALIZED collation, so the list arrives
        // in locale-aware name order.
        Cursor cur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " collate LOCALIZED");
        if (cur != null) {
            while (cur.moveToNext()) {
                ContactInfo contactsInfo = new ContactInfo();
                String phoneNumber = cur.getString(cur.getColumnIndex
                        (ContactsContract.CommonDataKinds.Phone.NUMBER));
                // Phone rows with no number text are skipped before any normalization work.
                if (TextUtils.isEmpty(phoneNumber)) {
                    continue;
                }

                // The default MCC is re-read for every row; getMccFormat is given it to resolve
                // numbers that lack a country prefix.
                String defaultMcc = PreferenceManager.getInstance().getMccDefaultMcc();
                MobileMcc mMobileMcc = PhoneNumberUtil.getMccFormat(context, phoneNumber, defaultMcc);

                // A result of 0 for both MCC and phone is treated as unparseable and the row is
                // skipped; a zero in only one of them is still kept.
                if (mMobileMcc.getMcc() == 0 && mMobileMcc.getPhone() == 0) {
                    continue;
                }
                // The numeric phone and MCC are stored as their decimal text.
                String phone = mMobileMcc.getPhone() + "";
                String mcc = mMobileMcc.getMcc() + "";

                contactsInfo.setPhone(phone);
                contactsInfo.setMcc(mcc);

                String contactName = cur.getString(cur.getColumnIndex
                        (ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                contactsInfo.setContactName(contactName);
                long contactid = cur.getLong(cur.getColumnIndex
                        (ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                long photoid = cur.getLong(cur.getColumnIndex
                        (ContactsContract.CommonDataKinds.Phone.PHOTO_ID));

                // The avatar is the contact's content URI rather than image data, and it is set
                // only when the row has a photo id above 0; otherwise the avatar stays at
                // ContactInfo's default.
                if (photoid > 0) {
                    Uri uri = ContentUris.withAppendedId
                            (ContactsContract.Contacts.CONTENT_URI, contactid);

                    contactsInfo.setAvatar(uri.toString());
                }

                // Takes the first character of the upper-cased name, so this assumes every phone
                // row has a non-empty display name. If StringUtils.check rejects it, a Chinese
                // character is replaced by the upper-cased first pinyin head letter of the whole
                // name, and anything else becomes "#".
                String fristZimu = "" + contactName.toUpperCase().charAt(0);
                if (!StringUtils.check(fristZimu)) {
                    if (StringUtils.isChineseChar(fristZimu)) {
                        fristZimu = "" + StringUtils.getPinYinHeadChar(contactName).toUpperCase().charAt(0);
                    } else {
                        fristZimu = "#";
                    }
                }
                contactsInfo.setInitialLetter(fristZimu);
                localList.add(contactsInfo);
            }

        }
        // The cursor is closed only after every row has been read.
        cur.close();
        return localList;
    }


    /**
     * Same phone-table pass as getLocalMyContactsInfoBean, followed by a second pass over the SIM
     * card's ADN records. SIM entries are appended after all phone entries, so the combined list
     * is not sorted as a whole and may repeat a number stored both on the phone and on the SIM.
     */
    public ArrayList<ContactInfo> getLocalMyContactsInfo(Context context) {
        ArrayList<ContactInfo> localList = new ArrayList<>();
        ContentResolver cr = context.getContentResolver();

        String[] projection = {ContactsContract.Data.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY,
                ContactsContract.CommonDataKinds.Phone.PHOTO_ID};

        Cursor cur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " collate LOCALIZED");
        if (cur != null) {
            while (cur.moveToNext()) {
                ContactInfo contactsInfo = new ContactInfo();
                String phoneNumber = cur.getString(cur.getColumnIndex
                        (ContactsContract.CommonDataKinds.Phone.NUMBER));
                if (TextUtils.isEmpty(phoneNumber)) {
                    continue;
                }

                String defaultMcc = PreferenceManager.getInstance().getMccDefaultMcc();
                MobileMcc mMobileMcc = PhoneNumberUtil.getMccFormat(context, phoneNumber, defaultMcc);

                if (mMobileMcc.getMcc() == 0 && mMobileMcc.getPhone() == 0) {
                    continue;
                }
                String phone = mMobileMcc.getPhone() + "";
                String mcc = mMobileMcc.getMcc() + "";

                contactsInfo.setPhone(phone);
                contactsInfo.setMcc(mcc);

                String contactName = cur.getString(cur.getColumnIndex
                        (ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                contactsInfo.setContactName(contactName);
                long contactid = cur.getLong(cur.getColumnIndex
                        (ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                long photoid = cur.getLong(cur.getColumnIndex
                        (ContactsContract.CommonDataKinds.Phone.PHOTO_ID));

                if (photoid > 0) {
                    Uri uri = ContentUris.withAppendedId
                            (ContactsContract.Contacts.CONTENT_URI, contactid);
                    contactsInfo.setAvatar(uri.toString());
                }

                String fristZimu = "" + contactName.toUpperCase().charAt(0);
                if (!StringUtils.check(fristZimu)) {
                    if (StringUtils.isChineseChar(fristZimu)) {
                        fristZimu = "" + StringUtils.getPinYinHeadChar(contactName).toUpperCase().charAt(0);
                    } else {
                        fristZimu = "#";
                    }
                }
                contactsInfo.setInitialLetter(fristZimu);
                localList.add(contactsInfo);
            }

        }
        // The phone cursor is closed before the SIM provider is queried, so the two cursors are
        // never open together.
        cur.close();

        ContentResolver cr1 = context.getContentResolver();
        // SIM contacts are read through the "icc/adn" provider, whose rows expose plain "name" and
        // "number" columns rather than ContactsContract columns.
        Uri uri = Uri.parse("content://icc/adn");
        Cursor cursor = null;
        try {
            cursor = cr1.query(uri, null, null, null, null);
            // the SIM provider may be absent, in which case query returns null
            while (cursor != null && cursor.moveToNext()) {
                ContactInfo simContactsInfo = new ContactInfo();
                // The name is set before the number is checked, but the entry is discarded anyway
                // if the number turns out empty or unparseable.
                String contactName = cursor.getString(cursor.getColumnIndex("name"));
                simContactsInfo.setContactName(contactName);
                String phoneNumber = cursor.getString(cursor.getColumnIndex("number"));
                // Every SIM row is logged with its name and raw number before filtering.
                LOGUtils.LOGE("SIM  ---  name :" + contactName + " /   phonenumber : " + phoneNumber);
                if (TextUtils.isEmpty(phoneNumber)) {
                    continue;
                }
                String defaultMcc = PreferenceManager.getInstance().getMccDefaultMcc();
                MobileMcc mMobileMcc = PhoneNumberUtil.getMccFormat(context, phoneNumber, defaultMcc);

                if (mMobileMcc.getMcc() == 0 && mMobileMcc.getPhone() == 0) {
                    continue;
                }
                String phone = mMobileMcc.getPhone() + "";
                String mcc = mMobileMcc.getMcc() + "";
                simContactsInfo.setPhone(phone);
                simContactsInfo.setMcc(mcc);
                simContactsInfo.setAvatar("");
                // Unlike the phone pass, an empty SIM name is allowed and maps straight to "#". A
                // non-empty name goes through the same check, pinyin or "#" rule as phone
                // contacts.
                String fristZimu = TextUtils.isEmpty(contactName) ? "#" : "" + contactName.toUpperCase().charAt(0);
                if (!StringUtils.check(fristZimu)) {
                    if (StringUtils.isChineseChar(fristZimu)) {
                        fristZimu = "" + StringUtils.getPinYinHeadChar(contactName).toUpperCase().charAt(0);
                    } else {
                        fristZimu = "#";
                    }
                }
                simContactsInfo.setInitialLetter(fristZimu);

                // SIM entries always carry an empty avatar string, since the SIM provider has no
                // photos.
                localList.add(simContactsInfo);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return localList;
    }

    /**
     * Returns number with prefix cut off when prefix is non-empty and number starts with it;
     * otherwise number is returned unchanged. For example, prefix "00" and number "0012345" give
     * "12345", and an empty prefix leaves any number as it is.
     */
    private static String trimNum(String prefix, String number) {
        if (prefix.length() > 0) {
            if (number.startsWith(prefix)) {
                return number.substring(prefix.length());
            }
        }
        return number;
    }

    /**
     * Reads only the SIM card's ADN records, one entry per record with a usable number. Any
     * exception during the query or the loop is caught and logged, and the entries gathered up to
     * that point are still returned.
     */
    public ArrayList<ContactInfo> getLocalMyContactsInfoSIM(Context context) {
        ArrayList<ContactInfo> localList = new ArrayList<>();
        ContentResolver cr1 = context.getContentResolver();
        Uri uri = Uri.parse("content://icc/adn");
        try {
            // query may return null when no SIM provider is available, and then the method returns
            // an empty list.
            Cursor cursorSim = cr1.query(uri, null, null, null, null);
            if (cursorSim != null) {
                while (cursorSim.moveToNext()) {
                    ContactInfo simContactsInfo = new ContactInfo();
                    String phoneNumber = cursorSim.getString(cursorSim.getColumnIndex("number"));
                    if (TextUtils.isEmpty(phoneNumber)) {
                        continue;
                    }
                    String defaultMcc = PreferenceManager.getInstance().getMccDefaultMcc();
                    MobileMcc mMobileMcc = PhoneNumberUtil.getMccFormat(context, phoneNumber, defaultMcc);

                    if (mMobileMcc.getMcc() == 0 && mMobileMcc.getPhone() == 0) {
                        continue;
                    }
                    String phone = mMobileMcc.getPhone() + "";
                    String mcc = mMobileMcc.getMcc() + "";
                    simContactsInfo.setPhone(phone);
                    simContactsInfo.setMcc(mcc);
                    simContactsInfo.setAvatar("");
                    String contactName = cursorSim.getString(cursorSim.getColumnIndex("name"));
                    // A SIM record with no name is still kept: it gets "#" as its initial and the
                    // normalized phone digits as its name, so the list shows something readable.
                    if (contactName != null && !contactName.equals("")) {
                        String fristZimu = "" + contactName.toUpperCase().charAt(0);
                        if (!StringUtils.check(fristZimu)) {
                            if (StringUtils.isChineseChar(fristZimu)) {
                                fristZimu = "" + StringUtils.getPinYinHeadChar(contactName).toUpperCase().charAt(0);
                            } else {
                                fristZimu = "#";
                            }
                        }
                        simContactsInfo.setInitialLetter(fristZimu);
                        simContactsInfo.setContactName(contactName);
                    } else {
                        simContactsInfo.setInitialLetter("#");
                        simContactsInfo.setContactName("" + mMobileMcc.getPhone());
                    }
                    localList.add(simContactsInfo);
                }
                cursorSim.close();
            }
        } catch (Exception e) {
            // The failure is printed and logged, but not rethrown, so callers cannot tell a read
            // error from an empty SIM.
            e.printStackTrace();
            Logger.d("读取sim卡通讯录发生错误'"
            );
        }
        return localList;
    }


    //根据联系人姓名获取联系人头像
    public static String getPersonAvatar(Context context, String contactname, String x_number) {
        // Looks up the first contact whose display name equals contactname exactly. It then
        // searches that contact's phone numbers, after the same MCC normalization used elsewhere,
        // for one whose phone text equals x_number. On a match it stores the contact photo in
        // MediaStore and returns that image URI.
        String displayName;
        ContentResolver contentResolver = context.getContentResolver();
        // The name is passed as a selection argument rather than joined into the SQL, so quotes in
        // a name cannot break the query.
        Cursor cursor = contentResolver.query(ContactsContract.Contacts.CONTENT_URI, null,
                ContactsContract.Contacts.DISPLAY_NAME + " = ? ", new String[]{contactname}, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                displayName = cursor.getString(cursor
                        .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                // Only the first matching row is examined; other contacts with the same name are
                // never checked.
                if (displayName.equals(contactname)) {

                    String contactId = cursor.getString(cursor
                            .getColumnIndex(ContactsContract.Contacts._ID));

                    //获取头像图片
                    Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,
                            Long.valueOf(contactId));
                    InputStream input = ContactsContract.Contacts
                            .openContactPhotoInputStream(context.getContentResolver(), uri);
                    // The photo is decoded before any number is compared, so the bitmap is built
                    // even when no number matches; the stream is closed right after decoding.
                    Bitmap bmp_head = BitmapFactory.decodeStream(input);
                    AbFileUtil.closeQuietly(input);
                    LOGUtils.LOGE(" bmp_head = " + bmp_head);

                    //获取电话号码，需要再做一次contentresolver查询
                    int phoneCount = cursor.getInt(cursor
                            .getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                    // HAS_PHONE_NUMBER greater than 0 marks a contact with at least one phone row;
                    // without it no phone query is made and the method returns "".
                    if (phoneCount > 0) {
                        // Phone rows are filtered by joining the contact id into the selection;
                        // the id comes from the provider's own _ID column.
                        Cursor phonesCursor = context
                                .getContentResolver().query(
                                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                        null,
                                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId,
                                        null, null);
                        if (phonesCursor != null) {
                            if (phonesCursor.moveToFirst()) {
                                do {
                                    String phoneNumber = phonesCursor.getString
                                            (phonesCursor.getColumnIndex
                                                    (ContactsContract.CommonDataKinds.Phone.NUMBER));
                                    // Inside a do-while, continue jumps to the moveToNext()
                                    // condition, so skipped rows still advance the phone cursor.
                                    if (TextUtils.isEmpty(phoneNumber)) {
                                        continue;
                                    }

                                    String defaultMcc = PreferenceManager.getInstance().getMccDefaultMcc();
                                    MobileMcc mMobileMcc = PhoneNumberUtil.getMccFormat(context, phoneNumber, defaultMcc);

                                    if (mMobileMcc.getMcc() == 0 && mMobileMcc.getPhone() == 0) {
                                        continue;
                                    }
                                    String phone = mMobileMcc.getPhone() + "";

                                    // x_number must already be in normalized form, the decimal
                                    // phone without MCC, because it is compared with the
                                    // getMccFormat output and not with the raw number.
                                    if (phone.equals(x_number)) {

                                        String saveImageUri = "";
                                        // With no photo the method returns "" even though the
                                        // number matched. Otherwise insertImage writes a new
                                        // gallery image on every call and returns its URI string,
                                        // or null, which becomes "".
                                        if (bmp_head != null) {
                                            //返回转换后的路径
                                            String insertedImageUri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bmp_head, null, null);
                                            Uri uri1 = insertedImageUri == null ? null : Uri.parse(insertedImageUri);
                                            if (uri1 == null) {
                                                saveImageUri = "";
                                            } else {
                                                saveImageUri = uri1.toString();
                                            }
                                        }
                                        LOGUtils.LOGE("联系人头像：" + saveImageUri + " name  :" + displayName);
                                        return saveImageUri;
                                    }
                                } while (phonesCursor.moveToNext());
                            }
                            phonesCursor.close();
                        }
                    }
                }
            }
            cursor.close();
        }
        // Reached when no contact has that name, the contact has no phone, or no normalized number
        // equals x_number.
        return "";
    }


    /**
     * Loads contacts in pages of 50 and reports each page to the listener through onOne, stopping
     * with onDone once a page offset passes the end. Example with 120 contacts: page 1 covers rows
     * 0 to 49, page 2 rows 50 to 99, page 3 rows 100 to 119, and page 4's offset of 150 is at
     * least 120, so onDone(4, empty list, 120) is sent.
     */
    public void getContactsByPage(Context mContext, OnContactsByPageBackListListener listener) {
        ArrayList<ContactInfo> localList;

        // pageSize also acts as the loop bound, so at most 49 pages (2450 contacts) are reported.
        int pageIndex = 1;
        int pageSize = 50;
        // Each pass re-queries the whole contacts table and seeks to the page offset instead of
        // keeping one cursor open across pages.
        while (pageIndex < pageSize) {
            localList = new ArrayList<>();
            Cursor cursor = mContext.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
            int linkManCount = cursor.getCount();
            //如果联系人个数为0，则不再继续加载，将加载标志设置为true
            if (linkManCount == 0) {
                // With no contacts the loading flag is set and the loop ends without calling
                // either listener method.
                PreferenceManager.getInstance().setContactLoadingOver(true);
                break;
            }
            Logger.d("加载手机通讯录联系人个数   " + linkManCount);

            // 如果该页面没有联系人，则表示该页面为最后一页，不再继续加载联系人，否则继续加载完

            if (cursor == null || (pageIndex - 1) * pageSize >= linkManCount || linkManCount == 0) {
                if (listener != null) {
                    listener.onDone(pageIndex, localList, linkManCount);
                }
                break;
            }

            // 如果该页面有联系人，则继续加载尚未加载完的联系人
            cursor.moveToPosition((pageIndex - 1) * pageSize);

            // m counts contacts visited on this page, not entries produced: a contact with no
            // usable phone still counts, and one with several phones adds several entries.
            int m = 0;

            // Stops after 50 contacts, or earlier when moveToNext fails at the end of the table.
            while (m < pageSize) {

                int idColumn = cursor.getColumnIndex(ContactsContract.Contacts._ID);
                int displayNameColumn = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                // This do-while handles only the current row; the cursor advances after m is
                // incremented.
                do {
                    // contactsInfo1 holds the contact-level name, initial letter and avatar that
                    // each phone entry below copies.
                    ContactInfo contactsInfo1 = new ContactInfo();
                    String contactId = cursor.getString(idColumn);
                    String contactName = cursor.getString(displayNameColumn);
                    contactsInfo1.setContactName(contactName);

                    if (contactName != null && !contactName.equals("")) {
                        String fristZimu = "" + contactName.toUpperCase().charAt(0);
                        if (!StringUtils.check(fristZimu)) {
                            if (StringUtils.isChineseChar(fristZimu)) {
                                fristZimu = "" + StringUtils.getPinYinHeadChar(contactName).toUpperCase().charAt(0);
                            } else {
                                fristZimu = "#";
                            }
                        }
                        contactsInfo1.setInitialLetter(fristZimu);
                    } else {
                        contactsInfo1.setInitialLetter("#");
                    }

                    // Reads the photo id column of the contact row; only a positive id produces an
                    // avatar URI.
                    long photoid = cursor.getLong(cursor.getColumnIndex
                            (ContactsContract.CommonDataKinds.Phone.PHOTO_ID));
                    if (photoid > 0) {
                        Uri uri = ContentUris.withAppendedId
                                (ContactsContract.Contacts.CONTENT_URI, Long.valueOf(contactId));
                        contactsInfo1.setAvatar(uri.toString());
                    }

                    int phoneCount = cursor.getInt(cursor
                            .getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

                    // Contacts whose HAS_PHONE_NUMBER is 0 add no entry to the page.
                    if (phoneCount > 0) {

                        Cursor phoneCursor = mContext.getContentResolver().query(
                                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId,
                                null, null);

                        // One entry is created per phone row of this contact, each copying the
                        // avatar and initial letter of contactsInfo1.
                        if (phoneCursor != null && phoneCursor.moveToFirst()) {
                            do {
                                ContactInfo contactsInfo = new ContactInfo();
                                contactsInfo.setAvatar(contactsInfo1.getAvatar());
                                contactsInfo.setInitialLetter(contactsInfo1.getInitialLetter());

                                String phoneNumber = phoneCursor.getString
                                        (phoneCursor.getColumnIndex
                                                (ContactsContract.CommonDataKinds.Phone.NUMBER));
                                // continue inside this do-while moves on to
                                // phoneCursor.moveToNext(), so empty or unparseable numbers are
                                // skipped without ending the loop.
                                if (TextUtils.isEmpty(phoneNumber)) {
                                    continue;
                                }
                                String defaultMcc = PreferenceManager.getInstance().getMccDefaultMcc();
                                MobileMcc mMobileMcc = PhoneNumberUtil.getMccFormat(mContext, phoneNumber, defaultMcc);

                                if (mMobileMcc.getMcc() == 0 && mMobileMcc.getPhone() == 0) {
                                    continue;
                                }
                                String phone = mMobileMcc.getPhone() + "";
                                String mcc = mMobileMcc.getMcc() + "";
                                contactsInfo.setPhone(phone);
                                contactsInfo.setMcc(mcc);

                                // A contact with an empty name gets its normalized phone as its
                                // name, while its initial letter stays "#" from the contact-level
                                // step.
                                String contactName1 = contactsInfo1.getContactName();
                                if (contactName1 != null && !contactName1.equals("")) {
                                    contactsInfo.setContactName(contactName1);

                                    // 如果通信录中该联系人为空名，则使用号码作为名字
                                } else {
                                    contactsInfo.setContactName(phone);
                                }

                                localList.add(contactsInfo);
                            } while (phoneCursor.moveToNext());
                        }
                        phoneCursor.close();

                    }

                } while (false);
                m++;
                if (!cursor.moveToNext()) {
                    break;
                }

            }
            // onOne is sent even when the page produced no entries, for example when none of its
            // 50 contacts has a phone number.
            if (listener != null) {
                listener.onOne(pageIndex, localList, linkManCount);
            }
            cursor.close();
            // Each page's cursor is closed before the next page re-queries.
            pageIndex++;
        }
    }


    /**
     * Returns the contacts as one list, with one entry per usable phone number, or an empty list
     * on any exception. pageIndex is fixed at 1, so the paging condition always holds and reading
     * starts at offset 0.
     */
    public List<ContactInfo> getContactsByPage(Context mContext) {
        ArrayList<ContactInfo> localList;

        try {
            int pageIndex = 1;
            int pageSize = 50;
            if (pageIndex < pageSize) {
                localList = new ArrayList<>();
                Cursor cursor = mContext.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);

                // getCount is read before any check; the count is logged, and a count of 0 sets
                // the loading flag.
                int linkManCount = cursor.getCount();
                if (linkManCount == 0) {
                    //如果联系人个数为0，将加载标志设置为true
                    PreferenceManager.getInstance().setContactLoadingOver(true);
                }
                LOGUtils.LOGE("加载本地手机联系人个数   " + linkManCount);

                // 如果该页面没有联系人，则直接返回空列表
                if (cursor == null || (pageIndex - 1) * pageSize >= linkManCount || linkManCount <= 0 || linkManCount == 0) {
                    // An empty table returns an empty list after closing the cursor.
                    cursor.close();
                    return localList;
                }
                // 如果该页面有联系人，则继续加载尚未加载完的联系人
                cursor.moveToPosition((pageIndex - 1) * pageSize);


                int m = 0;
                while (m < pageSize) {
                    int idColumn = cursor.getColumnIndex(ContactsContract.Contacts._ID);
                    int displayNameColumn = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                    // This inner do-while advances the main cursor itself until moveToNext fails,
                    // so the first m iteration already walks every contact from the start. The
                    // later m++ and moveToNext then end the outer loop, which means the list is
                    // not capped at 50 contacts.
                    do {
                        ContactInfo contactsInfo1 = new ContactInfo();
                        String contactId = cursor.getString(idColumn);
                        String contactName = cursor.getString(displayNameColumn);
                        contactsInfo1.setContactName(contactName);

                        if (contactName != null && !contactName.equals("")) {
                            String fristZimu = "" + contactName.toUpperCase().charAt(0);
                            if (!StringUtils.check(fristZimu)) {
                                if (StringUtils.isChineseChar(fristZimu)) {
                                    fristZimu = "" + StringUtils.getPinYinHeadChar(contactName).toUpperCase().charAt(0);
                                } else {
                                    fristZimu = "#";
                                }
                            }
                            contactsInfo1.setInitialLetter(fristZimu);
                        } else {
                            contactsInfo1.setInitialLetter("#");
                        }

                        long photoid = cursor.getLong(cursor.getColumnIndex
                                (ContactsContract.CommonDataKinds.Phone.PHOTO_ID));
                        if (photoid > 0) {
                            Uri uri = ContentUris.withAppendedId
                                    (ContactsContract.Contacts.CONTENT_URI, Long.valueOf(contactId));
                            contactsInfo1.setAvatar(uri.toString());
                        }

                        int phoneCount = cursor.getInt(cursor
                                .getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

                        if (phoneCount > 0) {

                            Cursor phoneCursor = mContext.getContentResolver().query(
                                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                    null,
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId,
                                    null, null);

                            if (phoneCursor != null && phoneCursor.moveToFirst()) {
                                do {
                                    ContactInfo contactsInfo = new ContactInfo();
                                    contactsInfo.setAvatar(contactsInfo1.getAvatar());
                                    contactsInfo.setInitialLetter(contactsInfo1.getInitialLetter());

                                    String phoneNumber = phoneCursor.getString
                                            (phoneCursor.getColumnIndex
                                                    (ContactsContract.CommonDataKinds.Phone.NUMBER));
                                    if (TextUtils.isEmpty(phoneNumber)) {
                                        continue;
                                    }
                                    String defaultMcc = PreferenceManager.getInstance().getMccDefaultMcc();
                                    MobileMcc mMobileMcc = PhoneNumberUtil.getMccFormat(mContext, phoneNumber, defaultMcc);

                                    if (mMobileMcc.getMcc() == 0 && mMobileMcc.getPhone() == 0) {
                                        continue;
                                    }
                                    String phone = mMobileMcc.getPhone() + "";
                                    String mcc = mMobileMcc.getMcc() + "";
                                    contactsInfo.setPhone(phone);
                                    contactsInfo.setMcc(mcc);

                                    String contactName1 = contactsInfo1.getContactName();
                                    if (contactName1 != null && !contactName1.equals("")) {
                                        contactsInfo.setContactName(contactName1);

                                        // 如果通信录中该联系人为空名，则使用号码作为名字
                                    } else {
                                        contactsInfo.setContactName(phone);
                                    }

                                    localList.add(contactsInfo);
                                } while (phoneCursor.moveToNext());
                            }
                            if (phoneCursor != null) {
                                phoneCursor.close();
                            }

                        }

                    } while (cursor.moveToNext());
                    // Reached only after the inner loop has run off the end of the cursor, so the
                    // following moveToNext fails and the outer loop breaks.
                    m++;
                    if (!cursor.moveToNext()) {
                        break;
                    }

                }
                cursor.close();
                return localList;
            }
        } catch (Exception e) {
            // Any failure, including a null cursor or a bad column, is printed and then turns into
            // an empty list at the end of the method.
            e.printStackTrace();
        }
        return new ArrayList<>();
    }


    /**
     * Counts contacts by stepping through every row of the contacts table one by one, rather than
     * calling getCount.
     */
    public int getAllCounts(Context mContext) {
        Cursor cursor = mContext.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
        int num = 0;
        while (cursor.moveToNext()) {
            num++;
        }
        cursor.close();
        return num;
    }


    /**
     * Callback used by the paged loader: it receives one onOne per loaded page, then at most one
     * onDone.
     */
    public interface OnContactsByPageBackListListener {

        /**
         * pageIndex starts at 1; contactsInfos holds that page's phone entries; linkManCount is
         * the total number of rows in the contacts table at the time of the query.
         */
        void onOne(int pageIndex, ArrayList<ContactInfo> contactsInfos, int linkManCount);

        /**
         * Sent with an empty list once pageIndex points past the last contact; it is never sent
         * when the table is empty.
         */
        void onDone(int pageIndex, ArrayList<ContactInfo> contactsInfos, int linkManCount);

    }

}
