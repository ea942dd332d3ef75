/*
 * Runs the three extension objects once each, in the order a game would, inside a
 * Robolectric-built LoaderActivity, and prints each result beside the native callbacks it raised.
 * Key events go through the loader view, so the iCade object sees them only between s3eiCadeStart
 * and s3eiCadeEnd. The GREE calls depend on order: initialise comes before authenticate, and
 * sign-in comes before scores, leaderboards and achievements.
 */
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import com.ideaworks3d.marmalade.LoaderActivity;

import net.gree.asdk.api.GreePlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: does the Marmalade loader's part (the activity, its view, the three extension
 * objects) and calls each job as a game would. Run it with: mvn -q test -Dtest=LoaderExample
 */
@RunWith(RobolectricTestRunner.class)
public class LoaderExample
{
	/**
	 * Clearing ShadowT17Gree.calls after each print makes every printed line show only the native
	 * callbacks raised by that one job.
	 */
	private static void print(String job, Object result)
	{
		System.out.println(job + " -> " + result + "   native: " + ShadowT17Gree.calls);
		ShadowT17Gree.calls.clear();
	}

	private static void key(int action, int keyCode)
	{
		// The view passes the event to the OnKeyListener that LoaderAPI last set, which is the top
		// of the loader's listener stack.
		LoaderActivity.m_Activity.m_View.dispatchKeyEvent(new KeyEvent(action, keyCode));
	}

	@Test
	public void run()
	{
		// This has to run first, because key() and shadowOf read LoaderActivity.m_Activity, and
		// onCreate sets it.
		Robolectric.buildActivity(LoaderActivity.class).setup();
		s3eiCade icade = new s3eiCade();
		t17LightsOut lights = new t17LightsOut();
		t17Gree gree = new t17Gree();

		icade.s3eiCadeStart();
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_W);
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_Y);
		// W sets 0x01 and Y sets 0x800, as the pairs in s3eiCadeTest show, so this prints 801.
		print("iCade W, Y: state", Integer.toHexString(icade.s3eiCadeGetState()));
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_T);
		// T is Y's release letter, so it clears 0x800 and the state prints as 1.
		print("iCade T: state", Integer.toHexString(icade.s3eiCadeGetState()));
		icade.s3eiCadeSetMode(false);
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_START);
		print("gamepad Start down: state", Integer.toHexString(icade.s3eiCadeGetState()));
		key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_START);
		print("gamepad Start up: state", Integer.toHexString(icade.s3eiCadeGetState()));
		icade.s3eiCadeEnd();
		// Once s3eiCadeEnd has run, events no longer reach the object, so this release leaves the
		// printed state unchanged.
		key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP);
		print("after s3eiCadeEnd, d-pad up released: state", Integer.toHexString(icade.s3eiCadeGetState()));

		lights.t17SetLightsOut(true);
		print("t17SetLightsOut(true): t17GetLightsOut", lights.t17GetLightsOut());
		lights.t17SetLightsOut(false);
		print("t17SetLightsOut(false): t17GetLightsOut", lights.t17GetLightsOut());

		print("t17greeInitialise (sandbox)", gree.t17greeInitialise("1234", "key", "secret", false)
			+ " developmentMode=" + GreePlatform.getOption("developmentMode"));
		print("t17greeAuthenticate", gree.t17greeAuthenticate());
		print("t17greeIsAuthenticated", gree.t17greeIsAuthenticated());
		print("t17greeReportScore(1, 100)", gree.t17greeReportScore(1, 100));
		// getNextStartedActivity takes the launched intent off Robolectric's queue. With an empty
		// id the intent has type 2 and no leaderboard_id, while "7" gives type 3.
		print("t17greeShowLeaderboard(\"\")", gree.t17greeShowLeaderboard("")
			+ " " + shadowOf(LoaderActivity.m_Activity).getNextStartedActivity().getExtras());
		print("t17greeShowLeaderboard(\"7\")", gree.t17greeShowLeaderboard("7")
			+ " " + shadowOf(LoaderActivity.m_Activity).getNextStartedActivity().getExtras());
		// The achievements are defined after sign-in, so the load returns both of them, with id 11
		// already unlocked.
		GreePlatform.defineAchievement("10", "First", false);
		GreePlatform.defineAchievement("11", "Second", true);
		print("t17greeLoadAchievements", gree.t17greeLoadAchievements());
		print("t17greePostAchievement(10)", gree.t17greePostAchievement(10, true));
		print("t17greePostAchievement(11)", gree.t17greePostAchievement(11, true));
		// Id 12 was never defined, so no loaded achievement matches it.
		print("t17greePostAchievement(12)", gree.t17greePostAchievement(12, true));
	}
}
