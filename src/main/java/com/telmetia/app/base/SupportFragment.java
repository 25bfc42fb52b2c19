/*
 * Tracks whether a fragment is really on screen. It combines resume, hidden, user-visible hint and
 * parent visibility into one flag, mIsSupportVisible, which changes only through
 * dispatchSupportVisible. Each lifecycle hook calls that method, which fires the callbacks only on
 * a real change and then pushes the new state down to resumed SupportFragment children, so nested
 * fragments follow their parent. mLazyInitDone and the state saved in onCreate feed the one-off
 * onLazyInitView, and both flags reset in onDestroyView. The child helpers tag fragments with
 * their class name, which findChildFragment relies on.
 */
package com.telmetia.app.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

/**
 * Support fragment with visibility callbacks and child-fragment helpers. onSupportVisible and
 * onSupportInvisible follow what the user can see: resumed, not hidden, visible hint set and the
 * parent fragment visible too; onLazyInitView runs once, just before the first onSupportVisible.
 * Child fragments are added under their class name as tag, so findChildFragment finds them again
 * after the fragment is recreated.
 */
public class SupportFragment extends Fragment {

    /** The host activity, set from onAttach. */
    protected FragmentActivity _mActivity;

    private boolean mIsSupportVisible;
    private boolean mLazyInitDone;
    /**
     * Kept from onCreate so onLazyInitView receives it, even though it runs later at first
     * visibility.
     */
    private Bundle mSaveInstanceState;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Falls back to getActivity() when the context passed is not itself a FragmentActivity.
        if (context instanceof FragmentActivity) {
            _mActivity = (FragmentActivity) context;
        } else if (getActivity() != null) {
            _mActivity = getActivity();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSaveInstanceState = savedInstanceState;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fires only when not already visible. A fragment that is hidden or has its hint off stays
        // invisible here until it is shown.
        if (!mIsSupportVisible && isShownToUser()) {
            dispatchSupportVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing always makes the fragment invisible, whatever its hidden or hint state.
        if (mIsSupportVisible) {
            dispatchSupportVisible(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Before resume the change is only recorded by the framework. onResume picks it up later
        // through isShownToUser.
        if (isResumed()) {
            dispatchSupportVisible(!hidden && isShownToUser());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints that arrive before the fragment resumes are ignored here and applied later by
        // onResume.
        if (isResumed()) {
            dispatchSupportVisible(isVisibleToUser && isShownToUser());
        }
    }

    @Override
    public void onDestroyView() {
        // Reset together with the view, so a fragment whose view is rebuilt runs onLazyInitView
        // and onSupportVisible again.
        mLazyInitDone = false;
        mIsSupportVisible = false;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        _mActivity = null;
    }

    /**
     * Called once, the first time the fragment becomes visible, with the state it was created
     * from.
     */
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    /**
     * The fragment became visible to the user.
     */
    public void onSupportVisible() {
    }

    /**
     * The fragment stopped being visible to the user.
     */
    public void onSupportInvisible() {
    }

    public final boolean isSupportVisible() {
        return mIsSupportVisible;
    }

    private boolean isShownToUser() {
        // Checking isAdded means a detached fragment never counts as visible.
        if (isHidden() || !getUserVisibleHint() || !isAdded()) {
            return false;
        }
        Fragment parent = getParentFragment();
        if (parent == null) {
            return true;
        }
        if (parent instanceof SupportFragment) {
            // A SupportFragment parent answers with its own flag, which already reflects its
            // ancestors.
            return ((SupportFragment) parent).isSupportVisible();
        }
        // Any other parent is judged by the framework state one level up only.
        return !parent.isHidden() && parent.getUserVisibleHint() && parent.isResumed();
    }

    private void dispatchSupportVisible(boolean visible) {
        // Repeated dispatches of the same state return here, so callbacks never fire twice in a
        // row for it.
        if (visible == mIsSupportVisible) {
            return;
        }
        mIsSupportVisible = visible;
        if (visible) {
            // Lazy init runs before the first onSupportVisible, so code in onSupportVisible can
            // rely on it having happened.
            if (!mLazyInitDone) {
                mLazyInitDone = true;
                onLazyInitView(mSaveInstanceState);
            }
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
        // A callback may have removed the fragment, so the child manager is read only while the
        // fragment is still added.
        if (!isAdded()) {
            return;
        }
        List<Fragment> children = getChildFragmentManager().getFragments();
        for (Fragment child : children) {
            if (child instanceof SupportFragment && child.isResumed()) {
                SupportFragment supportChild = (SupportFragment) child;
                // A child becomes visible only if its own state allows it. Going invisible always
                // reaches every resumed child as false.
                supportChild.dispatchSupportVisible(visible && supportChild.isShownToUser());
            }
        }
    }

    /**
     * The child fragment of that class added through loadMultipleRootFragment, or null.
     */
    @SuppressWarnings("unchecked")
    public <T extends SupportFragment> T findChildFragment(Class<T> fragmentClass) {
        if (!isAdded()) {
            return null;
        }
        FragmentManager fm = getChildFragmentManager();
        // The fast path uses the tag set by loadMultipleRootFragment. The loop below covers
        // children added under other tags.
        Fragment found = fm.findFragmentByTag(fragmentClass.getName());
        if (fragmentClass.isInstance(found)) {
            return (T) found;
        }
        for (Fragment f : fm.getFragments()) {
            if (fragmentClass.isInstance(f)) {
                return (T) f;
            }
        }
        return null;
    }

    /**
     * Adds all fragments to the container at once and shows only the one at showPosition.
     */
    public void loadMultipleRootFragment(@IdRes int containerId, int showPosition, SupportFragment... fragments) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            SupportFragment fragment = fragments[i];
            if (fragment == null) {
                continue;
            }
            // The class name is the tag that findChildFragment looks up first.
            ft.add(containerId, fragment, fragment.getClass().getName());
            // A showPosition outside the array leaves every added fragment hidden.
            if (i != showPosition) {
                ft.hide(fragment);
            }
        }
        // Allowing state loss lets the commit run even after the state is saved, though the change
        // may then not be restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * Shows one child fragment and hides another; hide may be null.
     */
    public void showHideFragment(SupportFragment showFragment, SupportFragment hideFragment) {
        // Showing the same fragment that is hidden, or showing nothing, does nothing.
        if (showFragment == hideFragment || showFragment == null) {
            return;
        }
        FragmentTransaction ft = getChildFragmentManager().beginTransaction().show(showFragment);
        if (hideFragment != null) {
            ft.hide(hideFragment);
        }
        ft.commitAllowingStateLoss();
    }
}
