/*
 * Keeps issued keys in two static concurrent maps keyed by id, one for keys in use and one for
 * inbound keys, with each id holding at most its latest key. Lookups check expiry and drop a stale
 * entry as they read it. A daemon timer running KeyCleaner also sweeps both maps on a schedule.
 * Keys made through createKeyForInbound are stored in both maps, so the same key object can be
 * found and listed through either map.
 */
package auth.keymanager;

import auth.key.Key;
import auth.key.KeyFactory;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class KeyManager
{	
	private static ConcurrentMap<String, Key> onUseKeyMap = new ConcurrentHashMap<String, Key>(8000, 0.75F, 20);
	
	private static ConcurrentMap<String, Key> inBoundKeyMap = new ConcurrentHashMap<String, Key>(8000, 0.75F, 20);
	
	/**
	 * Two days in milliseconds: 60*60*24*2*1000 = 172,800,000. It is used both as the key lifetime
	 * and as the sweep interval.
	 */
	private static long livePeriod = (60L*60L*24L*2L)*1000L;
	
	private static KeyFactory keyFactory = new KeyFactory(livePeriod);
	
	private static Timer timer = new Timer(true);
	
	static
	{
		// The first sweep runs one live period after class initialization, then once per live
		// period.
		timer.scheduleAtFixedRate(new KeyCleaner(), livePeriod, livePeriod);
	}
	
	public static Key createKeyForInbound(String id, long time) 
	{	
		Key key = createKey(id, time);
		// createKey has already put this key in the on-use map as well.
		inBoundKeyMap.put(id, key);
		
		return key;
	}

	public static  Key createKey(String id, long time)
	{	
		Key key = keyFactory.getInstance(id, time);
		onUseKeyMap.put(id, key);
		
		return key;
	}

	public static boolean hasValidOnUseKey(String id, long keyValue)
	{
		Key key = getOnUseKey(id, keyValue);
		
		if(key != null && key.getKey() == keyValue)
			return true;
		else
			return false;
	}

	public static boolean hasInboundKey(String id, long timestamp)
	{
		Key key = getInboundKey(id);
		
		// Matches on the key's start time, not its secret.
		if(key != null && key.getTime() == timestamp)
			return true;
		else
			return false;
	}

	public static Key getKey(String id)
	{
		Key key = getInboundKey(id);
		if (key==null)
			key = getOnUseKey(id);
		
		return key;
	}	

	public static Key getOnUseKey(String id)
	{
		return getKey(onUseKeyMap, id);
	}	

	public static Key getOnUseKey(String id, long keyValue)
	{
		return getKey(onUseKeyMap, id, keyValue);
	}

	public static Key getInboundKey(String id)
	{
		return getKey(inBoundKeyMap, id);
	}

	/**
	 * Inbound keys come first, then on-use keys, so a key stored in both maps appears twice.
	 */
	public static List<Key> getAllKeys()
	{
		List<Key> keys = getAllInboundKeys();
		keys.addAll(getAllOnUseKeys());
				
		return keys;
	}	
	
	public static List<Key> getAllInboundKeys()
	{		
		return getAllKeys(inBoundKeyMap);
	}

	public static List<Key> getAllOnUseKeys()
	{		
		return getAllKeys(onUseKeyMap);
	}

	private static List<Key> getAllKeys(ConcurrentMap<String, Key> keyMap)
	{
		List<Key> keys = new LinkedList<Key>();
		Iterator<String> it = keyMap.keySet().iterator();
		Key key = null;
		while(it.hasNext())
		{
			key = getKey(keyMap, it.next());
			if (key != null)
				keys.add(key);
		}
		
		return keys;
	}

	private static Key getKey(ConcurrentMap<String, Key> keyMap, String id)
	{
		Key key = keyMap.get(id);
		
		if (key == null)
		{
			return key;
		}
		else
		{
			if (key.isValid())
			{
				return key;
			}
			else
			{
				// The two-argument remove deletes only if the entry is still this key, so a fresh
				// key put for the same id in the meantime survives.
				keyMap.remove(id, key);
				
				return null;
			}
		}
	}	
	
	private static Key getKey(ConcurrentMap<String, Key> keyMap, String id, long keyValue)
	{
		Key key = keyMap.get(id);
		
		if (key == null)
		{
			return key;
		}
		else
		{
			if (key.isValid())
			{
				// A value of zero or less never matches, since TimeKey secrets are always at least
				// 1.
				if (keyValue > 0)
				{
					if (key.equalesTo(id, keyValue))
						return key;
					else
						return null;
				}
				else
				{
					return null;
				}
			}
			else
			{
				// Expired entries are dropped here whatever keyValue was passed.
				keyMap.remove(id, key);
				
				return null;
			}			
		}
	}	
	
	public static void clearInvalidKeys()
	{
		clearInvalidKeys(inBoundKeyMap);
		clearInvalidKeys(onUseKeyMap);
	}

	private static void clearInvalidKeys(
			ConcurrentMap<String, Key> keyMap) 
	{
		// Collects first and removes afterwards, using conditional removal so a key replaced
		// during the sweep is kept.
		List<Key> keyToRemove = new LinkedList<Key>();
		
		Iterator<String> it = keyMap.keySet().iterator();
		Key key = null;
		while(it.hasNext())
		{
			key = keyMap.get(it.next());
			if (key != null && !key.isValid())
				keyToRemove.add(key);
		}
		
		for (int i=0; i<keyToRemove.size(); i++)
		{
			keyMap.remove(keyToRemove.get(i).getId(), keyToRemove.get(i));
		}
	} 
	
	public static boolean removeKey(String id, long keyValue)
	{
		// Stops at the first map whose key matches, so a key created for inbound use stays in the
		// on-use map.
		boolean succ = removeInboundKey(id, keyValue);
		if (!succ)
			succ = removeOnuseKey(id, keyValue);
		
		return succ;
	}

	public static boolean removeInboundKey(String id, long keyValue)
	{
		return removeKey(inBoundKeyMap, id, keyValue);
	}	
	
	public static boolean removeOnuseKey(String id, long keyValue)
	{
		return removeKey(onUseKeyMap, id, keyValue);
	}	
	
	private static boolean removeKey(ConcurrentMap<String, Key> keyMap, String id, long keyValue)
	{
		Key key = keyMap.get(id);
		
		if (key != null)
		{
			// Only an exact secret match removes the entry, and the secret is compared even when
			// the key has expired.
			if (key.getKey() != keyValue)
			{
				key = null;
			}
			else
			{
				keyMap.remove(id);
			}
		}
		
		if (key != null)
			return true;
		else
			return false;
	} 	
	
	public static boolean removeInboundKey(String id)
	{
		return removeKey(inBoundKeyMap, id);
	}	
	
	public static boolean removeOnuseKey(String id)
	{
		return removeKey(onUseKeyMap, id);
	}	
	
	private static boolean removeKey(ConcurrentMap<String, Key> keyMap, String id)
	{
		if (keyMap.remove(id) != null)
			return true;
		else
			return false;
	}	
}
