/*
 * Wraps a content provider's sticker, sticker-type and per-owner gif tables behind query, insert,
 * update and delete methods that convert between cursor rows or ContentValues and the model
 * objects. Sticker reads can overlay a matching gif row, found by res_id and an owner id from
 * getbooid, whenever that row's status is higher than the sticker row's. Writes go either straight
 * through ContentResolver or as a list of ContentProviderOperation sent in one applyBatch call
 * under a fixed authority string. updateSticker splits each write by status: low values update the
 * sticker row, higher ones go to the gif table through an update-then-insert upsert. Owner ids
 * come from the UserStickerModel singleton at call time, so its current user and friend ids decide
 * which gif rows are read and written.
 */
package com.telmetia.camera.sticker.tools.provider;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.RemoteException;
import android.util.Log;

import com.telmetia.app.BooApplication;
import com.telmetia.camera.sticker.model.BMStickerModel;
import com.telmetia.camera.sticker.model.BMStickerTypeModel;
import com.telmetia.camera.sticker.model.GifModel;
import com.telmetia.camera.sticker.model.UserStickerModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Declares no fields, so one call never depends on another except through the rows it leaves in
 * the provider.
 */
public class BoomojiStickerProviderDelegate {
    /**
     * Returns the first row whose sticker_id equals id, or null when the cursor is null or has no
     * rows. After the model is built it looks up the gif row for the same res_id and owner. For
     * example, a sticker row with status 1 and a gif row with status 3 returns the gif's paths and
     * status 3, while a gif row with status 1 or lower leaves the sticker's own values in place.
     */
    public BMStickerModel queryStickerById(Context context, String id) {

        String selection = "sticker_id=? ";
        String args[] = {id};

        ContentResolver cl = context.getContentResolver();
        // A null projection returns every column, which getStickerModel needs because it looks
        // each one up by name.
        Cursor cursor = cl.query(BoomojiStickerContract.STICKER_CONTENT_URI,
                null, selection, args, null);

        if (null != cursor && cursor.getCount() > 0) {
            // A fresh cursor sits before its first row, so it must be moved before any column is
            // read.
            cursor.moveToFirst();
            BMStickerModel stickerModel = getStickerModel(cursor);

            // The owner depends on the sticker's type, so it can only be chosen after the row has
            // been read.
            String boo_id=getbooid(stickerModel);
            GifModel gifModel = getGifModel(context, boo_id, stickerModel.getResId());
            // The comparison is strict, so equal statuses keep the sticker row's values.
            // getStickerModel does not read the gif or sequence path columns, so this branch is
            // the only place in the read path that fills them.
            if(null!=gifModel&&gifModel.getStatus()>stickerModel.getStatus())
            {
                stickerModel.setFirstSequencePath(gifModel.getFirstSequencePath());
                stickerModel.setStatus(gifModel.getStatus());
                stickerModel.setLocalSequencePath(gifModel.getLocalSequencePath());
                stickerModel.setLocalGifPath(gifModel.getLocalGifPath());
            }
            cursor.close();
            return stickerModel;
        }
        return null;

    }

