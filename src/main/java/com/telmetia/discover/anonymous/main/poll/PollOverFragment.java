/*
 * Supplies only its layout id to the base fragment. newInstance creates the fragment with an empty
 * argument Bundle, so getArguments returns that bundle rather than null.
 */
package com.telmetia.discover.anonymous.main.poll;

import android.os.Bundle;

import com.telmetia.chat.R;
import com.telmetia.discover.anonymous.base.AnonyBaseFragment;

//问卷已经做完的页面
public class PollOverFragment extends AnonyBaseFragment {

    @Override
    protected int getLayout() {
        return R.layout.fragment_anonymous_poll_over;
    }

    public static PollOverFragment newInstance(){
        Bundle bundle = new Bundle();
        PollOverFragment fragment = new PollOverFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

}
