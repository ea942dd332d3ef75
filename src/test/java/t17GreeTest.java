/*
 * Checks the GREE bridge object against the in-memory GreePlatform. The native callbacks it raises
 * are read from ShadowT17Gree.calls, and dashboard launches from Robolectric's started-activity
 * queue. Initialise stores the app id and options, and authenticate can sign a user in only after
 * it. Scores and achievement loads then succeed, and posts use the array that the load filled.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ideaworks3d.marmalade.LoaderActivity;

import java.util.Arrays;

import net.gree.asdk.api.GreePlatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class t17GreeTest
{
	private t17Gree gree;

	@Before
	public void setUp()
	{
		// The platform, the loaded achievements and the call log are all static, so each one is
		// reset here before every test.
		Robolectric.buildActivity(LoaderActivity.class).setup();
		GreePlatform.reset();
		t17Gree.m_achievements = null;
		ShadowT17Gree.calls.clear();
		gree = new t17Gree();
	}

	private void signIn()
	{
		gree.t17greeInitialise("1234", "key", "secret", false);
		gree.t17greeAuthenticate();
		// Clearing the log leaves each test to see only the callbacks raised by the call it
		// checks.
		ShadowT17Gree.calls.clear();
	}

	private void loadAchievements()
	{
		GreePlatform.defineAchievement("10", "First", false);
		GreePlatform.defineAchievement("11", "Second", true);
		gree.t17greeLoadAchievements();
	}

	@Test
	public void initialiseSetsTheModeAndGrade0()
	{
		assertTrue(gree.t17greeInitialise("1234", "key", "secret", false));
		assertEquals("sandbox", GreePlatform.getOption("developmentMode"));
		// The flag is checked as the string "true".
		assertEquals("true", GreePlatform.getOption("enableGrade0"));
		gree.t17greeInitialise("1234", "key", "secret", true);
		assertEquals("production", GreePlatform.getOption("developmentMode"));
	}

	@Test
	public void authenticateSignsInOnceAndReportsIt()
	{
		gree.t17greeInitialise("1234", "key", "secret", false);
		assertFalse(gree.t17greeIsAuthenticated());
		assertTrue(gree.t17greeAuthenticate());
		assertTrue(gree.t17greeIsAuthenticated());
		gree.t17greeAuthenticate();
		// The second authenticate raises no further callback, so the log holds exactly one entry.
		assertEquals(Arrays.asList("Authenticate(true)"), ShadowT17Gree.calls);
	}

	@Test
	public void reportScoreReachesTheNativeSide()
	{
		signIn();
		gree.t17greeReportScore(1, 100);
		assertEquals(Arrays.asList("PostScore(true)"), ShadowT17Gree.calls);
	}

	@Test
	public void showLeaderboardOpensTheListOrOneBoard()
	{
		signIn();
		assertTrue(gree.t17greeShowLeaderboard(""));
		Intent list = shadowOf(LoaderActivity.m_Activity).getNextStartedActivity();
		// Dashboard stores every option as a string, so app_id comes back as "1234". The list
		// launch has no leaderboard_id at all.
		assertEquals(2, list.getIntExtra("type", 0));
		assertEquals("1234", list.getStringExtra("app_id"));
		assertEquals(null, list.getStringExtra("leaderboard_id"));
		assertTrue(gree.t17greeShowLeaderboard("7"));
		Intent board = shadowOf(LoaderActivity.m_Activity).getNextStartedActivity();
		assertEquals(3, board.getIntExtra("type", 0));
		assertEquals("7", board.getStringExtra("leaderboard_id"));
	}

	@Test
	public void loadAchievementsSendsCountEachAchievementAndEndMarker()
	{
		signIn();
		loadAchievements();
		// The expected order is a header of (total 2, -1, false), then (index, id, unlocked) for
		// each achievement, then the end marker (-1, -1, false).
		assertEquals(Arrays.asList("RetrieveAchievement(2,-1,false)", "RetrieveAchievement(0,10,false)",
			"RetrieveAchievement(1,11,true)", "RetrieveAchievement(-1,-1,false)"), ShadowT17Gree.calls);
	}

	@Test
	public void postAchievementUnlocksALoadedAchievement()
	{
		signIn();
		loadAchievements();
		ShadowT17Gree.calls.clear();
		assertTrue(gree.t17greePostAchievement(10, true));
		assertEquals(Arrays.asList("PostAchievement(true)"), ShadowT17Gree.calls);
		// Index 0 holds id 10, the first one defined.
		assertTrue(t17Gree.m_achievements[0].isUnlocked());
	}

	@Test
	public void postAchievementWithoutARequestOrLoadedId()
	{
		signIn();
		loadAchievements();
		// The service drops the user, so only an achievement already unlocked can still report true.
		GreePlatform.reset();
		ShadowT17Gree.calls.clear();
		// The assertions check the return values and the total log, not which post raised which
		// callback.
		assertTrue(gree.t17greePostAchievement(11, true));
		assertTrue(gree.t17greePostAchievement(10, true));
		assertFalse(gree.t17greePostAchievement(12, true));
		assertEquals(Arrays.asList("PostAchievement(true)", "PostAchievement(false)"), ShadowT17Gree.calls);
	}

	@Test
	public void requestsBeforeSignInReportFailure()
	{
		// Authenticate runs before initialise, so sign-in fails. Every later request then fails
		// with it, and the load sends a count of 0 followed straight by the end marker.
		gree.t17greeAuthenticate();
		gree.t17greeInitialise("1234", "key", "secret", false);
		gree.t17greeReportScore(1, 100);
		gree.t17greeLoadAchievements();
		assertEquals(Arrays.asList("Authenticate(false)", "PostScore(false)",
			"RetrieveAchievement(0,-1,false)", "RetrieveAchievement(-1,-1,false)"), ShadowT17Gree.calls);
	}
}
