/*
 * Holds an id, a start time, a deadline and a random secret number. isValid compares the deadline
 * with the current clock, and equalesTo matches a presented id and secret.
 */
package auth.key.impl;

import auth.key.Key;

import java.security.SecureRandom;
import java.util.Date;

public class TimeKey implements Key
{
	private String id;
	
	private long time;
	
	private long key;
	
	private Date deadLine;
	
	public TimeKey(String id, long time, long deadLineTime)
	{
		this.id = id;
		this.time = time;
		this.deadLine = new Date(deadLineTime);		
		this.key = calculateKey(id, deadLineTime);
		
	}

	@Override
	public String getId() 
	{		
		return id;
	}

	@Override
	public long getTime() 
	{		
		return time;
	}

	@Override
	public long getKey() 
	{	
		return key;
	}

	@Override
	public Date getDeadLine() 
	{
		return deadLine;
	}	
	
	@Override
	public boolean isValid()
	{
		// Still valid during the deadline's own millisecond, since the test is >=.
		if (this.deadLine.getTime() >= System.currentTimeMillis())
			return true;
		else
			return false;
	}

	private long calculateKey(String id, long time) 
	{		
		// The value depends on neither argument. The range [1, Long.MAX_VALUE) keeps it positive,
		// which KeyManager's lookup needs because it rejects key values of zero or less.
		return new SecureRandom().nextLong(1, Long.MAX_VALUE);
	}
	
	@Override
	public boolean equals(Object obj)
	{
		if (obj instanceof TimeKey)
		{
			TimeKey another = (TimeKey) obj;
			// Compares id and deadline only, not the secret.
			if (this.id.equals(another.id) && this.deadLine.getTime()==another.deadLine.getTime())
				return true;
			else
				return false;
		}
		
		return false;
	}
			
	@Override
	public boolean equalesTo(String id, long key)
	{
		if (this.id.equals(id) && this.key==key)
			return true;
		else
			return false;		 
	}
	
	@Override
	public String toString()
	{
		return new StringBuilder("TimeKey(").append(this.id)
										 .append(",").append(this.time)
										 .append(",").append(this.deadLine.getTime())
										 .append(", ").append(this.key)
										 .append(")")
										 .toString();
	}
	
}