    /**
     * Returns every sticker whose sex column equals strsex, sorted by sticker_show_order
     * ascending, with the same gif overlay as queryStickerById. The list is empty, never null,
     * when the cursor is null or has no rows.
     */
    public  List<BMStickerModel>  queryStickers(Context context, String strsex) {

        String selection = "sex=?";
        String args[] = {strsex};

        // Both this query and the per-row gif lookups below go through
        // BooApplication.applicationContext.
        ContentResolver cl = BooApplication.applicationContext.getContentResolver();
        Cursor cursor = cl.query(BoomojiStickerContract.STICKER_CONTENT_URI,
                null, selection, args,   "sticker_show_order asc");

        List<BMStickerModel>  StickerModelList = new ArrayList<>();

        if (null != cursor ) {
            // moveToNext starts from before the first row and returns false after the last one, so
            // an empty cursor adds nothing and the loop never runs.
            while( cursor.moveToNext()){
                BMStickerModel stickerModel = getStickerModel(cursor);
                String boo_id=getbooid(stickerModel);
                GifModel gifModel = getGifModel(BooApplication.applicationContext, boo_id,
                        stickerModel.getResId());
                // Same strict rule as the single-sticker read: the gif row wins only with a higher
                // status.
                if(null!=gifModel&&gifModel.getStatus()>stickerModel.getStatus()) {
                    stickerModel.setFirstSequencePath(gifModel.getFirstSequencePath());
                    stickerModel.setStatus(gifModel.getStatus());
                    stickerModel.setLocalSequencePath(gifModel.getLocalSequencePath());
                    stickerModel.setLocalGifPath(gifModel.getLocalGifPath());
                }
                StickerModelList.add(stickerModel);
            }
            cursor.close();
            return StickerModelList;
        }

        return StickerModelList;

    }

    /**
     * Returns every sticker row sorted by sticker_order descending, with no gif overlay. Path
     * fields stay unset and status is the sticker table's own value, so results can differ from
     * the filtered queries for the same sticker.
     */
    public List<BMStickerModel> queryStickers(Context context) {
        String sortOrder = "sticker_order DESC";
        ContentResolver cl = context.getContentResolver();
        Cursor cursor = cl.query(BoomojiStickerContract.STICKER_CONTENT_URI,
                null, null, null, sortOrder);

        List<BMStickerModel> stickerModelList = new ArrayList<>();

        if (null != cursor) {
            while ( cursor.moveToNext()) {
                BMStickerModel stickerModel = getStickerModel(cursor);
                stickerModelList.add(stickerModel);
            }
            cursor.close();
        }

        return stickerModelList;
    }

    /**
     * Both type and sex must match. The rows come back sorted by sticker_order descending, and
     * each one gets the gif overlay. Gives an empty list when nothing matches or the cursor is
     * null.
     */
    public List<BMStickerModel> queryStickersByType(Context context, String type, String sex) {

        String selection = "type=? and sex=?";
        String args[] = {type, sex};

        ContentResolver cl = context.getContentResolver();
        Cursor cursor = cl.query(BoomojiStickerContract.STICKER_CONTENT_URI,
                null, selection, args, "sticker_order DESC");

        List<BMStickerModel> StickerModelList = new ArrayList<>();

        if (null != cursor) {

            while ( cursor.moveToNext()) {

                BMStickerModel stickerModel = getStickerModel(cursor);

                String boo_id=getbooid(stickerModel);
                // The gif lookup goes through BooApplication.applicationContext, while the sticker
                // query above uses the context that was passed in.
                GifModel gifModel = getGifModel(BooApplication.applicationContext, boo_id,
                        stickerModel.getResId());

                if(null!=gifModel&&gifModel.getStatus()>stickerModel.getStatus())
                {

                    stickerModel.setFirstSequencePath(gifModel.getFirstSequencePath());
                    stickerModel.setStatus(gifModel.getStatus());
                    stickerModel.setLocalSequencePath(gifModel.getLocalSequencePath());
                    stickerModel.setLocalGifPath(gifModel.getLocalGifPath());

                }
                StickerModelList.add(stickerModel);
            }
            cursor.close();
        }

        return StickerModelList;

    }

    /**
     * Returns the type rows for one sex, highest type_order first, or an empty list when none
     * match or the cursor is null.
     */
    public List<BMStickerTypeModel> queryStickerTypes(Context context, String strsex) {

        String selection =  "sex=?";
        String args[] = {strsex};

        ContentResolver cl = context.getContentResolver();
        Cursor cursor = cl.query(BoomojiStickerContract.STICKER_TYPE_CONTENT_URI,
                null, selection, args, "type_order DESC");

        List<BMStickerTypeModel> StickerTypeModelList = new ArrayList<>();

        if (null != cursor) {
            while ( cursor.moveToNext()) {
                BMStickerTypeModel typeModel = getStickerTypeModel(cursor);
                StickerTypeModelList.add(typeModel);
            }
            cursor.close();
        }

        return StickerTypeModelList;

    }


