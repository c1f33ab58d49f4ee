/*
 * Posts a JSON body to a group server path, parses the reply into TData of the requested type, and
 * delivers it on the main thread. Network and parse errors become a TData carrying a fixed
 * message. With a context, only result 1 reaches the callback and every other reply is toasted;
 * with a null context the callback gets every reply and has to check result itself.
 */
package com.elnoren.mobile.group;

import static java.nio.charset.StandardCharsets.UTF_8;

import android.content.Context;
import android.os.*;

import com.fanzhou.to.TData;
import com.fanzhou.util.ToastUtil;
import com.google.gson.*;
import com.google.gson.reflect.TypeToken;

import java.io.*;
import java.net.*;

public class GroupApi {

    public interface Done<T> {
        void onDone(TData<T> data);
    }

    // Posts uid and params to the server off the main thread; with a context a failure is toasted.
    public static <T> void call(Context context, String path, Class<T> type, Done<T> done, String... params) {
        JsonObject body = new JsonObject();
        body.addProperty("uid", System.getProperty("group.user", "1"));
        // params are read as key/value pairs, so "parent", "7" adds parent:7; an odd count throws
        // before the thread starts.
        for (int i = 0; i < params.length; i += 2) {
            body.addProperty(params[i], params[i + 1]);
        }
        new Thread(() -> {
            TData<T> data;
            try {
                URLConnection conn = new URL(System.getProperty("group.server", "http://127.0.0.1:8090") + "/" + path).openConnection();
                conn.setDoOutput(true);
                conn.getOutputStream().write(body.toString().getBytes(UTF_8));
                try (Reader in = new InputStreamReader(conn.getInputStream(), UTF_8)) {
                    // getParameterized builds TData<type> at runtime, so Group[].class yields
                    // TData<Group[]>.
                    data = new Gson().fromJson(in, TypeToken.getParameterized(TData.class, type).getType());
                }
            } catch (Exception e) {
                data = new TData<>();
                data.msg = "无法连接小组服务器";
            }
            // Copied into an effectively final local so the main-thread lambda can capture it.
            TData<T> reply = data;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (context == null || reply.result == 1) {
                    done.onDone(reply);
                } else {
                    ToastUtil.showErrorToast(context, reply.msg);
                }
            });
        }).start();
    }
}
