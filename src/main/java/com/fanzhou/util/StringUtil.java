/*
 * Exposes the email module's StringUtils under this package, adding nothing.
 */
package com.fanzhou.util;

public class StringUtil extends com.elnoren.email.utils.StringUtils {
}
