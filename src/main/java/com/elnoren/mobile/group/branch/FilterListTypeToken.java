/*
 * ResourceTopicListFragment passes its getType() to Gson to turn a group's filters string into
 * labels.
 */
package com.elnoren.mobile.group.branch;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson type for List<String>. Subclassing TypeToken keeps the generic type available at runtime.
 */
class FilterListTypeToken extends TypeToken<List<String>> {
    final ResourceTopicListFragment fragment;

    FilterListTypeToken(ResourceTopicListFragment fragment) {
        this.fragment = fragment;
    }
}
