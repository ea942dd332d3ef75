/*
 * Turns controller key events into a bitmask of held buttons that native code can poll. Starting a
 * session pushes this object onto the loader's key listener stack, and ending it pops the top
 * listener, so each start call needs one matching end. While it is registered, onKey sends every
 * event to one of two decoders chosen by m_icade_mode. iCadeKey reads letter keys, where the press
 * and the release of one button arrive as two different key-down letters. gametelKey reads D-pad
 * and gamepad keycodes and uses real down and up actions. Both decoders update m_states, which
 * s3eiCadeGetState returns as it is.
 */
import android.view.KeyEvent;
import android.view.View;

import com.ideaworks3d.marmalade.LoaderAPI;

class s3eiCade implements View.OnKeyListener
{
    /**
     * Chooses the decoder in onKey: true, the default, selects iCadeKey and false selects
     * gametelKey. Switching mode leaves any bits already set in m_states as they are.
     */
    boolean m_icade_mode = true;

	public s3eiCade()
	{
		LoaderAPI.trace("s3eiCade constructed");
	}
	
	/**
	 * Always returns false, so callers cannot learn from it whether the push worked.
	 */
	public boolean s3eiCadeStart()
	{
		LoaderAPI.pushKeyListener(this);
		return false;
	}
	
	/**
	 * Pops the top key listener, which is this object only if nothing was pushed after the
	 * matching start call. m_states is not reset here, so buttons held at that moment are still
	 * reported by s3eiCadeGetState.
	 */
	public boolean s3eiCadeEnd()
	{
		LoaderAPI.popKeyListener(); LoaderAPI.trace("Ending iCade IME Session");
		return false;
	}

	/**
	 * Returns the held-button mask, one bit per iCadeKey_ constant; for example, Up and Left held
	 * together give 0x01 | 0x08 = 0x09.
	 */
	public int s3eiCadeGetState()
	{
		return m_states;
	}
	
	// Android callback
	public boolean onKey(View v, int keyCode, KeyEvent event)
	{	
		LoaderAPI.trace("iCade KeyEvent");
		// The decoder's handled flag is returned as is, so keys it does not map are not consumed
		// by this listener.
		if (m_icade_mode)
			return iCadeKey(keyCode, event);
		else
			return gametelKey(keyCode, event);
	}

	public void s3eiCadeSetMode(boolean mode)
	{
		m_icade_mode = mode;
	}
	
	/**
	 * ACTION_DOWN sets the button's bit and ACTION_UP clears it, so a repeated down for a held key
	 * leaves the mask unchanged. BACK maps to the B bit, SELECT to the Back bit and DPAD_CENTER to
	 * the A bit.
	 */
	private boolean gametelKey(int keyCode, KeyEvent event)
	{
		boolean handled = false;

		int action = event.getAction(); 
		// Actions other than down and up match no case and leave handled false.
		switch (action)
		{
		case KeyEvent.ACTION_DOWN:
			handled = true;
			switch (keyCode)
			{
			case KeyEvent.KEYCODE_DPAD_UP:
				m_states |= iCadeKey_Up;
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				m_states |= iCadeKey_Right;
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				m_states |= iCadeKey_Down;
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				m_states |= iCadeKey_Left;
				break;
			case KeyEvent.KEYCODE_BUTTON_START:
				m_states |= iCadeKey_Start;
				break;
			case KeyEvent.KEYCODE_BUTTON_SELECT:
				m_states |= iCadeKey_Back;
				break;
			case KeyEvent.KEYCODE_BACK:
				m_states |= iCadeKey_B;
				break;
			case KeyEvent.KEYCODE_DPAD_CENTER:
				m_states |= iCadeKey_A;
				break;
			case KeyEvent.KEYCODE_BUTTON_Y:
				m_states |= iCadeKey_Y;
				break;
			case KeyEvent.KEYCODE_BUTTON_X:
				m_states |= iCadeKey_X;
				break;
			case KeyEvent.KEYCODE_BUTTON_L1:
				m_states |= iCadeKey_LeftShoulder;
				break;
			case KeyEvent.KEYCODE_BUTTON_R1:
				m_states |= iCadeKey_RightShoulder;
				break;
			default:
				handled = false;
			}
			break;
		case KeyEvent.ACTION_UP:
			handled = true;
			switch (keyCode)
			{
			case KeyEvent.KEYCODE_DPAD_UP:
				m_states &= ~iCadeKey_Up;
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				m_states &= ~iCadeKey_Right;
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				m_states &= ~iCadeKey_Down;
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				m_states &= ~iCadeKey_Left;
				break;
			case KeyEvent.KEYCODE_BUTTON_START:
				m_states &= ~iCadeKey_Start;
				break;
			case KeyEvent.KEYCODE_BUTTON_SELECT:
				m_states &= ~iCadeKey_Back;
				break;
			case KeyEvent.KEYCODE_BACK:
				m_states &= ~iCadeKey_B;
				break;
			case KeyEvent.KEYCODE_DPAD_CENTER:
				m_states &= ~iCadeKey_A;
				break;
			case KeyEvent.KEYCODE_BUTTON_Y:
				m_states &= ~iCadeKey_Y;
				break;
			case KeyEvent.KEYCODE_BUTTON_X:
				m_states &= ~iCadeKey_X;
				break;
			case KeyEvent.KEYCODE_BUTTON_L1:
				m_states &= ~iCadeKey_LeftShoulder;
				break;
			case KeyEvent.KEYCODE_BUTTON_R1:
				m_states &= ~iCadeKey_RightShoulder;
				break;
			default:
				handled = false;
				break;
			}
			break;	
		}
		
		return handled;
	}

