/*
 * Writes DeviceModel entities to the store. put spreads the eleven non-id properties over three
 * collect calls: four strings, four more strings, then two strings plus the cookie, since
 * collect400000 takes four string slots and collect313311 three. The cookie map becomes a JSON
 * string through the cursor's own MapConverter before the last call, and the id that call returns
 * is copied into the entity.
 */
package com.telmetia.app.statistics.model;

import com.telmetia.app.statistics.converter.MapConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

import java.util.Map;

public final class DeviceModelCursor extends Cursor<DeviceModel> {
    /**
     * One converter instance per cursor, used only for the cookie column.
     */
    private final MapConverter cookieConverter = new MapConverter();

    @Internal
    static final class Factory implements CursorFactory<DeviceModel> {
        @Override
        public Cursor<DeviceModel> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new DeviceModelCursor(tx, cursor, boxStore);
        }
    }

    private static final DeviceModel_.DeviceModelIdGetter ID_GETTER = DeviceModel_.__ID_GETTER;

    /**
     * Ids come from DeviceModel_, so deviceGAID is labelled 12 even though its ordinal is 5.
     */
    private final static int __ID_deviceBrand = DeviceModel_.deviceBrand.id;
    private final static int __ID_carrierName = DeviceModel_.carrierName.id;
    private final static int __ID_clientModel = DeviceModel_.clientModel.id;
    private final static int __ID_deviceUuid = DeviceModel_.deviceUuid.id;
    private final static int __ID_deviceGAID = DeviceModel_.deviceGAID.id;
    private final static int __ID_osVersion = DeviceModel_.osVersion.id;
    private final static int __ID_osName = DeviceModel_.osName.id;
    private final static int __ID_deviceModel = DeviceModel_.deviceModel.id;
    private final static int __ID_deviceType = DeviceModel_.deviceType.id;
    private final static int __ID_userDeviceName = DeviceModel_.userDeviceName.id;
    private final static int __ID_cookie = DeviceModel_.cookie.id;

    public DeviceModelCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DeviceModel_.__INSTANCE, boxStore);
    }

    @SuppressWarnings({"UnnecessaryLocalVariable", "PointlessBooleanExpression"})
    @Override
    public final long put(DeviceModel entity) {
        String deviceBrand = entity.getDeviceBrand();
        // A null value gets id 0, which makes collect skip that slot.
        int __id1 = deviceBrand != null ? __ID_deviceBrand : 0;
        String carrierName = entity.getCarrierName();
        int __id2 = carrierName != null ? __ID_carrierName : 0;
        String clientModel = entity.getClientModel();
        int __id3 = clientModel != null ? __ID_clientModel : 0;
        String deviceUuid = entity.getDeviceUuid();
        int __id4 = deviceUuid != null ? __ID_deviceUuid : 0;

        // Flags 1 open the put; the key is 0 here and the entity id goes only to the final call.
        collect400000(cursor, 0, 1, __id1, deviceBrand, __id2, carrierName, __id3, clientModel, __id4, deviceUuid);

        String deviceGAID = entity.getDeviceGAID();
        int __id5 = deviceGAID != null ? __ID_deviceGAID : 0;
        String osVersion = entity.getOsVersion();
        int __id6 = osVersion != null ? __ID_osVersion : 0;
        String osName = entity.getOsName();
        int __id7 = osName != null ? __ID_osName : 0;
        String deviceModel = entity.getDeviceModel();
        int __id8 = deviceModel != null ? __ID_deviceModel : 0;

        // Flags 0 continue the same put with the next four strings; its return value is ignored.
        collect400000(cursor, 0, 0, __id5, deviceGAID, __id6, osVersion, __id7, osName, __id8, deviceModel);

        String deviceType = entity.getDeviceType();
        int __id9 = deviceType != null ? __ID_deviceType : 0;
        String userDeviceName = entity.getUserDeviceName();
        int __id10 = userDeviceName != null ? __ID_userDeviceName : 0;
        Map<String, Object> cookie = entity.getCookie();
        int __id11 = cookie != null ? __ID_cookie : 0;
        // Converted only when the map is non-null; an empty map keeps its nonzero id but yields a
        // null string from MapConverter.
        String cookieValue = __id11 != 0 ? cookieConverter.convertToDatabaseValue(cookie) : null;

        // Flags 2 complete the put and return the stored id; the unused byte-array and numeric
        // slots are zeroed.
        long id = collect313311(cursor, entity.id, 2, __id9, deviceType, __id10, userDeviceName, __id11, cookieValue, 0, null, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);

        entity.id = id;
        return id;
    }

    @Override
    public final long getId(DeviceModel entity) {
        return ID_GETTER.getId(entity);
    }
}
