/*
 * Timer task that drops expired keys from both KeyManager maps on each run.
 */
package auth.keymanager;

import java.util.TimerTask;

public class KeyCleaner extends TimerTask
{
	@Override
	public void run()
	{
		KeyManager.clearInvalidKeys();
		
		System.out.println("KeyCleaner run!");
	}

}
