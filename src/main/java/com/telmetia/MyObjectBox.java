/*
 * Builds an ObjectBox store schema of 33 entities and returns a store builder that carries it.
 * builder() first calls getModel(), which walks a ModelBuilder one entity at a time, declaring
 * each entity's properties with a name, a type code, flags and an (id, uid) pair, then serializes
 * the whole schema to a byte array. Those bytes seed a BoxStoreBuilder, after which builder()
 * registers one entity-info instance per entity, so the entity list in builder() and the one in
 * getModel() must name the same entities. The ids and uids are what ObjectBox matches against an
 * existing database, so existing values must stay fixed whenever the schema is extended.
 */
package com.telmetia;

import com.telmetia.app.statistics.model.AppModel_;
import com.telmetia.app.statistics.model.DeviceModel_;
import com.telmetia.app.statistics.model.SessionModel_;
import com.telmetia.app.statistics.model.StatisticsModel_;
import com.telmetia.app.statistics.model.UserModel_;
import com.telmetia.camera.sticker.model.DecorationModel_;
import com.telmetia.camera.sticker.model.StickerModel_;
import com.telmetia.camera.sticker.model.StoreModel_;
import com.telmetia.discover.days.model.Comment_;
import com.telmetia.discover.days.model.CurrentYear_;
import com.telmetia.discover.days.model.DaysUserInfo_;
import com.telmetia.discover.days.model.DownloadEntity_;
import com.telmetia.discover.days.model.Followers_;
import com.telmetia.discover.days.model.News_;
import com.telmetia.discover.days.model.PersonalDays_;
import com.telmetia.discover.days.model.PersonalOneDays_;
import com.telmetia.discover.days.model.Post_;
import com.telmetia.discover.days.model.RedSignal_;
import com.telmetia.discover.days.model.UploadPost_;
import com.telmetia.easechat.nearby.db.NearByConversation_;
import com.telmetia.easechat.nearby.db.NearByUser_;
import com.telmetia.easechat.objectbox.ChatLocation_;
import com.telmetia.easechat.objectbox.ChatMiniNotify_;
import com.telmetia.easechat.objectbox.ChatMsgExtra_;
import com.telmetia.easechat.objectbox.ChatPinMsg_;
import com.telmetia.easechat.objectbox.ChatTextAt_;
import com.telmetia.easechat.objectbox.ChatVoiceCall_;
import com.telmetia.easechat.objectbox.ChatVoiceNote_;
import com.telmetia.easechat.objectbox.ChatWebsite_;
import com.telmetia.easechat.objectbox.MiniChatScene_;
import com.telmetia.easechat.objectbox.MinisitesInfo_;
import com.telmetia.easechat.objectbox.MinisitesUser_;
import com.telmetia.easechat.objectbox.PublicGroupNotice_;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

/**
 * Holds no state; both methods are static and getModel() rebuilds the schema bytes on every
 * builder() call.
 */
public class MyObjectBox {
    /**
     * Returns a fresh builder on each call; the schema bytes and the 33 entity registrations are
     * the same every time, since nothing here depends on input.
     */
    public static BoxStoreBuilder builder() {
        // getModel() runs before any entity is registered because BoxStoreBuilder takes the
        // serialized schema in its constructor.
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        // Each __INSTANCE supplies the Java side of one entity named in getModel(): the same 33
        // names appear in both places, and an entity declared in the schema but not registered
        // here, or the reverse, leaves the two out of step.
        builder.entity(AppModel_.__INSTANCE);
        builder.entity(DeviceModel_.__INSTANCE);
        builder.entity(SessionModel_.__INSTANCE);
        builder.entity(StatisticsModel_.__INSTANCE);
        builder.entity(UserModel_.__INSTANCE);
        builder.entity(DecorationModel_.__INSTANCE);
        builder.entity(StickerModel_.__INSTANCE);
        builder.entity(StoreModel_.__INSTANCE);
        builder.entity(Comment_.__INSTANCE);
        builder.entity(CurrentYear_.__INSTANCE);
        builder.entity(DaysUserInfo_.__INSTANCE);
        builder.entity(DownloadEntity_.__INSTANCE);
        builder.entity(Followers_.__INSTANCE);
        builder.entity(News_.__INSTANCE);
        builder.entity(PersonalDays_.__INSTANCE);
        builder.entity(PersonalOneDays_.__INSTANCE);
        builder.entity(Post_.__INSTANCE);
        builder.entity(RedSignal_.__INSTANCE);
        builder.entity(UploadPost_.__INSTANCE);
        builder.entity(NearByConversation_.__INSTANCE);
        builder.entity(NearByUser_.__INSTANCE);
        builder.entity(ChatLocation_.__INSTANCE);
        builder.entity(ChatMiniNotify_.__INSTANCE);
        builder.entity(ChatMsgExtra_.__INSTANCE);
        builder.entity(ChatPinMsg_.__INSTANCE);
        builder.entity(ChatTextAt_.__INSTANCE);
        builder.entity(ChatVoiceCall_.__INSTANCE);
        builder.entity(ChatVoiceNote_.__INSTANCE);
        builder.entity(ChatWebsite_.__INSTANCE);
        builder.entity(MiniChatScene_.__INSTANCE);
        builder.entity(MinisitesInfo_.__INSTANCE);
        builder.entity(MinisitesUser_.__INSTANCE);
        builder.entity(PublicGroupNotice_.__INSTANCE);
        // The builder is returned unbuilt, so the caller can add further options before opening
        // the store.
        return builder;
    }

    /**
     * Every entity and property is given a local id plus a 64-bit uid; ObjectBox identifies schema
     * elements by these rather than by name, so renaming a property while keeping its id and uid
     * keeps its stored data, while changing a uid makes it a different element.
     */
    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // Must name the highest entity id in use together with that entity's uid: 35 here is
        // ChatMsgExtra, whose uid matches. Entity ids run from 1 to 35 with 6 and 9 unused, so a
        // new entity would take id 36, not a free slot below.
        modelBuilder.lastEntityId(35, 7885345812173926897L);
        // Only the four StatisticsModel relation properties declare index ids, 1 to 4, yet the
        // last index id is 6; a new index therefore takes 7.
        modelBuilder.lastIndexId(6, 626982542213468855L);
        // No entity below declares a relation of its own, but this value is still passed, so a new
        // standalone relation would take id 3.
        modelBuilder.lastRelationId(2, 8871468222331867061L);


