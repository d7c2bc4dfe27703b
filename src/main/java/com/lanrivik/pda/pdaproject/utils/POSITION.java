/*
 * Two int constants kept in one shared class for use elsewhere.
 */
package com.lanrivik.pda.pdaproject.utils;

public class POSITION {
	public static final int UP_JH_DJBH = 1000640001;
	public static final int UP_JH_MSG = 1000640002;
}
