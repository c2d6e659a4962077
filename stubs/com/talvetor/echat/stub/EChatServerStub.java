/*
 * Stand-in for the IM server the echat SDK (com.talvetor.echat) talks to, which can't be had.
 * A small working replacement on 127.0.0.1:18081 speaking the SDK's wire format
 * (ss.server.netty.PacketUtil: 15-byte header + JSON body; a bare int 4 is the heartbeat):
 * log-in with any non-empty token, heartbeat pings, delivery of chat, business chat, group and push
 * messages between logged-in users, keeping them for users who are offline (handed over through
 * the SDK's offline result/query paging), and the friend, group and video requests the SDK sends.
 * State lives in memory. Started by the launcher and the tests: EChatServerStub.start().
 */
package com.talvetor.echat.stub;

import com.talvetor.echat.base.Header;
import com.talvetor.echat.ss.common.protocol.Packet;
import com.talvetor.echat.ss.common.protocol.biz.IBizDO;
import com.talvetor.echat.ss.common.protocol.constant.Action;
import com.talvetor.echat.ss.common.protocol.constant.EncryptType;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;
import com.talvetor.echat.ss.common.protocol.constant.QosLevel;
import com.talvetor.echat.ss.server.netty.PacketUtil;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.ByteToMessageDecoder;
import io.netty.handler.codec.MessageToByteEncoder;
import io.netty.util.AttributeKey;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class EChatServerStub {
    public static final String HOST = "127.0.0.1";
    public static final int PORT = 18081;
    /** Seconds between the server's heartbeat pings; the SDK drops a link silent for 190 s. */
    private static final int PING_SECONDS = 60;

    private static final int PING = 4;
    private static final int PAGE = 20;
    private static final AttributeKey<String> USER = AttributeKey.valueOf("echat.user");

    private static Channel server;
    private static final Map<String, List<Channel>> online = new HashMap<>();
    /** user -> kind (chat, business, notice, group:gid) -> kept messages, each with its "id". */
    private static final Map<String, Map<String, List<JSONObject>>> offline = new HashMap<>();
    private static final Map<String, Set<String>> friends = new HashMap<>();
    private static final Map<String, List<JSONObject>> friendGroups = new HashMap<>();
    private static final Map<Long, JSONObject> groups = new HashMap<>();
    private static final Map<Long, Set<String>> rooms = new HashMap<>();
    private static final AtomicLong ids = new AtomicLong(1000);
    private static final AtomicInteger serverMsgIds = new AtomicInteger(1);

    private EChatServerStub() {
    }

    public static synchronized void start() {
        if (server != null) {
            return;
        }
        NioEventLoopGroup group = new NioEventLoopGroup(1, r -> {
            Thread t = new Thread(r, "echat-server-stub");
            t.setDaemon(true);
            return t;
        });
        ServerBootstrap b = new ServerBootstrap().group(group).channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<Channel>() {
                    @Override
                    protected void initChannel(Channel ch) {
                        ch.pipeline().addLast(new FrameDecoder(), new Encoder(), new Handler());
                        ch.eventLoop().scheduleAtFixedRate(() -> ch.writeAndFlush(PING),
                                PING_SECONDS, PING_SECONDS, TimeUnit.SECONDS);
                    }
                });
        try {
            server = b.bind(HOST, PORT).syncUninterruptibly().channel();
        } catch (Exception inUse) {
            // another JVM (or another test sandbox) serves PORT: take a free port, see port()
            server = b.bind(HOST, 0).syncUninterruptibly().channel();
        }
    }

    /** The port this stand-in listens on: PORT, unless that was taken. */
    public static int port() {
        return ((java.net.InetSocketAddress) server.localAddress()).getPort();
    }

    /** Closes every connection of the user, as a dropped network would. */
    public static void drop(String user) {
        List<Channel> chs;
        synchronized (online) {
            chs = new ArrayList<>(online.getOrDefault(user, new ArrayList<>()));
        }
        for (Channel ch : chs) {
            ch.close().syncUninterruptibly();
        }
    }

    public static boolean isOnline(String user) {
        synchronized (online) {
            return !online.getOrDefault(user, new ArrayList<>()).isEmpty();
        }
    }

    // ---- wire ----

    /** Frames of totalLength bytes, or the bare int 4 heartbeat. */
    static final class FrameDecoder extends ByteToMessageDecoder {
        @Override
        protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) {
            while (in.readableBytes() >= 4) {
                int len = in.getInt(in.readerIndex());
                if (len == PING) {
                    in.skipBytes(4);
                    out.add(PING);
                } else if (in.readableBytes() >= len) {
                    Packet<IBizDO> p = PacketUtil.parse(in.readRetainedSlice(len));
                    if (p != null) {
                        out.add(p);
                    }
                } else {
                    return;
                }
            }
        }
    }

    static final class Encoder extends MessageToByteEncoder<Object> {
        @Override
        @SuppressWarnings("unchecked")
        protected void encode(ChannelHandlerContext ctx, Object msg, ByteBuf out) throws Exception {
            if (msg instanceof Integer) {
                out.writeInt((Integer) msg);
            } else {
                PacketUtil.wirtePacket((Packet<IBizDO>) msg, out);
            }
        }
    }

    static final class Handler extends SimpleChannelInboundHandler<Object> {
        @Override
        protected void channelRead0(ChannelHandlerContext ctx, Object msg) throws Exception {
            if (msg instanceof Integer) {
                return; // the client's answer to a ping
            }
            handle(ctx.channel(), (Packet<?>) msg);
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) {
            String user = ctx.channel().attr(USER).get();
            if (user != null) {
                synchronized (online) {
                    online.getOrDefault(user, new ArrayList<>()).remove(ctx.channel());
                }
            }
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
            ctx.close();
        }
    }

    private static Packet<IBizDO> packet(short type, int messageId, Action action, QosLevel qos, String body) {
        Header h = new Header();
        h.setEncryptType(EncryptType.NO.getVal());
        h.setMessageType(type);
        h.setProtocolVersion((short) 1);
        h.setQosLevel(qos.getVal());
        h.setActionType(action.getVal());
        h.setMessageId(messageId);
        Packet<IBizDO> p = new Packet<>();
        p.setHeader(h);
        p.setStrData(body);
        return p;
    }

    private static void answer(Channel ch, Packet<?> req, MsgType type, JSONObject body) {
        ch.writeAndFlush(packet(type.getVal(), req.getHeader().getMessageId(), Action.A, QosLevel.NO_ACK,
                body.toString()));
    }

    private static boolean send(String user, MsgType type, JSONObject body) {
        return send(user, type.getVal(), body);
    }

    private static boolean send(String user, short type, JSONObject body) {
        List<Channel> chs;
        synchronized (online) {
            chs = new ArrayList<>(online.getOrDefault(user, new ArrayList<>()));
        }
        for (Channel ch : chs) {
            ch.writeAndFlush(packet(type, serverMsgIds.incrementAndGet(), Action.Q,
                    QosLevel.ONCE_SECCUSS, body.toString()));
        }
        return !chs.isEmpty();
    }

    /** Sends to an online user, or keeps the message under kind for the offline hand-over. */
    private static void deliver(String user, MsgType type, JSONObject body, String kind) {
        if (!send(user, type, body)) {
            try {
                JSONObject kept = new JSONObject(body.toString());
                kept.put("id", ids.incrementAndGet());
                kept.put("hisId", kept.getLong("id"));
                synchronized (offline) {
                    offline.computeIfAbsent(user, k -> new HashMap<>())
                            .computeIfAbsent(kind, k -> new ArrayList<>()).add(kept);
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static String name(String jid) {
        if (jid == null) {
            return null;
        }
        int i = jid.indexOf('/');
        return i < 0 ? jid : jid.substring(0, i);
    }

    private static JSONObject ok() throws Exception {
        return new JSONObject().put("f", true).put("code", 0);
    }

    // ---- requests ----

    private static void handle(Channel ch, Packet<?> p) throws Exception {
        short type = p.getHeader().getMessageType();
        if (type == MsgType.ACK.getVal()) {
            return;
        }
        JSONObject body = p.getStrData() == null ? new JSONObject() : new JSONObject(p.getStrData());
        String me = ch.attr(USER).get();
        if (type == MsgType.USER_FAST_LOGIN.getVal()) {
            login(ch, p, body);
            return;
        }
        if (me == null) {
            answer(ch, p, MsgType.NOTICE_UN_AUTH, new JSONObject().put("f", false).put("msg", "not logged in"));
            return;
        }
        MsgType t = MsgType.valueof(type);
        switch (t) {
            case USER_LOGOUT:
                answer(ch, p, MsgType.LOGOUT_RESULT, ok());
                ch.close();
                break;
            case APP_VERSION_ASK:
                answer(ch, p, MsgType.COMMON_RESULT, ok());
                break;
            case CHAT:
            case BUSINESS_CHAT: {
                body.put("sid", me);
                if (!body.has("ts")) {
                    body.put("ts", System.currentTimeMillis());
                }
                String to = name(body.optString("rid", null));
                answer(ch, p, MsgType.COMMON_RESULT, ok().put("recordId", body.optString("recordId")));
                deliver(to, t, body, t == MsgType.CHAT ? "chat" : "business");
                break;
            }
            case PUSH_REQ:
                answer(ch, p, MsgType.COMMON_RESULT, ok());
                deliver(name(body.optString("rid")), MsgType.PUSH_RESULT, body, "notice");
                break;
            case CHAT_OFFLINE_QUERY:
                page(ch, p, me, "chat", body, MsgType.CHAT_OFFLINE_QUERY_RESULT);
                break;
            case BUSINESS_CHAT_OFFLINE_QUERY:
                page(ch, p, me, "business", body, MsgType.BUSINESS_CHAT_OFFLINE_QUERY_RESULT);
                break;
            case NOTICE_OFFLINE_QUERY:
                page(ch, p, me, "notice", body, MsgType.NOTICE_OFFLINE_QUERY_RESULT);
                break;
            case GROUP_OFFLINE_MSG_QUERY:
                page(ch, p, me, "group:" + body.optLong("gid"), body, MsgType.GROUP_OFFLINE_MSG_QUERY_RESULT);
                break;
            default:
                if (type >= 3000 && type < 4000) {
                    friend(ch, p, me, t, body);
                } else if (type >= 4000 && type < 5000) {
                    group(ch, p, me, t, body);
                } else if (type >= 7000 && type < 8000) {
                    video(ch, p, me, t, body);
                } else {
                    answer(ch, p, MsgType.COMMON_RESULT, new JSONObject().put("f", false).put("msg", "unsupported"));
                }
        }
    }

    private static void login(Channel ch, Packet<?> p, JSONObject body) throws Exception {
        String user = name(body.optString("jid", null));
        String token = body.optString("token", "");
        if (user == null || user.isEmpty() || token.isEmpty()) {
            answer(ch, p, MsgType.LOGIN_RESULT, new JSONObject().put("f", false).put("msg", "bad token"));
            return;
        }
        ch.attr(USER).set(user);
        synchronized (online) {
            List<Channel> chs = online.computeIfAbsent(user, k -> new CopyOnWriteArrayList<>());
            if (!chs.contains(ch)) {
                chs.add(ch);
            }
        }
        answer(ch, p, MsgType.LOGIN_RESULT, ok().put("msg", "login success").put("jid", body.optString("jid")));
        announceOffline(user);
    }

    /** Tells a user who just logged in which kept ranges wait, as the SDK's offline results. */
    private static void announceOffline(String user) throws Exception {
        Map<String, List<JSONObject>> kept;
        synchronized (offline) {
            kept = new HashMap<>(offline.getOrDefault(user, new HashMap<>()));
        }
        JSONArray groupRanges = new JSONArray();
        for (Map.Entry<String, List<JSONObject>> e : kept.entrySet()) {
            List<JSONObject> list = e.getValue();
            if (list.isEmpty()) {
                continue;
            }
            JSONObject range = new JSONObject().put("startId", list.get(0).getLong("id"))
                    .put("endId", list.get(list.size() - 1).getLong("id")).put("count", list.size());
            String kind = e.getKey();
            if (kind.equals("chat")) {
                send(user, MsgType.CHAT_OFFLINE_RESULT, range);
            } else if (kind.equals("business")) {
                send(user, MsgType.BUSINESS_CHAT_OFFLINE_RESULT, range.put("ruid", user));
            } else if (kind.equals("notice")) {
                send(user, MsgType.NOTICE_OFFLINE_RESULT_NEW,
                        new JSONObject().put("list", new JSONArray().put(range.put("group", "notice"))));
            } else {
                groupRanges.put(range.put("gid", Long.parseLong(kind.substring(6))));
            }
        }
        if (groupRanges.length() > 0) {
            send(user, MsgType.GROUP_OFFLINE_MSG_RESULT, new JSONObject().put("list", groupRanges));
        }
    }

    /** One page of kept messages with startId <= id <= endId; what is handed over is no longer kept. */
    private static void page(Channel ch, Packet<?> p, String me, String kind, JSONObject q, MsgType result)
            throws Exception {
        long start = q.optLong("startId");
        long end = q.optLong("endId");
        JSONArray list = new JSONArray();
        synchronized (offline) {
            List<JSONObject> kept = offline.getOrDefault(me, new HashMap<>()).getOrDefault(kind, new ArrayList<>());
            for (JSONObject m : new ArrayList<>(kept)) {
                long id = m.getLong("id");
                if (id >= start && id <= end && list.length() < PAGE) {
                    list.put(m);
                    kept.remove(m);
                }
            }
        }
        answer(ch, p, result, new JSONObject().put("list", list));
    }

    private static Set<String> friendsOf(String user) {
        return friends.computeIfAbsent(user, k -> new LinkedHashSet<>());
    }

    private static synchronized void friend(Channel ch, Packet<?> p, String me, MsgType t, JSONObject b)
            throws Exception {
        String other = b.has("rid") ? name(b.getString("rid")) : b.has("ruid") ? String.valueOf(b.get("ruid")) : null;
        List<JSONObject> myGroups = friendGroups.computeIfAbsent(me, k -> new ArrayList<>());
        switch (t) {
            case FRIENDS_APPLY:
                answer(ch, p, MsgType.COMMON_RESULT, ok());
                deliver(other, MsgType.FRIENDS_APPLY_NOTICE, new JSONObject().put("sid", me).put("msg", b.optString("msg")), "notice");
                break;
            case FRIENDS_APPLY_ACCEPT:
                if (b.optBoolean("accept")) {
                    friendsOf(me).add(other);
                    friendsOf(other).add(me);
                }
                answer(ch, p, MsgType.COMMON_RESULT, ok());
                deliver(other, MsgType.FRIENDS_APPLY_ACCEPT_NOTICE, new JSONObject().put("sid", me)
                        .put("accept", b.optBoolean("accept")), "notice");
                break;
            case FRIENDS_DELETE:
                friendsOf(me).remove(other);
                friendsOf(other).remove(me);
                answer(ch, p, MsgType.COMMON_RESULT, ok());
                break;
            case FRIENDS_LIST:
            case FRIENDS_LIST_BY_GROUPID:
                answer(ch, p, t == MsgType.FRIENDS_LIST ? MsgType.COMMON_RESULT : MsgType.FRIENDS_LIST_BY_GROUPID_RESULT,
                        ok().put("list", new JSONArray(friendsOf(me))));
                break;
            case FRIENDS_GROUP_ADD: {
                long id = ids.incrementAndGet();
                myGroups.add(new JSONObject().put("friendsGroupId", id).put("friendsGroupName", b.optString("friendsGroupName")));
                answer(ch, p, MsgType.COMMON_RESULT, ok().put("friendsGroupId", id));
                break;
            }
            case FRIENDS_GROUP_UPDATE:
                for (JSONObject g : myGroups) {
                    if (g.getLong("friendsGroupId") == b.optLong("friendsGroupId")) {
                        g.put("friendsGroupName", b.optString("friendsGroupName"));
                    }
                }
                answer(ch, p, MsgType.COMMON_RESULT, ok());
                break;
            case FRIENDS_GROUP_DELETE:
                myGroups.removeIf(g -> g.optLong("friendsGroupId") == b.optLong("friendGroupId"));
                answer(ch, p, MsgType.COMMON_RESULT, ok());
                break;
            case FRIENDS_GROUP_LIST:
                answer(ch, p, MsgType.FRIENDS_GROUP_LIST_RESULT, ok().put("list", new JSONArray(myGroups)));
                break;
            case FRIENDS_APPLY_QUERY:
            case FRIEND_APPLY_LIST:
                answer(ch, p, t == MsgType.FRIEND_APPLY_LIST ? MsgType.FRIEND_APPLY_LIST_RESULT
                        : MsgType.FRIENDS_APPLY_QUERY_RESULT, ok().put("list", new JSONArray()));
                break;
            case FRIENDS_APPLY_STATUS:
                answer(ch, p, MsgType.FRIENDS_APPLY_STATUS_RESULT,
                        ok().put("isFriend", friendsOf(me).contains(String.valueOf(b.opt("uid")))));
                break;
            default: // sort, relation add/delete, change, shield: accepted as they are
                answer(ch, p, MsgType.COMMON_RESULT, ok());
        }
    }

    private static List<String> uids(JSONObject b) {
        List<String> l = new ArrayList<>();
        JSONArray a = b.optJSONArray("uidList");
        for (int i = 0; a != null && i < a.length(); i++) {
            l.add(String.valueOf(a.opt(i)));
        }
        return l;
    }

    private static synchronized void group(Channel ch, Packet<?> p, String me, MsgType t, JSONObject b)
            throws Exception {
        long gid = b.optLong("gid");
        JSONObject g = groups.get(gid);
        if (t != MsgType.GROUP_CREATE && t != MsgType.GROUP_LIST && g == null) {
            answer(ch, p, MsgType.COMMON_RESULT, new JSONObject().put("f", false).put("msg", "no such group"));
            return;
        }
        JSONArray members = g == null ? null : g.getJSONArray("members");
        switch (t) {
            case GROUP_CREATE: {
                gid = ids.incrementAndGet();
                JSONArray m = new JSONArray().put(me);
                for (String u : uids(b)) {
                    m.put(u);
                }
                groups.put(gid, new JSONObject().put("gid", gid).put("gname", b.optString("gname"))
                        .put("owner", me).put("members", m));
                answer(ch, p, MsgType.GROUP_CREATE__RESULT, ok().put("gid", gid));
                break;
            }
            case GROUP_ADD:
                for (String u : uids(b)) {
                    members.put(u);
                    deliver(u, MsgType.GROUP_ADD_NOTICE, new JSONObject().put("gid", gid).put("sid", me), "notice");
                }
                answer(ch, p, MsgType.GROUP_ADD_RESULT, ok());
                break;
            case GROUP_QUIT:
            case GROUP_DEL_MEM: {
                List<String> gone = t == MsgType.GROUP_QUIT ? java.util.Collections.singletonList(me) : uids(b);
                JSONArray left = new JSONArray();
                for (int i = 0; i < members.length(); i++) {
                    if (!gone.contains(members.getString(i))) {
                        left.put(members.getString(i));
                    }
                }
                g.put("members", left);
                answer(ch, p, t == MsgType.GROUP_QUIT ? MsgType.GROUP_QUIT_RESULT : MsgType.GROUP_DEL_MEM_RESULT, ok());
                break;
            }
            case GROUP_LIST: {
                JSONArray list = new JSONArray();
                for (JSONObject each : groups.values()) {
                    if (each.getJSONArray("members").toString().contains("\"" + me + "\"")) {
                        list.put(new JSONObject().put("gid", each.getLong("gid")).put("gname", each.getString("gname")));
                    }
                }
                answer(ch, p, MsgType.GROUP_LIST_RESULT, ok().put("list", list));
                break;
            }
            case GROUP_MEM_LIST:
                answer(ch, p, MsgType.GROUP_MEM_LIST_RESULT, ok().put("list", members));
                break;
            case GROUP_UPDATE:
                g.put("gname", b.optString("gname", g.getString("gname")));
                answer(ch, p, MsgType.GROUP_UPDATE_RESULT, ok());
                break;
            case GROUP_QUERY:
                answer(ch, p, MsgType.GROUP_QUERY_RESULT, ok().put("group", g));
                break;
            case GROUP_MSG:
                b.put("sid", me);
                answer(ch, p, MsgType.COMMON_RESULT, ok());
                for (int i = 0; i < members.length(); i++) {
                    if (!members.getString(i).equals(me)) {
                        deliver(members.getString(i), MsgType.GROUP_MSG, b, "group:" + gid);
                    }
                }
                break;
            default: // shield, history, announce, QR code: answered with what the group holds
                answer(ch, p, MsgType.COMMON_RESULT, ok().put("group", g).put("list", new JSONArray()));
        }
    }

    /** The video layer's pushes (VideoPushManager.createVideoNotify): invite page, entry, ops, close, refuse. */
    private static final short PUSH_INVITE = 7100, PUSH_ENTRY = 7101, PUSH_OPS = 7102, PUSH_CLOSE = 7103,
            PUSH_REFUSE = 7104;
    /** The conference site of every room; the conference web service stand-in answers local sites. */
    private static final String INIT_INFO = "{\"siteName\":\"http://127.0.0.1\"}";
    /** roomId -> the invite that opened the room (its sid is the caller). */
    private static final Map<Long, JSONObject> invites = new HashMap<>();

    /** Adds what the call screens read to join the room's conference as user. */
    private static JSONObject join(JSONObject to, long roomId, String user) throws Exception {
        JSONObject invite = invites.get(roomId);
        return to.put("roomId", roomId).put("provider", invite == null ? "tb" : invite.optString("provider", "tb"))
                .put("appInitInfo", INIT_INFO).put("enterInfo", new JSONObject().put("meetingId", String.valueOf(roomId))
                        .put("username", user).put("displayname", user).toString());
    }

    /**
     * Video signalling: the invite opens a room and is pushed to the called as the invite page; the accept
     * hands out the room's join info and tells the others the call is entered; ops cancel or refuse the
     * invite; a hang-up closes the call for the others.
     */
    private static synchronized void video(Channel ch, Packet<?> p, String me, MsgType t, JSONObject b)
            throws Exception {
        long roomId = b.optLong("roomId");
        Set<String> room = rooms.get(roomId);
        Set<String> others = new LinkedHashSet<>(room == null ? new LinkedHashSet<String>() : room);
        others.remove(me);
        switch (t) {
            case VEDIO_INVITE:
            case VEDIO_MUTILINVITE: {
                roomId = ids.incrementAndGet();
                room = new LinkedHashSet<>();
                room.add(me);
                for (String rid : b.optString("rid").split(",")) {
                    if (!rid.trim().isEmpty()) {
                        room.add(name(rid.trim()));
                    }
                }
                rooms.put(roomId, room);
                JSONArray members = new JSONArray();
                for (String u : room) {
                    members.put(new JSONObject().put("uid", u).put("name", u).put("role", u.equals(me) ? "master" : "slave"));
                }
                b.put("sid", me).put("roomId", roomId).put("roomType", t == MsgType.VEDIO_INVITE ? "p2p" : "multi")
                        .put("members", room.size()).put("memberInfos", members).put("ts", System.currentTimeMillis());
                invites.put(roomId, b);
                answer(ch, p, MsgType.COMMON_RESULT, join(new JSONObject(b.toString()), roomId, me).put("f", true).put("code", 0));
                for (String u : room) {
                    if (!u.equals(me)) {
                        send(u, PUSH_INVITE, join(new JSONObject(b.toString()), roomId, u));
                    }
                }
                break;
            }
            case VEDIO_ACCEPT:
                if (room == null) {
                    answer(ch, p, MsgType.COMMON_RESULT, new JSONObject().put("f", false).put("msg", "room closed"));
                    break;
                }
                answer(ch, p, MsgType.COMMON_RESULT, join(ok(), roomId, me));
                for (String u : others) {
                    send(u, PUSH_ENTRY, join(new JSONObject().put("sid", me), roomId, u));
                }
                break;
            case VEDIO_OPS: {
                answer(ch, p, MsgType.COMMON_RESULT, ok().put("roomId", roomId));
                if (room == null) {
                    break;
                }
                boolean caller = me.equals(invites.get(roomId).optString("sid"));
                if (!caller && others.size() > 1) {
                    // one of several called refuses: the call goes on without them
                    room.remove(me);
                    for (String u : others) {
                        send(u, PUSH_REFUSE, new JSONObject().put("roomId", roomId).put("jid", me));
                    }
                    break;
                }
                rooms.remove(roomId);
                for (String u : others) {
                    send(u, PUSH_OPS, new JSONObject().put("roomId", roomId)
                            .put("action", caller ? "close_r_invote" : "close_s_invote"));
                }
                break;
            }
            case VEDIO_HANGUP: {
                answer(ch, p, MsgType.COMMON_RESULT, ok().put("roomId", roomId));
                if (room == null) {
                    break;
                }
                boolean closeRoom = others.size() < 2;
                if (closeRoom) {
                    rooms.remove(roomId);
                } else {
                    room.remove(me);
                }
                for (String u : others) {
                    send(u, PUSH_CLOSE, new JSONObject().put("roomId", roomId).put("closeRoom", closeRoom)
                            .put("msg", b.optString("msg")));
                }
                break;
            }
            case VEDIO_STATUS_CHECK: {
                String rid = name(b.optString("rid"));
                boolean busy = false;
                for (Set<String> r : rooms.values()) {
                    busy |= r.contains(rid);
                }
                answer(ch, p, MsgType.VEDIO_STATUS_RESULT, ok().put("rid", rid).put("busy", busy).put("online", isOnline(rid)));
                break;
            }
            case VEDIO_INFO_QUERY:
            case VEDIO_MEETING_INFO_QUERY:
                answer(ch, p, t == MsgType.VEDIO_INFO_QUERY ? MsgType.VEDIO_INFO_RESULT : MsgType.VEDIO_MEETING_INFO_RESULT,
                        ok().put("roomId", roomId).put("members", room == null ? new JSONArray() : new JSONArray(room)));
                break;
            default:
                if (room != null && t == MsgType.VEDIO_ADD_MEETING) {
                    room.add(me);
                }
                answer(ch, p, MsgType.COMMON_RESULT, ok().put("roomId", roomId));
                b.put("sid", me);
                for (String u : others) {
                    send(u, t, b);
                }
        }
    }
}
