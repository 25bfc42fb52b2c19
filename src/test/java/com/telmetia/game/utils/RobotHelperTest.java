/*
 * Checks that robot opponents are drawn from the bundled product_avatars.json list. The asset is
 * parsed into RobotInfoModel entries indexed by username. Every robot the game and mini site
 * helpers build must then match an entry's avatar and gender. Equal usernames in the asset
 * collapse to the last entry in byName.
 */
package com.telmetia.game.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telmetia.discover.MiniSiteUtils.MiniSiteUtil;
import com.telmetia.discover.minisite.model.RobotInforModel;
import com.telmetia.game.model.H5PlayerModel;
import com.telmetia.game.model.PlayerModel;
import com.telmetia.game.model.RobotInfoModel;

import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RobotHelperTest {

    @Test
    public void robotOpponentComesFromTheBundledAvatarList() throws Exception {
        List<RobotInfoModel> asset;
        try (InputStreamReader in = new InputStreamReader(
                RuntimeEnvironment.getApplication().getAssets().open("product_avatars.json"), "UTF-8")) {
            // The anonymous TypeToken subclass carries the generic List type Gson needs to build
            // RobotInfoModel elements.
            asset = new Gson().fromJson(in, new TypeToken<List<RobotInfoModel>>() { }.getType());
        }
        Map<String, RobotInfoModel> byName = new HashMap<>();
        for (RobotInfoModel r : asset) {
            byName.put(r.getUsername(), r);
        }

        PlayerModel robot = RobotHelper.getRobotModel();
        assertEquals(RobotHelper.ROBOT_BOO_ID, robot.getBooId());
        assertTrue(robot.isRobot());
        assertEquals("0", robot.getIsMe());
        // The nickname must be one of the asset's usernames; a name outside the list makes picked
        // null and fails here.
        RobotInfoModel picked = byName.get(robot.getNickName());
        assertNotNull(picked);
        assertEquals(picked.getUrl(), robot.getAvatarUrl());
        assertEquals(picked.getGender(), robot.getGender());

        H5PlayerModel h5 = RobotHelper.getRobotH5Model();
        assertEquals(RobotHelper.ROBOT_BOO_ID, h5.getPlayerId());
        assertEquals("1", h5.getIsRobot());
        // The H5 model names its robot from the same list, so its avatar must match that entry's
        // url.
        assertEquals(byName.get(h5.getPlayerName()).getUrl(), h5.getPlayerAvatarUrl());

        // the mini sites fill their seats with robots, gender coded "1"/"2"
        List<RobotInforModel> seats = MiniSiteUtil.getRobots(4);
        assertEquals(4, seats.size());
        for (RobotInforModel seat : seats) {
            RobotInfoModel r = byName.get(seat.getName());
            assertEquals(r.getUrl(), seat.getAvatar());
            // The asset's gender words become codes: "male" gives "1" and any other value "2".
            assertEquals("male".equals(r.getGender()) ? "1" : "2", seat.getGender());
        }
        // A request for zero robots gives an empty list.
        assertTrue(MiniSiteUtil.getRobots(0).isEmpty());
    }
}
