/*
 * Builds a sticker picker panel with a horizontal row of expandable category groups above sticker
 * grids, and a GIF tab backed by a Giphy search helper. The constructor inflates the layout, loads
 * recent stickers, then either fills the group lists on a background thread or first downloads
 * sticker files and fills them afterwards. The main-looper handler turns finished work into UI
 * changes. Message 0 builds the group adapter, message 1 starts the download, and message 2
 * refreshes the GIF grid. Taps on any grid are forwarded to the single IBOOStickStoreListener, so
 * addChangeListener should be called before the user can tap, because the callbacks call it
 * without a null check.
 */
package com.telmetia.chat.stick;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telmetia.chat.R;
import com.telmetia.chat.stick.Giphy.BOOChat_Stick_GiphyView;
import com.telmetia.chat.stick.Giphy.GiphyApiHelper;
import com.telmetia.chat.stick.data.BooChat_Stick_Detailed;
import com.telmetia.chat.stick.data.BooChat_Stick_NetWorkGetStickfile;
import com.telmetia.chat.stick.data.BooStickDataBase;
import com.telmetia.chat.stick.data.Giphy_DefualtData;

import it.sephiroth.android.library.widget.ExpandableHListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the listener for the group list's expand, collapse, group-click and child-click
 * events; onClick and onGroupCollapse have empty bodies.
 */
