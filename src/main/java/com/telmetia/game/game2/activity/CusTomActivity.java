/*
 * Shows a titled vertical list of game entries that arrive as extras on the launching Intent, and
 * starts the matching game screen when an entry is tapped. onCreate inflates the layout, binds the
 * views, then initView fills a GameListAdapter from the "data" extra and sets the title from the
 * "title" extra. Item taps go through a fast-double-click check and are then routed by
 * MiniSiteModel type. Type 4 and lower types open different game screens, and higher types prompt
 * the user to update. Confirming that prompt sends the user to this app's Play Store page.
 */
package com.telmetia.game.game2.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.dialog.DialogTypeBase1;
import com.telmetia.app.util.AppUtil;
import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.chat.R;
import com.telmetia.common.util.EmptyUtil;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.game.game2.adapter.GameListAdapter;
import com.telmetia.game.model.MiniSiteModel;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

public class CusTomActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.fl_title)
    FrameLayout flTitle;
    @BindView(R.id.easyrecyclerview)
    EasyRecyclerView easyrecyclerview;
    /**
     * Owns the displayed entries. The click listener reads the tapped model back from
     * adapter.getAllData() by position.
     */
    GameListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cus_tom);
        // Binding must follow setContentView so the @BindView ids resolve, and initView runs after
        // it because it uses those fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The "data" extra is cast unchecked to a list of MiniSiteModel, so the sender must put a
        // serializable list of that type under this key.
        List<MiniSiteModel> miniSiteModels= (List<MiniSiteModel>) getIntent().getSerializableExtra("data");
        String title=getIntent().getStringExtra("title");
        tvTitle.setText(title);
        adapter=new GameListAdapter(this);
        LinearLayoutManager manager=new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        easyrecyclerview.setLayoutManager(manager);
        easyrecyclerview.setAdapter(adapter);
        // The adapter is already attached, so adding the entries here makes them show in the
        // vertical list.
        adapter.addAll(miniSiteModels);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A tap is acted on only when AppUtil.isFastDoubleClick(500) returns false;
                // otherwise it is dropped.
                if(!AppUtil.isFastDoubleClick(500)) {
                    final MiniSiteModel model = adapter.getAllData().get(position);
                    LOGUtils.LOGE("liuqiang-->onItemClick");
                    if (EmptyUtil.isNotEmpty(model)) {
                        // Routing by type. For example, type 4 opens the type-4 play screen, type
                        // 2 opens the game enter screen with the model's download and display
                        // fields, and type 5 shows the update prompt.
                        if (model.getType() <= 4) {
                            if (model.getType() == 4 ) {
                                PageJumpUtil.jumpGamePlayType4Activity(CusTomActivity.this,model,2);
                            } else {
                                // Passes the model's id, source, icon, name, emoji flag, version,
                                // zip, md5, type and background image, plus an empty string and
                                // the same constant 2 that the type-4 call passes.
                                PageJumpUtil.jumpGameEnterActivity(CusTomActivity.this,model.getGameid(),model.getSource(),model.getIcon(),model.getName(),model.getEmoji_enabled(),
                                        model.getVersion(),model.getSource_zip(),model.getSource_md5(),model.getType(),"",2,model.getBg_image());

                            }
                        } else {
                            showQuitDialog();
                        }
                    }
                }
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
    }


    /**
     * Builds a dialog with the s_game_req_latest_version message and two red buttons. Only button
     * 2 does anything here: it calls goplay(). Button 1 and close have empty handlers.
     */
    private void showQuitDialog() {
        DialogTypeBase1 mDialogType1_wop = new DialogTypeBase1(CusTomActivity.this, true, -1, "", AppUtil.getString(R.string.s_game_req_latest_version), null,
                AppUtil.getString(R.string.s_common_cxl), DialogTypeBase1.DialogType.RED, AppUtil.getString(R.string.backtsyes), DialogTypeBase1.DialogType.RED, true, new DialogTypeBase1.OnDialogBackListener() {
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

    private void goplay() {
        final String appPackageName = this.getPackageName();
        try {
            android.content.Intent intent = getPackageManager().getLaunchIntentForPackage("com.android.vending");
            ComponentName comp = new ComponentName("com.android.vending", "com.google.android.finsky.activities.LaunchUrlHandlerActivity");
            intent.setComponent(comp);
            intent.setData(Uri.parse("market://details?id=" + appPackageName));
            // Started for a result with request code 200.
            startActivityForResult(intent, 200);
        } catch (Exception anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }
}
