/*
 * Each implementation reads one message layout and reports which one through getVersion. The other
 * getters return that message's fields, with type as an int and time as a string.
 */
package com.talvetor.talriro.common.push.message;

/**
 * Reads the fields of a push message's JSON body; each message version lays them out its own way.
 */
public interface IMessageParser {

    int getVersion();

    String getTitle();

    String getGroup();

    String getModule();

    int getType();

    String getMessage();

    String getImage();

    String getDetailUrl();

    String getTime();

    String getContext();
}
