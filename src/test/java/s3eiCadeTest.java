/*
 * Checks how the iCade object turns key events on the loader view into a button bitmask that
 * s3eiCadeGetState reads. In the default letter mode a press letter sets a bit and its paired
 * letter clears it, while key-up and unpaired letters go unhandled. After s3eiCadeSetMode(false),
 * key-down sets a bit and key-up clears it. Events arrive only between s3eiCadeStart and
 * s3eiCadeEnd, and the same holds for the OS variants.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.ideaworks3d.marmalade.LoaderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class s3eiCadeTest
{
	private s3eiCade icade;

	@Before
	public void setUp()
	{
		Robolectric.buildActivity(LoaderActivity.class).setup();
		icade = new s3eiCade();
	}

	private boolean send(int action, int keyCode)
	{
		return LoaderActivity.m_Activity.m_View.dispatchKeyEvent(new KeyEvent(action, keyCode));
	}

	private boolean letter(char c)
	{
		// Letter keycodes are consecutive, so 'W' maps to KEYCODE_A + 22, which is KEYCODE_W.
		return send(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A + c - 'A');
	}

	@Test
	public void keyEventsReachTheObjectOnlyWhileItIsPushed()
	{
		icade.s3eiCadeStart();
		assertTrue(letter('W'));
		assertEquals(0x01, icade.s3eiCadeGetState());
		icade.s3eiCadeEnd();
		// With no listener attached, dispatch returns false and the W bit stays set.
		assertFalse(letter('E'));
		assertEquals(0x01, icade.s3eiCadeGetState());

		icade.s3eiCadeStartOS();
		letter('E');
		// E is W's release letter, so a state of 0 proves s3eiCadeStartOS delivered the event.
		assertEquals(0, icade.s3eiCadeGetState());
		icade.s3eiCadeEndOS();
		letter('W');
		assertEquals(0, icade.s3eiCadeGetState());
	}

	@Test
	public void eachReleaseLetterClearsTheBitThatItsPressLetterSet()
	{
		icade.s3eiCadeStart();
		// In each pair the first letter presses and the second releases, and bits[i] is the bit
		// for pairs[i].
		String[] pairs = "WE DC XZ AQ YT UF IM OG HR JN KP LV".split(" ");
		int[] bits = {0x01, 0x02, 0x04, 0x08, 0x800, 0x400, 0x10, 0x20, 0x100, 0x200, 0x80, 0x40};
		for (int i = 0; i < pairs.length; i++)
		{
			assertTrue(letter(pairs[i].charAt(0)));
			assertEquals(pairs[i], bits[i], icade.s3eiCadeGetState());
			assertTrue(letter(pairs[i].charAt(1)));
			assertEquals(pairs[i], 0, icade.s3eiCadeGetState());
		}
	}

	@Test
	public void iCadeKeyUpAndUnmappedKeysAreNotHandled()
	{
		icade.s3eiCadeStart();
		letter('W');
		// S belongs to no pair, so neither event is handled and 0x01 survives.
		assertFalse(send(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_E));
		assertFalse(letter('S'));
		assertEquals(0x01, icade.s3eiCadeGetState());
	}

	@Test
	public void gamepadKeyDownSetsAndKeyUpClears()
	{
		icade.s3eiCadeSetMode(false);
		icade.s3eiCadeStart();
		assertTrue(send(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
		assertTrue(send(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_START));
		// 0x801 is DPAD_UP's 0x01 combined with BUTTON_START's 0x800.
		assertEquals(0x801, icade.s3eiCadeGetState());
		assertTrue(send(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP));
		assertEquals(0x800, icade.s3eiCadeGetState());
		// Letters are not mapped in gamepad mode.
		assertFalse(letter('W'));
	}
}
