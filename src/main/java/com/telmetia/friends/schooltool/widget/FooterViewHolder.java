/*
 * Holds the views of the list's footer row, which are its layout, a progress bar and a text.
 * ButterKnife fills them from their resource ids when the holder is built.
 */
package com.telmetia.friends.schooltool.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.chat.R;

public class FooterViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.footer_layout)
    public RelativeLayout footer_layout;
    @BindView(R.id.progressBar3)
    public ProgressBar progressBar3;
    @BindView(R.id.tv_foot)
    public TextView tv_foot;

    public FooterViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }
}
