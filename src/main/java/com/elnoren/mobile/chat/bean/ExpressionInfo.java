/*
 * Empty bean type carried by ChatFooterListener.onExpressionSelected; it has no fields.
 */
package com.elnoren.mobile.chat.bean;

public class ExpressionInfo {
}
