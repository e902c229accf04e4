package com.baidu.clientupdate.appinfo;

/**
 * Stand-in for the update service's reminder rules, which the service would attach to an update
 * answer. The stand-in's server sends no rules, so this carries nothing.
 */
public class RuleInfo {
}
