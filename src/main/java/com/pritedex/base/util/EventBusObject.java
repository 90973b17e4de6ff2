/*
 * Declares a nested enum named Object whose only constant is FINISH.
 */
package com.pritedex.base.util;

public class EventBusObject {

    public static enum Object {
        FINISH;
    }
}
