/*
 * Gathers device, app, session, user, message and event data into one report, adds the device
 * location when it arrives, and saves the report as JSON in app-private storage. Calls must follow
 * the order setParamer, then setEventModel, then setData, then the single setters, then writeFile.
 * startReadFile later reloads the saved file. Location lookups through getLocationUtils run
 * asynchronously and write longitude and latitude into the shared userInfoModel. So a report
 * written before that callback can lack them.
 */
package com.telmetia.chat.datasdk.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;

import com.telmetia.chat.datasdk.model.AppInfoModel;
import com.telmetia.chat.datasdk.model.DeviceInfoModel;
import com.telmetia.chat.datasdk.model.EventsModel;
import com.telmetia.chat.datasdk.model.InfoEventModel;
import com.telmetia.chat.datasdk.model.InfoModel;
import com.telmetia.chat.datasdk.model.MessageModel;
import com.telmetia.chat.datasdk.model.SessionInfoModel;
import com.telmetia.chat.datasdk.model.UserInfoModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PutInfoData {
    private DeviceInfoModel deviceInfoModel;
    private AppInfoModel appInfoModel;
    private SessionInfoModel sessionInfoModel;
    private UserInfoModel userInfoModel;
    private List<MessageModel> msgs;
    private Context context;
    private SharedPreferences sp;
    private Gson gson;
    private LocationManager manager;
    /**
     * Base name of the saved file; ".txt" is appended and the file sits in getFilesDir.
     */
    private String Strfile= "boodatafile";
    private Type modelType = new TypeToken<AppInfoModel>() {}.getType();


    public PutInfoData(Context c) {
        context=c;
    }

    /**
     * The three arguments are kept by reference, so later edits to userInfoModel or msgs show up
     * in the report. The location callback fills the user model and re-attaches it to infoModel
     * once setData has created it.
     */
    public void setParamer(SessionInfoModel sessionInfoModel, UserInfoModel userInfoModel, List<MessageModel>msgs){
        GetMobileInfo gmd=new GetMobileInfo(context);
        deviceInfoModel=gmd.getDevice();
        this.sessionInfoModel=sessionInfoModel;
        this.userInfoModel=userInfoModel;
        this.msgs=msgs;
        appInfoModel=gmd.getVersion();

        getLocationUtils getlocation=new getLocationUtils(context, new getLocationUtils.getMobleLocation() {
            @Override
            public void mobleLocation(Location location) {
                isSuccess = !isSuccess;
                if (location!=null){
                    userInfoModel.setLongitude(""+location.getLongitude());
                    userInfoModel.setLatitude(""+location.getLatitude());
                }else {
                    userInfoModel.setLongitude("");
                    userInfoModel.setLatitude("");
                }
                if (infoModel != null)
                    infoModel.setUser_info(userInfoModel);
            }
        });
    }

    /**
     * This and the setters below do nothing until setData has created infoModel; they edit the
     * user or session model it holds.
     */
    public void setBirthDay(String birthday) {
        if (infoModel != null)
            infoModel.getUser_info().setBirthDay(birthday);
    }

    public void setendtime(String endtime) {
        if (infoModel != null)
            infoModel.getSession_info().setEnd_time(endtime);
    }

    public void setCountry(String Country) {
        if (infoModel != null)
            infoModel.getUser_info().setCountry(Country);
    }

    public void setGender(String Gender) {
        if (infoModel != null)
            infoModel.getUser_info().setGender(Gender);
    }

    public void setSchool(String State) {
        if (infoModel != null)
            infoModel.getUser_info().setSchool(State);
    }

    public void user_id(String id) {
        if (infoModel != null)
            infoModel.getUser_info().setUser_id(id);
    }

    public void setlogin_status(String status) {
        if (infoModel != null)
            infoModel.getUser_info().setlogin_status(status);
    }

    /**
     * msgs must already be a list passed to setParamer; the message joins that same list, which
     * infoModel also points to after setData.
     */
    public void setMessageModel(MessageModel msgs) {
        this.msgs.add(msgs);
    }

    InfoModel infoModel;
    /**
     * Needs setParamer first, because it copies the stored parts into a fresh InfoModel. Events
     * added before this call are attached here. It also starts a second location lookup and resets
     * isSuccess so the flag tracks that lookup.
     */
    public void setData(){
        isSuccess = false;
        infoeventModel = new InfoEventModel();
        infoModel=new InfoModel();
        infoModel.setApp_info(appInfoModel);
        infoModel.setDevice_info(deviceInfoModel);
        infoModel.setSession_info(sessionInfoModel);
                // eventsModels is still null if setEventModel was never called; setEventreset
                // attaches the list later.
                infoeventModel.setEvents(eventsModels);
        infoModel.setUser_info(userInfoModel);
        infoModel.setMsg(msgs);
        getLocationUtils getlocation=new getLocationUtils(context, new getLocationUtils.getMobleLocation() {
            @Override
            public void mobleLocation(Location location) {
                isSuccess = !isSuccess;
                if (location!=null){
                    userInfoModel.setLongitude(""+location.getLongitude());
                    userInfoModel.setLatitude(""+location.getLatitude());
                }else {
                    userInfoModel.setLongitude("");
                    userInfoModel.setLatitude("");
                }
                infoModel.setUser_info(userInfoModel);
            }
        });

    }

    /**
     * 需要保存在本地的数据
     * **/
    private EventsModel eventsModel;
    private List<EventsModel> eventsModels;
    InfoEventModel infoeventModel;

    public boolean isSuccess = false;//location是否拿到
   public void setEventModel(EventsModel evens) {
        if(eventsModels==null){
            eventsModels = new ArrayList<>();
        }
        eventsModels.add(evens);
    }

    /**
     * Needs infoeventModel from setData; re-attaches the event list, e.g. after events were added
     * later than setData.
     */
    public void setEventreset() {
        if(eventsModels!=null){
            infoeventModel.setEvents(eventsModels);
        }

    }

    public void setMessageData(MessageModel msg) {

    }


    /**
     * Serializes infoModel with Gson, then reparses it as a JSONObject so the events array from
     * infoeventModel can be added under "events". It then writes the result to boodatafile.txt.
     * setData must have run first.
     */
    public void writeFile() throws IOException {
        gson = new Gson();
        String item=gson.toJson(infoModel);
        JSONObject Jsona = null;
        try {
            Jsona = new JSONObject(item);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONArray event=infoeventModel.getEvents();
        try {
            Jsona.put("events", event);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        item=Jsona.toString();
        try {
            File extDir = context.getFilesDir();
            File fullFileName = new File(extDir, Strfile + ".txt");
            // createNewFile does nothing if the file exists; FileOutputStream then truncates it,
            // so each call replaces the previous report.
            fullFileName.createNewFile();
            fullFileName.setWritable(true);
            FileOutputStream fout = new FileOutputStream(fullFileName.getPath());
            byte[] bytes = item.getBytes();
            fout.write(bytes);
            fout.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    public interface isReadOver {
        void finish(String json);
    }
    /**
     * Decodes user_info, session_info and msgs from the saved file and passes them to a new
     * PutInfoData through setParamer. It then hands the raw JSON text to the callback and deletes
     * the file. If the file is missing, the callback is never called. A read or parse failure is
     * only printed, and the file is kept.
     */
    public void startReadFile(final isReadOver iro) {
        File extDir = context.getFilesDir();
        File fullFileName = new File(extDir, Strfile + ".txt");
        if (fullFileName.exists()){
            try {
                FileInputStream fin = new FileInputStream(fullFileName.getPath());
                int length = fin.available();
                byte[] buffer = new byte[length];
                fin.read(buffer);
                String res = new String(buffer);
                fin.close();
                JSONObject jsonObject =new JSONObject(res);
                gson = new GsonBuilder().create();
                Type modelType = new TypeToken<UserInfoModel>() {}.getType();
                UserInfoModel user = gson.fromJson(jsonObject.getString("user_info"),modelType);

                Type modelType1 = new TypeToken<SessionInfoModel>() {}.getType();
                SessionInfoModel sessionInfoModel = gson.fromJson(jsonObject.getString("session_info"),modelType1);

                Type modelType2 = new TypeToken<List<MessageModel>>() {}.getType();
                List<MessageModel>msgs = gson.fromJson(jsonObject.getString("msgs"),modelType2);

                PutInfoData pid = new PutInfoData(context);
                pid.setParamer(sessionInfoModel,user,msgs);
                iro.finish(res);

                // Runs only after finish returns, so an exception from the callback leaves the
                // file in place.
                fullFileName.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