public class BOOStickStore extends FrameLayout implements ExpandableHListView.OnGroupExpandListener,ExpandableHListView.OnGroupCollapseListener,ExpandableHListView.OnGroupClickListener,View.OnClickListener, ExpandableHListView.OnChildClickListener{
    ExpandableHListView mListView;
    /**
     * Group header keys in display order; each key is also the key into listDataChild.
     */
    List<String> listDataHeader;
    /**
     * Per-group ids parallel to listDataHeader, used by updateNewData to load that group's
     * stickers from the database.
     */
    List<String> listDataHeaderid;
    /**
     * Child icons per header, without the first database icon, whose id became the group id.
     */
    HashMap<String, List<ExpandableHListDataClass>> listDataChild;
    ExpandableHListAdapter mAdapter;
    private Context mContext = null;
    /**
     * Runs on the main looper so background preparation and network callbacks can touch views only
     * through these messages.
     */
    private Handler loveMessageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // A new adapter is built each time, so it picks up whatever prepareListData
                    // managed to add, even after an exception.
                    mAdapter = new ExpandableHListAdapter(mContext, listDataHeader, listDataChild);
                    mListView.setAdapter(mAdapter);
                    // Selects group 0 with no child, which is what the -1 child index means here.
                    mAdapter.setGroupSel(0,-1,null);
                    boochat_lensnr_gridview.setVisibility(VISIBLE);
                    boochat_lensnr_gridviewother.setVisibility(INVISIBLE);
                    // With recent stickers, group 0 is the recent tab, so its grid gets the temp
                    // adapter; otherwise the first real group's stickers are loaded by id and that
                    // group is expanded.
                    if (arrayTemp!=null&&arrayTemp.size()>0)boochat_lensnr_gridviewtemp.setAdapter(mBooChatStick_ItemTempAdapter);
                    else if (listDataHeaderid.size()>0) {
                        String stringId = listDataHeaderid.get(0);
                        updateNewData(stringId);
                        mListView.expandGroup(0);
                    }
                    break;
                case 1:
                    // prepareListData runs whatever the success flag says, so the panel is built
                    // from whatever reached the database.
                    BooChat_Stick_NetWorkGetStickfile.getInstance(mContext).addChangeListener(new BooChat_Stick_NetWorkGetStickfile.IBooChat_Stick_NetWorkGetStickfileListener() {
                        @Override
                        public void getall(boolean success) {
                            prepareListData();
                        }
                    });
                    BooChat_Stick_NetWorkGetStickfile.getInstance(mContext).getStickFile(0);
                    break;
                case 2:
                    // The GIF list field is replaced by a new list on each load or search, so the
                    // adapter must be handed the current reference before notifying.
                    mBooChatStick_ItemOtherAdapter.setdata(marrayBooChat_Stick_DetailedOther);
                    mBooChatStick_ItemOtherAdapter.notifyDataSetChanged();
                    // The grid and the group row are shown only when there is at least one GIF to
                    // display.
                    if(marrayBooChat_Stick_DetailedOther.size()>0){
                        boochat_lensnr_gridviewother.setVisibility(VISIBLE);
                        mListView.setVisibility(VISIBLE);
                    }
                    break;
            }
        }
    };

    private View mView = null;
    private GridView boochat_lensnr_gridview = null;
    private GridView boochat_lensnr_gridviewother = null;
    private GridView boochat_lensnr_gridviewtemp = null;
    private RelativeLayout boochat_lensnr_gridviewlay =null;
    private BooChatStick_ItemAdapter mBooChatStick_ItemAdapter = null;
    private BooChatStick_ItemOtherAdapter mBooChatStick_ItemOtherAdapter = null;

    /**
     * 分组的总数
     */
    private int GroupCount = 4;
    private  GiphyApiHelper mGiphyApiHelper =null;
    /**
     * Recent stickers from the database; when non-empty, a recent header is put at position 0 and
     * database group indexes shift up by one.
     */
    ArrayList<BooChat_Stick_Detailed> arrayTemp = null;
    BooChatStick_ItemTempAdapter mBooChatStick_ItemTempAdapter = null;
    private ArrayList<BooChat_Stick_Detailed> marrayBooChat_Stick_Detailed = new ArrayList<>();
    public BOOStickStore(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public BOOStickStore(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    /**
     * The group view highlighted last; its background is cleared on the next group click.
     */
    private View mSelectView = null;
    private int groupindex = 0;
    private int childindex = 0;
    private IBOOStickStoreListener mIBOOStickStoreListener = null;
    private BOOChat_Stick_GiphyView mBOOChat_Stick_GiphyView = null;
    /**
     * True while a user search is running; executeQuery1 updates the search UI only while it is
     * set, and closesearch clears it so a late response is ignored.
     */
    private boolean issearch = false;
    private  ArrayList<BooChat_Stick_Detailed> marrayBooChat_Stick_DetailedOther = new ArrayList<>();
    private File mFile = null;
    /**
     * Snapshot of the cached GIF list that back() restores after a search.
     */
    private  ArrayList<BooChat_Stick_Detailed> marrayBooChat_Stick_DetailedOtherDefult = null;


    /**
     * Order matters here: initTempData must run before prepareListData, because the background
     * thread reads arrayTemp to decide whether a recent group comes first.
     */
    private void initView() {
        mView = View.inflate(mContext, R.layout.boochat_edit_stick_store, null);
        this.addView(mView);
        mGiphyApiHelper = new GiphyApiHelper("YOUR_GIPHY_API_KEY", 512000L);
        // Found through this view because the inflated layout was just added as its child.
        mListView = (ExpandableHListView)findViewById(R.id.boochat_edit_stick_list);
        listDataHeader = new ArrayList<String>();
        listDataHeaderid = new ArrayList<String>();
        listDataChild = new HashMap<String, List<ExpandableHListDataClass>>();
        boochat_lensnr_gridviewlay = (RelativeLayout)mView.findViewById(R.id.boochat_lensnr_gridviewlay);
        boochat_lensnr_gridview = (GridView) mView.findViewById(R.id.boochat_lensnr_gridview);
        boochat_lensnr_gridviewother = (GridView) mView.findViewById(R.id.boochat_lensnr_gridviewother);
        boochat_lensnr_gridviewtemp = (GridView) mView.findViewById(R.id.boochat_lensnr_gridviewtemp);
        boochat_lensnr_gridviewtemp.setVisibility(View.GONE);

        initTempData();
        mBooChatStick_ItemOtherAdapter = new BooChatStick_ItemOtherAdapter(marrayBooChat_Stick_DetailedOther, mContext);
        mBooChatStick_ItemOtherAdapter.addChangeListener(new BooChatStick_ItemOtherAdapter.IBooChatStick_ItemOtherAdapterListener() {
            @Override
            public void onsel(int index,BooChat_Stick_Detailed boochat_stick_detailed,float x,float y) {
                mIBOOStickStoreListener.selectindex(index,boochat_stick_detailed,x,y);
            }
        });
        boochat_lensnr_gridviewother.setAdapter(mBooChatStick_ItemOtherAdapter);
        boochat_lensnr_gridviewother.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                mIBOOStickStoreListener.selectindex(position,marrayBooChat_Stick_DetailedOther.get(position),location[0],location[1]);
            }
        });

        // Icons for database group "0" are the sign that sticker data is already stored; without
        // them message 1 downloads first and prepares the lists afterwards.
        ArrayList<ExpandableHListDataClass> arraychild1 = BooStickDataBase.getDBInstence(mContext).getGroupIcon(String.valueOf(0));
        if(arraychild1!=null&&arraychild1.size()!=0)prepareListData();
        else loveMessageHandler.sendEmptyMessage(1);
        // Listview on child click listener
        mListView.setOnGroupExpandListener(this);
        mListView.setOnGroupCollapseListener(this);
        mListView.setOnGroupClickListener(this);
        mListView.setOnChildClickListener(this);
    }


    /**
     * The temp adapter is only created here; message 0 attaches it to its grid, and the temp grid
     * stays GONE when there are no recent stickers.
     */
    private void initTempData(){
        arrayTemp = BooStickDataBase.getDBInstence(mContext).getStickTempData();
        if (arrayTemp!=null&&arrayTemp.size()>0){
            boochat_lensnr_gridviewtemp.setVisibility(View.VISIBLE);
            mBooChatStick_ItemTempAdapter = new BooChatStick_ItemTempAdapter(arrayTemp, mContext);
            mBooChatStick_ItemTempAdapter.addChangeListener(new BooChatStick_ItemTempAdapter.IBooChatStick_ItemOtherAdapterListener() {
                @Override
                public void onsel(int index,BooChat_Stick_Detailed boochat_stick_detailed,float x,float y) {
                    mIBOOStickStoreListener.selectindex(index,boochat_stick_detailed,x,y);
                }
            });
        }
    }
    /**
     * Queries the database on the calling thread, the main thread for every caller here, and swaps
     * in a fresh adapter for the main grid on each call.
     */
    private void updateNewData(String stringId){

        marrayBooChat_Stick_Detailed = BooStickDataBase.getDBInstence(mContext).getBooChat_Stick_DetailedforGroup(stringId);
        mBooChatStick_ItemAdapter = new BooChatStick_ItemAdapter(marrayBooChat_Stick_Detailed, mContext);
        mBooChatStick_ItemAdapter.addChangeListener(new BooChatStick_ItemAdapter.IBooChatStick_ItemAdapterListener() {
            @Override
            public void onsel(int index,BooChat_Stick_Detailed boochat_stick_detailed,float x,float y) {
                mIBOOStickStoreListener.selectindex(index,boochat_stick_detailed,x,y);
            }
        });
        boochat_lensnr_gridview.setAdapter(mBooChatStick_ItemAdapter);
    }

    /**
     * Fills the three shared lists off the main thread and then posts message 0 from finally, so
     * the adapter is built even if a query throws. With recent stickers there are five headers:
     * index 0 gets id "0" and an empty child list, and indexes 1 to 4 read database groups "0" to
     * "3". Without them, four headers read groups "0" to "3". For example, if getGroupIcon("1")
     * returns icons with ids 7, 8 and 9, the group id becomes "7" and its children are 8 and 9.
     */
    private void prepareListData() {
        Thread th = new Thread() {
            @Override
            public void run() {
                try {
                    if (arrayTemp!=null&&arrayTemp.size()>0){
                        listDataHeader.add("edit_icon_recent");
                        listDataHeader.add("edit_icon_decoration_1");
                        listDataHeader.add("edit_icon_ip_1");
                        listDataHeader.add("edit_icon_ae_1");
                        listDataHeader.add("edit_icon_gif");
                    }else {
                        listDataHeader.add("edit_icon_decoration_1");
                        listDataHeader.add("edit_icon_ip_1");
                        listDataHeader.add("edit_icon_ae_1");
                        listDataHeader.add("edit_icon_gif");
                    }
                    // Fresh empty list for the recent group, which has no child icons.
                    ArrayList<ExpandableHListDataClass> arraychild = new ArrayList<ExpandableHListDataClass>();
                    if (arrayTemp!=null&&arrayTemp.size()>0){
                        for (int i =0;i<listDataHeader.size();i++){
                            if (i==0){
                                listDataHeaderid.add(String.valueOf(i));
                                listDataChild.put(listDataHeader.get(i), arraychild); // Header, Child data
                            }else {
                                // Index i maps to database group i-1 because position 0 is taken
                                // by the recent tab.
                                arraychild = BooStickDataBase.getDBInstence(mContext).getGroupIcon(String.valueOf(i-1));
                                if (arraychild.size()>0){
                                    listDataHeaderid.add(arraychild.get(0).id);
                                    arraychild.remove(0);
                                }else listDataHeaderid.add(String.valueOf(i));
                                listDataChild.put(listDataHeader.get(i), arraychild); // Header, Child data
                            }
                        }
                    } else {

                          arraychild = new ArrayList<ExpandableHListDataClass>();
                        for (int i =0;i<listDataHeader.size();i++){
                                 arraychild = BooStickDataBase.getDBInstence(mContext).getGroupIcon(String.valueOf(i));
                                // An empty group adds a placeholder id so later ids keep their
                                // positions; onGroupClick still checks the index against
                                // listDataHeaderid.size().
                                if (arraychild.size()==0){
                                    listDataHeaderid.add(String.valueOf(i));
                                    listDataChild.put(listDataHeader.get(i), arraychild); // Header, Child data
                                }else {
                                    listDataHeaderid.add(arraychild.get(0).id);
                                    arraychild.remove(0);
                                    listDataChild.put(listDataHeader.get(i), arraychild); // Header, Child data
                                }
                        }
                    }
                } catch (Exception e) {
                    Log.e("error","error");
                    e.printStackTrace();
                } finally {
                    loveMessageHandler.sendEmptyMessage(0);
                }
            }
        };
        th.start();
    }

    /**
     * Inserts a header named from the current count, so with four headers it inserts "Group 5" at
     * groupPosition. No entry is added to listDataChild or listDataHeaderid.
     */
    private void addRandomData(int groupPosition) {
        listDataHeader.add(groupPosition, "Group " + (listDataHeader.size() + 1));
    }


    /**
     * Reads the child id from listDataChild through the header key, shows the main grid, marks the
     * selection, loads that child's stickers and detaches the GIF view if it is attached.
     * Returning false leaves the click unconsumed.
     */
    @Override
    public boolean onChildClick(ExpandableHListView parent, View v, int groupPosition, int childPosition, long id) {
        groupindex = groupPosition;
        childindex = childPosition;
        Object child = mAdapter.getChild(groupPosition, childPosition);
        ExpandableHListDataClass childData = (ExpandableHListDataClass) child;
        String stringId = listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition).id;
        boochat_lensnr_gridview.setVisibility(VISIBLE);
        boochat_lensnr_gridviewother.setVisibility(INVISIBLE);
        mAdapter.setGroupSel(groupPosition,childPosition,v);
        v.setAlpha(1.0f);
        updateNewData(stringId);
        if(boochat_lensnr_gridviewlay.indexOfChild(mBOOChat_Stick_GiphyView)!=-1)boochat_lensnr_gridviewlay.removeView(mBOOChat_Stick_GiphyView);
        return false;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // Keeps one group open by collapsing every other index below GroupCount.
        for (int i = 0; i < GroupCount; i++) {
            if (groupPosition != i) {
                mListView.collapseGroup(i);
            }
        }

    }

    @Override
    public void onGroupCollapse(int groupPosition) {
    }

    /**
     * Moves the highlight to the clicked group, then chooses the content to show. The last group
     * opens the GIF view, group 0 with recent stickers shows the temp grid, and any other group
     * loads its stickers by id. Returning false leaves the click unconsumed.
     */
    @Override
    public boolean onGroupClick(ExpandableHListView parent, View v, int groupPosition, long id) {
        groupindex = groupPosition;
        if (mSelectView!=null) {
            ImageView imageback = (ImageView) mSelectView.findViewById(R.id.imageback);
            imageback.setImageBitmap(null);
        }
        ImageView imageback = (ImageView) v.findViewById(R.id.imageback);
        // The last group is highlighted only when recent stickers exist and it is not group 0;
        // otherwise its background is cleared.
        if (groupPosition==listDataHeader.size()-1){
            if (arrayTemp!=null&&arrayTemp.size()>0&&groupPosition!=0) imageback.setImageResource(R.drawable.edit_sticker_bg_l);
            else imageback.setImageBitmap(null);
        } else imageback.setImageResource(R.drawable.edit_sticker_bg_l);
        mSelectView = v;
        // The group view's tag must be a numeric string, because it is parsed as the group index
        // passed to the adapter.
        mAdapter.setGroupSel(Integer.valueOf(String.valueOf(mSelectView.getTag())), -1,v);
        v.findViewById(R.id.stick_store_image).setAlpha(1.0f);
        if (groupPosition==listDataHeader.size()-1){
            mListView.expandGroup(groupPosition);
            // The view must be attached before loadGiphy, which may post message 2 to show the
            // grid.
            loadBOOChat_Stick_GiphyView();
            loadGiphy();
        }else if (arrayTemp!=null&&arrayTemp.size()>0&&groupPosition==0){
            boochat_lensnr_gridview.setVisibility(INVISIBLE);
            boochat_lensnr_gridviewother.setVisibility(INVISIBLE);
            boochat_lensnr_gridviewtemp.setVisibility(VISIBLE);
            if(boochat_lensnr_gridviewlay.indexOfChild(mBOOChat_Stick_GiphyView)!=-1)boochat_lensnr_gridviewlay.removeView(mBOOChat_Stick_GiphyView);
        }else {
            boochat_lensnr_gridview.setVisibility(VISIBLE);
            boochat_lensnr_gridviewother.setVisibility(INVISIBLE);
            boochat_lensnr_gridviewtemp.setVisibility(INVISIBLE);
            // Guards against a shorter id list, which happens when list preparation did not
            // finish.
            if (groupPosition<listDataHeaderid.size()){
                String stringId = listDataHeaderid.get(groupPosition);
                updateNewData(stringId);
                if(boochat_lensnr_gridviewlay.indexOfChild(mBOOChat_Stick_GiphyView)!=-1)boochat_lensnr_gridviewlay.removeView(mBOOChat_Stick_GiphyView);
            }
        }
        return false;
    }

    @Override
    public void onClick(View view) {

    }
    /**
     * Receives the tapped position, its sticker and a screen point. The GIF grid's click handler
     * supplies the view's on-screen location; the adapter callbacks pass their own coordinates
     * through.
     */
    public static interface IBOOStickStoreListener {
        public void selectindex(int index,BooChat_Stick_Detailed data,float x,float y);
    }
    /**
     * Holds one listener; a later call replaces the earlier one.
     */
    public void addChangeListener(IBOOStickStoreListener mIBOOStickStoreListener) {
        this.mIBOOStickStoreListener = mIBOOStickStoreListener;
    }

    /**
     * Creates the GIF view and its callbacks once and reuses it. On each call it attaches the view
     * if needed, hides the group row, main grid and temp grid, and shows the GIF grid.
     */
    private void loadBOOChat_Stick_GiphyView(){
        if (mBOOChat_Stick_GiphyView==null){
            mBOOChat_Stick_GiphyView = new BOOChat_Stick_GiphyView(mContext);
            mBOOChat_Stick_GiphyView.addChangeListener(new BOOChat_Stick_GiphyView.IBOOChat_Stick_GiphyViewListener() {
                @Override
                public void hidegrid() {
                    boochat_lensnr_gridviewother.setVisibility(INVISIBLE);
                }

                @Override
                public void back() {
                    // Stops any running request before the cached list is shown again.
                    mGiphyApiHelper.CloseConnect();
                    // Copies the snapshot into a new list, so later searches that replace the
                    // display list leave the snapshot untouched; loadGiphy fills that snapshot
                    // right after this view is first created.
                    marrayBooChat_Stick_DetailedOther = new  ArrayList<>();
                    for (int i = 0;i<marrayBooChat_Stick_DetailedOtherDefult.size();i++){
                        marrayBooChat_Stick_DetailedOther.add(marrayBooChat_Stick_DetailedOtherDefult.get(i));
                    }
                    mBooChatStick_ItemOtherAdapter.setdata(marrayBooChat_Stick_DetailedOther);
                    mBooChatStick_ItemOtherAdapter.notifyDataSetChanged();
                    boochat_lensnr_gridviewother.setVisibility(VISIBLE);
                    mListView.setVisibility(VISIBLE);
                }

                @Override
                public void search(String text) {
                    issearch = true;
                    boochat_lensnr_gridviewother.setVisibility(INVISIBLE);
                    executeQuery1(text);
                }

                @Override
                public void closesearch() {
                    if(mGiphyApiHelper!=null){
                        issearch = false;
                        mGiphyApiHelper.CloseConnect();
                        boochat_lensnr_gridviewother.setVisibility(INVISIBLE);
                    }
                }
            });
        }
        if(boochat_lensnr_gridviewlay.indexOfChild(mBOOChat_Stick_GiphyView)==-1)boochat_lensnr_gridviewlay.addView(mBOOChat_Stick_GiphyView);
        boochat_lensnr_gridview.setVisibility(INVISIBLE);
        boochat_lensnr_gridviewother.setVisibility(VISIBLE);
        mListView.setVisibility(INVISIBLE);
        boochat_lensnr_gridviewtemp.setVisibility(INVISIBLE);
    }

    /**
     * Fetches results for a query, used by loadGiphy with "trending" when the cache is empty.
     * Results are stored as database rows, and loadGiphy then rebuilds the grid from the database.
     * With no results, message 2 only refreshes the empty list, so the grid is not shown.
     */
    private void executeQuery(String text) {
        mGiphyApiHelper.search(text, 512000L,new GiphyApiHelper.Callback(){

            @Override
            public void onResponse(java.util.List<GiphyApiHelper.Gif> gifs) {
                Giphy_DefualtData mGiphy_DefualtData = null;
                ArrayList<Giphy_DefualtData> array = new ArrayList<Giphy_DefualtData>();
                marrayBooChat_Stick_DetailedOther = new ArrayList<>();
                for (int i = 0; i < gifs.size(); i++) {
                    mGiphy_DefualtData = new Giphy_DefualtData();
                    mGiphy_DefualtData.giphy_url = gifs.get(i).gifUrl;
                    mGiphy_DefualtData.giphyimage_rul = gifs.get(i).previewImage;
                    array.add(mGiphy_DefualtData);
                }
                BooStickDataBase.getDBInstence(mContext).insertGiphyData(array);
                if (array.size()>0) loadGiphy();
                else loveMessageHandler.sendEmptyMessage(2);
            }
        });
    }
    /**
     * Handles user searches. Each result becomes a GIF sticker whose name is the second-to-last
     * path segment plus ".gif"; for a path "a/b/xyz/file.gif" the last segment is dropped, leaving
     * "a/b/xyz", and the name becomes "xyz.gif". The path must contain a "/" for the first
     * substring to succeed.
     */
    private void executeQuery1(String text) {
        issearch = true;
        mGiphyApiHelper.search(text, 307200L,new GiphyApiHelper.Callback(){
            @Override
            public void onResponse(java.util.List<GiphyApiHelper.Gif> gifs) {
                ArrayList<Giphy_DefualtData> array = new ArrayList<Giphy_DefualtData>();
                marrayBooChat_Stick_DetailedOther = new ArrayList<>();
                if(gifs!=null&&gifs.size()>0){
                    for (int i = 0; i < gifs.size(); i++) {
                        BooChat_Stick_Detailed booChat_Stick_Detailed = new BooChat_Stick_Detailed();
                        booChat_Stick_Detailed.data=gifs.get(i).gifUrl;
                        booChat_Stick_Detailed.isgiphy = true;
                        booChat_Stick_Detailed.date = gifs.get(i).previewImage;
                        // The File wrapper is used only to get a path string to split on "/".
                        mFile = new File(booChat_Stick_Detailed.data);
                        String strpath = mFile.getPath();
                        if (strpath.length()!=0){
                            int index = strpath.lastIndexOf("/");
                            String name = strpath.substring(0,index);
                            name = name.substring(name.lastIndexOf("/")+1);
                            booChat_Stick_Detailed.name=name+".gif";
                            marrayBooChat_Stick_DetailedOther.add(booChat_Stick_Detailed);
                            Giphy_DefualtData mGiphy_DefualtData = new Giphy_DefualtData();
                            mGiphy_DefualtData.giphy_url = gifs.get(i).gifUrl;
                            mGiphy_DefualtData.giphyimage_rul = gifs.get(i).previewImage;
                            array.add(mGiphy_DefualtData);
                        }

                    }
                    // With no usable result the search view is attached again and shown; otherwise
                    // its progress indicator is hidden. Either way message 2 refreshes the grid
                    // from the new list.
                    if (issearch){
                        if (array.size()==0){
                            loadBOOChat_Stick_GiphyView();
                            mBOOChat_Stick_GiphyView.showView();
                        }else mBOOChat_Stick_GiphyView.hidePro1();
                        loveMessageHandler.sendEmptyMessage(2);
                    }
                }else if (issearch)mBOOChat_Stick_GiphyView.hidePro();
            }
        });
    }
    /**
     * Builds the GIF grid from cached database rows, filling both the display list and the default
     * snapshot with the same objects and naming each one as executeQuery1 does. When the cache is
     * empty it starts a "trending" query, whose callback calls this method again once rows have
     * been stored.
     */
    private void loadGiphy(){ArrayList<Giphy_DefualtData>array = new ArrayList<Giphy_DefualtData>();
        array = BooStickDataBase.getDBInstence(mContext).getGiphyDataList();
        marrayBooChat_Stick_DetailedOther = new ArrayList<>();
        marrayBooChat_Stick_DetailedOtherDefult = new ArrayList<>();
        if(array.size()>0){
            for (int i = 0; i < array.size(); i++) {
                BooChat_Stick_Detailed booChat_Stick_Detailed = new BooChat_Stick_Detailed();
                booChat_Stick_Detailed.data=array.get(i).giphy_url;
                booChat_Stick_Detailed.date = array.get(i).giphyimage_rul;
                mFile = new File(booChat_Stick_Detailed.data);
                String strpath = mFile.getPath();
                if (strpath.length()!=0){
                    int index = strpath.lastIndexOf("/");
                    String name = strpath.substring(0,index);
                    name = name.substring(name.lastIndexOf("/")+1);
                    booChat_Stick_Detailed.name=name+".gif";
                    booChat_Stick_Detailed.isgiphy = true;
                    marrayBooChat_Stick_DetailedOther.add(booChat_Stick_Detailed);
                    marrayBooChat_Stick_DetailedOtherDefult.add(booChat_Stick_Detailed);
                }
            }
            loveMessageHandler.sendEmptyMessage(2);
        }else executeQuery("trending");
    }
    /**
     * Public hook to trigger the GIF view's back action; it does nothing if that view was never
     * created.
     */
    public void backview(){if (mBOOChat_Stick_GiphyView!=null)mBOOChat_Stick_GiphyView.back();}
}
