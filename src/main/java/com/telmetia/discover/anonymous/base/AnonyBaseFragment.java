/*
 * Splits fragment setup across two lifecycle points. initView runs on the freshly inflated
 * mBaseView before it is returned, and initData runs in onViewCreated. Both run again each time
 * the view is recreated, for example on returning from the back stack.
 */
package com.telmetia.discover.anonymous.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telmetia.app.base.BaseFragment;

/**
 * Base of the anonymous fragments: inflates getLayout into mBaseView, then runs initView when the
 * view is made and initData once it is attached.
 */
public abstract class AnonyBaseFragment extends BaseFragment {

    /**
     * The inflated layout; subclasses bind their views against it.
     */
    protected View mBaseView;

    protected abstract int getLayout();

    protected void initView() {
    }

    protected void initData() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching here as well would add it twice.
        mBaseView = inflater.inflate(getLayout(), container, false);
        initView();
        return mBaseView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }
}
