// Stand-in for the GREE SDK's user (a sign-in service, not rebuilt): the local user's id.
package net.gree.asdk.api;

public class GreeUser
{
	private final String mId;

	GreeUser(String id)
	{
		mId = id;
	}

	public String getId()
	{
		return mId;
	}
}