        // One EntityBuilder variable is reused; each entity's properties must be declared and
        // closed with entityDone() before modelBuilder.entity() is called for the next one.
        ModelBuilder.EntityBuilder entityBuilder;

        // AppModel has entity id 5 even though it is declared first; declaration order does not
        // have to follow id order. Its lastPropertyId pair matches the version property exactly,
        // id 4 with the same uid.
        entityBuilder = modelBuilder.entity("AppModel");
        entityBuilder.id(5, 8246946713059302719L).lastPropertyId(4, 6953229669644362281L);
        // Every entity here passes flag 1, ObjectBox's USE_NO_ARG_CONSTRUCTOR, so objects are
        // created through a no-argument constructor and then filled in.
        entityBuilder.flags(1);

        // Type 6 is ObjectBox's Long, and flags 5 combine ID (1) and NOT_NULL (4); this flag pair,
        // not the property name, is what makes a property the primary key.
        entityBuilder.property("id", 6).id(1, 4372962443077722914L).flags(5);

        // Type 9 is String; with no flags the value may be null.
        entityBuilder.property("displayName", 9).id(2, 7009165869234192607L);

        entityBuilder.property("bundleId", 9).id(3, 4464574941974443921L);

        entityBuilder.property("version", 9).id(4, 6953229669644362281L);
        entityBuilder.entityDone();

        entityBuilder = modelBuilder.entity("DeviceModel");
        // The last property id, 12, belongs to deviceGAID, which is declared between the
        // properties with ids 5 and 6; property ids likewise need not follow declaration order.
        entityBuilder.id(3, 417943308293614465L).lastPropertyId(12, 2391653062988818171L);
        entityBuilder.flags(1);

        entityBuilder.property("id", 6).id(1, 7384361619741535661L).flags(5);

        entityBuilder.property("deviceBrand", 9).id(2, 3807732215145253789L);

        entityBuilder.property("carrierName", 9).id(3, 16972328000447674L);

        entityBuilder.property("clientModel", 9).id(4, 2431655518500324476L);

        entityBuilder.property("deviceUuid", 9).id(5, 2502235691264141630L);

        // A new DeviceModel property would take id 13, and lastPropertyId above would then have to
        // name 13 with that property's uid.
        entityBuilder.property("deviceGAID", 9).id(12, 2391653062988818171L);

        entityBuilder.property("osVersion", 9).id(6, 4931826798690618050L);

        entityBuilder.property("osName", 9).id(7, 4549855910803224161L);

        entityBuilder.property("deviceModel", 9).id(8, 5782209956296086119L);

        entityBuilder.property("deviceType", 9).id(9, 8238839445357229969L);

        entityBuilder.property("userDeviceName", 9).id(10, 2982679932120034914L);

        entityBuilder.property("cookie", 9).id(11, 5623306438248750204L);
        entityBuilder.entityDone();

        entityBuilder = modelBuilder.entity("SessionModel");
        // SessionModel's five properties use ids 1 to 5 with no gaps.
        entityBuilder.id(2, 7741737186149386947L).lastPropertyId(5, 2193342942593795651L);
        entityBuilder.flags(1);

        entityBuilder.property("id", 6).id(1, 8371098226092961559L).flags(5);

        // Type 5 is Int; flag 4 is NOT_NULL, matching a primitive field that cannot hold null.
        entityBuilder.property("sessionStatus", 5).id(2, 8722730238689564591L).flags(4);

        entityBuilder.property("sessionId", 9).id(3, 8978206187095294725L);

        // Times are stored as type 6 Long with NOT_NULL, so a missing time reads back as 0 rather
        // than null.
        entityBuilder.property("startTime", 6).id(4, 3710830844140734220L).flags(4);

        entityBuilder.property("endTime", 6).id(5, 2193342942593795651L).flags(4);
        entityBuilder.entityDone();

        entityBuilder = modelBuilder.entity("StatisticsModel");
        // The declared properties use ids 1, 3, 4, 5, 6 and 7, but lastPropertyId is 8 with a uid
        // none of them carry; a new property here therefore takes id 9.
        entityBuilder.id(4, 6790779573046915462L).lastPropertyId(8, 20354028930820395L);
        entityBuilder.flags(1);

        entityBuilder.property("id", 6).id(1, 3047834083445634460L).flags(5);

        entityBuilder.property("events", 9).id(3, 6636508907139385646L);

        // Relation properties use the four-argument form: the id property name, the target entity
        // name, the to-one field name, then type 11 (Relation). Flags 1548 are NOT_NULL 4, INDEXED
        // 8, INDEX_PARTIAL_SKIP_ZERO 512 and VIRTUAL 1024, so the target id is indexed while zero
        // ids are left out of the index.
        entityBuilder.property("appModelToOneId", "AppModel", "appModelToOne", 11).id(4, 3735551996507054061L).flags(1548).indexId(1, 2222582862459743435L);

        // Each relation needs its own index id; these four take 1 to 4 in declaration order, all
        // below the lastIndexId of 6.
        entityBuilder.property("deviceModelToOneId", "DeviceModel", "deviceModelToOne", 11).id(5, 4636294559090665585L).flags(1548).indexId(2, 2301169269334553990L);

        // The target name must equal an entity name declared in this model, here SessionModel with
        // entity id 2.
        entityBuilder.property("sessionModelToOneId", "SessionModel", "sessionModelToOne", 11).id(6, 4336623616028345906L).flags(1548).indexId(3, 3178842282405571895L);

