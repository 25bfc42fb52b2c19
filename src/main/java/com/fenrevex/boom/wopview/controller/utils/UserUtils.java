/*
 * Sets avatar views for chat lists: one helper colours a round progress ring from an integer
 * index, and the other fills an image view, a text-letter view and a background frame depending on
 * the user's type. The second helper picks a bundled image for one fixed system username, a
 * contact photo or letter avatar for type 3, a group avatar for type 4, and a regular avatar
 * otherwise. Both helpers are static, so the singleton accessor is not needed to call them.
 */
package com.fenrevex.boom.wopview.controller.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.telmetia.chat.R;
import com.telmetia.common.WopConstant;
import com.telmetia.friendssdk.localalgorithm.util.BitmapManagement;
import com.telmetia.friendssdk.localalgorithm.util.EaseUserUtils;
import com.telmetia.friendssdk.localalgorithm.util.StringUtils;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fenrevex.boom.wopview.controller.widget.ChatListRoundProgressBar;
import com.telmetia.friendssdk.localalgorithm.util.AbFileUtil;

import java.io.InputStream;

import mytypeface.BooTextView;

public class UserUtils {

    /**
     * Lazily created shared instance; the static helpers below never read it.
     */
    private static UserUtils instance = null;

    private UserUtils() {
    }

    public static synchronized UserUtils getInstance() {
        if (instance == null) {
            instance = new UserUtils();
        }
        return instance;
    }

    /**
     * Makes the ring visible and tints it from a fixed 18-entry colour table selected by
     * avatar_color.
     */
    public static void setUserChatAvatar(Context mContext, int avatar_color, ChatListRoundProgressBar tv){
        tv.setVisibility(View.VISIBLE);
        // The remainder picks a table slot, so 20 gives index 2 and 18 wraps to 0; a negative
        // avatar_color gives a negative remainder in Java, which is outside the array.
        int yu = avatar_color%18;
        String[] color = new String[]{"F9E103","9862DA","96DDFF","60A1EE","FFBBE2","32DDB0","FD83E9","52D9D5","FDE175","866DEA","6493FF",
        "FF8C7F","69DDD7","6540FB","0F8C7F","9862DA","F9E103","60A1EE"};
        // The table stores hex digits without the leading hash, so it is added here before
        // parsing.
        tv.setCricleColor(Color.parseColor("#"+color[yu]));
    }

    /**
     * Does nothing when mEaseUser is null; otherwise exactly one branch runs, chosen first by the
     * special username and then by user type.
     */
    public static void setUserAvatar2(Context mContext, EaseUser mEaseUser, ImageView avatar1, BooTextView avatar2, FrameLayout avatarbg, int width) {
        if (null != mEaseUser) {
            // The fixed system username always gets the bundled drawable through Glide, with
            // me_avatar as placeholder and error image, and no frame background.
            if (mEaseUser.getUsername().equals(WopConstant.sendboofimaly)) {
                Glide.with(mContext).load(R.drawable.boofamily_avatar).apply(new RequestOptions().error(R.drawable.me_avatar).placeholder(R.drawable.me_avatar).centerCrop()).into(avatar1);
                avatar1.setVisibility(View.VISIBLE);
                avatar2.setVisibility(View.GONE);
                avatarbg.setVisibility(View.VISIBLE);
                avatarbg.setBackground(null);
            } else if (mEaseUser.getUserType() == 3) {
                final String avater = mEaseUser.getAvatar();
                if (avater == null || avater.equals("")){
                    avatar1.setVisibility(View.GONE);
                    avatar2.setVisibility(View.VISIBLE);
                    String name = mEaseUser.getBooname().toUpperCase();
                    // If StringUtils.check rejects the upper-cased name, a Chinese name uses the
                    // first letter of its pinyin and any other name uses "#".
                    if (!StringUtils.check(name)) {
                        if (StringUtils.isChineseChar(name)) {
                            name = "" + StringUtils.getPinYinHeadChar(name).toUpperCase().charAt(0);
                        } else {
                            name = "#";
                        }
                    }
                    EaseUserUtils.setChatInviteUserZiMuAvatarList(mContext,
                            "" + name.toUpperCase(), mEaseUser.getBooname(), avatar2, width);
                }else {
                    avatar1.setVisibility(View.VISIBLE);
                    avatar2.setVisibility(View.GONE);
                    InputStream input = null;
                    try {
                        ContentResolver cr = mContext.getContentResolver();
                        // Opening and decoding the photo are wrapped together, so any exception in
                        // either step switches the views to the letter avatar.
                        input = ContactsContract.Contacts.openContactPhotoInputStream(cr, Uri.parse(avater));
                        Bitmap bitmap = BitmapManagement.makeRoundCorner(BitmapFactory.decodeStream(input));
                        avatar1.setImageBitmap(bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                        avatar1.setVisibility(View.GONE);
                        avatar2.setVisibility(View.VISIBLE);
                        String name = mEaseUser.getBooname().toUpperCase();
                        if (!StringUtils.check(name)) {
                            if (StringUtils.isChineseChar(name)) {
                                name = "" + StringUtils.getPinYinHeadChar(name).toUpperCase().charAt(0);
                            } else {
                                name = "#";
                            }
                        }
                        EaseUserUtils.setChatInviteUserZiMuAvatarList(mContext,
                                "" + name.toUpperCase(), mEaseUser.getBooname(), avatar2, width);
                    } finally {
                        // The stream is closed quietly on both the success and failure paths.
                        AbFileUtil.closeQuietly(input);
                    }
                }
                // Only type-3 users get the chat_bg frame background; every other branch clears
                // it.
                avatarbg.setVisibility(View.VISIBLE);
                avatarbg.setBackgroundResource(R.drawable.chat_bg);
            } else if (mEaseUser.getUserType() == 4) {
                // Group users (type 4) and the default branch only show avatar1; avatar2's
                // visibility is left as it was.
                EaseUserUtils.setUserAvatarGroup(mContext, mEaseUser.getAvatar(), avatar1);
                avatar1.setVisibility(View.VISIBLE);
                avatarbg.setVisibility(View.VISIBLE);
                avatarbg.setBackground(null);
            } else {
                EaseUserUtils.setUserAvatar(mContext, mEaseUser.getAvatar(), avatar1);
                avatar1.setVisibility(View.VISIBLE);
                avatarbg.setVisibility(View.VISIBLE);
                avatarbg.setBackground(null);
            }
        }
    }
}
