/*
 * Parcelable creator for TabResource: it rebuilds an instance through the parcel constructor and
 * allocates typed arrays of the requested size.
 */
package com.elnoren.mobile.group.branch;

import android.os.Parcel;
import android.os.Parcelable;

final class TabResourceCreator implements Parcelable.Creator<ResourceTopicListFragment.TabResource> {

    public ResourceTopicListFragment.TabResource createFromParcel(Parcel source) {
        return new ResourceTopicListFragment.TabResource(source);
    }

    public ResourceTopicListFragment.TabResource[] newArray(int size) {
        return new ResourceTopicListFragment.TabResource[size];
    }
}
