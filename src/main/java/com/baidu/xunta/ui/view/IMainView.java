/*
 * Declares an interface with no members, so implementing it requires no methods.
 */
package com.baidu.xunta.ui.view;

public interface IMainView {
}
