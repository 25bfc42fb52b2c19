package com.telmetia.camera.bottomsheet.lens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.other.BooDataBase;
import com.telmetia.app.BooApplication;
import com.telmetia.app.ServerAccounts;
import com.telmetia.app.StubServer;
import com.telmetia.chat.Lensdata.LensNetWork;
import com.telmetia.chat.Lensdata.lens;
import com.telmetia.chat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LensSheetTest {

    private static lens newLens(String name) {
        for (lens one : BooDataBase.getDBInstence(BooApplication.applicationContext).getLens("2")) {
            if (one.effectname.equals(name)) {
                return one;
            }
        }
        return null;
    }

    /**
     * The camera's lens sheet (hosted here without the camera, whose face tracker is native) lists
     * the server's catalogue; a tap downloads and unpacks a lens, marks it downloaded, and a
     * second tap hands it on to be shown, its hint with it; the sheet may go while the hint shows.
     */
    @Test
    public void lensSheetListsTheCatalogueAndDownloadsATappedLens() {
        String name = ServerAccounts.newName("LENS");
        ServerAccounts.signUp(name, "secret1");
        ServerAccounts.signIn(name, "secret1");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        // What the camera does when it opens.
        LensNetWork.getDBInstence(BooApplication.applicationContext).getLenData();
        assertTrue(StubServer.await(() -> newLens("rainbow_new") != null
                && BooDataBase.getDBInstence(host).getGroupLens().size() == 3));

        List<String> shown = new ArrayList<>();
        BottomLensFragment sheet = new BottomLensFragment(host, null);
        sheet.addBackChangeListener(new BottomLensFragment.IBottomLensFragmentListener() {
            public void back() {
            }

            public void onClick(String effectname, String lenstype, int facecount) {
                shown.add(effectname);
            }

            public void closemusic(boolean closemusic) {
            }

            public void closeViewPageMove(Boolean istrue) {
            }
        });
        host.setContentView(sheet);
        sheet.RefreshData();
        RecyclerView tabs = sheet.findViewById(R.id.rv_tab);
        RecyclerView menu = sheet.findViewById(R.id.rv_menu);
        assertTrue(StubServer.await(() -> tabs.getAdapter().getItemCount() == 3 && menu.getAdapter().getItemCount() > 1));

        // The first tab's lenses, in the order the sheet shows them.
        List<lens> first = BooDataBase.getDBInstence(host).getGroupLens().get(0).arraylens;
        int position = -1;
        for (int i = 0; i < first.size(); i++) {
            if (first.get(i).effectname.equals("rainbow_new")) {
                position = i;
            }
        }
        int tapped = position;
        int before = ((JSONObject) StubServer.state("LensService")).getJSONObject("downloads")
                .getIntValue("/data/rainbow_new.zip"); // of the whole run (the camera job test picks it too)
        menu.findViewHolderForAdapterPosition(tapped).itemView.performClick();
        assertTrue(StubServer.await(() -> newLens("rainbow_new").isdownload == 1));
        assertEquals(before + 1, ((JSONObject) StubServer.state("LensService")).getJSONObject("downloads")
                .getIntValue("/data/rainbow_new.zip"));
        assertEquals("1", newLens("rainbow_new").mouthopen);
        // The rows' download spinner names its animation by number (res://…/2131361827).
        assertEquals("loading_anim", host.getResources().getResourceEntryName(2131361827));

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        menu.findViewHolderForAdapterPosition(tapped).itemView.performClick();
        assertEquals("[rainbow_new]", shown.toString());

        // The camera leaves while the lens's hint shows (its view goes, the sheet's with it): the
        // hint's timer finds nothing left to hide.
        sheet.onDestroyView();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }
}
