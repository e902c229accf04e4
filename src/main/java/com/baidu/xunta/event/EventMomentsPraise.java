/*
 * Event for a praise change on a moment, with TYPE_DEL 0 and TYPE_ADD 1; unlike
 * EventMomentsComment, its constructor takes the type last.
 */
package com.baidu.xunta.event;

import com.baidu.xunta.entity.MomentsPraise;

/**
 * 点赞变化事件
 */

public class EventMomentsPraise {

	public static final int TYPE_DEL = 0;
	public static final int TYPE_ADD = 1;

	public String momentId;
	public MomentsPraise praise;
	public int type;

	public EventMomentsPraise(String momentId ,MomentsPraise praise,int type){
		this.momentId = momentId;
		this.praise = praise;
		this.type = type;
	}

}
