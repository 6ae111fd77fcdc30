/*
 * Hands out home, room, member and patch objects for the home plugin and runs their cloud calls.
 * Most calls build a session-bound request with params, send it through Business, and turn the
 * reply into the caller's callback through ThingHomeSdk.resultListener; done also runs a follow-up
 * step, but only on success. Those steps update what ThingHomeSdk keeps: keepHome after a detail
 * fetch, notifyHome when a home is dismissed, left or joined, and the kept name after an update.
 * Status listeners sit in one static map, so every HomeImpl of the same home id feeds the same
 * list that deviceRemoved walks.
 */
package com.calverex.smart.home.sdk;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.home.bean.InviteFamilyInfoBean;
import com.calverex.sdk.home.bean.InviteMessageBean;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.api.IThingHome;
import com.calverex.smart.home.sdk.api.IThingHomeCacheManager;
import com.calverex.smart.home.sdk.api.IThingHomeDataManager;
import com.calverex.smart.home.sdk.api.IThingHomeManager;
import com.calverex.smart.home.sdk.api.IThingHomeMember;
import com.calverex.smart.home.sdk.api.IThingHomePatch;
import com.calverex.smart.home.sdk.api.IThingHomeRelation;
import com.calverex.smart.home.sdk.api.IThingHomeStatusListener;
import com.calverex.smart.home.sdk.api.IThingRoom;
import com.calverex.smart.home.sdk.bean.DeviceBizPropBean;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.MemberBean;
import com.calverex.smart.home.sdk.bean.MemberWrapperBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.home.sdk.bean.RoomInfoBean;
import com.calverex.smart.home.sdk.callback.IThingGetRoomListCallback;
import com.calverex.smart.home.sdk.callback.IThingRoomResultCallback;
import com.calverex.smart.home.sdk.callback.IThingGetMemberListCallback;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.interior.api.IThingHomePlugin;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's home plugin: homes (detail, dismissal), their members and patch info over the device cloud, and
 * what ThingHomeSdk keeps of them.
 */
final class ThingHomePlugin implements IThingHomePlugin {
    /** Status listeners of each home, by home id. */
    private static final Map<Long, List<IThingHomeStatusListener>> statusListeners = new ConcurrentHashMap<>();

    /** Tells the status listeners of a device's home that the device left it. */
    static void deviceRemoved(long homeId, String devId) {
        // No list exists until some HomeImpl of this home has registered a listener, so a removal
        // in such a home reaches nobody. The lists are CopyOnWriteArrayList, so this loop walks a
        // snapshot even while another thread registers or unregisters.
        List<IThingHomeStatusListener> list = statusListeners.get(homeId);
        if (list != null) for (IThingHomeStatusListener listener : list) listener.onDeviceRemoved(devId);
    }

    @Override
    public IThingHome newHomeInstance(long homeId) {
        // Delegates to ThingHomeSdk, so homes made here and there are built the same way.
        return ThingHomeSdk.newHomeInstance(homeId);
    }

    @Override
    public IThingHomePatch newHomePatchInstance(long homeId) {
        // A new patch object on each call, so its property list is never shared between callers.
        return new PatchImpl(homeId);
    }

    @Override
    public IThingRoom newRoomInstance(long roomId) {
        // Each call gives a fresh object that holds only the room id; two objects for the same
        // room share nothing.
        return new RoomImpl(roomId);
    }

    @Override
    public IThingHomeCacheManager getCacheInstance() {
        // The cache manager is given as a method reference, so its one method answers with
        // ThingHomeSdk.homeListKept.
        return ThingHomeSdk::homeListKept;
    }

    @Override
    public IThingHomeRelation getRelationInstance() {
        // Puts a room into the kept home's room list, replacing any room with the same id; nothing
        // happens when the home is not kept or the room is null.
        return (homeId, room) -> {
            HomeBean home = ThingHomeSdk.homeKept(homeId);
            if (home == null || room == null) return;
            // Works on a copy and sets it back, so a list handed out earlier by getRooms does not
            // change under its holder.
            List<RoomBean> rooms = home.getRooms() != null ? new ArrayList<>(home.getRooms()) : new ArrayList<>();
            // Removing by id and then appending moves a replaced room to the end: rooms 1, 2, 3
            // with room 2 renamed become 1, 3, 2.
            rooms.removeIf(kept -> kept.getRoomId() == room.getRoomId());
            rooms.add(room);
            home.setRooms(rooms);
        };
    }