        // A to-one pointing at UserModel, which uses entity id 1.
        entityBuilder.property("userModelToOneId", "UserModel", "userModelToOne", 11).id(7, 3826632849148609736L).flags(1548).indexId(4, 2941927532409013077L);
        entityBuilder.entityDone();

        entityBuilder = modelBuilder.entity("UserModel");
        // The primary key here has property id 5 while locale holds id 1, so a property's id says
        // nothing about whether it is the key.
        entityBuilder.id(1, 1641261667167325091L).lastPropertyId(12, 648957206330086467L);
        entityBuilder.flags(1);

        entityBuilder.property("id", 6).id(5, 2105608498521494313L).flags(5);

        entityBuilder.property("locale", 9).id(1, 8660695237864464941L);

        entityBuilder.property("timeZone", 9).id(2, 4109536312376854440L);

        entityBuilder.property("country", 9).id(3, 7272015194742986582L);

        entityBuilder.property("language", 9).id(4, 8280184985381245314L);

        entityBuilder.property("gender", 9).id(6, 5017369136605816739L);

        // Type 8 is Double; longitude and latitude are both NOT_NULL, so an unset position is
        // stored as 0.0.
        entityBuilder.property("longitude", 8).id(7, 1972797065516108838L).flags(4);

        entityBuilder.property("latitude", 8).id(8, 2534079448947787571L).flags(4);

        entityBuilder.property("userId", 9).id(9, 4912801690449166479L);

        // loginStatus is an Int, while gender above is a String.
        entityBuilder.property("loginStatus", 5).id(10, 7286442357545133497L).flags(4);

        entityBuilder.property("school", 9).id(11, 352815648641171513L);

        entityBuilder.property("schoolId", 9).id(12, 648957206330086467L);
        entityBuilder.entityDone();

        entityBuilder = modelBuilder.entity("DecorationModel");
        // DecorationModel, StickerModel and StoreModel take entity ids 28, 27 and 29, so ids are
        // independent of the order in which entities are declared and registered.
        entityBuilder.id(28, 9097965916973140807L).lastPropertyId(7, 2036204975438173671L);
        entityBuilder.flags(1);

        entityBuilder.property("id", 6).id(1, 1938416741597346195L).flags(5);

        entityBuilder.property("width", 5).id(2, 2760235378782960191L).flags(4);

        entityBuilder.property("height", 5).id(3, 8295033484366067628L).flags(4);

        entityBuilder.property("name", 9).id(4, 4496604883070383165L);

        // Stored as Int rather than Bool even though the name reads like a yes/no value.
        entityBuilder.property("typeOnlyPng", 5).id(5, 2505438232380633190L).flags(4);

        entityBuilder.property("fileNames", 9).id(6, 2938328299262503917L);

        entityBuilder.property("showImg", 9).id(7, 2036204975438173671L);
        entityBuilder.entityDone();

        entityBuilder = modelBuilder.entity("StickerModel");
        // All 13 property ids from 1 to 13 are used, so lastPropertyId simply matches the final
        // property.
        entityBuilder.id(27, 8713165764910900624L).lastPropertyId(13, 403637955386313493L);
        entityBuilder.flags(1);

        entityBuilder.property("id", 6).id(1, 6126401661283301229L).flags(5);

        entityBuilder.property("fileName", 9).id(2, 3347128529587593944L);

        entityBuilder.property("thumbUrl", 9).id(3, 1161411550575812853L);

        entityBuilder.property("stickerId", 9).id(4, 642525459052081088L);

        entityBuilder.property("gifUrl", 9).id(5, 1185815511552118467L);

        // fileCount is stored as a String, type 9, not as a number, so range queries on it compare
        // text.
        entityBuilder.property("fileCount", 9).id(6, 9214883607474519691L);

        entityBuilder.property("name", 9).id(7, 8228367277513851150L);

        entityBuilder.property("fileType", 9).id(8, 1046187779795437751L);

        entityBuilder.property("width", 5).id(9, 2512733577051134907L).flags(4);

        entityBuilder.property("height", 5).id(10, 4344994556818617649L).flags(4);

        entityBuilder.property("type", 5).id(11, 5889172647991336396L).flags(4);

        entityBuilder.property("localImgPath", 9).id(12, 4748664739894128929L);

        entityBuilder.property("localDynamicImgPath", 9).id(13, 403637955386313493L);
        entityBuilder.entityDone();

        entityBuilder = modelBuilder.entity("StoreModel");
        // StoreModel's nine properties use ids 1 to 9 in declaration order.
        entityBuilder.id(29, 7323418139117381743L).lastPropertyId(9, 9034691157869710591L);
        entityBuilder.flags(1);

        entityBuilder.property("id", 6).id(1, 8771430270301734384L).flags(5);

        entityBuilder.property("stickerId", 9).id(2, 129963250457083873L);

        entityBuilder.property("type", 9).id(3, 8894544522401620143L);

        entityBuilder.property("staticUrl", 9).id(4, 4298162659220950848L);

        entityBuilder.property("animationUrl", 9).id(5, 8726805482872413108L);

        entityBuilder.property("width", 5).id(6, 2253901173697241501L).flags(4);

        entityBuilder.property("height", 5).id(7, 5430270089322264658L).flags(4);

        // sort is a NOT_NULL Int, so rows without a value sort as 0.
        entityBuilder.property("sort", 5).id(8, 3952180772158345293L).flags(4);

        entityBuilder.property("userBooId", 9).id(9, 9034691157869710591L);
        entityBuilder.entityDone();

        entityBuilder = modelBuilder.entity("Comment");
        // Comment's ids reach 28 but 16, 19 and 23 are not used by any declared property; a new
        // property here takes 29.
        entityBuilder.id(13, 4660543213751016796L).lastPropertyId(28, 660738787647003212L);
        entityBuilder.flags(1);

        // commentId is the Long primary key; the property named "id" further down is an ordinary
        // nullable String.
        entityBuilder.property("commentId", 6).id(1, 7861943081488129152L).flags(5);

        entityBuilder.property("commentType", 9).id(2, 8127073783204509855L);

