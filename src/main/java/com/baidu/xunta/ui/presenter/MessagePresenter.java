/*
 * Fetches a circle's unread messages and shows them together with a cache stored in preferences.
 * The cache is kept per user and per circle as a Java-serialized list held in a String. On each
 * successful response the old cache is read first, then the new batch is merged in front of it and
 * written back. A null list, a failed response or an error falls back to showing only the cache.
 */
package com.baidu.xunta.ui.presenter;

import com.baidu.xunta.api.Http;
import com.baidu.xunta.api.HttpCallback;
import com.baidu.xunta.entity.Message;
import com.baidu.xunta.logic.LoginLogic;
import com.baidu.xunta.ui.base.BasePresenter;
import com.baidu.xunta.ui.view.ICircleMessageView;
import com.baidu.xunta.utils.PreUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessagePresenter extends BasePresenter<ICircleMessageView> {
    public MessagePresenter(ICircleMessageView v) {
        super(v);
    }

    public void getCircleUnreadMessage(final String circleId) {
        Http.request(mDisposable, Http.getApi().getCircleUnreadMessage(circleId), new HttpCallback<List<Message>>() {
            @Override
            public void success(List<Message> list) {
                // Null entries are stripped first. The cache is read before the new batch is
                // saved, so localMessages holds only what was stored before this response. The
                // view receives both lists.
                if (list != null) {
                    list.removeAll(Collections.singleton(null));
                    List<Message> localMessages = readLoaclMessage(circleId);
                    saveLocalMessage(circleId, list);//先把原有消息读取出来，再保存新内容
                    mView.setCircleUnreadMessage(list, localMessages);
                } else {
                    renderLocalMessage();
                }
            }

            @Override
            public void fail(int code, String msg) {
                renderLocalMessage();
            }

            @Override
            public void onError(Throwable t) {
                renderLocalMessage();
            }

            // Shows cached messages with null as the new list. If nothing could be read from the
            // cache, the view is not called.
            public void renderLocalMessage() {
                List<Message> localMessages = readLoaclMessage(circleId);
                if (localMessages == null) {
                    return;
                }
                mView.setCircleUnreadMessage(null, localMessages);
            }
        });
    }

    /**
     * 构造存储消息key
     */
    private String getMessageKey(String circleId) {
        // The key depends on both the logged-in user id and the circle; for example, user 42 and
        // circle 7 give "circlemessage_u42_c7". Each user therefore has a separate cache per
        // circle.
        return String.format("circlemessage_u%s_c%s", LoginLogic.getUserId(), circleId);
    }

    /**
     * 读取存储的圈子消息
     */
    private List<Message> readLoaclMessage(String circleId) {
        String s = PreUtils.getString(getMessageKey(circleId), null);
        List<Message> list = null;

        // Any decoding failure is swallowed and leaves the result null. This includes a null
        // stored string, whose getBytes call throws.
        try {
            list = (List<Message>) serializeToObject(s);
        } catch (Exception ignore) {
        }
        if (list != null) {
            list.removeAll(Collections.singleton(null)); // remove null
        }
        return list;
    }

    public void saveLocalMessage(String circleId, List<Message> newMessages) {
        if (newMessages == null) {
            return;
        }
        newMessages.removeAll(Collections.singleton(null)); // remove null

        // list of concatenated
        int size = newMessages.size();
        List<Message> finalMessages = new ArrayList<>(newMessages);

        String key = getMessageKey(circleId);
        List<Message> localMessages = readLoaclMessage(circleId);
        // New messages go first and cached ones follow, so the stored list is ordered new before
        // old. The cache is only appended when the new batch has fewer than 200 items.
        if (localMessages != null && size < 200) { // 每圈上限200条
            finalMessages.addAll(localMessages);
        }

        // limit size of finalMessages
        if (size < 200 && finalMessages.size() > 200) {
            finalMessages = finalMessages.subList(0, 200);
            finalMessages = new ArrayList<>(finalMessages);
        }

        // A serialization failure skips the write, so the previously stored cache stays.
        try {
            String s = serialize(finalMessages);
            PreUtils.putString(key, s);
        } catch (Exception ignore) {
        }
    }


    /**
     * 序列化对象
     */
    public static String serialize(Object object) throws Exception {
        ObjectOutputStream oos;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        oos = new ObjectOutputStream(baos);
        oos.writeObject(object);
        // ISO-8859-1 maps every byte value 0–255 to exactly one char, so the bytes survive the
        // round trip through a String. serializeToObject must decode with the same charset.
        String serStr = baos.toString("ISO-8859-1");
        oos.close();
        baos.close();
        return serStr;
    }

    /**
     * 反序列化对象
     */
    public static Object serializeToObject(String serStr) throws Exception {
        ObjectInputStream ois;
        Object object;
        ByteArrayInputStream bais = new ByteArrayInputStream(serStr.getBytes("ISO-8859-1"));
        ois = new ObjectInputStream(bais);
        object = ois.readObject();
        ois.close();
        bais.close();
        return object;
    }
}
