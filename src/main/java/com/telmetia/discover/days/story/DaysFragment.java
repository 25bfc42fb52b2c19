/*
 * Shows the Days feed as one mixed RecyclerView list: a MultiTypeAdapter draws PersonalDays,
 * UploadPost, News, SomeDay and Empty rows from the shared dataList. The presenter created in
 * onActivityCreated fills that list through the DaysContract.View callbacks. Pull-to-refresh and
 * load-more gestures from the SmartRefreshLayout are checked for network state and running work
 * before they reach the presenter. EventBus events delivered on the main thread patch single rows
 * for read marks, upload progress and notices, or reload the list. uploadPostionMap remembers
 * which local thumbnail paths already have an UploadPost row, so repeated send events update that
 * row instead of adding another.
 */
package com.telmetia.discover.days.story;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.telmetia.app.base.BaseFragment;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.discover.days.DaysIntentService;
import com.telmetia.discover.days.comments.CommentListActivity;
import com.telmetia.discover.days.main.model.DaysSendEvent;
import com.telmetia.discover.days.main.model.DeleteEvent;
import com.telmetia.discover.days.main.model.Empty;
import com.telmetia.discover.days.main.model.FollowingDaysRefreshEvent;
import com.telmetia.discover.days.main.model.NewPostEvent;
import com.telmetia.discover.days.main.model.NewsEvent;
import com.telmetia.discover.days.main.model.ReadEvent;
import com.telmetia.discover.days.model.News;
import com.telmetia.discover.days.model.PersonalDays;
import com.telmetia.discover.days.model.Post;
import com.telmetia.discover.days.model.SomeDay;
import com.telmetia.discover.days.model.UploadPost;
import com.telmetia.discover.days.protocol.DayClearNewNoticesCountReq;
import com.telmetia.discover.days.protocol.DayClearNewPushUserReq;
import com.telmetia.discover.days.protocol.DayGetNewPushUserReq;
import com.telmetia.discover.days.requestmodel.DiaryRequest;
import com.telmetia.discover.days.requestmodel.FeedRequest;
import com.telmetia.discover.days.requestmodel.Page;
import com.telmetia.discover.days.story.adapter.DaysViewBinder;
import com.telmetia.discover.days.story.adapter.EmptyViewBinder;
import com.telmetia.discover.days.story.adapter.NewsViewBinder;
import com.telmetia.discover.days.story.adapter.SomeDayViewBinder;
import com.telmetia.discover.days.story.adapter.UploadPostViewBinder;
import com.telmetia.discover.days.story.detail.StoryPlayActivity;
import com.telmetia.discover.days.util.DaysUtil;
import com.telmetia.discover.days.widget.VerticalRecyclerView;
import com.telmetia.home.HomeActivity;
import com.telmetia.my.profile.UserProfileActivity;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

public class DaysFragment extends BaseFragment implements DaysContract.View {

    /**
     * Presenter that this fragment calls for feed loads, notices and push counts; it is built in
     * onActivityCreated before initView and initData use it, and stopped in onDestroy.
     */
    private DaysPrenster daysMainPrenster;
    private LinearLayoutManager layoutManager;

