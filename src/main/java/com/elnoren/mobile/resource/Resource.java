/*
 * A serializable id and name whose toString is the name, so adapters show it as the label.
 */
package com.elnoren.mobile.resource;

import java.io.Serializable;

public class Resource implements Serializable {
    public String id;
    public String name;

    public String toString() {
        return name;
    }
}
