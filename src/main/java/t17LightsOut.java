/*
 * Reads and sets the low-profile system UI mode of the loader activity's window. It calls the
 * decor view's getSystemUiVisibility and setSystemUiVisibility through reflection. Because the
 * methods are looked up at run time, a missing method or a failed call is logged and ignored
 * instead of being thrown, and a failed read gives 0.
 */
import android.util.Log;
import android.view.View;

import com.ideaworks3d.marmalade.LoaderActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class t17LightsOut
{
	// view methods ------------------------------------------------------------
	private int getLightsOut()
	{
		// Returns the raw visibility flags, or 0 when the view is null or any reflective step
		// fails, so 0 cannot tell a failure apart from no flags being set.
		View dv = LoaderActivity.m_Activity.getWindow().getDecorView();
		if (dv == null) return 0;
		
		try
		{
			Method m = dv.getClass().getMethod("getSystemUiVisibility");
			try
			{
				// invoke returns a boxed Integer, and the cast unboxes it to the int result.
				return (Integer)m.invoke(dv);
			}
			catch (IllegalArgumentException e)
			{
				Log.d("getLightsOut", "getSystemUiVisibility - illegal argument\n");
			}
			catch (IllegalAccessException e)
			{
				Log.d("getLightsOut", "getSystemUiVisibility - illegal access\n");
			}
			catch (InvocationTargetException e)
			{
				Log.d("getLightsOut", "getSystemUiVisibility - invocation target exception\n");
			}
		}
		catch (NoSuchMethodException e)
		{
			Log.d("getLightsOut", "getSystemUiVisibility - method not found\n");
		}
		catch (SecurityException e)
		{
			Log.d("getLightsOut", "getSystemUiVisibility - security exception\n");
		}

		return 0;
	}

	/**
	 * Writes the whole flag word, not one bit: true sets only SYSTEM_UI_FLAG_LOW_PROFILE and drops
	 * any other flags.
	 */
	private void setLightsOut(boolean flag)
	{
		View dv = LoaderActivity.m_Activity.getWindow().getDecorView();
		if (dv == null)
		{
			Log.d("t17LightsOut", "setLightsOut - Failed to get view\n");
			return;
		}
		
		try
		{
			// The lookup must give the int parameter type, Integer.TYPE, to match
			// setSystemUiVisibility(int).
			Method m = dv.getClass().getMethod("setSystemUiVisibility", new Class[] {Integer.TYPE} );
			int view_flags = 0;
			// False clears every flag.
			if (flag == true) view_flags = View.SYSTEM_UI_FLAG_LOW_PROFILE;
			try
			{
				m.invoke(dv, view_flags);
			}
			
			catch (IllegalArgumentException e)
			{
				Log.d("t17LightsOut", "setSystemUiVisibility - illegal argument\n");
			}
			catch (IllegalAccessException e)
			{
				Log.d("t17LightsOut", "setSystemUiVisibility - illegal access\n");
			}
			catch (InvocationTargetException e)
			{
				Log.d("t17LightsOut", "setSystemUiVisibility - invocation target exception\n");
			}
		}
		catch (NoSuchMethodException e)
		{
			Log.d("t17LightsOut", "setSystemUiVisibility - method not found\n");
		}
		catch (SecurityException e)
		{
			Log.d("t17LightsOut", "setSystemUiVisibility - security exception\n");
		}
		
	}
	
	// method entry points -----------------------------------------------------
	public int t17GetLightsOut()
	{
		// Returns the full flag word; callers test it against SYSTEM_UI_FLAG_LOW_PROFILE to learn
		// whether lights out is on.
		return getLightsOut();
	}

	public void t17SetLightsOut(boolean flag)
	{
		// Ends with low profile set to the flag. A true flag first clears the flags, then sets them
		// again.
		if (flag == true) setLightsOut(false);
		setLightsOut(flag);
	}
}
