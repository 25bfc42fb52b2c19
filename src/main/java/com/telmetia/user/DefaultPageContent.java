/*
 * Holds the logic shared by both permission page activities. It reads the requested permission
 * from the host's intent, fills the layout with matching texts, and turns a button press or back
 * into an activity result. The host must create it in onCreate and then call bind once. finishWith
 * is the only way the page closes, so every exit sets a result before finishing.
 */
package com.telmetia.user;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telmetia.app.util.PermissionBaseUtil;
import com.telmetia.chat.R;

/**
 * The permission detail page that DefaultPageActivity (main process) and
 * DefaultPageBaseActivity (other processes) show for the permission named in the
 * PremissionName extra: what the app needs it for, with "Allow" (result PremissionResultTurnOn)
 * and "Not now" (PremissionResultNot). Either result carries the permission name back, which
 * PermissionBaseUtil.onActivityResult reads; back counts as "Not now".
 */
final class DefaultPageContent {

    private final Activity mActivity;
    private final String mPermission;

    /**
     * A missing extra becomes "", so the result extra is never null and textsFor falls back to the
     * storage texts.
     */
    DefaultPageContent(Activity activity) {
        mActivity = activity;
        String permission = activity.getIntent().getStringExtra(PermissionBaseUtil.PremissionName);
        mPermission = permission == null ? "" : permission;
    }

    void bind() {
        // The layout must be set before the lookups below, which would otherwise find no views.
        mActivity.setContentView(R.layout.activity_default_page);
        TextView title = (TextView) mActivity.findViewById(R.id.txt_default_page_title);
        TextView content = (TextView) mActivity.findViewById(R.id.txt_default_page_content);
        TextView hint = (TextView) mActivity.findViewById(R.id.txt_default_page_hint);
        TextView allow = (TextView) mActivity.findViewById(R.id.bt_default_page_allow);
        TextView notNow = (TextView) mActivity.findViewById(R.id.bt_default_page_not_now);
        // texts[0] is the title and texts[1] the explanation, the order in which textsFor returns
        // them.
        int[] texts = textsFor(mPermission);
        title.setText(mActivity.getResources().getString(texts[0]));
        content.setText(mActivity.getResources().getString(texts[1]));
        hint.setText(mActivity.getResources().getString(R.string.s_worry_able_now));
        allow.setText(mActivity.getResources().getString(R.string.s_common_allow));
        notNow.setText(mActivity.getResources().getString(R.string.s_common_stayalone));
        allow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(PermissionBaseUtil.PremissionResultTurnOn);
            }
        });
        notNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(PermissionBaseUtil.PremissionResultNot);
            }
        });
    }

    String getPermission() {
        return mPermission;
    }

    /**
     * Title and explanation string ids of a permission.
     */
    static int[] textsFor(String permission) {
        // Matches by string equality, in order. Both location permissions share one pair, and
        // anything unmatched (including "" or an unknown name) gets the storage pair. For example,
        // ACCESS_COARSE_LOCATION yields s_finding_school and s_use_loca_school.
        if (Manifest.permission.CAMERA.equals(permission)) {
            return new int[]{R.string.s_use_camera, R.string.s_allow_camera_access};
        } else if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
            return new int[]{R.string.s_use_microphone, R.string.s_allow_microphone_access};
        } else if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)
                || Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission)) {
            return new int[]{R.string.s_finding_school, R.string.s_use_loca_school};
        } else if (Manifest.permission.READ_CONTACTS.equals(permission)) {
            return new int[]{R.string.s_find_frd_access, R.string.s_find_choose_access};
        } else if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
            return new int[]{R.string.s_use_phone, R.string.s_allow_phone_access};
        } else if (Manifest.permission.SEND_SMS.equals(permission)) {
            return new int[]{R.string.s_use_sms, R.string.s_allow_sms_access};
        }
        return new int[]{R.string.s_use_storage, R.string.s_allow_storage_access};
    }

    /**
     * setResult comes before finish so the result reaches the caller; the transition is overridden
     * right after finish so the closing animation uses these resources instead of the default
     * ones.
     */
    void finishWith(int resultCode) {
        Intent data = new Intent();
        data.putExtra(PermissionBaseUtil.PremissionName, mPermission);
        mActivity.setResult(resultCode, data);
        mActivity.finish();
        mActivity.overridePendingTransition(R.anim.alpha_normal, R.anim.slide_out_from_right);
    }
}
