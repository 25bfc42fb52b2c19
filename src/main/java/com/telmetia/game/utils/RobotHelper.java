package com.telmetia.game.utils;

import com.telmetia.app.BooApplication;
import com.telmetia.game.model.H5PlayerModel;
import com.telmetia.game.model.PlayerModel;
import com.telmetia.game.model.RobotInfoModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Robot 辅助类，获取 Robot 信息
 */

public class RobotHelper {
    /**
     * Every robot built here carries this same id, whichever asset entry is picked.
     */
    public static final String ROBOT_BOO_ID = "Z2fUuan";

    private static final String AVATAR_BASE_URL = "https://cdn.example/game_robot/robotname/head/";

    public static H5PlayerModel getRobotH5Model() {
        RobotInfoModel model = getRobotinfor();

        H5PlayerModel playerModel = new H5PlayerModel();
        playerModel.setPlayerId(ROBOT_BOO_ID);
        playerModel.setPlayerGender(model.getGender());
        playerModel.setPlayerName(model.getUsername());
        playerModel.setPlayerAvatarUrl(model.getUrl());
        // The H5 model takes these flags as strings "0"/"1", while the native model below uses a
        // boolean for the robot flag.
        playerModel.setIsMe("0");
        playerModel.setIsRobot("1");

        return playerModel;
    }

    public static PlayerModel getRobotModel() {
        RobotInfoModel model = getRobotinfor();

        PlayerModel playerModel = new PlayerModel();
        playerModel.setBooId(ROBOT_BOO_ID);
        playerModel.setGender(model.getGender());
        playerModel.setNickName(model.getUsername());
        playerModel.setAvatarUrl(model.getUrl());
        playerModel.setIsMe("0");
        playerModel.setRobot(true);

        return playerModel;
    }

    private static RobotInfoModel getRobotinfor() {
        // The asset is read and parsed twice, once for the size and once for the lookup; with 10
        // entries seed is 0..9. An empty list, as after a read failure, makes nextInt(0) throw
        // IllegalArgumentException.
        int seed = new Random().nextInt(getRobotInfModel().size());
        return getRobotInfModel().get(seed);
    }

    public static String getRobotAvatarUrlRandom() {
        RobotInfoModel model = getRobotinfor();
        return model.getUrl();
    }

    private static List<RobotInfoModel> getRobotInfModel() {
        List<RobotInfoModel> robotInfoModels = new ArrayList<>();
        try {
            // Lines are joined without newlines, which JSON parsing tolerates. An IOException is
            // printed and yields an empty list, while a Gson parse error isn't caught and
            // propagates.
            InputStreamReader is = new InputStreamReader(BooApplication.applicationContext.getAssets().open("product_avatars.json"), "UTF-8");
            BufferedReader reader = new BufferedReader(is);
            String line;
            StringBuilder result = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                result.append(line);
            }
            reader.close();
            is.close();

            Gson gson = new GsonBuilder().create();
            Type robotsInfo = new TypeToken<List<RobotInfoModel>>() {
            }.getType();
            robotInfoModels = gson.fromJson(result.toString(), robotsInfo);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return robotInfoModels;
    }
}