    @Override
    public IThingHomeDataManager getDataInstance() {
        return ThingHomeSdk.getDataInstance();
    }

    @Override
    public IThingHomeManager getHomeManagerInstance() {
        return ThingHomeSdk.getHomeManagerInstance();
    }

    @Override
    public IThingHomeMember getMemberInstance() {
        return new MemberImpl();
    }

    @Override
    public void onDestroy() {
    }

    private static ApiParams params(String api) {
        // Every request here uses API version "1.0" and needs a logged-in session.
        ApiParams params = new ApiParams(api, "1.0");
        params.setSessionRequire(true);
        return params;
    }

    /**
     * On success the callback is told first and then the follow-up step runs, even when the
     * callback is null; on failure the step is skipped.
     */
    private static Business.ResultListener<String> done(IResultCallback callback, Runnable then) {
        return ThingHomeSdk.resultListener(result -> {
            if (callback != null) callback.onSuccess();
            then.run();
        }, (code, message) -> {
            if (callback != null) callback.onError(code, message);
        });
    }

    /**
     * One object per use of a home id; state shared by all users of the home lives in the static
     * listener map.
     */
    static final class HomeImpl implements IThingHome {
        private final long homeId;
        /**
         * The status listeners this object registered, so that onDestroy removes just these and
         * leaves those of other objects for the same home.
         */
        private final List<IThingHomeStatusListener> mine = new ArrayList<>();
        // Kept for the home's pushes; nothing here pushes room, relation, upgrade or warning changes yet.
        private final List<com.calverex.smart.home.sdk.api.IThingHomeRoomInfoChangeExListener> roomInfoListeners = new CopyOnWriteArrayList<>();
        private final List<com.calverex.smart.home.sdk.api.IThingHomeRelationUpdateListener> relationListeners = new CopyOnWriteArrayList<>();
        private final List<com.calverex.smart.home.sdk.callback.IThingDeviceUpgradeStatusCallback> upgradeListeners = new CopyOnWriteArrayList<>();
        private final List<com.calverex.smart.home.sdk.api.IWarningMsgListener> warnListeners = new CopyOnWriteArrayList<>();

        HomeImpl(long homeId) {
            this.homeId = homeId;
        }