	/**
	 * Only ACTION_DOWN is decoded: each button has one letter that sets its bit and another that
	 * clears it. For example, W sets Up (0x01) and E clears it, and D sets Right (0x02) and C
	 * clears it. Any other action, including ACTION_UP for these letters, is reported as
	 * unhandled.
	 */
	private boolean iCadeKey(int keyCode, KeyEvent event)
	{
		boolean handled = false;

		int action = event.getAction(); 
		switch (action)
		{
		case KeyEvent.ACTION_DOWN:
			handled = true;
			// each iCade button sends one key when pressed and another when released
			switch (keyCode)
			{
			case KeyEvent.KEYCODE_A:
				m_states |= iCadeKey_Left;
				break;
			case KeyEvent.KEYCODE_C:
				m_states &= ~iCadeKey_Right;
				break;
			case KeyEvent.KEYCODE_D:
				m_states |= iCadeKey_Right;
				break;
			case KeyEvent.KEYCODE_E:
				m_states &= ~iCadeKey_Up;
				break;
			case KeyEvent.KEYCODE_F:
				m_states &= ~iCadeKey_Back;
				break;
			case KeyEvent.KEYCODE_G:
				m_states &= ~iCadeKey_B;
				break;
			case KeyEvent.KEYCODE_H:
				m_states |= iCadeKey_LeftShoulder;
				break;
			case KeyEvent.KEYCODE_I:
				m_states |= iCadeKey_Y;
				break;
			case KeyEvent.KEYCODE_J:
				m_states |= iCadeKey_RightShoulder;
				break;
			case KeyEvent.KEYCODE_K:
				m_states |= iCadeKey_X;
				break;
			case KeyEvent.KEYCODE_L:
				m_states |= iCadeKey_A;
				break;
			case KeyEvent.KEYCODE_M:
				m_states &= ~iCadeKey_Y;
				break;
			case KeyEvent.KEYCODE_N:
				m_states &= ~iCadeKey_RightShoulder;
				break;
			case KeyEvent.KEYCODE_O:
				m_states |= iCadeKey_B;
				break;
			case KeyEvent.KEYCODE_P:
				m_states &= ~iCadeKey_X;
				break;
			case KeyEvent.KEYCODE_Q:
				m_states &= ~iCadeKey_Left;
				break;
			case KeyEvent.KEYCODE_R:
				m_states &= ~iCadeKey_LeftShoulder;
				break;
			case KeyEvent.KEYCODE_T:
				m_states &= ~iCadeKey_Start;
				break;
			case KeyEvent.KEYCODE_U:
				m_states |= iCadeKey_Back;
				break;
			case KeyEvent.KEYCODE_V:
				m_states &= ~iCadeKey_A;
				break;
			case KeyEvent.KEYCODE_W:
				m_states |= iCadeKey_Up;
				break;
			case KeyEvent.KEYCODE_X:
				m_states |= iCadeKey_Down;
				break;
			case KeyEvent.KEYCODE_Y:
				m_states |= iCadeKey_Start;
				break;
			case KeyEvent.KEYCODE_Z:
				m_states &= ~iCadeKey_Down;
				break;
			// Letters outside the table, such as B or S, stay unhandled and are passed on.
			default:
				handled = false;
			}
			break;
		default:
			handled = false;
		}
		
		return handled;
	}

	/**
	 * Pushes this listener exactly as s3eiCadeStart does; either end method pops one listener, so
	 * each push needs one end call.
	 */
	public boolean s3eiCadeStartOS()
	{
		LoaderAPI.pushKeyListener(this);
		return false;
	}
	
	public boolean s3eiCadeEndOS()
	{
		LoaderAPI.popKeyListener(); LoaderAPI.trace("Ending iCade IME Session");
		return false;
	}

	/**
	 * Mask of the buttons currently held. It starts at 0 and is changed only by the two decoders.
	 */
	int m_states = 0;

	
	/**
	 * Each button owns one distinct bit, together filling 0x01 through 0x800 with no overlap; Y
	 * takes 0x10 and B takes 0x20.
	 */
	static final int iCadeKey_Up  				= 0x01;
	static final int iCadeKey_Right  			= 0x02;
	static final int iCadeKey_Down  			= 0x04;
	static final int iCadeKey_Left  			= 0x08;
	
	static final int iCadeKey_B	  				= 0x20;
	static final int iCadeKey_Y  				= 0x10;
	
	static final int iCadeKey_A  			    = 0x40;
	static final int iCadeKey_X  				= 0x80;

	static final int iCadeKey_LeftShoulder 		= 0x100;
	static final int iCadeKey_RightShoulder 	= 0x200;
	
	static final int iCadeKey_Back 				= 0x400;
	static final int iCadeKey_Start 			= 0x800;
}
