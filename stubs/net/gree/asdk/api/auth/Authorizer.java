// Stand-in for the GREE SDK's sign-in (a sign-in service, not rebuilt): authorize signs a local
// user in once the platform is initialised, and reports an error before that.
package net.gree.asdk.api.auth;

import android.app.Activity;

import net.gree.asdk.api.GreePlatform;

public class Authorizer
{
	public interface AuthorizeListener
	{
		void onAuthorized();
		void onCancel();
		void onError();
	}

	public interface UpdatedLocalUserListener
	{
		void onUpdateLocalUser();
	}

	public static boolean isAuthorized()
	{
		return GreePlatform.getLocalUser() != null;
	}

	public static void authorize(Activity activity, AuthorizeListener listener, UpdatedLocalUserListener userListener)
	{
		if (!GreePlatform.signIn())
		{
			listener.onError();
			return;
		}
		listener.onAuthorized();
		userListener.onUpdateLocalUser();
	}
}
