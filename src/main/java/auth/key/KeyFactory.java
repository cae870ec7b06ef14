/*
 * Creates TimeKey instances whose deadline is the start time plus a configurable lifetime in
 * milliseconds, starting either now or at a time the caller supplies.
 */
package auth.key;

import auth.key.impl.TimeKey;

public class KeyFactory
{
	private long defaultLivePeriod;
	
	public KeyFactory(long defaultLivePeriod)
	{
		this.defaultLivePeriod = defaultLivePeriod;
	}
	
	public long getDefaultLivePeriod()
	{
		return defaultLivePeriod;
	}

	/**
	 * Affects only keys created afterwards.
	 */
	public void setDefaultLivePeriod(long defaultLivePeriod)
	{
		this.defaultLivePeriod = defaultLivePeriod;
	}

	public Key getInstance(String id) 
	{		
		long time = System.currentTimeMillis();

		return new TimeKey(id, time, time + defaultLivePeriod);
	}

	public Key getInstance(String id, long time) 
	{
		return new TimeKey(id, time, time + defaultLivePeriod);
	}	
}
