// Part of the stand-in backend (see StandInServer): following, finding friends by phone and address book, the
// inviter and the team it makes, and moments (posts with photos, likes and comments).
//
// State: SocialApi.Social social = server.state.social (State.reset() empties it). Follows are kept as
// follower -> followed ids; the inviter is the account's invitationCode (the inviter's vistCode, see State), so a
// team is computed from the accounts: level one are those the caller invited, two those they invited, then three.
// Tests seed it with:
//   social.follow(a, b) / social.follows(a, b)    a follows b / whether it does
//   Moment m = social.post(author, "text", imgUrl...)   a moment of the author, newest last
//   social.comment(m, author, repliedTo, "text")  a comment (repliedTo: the author of the comment it answers, or null)
//   social.comments(m), m.praisedBy               its comments (oldest first) and the ids of those who liked it
//   social.pageSize = 3                           rows per page of the paged lists (default 10)
//
// Endpoints ("caller" is the account of the token; a user is model.User as AccountApi.user answers it plus
// isFollower: whether the caller follows them):
//   GET  /v1.0/search/phone/{phone}            {"user": user} of that phone; CODE_UNKNOWN_USER if none
//   GET  /v1.0/search/likePhone/{digits}/{page}    [user] whose phone contains the digits, paged
//   GET  /v1.0/search/searchFriendOrFans/{q}/{page}/{1|2}  [user] the caller follows (1) or who follow the
//                                              caller (2) whose nickname or phone contains q, paged
//   POST /v1.0/user/addAddressbook  addressBook (phones joined by ",")  {"users": [user]}: the accounts of those
//                                              phones, the caller left out
//   POST /v1.0/user/addFollower     userID     the caller follows them; CODE_ALREADY_FOLLOWING, CODE_FOLLOW_SELF,
//                                              CODE_UNKNOWN_USER refuse it
//   POST /v1.0/user/removeFollower  userID     the caller stops following them; CODE_NOT_FOLLOWING if it didn't
//   GET  /v1.0/user/getByViscode/{code}        the user whose invitation code (or phone) it is; code 0: the
//                                              caller's inviter (null data without one)
//   POST /v1.0/user/addVistUserCode code       (an invitation code or the inviter's phone, as FragmentMyClientNew
//                                              sends it): makes its owner the caller's inviter and answers the
//                                              inviter; AccountApi.CODE_UNKNOWN_INVITATION for nobody's code,
//                                              CODE_OWN_INVITATION for the caller's own, CODE_HAS_INVITER once set,
//                                              CODE_INVITER_IN_TEAM for someone of the caller's own team
//   GET  /v1.1/user/getMyTeam                  {one, two, three}: how many the caller's team has on each level
//   GET  /v1.0/user/getMyTeamTotal/{page}      ClientList {total, newNum (joined today), rows: [ClientInfo {dmId,
//                                              nickname, headimg, mphonenum, credit (100 x level), ctrime,
//                                              userType}]}: the whole team, newest first, paged
//   GET  /v1.0/user/getMyTeamInfo/{page}/{size}    [ClientInfo] of the team, that page of that size
//   POST /v1.0/dynamic/uploadDynamic  content, publishType, img (keys uploaded to the moments bucket, joined by
//                                              ","): the caller's new moment (CODE_NO_PHOTO for a key not uploaded)
//   GET  /v1.0/dynamic/getDynamicCircle/{page} [UserDynamic] of the caller and those the caller follows, newest first
//   GET  /v1.0/dynamic/queryDynamic/{user}/{page}  [UserDynamic] of that user, newest first
//        UserDynamic {dmId, content, crtime, imgs, publish 1, source 1, isPraise (the caller liked it),
//                     dynamicCount {praiseCount, commentCount}, user}
//   POST /v1.0/dynamic/praise       dynamicID  the caller likes it; CODE_ALREADY_PRAISED the second time
//   POST /v1.0/dynamic/removePraise dynamicID  takes the like back; CODE_NOT_PRAISED without one
//   POST /v1.0/dynamic/comment      dynamicID, content   Comments {dmId, content, crtime, puser (the caller)}
//   POST /v1.0/dynamic/reply        dynamicID, replyID (a comment), uid (its author), content   Comments with
//                                              buser: the one replied to
//   GET  /v1.0/dynamic/getComment/{id}/{page}  [Comments] of the moment, newest first, paged
//   POST /v1.0/dynamic/removeComment commentID the caller's own comment goes (or any, on the caller's moment);
//                                              CODE_NOT_YOURS otherwise
//   CODE_UNKNOWN_DYNAMIC for a moment or comment id that isn't there.
//   A like, comment or reply of another user sends the moment's author a notice through the IM server (see notice).
package server;

