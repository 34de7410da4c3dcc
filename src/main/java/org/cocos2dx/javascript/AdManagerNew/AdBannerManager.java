/*
 * Declares an empty class with no fields or methods.
 */
package org.cocos2dx.javascript.AdManagerNew;

public class AdBannerManager {
}
