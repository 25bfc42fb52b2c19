/*
 * Adapts a list of BasePager pages to a ViewPager. instantiateItem gives the page the shared
 * CallBack, runs its initData and adds its rootView to the container. That root view also serves
 * as the page key, so isViewFromObject compares identities and destroyItem just removes the view.
 */
package com.telmetia.easechat.play.adapter;

import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.telmetia.easechat.play.adapter.page.BasePager;

import java.util.List;

public class BooPlayAdapter extends PagerAdapter {

  private List<BasePager> listPager;
  private CallBack back;

  public BooPlayAdapter(List<BasePager> list, CallBack back) {
    listPager = list;
    this.back = back;
  }

  @Override
  public int getCount() {
    return listPager == null ? 0 : listPager.size();
  }

  /**
   * Returning POSITION_NONE for every item makes notifyDataSetChanged destroy and recreate all
   * pages, and each recreation runs initData again.
   */
  @Override
  public int getItemPosition(Object object) {
    return POSITION_NONE;
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    BasePager basePager = listPager.get(position);
    // The callback is set before initData, so anything initData triggers can already reach it.
    basePager.viewsetOnTouchListener(back);
    basePager.initData();
    container.addView(basePager.rootView);
    basePager.rootView.setTag(position);
    return basePager.rootView;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    Log.e("VideoPager_liu","destroyItem="+position);
    container.removeView((View) object);
  }

  public interface CallBack {
    void completePlay();

    void stopPlay();

    void startPlay();

    void pausePlay();
    
    void downLoad();

    void closeView(View rootView);
    }
}
