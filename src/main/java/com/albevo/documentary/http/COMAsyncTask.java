package com.albevo.documentary.http;

import android.os.AsyncTask;

/**
 * Base of the older screens' network tasks: doInBackground makes the call and leaves the message
 * to show in exception (null on success), onPostExecute reads it.
 */
public abstract class COMAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
	/**
	 * Whether the screen may cancel the task when it starts another.
	 */
	protected final boolean cancelable;
	protected String exception;

	public COMAsyncTask(boolean cancelable) {
		this.cancelable = cancelable;
	}
}
