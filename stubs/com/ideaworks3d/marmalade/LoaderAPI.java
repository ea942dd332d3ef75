// Stand-in for the Marmalade engine's loader API (the engine is not rebuilt): trace goes to the
// log, and the key listeners form a stack whose top listener gets the loader view's key events.
package com.ideaworks3d.marmalade;

import android.app.Activity;
import android.util.Log;
import android.view.View;

public class LoaderAPI
{
	public static void trace(String message)
	{
		Log.i("Marmalade", message);
	}

	public static Activity getActivity()
	{
		return LoaderActivity.m_Activity;
	}

	public static void pushKeyListener(View.OnKeyListener listener)
	{
		LoaderActivity activity = LoaderActivity.m_Activity;
		activity.m_KeyListeners.push(listener);
		activity.m_View.setOnKeyListener(listener);
	}

	public static void popKeyListener()
	{
		LoaderActivity activity = LoaderActivity.m_Activity;
		if (!activity.m_KeyListeners.isEmpty()) activity.m_KeyListeners.pop();
		activity.m_View.setOnKeyListener(activity.m_KeyListeners.isEmpty() ? null : activity.m_KeyListeners.peek());
	}
}
