package com.elnoren.stub;

import static java.util.stream.Collectors.toList;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

// Stands in for the group server: groups, users, topics, readers, resources and applications in memory, JSON over HTTP.
public class GroupServer {
    private final Gson gson = new Gson();
    private final Map<String, JsonObject> groups = new HashMap<>(), resources = new LinkedHashMap<>();
    private final Map<String, String> users = new HashMap<>();
    private final List<JsonObject> topics = new ArrayList<>();
    // "member/groupId/uid", "apply/groupId/uid", "read/topicId/uid", "hide/topicId/uid"
    private final Set<String> facts = new LinkedHashSet<>();
    private HttpServer http;

    // Serves on 127.0.0.1 at the port (0: a free one) and returns the port.
    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    // check 1: the group takes applications; open: non-members may read it.
    public void addGroup(String id, String name, int check, boolean open) {
        groups.put(id, obj("id", id, "name", name, "check", check, "open", open));
    }

    public void addUser(String uid, String name, String... memberOf) {
        users.put(uid, name);
        for (String groupId : memberOf) {
            facts.add("member/" + groupId + "/" + uid);
        }
    }

    // parent: a group id for a tab of the group, else the parent resource's id.
    public void addResource(String parent, String id, String name, String url) {
        resources.put(id, obj("id", id, "name", name, "url", url, "parent", parent));
    }

    // replyUid: the last replier, or null.
    public void addTopic(String groupId, String uid, String content, String replyUid) {
        topic(groupId, uid, content, null).add("lastReply", replyUid == null ? null : obj("uid", replyUid, "name", users.get(replyUid)));
    }

    private JsonObject topic(String groupId, String uid, String content, JsonObject resource) {
        JsonObject topic = obj("id", topics.size() + 1, "groupId", groupId, "uid", uid, "creator", users.get(uid), "content", content,
                "attachments", resource == null ? List.of() : List.of(obj("name", resource.get("name"), "url", resource.get("url"))));
        topics.add(0, topic);
        return topic;
    }

    private JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.add((String) pairs[i], gson.toJsonTree(pairs[i + 1]));
        }
        return o;
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private List<JsonObject> children(String parent) {
        return resources.values().stream().filter(r -> s(r, "parent").equals(parent)).collect(toList());
    }

    private List<String> readers(String topicId) {
        String prefix = "read/" + topicId + "/";
        return facts.stream().filter(f -> f.startsWith(prefix)).map(f -> users.get(f.substring(prefix.length()))).collect(toList());
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        JsonObject in = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
        String path = exchange.getRequestURI().getPath(), uid = s(in, "uid"), groupId = s(in, "groupId"), topicId = s(in, "topicId");
        JsonObject group = groups.get(groupId);
        Object data = null;
        String error = null;
        switch (path) {
            case "/group":
                if (group == null) {
                    error = "小组不存在";
                } else {
                    (group = group.deepCopy()).add("resources", gson.toJsonTree(children(groupId)));
                    data = group;
                }
                break;
            case "/groups":
                data = groups.values();
                break;
            case "/auth":
                data = obj("role", facts.contains("member/" + groupId + "/" + uid) ? 2 : s(group, "open").equals("true") ? 1 : 0);
                break;
            case "/filters":
                data = List.of("全部话题", "我的话题");
                break;
            case "/topics":
                // filter 1 keeps only the user's own topics
                data = topics.stream().filter(t -> s(t, "groupId").equals(groupId) && !facts.contains("hide/" + s(t, "id") + "/" + uid)
                        && ("0".equals(s(in, "filter")) || s(t, "uid").equals(uid))).map(t -> {
                            JsonObject copy = t.deepCopy();
                            copy.addProperty("readPersonCount", readers(s(t, "id")).size());
                            return copy;
                        }).collect(toList());
                break;
            case "/topic/add":
                data = topic(groupId, uid, s(in, "content"), resources.get(s(in, "resourceId")));
                break;
            case "/topic/read":
            case "/topic/hide":
                facts.add(path.substring(7) + "/" + topicId + "/" + uid);
                break;
            case "/readers":
                data = readers(topicId);
                break;
            case "/resources":
                data = children(s(in, "parent"));
                break;
            case "/apply":
                if (facts.add("apply/" + groupId + "/" + uid)) {
                    data = "申请已提交，请等待管理员审核";
                } else {
                    error = "您已申请过，请等待审核";
                }
                break;
            case "/user":
                data = users.get(s(in, "userId"));
                break;
            default:
                error = "未知请求";
        }
        byte[] out = (error == null ? obj("result", 1, "data", data) : obj("result", 0, "msg", error)).toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(out);
        }
    }
}
