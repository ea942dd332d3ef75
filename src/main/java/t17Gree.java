/*
 * Connects native game code to the GREE platform SDK for login, scores, leaderboards and
 * achievements. t17greeInitialise must run first: it configures the platform and stores the app id
 * that t17greeShowLeaderboard sends to the dashboard. Most calls only start an asynchronous SDK
 * request and report the outcome later through the static native_cb methods, not through their
 * return value. t17greeLoadAchievements caches the achievements in m_achievements, and
 * t17greePostAchievement can find an achievement only after such a load has succeeded.
 */
import android.util.Log;

import com.ideaworks3d.marmalade.LoaderAPI;

import java.util.TreeMap;

import net.gree.asdk.api.Achievement;
import net.gree.asdk.api.GreePlatform;
import net.gree.asdk.api.GreeUser;
import net.gree.asdk.api.Leaderboard;
import net.gree.asdk.api.auth.Authorizer;
import net.gree.asdk.api.ui.Dashboard;

import org.apache.http.HeaderIterator;

class t17Gree
{
    static boolean m_initialised = false;

    static String m_app_id = null;

    /**
     * Null until the first successful load; each later success replaces the whole array.
     */
    static Achievement m_achievements[] = null;

    /**
     * Compares each achievement's string id with the decimal form of id, so 7 matches "7" but not
     * "07". Returns null when nothing matches or nothing has been loaded.
     */
    private Achievement findAchievement(int id)
	{
		String key = "" + id;

		if (m_achievements != null)
		{
			int iter = 0;
			for (iter = 0 ; iter < m_achievements.length ; iter++ )
			{
				if (m_achievements[iter].getId().equals(key) )
				{
					Log.d("t17gree","findAchievement - " + key + " found\n");
					return m_achievements[iter];
				}
			}
			Log.d("t17gree","findAchievement - " + key + " not found\n");
		}
		else
		{
			Log.d("t17gree","findAchievement - null list\n");
		}	

		return null;
	}	

    /**
     * native_cbRetrieveAchievement is called as a sequence: first (count, -1, false), then (index,
     * id, unlocked) for each achievement, then (-1, -1, false) to end it.
     */
    static private native void native_cbRetrieveAchievement(int idx, int ach_id, boolean flag);
    static private native void native_cbPostAchievement(boolean flag);
  	static private native void native_cbPostScore(boolean success);
  	static private native void native_cbAuthenticate(boolean success);

	public void t17greeRegisterCallbacks() {
	}

	/**
	 * Always returns true. production selects the developmentMode option "production", otherwise
	 * "sandbox".
	 */
	public boolean t17greeInitialise(String appId, String consumerKey, String consumerSecret, boolean production)
	{
		m_initialised = true;
		
		Log.d("t17Gree", "t17greeInit - initialising platform\n");

		TreeMap<String, Object> options = new TreeMap<String, Object>();
		if ( production ) {
			// Set to production mode here
			options.put("developmentMode", "production");
			Log.d("t17Gree", "t17greeInit - production mode\n");
		}
		else {
			// Set to sandbox mode here
			options.put("developmentMode", "sandbox");
			Log.d("t17Gree", "t17greeInit - sandbox mode\n");
		}
		
		options.put("enableGrade0", "true");
		
		GreePlatform.initializeWithUnencryptedConsumerKeyAndSecret(
			LoaderAPI.getActivity().getApplicationContext(),
			appId,
			consumerKey,
			consumerSecret,
			options,
			true);
			
		// Read by t17greeShowLeaderboard; it stays null if this method was never called.
		m_app_id = new String(appId);
		Log.d("t17Gree", "t17greeInit - platform initialised\n");
		return true;
	}

 	/**
 	 * Returns false and triggers no callback.
 	 */
 	public boolean t17greeLoadScores(int boardId, int maxResults, int timespan) {
  		return false;
  	}

	/**
	 * Returns false even though the request is sent; the real result arrives later through
	 * native_cbPostScore. The board id is sent as its decimal string, so 5 becomes "5".
	 */
	public boolean t17greeReportScore(int boardId, int score) {
			Leaderboard.createScore("" + boardId, score, new Leaderboard.SuccessListener()
			{
				public void onSuccess() {
					native_cbPostScore(true);
				}
				
				public void onFailure(int statusCode, HeaderIterator headers, String message) {
					native_cbPostScore( false );
				}
			});
    	return false;
    }


