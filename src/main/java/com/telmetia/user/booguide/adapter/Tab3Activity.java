/*
 * Builds the third guide page and shares its views through static fields. It has one more view
 * than the first two pages: image_welcome_icon_name, which starts hidden. sCurrent notes which
 * instance filled the fields; onDestroy in any other instance returns early, so a newer page keeps
 * its views. Code that reads the fields must allow for null, which they are before onCreate and
 * after this page's own onDestroy.
 */
package com.telmetia.user.booguide.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.humrousz.sequence.AnimationImageView;
import com.telmetia.chat.R;

/**
 * Page 3 of the welcome guide (friends), hosted in the guide's pager. Its views are kept in static
 * fields, which the guide and the sign-up screens use to recolour the page and to play the
 * landing animation on it; they are cleared when the page goes.
 */
public class Tab3Activity extends Activity {
    /**
     * Identity of the instance the public fields belong to.
     */
    private static Tab3Activity sCurrent;
    public static RelativeLayout rel_tab3;
    public static SimpleDraweeView mImageWelcomeIcon;
    public static AnimationImageView image_welcome_icon_start;
    public static TextView mOnePageBooName;
    public static ImageView image_welcome_icon_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_tab3);
        // Taken before any view is published, so the recorded owner always matches the views
        // stored.
        sCurrent = this;
        rel_tab3 = (RelativeLayout) findViewById(R.id.rel_tab3);
        mImageWelcomeIcon = (SimpleDraweeView) findViewById(R.id.image_welcome_icon);
        image_welcome_icon_start = (AnimationImageView) findViewById(R.id.image_welcome_icon_start);
        mOnePageBooName = (TextView) findViewById(R.id.txt_one_page_boo_name);
        image_welcome_icon_name = (ImageView) findViewById(R.id.image_welcome_icon_name);
        rel_tab3.setBackgroundColor(getResources().getColor(R.color.boo_common_welcomme_three));
        mOnePageBooName.setText(getResources().getString(R.string.s_guide_page_three));
        // The landing animation shows only while a sign-up screen plays it on this page.
        image_welcome_icon_start.setVisibility(View.GONE);
        // Hidden at start; nothing in this class makes it visible again.
        image_welcome_icon_name.setVisibility(View.GONE);
        // Needs the view looked up above; showAnimation ignores a null view.
        GuideTabPages.showAnimation(mImageWelcomeIcon, R.raw.welcome_anim);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A page of a newer guide may have taken the fields over; only this page's own are cleared.
        if (sCurrent != this) {
            return;
        }
        sCurrent = null;
        rel_tab3 = null;
        mImageWelcomeIcon = null;
        image_welcome_icon_start = null;
        mOnePageBooName = null;
        image_welcome_icon_name = null;
    }
}
