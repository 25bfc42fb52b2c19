/*
 * Shows selected contacts as avatar cells and reports taps on them. onBindViewHolder shows one of
 * two views per row, an image avatar or a text view holding a one-letter avatar, chosen by the
 * username and getUserDifference(). For difference 3 it reads a photo from the device contacts
 * provider and falls back to the letter when that fails. Each tap is debounced through the static
 * CameraSendToActivity.mLastClickTime, then posts a BottomEvent on the default EventBus with the
 * row position and an id.
 */
package com.telmetia.easechat.group.item;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.camera.sendto.CameraSendToActivity;
import com.telmetia.camera.sendto.event.BottomEvent;
import com.telmetia.camera.sendto.event.SendToEvent;
import com.telmetia.chat.R;
import com.telmetia.common.WopConstant;
import com.telmetia.friendssdk.localalgorithm.util.BitmapManagement;
import com.telmetia.friendssdk.localalgorithm.util.EaseUserUtils;
import com.telmetia.friendssdk.localalgorithm.util.StringUtils;
import com.telmetia.friendssdk.server.network.model.ContactInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telmetia.friendssdk.localalgorithm.util.AbFileUtil;

import io.reactivex.annotations.NonNull;

import java.io.InputStream;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

public class SelectItemViewBinder extends ItemViewBinder<SelectItem, SelectItemViewBinder.SelectHolder> {

