// Stand-in for the GREE SDK's achievements (a game service, not rebuilt): a signed-in user loads
// the achievements defined on GreePlatform and unlocks them; without a user both fail.
package net.gree.asdk.api;

import net.gree.asdk.api.auth.Authorizer;

import org.apache.http.HeaderIterator;

public class Achievement
{
	public interface AchievementListUpdateListener
	{
		void onSuccess(int reqIndex, int total, Achievement[] elements);
		void onFailure(int statusCode, HeaderIterator headers, String message);
	}

	public interface AchievementChangeListener
	{
		void onSuccess();
		void onFailure(int statusCode, HeaderIterator headers, String message);
	}

	private final String mId;
	private final String mName;
	private boolean mUnlocked;

	Achievement(String id, String name, boolean unlocked)
	{
		mId = id;
		mName = name;
		mUnlocked = unlocked;
	}

	public String getId()
	{
		return mId;
	}

	public String getName()
	{
		return mName;
	}

	public boolean isUnlocked()
	{
		return mUnlocked;
	}

	/** Serves at most count achievements, from the first. */
	public static void loadAchievements(int startIndex, int count, AchievementListUpdateListener listener)
	{
		if (!Authorizer.isAuthorized())
		{
			listener.onFailure(401, null, "not signed in");
			return;
		}
		int total = GreePlatform.sAchievements.size();
		listener.onSuccess(startIndex, total,
			GreePlatform.sAchievements.subList(0, Math.min(count, total)).toArray(new Achievement[0]));
	}

	public void unlock(AchievementChangeListener listener)
	{
		if (!Authorizer.isAuthorized())
		{
			listener.onFailure(401, null, "not signed in");
			return;
		}
		mUnlocked = true;
		listener.onSuccess();
	}
}
