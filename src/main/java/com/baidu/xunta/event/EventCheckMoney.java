/*
 * Empty marker event; the class itself is the signal, with no fields.
 */
package com.baidu.xunta.event;

public class EventCheckMoney {

}
