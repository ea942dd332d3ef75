// Stand-in for the GREE SDK's leaderboards (a game service, not rebuilt): a score is taken from a
// signed-in user and refused otherwise.
package net.gree.asdk.api;

import net.gree.asdk.api.auth.Authorizer;

import org.apache.http.HeaderIterator;

public class Leaderboard
{
	public interface SuccessListener
	{
		void onSuccess();
		void onFailure(int statusCode, HeaderIterator headers, String message);
	}

	public static void createScore(String leaderboardId, long score, SuccessListener listener)
	{
		if (Authorizer.isAuthorized()) listener.onSuccess();
		else listener.onFailure(401, null, "not signed in");
	}
}
