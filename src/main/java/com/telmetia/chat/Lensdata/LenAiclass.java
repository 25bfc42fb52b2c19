/*
 * Keeps one shared instance that loads the AI lens rows from the database and downloads their zip
 * packages strictly one after another. downLoadZip requests the first zip through the shared zip
 * manager and registers a listener. Each success or failure callback marks that row in the
 * database and, unless it was the last index, posts a message whose handler requests the zip at
 * the next index. Only a success on the last index notifies the registered listener and stores the
 * first-run marker in settings.
 */
package com.telmetia.chat.Lensdata;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.telmetia.chat.Boo_Network;
import com.telmetia.chat.Boosetings;
import com.filter.MySSLSocketFactory;
import com.loopj.android.http.AsyncHttpClient;
import com.other.BooDataBase;
import com.melvirix.BooZipManager;

import java.util.ArrayList;

public class LenAiclass {

    public final static String StrAiLensIdTest = "598c29ebd852362de84374cf";
    /**
     * Group id under which AI lens rows are stored and queried; getAilenId returns this constant.
     */
    public final static String StrAilensIdReal = "598c29ebd852362de84374cf";

    /**
     * Created on the first getDBInstence call; the context passed then is kept for every later
     * use.
     */
    private static LenAiclass mLenAiclass = null;

    /**
     * Static flag that is true while no download chain is running. downLoadZip ignores calls while
     * it is false, and the end of the last zip, success or failure, sets it back to true.
     */
    private static boolean isDownEnd = true;

    public static boolean isAilens = false;

    /**
     * Replaced as a whole by getAilensData with the database result for the AI group id; it is
     * never appended to.
     */
    public static ArrayList<ArrayList<lensAiData>> mArrayLensAiData = new ArrayList<>();

    private AsyncHttpClient asyncHttpClient = null;
    private MySSLSocketFactory sf = null;
    private Context mContext = null;
    private Boosetings mBoosetings = null;
    /**
     * True when settings held no first-run marker at construction; cleared once a chain's last zip
     * succeeds.
     */
    private boolean isfristAilens = false;

    // Starts the download of the next zip after the previous one succeeded
    private Handler loveMessageHandler = new Handler() {
        // A Handler built without a Looper runs handleMessage on the looper of the thread that
        // created this instance, so the next request starts there and not inside the zip callback.
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 0:
                    int i = msg.arg1;
                    // arg1 holds the index that just finished. For example, after zip 0 of three,
                    // zip 1 is requested with its data path appended to the icon-data base URL,
                    // and index 1 is passed so the callbacks can find its row.
                    mBooZipManager.getZipPage(Boo_Network.getInstance().getIcon_data_test() + marraylens.get(i + 1).data, i + 1, null, marraylens.get(i + 1).effectname);
                    break;
            }
        }


    };
    private ArrayList<lens> marraylens = null;
    private BooZipManager mBooZipManager = null;
    private ILenAiclassChangedListener mILenAiclassChangedListener = null;

    /**
     * Settings are read once here, so a marker stored by another instance later is not seen
     * through isfristAilens.
     */
    private LenAiclass(Context context) {
        super();
        mContext = context;
        if (mBoosetings == null) {
            mBoosetings = new Boosetings(mContext);
        }

        if (mBoosetings.getFristAilens() == null) {

            isfristAilens = true;
        } else {
            isfristAilens = false;
        }
    }

    public final static LenAiclass getDBInstence(Context context) {

        if (mLenAiclass == null) {
            mLenAiclass = new LenAiclass(context);
        }
        return mLenAiclass;
    }

    public void getAilensData() {
        mArrayLensAiData = BooDataBase.getDBInstence(mContext).getaiLens(getAilenId());
    }


    /**
     * The result is isfristAilens: true while settings lacked the marker at startup and no chain
     * has yet finished its last zip successfully.
     */
    public boolean getNotDownAiLens() {

        ArrayList<lens> arraylens = BooDataBase.getDBInstence(mContext).getaiLensnotdownload(getAilenId());
        if (arraylens != null && arraylens.size() > 0) {

        }

        return isfristAilens;
    }

    public String getAilenId() {
        return StrAilensIdReal;
    }

    /**
     * Starts a chain only when none is running. The list becomes the shared marraylens that the
     * callbacks index into, so it must be non-empty and must stay unchanged until the chain ends.
     * Index 0 is passed so each callback reports a position in this list.
     */
    public void downLoadZip(ArrayList<lens> arraylens) {
        if (isDownEnd) {
            isDownEnd = false;
            marraylens = arraylens;
            if (mBooZipManager == null) {
                mBooZipManager = BooZipManager.getDBInstence(mContext);
            }
            mBooZipManager.getZipPage(Boo_Network.getInstance().getIcon_data_test() + marraylens.get(0).data, 0, null, marraylens.get(0).effectname);
            mBooZipManager.addChangeListener(new BooZipManager.IBooZipManagerChangedListener() {
                @Override
                public void fail(View imageView, int i, int i1, String name) {
                    Log.e("LenAiclass", "downLoadZip fail:" + i);

                    // A failed zip is marked in the database. The chain goes on with the next
                    // zip, and ends after the last one.
                    BooDataBase.getDBInstence(mContext).updatelensdownerror(marraylens.get(i).lenid);
                    // With three zips, a failure at index 2 equals size-1 and ends the chain
                    // without storing the first-run marker. A failure at index 0 or 1 posts
                    // arg1=i, so the handler fetches i+1.
                    if (i == (marraylens.size() - 1)) {
                        isDownEnd = true;
                    } else {
                        Message msg = new Message();
                        msg.arg1 = i;
                        msg.what = 0;
                        loveMessageHandler.sendMessage(msg);
                    }
                }

                @Override
                public void sucess(View view, int i, int i1, String name) {
                    Log.e("LenAiclass", "downLoadZip sucess:" + i + "   name:" + marraylens.get(i).effectname);

                    BooDataBase.getDBInstence(mContext).updatelensdown(marraylens.get(i).lenid);
                    if (i == (marraylens.size() - 1)) {

                        // The listener is told, the flag is cleared and the marker is saved before
                        // the gate reopens, so a new chain cannot start until this state is
                        // recorded.
                        if (mILenAiclassChangedListener != null) {
                            mILenAiclassChangedListener.finish();
                        }
                        isfristAilens = false;
                        mBoosetings.insertFristAilens();
                        isDownEnd = true;
                    } else {
                        Message msg = new Message();
                        msg.arg1 = i;
                        msg.what = 0;
                        loveMessageHandler.sendMessage(msg);
                    }
                }

                @Override
                public void process(View view, int i, int i1, int i2) {
                    Log.e("LenAiclass", "downLoadZip process:" + i + " process:" + i2);

                    // Progress is forwarded unchanged: i is the list index and i2 the progress
                    // value.
                    mILenAiclassChangedListener.process(view, i, i1, i2);

                }
            });
        }
    }

    /**
     * Only one listener is held; each call replaces the previous one.
     */
    public void addChangeListener(ILenAiclassChangedListener listener) {
        mILenAiclassChangedListener = listener;
    }

    /**
     * finish is called only after the last zip of a chain succeeds; process receives each progress
     * report of the zip manager.
     */
    public interface ILenAiclassChangedListener {
        public void finish();

        public void process(View view, int i, int i1, int i2);

    }


}
