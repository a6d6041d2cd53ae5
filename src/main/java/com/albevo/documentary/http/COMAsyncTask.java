package com.albevo.documentary.http;

import android.os.AsyncTask;

/**
 * Base of the older screens' network tasks: doInBackground makes the call and leaves the message
 * to show in exception (null on success), onPostExecute reads it.
 */
public abstract class COMAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
	/**
	 * Written in doInBackground and read in onPostExecute; AsyncTask orders the two, so no extra
	 * synchronisation is needed.
	 */
	protected String exception;

	/**
	 * The screens say whether they may cancel the task when they start another; they keep the
	 * task and cancel it themselves.
	 */
	public COMAsyncTask(boolean cancelable) {
	}
}
