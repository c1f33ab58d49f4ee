/*
 * One pager page listing a resource's children. It asks the shared loader to load each time it
 * becomes visible, and refresh rebuilds the list from the loader's cache.
 */
package com.elnoren.mobile.group.branch;

import android.support.v4.app.ListFragment;
import android.widget.ArrayAdapter;

import com.elnoren.mobile.resource.Resource;

public class ResourceTabFragment extends ListFragment {
    Resource resource;
    ResourceLoader loader;

    Resource getResource() {
        return resource;
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // resource and loader must be set before the pager makes this page visible.
        if (isVisibleToUser) {
            loader.load(resource);
        }
    }

    void refresh() {
        // The cache must already hold this resource's id when this runs; otherwise the adapter
        // gets a null array.
        setListAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, loader.children.get(resource.id)));
    }
}
