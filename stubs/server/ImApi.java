// Part of the stand-in backend (see StandInServer): RongCloud's IM server (tokens, conversations, delivering messages between users) and the app's message-list endpoints.
//
// For tests (the IM user id of an account is its dmId as text):
//   ImApi.send(server, fromUserId, toUserId, "text")       a text (RC:TxtMsg) from another user to toUserId, in a
//                                                           private chat; returns the message id. The app's client
//                                                           picks it up within about half a second (polling).
//   ImApi.send(server, type, fromUserId, toUserId, objectName, contentJson)   any type (1 private, 6 system) and content,
//                                                           e.g. "tutu:CouponMessage" with CouponMessage's JSON; the
//                                                           receiver's conversation has fromUserId as its target.
//   ImApi.messages(server, userId, targetId)                the private conversation as userId keeps it, oldest first:
//                                                           maps with messageId, senderUserId, targetId, objectName,
//                                                           content (JSON text), text (of a RC:TxtMsg), direction
//                                                           ("SEND"/"RECEIVE"), sentTime.
//   ImApi.unread(server, userId, targetId)                  unread count of that private conversation for userId.
//   ImApi.addInformation(server, account, title, content)   a notice for the account's "cross-border notices" entry.
// Endpoints:
//   POST /user/getToken.json (RongCloud's server API; form userId, name, portraitUri; headers Nonce, Timestamp,
//        Signature = sha1(nonce + timestamp), as RongCloudTokenManager signs) -> {"code":200,"userId","token"}.
//        A token ends in "@host:port" (the IM server, as RongCloud tokens name their navigation server).
//   GET  /v1.0/config/rtoken (app token) -> data {"rtoken"}: an IM token for the account.
//   GET  /v1.0/user/getUsers/{id,id,...} -> data {"users":[User...]} (ids of no account are skipped).
//   GET  v1.0/information/informations?pageIndex= (app token) -> data [ {title, content, sendTime, crtime} ], newest
//        first, paged.
//   The IM client (stubs/io/rong/imlib/RongIMClient) with form/query param "imToken":
//   POST /im/connect -> {"userId"}; code 31004 for an unknown token.
//   POST /im/send (type, targetId, objectName, content, flag [MessageTag flag]) -> {"messageId","sentTime","seq"}.
//   POST /im/insert (type, targetId, senderUserId, objectName, content, flag): kept for this user only.
//   GET  /im/sync?since=seq -> {"seq", "messages":[{seq, messageId, type, targetId, senderUserId, objectName, content,
//        direction, sentTime, receivedTime}], "unread":{"type:targetId":n}} (messages after seq, persisted ones only
//        when since=0).
//   POST /im/read (type, targetId); POST /im/removeConversation (type, targetId); POST /im/deleteMessages (ids=1,2).
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class ImApi {

    /** RongCloud's code for a token it does not know. */
    static final int CODE_TOKEN_INCORRECT = 31004;
    /** MessageTag flag bits: kept in the conversation, counted as unread. */
    static final int FLAG_PERSISTED = 1;
    static final int FLAG_COUNTED = 2;

    /** One message as one user keeps it. */
    static final class Item {
        long seq;
        int messageId;
        int type;
        String targetId;
        String senderUserId;
        String objectName;
        String content;
        int flag;
        boolean received;
        long sentTime;
        long receivedTime;
    }

    /** A notice of the message list's "cross-border notices" entry. */
    static final class Information {
        String title;
        String content;
        long sendTime;
        long crtime;
    }

    /** The IM server's state: tokens, user profiles and each user's messages. */
    public static final class Im {
        final Map<String, String> userByToken = new LinkedHashMap<>();
        final Map<String, Map<String, String>> profiles = new LinkedHashMap<>();
        final Map<String, List<Item>> boxes = new LinkedHashMap<>();
        /** Unread counts by user, then by "type:targetId". */
        final Map<String, Map<String, Integer>> unread = new LinkedHashMap<>();
        final Map<Long, List<Information>> informations = new LinkedHashMap<>();
        long nextSeq = 1;
        int nextMessageId = 1;

        public synchronized void reset() {
            userByToken.clear();
            profiles.clear();
            boxes.clear();
            unread.clear();
            informations.clear();
            nextSeq = 1;
            nextMessageId = 1;
        }

        synchronized String issueToken(String userId, String host) {
            String token = UUID.randomUUID().toString().replace("-", "") + "@" + host;
            userByToken.put(token, userId);
            return token;
        }

        synchronized String user(String token) throws StandInServer.ApiError {
            String userId = token == null ? null : userByToken.get(token);
            if (userId == null) {
                throw new StandInServer.ApiError(CODE_TOKEN_INCORRECT, "token 无效");
            }
            return userId;
        }

        private List<Item> box(String userId) {
            List<Item> box = boxes.get(userId);
            if (box == null) {
                box = new ArrayList<>();
                boxes.put(userId, box);
            }
            return box;
        }

        private Item keep(String owner, int messageId, int type, String targetId, String sender, String objectName,
                          String content, int flag, boolean received, long time) {
            Item item = new Item();
            item.seq = nextSeq++;
            item.messageId = messageId;
            item.type = type;
            item.targetId = targetId;
            item.senderUserId = sender;
            item.objectName = objectName;
            item.content = content;
            item.flag = flag;
            item.received = received;
            item.sentTime = time;
            item.receivedTime = time;
            box(owner).add(item);
            if (received && (flag & FLAG_COUNTED) != 0) {
                Map<String, Integer> counts = unread.get(owner);
                if (counts == null) {
                    counts = new LinkedHashMap<>();
                    unread.put(owner, counts);
                }
                String key = type + ":" + targetId;
                Integer count = counts.get(key);
                counts.put(key, count == null ? 1 : count + 1);
            }
            return item;
        }

        /**
         * Sends from one user to another: kept as sent by the sender and as received by the receiver, whose
         * conversation (private or system) has the sender as its target, as RongCloud files them.
         */
        synchronized Item send(String from, int type, String to, String objectName, String content, int flag) {
            long now = System.currentTimeMillis();
            int id = nextMessageId++;
            Item sent = keep(from, id, type, to, from, objectName, content, flag, false, now);
            if (!to.equals(from)) {
                // The receiver's copy takes its own integer id from the shared counter, so one
                // send uses two ids. RongCloud also gives a message a server-wide string UID that
                // both sides share; this stub has no such UID.
                keep(to, nextMessageId++, type, from, from, objectName, content, flag, true, now);
            }
            return sent;
        }

        /** A message added to the user's own conversation only (RongIMClient.insertMessage; the app's server's notices). */
        synchronized Item insert(String owner, int type, String targetId, String sender, String objectName,
                                 String content, int flag) {
            return keep(owner, nextMessageId++, type, targetId, sender, objectName, content, flag,
                    !owner.equals(sender), System.currentTimeMillis());
        }

        synchronized List<Map<String, Object>> since(String userId, long since) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Item item : box(userId)) {
                if (item.seq > since && (since > 0 || (item.flag & FLAG_PERSISTED) != 0)) {
                    list.add(itemMap(item));
                }
            }
            return list;
        }

        synchronized Map<String, Integer> unreadOf(String userId) {
            Map<String, Integer> counts = unread.get(userId);
            return counts == null ? new LinkedHashMap<String, Integer>() : new LinkedHashMap<>(counts);
        }

        synchronized void read(String userId, int type, String targetId) {
            Map<String, Integer> counts = unread.get(userId);
            if (counts != null) {
                counts.remove(type + ":" + targetId);
            }
        }

        synchronized boolean removeConversation(String userId, int type, String targetId) {
            read(userId, type, targetId);
            boolean removed = false;
            // RongCloud's removeConversation takes the conversation off the list but keeps its
            // messages. This stub deletes every message of that type and target from the user's
            // box, so a later sync from 0 no longer returns them.
            for (Iterator<Item> it = box(userId).iterator(); it.hasNext(); ) {
                Item item = it.next();
                if (item.type == type && item.targetId.equals(targetId)) {
                    it.remove();
                    removed = true;
                }
            }
            return removed;
        }

        synchronized boolean deleteMessages(String userId, Set<Integer> ids) {
            boolean removed = false;
            for (Iterator<Item> it = box(userId).iterator(); it.hasNext(); ) {
                if (ids.contains(it.next().messageId)) {
                    it.remove();
                    removed = true;
                }
            }
            return removed;
        }
    }

    private ImApi() {
    }

    static void register(StandInServer server) {
        State state = server.state;
        Im im = state.im;

        server.route("POST", "/user/getToken\\.json", call -> {
            String nonce = call.header("Nonce");
            String timestamp = call.header("Timestamp");
            String signature = call.header("Signature");
            // Only the nonce and timestamp are hashed here. RongCloud's server API hashes its App
            // Secret together with the nonce and timestamp, and it also requires an App-Key
            // header. This stub reads neither, so a signature made without the secret passes here
            // but would fail against RongCloud.
            if (nonce == null || timestamp == null || signature == null
                    || !sha1(nonce + timestamp).equalsIgnoreCase(signature)) {
                return rongAnswer(401, null, null);
            }
            String userId = call.param("userId");
            if (userId == null || userId.trim().isEmpty()) {
                return rongAnswer(1002, null, null);
            }
            Map<String, String> profile = new LinkedHashMap<>();
            profile.put("name", call.param("name"));
            profile.put("portraitUri", call.param("portraitUri"));
            synchronized (im) {
                im.profiles.put(userId.trim(), profile);
            }
            return rongAnswer(200, userId.trim(), im.issueToken(userId.trim(), imHost(call)));
        });

        server.route("GET", "/v1\\.0/config/rtoken", call -> {
            State.Account account = call.account();
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("rtoken", im.issueToken(String.valueOf(account.dmId), imHost(call)));
            return data;
        });

        server.route("GET", "/v1\\.0/user/getUsers/([^/]*)", call -> {
            List<Map<String, Object>> users = new ArrayList<>();
            Set<String> seen = new HashSet<>();
            synchronized (state) {
                for (String id : call.group(1).split(",")) {
                    id = id.trim();
                    if (!seen.add(id)) {
                        continue;
                    }
                    for (State.Account account : state.accountsByPhone.values()) {
                        if (id.equals(String.valueOf(account.dmId))) {
                            users.add(AccountApi.user(account));
                        }
                    }
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("users", users);
            return data;
        });

        server.route("GET", "/?v1\\.0/information/informations", call -> {
            State.Account account = call.account();
            int page = 1;
            try {
                page = call.param("pageIndex") == null ? 1 : Integer.parseInt(call.param("pageIndex").trim());
            } catch (NumberFormatException e) {
                throw new StandInServer.ApiError(1, "参数错误: pageIndex");
            }
            int pageSize = 10;
            List<Map<String, Object>> rows = new ArrayList<>();
            synchronized (im) {
                List<Information> list = im.informations.get(account.dmId);
                if (list != null) {
                    for (int i = list.size() - 1; i >= 0; i--) {
                        Information info = list.get(i);
                        Map<String, Object> row = new LinkedHashMap<>();
                        row.put("title", info.title);
                        row.put("content", info.content);
                        row.put("sendTime", info.sendTime);
                        row.put("crtime", info.crtime);
                        rows.add(row);
                    }
                }
            }
            int from = Math.max(0, (page - 1) * pageSize);
            int to = Math.min(rows.size(), from + pageSize);
            List<Map<String, Object>> part = from < to ? new ArrayList<>(rows.subList(from, to)) : new ArrayList<>();
            return new StandInServer.Paged(part, rows.size(), pageSize);
        });

        server.route("POST", "/im/connect", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("userId", im.user(call.param("imToken")));
            return data;
        });

        server.route("POST", "/im/send", call -> {
            String userId = im.user(call.param("imToken"));
            Item item = im.send(userId, type(call), call.required("targetId"), call.required("objectName"),
                    content(call), flag(call));
            return itemMap(item);
        });

        server.route("POST", "/im/insert", call -> {
            String userId = im.user(call.param("imToken"));
            String sender = call.param("senderUserId");
            Item item = im.insert(userId, type(call), call.required("targetId"),
                    sender == null || sender.isEmpty() ? userId : sender, call.required("objectName"), content(call),
                    flag(call));
            return itemMap(item);
        });

        server.route("GET", "/im/sync", call -> {
            String userId = im.user(call.param("imToken"));
            long since;
            try {
                since = call.param("since") == null ? 0 : Long.parseLong(call.param("since"));
            } catch (NumberFormatException e) {
                throw new StandInServer.ApiError(1, "参数错误: since");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            synchronized (im) {
                data.put("seq", im.nextSeq - 1);
                data.put("messages", im.since(userId, since));
                data.put("unread", im.unreadOf(userId));
            }
            return data;
        });

        server.route("POST", "/im/read", call -> {
            im.read(im.user(call.param("imToken")), type(call), call.required("targetId"));
            return null;
        });

        server.route("POST", "/im/removeConversation", call ->
                im.removeConversation(im.user(call.param("imToken")), type(call), call.required("targetId")));

        server.route("POST", "/im/deleteMessages", call -> {
            String userId = im.user(call.param("imToken"));
            Set<Integer> ids = new HashSet<>();
            for (String id : call.required("ids").split(",")) {
                try {
                    ids.add(Integer.parseInt(id.trim()));
                } catch (NumberFormatException e) {
                    throw new StandInServer.ApiError(1, "参数错误: ids");
                }
            }
            return im.deleteMessages(userId, ids);
        });
    }

    // ---- for tests -------------------------------------------------------------------------------------------

    /** A text from fromUserId to toUserId in a private chat, as another user's client would send it. */
    public static int send(StandInServer server, String fromUserId, String toUserId, String text) {
        JSONObject content = new JSONObject();
        content.put("content", text);
        return send(server, 1, fromUserId, toUserId, "RC:TxtMsg", content.toJSONString());
    }

    /** Any message: type 1 private, 6 system; the content is the JSON its MessageContent decodes. */
    public static int send(StandInServer server, int type, String fromUserId, String toUserId, String objectName,
                           String contentJson) {
        return server.state.im.send(fromUserId, type, toUserId, objectName, contentJson,
                FLAG_PERSISTED | FLAG_COUNTED).messageId;
    }

    /** The private conversation with targetId as userId keeps it, oldest first. */
    public static List<Map<String, Object>> messages(StandInServer server, String userId, String targetId) {
        Im im = server.state.im;
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (im) {
            for (Item item : im.box(userId)) {
                if (item.type == 1 && item.targetId.equals(targetId)) {
                    list.add(itemMap(item));
                }
            }
        }
        return list;
    }

    public static int unread(StandInServer server, String userId, String targetId) {
        Integer count = server.state.im.unreadOf(userId).get("1:" + targetId);
        return count == null ? 0 : count;
    }

    public static void addInformation(StandInServer server, State.Account account, String title, String content) {
        Im im = server.state.im;
        Information info = new Information();
        info.title = title;
        info.content = content;
        info.crtime = System.currentTimeMillis();
        info.sendTime = info.crtime;
        synchronized (im) {
            List<Information> list = im.informations.get(account.dmId);
            if (list == null) {
                list = new ArrayList<>();
                im.informations.put(account.dmId, list);
            }
            list.add(info);
        }
    }

    // ---- helpers ---------------------------------------------------------------------------------------------

    static Map<String, Object> itemMap(Item item) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("seq", item.seq);
        map.put("messageId", item.messageId);
        map.put("type", item.type);
        map.put("targetId", item.targetId);
        map.put("senderUserId", item.senderUserId);
        map.put("objectName", item.objectName);
        map.put("content", item.content);
        if ("RC:TxtMsg".equals(item.objectName)) {
            try {
                map.put("text", JSON.parseObject(item.content).getString("content"));
            } catch (RuntimeException e) {
                map.put("text", null);
            }
        }
        map.put("direction", item.received ? "RECEIVE" : "SEND");
        map.put("sentTime", item.sentTime);
        map.put("receivedTime", item.receivedTime);
        return map;
    }

    /** The host the request reached, which the IM client then calls (it names this server). */
    private static String imHost(StandInServer.Call call) {
        String host = call.header("Host");
        return host == null || host.isEmpty() ? call.exchange.getLocalAddress().getHostString() + ":"
                + call.exchange.getLocalAddress().getPort() : host;
    }

    private static int type(StandInServer.Call call) throws StandInServer.ApiError {
        String type = call.required("type");
        // Only private (1) and system (6) are accepted. RongCloud also has discussion, group, chat
        // room and customer service conversation types (2 to 5), which this stub rejects with code
        // 1.
        if (!type.equals("1") && !type.equals("6")) {
            throw new StandInServer.ApiError(1, "参数错误: type");
        }
        return Integer.parseInt(type);
    }

    private static int flag(StandInServer.Call call) throws StandInServer.ApiError {
        String flag = call.param("flag");
        try {
            return flag == null ? FLAG_PERSISTED | FLAG_COUNTED : Integer.parseInt(flag.trim());
        } catch (NumberFormatException e) {
            throw new StandInServer.ApiError(1, "参数错误: flag");
        }
    }

    private static String content(StandInServer.Call call) {
        String content = call.param("content");
        return content == null ? "{}" : content;
    }

    /** RongCloud's own answer shape (no app envelope). */
    private static StandInServer.Raw rongAnswer(int code, String userId, String token) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        if (userId != null) {
            answer.put("userId", userId);
        }
        if (token != null) {
            answer.put("token", token);
        }
        return new StandInServer.Raw("application/json; charset=UTF-8",
                JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8));
    }

    static String sha1(String value) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA1").digest(value.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
