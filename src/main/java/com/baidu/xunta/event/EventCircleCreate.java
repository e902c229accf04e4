/*
 * Empty marker event; subscribers react to its type alone, with no payload.
 */
package com.baidu.xunta.event;

public class EventCircleCreate {
}
