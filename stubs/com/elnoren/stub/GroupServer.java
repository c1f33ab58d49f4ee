// Stands in for the group server: groups, users, topics, readers, resources and applications in memory, JSON over HTTP.
package com.elnoren.stub;

import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.stream.Collectors.toList;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import java.io.*;
import java.net.InetSocketAddress;
import java.util.*;

public class GroupServer {
    private final Gson gson = new Gson();
    private final Map<String, JsonObject> groups = new HashMap<>(), resources = new LinkedHashMap<>();
    private final Map<String, String> users = new HashMap<>();
    private final List<JsonObject> topics = new ArrayList<>();
    // "member/groupId/uid", "apply/groupId/uid", "read/topicId/uid", "hide/topicId/uid"
    private final Set<String> facts = new LinkedHashSet<>();
    private HttpServer http;

    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    // Users 1 and 2 are members of group 1 (two resource tabs, one topic); group 2 has no members.
    public void seedExample() {
        for (String[] g : new String[][] {{"1", "读书会"}, {"2", "秘密小组"}}) {
            groups.put(g[0], obj("id", g[0], "name", g[1], "check", 1, "filters", "[\"全部话题\",\"我的话题\"]"));
        }
        users.put("1", "小王");
        users.put("2", "李明");
        facts.addAll(List.of("member/1/1", "member/1/2"));
        for (String[] r : new String[][] {{"1", "r1", "课件", "http://example.org/r1"}, {"r1", "r2", "第一章.pdf", null}, {"1", "r3", "相册", null}}) {
            resources.put(r[1], obj("id", r[1], "name", r[2], "url", r[3], "parent", r[0]));
        }
        topic("1", "2", "欢迎加入", null).add("lastReply", obj("uid", "2", "name", "李明"));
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
        return o.get(key).getAsString();
    }

    private List<JsonObject> children(String parent) {
        return resources.values().stream().filter(r -> s(r, "parent").equals(parent)).collect(toList());
    }

    private List<String> readers(String topicId) {
        String prefix = "read/" + topicId + "/";
        return facts.stream().filter(f -> f.startsWith(prefix)).map(f -> users.get(f.substring(prefix.length()))).collect(toList());
    }

    private static Object fail(String msg) {
        throw new IllegalArgumentException(msg);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> in = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), UTF_8), Map.class);
        String uid = in.get("uid"), groupId = in.get("groupId"), topicId = in.get("topicId");
        JsonObject reply;
        try {
            reply = obj("result", 1, "data", switch (exchange.getRequestURI().getPath()) {
                case "/group" -> {
                    JsonObject group = groups.containsKey(groupId) ? groups.get(groupId).deepCopy() : (JsonObject) fail("小组不存在");
                    group.add("resources", gson.toJsonTree(children(groupId)));
                    yield group;
                }
                case "/groups" -> groups.values();
                case "/auth" -> obj("member", facts.contains("member/" + groupId + "/" + uid));
                case "/topics" -> topics.stream().filter(t -> s(t, "groupId").equals(groupId) && !facts.contains("hide/" + s(t, "id") + "/" + uid)
                        && ("0".equals(in.get("filter")) || s(t, "uid").equals(uid))).collect(toList());
                case "/topic/add" -> topic(groupId, uid, in.get("content"), resources.get(in.get("resourceId")));
                case "/topic/read" -> {
                    facts.add("read/" + topicId + "/" + uid);
                    topics.get(topics.size() - Integer.parseInt(topicId)).addProperty("readPersonCount", readers(topicId).size());
                    yield null;
                }
                case "/topic/hide" -> facts.add("hide/" + topicId + "/" + uid);
                case "/readers" -> readers(topicId);
                case "/resources" -> children(in.get("parent"));
                case "/apply" -> facts.add("apply/" + groupId + "/" + uid) ? "申请已提交，请等待审核" : fail("您已申请过，请等待审核");
                case "/user" -> users.get(in.get("userId"));
                default -> fail("未知请求");
            });
        } catch (IllegalArgumentException e) {
            reply = obj("result", 0, "msg", e.getMessage());
        }
        byte[] out = reply.toString().getBytes(UTF_8);
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(out);
        }
    }
}
