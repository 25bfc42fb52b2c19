/*
 * Builds the second guide page and shares its views through static fields with the guide and the
 * sign-up screens. Unlike the other pages, it plays the chatlist raw animation and has no extra
 * name image. sCurrent marks the instance that filled the fields, so an older instance's onDestroy
 * leaves a newer instance's views in place. Every field is null before onCreate and after this
 * page's own onDestroy.
 */
package com.telmetia.user.booguide.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.humrousz.sequence.AnimationImageView;
import com.telmetia.chat.R;

/**
 * Page 2 of the welcome guide (chat), hosted in the guide's pager. Its views are kept in static
 * fields, which the guide and the sign-up screens use to recolour the page and to play the
 * landing animation on it; they are cleared when the page goes.
 */
public class Tab2Activity extends Activity {
    /**
     * Owner of the public fields, checked by identity in onDestroy.
     */
    private static Tab2Activity sCurrent;
    public static RelativeLayout rel_tab2;
    public static SimpleDraweeView mImageWelcomeIcon;
    public static AnimationImageView image_welcome_icon_start;
    public static TextView mOnePageBooName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_tab2);
        // Set before the fields are filled, so the last instance created is the owner.
        sCurrent = this;
        rel_tab2 = (RelativeLayout) findViewById(R.id.rel_tab2);
        mImageWelcomeIcon = (SimpleDraweeView) findViewById(R.id.image_welcome_icon);
        image_welcome_icon_start = (AnimationImageView) findViewById(R.id.image_welcome_icon_start);
        mOnePageBooName = (TextView) findViewById(R.id.txt_one_page_boo_name);
        rel_tab2.setBackgroundColor(getResources().getColor(R.color.boo_common_welcomme_two));
        mOnePageBooName.setText(getResources().getString(R.string.s_guide_page_two));
        // The landing animation shows only while a sign-up screen plays it on this page.
        image_welcome_icon_start.setVisibility(View.GONE);
        // Runs after the lookup of mImageWelcomeIcon; if that view is missing, showAnimation does
        // nothing.
        GuideTabPages.showAnimation(mImageWelcomeIcon, R.raw.chatlist);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A page of a newer guide may have taken the fields over; only this page's own are cleared.
        if (sCurrent != this) {
            return;
        }
        sCurrent = null;
        rel_tab2 = null;
        mImageWelcomeIcon = null;
        image_welcome_icon_start = null;
        mOnePageBooName = null;
    }
}
