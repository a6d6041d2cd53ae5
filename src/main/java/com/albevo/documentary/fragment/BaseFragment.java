package com.albevo.documentary.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.albevo.documentary.http.COMNetLib;

/**
 * Base of the fragments that load their data lazily: requestDatas() runs each time the fragment
 * becomes the visible page, and the subclass decides whether to load.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Whether the fragment is the page the user sees.
     */
    public boolean isVisible;
    /**
     * Set by the subclass once its data has loaded.
     */
    public boolean hasLoadedOnce;
    /**
     * The older fragments' network calls.
     */
    protected COMNetLib netLib;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set here so netLib is ready from onCreate onward.
        netLib = COMNetLib.getInstance(context);
    }

    public void showLongText(String str) {
        Toast.makeText(getActivity(), str, Toast.LENGTH_LONG).show();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        // The pager may call this before the view exists and again on every revisit.
        // requestDatas() must handle missing views and use hasLoadedOnce to skip repeat loads.
        if (isVisibleToUser) {
            requestDatas();
        }
    }

    public abstract void requestDatas();
}
