/*
 * Shows the user's stored stickers in a four-column grid made of an add cell, the stickers from
 * the local box and a full-width spacer row. onCreate wires the views, draws what the box already
 * holds, then has StoreStickerDelegate fetch from the server and redraws when it reports
 * completion. An upload runs on the io scheduler through StickerStoreDelegate, and its model
 * reaches the box only when the chain completes; a delete goes to StickerService first and touches
 * the box only on a code 200 reply. Edit mode, the ticked list and the Delete bar always change
 * together through setEditMode and updateDelete.
 */
package com.telmetia.camera.sticker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.telmetia.app.BooApplication;
import com.telmetia.app.base.BaseActivity;
import com.telmetia.camera.sticker.event.RefreshStoreEvent;
import com.telmetia.camera.sticker.exception.CompressException;
import com.telmetia.camera.sticker.exception.UploadException;
import com.telmetia.camera.sticker.model.AddModel;
import com.telmetia.camera.sticker.model.BottomModel;
import com.telmetia.camera.sticker.model.StoreModel;
import com.telmetia.camera.sticker.model.StoreModel_;
import com.telmetia.camera.sticker.service.sticker.StickerService;
import com.telmetia.camera.sticker.tools.ImageUtils;
import com.telmetia.camera.sticker.tools.StickerStoreDelegate;
import com.telmetia.camera.sticker.tools.StoreStickerDelegate;
import com.telmetia.camera.sticker.viewbinder.AddLocalImgItemViewBinder;
import com.telmetia.camera.sticker.viewbinder.BottomItemViewBinder;
import com.telmetia.camera.sticker.viewbinder.StoreStickerItemViewBinder;
import com.telmetia.cameraalbum.Matisse;
import com.telmetia.cameraalbum.MimeType;
import com.telmetia.cameraalbum.engine.impl.GlideEngine;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

import io.objectbox.BoxStore;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;

/**
 * "My stickers": the stickers the user has saved to the sticker store, newest first, with an add
 * cell in front. Add picks a picture or gif from the album, uploads it and saves it to the store;
 * Edit shows check boxes, and Delete removes the ticked stickers from the store. The list is
 * refreshed from the server when the screen opens; every change is kept in the local box and the
 * sticker panel is told to reload (RefreshStoreEvent).
 */
public class StoreStickerListActivity extends BaseActivity {

    /**
     * Request code that onActivityResult matches to tell the album's answer apart from other
     * results.
     */
    private static final int REQUEST_PICK = 3001;
    /**
     * Sets both the grid's column count and the cell size: on a screen 1080 px wide each cell is
     * 1080 / 4 = 270 px square, and the spacer row spans all 4 columns.
     */
    private static final int COLUMN_COUNT = 4;

    private ImageView ivBack;
    private TextView tvEdit;
    private TextView tvDelete;
    private RecyclerView rvStickerList;
    private ContentLoadingProgressBar cpbLoading;

