/*
 * Contract of a key: an id, a numeric key, its time, deadline and validity, matched through
 * equalesTo.
 */
package auth.key;

import java.util.Date;

public interface Key
{
	public String getId();

	public long getTime();

	public long getKey();

	public Date getDeadLine();

	public boolean isValid();

	public boolean equalesTo(String id, long key);
}
