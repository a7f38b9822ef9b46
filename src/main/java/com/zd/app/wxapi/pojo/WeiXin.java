/*
 * Plain public-field holder for tokens, expiry, ids, scope and an error code and message.
 */
package com.zd.app.wxapi.pojo;

public class WeiXin
{
  public String access_token;
 public int errcode;
 public String errmsg;
 public int expires_in;
 public String openid;
 public String refresh_token;
 public String scope;
 public String unionid;
}