    static class SelectHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_user_avatar)
        ImageView userAvatar;

        @BindView(R.id.iv_user_head_invite)
        TextView userAvatarInvite;

        SelectHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    @NonNull
    protected SelectHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.group_layout_select, parent, false);
        return new SelectHolder(root);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void onBindViewHolder(@NonNull final SelectHolder holder, @NonNull final SelectItem textItem) {
        final ContactInfo easeUser = textItem.easeUser;

        // The TYPE_DAYS string and WopConstant.sendboofimaly usernames get fixed drawables and are
        // tested before any contact data is read.
        if (easeUser.getUsername().equals(SendToEvent.TYPE_DAYS + "")) {
            holder.userAvatar.setVisibility(View.VISIBLE);
            holder.userAvatarInvite.setVisibility(View.GONE);
            Glide.with(holder.itemView.getContext()).load(R.drawable.days_icon).apply(new RequestOptions().error(R.drawable.me_avatar).placeholder(R.drawable.me_avatar).centerCrop()).into(holder.userAvatar);
        } else if (easeUser.getUsername().equals(WopConstant.sendboofimaly)) {
            holder.userAvatar.setVisibility(View.VISIBLE);
            holder.userAvatarInvite.setVisibility(View.GONE);
            Glide.with(holder.itemView.getContext()).load(R.drawable.boofamily_avatar).apply(new RequestOptions().error(R.drawable.me_avatar).placeholder(R.drawable.me_avatar).centerCrop()).into(holder.userAvatar);
        } else {
            // For difference 3 the avatar field is parsed as a contact URI and read through
            // ContactsContract rather than EaseUserUtils.setUserAvatar.
            if (easeUser.getUserDifference() == 3) {
                String avatar = easeUser.getAvatar();
                if (avatar != null && !avatar.equals("")) {
                    holder.userAvatar.setVisibility(View.VISIBLE);
                    holder.userAvatarInvite.setVisibility(View.GONE);
                    ContentResolver cr = holder.itemView.getContext().getContentResolver();
                    InputStream input = null;
                    try {
                        // Any exception thrown while parsing, opening, decoding or rounding the
                        // photo lands in the catch, which swaps to the letter avatar.
                        input = ContactsContract.Contacts.openContactPhotoInputStream(cr, Uri.parse(avatar));
                        Bitmap bitmap = BitmapManagement.makeRoundCorner(BitmapFactory.decodeStream(input));
                        holder.userAvatar.setImageBitmap(bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                        holder.userAvatar.setVisibility(View.GONE);
                        holder.userAvatarInvite.setVisibility(View.VISIBLE);
                        // A null or empty contact name reaches the "#" branch.
                        String name = easeUser.getContactName();
                        String fristZimu;

                        if (name == null || name.equals("")) {
                            fristZimu = "#";
                        } else {
                            // Example: "anna" becomes "A". A first character that fails
                            // StringUtils.check becomes its pinyin initial if it is Chinese, and
                            // "#" otherwise.
                            fristZimu = name.toUpperCase().charAt(0) + "";
                            if (!StringUtils.check(fristZimu)) {
                                if (StringUtils.isChineseChar(fristZimu)) {
                                    fristZimu = StringUtils.getPinYinHeadChar(name).toUpperCase().charAt(0) + "";
                                } else {
                                    fristZimu = "#";
                                }
                            }
                        }
                        // Both calls pass the one-character string twice, as the text and as the
                        // second argument.
                        if (fristZimu.equals("#")) {
                            EaseUserUtils.setUserZiMuAvatar(holder.itemView.getContext(), fristZimu.charAt(0) + "", fristZimu, holder.userAvatarInvite);
                        } else {
                            EaseUserUtils.setUserZiMuAvatar(holder.itemView.getContext(), fristZimu + "", fristZimu, holder.userAvatarInvite);
                        }
                    } finally {
                        // Runs on success and on failure alike; input is still null if opening
                        // failed.
                        AbFileUtil.closeQuietly(input);
                    }
                } else {
                    holder.userAvatar.setVisibility(View.GONE);
                    holder.userAvatarInvite.setVisibility(View.VISIBLE);
                    // With no photo URI, the letter avatar is built directly by the same rules as
                    // the fallback above.
                    String name = easeUser.getContactName();
                    String fristZimu;

                    if (name == null || name.equals("")) {
                        fristZimu = "#";
                    } else {
                        fristZimu = name.toUpperCase().charAt(0) + "";
                        if (!StringUtils.check(fristZimu)) {
                            if (StringUtils.isChineseChar(fristZimu)) {
                                fristZimu = StringUtils.getPinYinHeadChar(name).toUpperCase().charAt(0) + "";
                            } else {
                                fristZimu = "#";
                            }
                        }
                    }
                    if (fristZimu.equals("#")) {
                        EaseUserUtils.setUserZiMuAvatar(holder.itemView.getContext(), fristZimu.charAt(0) + "", fristZimu, holder.userAvatarInvite);
                    } else {
                        EaseUserUtils.setUserZiMuAvatar(holder.itemView.getContext(), fristZimu + "", fristZimu, holder.userAvatarInvite);
                    }
                }

            } else {
                holder.userAvatar.setVisibility(View.VISIBLE);
                holder.userAvatarInvite.setVisibility(View.GONE);
                // Other contacts load their avatar through EaseUserUtils into the image view.
                EaseUserUtils.setUserAvatar(holder.itemView.getContext(), easeUser.getAvatar(), holder.userAvatar);
            }

        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The debounce time is a static field on CameraSendToActivity, so it is shared
                // across all rows and any other code using that field. A tap within 400 ms of the
                // last accepted one is ignored.
                if (System.currentTimeMillis() - CameraSendToActivity.mLastClickTime < 400) {
                    return;
                }
                CameraSendToActivity.mLastClickTime = System.currentTimeMillis();

                // Difference 3 is tested before the TYPE_DAYS username. Such a contact always
                // sends its username as booid, together with its phone, mcc and contact name.
                if (easeUser.getUserDifference() == 3) {
                    BottomEvent bottomEvent = new BottomEvent();
                    bottomEvent.setPosition(getPosition(holder));
                    bottomEvent.setBooid(easeUser.getUsername());
                    bottomEvent.setPhone(easeUser.getPhone());
                    bottomEvent.setMcc(easeUser.getMcc());
                    bottomEvent.setContactName(easeUser.getContactName());
                    EventBus.getDefault().post(bottomEvent);
                } else if (easeUser.getUsername().equals(SendToEvent.TYPE_DAYS + "")) {
                    BottomEvent bottomEvent = new BottomEvent();
                    bottomEvent.setPosition(getPosition(holder));
                    bottomEvent.setBooid(easeUser.getUsername());
                    EventBus.getDefault().post(bottomEvent);
                } else {
                    BottomEvent bottomEvent = new BottomEvent();
                    bottomEvent.setPosition(getPosition(holder));
                    bottomEvent.setBooid(easeUser.getBooid());
                    EventBus.getDefault().post(bottomEvent);
                }

            }
        });
    }
}
