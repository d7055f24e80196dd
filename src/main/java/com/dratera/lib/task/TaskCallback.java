package com.dratera.lib.task;

/**
 * S is the success payload, F the failure payload, P the progress value; only onSuccess and
 * onFailure must be overridden.
 */
public abstract class TaskCallback<S, F, P>
{
	/**
	 * task start execution.
	 */
	public void onStart()
	{
	}

	/**
	 * task end execution.
	 */
	public void onFinish()
	{
	}

	/**
	 * Notify progress.
	 */
	public void onProgress(final P pProgresses)
	{
	}

	/**
	 * task execute successfully.
	 */
	public abstract void onSuccess(final S pResponse);

	/**
	 * task execute failed.
	 */
	public abstract void onFailure(final F pMas);
}
