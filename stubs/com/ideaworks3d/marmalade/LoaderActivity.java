// Stand-in for the Marmalade engine's loader activity (the engine is not rebuilt): it sets
// m_Activity when it is created and holds the view that receives the game's key events.
package com.ideaworks3d.marmalade;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import java.util.Stack;

public class LoaderActivity extends Activity
{
	public static LoaderActivity m_Activity;

	public View m_View;

	final Stack<View.OnKeyListener> m_KeyListeners = new Stack<View.OnKeyListener>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		m_Activity = this;
		m_View = new View(this);
		setContentView(m_View);
	}
}
