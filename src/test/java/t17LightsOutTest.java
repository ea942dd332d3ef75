/*
 * Checks that t17LightsOut turns the low-profile system UI flag on and off on the loader
 * activity's window and reads it back.
 */
import static org.junit.Assert.assertEquals;

import com.ideaworks3d.marmalade.LoaderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class t17LightsOutTest
{
	@Test
	public void setLightsOutTurnsLowProfileOnAndOff()
	{
		Robolectric.buildActivity(LoaderActivity.class).setup();
		t17LightsOut lights = new t17LightsOut();
		lights.t17SetLightsOut(true);
		// View.SYSTEM_UI_FLAG_LOW_PROFILE is 1, so this shows the flag reached the decor view.
		assertEquals(1, LoaderActivity.m_Activity.getWindow().getDecorView().getSystemUiVisibility());
		assertEquals(1, lights.t17GetLightsOut());
		lights.t17SetLightsOut(false);
		assertEquals(0, lights.t17GetLightsOut());
	}
}