    @BindView(R.id.mainRecyclerview)
    VerticalRecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.days_refresh_image)
    SimpleDraweeView refreshImageView;


    /**
     * Items shown by the adapter, in display order. The code below mutates this list directly and
     * only then calls a notify method, which relies on the adapter reading the list handed to it
     * in initView.
     */
    private List<Object> dataList = new ArrayList<>();
    MultiTypeAdapter multiTypeAdapter;
    /**
     * Used as a set: key and value are both an UploadPost's local thumbnail path. It is cleared
     * whenever dataList is rebuilt in showDaysEmpty or showDaysFromLocal, and refilled from the
     * UploadPost rows there or as rows are added in onDaysSendEvent.
     */
    private Map<String, String> uploadPostionMap = new ConcurrentHashMap<>();

    /**
     * Time in milliseconds of the last accepted pull-to-refresh; starting at 0 means the first
     * pull always passes the 30000 ms check in onRefresh.
     */
    private long startRefreshTime = 0;
    // 有红点
    public boolean hasNewPost = false;

    /**
     * Creates the fragment with an empty argument bundle; no argument is read back in this class.
     */
    public static DaysFragment newInstance() {
        Bundle args = new Bundle();
        DaysFragment fragment = new DaysFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_days_main,container,false);
        ButterKnife.bind(this,rootView);
        return rootView;
    }



    /**
     * Runs after the view is bound, so initView can use the bound views and initData can call the
     * presenter built just before.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        daysMainPrenster = new DaysPrenster(this);
        initView();
        initData();
    }


    /**
     * Sets up the refresh animation, event registration, list and adapter, then the two gesture
     * listeners; the adapter must be set before any callback or event touches dataList.
     */
    private void initView() {
        initRefreshImage();

        // EventBus throws when the same subscriber registers twice, so the check lets this run
        // again when the view is recreated for the same instance; unregistering happens in
        // onDetach.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        multiTypeAdapter = new MultiTypeAdapter();
        multiTypeAdapter.register(SomeDay.class, new SomeDayViewBinder());
        multiTypeAdapter.register(Empty.class, new EmptyViewBinder());

        // Only the three binders whose rows react to taps get a DayOperation, which calls back
        // into this fragment's list, presenter and host activity.
        multiTypeAdapter.register(PersonalDays.class, new DaysViewBinder(new DayOperation()));
        multiTypeAdapter.register(UploadPost.class, new UploadPostViewBinder(new DayOperation()));
        multiTypeAdapter.register(News.class, new NewsViewBinder(new DayOperation()));

        multiTypeAdapter.setItems(dataList);
        recyclerView.setAdapter(multiTypeAdapter);

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh goes ahead when isNetworkAvailable() returns true. When it returns
                // false, the header is closed and the no-network toast is shown.
                if (isNetworkAvailable()) {
                    // 判断是否存在刷新or加载
                    if (!smartRefreshLayout.isLoading()) {

                        // 控制刷新频率
                        if (System.currentTimeMillis() - startRefreshTime > 30000) {
                            // Only an accepted refresh moves the timestamp: a pull 40000 ms after
                            // the last accepted one goes through, while one 20000 ms after is
                            // logged and its header closed at once.
                            startRefreshTime = System.currentTimeMillis();
                            // 首先清除小红点
                            clearNewPush();
                            // 发起刷新请求
                            daysMainPrenster.loadTopData();

                        } else {
                            Logger.d("==days== 刷新太过频繁");
                            // Closing the header here matters because nothing else would end this
                            // refresh; no request was sent.
                            smartRefreshLayout.finishRefresh();
                        }

                    } else {
                        // A load-more is running, so this refresh is refused and its header
                        // closed; the gestures never start a refresh and a load-more together.
                        smartRefreshLayout.finishRefresh();
                    }
                } else {
                    smartRefreshLayout.finishRefresh();
                    if (getActivity() != null) {
                        ToastUtil.showNoNetworkToast(getActivity(), getResources().getString(R.string.no_internet));
                    }
                }
            }
        });

        // Mirrors the refresh guard: load-more is refused while a refresh is running, and the
        // branches here that do not call loadMoreFeeds close the footer themselves.
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
                if(isNetworkAvailable()){
                    if (!smartRefreshLayout.isRefreshing()) {
                        loadMoreFeeds();
                    } else {
                        smartRefreshLayout.finishLoadmore();
                    }
                }else {
                    if (getActivity() != null) {
                        ToastUtil.showNoNetworkToast(getActivity(), getResources().getString(R.string.no_internet));
                    }
                    smartRefreshLayout.finishLoadmore();
                }
            }
        });
    }
    /**
     * Refresh entry for callers outside the gestures; unlike onRefresh it does not check the 30000
     * ms interval or a running load-more, and it leaves startRefreshTime unchanged.
     */
    public void refreshData(){
        if(DaysUtil.isNetworkAvailable()){
            hasNewPost = false;
            clearNewPush();
            daysMainPrenster.loadTopData();
        }
    }

    /**
     * 初始化刷新动画
     */
    private void initRefreshImage() {

        // Fresco loads app resources through a res: URI whose path is the resource id;
        // setAutoPlayAnimations starts the animated refresh image as soon as it is decoded.
        Uri uri = new Uri.Builder().scheme("res").path(
                String.valueOf(R.drawable.days_refresh)).build();

        PipelineDraweeController controller = (PipelineDraweeController) Fresco
                .newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .build();

        refreshImageView.setController(controller);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Badge counts are fetched on each start while online, whichever feed source is chosen
        // below.
        if(DaysUtil.isNetworkAvailable()){
            getNewPushersCount();
            daysMainPrenster.getNewsCount();
        }

        // The first-visit flag is cleared only when online, so an offline first visit shows a
        // toast and takes this branch again next time; autoRefresh goes through onRefresh, and
        // startRefreshTime is still 0 there, so the request is sent.
        if (PreferenceManager.getInstance().isFirstIntoDays()) {
            if (DaysUtil.isNetworkAvailable()) {
                PreferenceManager.getInstance().setIsFirstIntoDays(false);
                smartRefreshLayout.autoRefresh();
            } else {
                ToastUtil.showNoNetworkToast(getActivity(), getResources().getString(R.string.no_internet));
            }
        } else {
            // Later visits ask the presenter for the locally stored feed without any network
            // check, so the list can fill while offline; the toast only reports the missing
            // network.
            daysMainPrenster.loadFeedsFromLocal(0);

            if (!DaysUtil.isNetworkAvailable()){
                ToastUtil.showNoNetworkToast(getActivity(), getResources().getString(R.string.no_internet));
            }
        }
    }

    /**
     * Paging is driven by the last row only: when it is a PersonalDays, its create date and pubId
     * go into the request, and the presenter's Page, when present, adds the pull-again flags and
     * family pubId. An empty list or any other last row, such as Empty or News, closes the footer
     * without a request.
     */
    private void loadMoreFeeds() {
        if (dataList.size() > 0) {
            int postion = dataList.size()-1;
            if (postion < dataList.size()) {

                Object object = dataList.get(postion);

                if (object instanceof PersonalDays) {

                    PersonalDays personalDays = (PersonalDays) object;
                    if(DaysUtil.isNetworkAvailable()){
                        FeedRequest feedRequest = new FeedRequest();
                        feedRequest.setBooId(PreferenceManager.getInstance().getRegisterBooId());
                        // The cast narrows the long create date to int; an eight-digit yyyyMMdd
                        // value, the form compared in onFollowingDaysRefreshEvent, fits in an int.
                        feedRequest.setCreateDate((int) personalDays.getCreateDate());
                        feedRequest.setPubId(personalDays.getPubId());
                        // With no Page from the presenter yet, the request keeps FeedRequest's
                        // default flags and family pubId.
                        if(daysMainPrenster.getPage()!=null){
                            Page page = daysMainPrenster.getPage();
                            feedRequest.setNeedPullAgain(page.isNeedLoadMore());
                            feedRequest.setNeedPullBooFamilyAgain(page.isNeedBooFamilyPullAgain());
                            feedRequest.setBooFamilyPubId(page.getBooFamilyPubId());
                        }
                        Logger.d("==days== 获取feeds 加载更多请求参数"+JSON.toJSONString(feedRequest));
                        daysMainPrenster.loadMoreFeeds(personalDays,feedRequest);
                    }

                } else {
                    smartRefreshLayout.finishLoadmore();
                }
            } else {
                smartRefreshLayout.finishLoadmore();
            }
        } else {
            smartRefreshLayout.finishLoadmore();
        }
    }

    /**
     * Starts sending posts through DaysIntentService, with the host activity as the context.
     */
    public void sendDays() {
        DaysIntentService.sendPost(getActivity());
    }

    @Override
    public void showNetworkUnavaliableError() {
        if (getActivity() != null) {
            ToastUtil.showNoNetworkToast(getActivity(), getResources().getString(R.string.no_internet));
        }
    }

    /**
     * Requests the new-push users for the registered id; the view side of the answer is
     * showNewPushers, which only sets hasNewPost for showBadge to read.
     */
    private void getNewPushersCount() {
        DayGetNewPushUserReq dayGetNewPushUserReq = new DayGetNewPushUserReq.Builder()
                .BooID(PreferenceManager.getInstance().getRegisterBooId())
                .build();
        Logger.d("==days== 获取新new push 请求参数："+dayGetNewPushUserReq.toString());
        daysMainPrenster.getNewPushers(dayGetNewPushUserReq);
    }

    /**
     * A positive count shows that number on the discover tab; at zero or below the tab shows a
     * plain red dot when hasNewPost is set and no mark otherwise. For example count 3 gives
     * showDiscover(3), and count 0 with hasNewPost true gives the dot. The casts require the host
     * to be HomeActivity.
     */
    @Override
    public void showBadge(int count) {
        Logger.d(" badge count= "+count);
        if (getActivity() != null) {
            if (count > 0) {
                ((HomeActivity)getActivity()).showDiscover(count);
            } else {
                if(hasNewPost){
                    ((HomeActivity)getActivity()).showDiscoverRedPoint();
                }else {
                    ((HomeActivity)getActivity()).hideDiscoverPoint();
                }
            }
        }
    }

    @Override
    public void showNewPushers(String avatar) {
        // The avatar is not used; only the flag that showBadge reads is set.
        hasNewPost = true;
    }
    @Override
    public void showClearNewPushers() {
        hasNewPost = false;
    }
    @Override
    public void hideRefreshView() {
        // Finishes only a refresh that is still running, leaving a header that is already closed
        // as it is.
        if(smartRefreshLayout.isRefreshing()){
            smartRefreshLayout.finishRefresh();
        }
    }
    @Override
    public void hideLoadMoreView() {
        smartRefreshLayout.finishLoadmore();
    }
    /**
     * Handles an empty feed. Online with a Page whose family feed still needs loading, it asks the
     * presenter for that feed with the page's family pubId and leaves the list alone; otherwise
     * the list becomes one Empty row and load-more is turned off. Either way, while online,
     * pending posts are sent afterwards; offline only a toast is shown.
     */
    @Override
    public void showDaysEmpty(boolean isNeedLoadBooFamily) {
        if(DaysUtil.isNetworkAvailable()){
           if(daysMainPrenster.getPage() !=null ){
               if(isNeedLoadBooFamily){
                   daysMainPrenster.loadData(true,daysMainPrenster.getPage().getBooFamilyPubId());
               }else {
                   smartRefreshLayout.setEnableLoadmore(false);
                   // The map is cleared with the list because no UploadPost rows remain;
                   // onDaysSendEvent then treats the next event for any path as a new row.
                   dataList.clear();
                   uploadPostionMap.clear();
                   // One notify after clearing and another after adding makes the adapter drop all
                   // old rows before the single Empty row appears.
                   multiTypeAdapter.notifyDataSetChanged();
                   dataList.add(new Empty());
                   multiTypeAdapter.notifyDataSetChanged();
               }
           }else {
               smartRefreshLayout.setEnableLoadmore(false);
               dataList.clear();
               uploadPostionMap.clear();
               multiTypeAdapter.notifyDataSetChanged();
               dataList.add(new Empty());
               multiTypeAdapter.notifyDataSetChanged();
           }

            DaysIntentService.sendPost(getActivity());

        }else {
            ToastUtil.showNoNetworkToast(getActivity(), getResources().getString(R.string.no_internet));
        }
    }
    /**
     * Finds the row with the same booId and create date; when the new post list is empty that row
     * is removed, otherwise the passed object, now carrying the posts, replaces it. With no
     * matching row nothing changes, so a day missing from the list is never added here. For
     * example a match at index 3 with no posts gives notifyItemRemoved(3).
     */
    @Override
    public void showPersonalBoos(PersonalDays personalDays, List<Post> posts) {
        int postion = -1;
        for (Object object : dataList) {
            if (object instanceof PersonalDays) {
                PersonalDays pdays = (PersonalDays) object;
                if (pdays.getBooId().equals(personalDays.getBooId()) &&
                        pdays.getCreateDate() == personalDays.getCreateDate()) {
                    postion = dataList.indexOf(object);
                }
            }
        }
        if (posts.size() == 0) {
            if (postion != -1) {
                if (postion < dataList.size()) {
                    if (postion != dataList.size()) {
                        dataList.remove(postion);
                        multiTypeAdapter.notifyItemRemoved(postion);
                    }
                }
            }
        } else {
            personalDays.setPosts(posts);
            if (postion != -1) {
                if (postion < dataList.size()) {
                    dataList.set(postion, personalDays);
                    multiTypeAdapter.notifyItemChanged(postion);
                }
            }
        }
    }

    @Override
    public void showPersonalMoreBoos(PersonalDays personalDays, List<Post> posts) {
        // An empty page changes nothing, so the lookup below is skipped.
        if (posts.size() != 0) {
            int postion = -1;
            for (Object object : dataList) {
                if (object instanceof PersonalDays) {
                    PersonalDays pdays = (PersonalDays) object;
                    if (pdays.getBooId().equals(personalDays.getBooId()) &&
                            pdays.getCreateDate() == personalDays.getCreateDate()) {
                        postion =  dataList.indexOf(object);
                    }
                }
            }
            // The new posts are appended to the passed object's own list, which must not be null;
            // that object then replaces the matching row.
            personalDays.getPosts().addAll(posts);

            if (postion != -1) {
                if (postion < dataList.size()) {
                    // 只更新该item
                    dataList.set(postion, personalDays);
                    // Passing the new posts as payload lets the binder update only what changed
                    // instead of rebinding the whole row.
                    multiTypeAdapter.notifyItemChanged(postion, posts);
                }
            }
        }
    }

    /**
     * The list is not changed; the matching row is only notified with the day as payload, so its
     * look after the last page is left to the binder reading that day object.
     */
    @Override
    public void showPersonalNoMoreView(PersonalDays personalDays) {
        int postion = -1;
        for (Object object : dataList) {
            if (object instanceof PersonalDays) {
                PersonalDays pdays = (PersonalDays) object;
                if (pdays.getBooId().equals(personalDays.getBooId()) &&
                        pdays.getCreateDate() == personalDays.getCreateDate()) {
                    postion = dataList.indexOf(object);
                }
            }
        }
        if (postion != -1) {
            if (postion < dataList.size()) {
                multiTypeAdapter.notifyItemChanged(postion, personalDays);
            }
        }
    }

    /**
     * Uses the same lookup and payload notify as showPersonalNoMoreView, again without changing
     * the list.
     */
    @Override
    public void showPersonalMoreBoosError(PersonalDays personalDays) {
        int postion = -1;
        for (Object object : dataList) {
            if (object instanceof PersonalDays) {
                PersonalDays pdays = (PersonalDays) object;
                if (pdays.getBooId().equals(personalDays.getBooId()) &&
                        pdays.getCreateDate() == personalDays.getCreateDate()) {
                    postion = dataList.indexOf(object);
                }
            }
        }
        if (postion != -1) {
            if (postion < dataList.size()) {
                multiTypeAdapter.notifyItemChanged(postion, personalDays);
            }
        }
    }
    @Override
    public void showMoreFeeds(List<Object> data) {
        // The start index is read before addAll, so the inserted range begins at the old size: 10
        // rows plus 5 new gives notifyItemRangeInserted(10, 5).
        int position = dataList.size();
        dataList.addAll(data);
        multiTypeAdapter.notifyItemRangeInserted(position,data.size());
    }
    /**
     * Replaces the whole list with the locally loaded items and turns load-more back on, as
     * showDaysEmpty may have turned it off. uploadPostionMap is rebuilt from the UploadPost rows,
     * so later progress events update those rows instead of adding duplicates.
     */
    @Override
    public void showDaysFromLocal(List<Object> data, long count) {
        dataList.clear();
        uploadPostionMap.clear();
        multiTypeAdapter.notifyDataSetChanged();
        dataList.addAll(data);
        multiTypeAdapter.notifyDataSetChanged();
        smartRefreshLayout.setEnableLoadmore(true);

        if(data.size() >0){
            for(Object object : dataList){
                if(object instanceof UploadPost){
                    UploadPost upload = (UploadPost)object;
                    uploadPostionMap.put(upload.getLocaThumbnialPath(),upload.getLocaThumbnialPath());
                }
            }
        }

        // With the cached list on screen, pending posts are sent while online.
        if(DaysUtil.isNetworkAvailable()){
            DaysIntentService.sendPost(getActivity());
        }
    }

    /**
     * hasNewPost is cleared when the request is sent, not when it is answered, so showBadge stops
     * drawing the dot from then on.
     */
    private void clearNewPush() {
        if (isNetworkAvailable()) {
            DayClearNewPushUserReq dayClearNewPushUserReq = new DayClearNewPushUserReq.Builder().BooID(PreferenceManager.getInstance().getRegisterBooId()).build();
            hasNewPost = false;
            Logger.d("==days== 清除new push 请求参数:" + dayClearNewPushUserReq.toString());
            daysMainPrenster.clearNewPushers(dayClearNewPushUserReq);
        }
    }


    /**
     * 点击某一个feed 之后更新该状态为已读
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReadEvent(ReadEvent readEvent) {

        // Marks one post as read: it looks for the first day row with the event's booId and create
        // date, then inside it the post with the same id, owner and date.
        String id = readEvent.getId();
        int CreatedDate = readEvent.getCreateDate();
        String booId = readEvent.getBooId();

        int index = -1;
        int pindex = -1;

        PersonalDays personalDays =  null;
        if (dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                Object object = dataList.get(i);
                if (object instanceof PersonalDays) {
                    personalDays = (PersonalDays) object;
                    if (personalDays.getBooId().equals(booId) &&
                            personalDays.getCreateDate() == CreatedDate) {
                        pindex = i;
                        break;
                    }
                }
            }
            if(null != personalDays){
                List<Post> posts = personalDays.getPosts();
                for (int i = 0; i < posts.size(); i++) {
                    Post post = posts.get(i);
                    if (post.getId().equals(id) && post.getBooId().equals(booId) &&
                            post.getCreateDate() == CreatedDate) {
                        index = i;
                        post.setRead(true);
                        posts.set(index,post);
                        break;
                    }
                }
            }

            // All three checks are needed because personalDays still holds the last day scanned
            // when no row matched, and index stays -1 when no post did.
            if (pindex != -1 && index != -1 && null != personalDays) {
                dataList.set(pindex, personalDays);
                multiTypeAdapter.notifyItemChanged(pindex,personalDays);
            }
        }
    }

    /**
     * boo 发送中
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDaysSendEvent(DaysSendEvent daysSendEvent) {

        // Uses the local thumbnail path as the identity of an upload across events.
        UploadPost uploadPost = daysSendEvent.getUploadPost();
        Logger.d("==days== uploadPost onDaysSendEvent uploadPost="+uploadPost.getLocaThumbnialPath());
        Logger.d("==days== daysSendEvent progress=" + uploadPost.getProgress() + "  status="+uploadPost.getStatus());
        if(dataList.size()>0){
            // A known path means a row already exists, so only progress and status are copied onto
            // that row's object; an unknown path makes the event's UploadPost a new top row.
            if(uploadPostionMap.size() > 0 && uploadPostionMap.containsKey(uploadPost.getLocaThumbnialPath())){
                int position = -1;

                for(Object object : dataList){
                    if(object instanceof UploadPost){
                        UploadPost upost = (UploadPost)object;
                        if(upost.getLocaThumbnialPath().equals(uploadPost.getLocaThumbnialPath())){
                            position = dataList.indexOf(object);
                        }
                    }
                }
                if(position != -1){
                    if(position<dataList.size()){
                        UploadPost uPost = (UploadPost)dataList.get(position);
                        uPost.setProgress(uploadPost.getProgress());
                        uPost.setStatus(uploadPost.getStatus());
                        dataList.set(position,uPost);

                        // At 100 the finished state is drawn first, and the row is removed in a
                        // Runnable posted 10 ms later, so the list is not changed while the
                        // adapter is still handling this update.
                        if(uPost.getProgress() == 100){
                            multiTypeAdapter.notifyItemChanged(position,uPost);
                            final UploadPost finalPost = uPost;
                            // 更新完进度条后删除uploadpost
                            recyclerView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // 有可能同时发多个  那么删除依赖的位置的也不同
                                    int finalPosition = dataList.indexOf(finalPost);
                                    if(finalPosition != -1){
                                        dataList.remove(finalPosition);
                                        // 开始刷新列表
                                        if(finalPosition != dataList.size()){
                                            multiTypeAdapter.notifyItemRemoved(finalPosition);
                                        }else {
                                            multiTypeAdapter.notifyItemRemoved(finalPosition);
                                        }
                                    }
                                    // 清除表中数据
                                    Logger.d("==days== daysSendEvent 发送完毕 ");
                                    // The event's object is passed, not the row object; the path
                                    // stays in uploadPostionMap after the row is gone.
                                    daysMainPrenster.deleteUploadPost(uploadPost);
                                }
                            },10);
                        }else {
                            multiTypeAdapter.notifyItemChanged(position,uPost);
                        }

                    }
                }
            }else {
                Logger.d("==days== daysSendEvent 不存在 "+ uploadPost.getLocaThumbnialPath());
                // Before a new upload row is added, an Empty placeholder, if present, is removed
                // so the list does not show both.
                Empty empty = null;
                    for (Object object : dataList) {
                        if (object instanceof Empty) {
                            empty = (Empty) object;
                            break;
                        }
                    }
                    if (null != empty) {
                        dataList.remove(empty);
                    }
                multiTypeAdapter.notifyDataSetChanged();

                // New uploads go to index 0 and the list scrolls there, so the latest send is on
                // screen.
                dataList.add(0,uploadPost);
                multiTypeAdapter.notifyItemInserted(0);
                recyclerView.scrollToPosition(0);
                uploadPostionMap.put(uploadPost.getLocaThumbnialPath(),uploadPost.getLocaThumbnialPath());
            }
        }else {
            // An empty list has no placeholder to remove, so the row is inserted directly and its
            // path recorded.
            Logger.d("==days== daysSendEvent 不存在 "+ uploadPost.getLocaThumbnialPath());
                dataList.add(0,uploadPost);
                multiTypeAdapter.notifyItemInserted(0);
                recyclerView.scrollToPosition(0);
                uploadPostionMap.put(uploadPost.getLocaThumbnialPath(),uploadPost.getLocaThumbnialPath());
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteEvent(DeleteEvent deleteEvent){
        // A delete reloads the whole list from local storage instead of removing a single row
        // here.
        daysMainPrenster.loadFeedsFromLocal(0);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewsEvent(NewsEvent newsEvent) {
        // For types 1, 2 and 4 the notice row is refreshed: an existing News row is updated at its
        // index; otherwise a new one goes just below the last UploadPost row, or at the top (-1)
        // when there is none. For example uploads at 0 and 1 give getNewNotice(2, null).
        if(newsEvent.getType() == 2 || newsEvent.getType()==1 || newsEvent.getType()==4){
            News news  = null;
            if(dataList.size()>0){
                for(Object object : dataList){
                    if(object instanceof News){
                        news = (News)object;
                    }
                }
            }

            if(null == news){
                if(dataList.size()>0){
                    int postion = -1;
                    for(Object object : dataList){
                        if(object instanceof UploadPost){
                            postion = dataList.indexOf(object);
                        }
                    }
                    if(postion == -1){
                        daysMainPrenster.getNewNotice(-1,null);
                    }else {
                        daysMainPrenster.getNewNotice(postion+1,null);
                    }

                }else {
                    daysMainPrenster.getNewNotice(-1,null);
                }
            }else {
                int index = dataList.indexOf(news);
                if(index!= -1){
                    if(index<dataList.size()){
                        daysMainPrenster.getNewNotice(index,news);
                    }
                }
            }
        }
        // When online, type 0 refreshes the new-push count and every other type refreshes the news
        // count, including the types handled above.
        if (isNetworkAvailable()) {
            // getnewpush
            if (newsEvent.getType() == 0) {
                if (getActivity() != null) {
                    getNewPushersCount();
                }
            } else {
                daysMainPrenster.getNewsCount();
            }
        }
    }

    @Override
    public void showNewNotices(int position, News news, News originalNews) {
        if(null == originalNews){
            if (position == -1) {
                dataList.add(0,news);
                multiTypeAdapter.notifyDataSetChanged();
            }else {
                dataList.add(position,news);
                multiTypeAdapter.notifyDataSetChanged();
            }
        }else {
           if(position<dataList.size()){
               dataList.set(position,news);
               multiTypeAdapter.notifyItemChanged(position,news);
           }
        }

    }

    @Override
    public void hideLoading() {
        hideKPLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    /**
     * When the cached feed cannot be shown, a network refresh is started unless one is running;
     * autoRefresh goes through onRefresh and so through its 30000 ms check.
     */
    @Override
    public void showDaysFromLocalError() {
        if(isNetworkAvailable()){
            if (!smartRefreshLayout.isRefreshing()) {
                smartRefreshLayout.autoRefresh();
            }
        }else {
            if (getActivity() != null) {
                ToastUtil.showNoNetworkToast(getActivity(), getResources().getString(R.string.no_internet));
            }
        }

    }



    /**
     * 关注 红点刷新
     *
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowingDaysRefreshEvent(FollowingDaysRefreshEvent followingDaysRefreshEvent){

        // Loads more posts of one followed user's day from local storage, passing the post's id as
        // pubId and its createdAt alongside; a post without an id does nothing.
        PersonalDays personalDays = followingDaysRefreshEvent.getPersonalDays();
        Post post = followingDaysRefreshEvent.getPost();
        // today is an eight-digit yyyyMMdd number, so numeric order matches date order and a day's
        // createDate in the same form compares directly.
        long today = Long.valueOf(DateTime.now().toString("yyyyMMdd"));

        if(post.getId()!=null){
            // Earlier days keep DiaryRequest's default limit; only today's day sets a limit of
            // 200.
            if(personalDays.getCreateDate() < today){
                DiaryRequest diaryRequest = new DiaryRequest();
                diaryRequest.setBooId(personalDays.getBooId());
                diaryRequest.setCreateDate((int)personalDays.getCreateDate());
                diaryRequest.setPubId(post.getId());
                diaryRequest.setSelfId(PreferenceManager.getInstance().getRegisterBooId());
                Logger.d("==days== loadmore 加载更多参数:"+ JSON.toJSONString(diaryRequest));
                daysMainPrenster.loadMoreBoosFromLocal(personalDays,post.getCreatedAt(),diaryRequest);
            }else {
                DiaryRequest diaryRequest = new DiaryRequest();
                diaryRequest.setBooId(personalDays.getBooId());
                diaryRequest.setCreateDate((int)personalDays.getCreateDate());
                diaryRequest.setPubId(post.getId());
                diaryRequest.setSelfId(PreferenceManager.getInstance().getRegisterBooId());
                diaryRequest.setLimit(200);
                Logger.d("==days== loadmore 加载更多参数:"+ JSON.toJSONString(diaryRequest));
                daysMainPrenster.loadMoreBoosFromLocal(personalDays,post.getCreatedAt(),diaryRequest);
            }

        }
    }

    /**
     * 有新的feed post事件执行
     *
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewPostEvent(NewPostEvent newPostEvent){
        // A new post reloads the whole list from local storage.
        daysMainPrenster.loadFeedsFromLocal(0);
    }


    @Override
    public void onDetach() {
        // Pairs with the registration in initView; no events reach this fragment after it leaves
        // its activity.
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        // Stops the presenter before the superclass teardown.
        daysMainPrenster.stop();
        super.onDestroy();
    }


    /**
     * Tap handlers handed to the view binders; as an inner class it works on this fragment's
     * dataList, adapter and presenter, and opens screens through the host HomeActivity.
     */
    public class DayOperation {
        /**
         * Opens the profile of the day's owner, passing its booId and username, through the host
         * activity's intentTo.
         */
        public void avatarClick(PersonalDays personalDays) {
            HomeActivity homeActivity = (HomeActivity) getActivity();
            Intent intent = new Intent(homeActivity, UserProfileActivity.class);
            intent.putExtra("request_boo_id", personalDays.getBooId());
            intent.putExtra("user_name", personalDays.getUsername());
            homeActivity.intentTo(intent);
        }

        /**
         * Opens the story player at the tapped index with a time window taken from the day's
         * posts: one post gives 0 up to its createdAt, more give the first post's createdAt up to
         * the last one's. For example posts created at 100, 250 and 400 give START 100 and END
         * 400. The day must hold at least one post, since index 0 is read.
         */
        public void onDayClick(PersonalDays personalDays, int position) {
            List<Post> posts = personalDays.getPosts();

            HomeActivity homeActivity = (HomeActivity) getActivity();
            Intent intent = new Intent(getActivity(), StoryPlayActivity.class);
            intent.putExtra("com.telmetia.discover.days.story.detail.CLICK_POSITION", position);
            intent.putExtra("com.telmetia.discover.days.story.detail.COME_FROM",
                    "com.telmetia.discover.days.story.detail.FROM_FOLLOWING");
            intent.putExtra("com.telmetia.discover.days.story.detail.BOO_ID", personalDays.getBooId());
            intent.putExtra("com.telmetia.discover.days.story.detail.CREATED_DATE", personalDays.getCreateDate());

            if (posts.size() == 1) {
                intent.putExtra("com.telmetia.discover.days.story.detail.START_TIME", 0);
                intent.putExtra("com.telmetia.discover.days.story.detail.END_TIME", posts.get(0).getCreatedAt());
            } else {
                intent.putExtra("com.telmetia.discover.days.story.detail.START_TIME", posts.get(0).getCreatedAt());
                intent.putExtra("com.telmetia.discover.days.story.detail.END_TIME", posts.get(posts.size() - 1).getCreatedAt());
            }
            startActivity(intent);
            // Called after startActivity so that the slide animations apply to this transition.
            homeActivity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_from_left);
        }

        // 删除上传中的post
        public void onUploadDelete(UploadPost uploadPost) {
            // Finds the row through indexOf, which uses equals, then asks the presenter to delete
            // the stored upload; the path stays in uploadPostionMap.
            int  position = dataList.indexOf(uploadPost);
            if (position != -1) {
                if (position < dataList.size()) {
                    dataList.remove(position);
                    multiTypeAdapter.notifyItemRemoved(position);
                    daysMainPrenster.deleteUploadPost(uploadPost);
                }
            }
        }


        /**
         * Online, the notice row is removed and the notice count is cleared through the presenter.
         */
        public void onNewCommentClick(News news){
            if(DaysUtil.isNetworkAvailable()){
                if(dataList.size() >0){
                    int position = dataList.indexOf(news);
                    if(position != -1){
                        if(position<dataList.size()){
                            dataList.remove(position);
                            multiTypeAdapter.notifyItemRemoved(position);
                        }
                    }
                }
                DayClearNewNoticesCountReq clearNoticesCountReq = new DayClearNewNoticesCountReq.Builder()
                        .BooID(PreferenceManager.getInstance().getRegisterBooId())
                        .build();
                Logger.d("==days== 清除通知请求参数="+clearNoticesCountReq.toString());
                daysMainPrenster.clearNewNotifcationCount(clearNoticesCountReq,news);
            }
            // The comment list opens whether or not the network is up, and gets the notice's count
            // from the News object.
            Intent intent = new Intent(getActivity(), CommentListActivity.class);
            intent.putExtra("com.telmetia.discover.days.comments.NEWS_COUNT",news.getCount());
            intent.putExtra("com.telmetia.discover.days.comments.COME_FROM","com.telmetia.discover.days.comments.FROM_MAIN");
            getActivity().startActivity(intent);

        }
    }


}