import com.alibaba.fastjson.JSON;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Routes registered by register answer each call from two stores: the account map behind State,
 * copied under the state's lock, and Social, whose follows, moments and comments are changed only
 * while holding the Social object's monitor. Moments and comments draw their ids from the same
 * counter, so their id values never overlap until reset. Each reply is assembled from fresh maps
 * built by user, dynamic, comment and person, and the paged lists are cut by Social.page using the
 * shared pageSize. Team levels are found by walking invitation codes upward at most three steps,
 * so every team query rescans all accounts. Likes, comments and replies by anyone but the author
 * also store a message in state.im through notice.
 */
public final class SocialApi {

    public static final int CODE_UNKNOWN_USER = 100120;
    public static final int CODE_ALREADY_FOLLOWING = 100121;
    public static final int CODE_NOT_FOLLOWING = 100122;
    public static final int CODE_FOLLOW_SELF = 100123;
    public static final int CODE_OWN_INVITATION = 100124;
    public static final int CODE_HAS_INVITER = 100125;
    public static final int CODE_INVITER_IN_TEAM = 100126;
    public static final int CODE_UNKNOWN_DYNAMIC = 100127;
    public static final int CODE_ALREADY_PRAISED = 100128;
    public static final int CODE_NOT_PRAISED = 100129;
    public static final int CODE_NOT_YOURS = 100130;
    public static final int CODE_NO_PHOTO = 100131;

    /** A post in moments. */
    public static class Moment {
        public long id;
        public State.Account author;
        public String content;
        public final List<String> imgs = new ArrayList<>();
        public long time = System.currentTimeMillis();
        /** The ids of the accounts that liked it, in liking order. */
        public final Set<Long> praisedBy = new LinkedHashSet<>();
    }

    /** A comment on a moment; repliedTo is the author of the comment it answers, if any. */
    public static class Comment {
        public long id;
        public Moment moment;
        public State.Account author;
        public State.Account repliedTo;
        public String content;
        public long time = System.currentTimeMillis();
    }

    public static final class Social {
        /** Follower id -> the ids it follows. */
        final Map<Long, Set<Long>> follows = new LinkedHashMap<>();
        public final List<Moment> moments = new ArrayList<>();
        final List<Comment> comments = new ArrayList<>();
        public int pageSize = 10;
        private long nextId = 90001;

        public synchronized void reset() {
            follows.clear();
            moments.clear();
            comments.clear();
            pageSize = 10;
            nextId = 90001;
        }

        public synchronized boolean follows(State.Account follower, State.Account followed) {
            Set<Long> ids = follows.get(follower.dmId);
            return ids != null && ids.contains(followed.dmId);
        }

        /** False when it did already. */
        public synchronized boolean follow(State.Account follower, State.Account followed) {
            return follows.computeIfAbsent(follower.dmId, id -> new LinkedHashSet<>()).add(followed.dmId);
        }

        synchronized boolean unfollow(State.Account follower, State.Account followed) {
            Set<Long> ids = follows.get(follower.dmId);
            return ids != null && ids.remove(followed.dmId);
        }

        public synchronized Moment post(State.Account author, String content, String... imgs) {
            Moment moment = new Moment();
            moment.id = nextId++;
            moment.author = author;
            moment.content = content;
            Collections.addAll(moment.imgs, imgs);
            moments.add(moment);
            return moment;
        }

