// Stand-in for the GREE SDK's platform (a game service with sign-in: not rebuilt, not served by any
// registry): an in-memory service that keeps the app id and options it is initialised with, the
// signed-in local user, and the achievements that its caller defines on it.
package net.gree.asdk.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class GreePlatform
{
	static String sAppId;
	static TreeMap<String, Object> sOptions;
	static GreeUser sLocalUser;
	static final List<Achievement> sAchievements = new ArrayList<Achievement>();

	public static void initializeWithUnencryptedConsumerKeyAndSecret(Context context, String appId,
		String consumerKey, String consumerSecret, TreeMap<String, Object> options, boolean debug)
	{
		sAppId = appId;
		sOptions = new TreeMap<String, Object>(options);
	}

	public static Object getOption(String key)
	{
		return sOptions == null ? null : sOptions.get(key);
	}

	public static GreeUser getLocalUser()
	{
		return sLocalUser;
	}

	/** Signs the local user in once the platform is initialised, and returns whether it did. */
	public static boolean signIn()
	{
		if (sAppId == null) return false;
		sLocalUser = new GreeUser("1");
		return true;
	}

	/** Adds an achievement that the service serves to the users who sign in. */
	public static void defineAchievement(String id, String name, boolean unlocked)
	{
		sAchievements.add(new Achievement(id, name, unlocked));
	}

	/** Drops all the service's state, as a new process starts with none. */
	public static void reset()
	{
		sAppId = null;
		sOptions = null;
		sLocalUser = null;
		sAchievements.clear();
	}
}
