/*
 * Shows a horizontal strip of nearby users for a given latitude and longitude, filled either from
 * the network or from a static list shared by every instance. init binds the views and either
 * starts fetchNearBy or re-displays the shared list through refreshData. fetchNearBy chains three
 * steps on an io thread: it gets nearby ids, fetches their profiles with a blocking request, then
 * builds EaseUser rows and writes every profile to the local database. The result comes back on
 * the main thread into refreshData, which owns the adapter, the click listeners and the section's
 * visibility; on failure a toast is shown and the current items are kept.
 */
package com.telmetia.easechat.nearby;

import android.content.ContentValues;
import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.app.BooApplication;
import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.common.PreferenceManager;
import com.telmetia.friends.service.FriendService;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.game.GameStatisticsHelper;
import com.telmetia.game.model.GameRankModel;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NearByTopView extends RelativeLayout {

  @BindView(im.ene.toro.R.id.title) RelativeLayout title;
  @BindView(com.telmetia.chat.R.id.see_all) TextView see_all;
  @BindView(com.telmetia.chat.R.id.nearbyRecyclerView) EasyRecyclerView recyclerview;
  @BindView(com.telmetia.chat.R.id.nearbyListView) LinearLayout nearbyListView;
  @BindView(com.telmetia.chat.R.id.recents_title) RelativeLayout recentsTitle;
  @BindView(com.telmetia.chat.R.id.progressBar) ProgressBar progressBar;

  /**
   * Static, so every NearByTopView instance reads and overwrites the same list; refreshData
   * replaces it and init reuses it when no fetch is asked for.
   */
  public static List<EaseUser> easeUsers;
  private FriendService friendService;
  private NearbyTopAdapter adapter;
  private String TAG = NearByTopView.class.getSimpleName();
  private double lon;
  private double lat;
  /**
   * Read by fetchNearBy to choose between showing the progress bar or the list while loading.
   */
  boolean isShowProgress;

  public NearByTopView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Runs only when isShowProgress is true or the progress bar is not on screen. So a call with
   * isShowProgress false while a load is spinning is ignored, and lat, lon and the flag keep their
   * earlier values. Without a fetch, it re-displays the shared list, creating an empty one first
   * if none exists.
   */
  public void init(double lat, double lon, boolean isFetchData, boolean isShowProgress) {
    ButterKnife.bind(this);
    if (isShowProgress || !progressBar.isShown()) {
      this.lat = lat;
      this.lon = lon;
      this.isShowProgress = isShowProgress;

      if (isFetchData) {
        fetchNearBy();
      } else {
        if (easeUsers == null) {
          easeUsers = new ArrayList<>();
        }
        refreshData(easeUsers);
      }
    }
  }

  public synchronized void refreshData(List<EaseUser> easeUsers) {
    // The list must not be null, since size() is called on it before anything else.
    Logger.d(TAG + " refreshData size= " + easeUsers.size());
    // Binds lazily so that refreshData also works when it is called before init.
    if (recyclerview == null) {
      ButterKnife.bind(this);
    }
    this.easeUsers = easeUsers;
    // The adapter and the horizontal layout are created once and then reused. With
    // setNotifyOnChange(false), clear and addAll do not redraw on their own, so one
    // notifyDataSetChanged follows them.
    if (adapter == null) {
      adapter = new NearbyTopAdapter(getContext());
      adapter.setNotifyOnChange(false);
      recyclerview.setLayoutManager(new LinearLayoutManager(getContext(),
          LinearLayoutManager.HORIZONTAL, false));
      recyclerview.setAdapter(adapter);
      recyclerview.setHorizontalScrollBarEnabled(false);
    }
    adapter.clear();
    adapter.addAll(easeUsers);
    adapter.notifyDataSetChanged();

    // The click listeners are set again on every refresh, using the adapter created above.
    addListener();
    Logger.d(TAG + " adapter count= " + adapter.getCount());

    // An empty list hides the title, the container and the list together, so the whole section
    // disappears.
    if (adapter.getCount() > 0) {
      title.setVisibility(View.VISIBLE);
      nearbyListView.setVisibility(View.VISIBLE);
      recyclerview.setVisibility(View.VISIBLE);
    } else {
      title.setVisibility(View.GONE);
      nearbyListView.setVisibility(View.GONE);
      recyclerview.setVisibility(View.GONE);
    }
  }

  /**
   * Returns a fresh empty list when nothing is loaded; that list is not stored.
   */
  public List<EaseUser> getData() {
    return easeUsers != null ? easeUsers : new ArrayList<>();
  }

  public int getCount() {
    return easeUsers != null ? easeUsers.size() : 0;
  }

  /**
   * Null checks let this be called before ButterKnife has bound the views.
   */
  public void hidden() {
    if (title != null) {
      title.setVisibility(View.GONE);
    }
    if (nearbyListView != null) {
      nearbyListView.setVisibility(View.GONE);
    }
    if (recyclerview != null) {
      recyclerview.setVisibility(View.GONE);
    }
  }

  /**
   * Needs the adapter to exist, so it is called only from refreshData after the adapter has been
   * created.
   */
  public void addListener() {
    adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
      @Override public void onItemClick(final int position) {
        EaseUser easeUser = adapter.getItem(position);
        String name;
        // The display name prefers the remark name, then the nickname, then the username, and an
        // empty string counts as missing. For example, a remark of "" and a nickname of "Ann" give
        // "Ann".
        if (easeUser.getRemarkName() != null && !easeUser.getRemarkName().equals("")) {
          name = easeUser.getRemarkName();
        } else if (easeUser.getNickname() != null && !easeUser.getNickname().equals("")) {
          name = easeUser.getNickname();
        } else {
          name = easeUser.getUsername();
        }
        //stats
        GameStatisticsHelper.eventNearBy();
        PageJumpUtil.jumpGameProfileActivity(getContext(), easeUser.getBooid(), name,
            easeUser.getAvatar());
      }
    });

    see_all.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        // Opens the full nearby list with the coordinates last stored by init.
        PageJumpUtil.jumpNearbyAllActivity(getContext(), lat, lon);
      }
    });
  }

  /**
   * Loads nearby users from the network, stores their profiles locally and refreshes the list.
   */
  private void fetchNearBy() {
    Logger.d(TAG + " fetchNearBy");
    nearbyListView.setVisibility(VISIBLE);

    if (isShowProgress) {
      progressBar.setVisibility(VISIBLE);
      recyclerview.setVisibility(GONE);
    } else {
      progressBar.setVisibility(GONE);
      recyclerview.setVisibility(VISIBLE);
    }

    if (progressBar.isShown()) {
      recyclerview.setVisibility(GONE);
    }

    friendService = new FriendService();
    Observable<NearByResponse> responseObservable =
        friendService.getFriendApi().fetchNearByUsers(lat, lon, "0", "0");
    // Collects ids only when the response has data with code 200. Any other response yields an
    // empty list, which still goes on to the profile request as an empty array.
    responseObservable.map(new Function<NearByResponse, List<String>>() {
      @Override public List<String> apply(NearByResponse nearByResponse) throws Exception {
        Logger.d(TAG + " nearByResponse");
        List<String> booIds = new ArrayList<>();
        if (nearByResponse.data != null && nearByResponse.data.code == 200) {
          List<NearByResponse.DataBeanX.DataBean> dataBeans = nearByResponse.data.data;
          if (dataBeans != null && dataBeans.size() > 0) {
            Logger.d(TAG + " dataBeans size = " + dataBeans.size());
            for (NearByResponse.DataBeanX.DataBean dataBean : dataBeans) {
              String booId = dataBean.booId;
              booIds.add(booId);
            }
          }
        }
        return booIds;
      }
    }).map(new Function<List<String>, GameRankModel>() {
      // In RxJava 2 a map that returns null raises an error, so a null response body ends in the
      // error consumer below.
      @Override public GameRankModel apply(List<String> list) throws Exception {
        Logger.d(TAG + " map list");
        String[] booids = new String[list.size()];
        list.toArray(booids);
        Map<String, String[]> map = new ArrayMap<>();
        map.put("boo_id_list", booids);
        // A blocking call; io scheduling below means it runs on a background thread.
        return friendService.getFriendApi().getUserProfileSync(map).execute()
            .body();
      }
    }).map(new Function<GameRankModel, List<EaseUser>>() {
      // Every returned profile becomes an EaseUser row. All profiles are saved locally, but a row
      // is shown only if no local record has self_blocked equal to 1.
      @Override public List<EaseUser> apply(GameRankModel gameRankModel) throws Exception {
        Logger.d(TAG + " map GameRankModel");
        GameRankModel.DataBeanX dataBeanX = gameRankModel.getData();
        List<EaseUser> topUsers = new ArrayList<>();
        List<GameRankModel.DataBeanX.DataBean> dataBeans = null;
        if (dataBeanX != null) {
          dataBeans = dataBeanX.getData();
        }

        if (dataBeans != null && dataBeans.size() > 0) {
          for (GameRankModel.DataBeanX.DataBean dataBean : dataBeans) {
            String avatar = dataBean.getAvatar();
            String booid = dataBean.getBoo_id();
            String nickName = dataBean.getNick_name();
            String remarkName = dataBean.getRemark_name();
            int sex = dataBean.getSex();
            String userName = dataBean.getUser_name();

            EaseUser easeUser = new EaseUser(userName);
            easeUser.setAvatar(avatar);
            easeUser.setSex(String.valueOf(sex));
            easeUser.setBooid(booid);
            easeUser.setNickname(nickName);
            easeUser.setRemarkName(remarkName);

            // Each profile triggers one synchronous database read on the io thread.
            EaseUser localUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(booid);
            // This only logs, and only when the local record belongs to the registered user.
            if (localUser != null && localUser.getBooid().equals(PreferenceManager.getInstance().getRegisterBooId())){
              Logger.d(TAG+ " self user blocked= "+localUser.getSelf_blocked());
            }

            // Users with no local record are shown; only a local self_blocked value of 1 hides a
            // user.
            if (localUser ==null || localUser.getSelf_blocked() != 1){
              topUsers.add(easeUser);
            }

            // Saved even for users left out of the list above. Booleans are stored as 1 or 0.
            ContentValues contentValues = new ContentValues();
            contentValues.put("booid", booid);
            contentValues.put("avatar", avatar);
            contentValues.put("nickname", nickName);
            contentValues.put("remarkName", remarkName);
            contentValues.put("sex", sex);
            contentValues.put("newSchooleId", dataBean.getNew_schoole_id());
            contentValues.put("newSchoolName", dataBean.getNew_school_name());
            contentValues.put("newSchoolGrandYear", dataBean.getNew_school_grand_year());
            contentValues.put("isFriend", dataBean.isIs_friend() ? 1 : 0);
            contentValues.put("inMyContacts", dataBean.isIn_my_contacts() ? 1 : 0);
            contentValues.put("beInContacts", dataBean.isBe_in_contacts() ? 1 : 0);
            contentValues.put("bio", dataBean.getBio());
            String booName;
            // TextUtils.isEmpty treats null and "" alike. This is the same priority as the click
            // handler: remark, then nickname, then username.
            if (!TextUtils.isEmpty(remarkName)) {
              booName = remarkName;
            } else if (!TextUtils.isEmpty(nickName)) {
              booName = nickName;
            } else {
              booName = userName;
            }
            contentValues.put("my_booname", booName);

            // The update is keyed by userName, not by booid.
            BoomDBManager.getInstance(BooApplication.applicationContext)
                .updateNearByUser(userName, contentValues);
          }
        }

        return topUsers;
      }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<List<EaseUser>>() {
          @Override public void accept(List<EaseUser> easeUsers) throws Exception {
            Logger.d(TAG + " accept easeUsers");
            // On success, the list is refreshed and then the progress bar is swapped for the list.
            refreshData(easeUsers);
            progressBar.setVisibility(GONE);
            recyclerview.setVisibility(VISIBLE);
          }
        }, new Consumer<Throwable>() {
          @Override public void accept(Throwable throwable) throws Exception {
            Logger.e(TAG + " throwable= " + throwable);
            ToastUtil.showNoNetworkToast(getContext(),
                getContext().getResources().getString(com.telmetia.chat.R.string.no_internet));
            // If nothing is displayed yet, an empty list hides the section. Otherwise the
            // adapter's current items are fed back in, so the last good data stays visible.
            if (adapter == null || adapter.getCount() == 0) {
              refreshData(new ArrayList<EaseUser>());
            } else {
              progressBar.setVisibility(GONE);
              recyclerview.setVisibility(VISIBLE);
              refreshData(adapter.getAllData());
            }
          }
        });
  }
}
