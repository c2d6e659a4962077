/*
 * Declares an empty public class that has no fields or methods.
 */
package com.talvetor.talriro.common.push.message;

public class MessageUtils$DossierNotify {}
