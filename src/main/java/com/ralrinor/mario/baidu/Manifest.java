/*
 * Declares one permission-name string constant inside a nested permission holder class.
 */
package com.ralrinor.mario.baidu;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.ralrinor.mario.baidu.permission.JPUSH_MESSAGE";
    }
}