        @Override
        public void getHomeDetail(IThingHomeResultCallback callback) {
            ApiParams params = params("thing.m.location.get");
            params.putPostData("gid", homeId);
            new Business().asyncRequest(params, HomeBean.class, new Business.ResultListener<HomeBean>() {
                @Override
                public void onFailure(BusinessResponse response, HomeBean result, String apiName) {
                    // The error code and message come straight from the cloud's response.
                    if (callback != null) callback.onError(response.getErrorCode(), response.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse response, HomeBean result, String apiName) {
                    // The detail is kept before the callback runs, so a callback that reads
                    // getHomeBean already sees the fresh detail.
                    ThingHomeSdk.keepHome(result);
                    if (callback != null) callback.onSuccess(result);
                }
            });
        }

        @Override
        public HomeBean getHomeBean() {
            // Reads only what is kept; it makes no request and is null while no detail of this
            // home is kept.
            return ThingHomeSdk.homeKept(homeId);
        }

        @Override
        public void getHomeLocalCache(IThingHomeResultCallback callback) {
            HomeBean home = ThingHomeSdk.homeKept(homeId);
            // A home with no kept detail is reported with the code "NO_CACHE" and no request is
            // made.
            if (home == null) callback.onError("NO_CACHE", "home " + homeId + " not kept");
            else callback.onSuccess(home);
        }

        @Override
        public void registerHomeStatusListener(IThingHomeStatusListener listener) {
            // computeIfAbsent creates the home's list on its first registration. There is no check
            // for duplicates here: a listener registered twice is told twice, and one unregister
            // removes only one of its entries.
            statusListeners.computeIfAbsent(homeId, k -> new CopyOnWriteArrayList<>()).add(listener);
            mine.add(listener);
        }

        @Override
        public void registerHomeDeviceRoomInfoListener(com.calverex.smart.home.sdk.api.IThingHomeRoomInfoChangeExListener listener) {
            // Registering the same listener again leaves a single entry; the same holds for the
            // three methods below.
            if (!roomInfoListeners.contains(listener)) roomInfoListeners.add(listener);
        }

        @Override
        public void registerHomeRelationUpdateListener(com.calverex.smart.home.sdk.api.IThingHomeRelationUpdateListener listener) {
            if (!relationListeners.contains(listener)) relationListeners.add(listener);
        }

        @Override
        public void registerUpgradeStatusListener(com.calverex.smart.home.sdk.callback.IThingDeviceUpgradeStatusCallback listener) {
            if (!upgradeListeners.contains(listener)) upgradeListeners.add(listener);
        }

        @Override
        public void registerProductWarnListener(com.calverex.smart.home.sdk.api.IWarningMsgListener listener) {
            if (!warnListeners.contains(listener)) warnListeners.add(listener);
        }

        @Override
        public void unRegisterProductWarnListener(com.calverex.smart.home.sdk.api.IWarningMsgListener listener) {
            warnListeners.remove(listener);
        }

        /** The SDK keeps no hidden devices or groups (nothing here hides one): the list is empty. */
        @Override
        public void queryHidedDeviceGroupList(IThingResultCallback<java.util.ArrayList<com.calverex.smart.home.sdk.bean.DeviceAndGroupInHomeBean>> callback) {
            // Copied into a new ArrayList because the callback's type asks for that class.
            if (callback != null) callback.onSuccess(new java.util.ArrayList<>(ThingHomeSdk.getDataInstance().getHidedDeviceGroupListCache(homeId)));
        }

        @Override
        public void unRegisterHomeStatusListener(IThingHomeStatusListener listener) {
            // The listener is removed from the shared list and from this object's own list; it
            // does not matter which object registered it.
            List<IThingHomeStatusListener> list = statusListeners.get(homeId);
            if (list != null) list.remove(listener);
            mine.remove(listener);
        }

        /**
         * One request shape serves both mesh creations: the home id always, the name only when it
         * is not null, with the reply parsed into the given class.
         */
        private <T> void create(String api, String name, Class<T> clazz, IThingResultCallback<T> callback) {
            ApiParams params = params(api);
            params.putPostData("gid", homeId);
            if (name != null) params.putPostData("name", name);
            new Business().asyncRequest(params, clazz, new Business.ResultListener<T>() {
                @Override
                public void onFailure(BusinessResponse response, T result, String apiName) {
                    if (callback != null) callback.onError(response.getErrorCode(), response.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse response, T result, String apiName) {
                    if (callback != null) callback.onSuccess(result);
                }
            });
        }

        @Override
        public void createBlueMesh(String name, IThingResultCallback<com.calverex.smart.sdk.bean.BlueMeshBean> callback) {
            create("thing.m.mesh.create", name, com.calverex.smart.sdk.bean.BlueMeshBean.class, callback);
        }

        @Override
        public void createSigMesh(IThingResultCallback<com.calverex.smart.sdk.bean.SigMeshBean> callback) {
            // A SIG mesh is created without a name, so no name field is sent.
            create("thing.m.sig.mesh.create", null, com.calverex.smart.sdk.bean.SigMeshBean.class, callback);
        }

        @Override
        public void bindNewConfigDevs(List<String> devIds, IResultCallback callback) {
            ApiParams params = params("thing.m.device.bind.home");
            params.putPostData("gid", homeId);
            // The ids go as one JSON array string, so ids "a" and "b" are sent as ["a","b"].
            params.putPostData("devIds", JSON.toJSONString(devIds));
            new Business().asyncRequest(params, String.class, done(callback, () -> { }));
        }

        @Override
        public void dismissHome(IResultCallback callback) {
            ApiParams params = params("thing.m.location.delete");
            params.putPostData("gid", homeId);
            // After the callback the SDK is told that the home is gone, through notifyHome with
            // false.
            new Business().asyncRequest(params, String.class, done(callback, () -> ThingHomeSdk.notifyHome(homeId, false)));
        }

        @Override
        public void updateHome(String name, double lon, double lat, String geoName, IResultCallback callback) {
            ApiParams params = params("thing.m.location.update");
            params.putPostData("gid", homeId);
            params.putPostData("name", name);
            // The coordinates and place name go to the cloud only; the kept home is not updated
            // with them.
            params.putPostData("lon", lon);
            params.putPostData("lat", lat);
            params.putPostData("geoName", geoName);
            new Business().asyncRequest(params, String.class, done(callback, () -> {
                HomeBean kept = ThingHomeSdk.homeKept(homeId);
                // Only the name of the kept home is changed on success, and only if that home is
                // kept.
                if (kept != null) kept.setName(name);
            }));
        }

        @Override
        public void addRoom(String name, IThingRoomResultCallback callback) {
            ApiParams params = params("thing.m.room.add");
            params.putPostData("gid", homeId);
            params.putPostData("name", name);
            // The reply is the new room's id as text: "1024" becomes room 1024. Text that is not a
            // number makes parseLong throw before the callback is reached.
            new Business().asyncRequest(params, String.class, ThingHomeSdk.<String>resultListener(roomId -> {
                // The room handed back holds only its id and name; it is not added to the kept
                // home.
                RoomBean room = new RoomBean();
                room.setRoomId(Long.parseLong(roomId));
                room.setName(name);
                if (callback != null) callback.onSuccess(room);
            }, (code, message) -> {
                if (callback != null) callback.onError(code, message);
            }));
        }

        @Override
        public void removeRoom(long roomId, IResultCallback callback) {
            ApiParams params = params("thing.m.room.remove");
            params.putPostData("gid", homeId);
            params.putPostData("roomId", roomId);
            // The kept home's rooms stay as they are after a removal.
            new Business().asyncRequest(params, String.class, done(callback, () -> { }));
        }

        @Override
        public void queryRoomList(IThingGetRoomListCallback callback) {
            // The rooms come from a fresh detail fetch, which also keeps the home, not from the
            // kept detail; a home without rooms gives an empty list.
            getHomeDetail(new IThingHomeResultCallback() {
                @Override
                public void onSuccess(HomeBean bean) {
                    callback.onSuccess(bean.getRooms() != null ? bean.getRooms() : new ArrayList<>());
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    callback.onError(errorCode, errorMsg);
                }
            });
        }

        @Override
        public void queryRoomDevSceneList(long roomId, IThingResultCallback<RoomInfoBean> callback) {
            queryRoomList(new IThingGetRoomListCallback() {
                @Override
                public void onSuccess(List<RoomBean> roomBeans) {
                    for (RoomBean room : roomBeans) {
                        // The first room with a matching id wins; its info carries only the id,
                        // the name and the rule list.
                        if (room.getRoomId() == roomId) {
                            RoomInfoBean info = new RoomInfoBean();
                            info.setRoomId(roomId);
                            info.setName(room.getName());
                            info.setRuleList(room.getRuleList());
                            callback.onSuccess(info);
                            return;
                        }
                    }
                    // A home fetched without this room is reported as "ROOM_NOT_EXIST", with the
                    // room and home ids in the message.
                    callback.onError("ROOM_NOT_EXIST", "no room " + roomId + " in home " + homeId);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    callback.onError(errorCode, errorMessage);
                }
            });
        }

        @Override
        public void unSubscribeTopics(List<String> devIds) {
            // Hands the ids to ThingHomeSdk.forgetDevices; the home's own state is left as it is.
            ThingHomeSdk.forgetDevices(devIds);
        }

        @Override
        public void onDestroy() {
            List<IThingHomeStatusListener> list = statusListeners.get(homeId);
            // Only this object's listeners are removed; the home's list stays in the map even when
            // it ends up empty.
            if (list != null) list.removeAll(mine);
            mine.clear();
        }
    }

    /**
     * Holds no state: every call takes its ids as arguments.
     */
    private static final class MemberImpl implements IThingHomeMember {
        @Override
        public void removeMember(long memberId, IResultCallback callback) {
            ApiParams params = params("thing.m.location.member.remove");
            params.putPostData("memberId", memberId);
            // The reply is parsed as a home; a missing home, or one whose id is 0, gives only the
            // callback.
            new Business().asyncRequest(params, HomeBean.class, ThingHomeSdk.<HomeBean>resultListener(home -> {
                if (callback != null) callback.onSuccess();
                // The cloud answers the home when the user removed their own membership: it is gone for them.
                if (home != null && home.getHomeId() != 0) ThingHomeSdk.notifyHome(home.getHomeId(), false);
            }, (code, message) -> {
                if (callback != null) callback.onError(code, message);
            }));
        }

        @Override
        public void processInvitation(long homeId, boolean accept, IResultCallback callback) {
            ApiParams params = params("thing.m.location.member.invitation.process");
            params.putPostData("gid", homeId);
            params.putPostData("accept", accept);
            new Business().asyncRequest(params, String.class, done(callback, () -> {
                // A declined invitation only reaches the callback; only an accepted one tells the
                // SDK that the home was joined.
                if (accept) ThingHomeSdk.notifyHome(homeId, true);
            }));
        }

        @Override
        public void addMember(MemberWrapperBean member, IThingDataCallback<MemberBean> callback) {
            ApiParams params = params("thing.m.location.member.add");
            // All fields come from the wrapper, including its home id; the cloud's reply is parsed
            // into the new member.
            params.putPostData("gid", member.getHomeId());
            params.putPostData("account", member.getAccount());
            params.putPostData("countryCode", member.getCountryCode());
            params.putPostData("name", member.getNickName());
            params.putPostData("role", member.getRole());
            params.putPostData("customRoleId", member.getCustomRoleId());
            new Business().asyncRequest(params, MemberBean.class, data(callback));
        }

        @Override
        public void addMemberAccount(long memberId, String countryCode, String account, int role, long customRoleId,
                                     IResultCallback callback) {
            ApiParams params = params("thing.m.location.member.account.add");
            params.putPostData("memberId", memberId);
            params.putPostData("countryCode", countryCode);
            params.putPostData("account", account);
            params.putPostData("role", role);
            params.putPostData("customRoleId", customRoleId);
            // Gives an account to an existing member by id, with the given role and custom role.
            new Business().asyncRequest(params, String.class, done(callback, () -> { }));
        }

        @Override
        public void getMemberDeviceList(long homeId, IThingDataCallback<Map<String, Object>> callback) {
            ApiParams params = params("thing.m.location.member.device.list");
            params.putPostData("gid", homeId);
            // A null reply becomes an empty JSONObject, which also serves as the Map the callback
            // expects; this callback is not checked for null.
            new Business().asyncRequest(params, JSONObject.class, ThingHomeSdk.<JSONObject>resultListener(
                    result -> callback.onSuccess(result == null ? new JSONObject() : result), callback::onError));
        }

        @Override
        public void queryMemberList(long homeId, IThingGetMemberListCallback callback) {
            ApiParams params = params("thing.m.location.member.list");
            params.putPostData("gid", homeId);
            // asyncArrayList parses the reply as a list of members, and both outcomes are passed
            // straight to the callback.
            new Business().asyncArrayList(params, MemberBean.class, ThingHomeSdk.<java.util.ArrayList<MemberBean>>resultListener(
                    callback::onSuccess, callback::onError));
        }

        @Override
        public void updateMember(MemberWrapperBean member, IResultCallback callback) {
            ApiParams params = params("thing.m.location.member.update");
            params.putPostData("memberId", member.getMemberId());
            params.putPostData("name", member.getNickName());
            params.putPostData("role", member.getRole());
            // The admin flag is sent along with the role; both come from the wrapper.
            params.putPostData("admin", member.isAdmin());
            params.putPostData("customRoleId", member.getCustomRoleId());
            new Business().asyncRequest(params, String.class, done(callback, () -> { }));
        }

        @Override
        public void updateMemberName(long memberId, String name, IResultCallback callback) {
            ApiParams params = params("thing.m.location.member.name.update");
            params.putPostData("memberId", memberId);
            params.putPostData("name", name);
            new Business().asyncRequest(params, String.class, done(callback, () -> { }));
        }

        @Override
        public void cancelMemberInvitationCode(long memberId, IResultCallback callback) {
            ApiParams params = params("thing.m.location.member.invitation.cancel");
            params.putPostData("memberId", memberId);
            new Business().asyncRequest(params, String.class, done(callback, () -> { }));
        }

        @Override
        public void getInvitationFamilyInfo(String invitationCode, IThingDataCallback<InviteFamilyInfoBean> callback) {
            ApiParams params = params("thing.m.location.invitation.info");
            params.putPostData("code", invitationCode);
            new Business().asyncRequest(params, InviteFamilyInfoBean.class, data(callback));
        }

        @Override
        public void getInvitationMessage(long memberId, IThingDataCallback<InviteMessageBean> callback) {
            // The short form asks with format 0 and no minimum app version.
            getInvitationMessage(memberId, 0, null, callback);
        }

        @Override
        public void getInvitationMessage(long memberId, int moreFormat, Long minFollowAppVer,
                                         IThingDataCallback<InviteMessageBean> callback) {
            ApiParams params = params("thing.m.location.member.invitation.message");
            params.putPostData("memberId", memberId);
            params.putPostData("moreFormat", moreFormat);
            // The minimum app version field is sent only when one is given.
            if (minFollowAppVer != null) params.putPostData("minFollowAppVer", minFollowAppVer);
            new Business().asyncRequest(params, InviteMessageBean.class, data(callback));
        }

        @Override
        public void reInviteMember(long memberId, IThingDataCallback<InviteMessageBean> callback) {
            ApiParams params = params("thing.m.location.member.reinvite");
            params.putPostData("memberId", memberId);
            new Business().asyncRequest(params, InviteMessageBean.class, data(callback));
        }

        /**
         * Turns a data reply into a callback; a null callback makes both outcomes do nothing.
         */
        private static <T> Business.ResultListener<T> data(IThingDataCallback<T> callback) {
            return ThingHomeSdk.resultListener(result -> {
                if (callback != null) callback.onSuccess(result);
            }, (code, message) -> {
                if (callback != null) callback.onError(code, message);
            });
        }
    }

    /**
     * Room device changes go through saveDevices, which sends the room's whole id list, so each
     * change first rebuilds that list from freshly fetched home details.
     */
    private static final class RoomImpl implements IThingRoom {
        private final long roomId;

        RoomImpl(long roomId) {
            this.roomId = roomId;
        }

        @Override
        public void updateRoom(String name, IResultCallback callback) {
            ApiParams params = params("thing.m.room.update");
            params.putPostData("roomId", roomId);
            params.putPostData("name", name);
            new Business().asyncRequest(params, String.class, done(callback, () -> { }));
        }

        @Override
        public void saveDevices(List<String> devIds, IResultCallback callback) {
            ApiParams params = params("thing.m.room.device.save");
            params.putPostData("roomId", roomId);
            // The given list is sent as the room's devices, in the same JSON array form as
            // bindNewConfigDevs.
            params.putPostData("devIds", JSON.toJSONString(devIds));
            new Business().asyncRequest(params, String.class, done(callback, () -> { }));
        }

        /** The ids of the room's devices as the kept details of the listed homes have them. */
        private List<String> devIds() {
            // Room ids are matched across every listed home; a listed home with no kept detail or
            // no rooms adds nothing.
            List<String> ids = new ArrayList<>();
            for (HomeBean listed : ThingHomeSdk.homeListKept()) {
                HomeBean home = ThingHomeSdk.homeKept(listed.getHomeId());
                if (home == null || home.getRooms() == null) continue;
                for (com.calverex.smart.home.sdk.bean.RoomBean room : home.getRooms()) {
                    if (room.getRoomId() == roomId && room.getDeviceList() != null) {
                        for (com.calverex.smart.sdk.bean.DeviceBean device : room.getDeviceList()) ids.add(device.getDevId());
                    }
                }
            }
            return ids;
        }

        /** Fetches the detail of each listed home afresh, one after another (a home refused keeps its detail), then runs the next step. */
        private void refreshHomes(List<HomeBean> homes, int index, Runnable then) {
            // Each fetch starts only when the one before it has answered, so the fetches run one
            // at a time; an empty list runs the next step at once.
            if (index >= homes.size()) {
                then.run();
                return;
            }
            new HomeImpl(homes.get(index).getHomeId()).getHomeDetail(new IThingHomeResultCallback() {
                @Override
                public void onSuccess(HomeBean bean) {
                    refreshHomes(homes, index + 1, then);
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    // A failed fetch does not stop the chain; the home keeps its old detail, which
                    // devIds then reads.
                    refreshHomes(homes, index + 1, then);
                }
            });
        }

        @Override
        public void addDevice(String devId, IResultCallback callback) {
            // The home list is copied first, so a change to the kept list during the chain cannot
            // shift the indices.
            refreshHomes(new ArrayList<>(ThingHomeSdk.homeListKept()), 0, () -> {
                List<String> ids = devIds();
                // No duplicate is added: if the room holds a and b, adding b saves a and b again,
                // and adding c saves a, b and c.
                if (!ids.contains(devId)) ids.add(devId);
                saveDevices(ids, callback);
            });
        }

        @Override
        public void removeDevice(String devId, IResultCallback callback) {
            refreshHomes(new ArrayList<>(ThingHomeSdk.homeListKept()), 0, () -> {
                List<String> ids = devIds();
                // An id that is absent leaves the list as it was, and that list is still saved.
                ids.remove(devId);
                saveDevices(ids, callback);
            });
        }

        @Override
        public void addDeviceGroup(List<com.calverex.smart.home.sdk.bean.DeviceAndGroupInRoomBean> list, IResultCallback callback) {
            refreshHomes(new ArrayList<>(ThingHomeSdk.homeListKept()), 0, () -> {
                List<String> ids = devIds();
                for (com.calverex.smart.home.sdk.bean.DeviceAndGroupInRoomBean item : list) {
                    // Only entries of the device type are added, each at most once; groups in the
                    // list are passed over.
                    if (item.getType() == com.calverex.smart.interior.enums.BizParentTypeEnum.DEVICE.getType() && !ids.contains(item.getId())) ids.add(item.getId());
                }
                saveDevices(ids, callback);
            });
        }
    }

    private static final class PatchImpl implements IThingHomePatch {
        private final long homeId;
        /**
         * Rebuilt by each query; clear and onDestroy empty it.
         */
        private final List<DeviceBizPropBean> props = new CopyOnWriteArrayList<>();

        PatchImpl(long homeId) {
            this.homeId = homeId;
        }

        /** The business properties of the home's devices, from its kept detail. */
        @Override
        public void getDeviceBizPropList(IThingResultCallback<List<DeviceBizPropBean>> callback) {
            // Emptied first, so each query lists only the home's current devices; each property
            // bean gets just the device id.
            props.clear();
            for (com.calverex.smart.sdk.bean.DeviceBean device : ThingHomeSdk.getDataInstance().getHomeDeviceList(homeId)) {
                DeviceBizPropBean prop = new DeviceBizPropBean();
                prop.setDevId(device.getDevId());
                props.add(prop);
            }
            // The callback gets a copy, so a later clear does not empty a list it already holds.
            callback.onSuccess(new ArrayList<>(props));
        }

        @Override
        public void clear() {
            props.clear();
        }

        @Override
        public void onDestroy() {
            props.clear();
        }
    }
}