        entityBuilder.property("booId", 9).id(3, 785861875543905496L);

        entityBuilder.property("content", 9).id(4, 5575952936397180309L);

        entityBuilder.property("pubId", 9).id(5, 4027185623489465314L);

        entityBuilder.property("timeZone", 9).id(6, 5420278343966069271L);

        entityBuilder.property("time", 6).id(7, 9065417218424376904L).flags(4);

        // createDate holds id 27 and replayRemarkName id 28, although both are declared among
        // lower-numbered properties.
        entityBuilder.property("createDate", 6).id(27, 4979893374381407078L).flags(4);

        // Named "id" but typed String with no flags, so ObjectBox does not treat it as the key.
        entityBuilder.property("id", 9).id(8, 4116413587990576234L);

        entityBuilder.property("username", 9).id(9, 3457364084313737701L);

        entityBuilder.property("nickName", 9).id(10, 4210422807737819905L);

        entityBuilder.property("remarkName", 9).id(25, 1002928301434658102L);

        entityBuilder.property("avatar", 9).id(11, 929261302831030447L);

        entityBuilder.property("replyId", 9).id(12, 338850154974087904L);

        entityBuilder.property("replyUserName", 9).id(13, 2281868804093133159L);

        entityBuilder.property("replyNickName", 9).id(14, 8026539281023414056L);

        entityBuilder.property("replayRemarkName", 9).id(28, 660738787647003212L);

        entityBuilder.property("replyAvatar", 9).id(15, 2084756841448655363L);

        entityBuilder.property("thumbnialUrl", 9).id(17, 2818538572938672675L);

        entityBuilder.property("friendId", 9).id(18, 5575781786693095601L);

        entityBuilder.property("replyToId", 9).id(20, 4198628794898981182L);

        entityBuilder.property("replyToAvatar", 9).id(21, 3499208706622694139L);

        entityBuilder.property("replyToUserName", 9).id(22, 3845165497828355859L);

        entityBuilder.property("replyToNickName", 9).id(24, 7940054571595274341L);

        entityBuilder.property("replyToRemarkName", 9).id(26, 6464165851527852586L);
        entityBuilder.entityDone();

        entityBuilder = modelBuilder.entity("CurrentYear");
        // CurrentYear uses property ids 1 to 4 without gaps.
        entityBuilder.id(11, 4970286808378293158L).lastPropertyId(4, 3979558276902427410L);
        entityBuilder.flags(1);

        entityBuilder.property("id", 6).id(1, 3410116402186496103L).flags(5);

        // year is stored as a String while count is a NOT_NULL Long.
        entityBuilder.property("year", 9).id(2, 1669890491123541726L);

        entityBuilder.property("count", 6).id(3, 604320981828722901L).flags(4);

        entityBuilder.property("booId", 9).id(4, 3979558276902427410L);
        entityBuilder.entityDone();

        entityBuilder = modelBuilder.entity("DaysUserInfo");
        // lastPropertyId is 14, yet the highest declared property id is 12 and 7, 8, 10, 13 and 14
        // are unused; a new property takes 15.
        entityBuilder.id(12, 313908204461062388L).lastPropertyId(14, 1681267168154193290L);
        entityBuilder.flags(1);

        entityBuilder.property("id", 6).id(1, 6135514455232220637L).flags(5);

        entityBuilder.property("booId", 9).id(2, 41165215040153600L);

        entityBuilder.property("nickName", 9).id(3, 6629903938951575583L);

        entityBuilder.property("userName", 9).id(4, 396636255297039041L);

        entityBuilder.property("remarkName", 9).id(9, 8743797668308175746L);

        entityBuilder.property("avatar", 9).id(5, 2583375923825326804L);

        // Type 1 is Bool; flag 2 (NON_PRIMITIVE_TYPE) instead of 4 lets isFollow hold null here,
        // unlike the isFollow of Followers, which is NOT_NULL.
        entityBuilder.property("isFollow", 1).id(6, 1643084115008364746L).flags(2);

        // followerNewNum and followedNewNum are NOT_NULL Longs, so an absent count reads as 0.
        entityBuilder.property("followerNewNum", 6).id(11, 3544641745568423057L).flags(4);

        entityBuilder.property("followedNewNum", 6).id(12, 3781772457845144138L).flags(4);
        entityBuilder.entityDone();

        entityBuilder = modelBuilder.entity("DownloadEntity");
        // DownloadEntity has three properties with ids 1 to 3.
        entityBuilder.id(21, 3775254222772536826L).lastPropertyId(3, 2631859019964634529L);
        entityBuilder.flags(1);

        entityBuilder.property("id", 6).id(1, 4670807785148352187L).flags(5);

        entityBuilder.property("url", 9).id(2, 6599829724833285560L);

        // length is a NOT_NULL Long, so values beyond the Int range fit.
        entityBuilder.property("length", 6).id(3, 2631859019964634529L).flags(4);
        entityBuilder.entityDone();

        entityBuilder = modelBuilder.entity("Followers");
        // Followers uses ids 1 to 9 with none missing; remarkName holds id 9 but is declared
        // sixth.
        entityBuilder.id(14, 6560194462099441278L).lastPropertyId(9, 6349824812213318674L);
        entityBuilder.flags(1);

        entityBuilder.property("id", 6).id(1, 7147837250805389023L).flags(5);

        entityBuilder.property("booId", 9).id(2, 3981348789025395847L);

        entityBuilder.property("avatar", 9).id(3, 2727427880942027635L);

        entityBuilder.property("userName", 9).id(4, 4669945566414397199L);

        entityBuilder.property("nickName", 9).id(5, 5833187378280891568L);

        entityBuilder.property("remarkName", 9).id(9, 6349824812213318674L);

        entityBuilder.property("createdAt", 6).id(6, 2961135490814063364L).flags(4);

        // Here isFollow carries flag 4, so it cannot be null, in contrast to the same-named
        // property on DaysUserInfo.
        entityBuilder.property("isFollow", 1).id(7, 5766801256085987201L).flags(4);

