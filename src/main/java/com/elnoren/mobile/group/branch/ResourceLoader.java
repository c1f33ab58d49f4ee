/*
 * Loads a resource's children from the server once and caches them by resource id, reporting
 * through LoadCallback. A cached id skips the network and only signals onDataChanged. A failed
 * load caches nothing, so the next load tries again. Every resource tab shares one loader, so they
 * all share this cache.
 */
package com.elnoren.mobile.group.branch;

import com.elnoren.mobile.group.GroupApi;
import com.elnoren.mobile.resource.Resource;

import java.util.*;

class ResourceLoader {

    interface LoadCallback {
        void onLoadStart();

        void onLoadSuccess(Resource resource, List<Resource> resourceList);

        void onLoadFailure(Resource resource, String msg);

        void onDataChanged();
    }

    /**
     * Read by ResourceTabFragment.refresh; a missing key means the children are not loaded yet.
     */
    final Map<String, Resource[]> children = new HashMap<>();
    final LoadCallback callback;

    ResourceLoader(LoadCallback callback) {
        this.callback = callback;
    }

    void load(Resource resource) {
        if (children.containsKey(resource.id)) {
            callback.onDataChanged();
            return;
        }
        callback.onLoadStart();
        // Two quick loads of the same id both reach the server, because the key is stored only
        // when the reply arrives.
        GroupApi.call(null, "resources", Resource[].class, d -> {
            if (d.result == 1) {
                children.put(resource.id, d.data);
                callback.onLoadSuccess(resource, Arrays.asList(d.data));
            } else {
                callback.onLoadFailure(resource, d.msg);
            }
        }, "parent", resource.id);
    }
}