    /**
     * Builds one insert per model and sends them all in a single applyBatch, so an empty list
     * sends an empty batch. RemoteException and OperationApplicationException are only printed, so
     * callers get no sign of whether any row was written.
     */
    public void insertStickers(Context context, List<BMStickerModel> stickerList) {

        ArrayList<ContentProviderOperation> operationsList = new ArrayList<>();
        for (BMStickerModel stickerModel : stickerList) {
            ContentProviderOperation contentProviderOperation = buildStickerModelInsert(stickerModel);
            operationsList.add(contentProviderOperation);
        }

        try {
            // applyBatch routes the batch by this authority string, while each operation carries
            // its own URI from BoomojiStickerContract; both must name the same provider.
            context.getContentResolver()
                    .applyBatch("com.boomoji.sticker.provider", operationsList);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same batching as insertStickers, building each operation with buildStickerTypeModelInsert.
     * Failures are printed and not rethrown.
     */
    public void insertStickerTypes(Context context, List<BMStickerTypeModel> typeList) {

        ArrayList<ContentProviderOperation> operationsList = new ArrayList<>();
        for (BMStickerTypeModel typeModel : typeList) {
            ContentProviderOperation contentProviderOperation = buildStickerTypeModelInsert(typeModel);
            operationsList.add(contentProviderOperation);
        }

        try {
            context.getContentResolver()
                    .applyBatch("com.boomoji.sticker.provider", operationsList);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes only the status column of rows whose sticker_id matches, and always into the sticker
     * table whatever the value. updateSticker instead sends statuses above 2 to the gif table. The
     * count of changed rows is discarded.
     */
    public void updateStickerStatus(Context context, String stickerId, int status) {
        ContentValues values = new ContentValues();
        values.put("status", status);

        String selection = "sticker_id=? ";

        context.getContentResolver().update(BoomojiStickerContract.STICKER_CONTENT_URI, values, selection, new String[]{stickerId});

    }

    /**
     * Sends one update per model, keyed by sticker_id, in a single batch. An id with no matching
     * row changes nothing and inserts nothing: with three models and one unknown id, two rows
     * change.
     */
    public void updateStickers(Context context, List<BMStickerModel> stickerList) {
        ArrayList<ContentProviderOperation> operationsList = new ArrayList<>();
        for (BMStickerModel stickerModel : stickerList) {
            ContentProviderOperation contentProviderOperation = buildStickerModelUpdate(stickerModel);
            operationsList.add(contentProviderOperation);
        }

        try {
            context.getContentResolver()
                    .applyBatch("com.boomoji.sticker.provider", operationsList);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
    }




    /**
     * The owner id is computed first because the gif branch needs it for both the selection and
     * the inserted row. For example, status 3 builds a GifModel and upserts it, while status 2
     * rewrites four columns of the sticker row with that sticker_id.
     */
    public  void   updateSticker(Context context,BMStickerModel stickerModel)
    {

        String boo_id =getbooid(stickerModel);

        // statuses above 2 are kept per user in the gif table
        if(stickerModel.getStatus()>2)
        {
            // The copy carries the sticker id, res id, owner id, the three path fields and the
            // status.
            GifModel gifModel= stickertogif(stickerModel,boo_id);
             updateStickerGif(context, gifModel);
        }
        else {
            ContentResolver cl = context.getContentResolver();
            // buildContentValuesupdate writes only type, local_Path, local_zip_path and status, so
            // download, naming and order columns keep their stored values.
            cl.update(BoomojiStickerContract.STICKER_CONTENT_URI,
                    buildContentValuesupdate(stickerModel), "sticker_id=?", new String[]{stickerModel.getStickerId()});

        }
    }

    // double-frame stickers belong to the friend, all others to the current user
    private String   getbooid(BMStickerModel stickerModel)
    {
        // getType() must not return null, because equals is called on it. A type of exactly
        // "doubleframe" selects getFriendid(), and any other value selects getBooid().
        return    stickerModel.getType().equals("doubleframe") ? UserStickerModel.getInstance().getFriendid() : UserStickerModel.getInstance().getBooid();
    }


    /**
     * Copies only the fields the gif table stores. The owner is passed in rather than recomputed,
     * so the caller's choice from getbooid is what gets written.
     */
    private GifModel    stickertogif(BMStickerModel stickerModel,String boo_id)
    {
        GifModel  gifModel=new GifModel();

        gifModel.setBooId(boo_id);
        gifModel.setLocalSequencePath(stickerModel.getLocalSequencePath());
        gifModel.setLocalGifPath(stickerModel.getLocalGifPath());
        gifModel.setFirstSequencePath(stickerModel.getFirstSequencePath());
        gifModel.setStatus(stickerModel.getStatus());

        gifModel.setResId(stickerModel.getResId());
        gifModel.setStickerId(stickerModel.getStickerId());

        return  gifModel;
    }



    /**
     * Upserts one gif row. It first updates rows matching boo_id and res_id, then inserts only
     * when nothing changed. The update values leave out sticker_id, so an existing row keeps the
     * sticker_id it was inserted with.
     */
    public void updateStickerGif(Context context , GifModel model)
    {
        String selection = "boo_id=? and res_id=? ";

        int  count=  context.getContentResolver().update(
                BoomojiStickerContract.STICKER_GIF_CONTENT_URI,
                buildContentValuesUpdate(model), selection, new String[]{model.getBooId(), model.getResId()});

        // Zero changed rows means no gif row exists yet for this owner and resource, so a full row
        // including sticker_id and boo_id is inserted.
        if(count==0)
        {
            insertStickerGif(context,model);
        }

    }

    /**
     * Inserts one full gif row built by buildContentValues(GifModel). The Uri returned by insert
     * is discarded.
     */
    public void insertStickerGif(Context context , GifModel model)
    {
        context.getContentResolver().insert(BoomojiStickerContract.STICKER_GIF_CONTENT_URI, buildContentValues(model));
    }


    /**
     * Holds the sticker columns that buildStickerModelInsert also writes, except sticker_id and
     * the three gif and sequence path columns.
     */
    private ContentValues buildContentValues(BMStickerModel stickerModel){
        ContentValues values = new ContentValues();
        values.put("res_id", stickerModel.getResId());
        values.put("download_url", stickerModel.getDownloadUrl());
        values.put("show_name", stickerModel.getShowName());
        values.put("sex",stickerModel.getSex());
        values.put("res_version",stickerModel.getResVersion());
        values.put("res_name",stickerModel.getResName());
        values.put("size",stickerModel.getSize());
        values.put("last_sup_app_version",stickerModel.getLastSupAppVersion());
        values.put("extra_info",stickerModel.getExtraInfo());
        values.put("sticker_order",stickerModel.getOrder());
        values.put("type",stickerModel.getType());
        values.put("local_Path",stickerModel.getLocalPath());
        values.put("local_zip_path",stickerModel.getLocalZipPath());
        values.put("status",stickerModel.getStatus());
        return values;
    }

    /**
     * Only these four columns change when updateSticker takes the sticker-table branch.
     */
    private ContentValues buildContentValuesupdate(BMStickerModel stickerModel){
        ContentValues values = new ContentValues();
        values.put("type",stickerModel.getType());
        values.put("local_Path",stickerModel.getLocalPath());
        values.put("local_zip_path",stickerModel.getLocalZipPath());
        values.put("status",stickerModel.getStatus());
        return values;
    }


    /**
     * Holds all seven gif columns, so an inserted row holds its key fields boo_id and res_id along
     * with sticker_id.
     */
    private ContentValues buildContentValues(GifModel GifModel) {
        ContentValues values = new ContentValues();

        values.put("sticker_id", GifModel.getStickerId());
        values.put("boo_id", GifModel.getBooId());
        values.put("res_id", GifModel.getResId());
        values.put("first_sequence_path", GifModel.getFirstSequencePath());
        values.put("local_sequence_path", GifModel.getLocalSequencePath());
        values.put("local_gif_path",GifModel.getLocalGifPath());
        values.put("status", GifModel.getStatus());
        return values;
    }


    /**
     * Leaves out sticker_id and boo_id; boo_id appears only in the selection. res_id is written
     * with the same value the selection matches on, so the row stays findable by getGifModel.
     */
    private ContentValues buildContentValuesUpdate(GifModel GifModel) {
        ContentValues values = new ContentValues();

        values.put("res_id", GifModel.getResId());
        values.put("first_sequence_path", GifModel.getFirstSequencePath());
        values.put("local_sequence_path", GifModel.getLocalSequencePath());
        values.put("local_gif_path",GifModel.getLocalGifPath());
        values.put("status", GifModel.getStatus());
        return values;
    }




    /**
     * Sends one update per type, keyed by type_id, in a single batch. Types with no stored row are
     * not created, and failures are only printed.
     */
    public void updateStickerTypes(Context context, List<BMStickerTypeModel> typeList) {
        ArrayList<ContentProviderOperation> operationsList = new ArrayList<>();
        for (BMStickerTypeModel stickerTypeModel : typeList) {
            ContentProviderOperation contentProviderOperation = buildStickerTypeModelUpdate(stickerTypeModel);
            operationsList.add(contentProviderOperation);
        }

        try {
            context.getContentResolver()
                    .applyBatch("com.boomoji.sticker.provider", operationsList);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the whole sticker table in one batch: a delete of every row, then one insert per
     * model. An empty list leaves the table empty. The gif table is not touched, so its rows keep
     * matching by res_id and owner.
     */
    public void deleteAndInsertStickers(Context context, List<BMStickerModel> stickerList) {
        Log.d("deleteAndInsertStickers","==lhw== deleteAndInsertStickers");

        ArrayList<ContentProviderOperation> operationsList = new ArrayList<>();
        // A null selection matches every row in the sticker table.
        ContentProviderOperation contentOperation = ContentProviderOperation
                .newDelete(BoomojiStickerContract.STICKER_CONTENT_URI)
                .withSelection(null, null)
                .build();
        operationsList.add(contentOperation);

        // The inserts are added after the delete, so the delete runs first within the batch and
        // cannot remove the new rows.
        for (BMStickerModel stickerModel : stickerList) {
            ContentProviderOperation contentProviderOperation = buildStickerModelInsert(stickerModel);
            operationsList.add(contentProviderOperation);
        }

        try {
            context.getContentResolver()
                    .applyBatch("com.boomoji.sticker.provider", operationsList);
        } catch (RemoteException e) {
            Log.d("printStackTrace=00 ",e.getMessage());
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            Log.d("printStackTrace",e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Same replace-all pattern as deleteAndInsertStickers, applied to the sticker type table with
     * buildStickerTypeModelInsert.
     */
    public void deleteAndInsertStickerTypes(Context context, List<BMStickerTypeModel> typeList) {
        Log.d("deleteAndInsertStickers","==lhw== deleteAndInsertStickers");
        ArrayList<ContentProviderOperation> operationsList = new ArrayList<>();
        ContentProviderOperation contentOperation = ContentProviderOperation
                .newDelete(BoomojiStickerContract.STICKER_TYPE_CONTENT_URI)
                .withSelection(null, null)
                .build();
        operationsList.add(contentOperation);

        for (BMStickerTypeModel typeModel : typeList) {
            ContentProviderOperation contentProviderOperation = buildStickerTypeModelInsert(typeModel);
            operationsList.add(contentProviderOperation);
        }

        try {
            context.getContentResolver()
                    .applyBatch("com.boomoji.sticker.provider", operationsList);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            Log.d("printStackTrace",e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Adds one delete per model, matching on its sticker_id. Ids with no stored row delete
     * nothing, and gif rows for those stickers remain.
     */
    public void deleteStickers(Context context, List<BMStickerModel> stickerList) {

        Log.d("deleteStickers","==lhw== deleteStickers");

        ArrayList<ContentProviderOperation> operationsList = new ArrayList<>();

        for (BMStickerModel stickerModel : stickerList) {

            ContentProviderOperation contentOperation = ContentProviderOperation
                    .newDelete(BoomojiStickerContract.STICKER_CONTENT_URI)
                    .withSelection("sticker_id=?", new String[]{stickerModel.getStickerId()})
                    .build();
            operationsList.add(contentOperation);
        }
        try {
            context.getContentResolver()
                    .applyBatch("com.boomoji.sticker.provider", operationsList);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes every sticker row in one direct call, without a batch. Gif and type rows are left in
     * place.
     */
    public void deleteStickers(Context context) {

        Log.e("deleteStickers","==lhw== deleteStickers");

        context.getContentResolver().delete(BoomojiStickerContract.STICKER_CONTENT_URI, null, null);
    }

    /**
     * Each entry produces a delete on the sticker type content URI, matched by type_id.
     */
    public void deleteStickerTypes(Context context, List<BMStickerTypeModel> typeList) {
        // Type ids with no stored row delete nothing, and failures from applyBatch are only
        // printed.
        ArrayList<ContentProviderOperation> operationsList = new ArrayList<>();
        for (BMStickerTypeModel typeModel : typeList) {

            ContentProviderOperation contentOperation = ContentProviderOperation
                    .newDelete(BoomojiStickerContract.STICKER_TYPE_CONTENT_URI)
                    .withSelection("type_id=?",
                            new String[]{typeModel.getTypeId()})
                    .build();
            operationsList.add(contentOperation);
        }

        try {
            context.getContentResolver()
                    .applyBatch("com.boomoji.sticker.provider", operationsList);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
    }

    /**
     * This deletes every row at the sticker type content URI.
     */
    public void deleteStickerTypes(Context context) {
        Log.e("deleteStickerTypes","==lhw== deleteStickerTypes");
        context.getContentResolver().delete(BoomojiStickerContract.STICKER_TYPE_CONTENT_URI, null, null);
    }

    /**
     * This is the only sticker writer here that sets sticker_id and the local_gif_path,
     * local_sequence_path and first_sequence_path columns. The builder and update methods leave
     * those columns as they are.
     */
    private ContentProviderOperation buildStickerModelInsert(BMStickerModel stickerModel) {

        ContentProviderOperation operation = ContentProviderOperation.newInsert(BoomojiStickerContract.STICKER_CONTENT_URI)
                .withValue("sticker_id", stickerModel.getStickerId())
                .withValue("res_id", stickerModel.getResId())
                .withValue("download_url", stickerModel.getDownloadUrl())
                .withValue("show_name", stickerModel.getShowName())
                .withValue("sex", stickerModel.getSex())
                .withValue("res_version", stickerModel.getResVersion())
                .withValue("res_name", stickerModel.getResName())
                .withValue("size", stickerModel.getSize())
                .withValue("last_sup_app_version", stickerModel.getLastSupAppVersion())
                .withValue("extra_info", stickerModel.getExtraInfo())
                .withValue("sticker_order", stickerModel.getOrder())
                .withValue("type", stickerModel.getType())
                .withValue("local_Path", stickerModel.getLocalPath())
                .withValue("local_zip_path", stickerModel.getLocalZipPath())
                .withValue("local_gif_path", stickerModel.getLocalGifPath())
                .withValue("local_sequence_path", stickerModel.getLocalSequencePath())
                .withValue("first_sequence_path", stickerModel.getFirstSequencePath())
                .withValue("status", stickerModel.getStatus())
                .build();

        return operation;
    }


    /**
     * Matches rows on sticker_id and writes the same columns as the insert, except sticker_id and
     * the three path columns. Those keep their stored values, so a batch update never clears paths
     * set at insert time.
     */
    private ContentProviderOperation buildStickerModelUpdate(BMStickerModel stickerModel) {

        ContentProviderOperation operation = ContentProviderOperation.newUpdate(BoomojiStickerContract.STICKER_CONTENT_URI)
                .withSelection("sticker_id=?", new String[]{stickerModel.getStickerId()})
                .withValue("res_id", stickerModel.getResId())
                .withValue("download_url", stickerModel.getDownloadUrl())
                .withValue("show_name", stickerModel.getShowName())
                .withValue("sex", stickerModel.getSex())
                .withValue("res_version", stickerModel.getResVersion())
                .withValue("res_name", stickerModel.getResName())
                .withValue("size", stickerModel.getSize())
                .withValue("last_sup_app_version", stickerModel.getLastSupAppVersion())
                .withValue("extra_info", stickerModel.getExtraInfo())
                .withValue("sticker_order", stickerModel.getOrder())
                .withValue("type", stickerModel.getType())
                .withValue("local_Path", stickerModel.getLocalPath())
                .withValue("local_zip_path", stickerModel.getLocalZipPath())
                .withValue("status", stickerModel.getStatus())
                .build();

        return operation;
    }

    /**
     * Writes every type column, including the type_id that later updates and deletes match on.
     */
    private ContentProviderOperation buildStickerTypeModelInsert(BMStickerTypeModel stickerTypeModel) {

        ContentProviderOperation operation = ContentProviderOperation.newInsert(BoomojiStickerContract.STICKER_TYPE_CONTENT_URI)
                .withValue("type_id", stickerTypeModel.getTypeId())
                .withValue("type", stickerTypeModel.getType())
                .withValue("normal_icon", stickerTypeModel.getNormalImgUrl())
                .withValue("pressed_icon", stickerTypeModel.getPressImgUrl())
                .withValue("type_order", stickerTypeModel.getOrder())
                .withValue("sex", stickerTypeModel.getSex())
                .withValue("extra_info", stickerTypeModel.getExtraInfo())
                .build();

        return operation;
    }

    /**
     * Matches on type_id and rewrites every other type column. type_id itself is never changed by
     * an update.
     */
    private ContentProviderOperation buildStickerTypeModelUpdate(BMStickerTypeModel StickerTypeModel) {

        ContentProviderOperation operation = ContentProviderOperation.newUpdate(BoomojiStickerContract.STICKER_TYPE_CONTENT_URI)
                .withSelection("type_id=?", new String[]{StickerTypeModel.getTypeId()})
                .withValue("type", StickerTypeModel.getType())
                .withValue("normal_icon", StickerTypeModel.getNormalImgUrl())
                .withValue("pressed_icon", StickerTypeModel.getPressImgUrl())
                .withValue("type_order", StickerTypeModel.getOrder())
                .withValue("sex", StickerTypeModel.getSex())
                .withValue("extra_info", StickerTypeModel.getExtraInfo())
                .build();

        return operation;
    }

    /**
     * Reads the row the cursor is already on and does not move it, so callers must position it
     * first. sex and status are read as int, size and sticker_order as long. The gif and sequence
     * path columns are not read.
     */
    private BMStickerModel getStickerModel(Cursor cursor) {

        BMStickerModel stickerModel = new BMStickerModel();
        stickerModel.setStickerId(cursor.getString(cursor.getColumnIndex("sticker_id")));
        stickerModel.setResId(cursor.getString(cursor.getColumnIndex("res_id")));
        stickerModel.setDownloadUrl(cursor.getString(cursor.getColumnIndex("download_url")));
        stickerModel.setShowName(cursor.getString(cursor.getColumnIndex("show_name")));
        stickerModel.setSex(cursor.getInt(cursor.getColumnIndex("sex")));
        stickerModel.setResVersion(cursor.getInt(cursor.getColumnIndex("res_version")));
        stickerModel.setResName(cursor.getString(cursor.getColumnIndex("res_name")));
        stickerModel.setSize(cursor.getLong(cursor.getColumnIndex("size")));
        stickerModel.setLastSupAppVersion(cursor.getString(cursor.getColumnIndex("last_sup_app_version")));
        stickerModel.setExtraInfo(cursor.getString(cursor.getColumnIndex("extra_info")));
        stickerModel.setOrder(cursor.getLong(cursor.getColumnIndex("sticker_order")));
        stickerModel.setType(cursor.getString(cursor.getColumnIndex("type")));
        stickerModel.setLocalPath(cursor.getString(cursor.getColumnIndex("local_Path")));
        stickerModel.setLocalZipPath(cursor.getString(cursor.getColumnIndex("local_zip_path")));
        stickerModel.setStatus(cursor.getInt(cursor.getColumnIndex("status")));

        return stickerModel;
    }

    /**
     * Reads the type row the cursor is already on and does not move it. type_order comes back as a
     * long and sex as an int.
     */
    private BMStickerTypeModel getStickerTypeModel(Cursor cursor) {
        BMStickerTypeModel stickerTypeModel = new BMStickerTypeModel();

        stickerTypeModel.setTypeId(cursor.getString(cursor.getColumnIndex("type_id")));
        stickerTypeModel.setNormalImgUrl(cursor.getString(cursor.getColumnIndex("normal_icon")));
        stickerTypeModel.setPressImgUrl(cursor.getString(cursor.getColumnIndex("pressed_icon")));
        stickerTypeModel.setExtraInfo(cursor.getString(cursor.getColumnIndex("extra_info")));
        stickerTypeModel.setOrder(cursor.getLong(cursor.getColumnIndex("type_order")));
        stickerTypeModel.setType(cursor.getString(cursor.getColumnIndex("type")));
        stickerTypeModel.setSex(cursor.getInt(cursor.getColumnIndex("sex")));

        return stickerTypeModel;
    }


    /**
     * Returns the first gif row for this resource and owner, or null. The cursor is closed on both
     * branches. The argument order res_id then boo_id follows this selection, which is the reverse
     * of the selection in updateStickerGif, so each array must follow its own selection's order.
     */
    private GifModel getGifModel(Context context, String boo_id,String res_id) {

        String selection =  "res_id=? and boo_id=? ";
        String args[] = {  res_id,  boo_id };

        ContentResolver cl = context.getContentResolver();
        Cursor cursor = cl.query(BoomojiStickerContract.STICKER_GIF_CONTENT_URI,
                null, selection, args, null);


        if (null != cursor && cursor.getCount() > 0) {
            cursor.moveToFirst();
            GifModel  gifModel  = getstickerGifModel(cursor);
            cursor.close();
            return gifModel;
        }else if (null != cursor) {

            cursor.close();
        }
        return null;

    }


    /**
     * Maps the current gif row to a model without moving the cursor. The caller positions it and
     * closes it afterward.
     */
    private GifModel getstickerGifModel(Cursor cursor) {
        GifModel GifModel = new GifModel();

        GifModel.setBooId(cursor.getString(cursor.getColumnIndex("boo_id")));
        GifModel.setStickerId(cursor.getString(cursor.getColumnIndex("sticker_id")));
        GifModel.setResId(cursor.getString(cursor.getColumnIndex("res_id")));
        GifModel.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
        GifModel.setFirstSequencePath(cursor.getString(cursor.getColumnIndex("first_sequence_path")));
        GifModel.setLocalGifPath(cursor.getString(cursor.getColumnIndex("local_gif_path")));
        GifModel.setLocalSequencePath(cursor.getString(cursor.getColumnIndex("local_sequence_path")));

        return GifModel;
    }


}
