/*
 * Base for list pages: the constructor inflates a layout holding an EasyRecyclerView and keeps it
 * as rootView, while subclasses fill the list in initData and fetch data in getData, both empty
 * here.
 */
package com.telmetia.game.game2.pager;

import android.content.Context;
import android.view.View;

import com.telmetia.chat.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

public abstract class BasePager {

    protected  Context mContext;
    protected int id;
    public View rootView;
    protected EasyRecyclerView easyRecyclerView;
    public String title;
    public BasePager(Context context, int id){
        mContext = context;
        this.id = id;
        // initView runs inside this constructor, so an override sees the subclass's own fields
        // still unset.
        rootView = initView();

    }
    protected View initView(){
        View view = View.inflate(mContext, R.layout.game_pager_layout, null);
        easyRecyclerView = (EasyRecyclerView) view.findViewById(R.id.easyrecyclerview);
        return view;
    }
    public void initData(){

    }
    public String getTitle(){
        return title;
    }
    public void getData(){

    }
}