        entityBuilder.property("followId", 9).id(8, 5102311854320066407L);
        entityBuilder.entityDone();

        entityBuilder = modelBuilder.entity("News");
        // News uses property ids 1 to 6 in order.
        entityBuilder.id(16, 4425019900916262491L).lastPropertyId(6, 5674410117247112009L);
        entityBuilder.flags(1);

        entityBuilder.property("id", 6).id(1, 1715366992283023052L).flags(5);

        entityBuilder.property("avatar", 9).id(2, 5366356378499300709L);

        entityBuilder.property("booId", 9).id(3, 2976030039816981443L);

        entityBuilder.property("nickName", 9).id(4, 8153627896928646158L);

        entityBuilder.property("userName", 9).id(5, 29400423912915165L);

        // count is an Int here but a Long on CurrentYear, so the two cannot be treated as the same
        // property.
        entityBuilder.property("count", 5).id(6, 5674410117247112009L).flags(4);
        entityBuilder.entityDone();

        entityBuilder = modelBuilder.entity("PersonalDays");
        // PersonalDays declares properties up to id 15 with only 12 absent; its primary key,
        // personalId, holds id 13.
        entityBuilder.id(10, 8065271952217165795L).lastPropertyId(15, 1047690168676665255L);
        entityBuilder.flags(1);

        // The key is personalId, not a property named id.
        entityBuilder.property("personalId", 6).id(13, 2223778578009215640L).flags(5);

        entityBuilder.property("dayId", 6).id(14, 6826122734239801616L).flags(4);

        entityBuilder.property("createDate", 6).id(1, 8728990305803523752L).flags(4);

        entityBuilder.property("createdAt", 6).id(2, 3760013102830898269L).flags(4);

        entityBuilder.property("booId", 9).id(3, 2093123373733031681L);

        entityBuilder.property("username", 9).id(4, 8629936040326816545L);

        entityBuilder.property("pubId", 9).id(5, 4457314101795791892L);

        entityBuilder.property("nickname", 9).id(6, 1803805322164721332L);

        entityBuilder.property("remarkName", 9).id(15, 1047690168676665255L);

        entityBuilder.property("avatar", 9).id(7, 7942832458762271818L);

        // totalLikes is an Int while totalComments and totalBoos are Longs.
        entityBuilder.property("totalLikes", 5).id(8, 4318948580104286420L).flags(4);

        entityBuilder.property("totalComments", 6).id(9, 907824107710844284L).flags(4);

        entityBuilder.property("totalBoos", 6).id(10, 1493941359759211025L).flags(4);

        entityBuilder.property("isFollowed", 1).id(11, 4908327336158581030L).flags(4);
        entityBuilder.entityDone();

        entityBuilder = modelBuilder.entity("PersonalOneDays");
        // PersonalOneDays has the same property names and types as PersonalDays, but as its own
        // entity with its own uids it is stored separately and its property ids run 1 to 14 in
        // order.
        entityBuilder.id(17, 1735829309159012300L).lastPropertyId(14, 9018587663506608233L);
        entityBuilder.flags(1);

        entityBuilder.property("personalId", 6).id(1, 5338781574072695901L).flags(5);

        entityBuilder.property("dayId", 6).id(2, 4989966421738765294L).flags(4);

        entityBuilder.property("createDate", 6).id(3, 6996581881022123143L).flags(4);

        entityBuilder.property("createdAt", 6).id(4, 56799646935582202L).flags(4);

        entityBuilder.property("booId", 9).id(5, 4465787440915477151L);

        entityBuilder.property("username", 9).id(6, 6868318687634482021L);

        entityBuilder.property("pubId", 9).id(7, 4949696976388443178L);

        entityBuilder.property("nickname", 9).id(8, 1302214150791524007L);

        entityBuilder.property("remarkName", 9).id(9, 4978114270182061800L);

        entityBuilder.property("avatar", 9).id(10, 7868363184847687520L);

        entityBuilder.property("totalLikes", 5).id(11, 1642648954395499662L).flags(4);

        entityBuilder.property("totalComments", 6).id(12, 4456415149225401853L).flags(4);

        entityBuilder.property("totalBoos", 6).id(13, 1565674630392600430L).flags(4);

        entityBuilder.property("isFollowed", 1).id(14, 9018587663506608233L).flags(4);
        entityBuilder.entityDone();

        entityBuilder = modelBuilder.entity("Post");
        // Post's property ids go up to 29 with 2, 8, 13, 14, 15, 26, 27 and 28 unused; a new
        // property takes 30.
        entityBuilder.id(7, 5231824729567893612L).lastPropertyId(29, 3423856196380008647L);
        entityBuilder.flags(1);

        // postId is the Long primary key; the "id" property on the next line holds id 16 and is an
        // ordinary nullable String.
        entityBuilder.property("postId", 6).id(1, 2817029426450030287L).flags(5);

        entityBuilder.property("id", 9).id(16, 738617876683359377L);

        entityBuilder.property("url", 9).id(3, 4656816177597275871L);

        entityBuilder.property("thumbnailUrl", 9).id(4, 123349250118073709L);

        entityBuilder.property("dataType", 5).id(5, 8725066434709098165L).flags(4);

        entityBuilder.property("localUrl", 9).id(17, 6325494888649182602L);

        // localThumbnialUrl is spelled this way in the schema and must keep that spelling to match
        // its entity-info class.
        entityBuilder.property("localThumbnialUrl", 9).id(18, 5421247306776616756L);

        entityBuilder.property("createdAt", 6).id(6, 6403988438139736257L).flags(4);

        entityBuilder.property("booId", 9).id(7, 1935693818057227455L);

        entityBuilder.property("createDate", 6).id(9, 1721413875362682714L).flags(4);

        entityBuilder.property("avatar", 9).id(10, 4642758098236352221L);

        entityBuilder.property("username", 9).id(11, 6869199473705252600L);

        entityBuilder.property("nickName", 9).id(20, 8533594157097146953L);

