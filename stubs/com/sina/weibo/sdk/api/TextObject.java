/*
 * Stand-in for the Weibo SDK's text part of a post (com.sina.weibo.sdk.api.TextObject). No
 * registry serves the Weibo SDK.
 */
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
}
