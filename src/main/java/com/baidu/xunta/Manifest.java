/*
 * Holds one permission name string as a constant in a nested class.
 */
package com.baidu.xunta;

public final class Manifest {
    public static final class permission {
        public static final String xunta = "baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.baidu.xunta";
    }
}