        entityBuilder.property("remarkName", 9).id(21, 6887872447986773887L);

        // isLiked, isFollow and isRead are NOT_NULL Bools, so unset values read back as false.
        entityBuilder.property("isLiked", 1).id(12, 6434028753595152725L).flags(4);

        // likesNewNum and commentsNewNum are NOT_NULL Longs, ids 24 and 25.
        entityBuilder.property("likesNewNum", 6).id(24, 382364511390066542L).flags(4);

        entityBuilder.property("commentsNewNum", 6).id(25, 7464103671650965777L).flags(4);

        entityBuilder.property("isFollow", 1).id(19, 4956730701462460458L).flags(4);

        entityBuilder.property("time", 6).id(22, 38401414585849384L).flags(4);

        entityBuilder.property("schoolId", 9).id(23, 5350948521314191572L);

        entityBuilder.property("isRead", 1).id(29, 3423856196380008647L).flags(4);
        entityBuilder.entityDone();

        entityBuilder = modelBuilder.entity("RedSignal");
        // RedSignal's ids are 1, 2, 4, 5 and 6; id 3 is unused and a new property takes 7.
        entityBuilder.id(15, 3830401944484791490L).lastPropertyId(6, 2160223497707257915L);
        entityBuilder.flags(1);

        entityBuilder.property("id", 6).id(1, 8920567919109385552L).flags(5);

        entityBuilder.property("booId", 9).id(2, 7584322963013791290L);

        // The three counters are NOT_NULL Ints and default to 0.
        entityBuilder.property("daysCount", 5).id(4, 2032855138413113709L).flags(4);

        entityBuilder.property("peekBooCount", 5).id(5, 2766668984838122740L).flags(4);

        entityBuilder.property("gameCount", 5).id(6, 2160223497707257915L).flags(4);
        entityBuilder.entityDone();

        entityBuilder = modelBuilder.entity("UploadPost");
        // UploadPost uses ids 1, 2, 3, 8, 9, 10, 11 and 12; 4 to 7 are unused, so a new property
        // takes 13.
        entityBuilder.id(8, 6639423067506069446L).lastPropertyId(12, 3252646070174740374L);
        entityBuilder.flags(1);

        entityBuilder.property("id", 6).id(1, 3070118899811812469L).flags(5);

        // status and progress are NOT_NULL Ints.
        entityBuilder.property("status", 5).id(2, 2450531827830241895L).flags(4);

        entityBuilder.property("progress", 5).id(3, 8377449335746849021L).flags(4);

        entityBuilder.property("locaThumbnialPath", 9).id(10, 4316236079557061792L);

        entityBuilder.property("localPath", 9).id(8, 6132274445604937595L);

        entityBuilder.property("dataType", 5).id(9, 805991488529121960L).flags(4);

        entityBuilder.property("createdAt", 6).id(12, 3252646070174740374L).flags(4);

        entityBuilder.property("uuid", 9).id(11, 9085215710403493569L);
        entityBuilder.entityDone();

        entityBuilder = modelBuilder.entity("NearByConversation");
        // Property names here are snake_case; schema names are stored exactly as written and must
        // match what the registered entity-info class declares.
        entityBuilder.id(22, 102850280312014300L).lastPropertyId(7, 2838150538909331192L);
        entityBuilder.flags(1);

        entityBuilder.property("id", 6).id(1, 4991127644938365962L).flags(5);

        entityBuilder.property("room_id", 9).id(2, 2344968598078896527L);

        entityBuilder.property("offline_unread", 5).id(3, 3994668286649761056L).flags(4);

        entityBuilder.property("delete_time", 6).id(4, 3310918883243550513L).flags(4);

        entityBuilder.property("boo_id", 9).id(5, 4820665833573719302L);

        // is_delete is stored as a NOT_NULL Int, not a Bool.
        entityBuilder.property("is_delete", 5).id(6, 2285702682385920625L).flags(4);

        // delete_time and update_time are NOT_NULL Longs.
        entityBuilder.property("update_time", 6).id(7, 2838150538909331192L).flags(4);
        entityBuilder.entityDone();

        entityBuilder = modelBuilder.entity("NearByUser");
        // NearByUser has three properties: the key, a String and a number.
        entityBuilder.id(23, 6284946545364481243L).lastPropertyId(3, 8383790966886797085L);
        entityBuilder.flags(1);

        entityBuilder.property("id", 6).id(1, 1659100808188768050L).flags(5);

        entityBuilder.property("booid", 9).id(2, 2398899138290593911L);

        // Type 7 is Float, a single-precision value, unlike the Double coordinates in ChatLocation
        // and UserModel.
        entityBuilder.property("distance", 7).id(3, 8383790966886797085L).flags(4);
        entityBuilder.entityDone();

        entityBuilder = modelBuilder.entity("ChatLocation");
        // ChatLocation uses property ids 1 to 9 in order.
        entityBuilder.id(19, 8924442817008391213L).lastPropertyId(9, 5173042372103787891L);
        entityBuilder.flags(1);

        entityBuilder.property("id", 6).id(1, 4713168173382539759L).flags(5);

        // lat and lng are NOT_NULL Doubles, so a location without coordinates is stored as 0.0,
        // 0.0.
        entityBuilder.property("lat", 8).id(2, 2539557365129931843L).flags(4);

        entityBuilder.property("lng", 8).id(3, 6953621111342692654L).flags(4);

        entityBuilder.property("address_name", 9).id(4, 4093298788652686808L);

        entityBuilder.property("address_detail", 9).id(5, 7960769140717636062L);

        entityBuilder.property("web_url", 9).id(6, 6150068782900931504L);

        entityBuilder.property("local_url", 9).id(7, 5187322612443042305L);

        entityBuilder.property("msg_id", 9).id(8, 8738730198800547044L);

        entityBuilder.property("room_id", 9).id(9, 5173042372103787891L);
        entityBuilder.entityDone();

