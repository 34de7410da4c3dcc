/*
 * Holds one process-wide mutable flag, AUDIT, which starts as false.
 */
package org.cocos2dx.javascript.AdManagerNew;

public class Config {
    public static boolean AUDIT = false;
}
