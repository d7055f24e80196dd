/*
 * Gives each fragment a MyHandler, which sends messages that have no listener of their own for
 * their what to handleMessage.
 */
package com.dratera.lib.frag;

import android.os.Message;
import android.support.v4.app.Fragment;

import com.dratera.lib.async.MyHandler;

/**
 * Fragment基类：带一个把消息交给handleMessage的handler。
 */
public class FragBase extends Fragment implements MyHandler.HandlerListener {

	public MyHandler handler = new MyHandler(this);

	@Override
	public boolean handleMessage(Message msg) {
		// By default no message is handled; subclasses override this to act on them.
		return false;
	}
}
