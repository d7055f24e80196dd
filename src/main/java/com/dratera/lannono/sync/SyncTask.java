/*
 * Drives a paged sync loop. start() sends a request with a null key. Each successful result is
 * scanned for a top-level field named "key": a non-empty value triggers the next request with that
 * key, and its absence ends the run. Subclasses build the requests, store each page and handle
 * failures, and an optional listener is told of start, each response, errors and stop. start,
 * stop, onTransactionResult and onError are synchronized on the task and share the running flag.
 */
package com.dratera.lannono.sync;

import com.google.protobuf.Descriptors.FieldDescriptor;
import com.google.protobuf.GeneratedMessageV3;
import com.dratera.lannono.transaction.IMTranReq;
import com.dratera.lannono.transaction.IMTranRequest;
import com.dratera.lannono.transaction.IMTransaction;
import com.dratera.lannono.transaction.IMTransactionListener;
import com.dratera.lannono.transaction.IMTransactionManager;
import com.dratera.lib.task.ZHException;
import com.dratera.lib.util.StringUtil;

import java.util.Map;

public abstract class SyncTask {
	/**
	 * A response without this field, or with an empty value, ends the sync after that page.
	 */
	public static final String KEY_NAME = "key";
	public static final String TOTAL_COUNT_NAME = "totalcount";
	public static final String CUR_COUNT_NAME = "curcount";

	/**
	 * 此任务是否在运行,调用start()后此变量为true, 任务结束(收到整个同步完成标志返回或失败)后为false，调用stop()后为false
	 */
	public boolean running;

    /**
     * Subclass constructors must assign this field. start() and stop() throw
     * UnsupportedOperationException while it is null.
     */
    protected IMTransactionManager transactionManager;

	private SyncTaskListener listener;

	/**
	 * 开始同步，初始同步的key为null
	 */
	public synchronized void start() {
        if(transactionManager == null) {
            throw new UnsupportedOperationException("transaction manager cannot be null");
        }
		// Calling start() again while a run is active does nothing, so only one request chain
		// exists at a time.
		if (!running) {
			running = true;
			requestSync(null);

			if (listener != null) {
				listener.onStart(this);
			}
		}
	}

	/**
	 * 停止同步
	 */
	public synchronized void stop() {
        if(transactionManager == null) {
            throw new UnsupportedOperationException("transaction manager cannot be null");
        }
		if (running) {
			running = false;
			// Requests are submitted with this task as their source, and that source is what
			// cancelFor receives here.
			transactionManager.cancelFor(this);

			if (listener != null) {
				listener.onStop(this);
			}
		}
	}
	
	private void requestSync(String key) {
		IMTranRequest<?> request = createRequest(key);
        // SyncUserTask overrides sendRequest to use submitGroup instead of submit.
        sendRequest(request, transactionListener, this);
	}

    protected void sendRequest(IMTranReq request, IMTransactionListener<?> transactionListener, Object source) {
        transactionManager.submit(request, transactionListener, source);
    }

	/**
	 * 创建请求
	 * 
	 * @param key
	 *            同步id,表明将要同步的内容的起始位置，初次同步时key为null，下次同步时为上次返回的值
	 */
	protected abstract IMTranRequest<?> createRequest(String key);

	/**
	 * 处理请求异步返回
	 * 
	 * @param transaction
	 *            返回的transaction
	 */
	protected abstract void handleResponse(IMTransaction transaction);
	
	/**
	 * 请求失败时的处理
	 * 
	 * @param transaction
	 */
	protected abstract void onNoResponse(IMTransaction transaction);

    /**
     * Routes the manager's callbacks into the synchronized result and error methods.
     */
    private final IMTransactionListener<?> transactionListener = new IMTransactionListener<GeneratedMessageV3>() {
        @Override
        public void onSuccess(IMTransaction source, GeneratedMessageV3 result) {
            onTransactionResult(source, result);
        }

        @Override
        public void onFailure(IMTransaction source) {
            onError(source);
        }
    };

	public synchronized void onTransactionResult(IMTransaction transaction,
			GeneratedMessageV3 responseMsg) {
		String key = null;
		// getAllFields only lists fields that are set, so an unset key yields null and ends the
		// loop. For example, key "abc" leads to requestSync("abc"), while no key field leaves key
		// null.
		if (transaction != null && transaction.response != null
				&& transaction.response.message != null) {
			Map<FieldDescriptor, Object> map = transaction.response.message
					.getAllFields();
			for (FieldDescriptor filed : map.keySet()) {
				Object value = map.get(filed);
				key = filed.getName().equals(KEY_NAME) ? value.toString() : key;
			}
		}

		// The current page is stored before the next request is sent, and the listener is told
		// only after that. SyncUserTask depends on this order, because its fullSync flag changes
		// in createRequest.
		if (transaction != null) {
			handleResponse(transaction);
			if (StringUtil.isNullOrEmpty(key)) {
				running = false;
			} else {
				requestSync(key);
			}
			if (listener != null) {
				listener.onResponse(this, transaction.response);
			}
		} else {
			// A null transaction cannot be paged further, so the run ends.
			running = false;
		}

		// onStop is sent only when the chain ends here. When another page was requested, only
		// onResponse is sent.
		if (!running) {
            if(listener != null) {
                listener.onStop(this);
            }
		}
	}

	/**
	 * Every failure ends the run. The listener receives a ZHException built from the transaction's
	 * status code and description, with "Unknown error" used when the description is empty.
	 */
	public synchronized void onError(IMTransaction transaction) {
		running = false;
		onNoResponse(transaction);
        if(listener != null) {
            String message = transaction.getDescription2();
            if (StringUtil.isNullOrEmpty(message)) {
                message = "Unknown error";
            }
            ZHException exception = new ZHException(transaction
                    .getStatusCode2(), 0, message);
            listener.onError(this, exception);
        }
	}

	/**
	 * Not synchronized. Set the listener before start() if it should receive onStart.
	 */
	public void setListener(SyncTaskListener listener) {
		this.listener = listener;
	}

}
