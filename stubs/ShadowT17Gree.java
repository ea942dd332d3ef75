// Stand-in for the t17Gree extension's native side (the engine's, not this project's): a
// Robolectric shadow, applied by robolectric.properties, that records each native_cb* call.
import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "t17Gree")
public class ShadowT17Gree
{
	public static final List<String> calls = new ArrayList<String>();

	@Implementation
	protected static void native_cbRetrieveAchievement(int idx, int ach_id, boolean flag)
	{
		calls.add("RetrieveAchievement(" + idx + "," + ach_id + "," + flag + ")");
	}

	@Implementation
	protected static void native_cbPostAchievement(boolean flag)
	{
		calls.add("PostAchievement(" + flag + ")");
	}

	@Implementation
	protected static void native_cbPostScore(boolean success)
	{
		calls.add("PostScore(" + success + ")");
	}

	@Implementation
	protected static void native_cbAuthenticate(boolean success)
	{
		calls.add("Authenticate(" + success + ")");
	}
}
