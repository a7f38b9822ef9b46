/*
 * Declares an empty ChatContact entity class with no fields or methods.
 */
package com.zd.app.model.entity;

public class ChatContact {

}
