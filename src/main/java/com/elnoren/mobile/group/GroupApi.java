package com.elnoren.mobile.group;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fanzhou.to.TData;
import com.fanzhou.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class GroupApi {

    public interface Done<T> {
        void onDone(TData<T> data);
    }

    // Posts the user and name/value params off the main thread; given a context, a failure is toasted.
    public static <T> void call(Context context, String path, Type type, Done<T> done, String... params) {
        JsonObject body = new JsonObject();
        body.addProperty("uid", System.getProperty("group.user", "1"));
        for (int i = 0; i < params.length; i += 2) {
            body.addProperty(params[i], params[i + 1]);
        }
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            TData<T> data;
            try {
                URL url = new URL(System.getProperty("group.server", "http://127.0.0.1:8090") + "/" + path);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setDoOutput(true);
                conn.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
                try (Reader in = new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8)) {
                    data = new Gson().fromJson(in, TypeToken.getParameterized(TData.class, type).getType());
                }
            } catch (Exception e) {
                data = new TData<>();
                data.msg = "无法连接小组服务器";
            }
            TData<T> reply = data;
            handler.post(() -> {
                if (context == null || reply.result == 1) {
                    done.onDone(reply);
                } else {
                    ToastUtil.showErrorToast(context, reply.msg);
                }
            });
        }).start();
    }
}
