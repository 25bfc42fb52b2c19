/*
 * Hosts the editor for one profile or group field. editType chooses between two paths: the zodiac
 * list handled here, or a fragment placed in the container with a matching title. save and leave
 * send the request to the fragment by its runtime type, and each fragment calls back setAlph,
 * setAlphNoEnable and finishActivity. On the zodiac path, zodiacIndex is the only state; the
 * picked sign is written to the preferences when saved.
 */
package com.telmetia.my.profile;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.app.base.BaseActivity;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.common.widget.ZoomImageView;
import com.telmetia.my.profile.fragment.EditBioFragment;
import com.telmetia.my.profile.fragment.EditGenderFragment;
import com.telmetia.my.profile.fragment.EditGroupInfoBioFragment;
import com.telmetia.my.profile.fragment.EditGroupNameFragment;
import com.telmetia.my.profile.fragment.EditNickNameFragment;
import com.telmetia.my.profile.fragment.EditRemarkNameFragment;

import mytypeface.BooTextView;

/**
 * Editor for one profile or group field, chosen by the "edit_type" extra (a
 * ProfileInfoEditType value) for the user or group in "user_id". The field's fragment does the
 * editing and saving; this screen holds the title bar, turns the save button on and off for the
 * fragment (setAlph / setAlphNoEnable), asks the fragment to save, and closes when the fragment
 * calls finishActivity. The zodiac has no fragment: it is picked from a list here and kept on the
 * device.
 */
public class ProfileInfoEditActivity extends BaseActivity {

    /**
     * Passed only to the remark, group name and group bio fragments; the nickname, bio and gender
     * fragments are created without it.
     */
    public static final String EXTRA_USER_ID = "user_id";
    /**
     * An int from ProfileInfoEditType.getValue(); a missing extra means the nickname editor.
     */
    public static final String EXTRA_EDIT_TYPE = "edit_type";

    @BindView(R.id.back)
    ZoomImageView back;
    @BindView(R.id.title)
    BooTextView title;
    @BindView(R.id.save_btn)
    ZoomImageView saveBtn;
    @BindView(R.id.title_view)
    RelativeLayout titleView;
    @BindView(R.id.fragment_container)
    RelativeLayout fragmentContainer;
    /**
     * Used only on the zodiac path; hidden whenever a fragment is shown.
     */
    @BindView(R.id.eta_profile)
    EditText eta_profile;

