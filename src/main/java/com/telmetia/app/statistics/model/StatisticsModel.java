/*
 * Stored statistics record that joins one app, one device, one session and one user record through
 * to-one links and keeps a list of event maps that the store saves as a single converted string. A
 * new instance starts with fresh linked objects and an empty list, so addEvent and addCookie work
 * on it at once. StatisticsModelCursor stores the linked objects and the list when the record is
 * put.
 */
package com.telmetia.app.statistics.model;

import com.telmetia.app.statistics.converter.MapInListConverter;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Convert;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.relation.ToOne;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Entity
public class StatisticsModel {
    /**
     * Set by the cursor after a put; transient, so it is not stored as a column.
     */
    transient BoxStore __boxStore;
    @Id public long id;
    public ToOne<UserModel> userModelToOne = new ToOne<>(this, StatisticsModel_.userModelToOne);
    public ToOne<SessionModel> sessionModelToOne = new ToOne<>(this, StatisticsModel_.sessionModelToOne);
    public ToOne<DeviceModel> deviceModelToOne = new ToOne<>(this, StatisticsModel_.deviceModelToOne);
    public ToOne<AppModel> appModelToOne = new ToOne<>(this, StatisticsModel_.appModelToOne);
    /**
     * Kept in memory as a list of maps but stored as one String column through MapInListConverter.
     */
    @Convert(converter = MapInListConverter.class, dbType = String.class)
    public     List<Map<String,Object>> events;

    public static StatisticsModel create()
    {
        return new StatisticsModel();
    }

    /**
     * Field initializers run before this body, so the four ToOne objects already exist when their
     * targets are set here.
     */
    public StatisticsModel() {
        appModelToOne.setTarget(AppModel.create());
        deviceModelToOne.setTarget(DeviceModel.create());
        sessionModelToOne.setTarget(SessionModel.create());
        userModelToOne.setTarget(UserModel.create());
        events = new ArrayList<>();
    }

    public List<Map<String, Object>> getEvents()
    {
        return this.events;
    }

    public void setEvents(List<Map<String, Object>> events)
    {
        this.events = events;
    }

    public void addEvent(Map<String,Object> eventMap){
        events.add(eventMap);
    }

    public void addCookie(Map<String,Object> cookieMap){
        // Needs a device target; the constructor supplies one, so a cleared target would leave
        // getTarget with nothing to update.
        deviceModelToOne.getTarget().setCookie(cookieMap);
    }
}
