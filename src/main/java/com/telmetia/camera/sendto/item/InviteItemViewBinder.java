/*
 * Renders one phone-contact invite row and posts a SendToInviteEvent over EventBus when a contact
 * not yet invited is tapped. onBindViewHolder fills the name and phone. It then shows either the
 * contact's photo or, when there is none or it cannot be loaded, a text avatar in userHead2.
 * Finally it styles the button from the remind flag and installs the tap listener, which shares
 * the 400 ms throttle in CameraSendToActivity.mLastClickTime with the group member binders.
 */
package com.telmetia.camera.sendto.item;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.camera.sendto.CameraSendToActivity;
import com.telmetia.camera.sendto.event.SendToInviteEvent;
import com.telmetia.chat.R;
import com.telmetia.friendssdk.localalgorithm.util.BitmapManagement;
import com.telmetia.friendssdk.localalgorithm.util.EaseUserUtils;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.server.network.model.InviteMessage;
import com.orhanobut.logger.Logger;
import com.telmetia.friendssdk.localalgorithm.util.AbFileUtil;

import io.reactivex.annotations.NonNull;

import java.io.InputStream;

import me.drakeet.multitype.ItemViewBinder;

import mytypeface.BooTextView;

import org.greenrobot.eventbus.EventBus;

public class InviteItemViewBinder extends ItemViewBinder<InviteItem, InviteItemViewBinder.InviteHolder> {

    @NonNull
    @Override
    protected InviteHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.sendto_layout_item_invite, parent, false);
        return new InviteHolder(root);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onBindViewHolder(@NonNull final InviteHolder holder, @NonNull InviteItem textItem) {
        final InviteMessage msg = textItem.inviteMessage;
        holder.name.setText(msg.getContactName());
        // This only logs the phone relation count at debug level, and nothing on screen depends on
        // it.
        Logger.d("has @N friends on BOO!"+ msg.getPhone_relation_ount());
        holder.contact.setText(msg.getPhone());
        String Contact_Avatar = msg.getContact_avatar();
        // A non-empty contact_avatar is parsed as a contacts URI. The photo view and the text
        // avatar are toggled on every path because recycled holders keep the previous row's
        // visibility.
        if(Contact_Avatar != null && !Contact_Avatar.equals("") ) {
            holder.userAvatar.setVisibility(View.VISIBLE);
            holder.userHead2.setVisibility(View.GONE);
            ContentResolver cr = holder.itemView.getContext().getContentResolver();
            InputStream input = null;
            try {
                // The photo stream comes from the contacts provider and is decoded, then rounded
                // by BitmapManagement.makeRoundCorner before display. Any exception along the way
                // falls through to the text avatar.
                input = ContactsContract.Contacts.openContactPhotoInputStream(cr,
                        Uri.parse(Contact_Avatar));
                Bitmap bitmap = BitmapFactory.decodeStream(input);
                bitmap = BitmapManagement.makeRoundCorner(bitmap);//make round
                holder.userAvatar.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
                holder.userAvatar.setVisibility(View.GONE);
                holder.userHead2.setVisibility(View.VISIBLE);
                // The upper-cased contact name goes to setUserZiMuAvatar. For the name "#" only
                // its first character is passed as the text; otherwise the whole name is passed.
                String contactname = msg.getContactName().toUpperCase();
               if(contactname.equals("#")){
                   EaseUserUtils.setUserZiMuAvatar(holder.itemView.getContext(),"" + contactname.toUpperCase().charAt(0),contactname, holder.userHead2);
               }else{
                   EaseUserUtils.setUserZiMuAvatar(holder.itemView.getContext(), "" + contactname.toUpperCase(),contactname, holder.userHead2);
               }
            } finally {
                // This runs on both success and failure, so the stream opened above is closed
                // either way.
                AbFileUtil.closeQuietly(input);
            }
        }else{
            // With no contact_avatar value the photo step is skipped, and the same text avatar as
            // the failure path is drawn.
            holder.userAvatar.setVisibility(View.GONE);
            holder.userHead2.setVisibility(View.VISIBLE);
            String contactname = msg.getContactName().toUpperCase();
            if(contactname.equals("#")){
                EaseUserUtils.setUserZiMuAvatar(holder.itemView.getContext(),"" + contactname.toUpperCase().charAt(0),contactname, holder.userHead2);
            }else{
                EaseUserUtils.setUserZiMuAvatar(holder.itemView.getContext(), "" + contactname.toUpperCase(),contactname, holder.userHead2);
            }
        }
        // Remind 0 shows the invite label in blue text on the newfriendsschool2x background.
        // Remind 1 shows the invited label in grey with no background. Other values change none of
        // the three. Context.getDrawable needs API 21 and setBackground needs API 16, which
        // matches the annotations on this method.
        if (msg.getIs_remind() == 0) {
            holder.newfriendiconButton.setText(holder.itemView.getContext().getResources().getText(R.string.s_common_invite));
            holder.newfriendiconButton.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.m33AEFF));
            holder.newfriendiconButton.setBackground(holder.itemView.getContext().getDrawable(R.drawable.newfriendsschool2x));
        }else if(msg.getIs_remind() == 1){
            holder.newfriendiconButton.setText(holder.itemView.getContext().getResources().getText(R.string.s_var_invited));
            holder.newfriendiconButton.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.m929292));
            holder.newfriendiconButton.setBackground(null);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View v) {
                                                   // The timestamp is recorded before the remind check.
                                                   // So tapping an already invited row still opens a
                                                   // new 400 ms window that blocks other taps.
                                                   if ((System.currentTimeMillis() - CameraSendToActivity.mLastClickTime) >= 400) {
                                                       CameraSendToActivity.mLastClickTime = System.currentTimeMillis();
                                                       // The remind flag is read again at tap time. Only
                                                       // contacts still at 0 raise an event carrying the
                                                       // position, phone, mcc and contact name.
                                                       if(msg.getIs_remind() == 0) {
                                                           LOGUtils.LOGE(" ------ getIs_remind sendServiceSms  --------------- ");
                                                           final SendToInviteEvent sendToEvent = new SendToInviteEvent();
                                                           sendToEvent.setPosition(getPosition(holder));
                                                           sendToEvent.setPhoneNumber(msg.getPhone());
                                                           sendToEvent.setMcc(msg.getMcc());
                                                           sendToEvent.setContactName(msg.getContactName());
                                                           EventBus.getDefault().post(sendToEvent);
                                                       }
                                                   }
                                               }
                                           }
        );
    }


    /**
     * ButterKnife.bind in the constructor runs InviteItemViewBinder$InviteHolder_ViewBinding,
     * which fills all eight fields.
     */
    static class InviteHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.boochat_my_layout)
        LinearLayout layout;
        @BindView(R.id.boochat_my_newfriendicon_button)
        TextView newfriendiconButton;
        @BindView(R.id.iv_user_avatar)
        ImageView userAvatar;
        @BindView(R.id.user_head2)
        BooTextView userHead2;
        @BindView(R.id.boochat_my_addfriendicon)
        ImageView addfriendIcon;
        @BindView(R.id.boochat_my_close)
        ImageView close;
        @BindView(R.id.boochat_my_newfriends_name)
        TextView name;
        @BindView(R.id.boochat_my_newfriends_contact)
        TextView contact;

        InviteHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
