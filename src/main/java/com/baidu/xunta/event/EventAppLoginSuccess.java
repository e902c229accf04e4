/*
 * Empty marker event; LoginLogic posts it after a login, and RankLogic subscribes to it.
 */
package com.baidu.xunta.event;

public class EventAppLoginSuccess {
}
