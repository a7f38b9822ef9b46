/*
 * An empty class with no fields or methods, so its instances carry no data.
 */
package com.zd.app.mall.bean;

public class BusinessCategoriesEntity {
}
