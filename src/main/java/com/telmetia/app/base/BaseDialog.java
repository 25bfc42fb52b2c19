/*
 * Provides the lifecycle skeleton for dialog fragments. onCreate picks a title-less style,
 * onCreateView inflates the subclass layout and binds its views, and onViewCreated then calls
 * initView, so views are always bound before initView runs. setOnClickViews collects throttled
 * click subscriptions in one CompositeDisposable. onDestroyView clears them along with the
 * binding, so no click reaches a subclass after its view is gone.
 */
package com.telmetia.app.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * Base for the app's dialog fragments: inflates getLayout(), binds the Butter Knife fields of the
 * subclass, then calls initView(). Clicks registered with setOnClickViews reach onViewClick at
 * most once a second per view, like the base activities; the subscriptions end with the view.
 */
public abstract class BaseDialog extends DialogFragment {

    /**
     * This container is cleared, not disposed, in onDestroyView, so it can accept new
     * subscriptions when the view is created again.
     */
    private final CompositeDisposable mClickDisposable = new CompositeDisposable();
    private Unbinder mUnbinder;

    @LayoutRes
    protected abstract int getLayout();

    protected abstract void initView();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing getTheme() keeps whatever theme a subclass returns while dropping the title bar.
        setStyle(DialogFragment.STYLE_NO_TITLE, getTheme());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    /**
     * Call this after the views exist, for example from initView. Null views are skipped.
     */
    protected void setOnClickViews(final View... views) {
        for (final View view : views) {
            if (view == null) {
                continue;
            }
            // throttleFirst passes the first click and drops further clicks for one second, so a
            // double tap calls onViewClick only once.
            mClickDisposable.add(RxView.clicks(view)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            onViewClick(view);
                        }
                    }));
        }
    }

    /**
     * Hook for subclasses; the default ignores clicks.
     */
    protected void onViewClick(View view) {
        return;
    }

    @Override
    public void onDestroyView() {
        mClickDisposable.clear();
        // Reset to null so a repeated onDestroyView does not unbind twice.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroyView();
    }
}