        entityBuilder = modelBuilder.entity("ChatMiniNotify");
        // ChatMiniNotify takes entity id 32 and has four properties, ids 1 to 4.
        entityBuilder.id(32, 5491975185037060475L).lastPropertyId(4, 7984376176668711071L);
        entityBuilder.flags(1);

        entityBuilder.property("id", 6).id(1, 6820379215156040297L).flags(5);

        entityBuilder.property("msg_id", 9).id(2, 3894479532909941587L);

        entityBuilder.property("miniName", 9).id(3, 8755549826925261315L);

        entityBuilder.property("miniUrl", 9).id(4, 7984376176668711071L);
        entityBuilder.entityDone();

        entityBuilder = modelBuilder.entity("ChatMsgExtra");
        // Entity id 35 is the highest in the model, and this entity's uid is the one lastEntityId
        // names at the top of getModel().
        entityBuilder.id(35, 7885345812173926897L).lastPropertyId(3, 626172339488116198L);
        entityBuilder.flags(1);

        entityBuilder.property("id", 6).id(1, 3930829615788987438L).flags(5);

        entityBuilder.property("msg_id", 9).id(2, 8953832773214785514L);

        entityBuilder.property("status", 9).id(3, 626172339488116198L);
        entityBuilder.entityDone();

        entityBuilder = modelBuilder.entity("ChatPinMsg");
        // ChatPinMsg's property ids reach 12 with 10 unused; groupId holds id 7 yet is declared
        // third.
        entityBuilder.id(26, 6102202075122262197L).lastPropertyId(12, 1728646245678504845L);
        entityBuilder.flags(1);

        entityBuilder.property("id", 6).id(1, 3289073205465073864L).flags(5);

        entityBuilder.property("roomId", 9).id(2, 3781495850667980092L);

        entityBuilder.property("groupId", 9).id(7, 726241749327012276L);

        entityBuilder.property("msgId", 9).id(3, 397334721987738997L);

        entityBuilder.property("msgType", 5).id(4, 2478428333259189992L).flags(4);

        entityBuilder.property("content", 9).id(5, 5114808314381320690L);

        entityBuilder.property("likes", 9).id(6, 5693317540676201919L);

        // selfLike, isUnPin and isUnRead are NOT_NULL Bools.
        entityBuilder.property("selfLike", 1).id(8, 8387222614087824171L).flags(4);

        entityBuilder.property("localUr", 9).id(9, 1894270937837148146L);

        entityBuilder.property("isUnPin", 1).id(11, 2067615340097260813L).flags(4);

        entityBuilder.property("isUnRead", 1).id(12, 1728646245678504845L).flags(4);
        entityBuilder.entityDone();

        entityBuilder = modelBuilder.entity("ChatTextAt");
        // ChatTextAt uses property ids 1 to 5 in order, all but the key typed String.
        entityBuilder.id(20, 179087114464336274L).lastPropertyId(5, 4115123996170948830L);
        entityBuilder.flags(1);

        entityBuilder.property("id", 6).id(1, 7341593903726287503L).flags(5);

        entityBuilder.property("msg_id", 9).id(2, 6535527029474324433L);

        entityBuilder.property("room_id", 9).id(3, 4265928106220082109L);

        entityBuilder.property("c", 9).id(4, 56319573917262587L);

        entityBuilder.property("f", 9).id(5, 4115123996170948830L);
        entityBuilder.entityDone();

        entityBuilder = modelBuilder.entity("ChatVoiceCall");
        // type holds id 6 while callStatus and voice_time hold 4 and 5, even though type is
        // declared before them.
        entityBuilder.id(25, 107464725315897178L).lastPropertyId(6, 6866767941062356636L);
        entityBuilder.flags(1);

        entityBuilder.property("id", 6).id(1, 3619497845997756524L).flags(5);

        entityBuilder.property("msg_id", 9).id(2, 2610235816158525462L);

        entityBuilder.property("room_id", 9).id(3, 1005932616096666528L);

        entityBuilder.property("type", 9).id(6, 6866767941062356636L);

        // callStatus and voice_time are NOT_NULL Ints.
        entityBuilder.property("callStatus", 5).id(4, 5948658909156905613L).flags(4);

        entityBuilder.property("voice_time", 5).id(5, 6159640687611579219L).flags(4);
        entityBuilder.entityDone();

        entityBuilder = modelBuilder.entity("ChatVoiceNote");
        // ChatVoiceNote's ids are 1 to 8 plus 10, so a new property takes 11 and id 9 remains
        // unused.
        entityBuilder.id(18, 8326249385403242574L).lastPropertyId(10, 6995476002831133684L);
        entityBuilder.flags(1);

        entityBuilder.property("id", 6).id(1, 2866109865651560715L).flags(5);

        entityBuilder.property("msg_id", 9).id(2, 7952477793429998014L);

        entityBuilder.property("room_id", 9).id(3, 5178031058270591909L);

        // size is a NOT_NULL Long and duration a NOT_NULL Int.
        entityBuilder.property("size", 6).id(4, 7406283636077556428L).flags(4);

        entityBuilder.property("duration", 5).id(5, 1157002486001948532L).flags(4);

        entityBuilder.property("web_url", 9).id(6, 1144634042492890881L);

        entityBuilder.property("local_url", 9).id(8, 1978439450111608361L);

        entityBuilder.property("format", 9).id(7, 6621936637572064635L);

        // read is stored as an Int rather than a Bool.
        entityBuilder.property("read", 5).id(10, 6995476002831133684L).flags(4);
        entityBuilder.entityDone();

        entityBuilder = modelBuilder.entity("ChatWebsite");
        // ChatWebsite uses property ids 1 to 9 in order, all but the key typed String.
        entityBuilder.id(24, 5504221519375630876L).lastPropertyId(9, 3911223398369298065L);
        entityBuilder.flags(1);

        entityBuilder.property("id", 6).id(1, 2013673021645954760L).flags(5);

        entityBuilder.property("webPicURL", 9).id(2, 602638171325839528L);

        entityBuilder.property("shareTitle", 9).id(3, 1717934340736095572L);

