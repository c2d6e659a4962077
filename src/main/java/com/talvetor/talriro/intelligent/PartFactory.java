package com.talvetor.talriro.intelligent;

/**
 * This class is empty and has no members.
 */
public class PartFactory {

}
