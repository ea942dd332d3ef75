// Stand-in for the GREE SDK's dashboard (a game service's UI, not rebuilt): a launch starts an
// activity whose intent carries the launch type and options, and returns whether it started.
package net.gree.asdk.api.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import java.util.Map;
import java.util.TreeMap;

public class Dashboard
{
	public static boolean launch(Context context, int type, TreeMap<String, Object> options)
	{
		Intent intent = new Intent("net.gree.asdk.api.ui.DASHBOARD").putExtra("type", type);
		for (Map.Entry<String, Object> option : options.entrySet())
			intent.putExtra(option.getKey(), String.valueOf(option.getValue()));
		try
		{
			context.startActivity(intent);
			return true;
		}
		catch (ActivityNotFoundException e)
		{
			return false;
		}
	}
}
