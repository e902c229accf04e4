/*
 * Presenter for the main view that adds nothing beyond what BasePresenter provides.
 */
package com.baidu.xunta.ui.presenter;

import com.baidu.xunta.ui.base.BasePresenter;
import com.baidu.xunta.ui.view.IMainView;

public class MainPresenter extends BasePresenter<IMainView> {

    public MainPresenter(IMainView v) {
        super(v);
    }


}