        entityBuilder.property("descriptionText", 9).id(4, 7886554867665058162L);

        entityBuilder.property("sourceIcon", 9).id(5, 8987233072343529968L);

        entityBuilder.property("sourceName", 9).id(6, 4631736800921482514L);

        entityBuilder.property("destinationURL", 9).id(7, 2415126298726807243L);

        entityBuilder.property("msg_id", 9).id(8, 1738074645757923348L);

        entityBuilder.property("room_id", 9).id(9, 3911223398369298065L);
        entityBuilder.entityDone();

        entityBuilder = modelBuilder.entity("MiniChatScene");
        // room_id holds id 5 but is declared second, right after the key.
        entityBuilder.id(33, 5218112670863818887L).lastPropertyId(5, 6596502412604442404L);
        entityBuilder.flags(1);

        entityBuilder.property("id", 6).id(1, 5438984995444959845L).flags(5);

        entityBuilder.property("room_id", 9).id(5, 6596502412604442404L);

        entityBuilder.property("title", 9).id(2, 423306676320485210L);

        entityBuilder.property("img_url", 9).id(3, 6480141448842203870L);

        entityBuilder.property("minisite_url", 9).id(4, 2861741225002584025L);
        entityBuilder.entityDone();

        entityBuilder = modelBuilder.entity("MinisitesInfo");
        // MinisitesInfo uses ids 1 to 9 with none missing; miniId holds 6 and postId 9, although
        // both are declared before icon (id 2).
        entityBuilder.id(30, 1758815863788771737L).lastPropertyId(9, 6499697203351913073L);
        entityBuilder.flags(1);

        entityBuilder.property("id", 6).id(1, 8175521547625022231L).flags(5);

        entityBuilder.property("miniId", 9).id(6, 3841109912481784289L);

        entityBuilder.property("postId", 9).id(9, 6499697203351913073L);

        entityBuilder.property("icon", 9).id(2, 6644359218853885174L);

        entityBuilder.property("name", 9).id(3, 8361173943238422063L);

        // hasNotify, hasChat, isMute and isBlock are NOT_NULL Bools defaulting to false.
        entityBuilder.property("hasNotify", 1).id(4, 7643383013774984547L).flags(4);

        entityBuilder.property("hasChat", 1).id(5, 4665793609517827694L).flags(4);

        entityBuilder.property("isMute", 1).id(7, 1597120211894314525L).flags(4);

        entityBuilder.property("isBlock", 1).id(8, 2138566630709715308L).flags(4);
        entityBuilder.entityDone();

        entityBuilder = modelBuilder.entity("MinisitesUser");
        // MinisitesUser uses ids 1 to 13 with none missing; room_id holds 11 while declared third.
        entityBuilder.id(31, 7966914410589786086L).lastPropertyId(13, 677253263540719024L);
        entityBuilder.flags(1);

        entityBuilder.property("id", 6).id(1, 1345507410075460878L).flags(5);

        entityBuilder.property("mini_id", 9).id(2, 4647520529992427595L);

        entityBuilder.property("room_id", 9).id(11, 7971425557467463318L);

        entityBuilder.property("from_id", 9).id(3, 3840334439220641336L);

        entityBuilder.property("from_name", 9).id(4, 738612409277393290L);

        entityBuilder.property("to_id", 9).id(5, 4726064859148286187L);

        entityBuilder.property("to_name", 9).id(6, 4527712431582121956L);

        entityBuilder.property("from_avatar", 9).id(7, 2484392440253291897L);

        entityBuilder.property("to_avatar", 9).id(8, 1004259739151807525L);

        // from_gender and to_gender are NOT_NULL Ints.
        entityBuilder.property("from_gender", 5).id(9, 4392073248615710756L).flags(4);

        entityBuilder.property("to_gender", 5).id(10, 3645000906436876260L).flags(4);

        entityBuilder.property("selfBlock", 1).id(12, 1161468722020081412L).flags(4);

        entityBuilder.property("targetBlock", 1).id(13, 677253263540719024L).flags(4);
        entityBuilder.entityDone();

        entityBuilder = modelBuilder.entity("PublicGroupNotice");
        // PublicGroupNotice declares ids up to 16 with 13 unused; confrim_username (15) and
        // group_name (16) are declared among lower ids.
        entityBuilder.id(34, 377807966169134682L).lastPropertyId(16, 4825147048813746795L);
        entityBuilder.flags(1);

        entityBuilder.property("id", 6).id(1, 4235138578586660862L).flags(5);

        entityBuilder.property("s_id", 9).id(2, 403614633386566979L);

        entityBuilder.property("confrim_boo_id", 9).id(3, 6971915222301145409L);

        entityBuilder.property("confrim_username", 9).id(15, 5167041710077516856L);

        // created_at and updated_at are NOT_NULL Longs, status a NOT_NULL Int and isRead a
        // NOT_NULL Bool.
        entityBuilder.property("created_at", 6).id(4, 5835635341151502738L).flags(4);

        entityBuilder.property("extra", 9).id(5, 4838301563267223970L);

        entityBuilder.property("from_boo_id", 9).id(6, 1379676024225920359L);

        entityBuilder.property("group_id", 9).id(7, 2820732768836789883L);

        entityBuilder.property("group_name", 9).id(16, 4825147048813746795L);

        entityBuilder.property("note", 9).id(8, 1106797303534681842L);

        entityBuilder.property("status", 5).id(9, 7651862932996697943L).flags(4);

        entityBuilder.property("to_boo_id", 9).id(10, 2905624964833676245L);

        entityBuilder.property("type", 9).id(11, 9212044799695597929L);

        entityBuilder.property("updated_at", 6).id(12, 1036232353167925365L).flags(4);

        entityBuilder.property("isRead", 1).id(14, 5260035646589741723L).flags(4);
        entityBuilder.entityDone();

        // Serializes the accumulated schema into the byte array that builder() passes to the
        // BoxStoreBuilder constructor; every entity must already have been closed with
        // entityDone().
        return modelBuilder.build();
    }
}