	/**
	 * An empty Id opens the leaderboard list, and any other value opens that one board by passing
	 * it as leaderboard_id. The result is whatever Dashboard.launch returns. Id must not be null,
	 * since its length is read.
	 */
	public boolean t17greeShowLeaderboard(String Id)
	{
		Log.d("t17Gree", "t17greeShowLeaderboard\n");

		GreeUser currentUser = GreePlatform.getLocalUser();

		boolean dshow = false;	
		if ( Id.length() == 0 ) {
			Log.d("t17Gree", "show leaderboard list\n");
			TreeMap<String, Object> options = new TreeMap<String, Object>();
			options.put("app_id", m_app_id);
			options.put("user_id", currentUser.getId());
			dshow = Dashboard.launch(LoaderAPI.getActivity(), 2, options);
		}
		else {
			Log.d("t17Gree", "show leaderboard" + Id + "\n");
			TreeMap<String, Object> options = new TreeMap<String, Object>();
			options.put("app_id", m_app_id);
			options.put("user_id", currentUser.getId());
			options.put("leaderboard_id", Id);
			dshow = Dashboard.launch(LoaderAPI.getActivity(), 3, options);
		}
		
		Log.d("t17Gree", "t17greeShowLeaderboard - success = " + dshow + "\n");
		
		return dshow;
  }

	/**
	 * Returns true as soon as the request is made; the achievements arrive later through the
	 * native callback sequence.
	 */
	public boolean t17greeLoadAchievements()
	{
		Log.d("t17gree" , "t17greeLoadAchievements\n" );
		Achievement.loadAchievements(-1, 64, new Achievement.AchievementListUpdateListener() {
			public void onSuccess(int reqIndex, int total, Achievement[] ach) 
			{
				Log.d("t17gree" , "t17greeLoadAchievements - received " + ach.length + " achievements\n" );	
				m_achievements = ach;
				// The count comes first so native code can size its list before the per-item
				// calls.
				native_cbRetrieveAchievement( ach.length, -1, false );
				int i;
				for ( i=0 ; i<ach.length ; i++ )
				{
					Log.d("t17gree" , "t17greeLoadAchievements [" + i + "] NAME=" + ach[i].getName() +
						" ID=" + ach[i].getId() + "\n" );
					// Ids are converted with Integer.parseInt, so they must be decimal strings to
					// reach native code as numbers.
					native_cbRetrieveAchievement( i, Integer.parseInt(ach[i].getId()), ach[i].isUnlocked() );
				}
				native_cbRetrieveAchievement( -1, -1, false );
			}
			
			public void onFailure(int statusCode, HeaderIterator headers, String message)
			{
				// On failure native code gets a count of zero and then the usual terminator, so it
				// can finish its wait the same way as on success.
				native_cbRetrieveAchievement( 0, -1, false );
				native_cbRetrieveAchievement( -1, -1, false );
			}
		} );
		
		return true;
	}

	/**
	 * Returns false, with no callback, when the id is not in the cached list. Otherwise it returns
	 * true, and native_cbPostAchievement reports the outcome.
	 */
	public boolean t17greePostAchievement(int id, boolean complete)
	{
		Log.d("t17gree", "postAchievement ach_id=" + id + " complete=" + complete + "\n");
		
		boolean result = false;
		final Achievement ach = findAchievement(id);
		if (ach != null)
		{
			if (ach.isUnlocked() == false)
			{
				ach.unlock(new Achievement.AchievementChangeListener()
				{
					public void onSuccess() {
						Log.d("t17gree", "postAchievement unlock okay\n");
						native_cbPostAchievement( true );
					}

					public void onFailure(int statusCode, HeaderIterator headers, String message)
					{
						Log.d("t17gree", "postAchievement unlock failed\n");
						native_cbPostAchievement( false );
					}
				});
				
				result = true;
			}
			else
			{
				// An achievement that is already unlocked counts as a success at once, without a
				// server request.
				Log.d("t17gree", "postAchievement ach_id=" + id + " already unlocked\n");
				native_cbPostAchievement( true );
				result = true;
			}

		}
		
		return result;
	}

	
	public boolean t17greeIsAuthenticated()
	{
		Log.d("t17Gree", "isAuthenticated?");
		return Authorizer.isAuthorized();
	}

	/**
	 * Always returns true. When the user is already authorized, no request is made and
	 * native_cbAuthenticate is not called.
	 */
	public boolean t17greeAuthenticate()
	{
		if (Authorizer.isAuthorized() == false)
		{
			Authorizer.authorize(
					LoaderAPI.getActivity(),
					new Authorizer.AuthorizeListener()
					{
						public void onAuthorized()
						{
							authSuccess("login");
						}
						public void onCancel()
						{
							authCancel("login");
						}
						public void onError()
						{
							authError("login");
						}
					},
					new Authorizer.UpdatedLocalUserListener()
					{
						public void onUpdateLocalUser()
						{
							authUserUpdate("login");
						}
					}
			);
		}
		return true;
	}

	/**
	 * Cancel and error both report false, so native code cannot tell them apart.
	 */
	private void authSuccess(String s) { native_cbAuthenticate(true); }
	private void authCancel(String s) { native_cbAuthenticate(false); }
	private void authError(String s) { native_cbAuthenticate(false); }
    private void authUserUpdate(String s) {}

}
