/*
 * Steps through a list of ActivityInfo entries one at a time and announces each on EventBus. exec
 * posts EventCommonActivityBegin with the entry for type 0 and EventRedEnvActivityBegin for any
 * other type. next advances the index and, while entries remain, schedules exec after 1000 ms.
 * Once the index passes the end, bFinished makes both methods return at once.
 */
package com.baidu.xunta.logic;

import com.baidu.xunta.entity.ActivityInfo;
import com.baidu.xunta.event.EventCommonActivityBegin;
import com.baidu.xunta.event.EventRedEnvActivityBegin;
import com.baidu.xunta.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ActivityLogic {
    private List<ActivityInfo> mActivities;
    private int mIndex;
    private boolean bFinished;

    public ActivityLogic() {
        bFinished = false;
        mIndex = 0;
        mActivities = new ArrayList<>();
    }

    /**
     * Replaces the list but leaves mIndex and bFinished untouched, so a second init continues from
     * the old position. A null list makes exec and next throw on size().
     */
    public void init(List<ActivityInfo> activities) {
        mActivities = activities;
    }

    public void exec() {
        if (bFinished || mIndex >= mActivities.size()) {
            return;
        }

        ActivityInfo info = mActivities.get(mIndex);
        if (info.getType() == 0) {
            EventBus.getDefault().post(new EventCommonActivityBegin(info));
        } else {
            EventBus.getDefault().post(new EventRedEnvActivityBegin());
        }
    }

    public void next() {
        if (bFinished) {
            return;
        }
        mIndex++;
        if (mIndex >= mActivities.size()) {
            bFinished = true;
        } else {
            UIUtils.postTaskDelay(() -> ActivityLogic.this.exec(), 1000);
        }
    }
}