        public synchronized Comment comment(Moment moment, State.Account author, State.Account repliedTo, String content) {
            Comment comment = new Comment();
            comment.id = nextId++;
            comment.moment = moment;
            comment.author = author;
            comment.repliedTo = repliedTo;
            comment.content = content;
            comments.add(comment);
            return comment;
        }

        /** The moment's comments, oldest first. */
        public synchronized List<Comment> comments(Moment moment) {
            List<Comment> list = new ArrayList<>();
            for (Comment comment : comments) {
                if (comment.moment == moment) {
                    list.add(comment);
                }
            }
            return list;
        }

        synchronized Moment moment(long id) throws StandInServer.ApiError {
            for (Moment moment : moments) {
                if (moment.id == id) {
                    return moment;
                }
            }
            throw new StandInServer.ApiError(CODE_UNKNOWN_DYNAMIC, "动态不存在");
        }

        synchronized Comment commentById(long id) throws StandInServer.ApiError {
            for (Comment comment : comments) {
                if (comment.id == id) {
                    return comment;
                }
            }
            throw new StandInServer.ApiError(CODE_UNKNOWN_DYNAMIC, "评论不存在");
        }

        /** The n-th page (from 1) of the list. */
        synchronized <T> List<T> page(List<T> list, int page) {
            int from = Math.max(0, (page - 1) * pageSize);
            return new ArrayList<>(list.subList(Math.min(from, list.size()), Math.min(from + pageSize, list.size())));
        }
    }

    private SocialApi() {
    }

