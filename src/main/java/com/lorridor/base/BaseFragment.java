/*
 * Base class for the app's fragments: it records which lifecycle callback ran last, reports page
 * start and end to Umeng analytics, and keeps a saved-state bundle alive across recreation. Work
 * that needs the screen is passed up to the host activity. That covers URI parameters, the
 * progress indicator and toasts, all of which expect the host to be a BaseActivity. Subclasses
 * read savedInstanceState, context and mStatus directly, since these fields are protected.
 */
package com.lorridor.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.umeng.analytics.MobclickAgent;
import com.lorridor.network.bean.BasicNameValuePair;
import com.lorridor.network.bean.NameValuePair;

import java.util.ArrayList;

public abstract class BaseFragment extends Fragment {
    /**
     * Keeps the bundle from onCreate only when it is non-null. onSaveInstanceState copies it into
     * the next outState, so earlier entries are carried forward through any number of save and
     * restore cycles.
     */
    protected Bundle savedInstanceState;
    protected Context context;
    protected final ArrayList<Integer> mRequestCodeList = new ArrayList<Integer>();
    /**
     * Stays null until the first onStart. After that it always holds the name of the most recent
     * lifecycle callback among start, resume, pause, stop and destroy.
     */
    protected FRAGMENT_STATUS mStatus;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            this.savedInstanceState = savedInstanceState;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (savedInstanceState != null) {
            // The old entries are copied before super runs, so any key that super writes to
            // outState replaces the copied value.
            outState.putAll(savedInstanceState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity is stored as a plain Context. getUriParams later checks whether that
        // context is a BaseActivity before delegating to it.
        context = activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        mStatus = FRAGMENT_STATUS.RESUME;
        // The simple class name is used as the page name here and in onPause, so each page start
        // has a page end with the same name.
        MobclickAgent.onPageStart(getFragmentName());
    }
    private String getFragmentName(){
        return getClass().getSimpleName();
    }
    @Override
    public void onStop() {
        super.onStop();
        mStatus = FRAGMENT_STATUS.STOP;
    }

    /**
     * If the fragment is attached to a BaseActivity, the activity builds the parameters.
     * Otherwise, including when context is still null before attach, the same array that was
     * passed in is returned.
     */
    public NameValuePair[] getUriParams(BasicNameValuePair... params) {
        if(context instanceof BaseActivity){
            return ((BaseActivity)context).getUriParams(params);
        }
        return params;

    }

    @Override
    public void onPause() {
        super.onPause();
        mStatus = FRAGMENT_STATUS.PAUSE;
        MobclickAgent.onPageEnd(getFragmentName());
        // Pausing also hides the host's progress indicator, so a spinner shown by this fragment
        // does not stay on screen after the fragment leaves the foreground.
        hideProgress();

    }

    @Override
    public void onStart() {
        super.onStart();
        mStatus = FRAGMENT_STATUS.START;
    }

    public void showProgress() {
        // The cast requires the host to be a BaseActivity. The null check only handles the case
        // where the fragment is not attached, in which case the call does nothing.
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.showProgressWithoutShadow();
        }
    }

    public void hideProgress() {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.hideProgress();
        }
    }

    public void showToast(String msg) {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.showToast(msg);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mStatus = FRAGMENT_STATUS.DESTROY;
    }


    /**
     * The constants follow the order in which the lifecycle callbacks above set them.
     */
    protected static enum FRAGMENT_STATUS {
        START,
        RESUME,
        PAUSE,
        STOP,
        DESTROY
    }
}