    private String userId;
    private int editType;
    /**
     * Stays null on the zodiac path, so save and leave fall past every instanceof check there.
     */
    private Fragment fragment;
    /**
     * Index into UserProfileSettingActivity's zodiac arrays of the zodiac picked here, -1 before
     * a pick.
     */
    private int zodiacIndex = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_info_edit);
        ButterKnife.bind(this);
        showStatusBar(Color.argb(50, 0, 0, 0));

        userId = getIntent().getStringExtra(EXTRA_USER_ID);
        editType = getIntent().getIntExtra(EXTRA_EDIT_TYPE, ProfileInfoEditType.NICK_NAME_EDIT.getValue());

        // Save starts disabled; the fragment enables it once the text differs from the stored one.
        setAlphNoEnable();
        back.setClickListener(new ZoomImageView.ClickListener() {
            @Override
            public void onClick() {
                leave();
            }
        });
        saveBtn.setClickListener(new ZoomImageView.ClickListener() {
            @Override
            public void onClick() {
                // The enabled flag, set by setAlph and setAlphNoEnable, decides whether a tap
                // saves.
                if (saveBtn.isEnabled()) {
                    save();
                }
            }
        });

        if (editType == ProfileInfoEditType.ZODIAC_SELECT.getValue()) {
            title.setText(R.string.s_profile_edit_zodiac);
            // The zodiac path creates no fragment, so the container stays empty.
            initZodiac();
        } else {
            fragment = createFragment();
            title.setText(titleFor(editType));
            eta_profile.setVisibility(View.GONE);
            getFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .commit();
        }
    }

    private Fragment createFragment() {
        // An unknown type falls through to the nickname fragment, as titleFor falls through to the
        // nickname title, so fragment and title stay paired.
        if (editType == ProfileInfoEditType.REMARK_NAME_EDIT.getValue()) {
            return EditRemarkNameFragment.getInstance(userId);
        } else if (editType == ProfileInfoEditType.BIO_EDIT.getValue()) {
            return new EditBioFragment();
        } else if (editType == ProfileInfoEditType.GENDER_CHECKED.getValue()) {
            return new EditGenderFragment();
        } else if (editType == ProfileInfoEditType.GROUP_NAME.getValue()) {
            return EditGroupNameFragment.getInstance(userId);
        } else if (editType == ProfileInfoEditType.GROUP_INFO_BIO.getValue()) {
            return EditGroupInfoBioFragment.getInstance(userId);
        }
        return EditNickNameFragment.newInstance();
    }

    /**
     * Follows createFragment branch for branch; a new type needs a case in both.
     */
    private int titleFor(int type) {
        if (type == ProfileInfoEditType.REMARK_NAME_EDIT.getValue()) {
            return R.string.s_profile_edit_remark;
        } else if (type == ProfileInfoEditType.BIO_EDIT.getValue()) {
            return R.string.s_profile_edit_bio;
        } else if (type == ProfileInfoEditType.GENDER_CHECKED.getValue()) {
            return R.string.s_profile_edit_gender;
        } else if (type == ProfileInfoEditType.GROUP_NAME.getValue()) {
            return R.string.s_profile_edit_group_name;
        } else if (type == ProfileInfoEditType.GROUP_INFO_BIO.getValue()) {
            return R.string.s_profile_edit_group_bio;
        }
        return R.string.s_profile_edit_nickname;
    }

    /**
     * The zodiac field is a read-only text showing the current sign; tapping it opens the list of
     * signs, and picking one that differs enables save.
     */
    private void initZodiac() {
        final String[] symbols = zodiacSymbols();
        // The stored value is trimmed before comparing; with no match zodiacIndex stays -1, the
        // field is empty and the list opens with nothing checked.
        String current = PreferenceManager.getInstance().getUserZodiac().trim();
        for (int i = 0; i < symbols.length; i++) {
            if (symbols[i].equals(current)) {
                zodiacIndex = i;
            }
        }
        // A snapshot of the sign found at start, so a later pick can be compared against it.
        final int storedIndex = zodiacIndex;
        eta_profile.setVisibility(View.VISIBLE);
        // Not focusable, so no keyboard opens; a tap opens the list instead.
        eta_profile.setFocusable(false);
        eta_profile.setText(zodiacIndex >= 0 ? UserProfileSettingActivity.contellationArrList[zodiacIndex] : "");
        eta_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(ProfileInfoEditActivity.this)
                        .setSingleChoiceItems(UserProfileSettingActivity.contellationArrList, zodiacIndex,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        zodiacIndex = which;
                                        eta_profile.setText(UserProfileSettingActivity.contellationArrList[which]);
                                        // Picking the stored sign again turns save off again.
                                        if (which != storedIndex) {
                                            setAlph();
                                        } else {
                                            setAlphNoEnable();
                                        }
                                        dialog.dismiss();
                                    }
                                })
                        .show();
            }
        });
    }

    /**
     * The stored zodiac is the sign's symbol, the first part of each label (for example "♒" of
     * "♒ Aquarius"), as the settings screen compares it.
     */
    private static String[] zodiacSymbols() {
        String[] labels = UserProfileSettingActivity.contellationArrList;
        String[] symbols = new String[labels.length];
        for (int i = 0; i < labels.length; i++) {
            // The symbol is the text before the first space; a label with no space is kept whole.
            symbols[i] = labels[i].split(" ")[0];
        }
        return symbols;
    }

    private void save() {
        // Each fragment saves through its own method and closes the screen itself through
        // finishActivity; nothing closes here on those paths.
        if (fragment instanceof EditNickNameFragment) {
            ((EditNickNameFragment) fragment).getNickName();
        } else if (fragment instanceof EditRemarkNameFragment) {
            ((EditRemarkNameFragment) fragment).getRemaksName();
        } else if (fragment instanceof EditBioFragment) {
            ((EditBioFragment) fragment).getUserBio();
        } else if (fragment instanceof EditGenderFragment) {
            ((EditGenderFragment) fragment).getUserGender();
        } else if (fragment instanceof EditGroupNameFragment) {
            ((EditGroupNameFragment) fragment).getGroupName();
        } else if (fragment instanceof EditGroupInfoBioFragment) {
            ((EditGroupInfoBioFragment) fragment).getUserBio();
        } else if (zodiacIndex >= 0) {
            // The zodiac is stored on the device as its symbol, not its full label, and the screen
            // closes at once.
            PreferenceManager.getInstance().setUserZodiac(zodiacSymbols()[zodiacIndex]);
            finishActivity();
        }
    }

    /**
     * Back asks the fragment first: with unsaved changes it offers to leave, otherwise it calls
     * finishActivity at once.
     */
    private void leave() {
        // Same dispatch order as save; each fragment decides between asking and calling
        // finishActivity.
        if (fragment instanceof EditNickNameFragment) {
            ((EditNickNameFragment) fragment).isSave();
        } else if (fragment instanceof EditRemarkNameFragment) {
            ((EditRemarkNameFragment) fragment).isSave();
        } else if (fragment instanceof EditBioFragment) {
            ((EditBioFragment) fragment).isSave();
        } else if (fragment instanceof EditGenderFragment) {
            ((EditGenderFragment) fragment).isSave();
        } else if (fragment instanceof EditGroupNameFragment) {
            ((EditGroupNameFragment) fragment).isSave();
        } else if (fragment instanceof EditGroupInfoBioFragment) {
            ((EditGroupInfoBioFragment) fragment).isSave();
        } else {
            // On the zodiac path back closes at once, even after a new sign was picked.
            finishActivity();
        }
    }

    @Override
    public void onBackPressed() {
        // The back key takes the same route as the title bar's back button.
        leave();
    }

    /**
     * Save is active: full opacity and clickable.
     */
    public void setAlph() {
        saveBtn.setAlpha(1.0f);
        saveBtn.setEnabled(true);
    }

    /**
     * Save is inactive: half opacity and not clickable.
     */
    public void setAlphNoEnable() {
        saveBtn.setAlpha(0.5f);
        saveBtn.setEnabled(false);
    }

    /**
     * Closes the editor the way it came in, sliding down.
     */
    public void finishActivity() {
        finish();
        overridePendingTransition(R.anim.alpha_normal, R.anim.slide_out_to_bottom);
    }
}
