/*
 * String keys naming the three ad kinds: reward, banner and full-screen.
 */
package org.cocos2dx.javascript.constant;

public class AwardCodeConstant {

    public static final String TYPE_REWARD = "reward";

    public static final String TYPE_BANNER = "banner";

    public static final String TYPE_FULL_SCREEN = "full_screen";

}
