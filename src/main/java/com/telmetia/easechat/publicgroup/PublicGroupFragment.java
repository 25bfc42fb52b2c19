/*
 * Fragment with three choices: create a public group, create a school group, or browse groups to
 * join. The two create paths first call PageJumpUtil.publicGroupRuls, passing a listener. If the
 * call returns true, the next page opens right away; otherwise the same step is left to the
 * listener's onButton1Back. The school path needs a saved school name. Without one, it offers a
 * dialog to pick a school. With one, it sets the shared static
 * ChatConstant.REQUEST_PUBLICGROUP_CREATE_CODE to 2, which PublicGroupEditDescriptionActivity
 * later reads to lock back navigation, clears category_id, and opens group info. The lifecycle
 * overrides only log.
 */
package com.telmetia.easechat.publicgroup;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.app.dialog.DialogTypeBase1;
import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.camera.sendto.base.BaseFragment;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.easechat.ChatConstant;
import com.telmetia.easechat.group.dialog.PublicGroupRulsDialog;
import com.telmetia.friends.searchschool.pickschool.PickedSchoolActivity;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;

public class PublicGroupFragment extends BaseFragment {

    /**
     * 创建一个实例
     */
    public static PublicGroupFragment newInstance(int page) {
        // The page number goes into the arguments bundle under the key "PAGE".
        PublicGroupFragment myFragment = new PublicGroupFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("PAGE", page);
        myFragment.setArguments(bundle);
        return myFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // Inflated with no parent, so the view comes back unattached; the fragment manager adds it
        // to the container itself.
        return inflater.inflate(R.layout.activity_new_group_public, null);
    }

    /**
     * These handlers work only after ButterKnife.bind in onViewCreated, and each of the three ids
     * must exist in the inflated layout.
     */
    @OnClick({R.id.public_group_view, R.id.school_group_view, R.id.join_group_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.public_group_view:
                if (isAppClick()) {
                    startClick();
                    boolean ruls = PageJumpUtil.publicGroupRuls(getActivity(), new PublicGroupRulsDialog.OnDialogBackListener() {
                        @Override
                        public void onButton1Back() {

                            PageJumpUtil.jumpPublicGroupClassifyActivity(getActivity(), -1, 1, "");

                        }
                    });
                    // The same jump sits both here and in the dialog callback, so the next page
                    // opens whichever way publicGroupRuls resolves.
                    if (ruls) {
                        PageJumpUtil.jumpPublicGroupClassifyActivity(getActivity(), -1, 1, "");

                    }

                }
                break;
            case R.id.school_group_view:
                if (isAppClick()) {
                    startClick();
                    boolean ruls = PageJumpUtil.publicGroupRuls(getActivity(), new PublicGroupRulsDialog.OnDialogBackListener() {
                        @Override
                        public void onButton1Back() {
                            // TextUtils.isEmpty covers both null and "", so either case sends the
                            // user to pick a school instead of creating the group.
                            if (TextUtils.isEmpty(PreferenceManager.getInstance().getNewSchoolname())) {
                                jumpSchoolSetting();
                            } else {
                                // Setting 2 here marks the creation flow for the description page,
                                // which then hides its back button and ignores the back key.
                                ChatConstant.REQUEST_PUBLICGROUP_CREATE_CODE = 2;
                                ChatConstant.category_id = "";
                                PageJumpUtil.jumpPublicGroupInfoActivity(getActivity());

                            }
                        }
                    });
                    if (ruls) {
                        if (TextUtils.isEmpty(PreferenceManager.getInstance().getNewSchoolname())) {
                            jumpSchoolSetting();
                        } else {
                            ChatConstant.REQUEST_PUBLICGROUP_CREATE_CODE = 2;
                            ChatConstant.category_id = "";
                            PageJumpUtil.jumpPublicGroupInfoActivity(getActivity());

                        }

                    }
                }
                break;
            case R.id.join_group_view:
                if (isAppClick()) {
                    startClick();
                    // Browsing groups to join skips the rules check and the school check.
                    PageJumpUtil.jumpPublicGroupsActivity(getActivity());
                }
                break;
        }
    }

    /**
     * Dialog whose second button opens PickedSchoolActivity with the extra "04", sliding in from
     * the bottom; the first button and closing the dialog do nothing.
     */
    private void jumpSchoolSetting() {
        DialogTypeBase1 mDialogTypeBase1_ = new DialogTypeBase1(getActivity(), false, -1, getString(R.string.s_edit_sch_info), "", null,
                getResources().getString(R.string.s_cancel),
                DialogTypeBase1.DialogType.RED, getString(R.string.s_common_edit),
                DialogTypeBase1.DialogType.RED, true, new DialogTypeBase1.OnDialogBackListener() {

            @Override
            public void onButton2Back() {
                Intent intent = new Intent(getActivity(), PickedSchoolActivity.class);
                intent.putExtra("com.telmetia.discover.anonymous.friends.BooSettingActivity", "04");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.alpha_normal);
            }

            @Override
            public void onButton1Back() {

            }

            @Override
            public void onClose() {

            }
        });
        mDialogTypeBase1_.show();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding here, after the view exists, is what connects the @OnClick handler to the three
        // views.
        ButterKnife.bind(this, view);

    }

    @Override
    public void onStart() {
        super.onStart();

        LOGUtils.LOGE(" GroupsFragment ------ onStart");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        LOGUtils.LOGE(" GroupsFragment ------ onDestroy");

    }

    @Override
    public void onResume() {
        super.onResume();
        LOGUtils.LOGE(" GroupsFragment ------ onResume");

    }

    @Override
    public void onStop() {
        // The log call comes before super.onStop, unlike the other lifecycle overrides, which call
        // super first.
        LOGUtils.LOGE(" GroupsFragment ------ onStop");

        super.onStop();

    }


}
