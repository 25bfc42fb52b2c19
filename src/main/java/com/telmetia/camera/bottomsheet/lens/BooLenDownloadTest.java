/*
 * Downloads a lens package from a given address and, when the download reports success, registers
 * it in the local database as a test lens. The constructor works out the lens name from the
 * address and starts the download at once. The download's success callback calls startReadFile,
 * which reads the lens's JSON descriptor from the shared source folder, builds one lens record and
 * inserts it. A listener set through addChangeListener is told only when that insert path finishes
 * without an exception.
 */
package com.telmetia.camera.bottomsheet.lens;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.Zenbevio.data.DownloadGame;
import com.telmetia.app.BooApplication;
import com.telmetia.app.util.LogUtil;
import com.telmetia.camera.UtilCameraClass;
import com.telmetia.chat.Lensdata.lens;
import com.soldanex.FileManage;
import com.other.BooDataBase;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import org.json.JSONObject;

public class BooLenDownloadTest {
    /**
     * Folder name and file stem of the lens, worked out once in the constructor and reused when
     * the descriptor is read.
     */
    String lensname = "";
    String lensdata = "";
    private Context mContext = null;
    public BooLenDownloadTest(Context content, String lensdata) {
        this.lensdata = lensdata;
        this.mContext = content;
        // Encoded slashes are turned back into / so that getName returns only the last segment,
        // e.g. a%2Fabc.zip becomes a/abc.zip and the name abc.zip.
        String filepath = lensdata.replace("%2F", "/");
        File f = new File(filepath);
        this.lensname = f.getName();
        // The last four characters are cut off as an extension, giving abc; a name shorter than
        // four characters makes substring throw.
        this.lensname = this.lensname.substring(0, this.lensname.length() - 4);
        // The download starts inside the constructor, so a listener added afterwards is seen only
        // if the success callback arrives after it is set.
        download(null, 0, 2, lensdata, this.lensname);
    }

    /**
     * Registers the callbacks, then passes the position, view, address and lens name to
     * DownloadGame.getZipPage.
     */
    private void download(final View v, final int postion, final int tabposition, final String address, final String pid) {
        DownloadGame download = new DownloadGame(BooApplication.applicationContext);
        download.addChangeListener(new DownloadGame.IDownloadGameChangedListener() {

            @Override
            public void scuess(View v, int postion, String pid) {
                // The descriptor is looked up with the name worked out in the constructor, not the
                // pid argument, and keyed by the shared test lens id from UtilCameraClass.
                startReadFile(lensname, UtilCameraClass.testlensid);
            }

            @Override
            public void process(View v, int postion, int got, String name) {
            }

            @Override
            public void fail(View v1, int postion1) {
                LogUtil.e("setOnItemClickListener", "setOnItemClickListenernnd false name :false");
                final Message mensage = new Message();
                mensage.obj = v1;
                mensage.arg1 = postion1;
                mensage.what = 1;
            }
        });

        File file = new File(address);
        //新的ZIP包地址
        download.getZipPage(postion, v, address, pid);
    }

    public void startReadFile(String path, String lensid) {
        // Drops the last character of the base path before joining, so a base of /s/ with path abc
        // gives /s/abc/abc.json.
        String fullpath = FileManage.getInstance(mContext).getSourceBasePath();
        fullpath = fullpath.substring(0, fullpath.length() - 1) + "/" + path + "/" + path + ".json";
        File fullFileName = new File(fullpath);
        if (!fullFileName.exists()) {
            // Without a descriptor, the row for lensid is updated with empty strings and 0, and
            // the listener is not called.
            BooDataBase.getDBInstence(mContext).updateAction(lensid, "", "", "", "", 0);
        } else {
            try {
                FileInputStream fis = new FileInputStream(fullFileName.getPath());
                // The buffer is sized by available() and filled by a single read, so the whole
                // descriptor is expected to arrive in that one call.
                int size = fis.available();
                byte[] buffer = new byte[size];
                fis.read(buffer);
                String strJson = new String(buffer, "UTF-8");
                fis.close();
                JSONObject jsonObject = new JSONObject(strJson);
                // isNull is true both for a missing key and for a JSON null, so each flag falls
                // back to "0" and facecount falls back to 0.
                String ismusic = "0";
                if (!jsonObject.isNull("music")) {
                    ismusic = jsonObject.getString("music");
                }
                String ismouthopen = "0";
                if (!jsonObject.isNull("mouthopen")) {
                    ismouthopen = jsonObject.getString("mouthopen");
                }

                String iseye = "0";
                if (!jsonObject.isNull("eyebrow")) {
                    iseye = jsonObject.getString("eyebrow");
                }

                String ismoomoji = "0";
                if (!jsonObject.isNull("b_boomoji_slam")) {
                    ismoomoji = jsonObject.getString("b_boomoji_slam");
                }

                String isslam = "0";
                if (!jsonObject.isNull("b_boo_slam")) {
                    isslam = jsonObject.getString("b_boo_slam");
                }

                int facecount = 0;
                if (!jsonObject.isNull("facecount")) {
                    facecount = jsonObject.getInt("facecount");
                }

                // The slam flag wins over the boomoji flag: with both set to "1" the type is "1",
                // and with neither set it stays empty.
                String lenstype = "";
                if (isslam.equals("1")) {
                    lenstype = "1";
                } else if (ismoomoji.equals("1")) {
                    lenstype = "2";
                }

                ArrayList<lens> arrDb = new ArrayList<>();
                // One record is built with fixed group "2", lens id "101", index 1 and downloaded
                // state 1, and the type code is stored in createdate.
                lens lens = new lens();
                lens.groupid = "2";
                String iconpath = FileManage.getInstance(mContext).getSourceBasePath();
                // The icon is kept as an absolute local path beside the descriptor;
                // BottomLensMenuAdapter loads it as a file URI when the lens id matches the test
                // lens id.
                lens.icon = iconpath.substring(0, iconpath.length() - 1) + "/" + path + "/" + path + "_icon.png";
                lens.lenid = "101";
                lens.data = lensdata;
                lens.isdownload = 1;
                lens.mouthopen = ismouthopen;
                lens.eyebrow = iseye;
                lens.effectname = lensname;
                lens.ismusic = ismusic;
                lens.index = 1;
                lens.createdate = lenstype;
                lens.facecount = facecount;

                arrDb.add(lens);
                // Inserted under group "2", and the listener fires only after this call returns.
                BooDataBase.getDBInstence(mContext).insertlenstest(arrDb, "2");
                if (mIDownLoad != null) {
                    mIDownLoad.scuess();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public interface IDownLoadListener {
        void scuess();
    }

    /**
     * Only one listener is held: each addChangeListener call replaces the previous one, and
     * passing null clears it.
     */
    private IDownLoadListener mIDownLoad = null;

    public void addChangeListener(IDownLoadListener listener) {
        mIDownLoad = listener;
    }
}
