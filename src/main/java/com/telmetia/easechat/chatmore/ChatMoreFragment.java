package com.telmetia.easechat.chatmore;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.app.base.BaseFragmentV4;
import com.telmetia.chat.R;
import com.telmetia.easechat.room.util.Utils;
import com.telmetia.easechat.sticker.widget.IndicatorView;
import com.jude.easyrecyclerview.EasyRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Bottom panel of extra chat actions, shown as pages of a four-column grid inside a ViewPager with
 * a page indicator.
 */
public class ChatMoreFragment extends BaseFragmentV4 {
    @BindView(R.id.fragment_more_vp) ViewPager fragmentMoreVp;
    @BindView(R.id.fragment_more_group) IndicatorView fragmentMoreGroup;
    @BindView(R.id.more_grid_view) LinearLayout moreGridView;
    MorePageAdapter morePageAdapter;

    public static ChatMoreFragment newInstance(String bootId) {
        ChatMoreFragment fragment = new ChatMoreFragment();
        Bundle bundle = new Bundle();
        // Stored under the key "booid"; nothing in this class reads it back.
        bundle.putString("booid", bootId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_more, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds again after onCreateView already bound the same view; the result of both calls is
        // discarded.
        ButterKnife.bind(this, view);

        ArrayList<MoreItemModel> list = new ArrayList<>();
        // The first argument is the id posted in ChatMoreItemClickEvent, so these numbers are what
        // subscribers switch on.
        list.add(new MoreItemModel(1, getString(R.string.s_common_album), R.drawable.chatroom_icon_album));
        list.add(new MoreItemModel(2, getString(R.string.s_gif), R.drawable.chatroom_icon_gif));
        list.add(new MoreItemModel(3, getString(R.string.s_common_frd), R.drawable.chatroom_icon_contact));
        list.add(new MoreItemModel(4, getString(R.string.s_location), R.drawable.chatroom_icon_location));

        initDatas(list);
    }

    private void initDatas(List<MoreItemModel> moreItemModels) {
        // With no activity the dp conversions and view creation below cannot run, so the method
        // stops without setting an adapter.
        if (getActivity() == null || moreItemModels.size() <= 0) {
            return;
        }

        int gvWidth = getResources().getDisplayMetrics().widthPixels;
        int padding = Utils.dp2px(getActivity(), 0);
        // Four columns across the screen width minus 20dp margins on each side. For example, with
        // a 1080px screen at 3x density: (1080 - 60*2 - 0) / 4 = 240px per cell. Padding is 0dp,
        // so its term drops out.
        int itemWidth = (gvWidth - Utils.dp2px(getActivity(), 20) * 2 - padding * 3) / 4;
        int gvHeight = Utils.dp2px(getActivity(), 223);
        List<EasyRecyclerView> itemViews = new ArrayList<>();

        // Split the items into pages of up to 8
        List<MoreItemModel> childItems = new ArrayList<>();

        for (MoreItemModel moreItemModel : moreItemModels) {
            childItems.add(moreItemModel);
            // A page holds 8 items, two rows of four. A ninth item starts a new page.
            if (childItems.size() == 8) {
                EasyRecyclerView gv = createMoreRecylerView(childItems, gvWidth, padding, itemWidth, gvHeight);
                itemViews.add(gv);
                childItems = new ArrayList<>();
            }
        }

        // Flushes the last partial page; when the count is an exact multiple of 8 this list is
        // empty and no blank page is added.
        if (childItems.size() > 0) {
            EasyRecyclerView gv = createMoreRecylerView(childItems, gvWidth, padding, itemWidth, gvHeight);
            itemViews.add(gv);
        }

        // The indicator is only useful with two or more pages. INVISIBLE rather than GONE keeps
        // its space in the layout.
        if (itemViews.size() > 1) {
            fragmentMoreGroup.initIndicator(itemViews.size());
            fragmentMoreGroup.setVisibility(View.VISIBLE);
        } else {
            fragmentMoreGroup.setVisibility(View.INVISIBLE);
        }

        morePageAdapter = new MorePageAdapter(itemViews);
        fragmentMoreVp.setAdapter(morePageAdapter);

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(gvWidth, gvHeight);
        fragmentMoreVp.setLayoutParams(param);
        fragmentMoreVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Remembers the previous page so the indicator can animate from it to the newly
            // selected one.
            int oldPagerPos = 0;
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                fragmentMoreGroup.playByStartPointToNext(oldPagerPos, position);
                oldPagerPos = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private EasyRecyclerView createMoreRecylerView(List<MoreItemModel> moreItems, int gvWidth, int padding, int itemWidth, int gvHeight) {
        EasyRecyclerView easyRecyclerView = new EasyRecyclerView(getActivity());

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        easyRecyclerView.setLayoutManager(layoutManager);
        // Horizontal padding of 14dp differs from the 20dp margin used for itemWidth, so the four
        // cells leave some slack in each row.
        easyRecyclerView.setPadding(Utils.dp2px(getActivity(), 14), Utils.dp2px(getActivity(), 30), Utils.dp2px(getActivity(), 14), 0);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(gvWidth, gvHeight);
        ChatMoreAdapter adapter = new ChatMoreAdapter(getActivity());

        easyRecyclerView.setLayoutParams(layoutParams);
        adapter.setData(moreItems, itemWidth);
        easyRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ChatMoreAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MoreItemModel moreItemModel) {
                // Only the item id leaves the panel; receivers act on it through the EventBus.
                EventBus.getDefault().post(new ChatMoreItemClickEvent(moreItemModel.id));
            }
        });

        return easyRecyclerView;
    }
}