    private MultiTypeAdapter mAdapter;
    private StoreStickerItemViewBinder mStoreStickerItemViewBinder;
    private AddLocalImgItemViewBinder mAddLocalImgItemViewBinder;
    /**
     * Local ObjectBox store; every add and delete is written here after the server call succeeds.
     */
    private BoxStore mBoxStore;
    /**
     * Current user's id: it filters the box query and is stamped on every uploaded sticker, so
     * rows of other users on the same device are never shown.
     */
    private String booId;
    /**
     * While true, taps on the add cell are ignored and Back leaves edit mode instead of closing
     * the screen.
     */
    private boolean isEditMode = false;
    /**
     * Stickers ticked in edit mode, without duplicates; cleared on every switch of edit mode.
     */
    private final List<StoreModel> mChecked = new ArrayList<>();
    /**
     * Holds only the latest upload or delete subscription, the one disposed in onDestroy.
     */
    private Disposable mDisposable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_sticker_list);
        // Both must be set before showStoreModels runs, as its query reads them.
        mBoxStore = BooApplication.getInstance().getBoxStore();
        booId = PreferenceManager.getInstance().getRegisterBooId();

        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvEdit = (TextView) findViewById(R.id.tv_edit);
        tvDelete = (TextView) findViewById(R.id.tv_delete);
        rvStickerList = (RecyclerView) findViewById(R.id.rv_sticker_list);
        cpbLoading = (ContentLoadingProgressBar) findViewById(R.id.cpb_loading);
        // The spinner starts hidden and is shown only while an upload or delete is running.
        cpbLoading.hide();
        // Moves the bars and the grid inside their shared parent; the gravities and margins set
        // there take effect only if that parent is a FrameLayout.
        arrangeViews((ViewGroup) rvStickerList.getParent());

        // Must come before setEditMode, which uses the adapter and both binders created here.
        initList();
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEditMode(!isEditMode);
            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteChecked();
            }
        });
        // Starts outside edit mode, with the Delete bar gone and the add cell shown.
        setEditMode(false);
        // Draws the local box at once, so the grid is not empty while the server fetch below is
        // running.
        showStoreModels();

        StoreStickerDelegate.instance().addCallback(new StoreStickerDelegate.Callback() {
            @Override
            public void complete() {
                // complete may be reported off the main thread, so the redraw is posted to it; an
                // error leaves the list drawn from the box as it was.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showStoreModels();
                    }
                });
            }

            @Override
            public void error(String msg) {
            }
        });
        // Asks for the server's list; the callback registered above redraws when it completes.
        StoreStickerDelegate.instance().fetchData();
    }

    /**
     * Back and Edit along the top, the grid below them and the delete bar along the bottom.
     */
    private void arrangeViews(ViewGroup root) {
        // Sizes are in dp turned into pixels; with a density of 3 each bar is 52 * 3 = 156 px high
        // and the Edit padding 48 px.
        float density = getResources().getDisplayMetrics().density;
        int barHeight = (int) (52 * density);
        int padding = (int) (16 * density);
        // Removing and adding again puts each bar last among the parent's children, so it is drawn
        // above the grid.
        root.removeView(ivBack);
        root.addView(ivBack, new FrameLayout.LayoutParams(barHeight, barHeight, Gravity.TOP | Gravity.START));
        ivBack.setImageResource(R.drawable.general_icon_back);
        root.removeView(tvEdit);
        root.addView(tvEdit, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, barHeight, Gravity.TOP | Gravity.END));
        tvEdit.setGravity(Gravity.CENTER_VERTICAL);
        tvEdit.setPadding(padding, 0, padding, 0);
        FrameLayout.LayoutParams listParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Top and bottom margins equal the bar height so the grid sits between the two bars; the
        // bottom one is kept even while the Delete bar is gone.
        listParams.topMargin = barHeight;
        listParams.bottomMargin = barHeight;
        rvStickerList.setLayoutParams(listParams);
        root.removeView(tvDelete);
        root.addView(tvDelete, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight, Gravity.BOTTOM));
        tvDelete.setGravity(Gravity.CENTER);
        tvDelete.setText(R.string.s_common_del);
        cpbLoading.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Keeps the spinner drawn above the bars re-added before it.
        cpbLoading.bringToFront();
    }

    private void initList() {
        // Cells are a quarter of the screen width, so four fill a row without gaps.
        int itemSize = getResources().getDisplayMetrics().widthPixels / COLUMN_COUNT;
        mAdapter = new MultiTypeAdapter();
        mAddLocalImgItemViewBinder = new AddLocalImgItemViewBinder(itemSize);
        mStoreStickerItemViewBinder = new StoreStickerItemViewBinder(itemSize);
        mAdapter.register(AddModel.class, mAddLocalImgItemViewBinder);
        mAdapter.register(StoreModel.class, mStoreStickerItemViewBinder);
        mAdapter.register(BottomModel.class, new BottomItemViewBinder());
        final GridLayoutManager layoutManager = new GridLayoutManager(this, COLUMN_COUNT);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The bottom spacer takes a whole row.
                return mAdapter.getItems().get(position) instanceof BottomModel ? COLUMN_COUNT : 1;
            }
        });
        rvStickerList.setLayoutManager(layoutManager);
        rvStickerList.setAdapter(mAdapter);

        mAddLocalImgItemViewBinder.setOnItemClickListener(new AddLocalImgItemViewBinder.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The add cell is also hidden in edit mode; this check keeps a tap from opening
                // the album while ticking.
                if (!isEditMode) {
                    pickImage();
                }
            }
        });
        mStoreStickerItemViewBinder.setOnItemCheckedListener(new StoreStickerItemViewBinder.OnItemCheckedListener() {
            @Override
            public void onItemChecked(boolean isChecked, StoreModel item) {
                if (isChecked) {
                    // A repeated tick report for the same sticker is not added twice, so the
                    // delete list holds each id once.
                    if (!mChecked.contains(item)) {
                        mChecked.add(item);
                    }
                } else {
                    mChecked.remove(item);
                }
                updateDelete();
            }
        });
    }

    private void setEditMode(boolean editMode) {
        isEditMode = editMode;
        // Any switch, on or off, drops all ticks; the loop below also unticks the models so
        // rebound cells start clear.
        mChecked.clear();
        tvEdit.setText(editMode ? R.string.s_common_done : R.string.s_common_edit);
        tvDelete.setVisibility(editMode ? View.VISIBLE : View.GONE);
        mStoreStickerItemViewBinder.showOrhideCheckBox(editMode);
        mAddLocalImgItemViewBinder.isShowItemView(!editMode);
        for (Object item : mAdapter.getItems()) {
            if (item instanceof StoreModel) {
                ((StoreModel) item).setChecked(false);
            }
        }
        // The payload makes the binders only switch the check boxes and the add cell.
        mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount(), "edit");
        // With the ticks just cleared, this always leaves Delete disabled and faded.
        updateDelete();
    }

    private void updateDelete() {
        // Delete can be pressed only with at least one tick; otherwise it is disabled and shown at
        // 40% opacity.
        tvDelete.setEnabled(!mChecked.isEmpty());
        tvDelete.setAlpha(mChecked.isEmpty() ? 0.4f : 1f);
    }

    private List<StoreModel> queryStoreModels() {
        // Only the current user's rows, ordered by sort from the largest value down.
        return mBoxStore.boxFor(StoreModel.class)
                .query()
                .equal(StoreModel_.userBooId, booId)
                .orderDesc(StoreModel_.sort)
                .build()
                .find();
    }

    private void showStoreModels() {
        // Order matters: the add cell is position 0 and the spacer is always last, which the span
        // lookup and the binders rely on.
        Items items = new Items();
        items.add(new AddModel());
        items.addAll(queryStoreModels());
        items.add(new BottomModel());
        mAdapter.setItems(items);
        mAdapter.notifyDataSetChanged();
        // More than 2 items means at least one sticker beside the add cell and the spacer; with
        // none, Edit is hidden but keeps its space in the bar.
        tvEdit.setVisibility(items.size() > 2 ? View.VISIBLE : View.INVISIBLE);
    }

    private void pickImage() {
        // Opens the album for one picture of any image type, gifs included, answered through
        // REQUEST_PICK.
        Matisse.from(this)
                .choose(MimeType.ofImage(), true)
                .theme(R.style.Matisse_Custom)
                .countable(false)
                .maxSelectable(1)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other requests and a missing intent are ignored; only the first path of
        // a pick is used.
        if (requestCode == REQUEST_PICK && resultCode == Activity.RESULT_OK && data != null) {
            List<String> paths = Matisse.obtainPathResult(data);
            if (paths != null && !paths.isEmpty() && paths.get(0) != null) {
                addSticker(paths.get(0));
            }
        }
    }

    /**
     * Uploads the picture (a gif as it is, other pictures made small first), saves it to the
     * sticker store and keeps it locally as the last sticker.
     */
    private void addSticker(String path) {
        final StickerStoreDelegate delegate = new StickerStoreDelegate();
        // Gifs go up as they are, other pictures through the static path, which takes this
        // activity as context.
        Observable<StoreModel> upload = ImageUtils.isGif(path)
                ? delegate.uploadStickerGif(path)
                : delegate.uploadStickerStatic(this, path);
        cpbLoading.show();
        // One-slot array so the function below can hand its model to the completion action; if the
        // upload emits nothing it stays null and nothing is saved locally.
        final StoreModel[] saved = new StoreModel[1];
        mDisposable = upload
                .flatMap(new Function<StoreModel, ObservableSource<JSONObject>>() {
                    @Override
                    public ObservableSource<JSONObject> apply(StoreModel model) throws Exception {
                        model.setUserBooId(booId);
                        // Example: with a minimum sort of 5 the new sticker gets 4, one below
                        // every sort value the delegate knows of.
                        model.setSort(delegate.getMinSort() - 1);
                        saved[0] = model;
                        return delegate.saveSticker(model);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JSONObject>() {
                    // The save's JSON reply is not read; success is taken from the chain
                    // completing.
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure nothing is put in the box, and the message depends on the
                        // exception.
                        cpbLoading.hide();
                        showUploadError(throwable);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        cpbLoading.hide();
                        if (saved[0] != null) {
                            // Stored locally only after the server save completed, then the grid
                            // and the sticker panel are refreshed.
                            mBoxStore.boxFor(StoreModel.class).put(saved[0]);
                            showStoreModels();
                            EventBus.getDefault().post(new RefreshStoreEvent());
                            Toast.makeText(StoreStickerListActivity.this, R.string.s_common_added, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void showUploadError(Throwable throwable) {
        // The generic message is the fallback for every other error, network failures included.
        int message = R.string.s_common_unable_refresh;
        if (throwable instanceof CompressException && ((CompressException) throwable).fileHasUpload()) {
            message = R.string.s_sticker_added;
        } else if (throwable instanceof UploadException && ((UploadException) throwable).fileUploadOutOfMaxCount()) {
            message = R.string.s_sticker_300;
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Removes the ticked stickers from the sticker store, then from the local box.
     */
    private void deleteChecked() {
        if (mChecked.isEmpty()) {
            return;
        }
        // A snapshot, so clearing mChecked in setEditMode while the request runs does not change
        // which rows are removed.
        final List<StoreModel> toDelete = new ArrayList<>(mChecked);
        String[] ids = new String[toDelete.size()];
        for (int i = 0; i < toDelete.size(); i++) {
            // ids[i] and toDelete.get(i) always refer to the same sticker.
            ids[i] = toDelete.get(i).getStickerId();
        }
        cpbLoading.show();
        mDisposable = new StickerService().deleteStickers(ids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {
                        cpbLoading.hide();
                        // Only a reply whose code is 200 counts as success; any other reply keeps
                        // the local rows and the ticks and shows the generic message.
                        if (jsonObject != null && jsonObject.getIntValue("code") == 200) {
                            // The local rows go only after the server confirmed the delete, so the
                            // box never loses stickers the server still holds.
                            mBoxStore.boxFor(StoreModel.class).remove(toDelete);
                            setEditMode(false);
                            showStoreModels();
                            EventBus.getDefault().post(new RefreshStoreEvent());
                        } else {
                            Toast.makeText(StoreStickerListActivity.this, R.string.s_common_unable_refresh, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        cpbLoading.hide();
                        Toast.makeText(StoreStickerListActivity.this, R.string.s_common_unable_refresh, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // In edit mode Back only leaves edit mode and keeps the screen open.
        if (isEditMode) {
            setEditMode(false);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Stops a running upload or delete from calling back into views after the screen is gone.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }
}