    static void register(StandInServer server) {
        State state = server.state;
        Social social = state.social;

        server.route("GET", "/v1\\.0/search/phone/([^/]+)", call -> {
            State.Account caller = call.account();
            State.Account found = state.byPhone(call.group(1));
            if (found == null) {
                throw new StandInServer.ApiError(CODE_UNKNOWN_USER, "用户不存在");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("user", user(social, caller, found));
            return data;
        });

        server.route("GET", "/v1\\.0/search/likePhone/([^/]+)/(\\d+)", call -> {
            State.Account caller = call.account();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (State.Account account : accounts(state)) {
                if (account.phone.contains(call.group(1))) {
                    rows.add(user(social, caller, account));
                }
            }
            return social.page(rows, Integer.parseInt(call.group(2)));
        });

        server.route("GET", "/v1\\.0/search/searchFriendOrFans/([^/]+)/(\\d+)/([12])", call -> {
            State.Account caller = call.account();
            String text = call.group(1);
            boolean friends = "1".equals(call.group(3));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (State.Account account : accounts(state)) {
                boolean listed = friends ? social.follows(caller, account) : social.follows(account, caller);
                if (listed && (account.phone.contains(text) || (account.nickname != null && account.nickname.contains(text)))) {
                    rows.add(user(social, caller, account));
                }
            }
            return social.page(rows, Integer.parseInt(call.group(2)));
        });

        server.route("POST", "/v1\\.0/user/addAddressbook", call -> {
            State.Account caller = call.account();
            List<Map<String, Object>> users = new ArrayList<>();
            Set<String> phones = new LinkedHashSet<>();
            for (String phone : call.required("addressBook").split(",")) {
                phones.add(phone.trim());
            }
            for (String phone : phones) {
                State.Account account = state.byPhone(phone);
                if (account != null && account != caller) {
                    users.add(user(social, caller, account));
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("users", users);
            return data;
        });

        server.route("POST", "/v1\\.0/user/addFollower", call -> {
            State.Account caller = call.account();
            State.Account followed = byId(state, call.required("userID"));
            if (followed == caller) {
                throw new StandInServer.ApiError(CODE_FOLLOW_SELF, "不能关注自己");
            }
            if (!social.follow(caller, followed)) {
                throw new StandInServer.ApiError(CODE_ALREADY_FOLLOWING, "已经关注过了");
            }
            return null;
        });

        server.route("POST", "/v1\\.0/user/removeFollower", call -> {
            State.Account caller = call.account();
            if (!social.unfollow(caller, byId(state, call.required("userID")))) {
                throw new StandInServer.ApiError(CODE_NOT_FOLLOWING, "还没有关注");
            }
            return null;
        });

        server.route("GET", "/v1\\.0/user/getByViscode/([^/]+)", call -> {
            State.Account caller = call.account();
            String code = call.group(1);
            if ("0".equals(code)) {
                State.Account inviter = caller.invitationCode == null ? null : state.byVistCode(caller.invitationCode);
                return inviter == null ? null : AccountApi.user(inviter);
            }
            State.Account owner = codeOwner(state, code);
            if (owner == null) {
                throw new StandInServer.ApiError(AccountApi.CODE_UNKNOWN_INVITATION, "邀请码不存在");
            }
            return AccountApi.user(owner);
        });

        server.route("POST", "/v1\\.0/user/addVistUserCode", call -> {
            State.Account caller = call.account();
            synchronized (state) {
                State.Account inviter = codeOwner(state, call.required("code"));
                if (inviter == null) {
                    throw new StandInServer.ApiError(AccountApi.CODE_UNKNOWN_INVITATION, "邀请码不存在");
                }
                if (inviter == caller) {
                    throw new StandInServer.ApiError(CODE_OWN_INVITATION, "不能填写自己的邀请码");
                }
                if (caller.invitationCode != null) {
                    throw new StandInServer.ApiError(CODE_HAS_INVITER, "已经填写过邀请人");
                }
                if (level(state, inviter, caller) > 0) {
                    throw new StandInServer.ApiError(CODE_INVITER_IN_TEAM, "不能填写自己团队成员的邀请码");
                }
                caller.invitationCode = inviter.vistCode;
                return AccountApi.user(inviter);
            }
        });

        server.route("GET", "/v1\\.1/user/getMyTeam", call -> {
            State.Account caller = call.account();
            int[] counts = new int[4];
            for (State.Account member : team(state, caller)) {
                counts[level(state, member, caller)]++;
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("one", counts[1]);
            data.put("two", counts[2]);
            data.put("three", counts[3]);
            return data;
        });

        server.route("GET", "/v1\\.0/user/getMyTeamTotal/(\\d+)", call -> {
            State.Account caller = call.account();
            List<State.Account> team = team(state, caller);
            long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
            int newNum = 0;
            List<Map<String, Object>> rows = new ArrayList<>();
            for (State.Account member : team) {
                if (member.created >= today) {
                    newNum++;
                }
                rows.add(clientInfo(state, member, caller));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("total", team.size());
            data.put("newNum", newNum);
            data.put("rows", social.page(rows, Integer.parseInt(call.group(1))));
            return data;
        });

        server.route("GET", "/v1\\.0/user/getMyTeamInfo/(\\d+)/(\\d+)", call -> {
            State.Account caller = call.account();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (State.Account member : team(state, caller)) {
                rows.add(clientInfo(state, member, caller));
            }
            int page = Integer.parseInt(call.group(1));
            int size = Math.max(1, Integer.parseInt(call.group(2)));
            int from = Math.min(rows.size(), Math.max(0, (page - 1) * size));
            return new ArrayList<>(rows.subList(from, Math.min(from + size, rows.size())));
        });

        server.route("POST", "/v1\\.0/dynamic/uploadDynamic", call -> {
            State.Account caller = call.account();
            String content = call.required("content");
            List<String> imgs = new ArrayList<>();
            String keys = call.param("img");
            if (keys != null && !keys.trim().isEmpty()) {
                for (String key : keys.split(",")) {
                    String path = FilesApi.BUCKET_TWO + "/" + key.trim();
                    if (state.file(path) == null) {
                        throw new StandInServer.ApiError(CODE_NO_PHOTO, "图片未上传: " + key.trim());
                    }
                    imgs.add(FilesApi.fileUrl(call, path));
                }
            }
            Moment moment = social.post(caller, content, imgs.toArray(new String[0]));
            return dynamic(state, caller, moment);
        });

        server.route("GET", "/v1\\.0/dynamic/getDynamicCircle/(\\d+)", call -> {
            State.Account caller = call.account();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Moment moment : newestFirst(social)) {
                if (moment.author == caller || social.follows(caller, moment.author)) {
                    rows.add(dynamic(state, caller, moment));
                }
            }
            return social.page(rows, Integer.parseInt(call.group(1)));
        });

        server.route("GET", "/v1\\.0/dynamic/queryDynamic/(\\d+)/(\\d+)", call -> {
            State.Account caller = call.account();
            long userId = Long.parseLong(call.group(1));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Moment moment : newestFirst(social)) {
                if (moment.author.dmId == userId) {
                    rows.add(dynamic(state, caller, moment));
                }
            }
            return social.page(rows, Integer.parseInt(call.group(2)));
        });

        server.route("POST", "/v1\\.0/dynamic/praise", call -> {
            State.Account caller = call.account();
            Moment moment = social.moment(Long.parseLong(call.required("dynamicID")));
            synchronized (social) {
                if (!moment.praisedBy.add(caller.dmId)) {
                    throw new StandInServer.ApiError(CODE_ALREADY_PRAISED, "已经赞过了");
                }
            }
            notice(state, caller, moment, null);
            return null;
        });

        server.route("POST", "/v1\\.0/dynamic/removePraise", call -> {
            State.Account caller = call.account();
            Moment moment = social.moment(Long.parseLong(call.required("dynamicID")));
            synchronized (social) {
                if (!moment.praisedBy.remove(caller.dmId)) {
                    throw new StandInServer.ApiError(CODE_NOT_PRAISED, "还没有赞过");
                }
            }
            return null;
        });

        server.route("POST", "/v1\\.0/dynamic/comment", call -> {
            State.Account caller = call.account();
            Moment moment = social.moment(Long.parseLong(call.required("dynamicID")));
            Comment comment = social.comment(moment, caller, null, call.required("content"));
            return comment(notice(state, caller, moment, comment));
        });

        server.route("POST", "/v1\\.0/dynamic/reply", call -> {
            State.Account caller = call.account();
            Moment moment = social.moment(Long.parseLong(call.required("dynamicID")));
            Comment answered = social.commentById(Long.parseLong(call.required("replyID")));
            if (answered.moment != moment) {
                throw new StandInServer.ApiError(CODE_UNKNOWN_DYNAMIC, "评论不存在");
            }
            Comment comment = social.comment(moment, caller, answered.author, call.required("content"));
            return comment(notice(state, caller, moment, comment));
        });

        server.route("GET", "/v1\\.0/dynamic/getComment/+(\\d+)/(\\d+)", call -> {
            call.account();
            List<Comment> list = social.comments(social.moment(Long.parseLong(call.group(1))));
            Collections.reverse(list);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Comment comment : list) {
                rows.add(comment(comment));
            }
            return social.page(rows, Integer.parseInt(call.group(2)));
        });

        server.route("POST", "/v1\\.0/dynamic/removeComment", call -> {
            State.Account caller = call.account();
            synchronized (social) {
                Comment comment = social.commentById(Long.parseLong(call.required("commentID")));
                if (comment.author != caller && comment.moment.author != caller) {
                    throw new StandInServer.ApiError(CODE_NOT_YOURS, "只能删除自己的评论");
                }
                social.comments.remove(comment);
            }
            return null;
        });
    }

    private static List<State.Account> accounts(State state) {
        synchronized (state) {
            return new ArrayList<>(state.accountsByPhone.values());
        }
    }

    private static State.Account byId(State state, String id) throws StandInServer.ApiError {
        for (State.Account account : accounts(state)) {
            if (String.valueOf(account.dmId).equals(id.trim())) {
                return account;
            }
        }
        throw new StandInServer.ApiError(CODE_UNKNOWN_USER, "用户不存在");
    }

    /** The account whose invitation code or phone this is, or null. */
    private static State.Account codeOwner(State state, String code) {
        State.Account owner = state.byVistCode(code.trim());
        return owner != null ? owner : state.byPhone(code.trim());
    }

    /** How many invitations lead from the leader to the member (1 = invited by the leader), 0 if none do. */
    private static int level(State state, State.Account member, State.Account leader) {
        State.Account account = member;
        for (int level = 1; level <= 3 && account.invitationCode != null; level++) {
            account = state.byVistCode(account.invitationCode);
            if (account == null) {
                return 0;
            }
            if (account == leader) {
                return level;
            }
        }
        return 0;
    }

    /** The leader's team (three levels deep), newest first. */
    private static List<State.Account> team(State state, State.Account leader) {
        List<State.Account> team = new ArrayList<>();
        for (State.Account account : accounts(state)) {
            if (level(state, account, leader) > 0) {
                team.add(0, account);
            }
        }
        return team;
    }

    private static Map<String, Object> clientInfo(State state, State.Account member, State.Account leader) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("dmId", member.dmId);
        row.put("nickname", member.nickname);
        row.put("headimg", member.headimg);
        row.put("mphonenum", member.phone);
        row.put("credit", 100 * level(state, member, leader));
        row.put("ctrime", member.created);
        row.put("userType", 1);
        return row;
    }

    private static Map<String, Object> user(Social social, State.Account caller, State.Account account) {
        Map<String, Object> user = AccountApi.user(account);
        user.put("isFollower", social.follows(caller, account));
        return user;
    }

    private static List<Moment> newestFirst(Social social) {
        List<Moment> list;
        synchronized (social) {
            list = new ArrayList<>(social.moments);
        }
        Collections.reverse(list);
        return list;
    }

    private static Map<String, Object> dynamic(State state, State.Account caller, Moment moment) {
        Map<String, Object> count = new LinkedHashMap<>();
        Map<String, Object> dynamic = new LinkedHashMap<>();
        synchronized (state.social) {
            count.put("praiseCount", moment.praisedBy.size());
            count.put("commentCount", state.social.comments(moment).size());
            dynamic.put("isPraise", moment.praisedBy.contains(caller.dmId));
            if (!moment.imgs.isEmpty()) {
                dynamic.put("imgs", new ArrayList<>(moment.imgs));
            }
        }
        dynamic.put("dmId", moment.id);
        dynamic.put("content", moment.content);
        dynamic.put("crtime", moment.time);
        dynamic.put("publish", 1);
        dynamic.put("source", 1);
        dynamic.put("dynamicCount", count);
        Map<String, Object> author = AccountApi.user(moment.author);
        // The feed reads the author's region (none is known for an account).
        author.put("userRegion", new LinkedHashMap<>());
        dynamic.put("user", author);
        return dynamic;
    }

    /**
     * Tells the moment's author of another user's like (comment null) or comment, as the app's server does: a
     * RongCloud command notification (RC:CmdNtf) from that user, in a system conversation, whose data is a
     * DynamicMessage {msgID 101 a comment, 102 a like; time; data {userDynamic, comment, user: who did it}}.
     */
    private static Comment notice(State state, State.Account caller, Moment moment, Comment comment) {
        if (moment.author != caller) {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("userDynamic", dynamic(state, moment.author, moment));
            data.put("comment", comment == null ? null : comment(comment));
            data.put("user", AccountApi.user(caller));
            Map<String, Object> message = new LinkedHashMap<>();
            message.put("msgID", comment == null ? 102 : 101);
            message.put("time", System.currentTimeMillis());
            message.put("data", data);
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("name", "dynamic");
            content.put("data", JSON.toJSONString(message));
            String from = String.valueOf(caller.dmId);
            state.im.insert(String.valueOf(moment.author.dmId), 6, from, from, "RC:CmdNtf", JSON.toJSONString(content),
                    ImApi.FLAG_PERSISTED);
        }
        return comment;
    }

    private static Map<String, Object> comment(Comment comment) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("dmId", comment.id);
        row.put("content", comment.content);
        row.put("crtime", comment.time);
        row.put("puser", person(comment.author));
        if (comment.repliedTo != null) {
            row.put("buser", person(comment.repliedTo));
        }
        return row;
    }

    private static Map<String, Object> person(State.Account account) {
        Map<String, Object> person = new LinkedHashMap<>();
        person.put("dmId", account.dmId);
        person.put("nickname", account.nickname);
        person.put("headimg", account.headimg);
        person.put("userType", 1);
        return person;
    }
}
