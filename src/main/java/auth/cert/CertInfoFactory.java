/*
 * Loads a system's certificate settings from a classpath properties file into a CertInfo and keeps
 * it in a static map shared by every factory instance, so each file is parsed once per process.
 */
package auth.cert;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class CertInfoFactory
{		
	private static Map<String, CertInfo> certsMap = new HashMap<String, CertInfo>();
	
	/** 获取单例，非线程安全*/
	public CertInfo getInstance(String systemId, String certInfoFilePath)
	{
		CertInfo certInfo = certsMap.get(systemId);
		if(certInfo == null)
		{		
			InputStream is = CertInfoFactory.class.getResourceAsStream(certInfoFilePath);
			Properties props = new Properties();
			certInfo = new CertInfo();
			
			try
			{
				props.load(is);
				
				certInfo.setCertFilePath(props.getProperty("certFilePath"));
				certInfo.setKeyAlgorithm(props.getProperty("keyAlgorithm"));
				certInfo.setKeyAlias(props.getProperty("keyAlias"));
				certInfo.setKeyPassword(props.getProperty("keyPassword"));
				certInfo.setKeyStorePassword(props.getProperty("keyStorePassword"));
				certInfo.setKeyStorePath(props.getProperty("keyStorePath"));
				certInfo.setSignAlgorithm(props.getProperty("signAlgorithm"));
				certInfo.setSystemId(props.getProperty("systemId"));
				
				// Cached under the systemId property read from the file. After an IOException
				// nothing is cached, so a CertInfo with no fields set is returned and the next
				// call reads the file again.
				certsMap.put(certInfo.getSystemId(), certInfo);
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		
		return certInfo;
	}
}
