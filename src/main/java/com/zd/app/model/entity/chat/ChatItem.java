/*
 * Declares an empty ChatItem class with no fields or methods.
 */
package com.zd.app.model.entity.chat;

public class ChatItem {

}
