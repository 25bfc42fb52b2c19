/*
 * Shows every game in a vertical list, first from a JSON copy kept in GamePreferenceManager and
 * then from GameNewService. initData builds the adapter and the tap handling, loads the cached
 * list, then calls getData. getData fetches on an io thread, delivers on the main thread, writes
 * the fresh list back to the cache and replaces the adapter contents. A tap records the game in
 * GameDao once per game id and opens it when its type is 4 or less.
 */
package com.telmetia.game.game2.pager;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.telmetia.app.util.AppUtil;
import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.common.util.EmptyUtil;
import com.telmetia.game.db.GameDao;
import com.telmetia.game.game2.adapter.GameListAdapter;
import com.telmetia.game.model.MiniSiteModel;
import com.telmetia.game.service.GameNewService;
import com.telmetia.game.utils.GamePreferenceManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.List;

public class GameAllGamePager extends BasePager {
    /**
     * Hides BasePager.mContext with the Activity, which is what PageJumpUtil receives; the
     * inflation in the base constructor uses the base field.
     */
    private Activity mContext;
    GameListAdapter adapter;
    GameDao mGameDao;
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();
    boolean isFull;

    public GameAllGamePager(Activity context, String title,boolean isFull) {
        super(context, 48);
        this.mContext = context;
        this.title = title;
        this.isFull=isFull;
    }

    @Override
    public void initData() {
        super.initData();
        adapter = new GameListAdapter(mContext);
        final LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        easyRecyclerView.setLayoutManager(manager);
        easyRecyclerView.setAdapter(adapter);
        mGameDao = GameDao.getInstance();
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Taps that AppUtil.isFastDoubleClick(500) flags are dropped.
                if (!AppUtil.isFastDoubleClick(500)) {
                    MiniSiteModel miniSiteModel = adapter.getAllData().get(position);
                    // Inserts only when the DAO has no row for this game id, so repeated taps keep
                    // one record per game.
                    if (mGameDao.query(miniSiteModel.getGameid()) == null) {
                        mGameDao.insert(miniSiteModel);
                    }
                    // Types up to 4, for example 2 or 4, open the game entry page with the model's
                    // fields; a type above 4 makes the tap do nothing beyond the DAO write.
                    if (EmptyUtil.isNotEmpty(miniSiteModel) && miniSiteModel.getType() <= 4) {
                        PageJumpUtil.jumpGameEnterActivity(mContext, miniSiteModel.getGameid(), miniSiteModel.getSource(), miniSiteModel.getIcon(), miniSiteModel.getName(), miniSiteModel.getEmoji_enabled(), miniSiteModel.getVersion(), miniSiteModel.getSource_zip(), miniSiteModel.getSource_md5(), miniSiteModel.getType(), "",2,miniSiteModel.getBg_image());
                    }
                }
            }
        });
        // The cached list is added before getData runs, so the page has content while the request
        // is pending.
        if(!GamePreferenceManager.getInstance().getGameHomeData().equals("")){
            Gson gson = new GsonBuilder().create();
            // The anonymous TypeToken subclass keeps the generic List<MiniSiteModel>, so Gson
            // builds MiniSiteModel elements rather than maps.
            Type type = new TypeToken<List<MiniSiteModel>>() {
            }.getType();
            List<MiniSiteModel> list = gson.fromJson(
                    GamePreferenceManager.getInstance().getAllGameData(), type);
            adapter.addAll(list);
        }
        getData();
    }

    @Override
    public void getData() {
        super.getData();
        compositeDisposable.add(new GameNewService().getAllTypeGame("0,2,1,4").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).
                        doAfterNext(new Consumer<List<MiniSiteModel>>() {
                            @Override
                            public void accept(List<MiniSiteModel> miniSiteModels) throws Exception {

                            }
                        })
                .subscribe(new Consumer<List<MiniSiteModel>>() {
                    @Override
                    public void accept(List<MiniSiteModel> miniSiteModels) throws Exception {
                        // Written with fastjson here and read back with Gson in initData, so both
                        // must agree on MiniSiteModel's key names.
                        GamePreferenceManager.getInstance().setAllGameData(JSON.toJSONString(miniSiteModels));
                        // Clearing first makes the fresh list replace the cached items instead of
                        // being appended after them.
                        adapter.clear();
                        adapter.addAll(miniSiteModels);

                    }
                }, new Consumer<Throwable>() {
                    // On failure the adapter keeps whatever cached items it already shows.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }));

    }
}
