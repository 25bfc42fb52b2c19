/*
 * Shows a list of games handed in by the caller and routes each tap by game type. initData filters
 * the list through GameUtil.getVaildGame, fills the adapter and sets the click listener. A tap
 * records the game in GameDao, then opens a type 4 page, the game entry page for other types up to
 * 4, or for higher types a dialog. That dialog's second-button callback sends the user to the Play
 * Store listing of this app.
 */
package com.telmetia.game.game2.pager;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;

import com.telmetia.app.dialog.DialogTypeBase1;
import com.telmetia.app.util.AppUtil;
import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.chat.R;
import com.telmetia.common.util.EmptyUtil;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.game.db.GameDao;
import com.telmetia.game.game2.adapter.GameListAdapter;
import com.telmetia.game.model.MiniSiteModel;
import com.telmetia.game.utils.GameUtil;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

public class GamePager extends BasePager{
    private Activity mContext;
    /**
     * Shown only after initData filters it; the constructor stores it as given.
     */
    private List<MiniSiteModel> gameModels;
    public  GamePager(Activity context, List<MiniSiteModel> gameModels, String title) {
        super(context, 48);
        this.mContext = context;
        this.title = title;
        this.gameModels = gameModels;

    }
    @Override
    public void initData() {
        super.initData();
        // Local and final so the anonymous click listener can read this adapter's items by
        // position.
        final   GameListAdapter adapter=new GameListAdapter(mContext);
        final   LinearLayoutManager manager=new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        easyRecyclerView.setLayoutManager(manager);
        easyRecyclerView.setAdapter(adapter);
        adapter.addAll(GameUtil.getVaildGame(gameModels));
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (!AppUtil.isFastDoubleClick(500)) {
                    LOGUtils.LOGE("devlog-->onItemClick");
                    MiniSiteModel miniSiteModel = adapter.getAllData().get(position);
                    // One DAO row per game id: insert happens only when the query finds none.
                    if (GameDao.getInstance().query(miniSiteModel.getGameid()) == null) {
                        GameDao.getInstance().insert(miniSiteModel);
                    }
                    if (EmptyUtil.isNotEmpty(miniSiteModel)) {
                        // Worked cases: type 4 goes to the type 4 page with the whole model, type
                        // 2 goes to the entry page with the model's fields, type 5 shows the
                        // dialog.
                        if (miniSiteModel.getType() <= 4) {
                            if(miniSiteModel.getType()==4) {
                                PageJumpUtil.jumpGamePlayType4Activity(mContext,miniSiteModel,2);
                            }else{
                                PageJumpUtil.jumpGameEnterActivity(mContext, miniSiteModel.getGameid(), miniSiteModel.getSource(),
                                        miniSiteModel.getIcon(), miniSiteModel.getName(), miniSiteModel.getEmoji_enabled(), miniSiteModel.getVersion(),
                                        miniSiteModel.getSource_zip(), miniSiteModel.getSource_md5(), miniSiteModel.getType(), "",2,miniSiteModel.getBg_image());
                            }
                        } else {
                            showQuitDialog();
                        }

                    }

                }


            }
        });
    }
    /**
     * onButton2Back is the only callback that acts, calling goplay; onButton1Back and onClose do
     * nothing beyond the dialog's own handling.
     */
    private void showQuitDialog(){
        DialogTypeBase1 mDialogType1_wop = new DialogTypeBase1(mContext, true, -1, "",
                AppUtil.getString(R.string.s_game_req_latest_version),
                null,
                AppUtil.getString(R.string.s_common_cxl),
                DialogTypeBase1.DialogType.RED, AppUtil.getString(R.string.backtsyes), DialogTypeBase1.DialogType.RED, true, new DialogTypeBase1.OnDialogBackListener() {
            @Override
            public void onButton1Back() {

            }

            @Override
            public void onButton2Back() {
                goplay();
            }
            @Override
            public void onClose() {

            }
        });
        mDialogType1_wop.show();
    }
    /**
     * Opens the listing for this app's own package, not for the tapped game.
     */
    private void goplay() {
        final String appPackageName = mContext.getPackageName();
        try {
            // getLaunchIntentForPackage returns null when the store app is not installed;
            // setComponent then throws and the catch opens the web URL instead.
            Intent launchIntent = mContext.getPackageManager().getLaunchIntentForPackage("com.android.vending");
            ComponentName comp = new ComponentName("com.android.vending", "com.google.android.finsky.activities.LaunchUrlHandlerActivity");
            launchIntent.setComponent(comp);
            launchIntent.setData(Uri.parse("market://details?id=" + appPackageName));
            mContext.startActivity(launchIntent);
        } catch (Exception allExp) {
            // Any exception in the try, such as ActivityNotFoundException from startActivity,
            // falls back to the https listing via ACTION_VIEW.
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }
}
