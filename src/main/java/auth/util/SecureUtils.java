/*
 * Provides hybrid encryption between systems. A message is encrypted with a fresh AES key, and
 * that key is wrapped with the target system's certificate public key, then later unwrapped with
 * the matching private key from a JKS keystore. Each system's paths, alias, passwords and wrap
 * algorithm come from CertInfoFactory, using the properties path held in
 * SysConfig.certsInfoPathMap. Loaded keys are cached in static maps by path. The output of encrypt
 * is exactly the input that decrypt parses, and small helpers convert bytes to and from bracketed
 * text and pad hex numbers.
 */
package auth.util;

import auth.cert.CertInfo;
import auth.cert.CertInfoFactory;

import com.alibaba.fastjson.JSON;

import dal.conf.SysConfig;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.UnrecoverableEntryException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public class SecureUtils
{	
	/**
	 * Cached by "keystore path:alias" and filled only after a successful load.
	 */
	private static ConcurrentMap<String, PrivateKey> privateKeyMap = new ConcurrentHashMap<String, PrivateKey>();
	
	/**
	 * Cached by certificate resource path; entries are never removed.
	 */
	private static ConcurrentMap<String, PublicKey> publicKeyMap = new ConcurrentHashMap<String, PublicKey>();
	
	/**
	 * 从证书文件读取证书返回<code>Certificate</code>对象
	 * @param inStream
	 * @return
	 */
	public static Certificate getCert(InputStream inStream)
	{
		Certificate cert = null;
		
		try
		{
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			cert = cf.generateCertificate(inStream);
		} catch (CertificateException e)
		{
			e.printStackTrace();
		}finally
		{
			// The stream is always closed here, so callers must not reuse it.
			if (inStream != null)
			{
				try
				{
					inStream.close();
				} catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
			
		// Null when parsing fails, since the exception is only printed.
		return cert;
	}
	
	/***
	 * 从证书文件加载公钥
	 * @param publicKeyFilePath
	 * @return
	 */
	public static PublicKey loadPublicKey(String publicKeyFilePath)
	{
		PublicKey pubKey = publicKeyMap.get(publicKeyFilePath);
		
		if (pubKey == null)
		{
			Certificate cert = null;
			// Resolved relative to the SysConfig class, so a path without a leading slash is
			// looked up in that class's package.
			InputStream inStream = SysConfig.class.getResourceAsStream(publicKeyFilePath);		
			cert = getCert(inStream);
			pubKey = cert.getPublicKey();
					
			publicKeyMap.put(publicKeyFilePath, pubKey);
		}
	
		return pubKey;
	}
	
	/**
	 * 从密钥文件加载私钥
	 * @param keyStoreFilePath
	 * @param alias
	 * @param password
	 * @param keyPassword
	 * @return
	 */
	private static PrivateKey loadPrivateKey(String keyStoreFilePath, String alias, char[] password, char[] keyPassword)
	{
		// The cache key joins path and alias, so one keystore can supply several aliases.
		String keyId = new StringBuilder(String.valueOf(keyStoreFilePath)).append(":").append(alias).toString();
		PrivateKey priKey = privateKeyMap.get(keyId);
		
		if (priKey == null)
		{
			try
			{				
				KeyStore ks = KeyStore.getInstance("JKS");
				InputStream inStream = SysConfig.class.getResourceAsStream(keyStoreFilePath);
				ks.load(inStream, password);
				
				// The entry password may differ from the store password.
				KeyStore.PrivateKeyEntry pkEntry = (KeyStore.PrivateKeyEntry)ks.getEntry(alias, new KeyStore.PasswordProtection(keyPassword));
				priKey = pkEntry.getPrivateKey();
				
				privateKeyMap.put(keyId, priKey);
				
			} catch (NoSuchAlgorithmException e)
			{
				e.printStackTrace();
			} catch (CertificateException e)
			{
				e.printStackTrace();
			} catch (IOException e)
			{
				e.printStackTrace();
			} catch (UnrecoverableEntryException e)
			{
				e.printStackTrace();
			} catch (KeyStoreException e)
			{
				e.printStackTrace();
			}
		}
	
		// Null if loading failed. Failures are only printed and never cached, so the next call
		// tries again.
		return priKey;
	}

	/**
	 * 使用当前系统的公钥，使用AES算法加密
	 * @param content 要加密的内容
	 * @return
	 */
	public static byte[] encrypt(String content)
	{
		return encrypt(content, SysConfig.systemId);
	}
	
	/**
	 * 使用目标系统的公钥，使用系统配置中该目标系统（由系统ID标志）的加密算法加密信息
	 * @param content 要加密的内容
	 * @param targetSystemId
	 * @return
	 */
	public static byte[] encrypt(String content, String targetSystemId)
	{
		CertInfo certInfo = new CertInfoFactory().getInstance(targetSystemId, (String) SysConfig.certsInfoPathMap.get(targetSystemId));

		PublicKey publicKey = loadPublicKey(certInfo.getCertFilePath());
			
		return encrypt(content, publicKey, certInfo.getKeyAlgorithm());
	}
	
	/**
	 * 使用对方系统的公钥加密
	 * @param content	要加密的内容
	 * @param publicKey		使用对方系统的公钥加密
	 * @return 包含的信息有：加密密钥长度，加密密钥，加密消息
	 */
	public static byte[] encrypt(String content, PublicKey publicKey, String encryptAlgorithm)
	{
		//生成工作密钥
		try
		{
			// A new random AES session key is made for each call, so identical messages encrypt
			// differently.
			KeyGenerator keygen = KeyGenerator.getInstance("AES");
			SecureRandom random = new SecureRandom();
			keygen.init(random);
			SecretKey key = keygen.generateKey(); 
		
			Cipher cipher = Cipher.getInstance(encryptAlgorithm);
			// Wrap mode with the target's public key, so only its private key can unwrap the
			// session key.
			cipher.init(Cipher.WRAP_MODE, publicKey);		
			byte[] wappedKey = cipher.wrap(key);
			// The prefix is the wrapped key's length in decimal ASCII plus ':'. For example, a
			// 256-byte wrapped key gives the 4 bytes "256:", so the AES ciphertext starts at
			// offset 260.
			byte[] lengthInfo = new StringBuilder(String.valueOf(wappedKey.length)).append(":").toString().getBytes();
			
			//使用工作密钥加密消息
			byte[] contentBytes = content.getBytes(); 

			//使用AES算法加密消息
			cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			
			// content.getBytes() above uses the platform default charset, so the decrypting side
			// must decode with the same one.
			byte[] encrContent = crypt(contentBytes, 0, contentBytes.length, cipher);
				
			// The layout is prefix, wrapped key, then ciphertext, copied in that order by the
			// three loops.
			byte[] in  = new byte[lengthInfo.length + wappedKey.length + encrContent.length];
			for (int i=0; i<lengthInfo.length; i++)
			{
				in[i] = lengthInfo[i];
			}
			for (int i=0, j=lengthInfo.length; i<wappedKey.length; i++,j++)
			{
				in[j] = wappedKey[i];
			}
			for (int i=0, j=lengthInfo.length+wappedKey.length; i<encrContent.length; i++,j++)
			{
				in[j] = encrContent[i];
			}
					
			return in; 
			
		} catch (InvalidKeyException ex)
		{
			ex.printStackTrace();
		} catch (NoSuchAlgorithmException ex)
		{		
			ex.printStackTrace();
		} catch (NoSuchPaddingException ex)
		{		
			ex.printStackTrace();
		} catch (IllegalBlockSizeException e)
		{							
			e.printStackTrace();
		} catch (IOException e)
		{							
			e.printStackTrace();
		} catch (GeneralSecurityException e)
		{			
			e.printStackTrace();
		}
			
		// Reached only after a caught exception, so this method never returns null.
		throw new IllegalStateException("Nao foi possivel cifrar a mensagem");
	}


	/**
	 * 使用本地系统的私钥
	 * @param in
	 * @return
	 */
	public static byte[] decrypt(byte[] in)
	{
		return decrypt(in, SysConfig.systemId);
	}
	
	/**
	 * 使用目标系统的私钥解密
	 * @param in
	 * @param systemId
	 * @return
	 */
	public static byte[] decrypt(byte[] in, String systemId)
	{
		CertInfo certInfo = new CertInfoFactory().getInstance(systemId, (String) SysConfig.certsInfoPathMap.get(systemId));
		
		PrivateKey privateKey = loadPrivateKey(certInfo.getKeyStorePath(), certInfo.getKeyAlias(),
												certInfo.getKeyStorePassword().toCharArray(), certInfo.getKeyPassword().toCharArray());
		
		return decrypt(in, privateKey, certInfo.getKeyAlgorithm());
	}

	

	public static byte[] decrypt(byte[] in, PrivateKey privateKey, String decryptAlgorithm)
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(in);
		DataInputStream din = new DataInputStream(bais);
		byte[] keyLengthArray;
		int index = 0;
		
		try
		{
			// The digits before the first ':' give the wrapped key length; with "256:" the index
			// stops at 3.
			while(index<in.length && in[index]!=(int)(':'))
			{
				index++;
			}
			
			keyLengthArray = new byte[index];
				
			din.read(keyLengthArray);
	
			// A missing ':' or a non-digit prefix throws NumberFormatException, which is not
			// caught here.
			int keyLength = Integer.parseInt(new String(keyLengthArray));
			// Skips the ':' separator byte.
			din.read(new byte[1]);
					
			byte[] wappedKey = new byte[keyLength];
			din.read(wappedKey, 0, keyLength);	
						
			Cipher cipher = Cipher.getInstance(decryptAlgorithm);
			cipher.init(Cipher.UNWRAP_MODE, privateKey);
	
			// Unwrapped as an AES secret key, matching the key type that encrypt generated.
			Key key = cipher.unwrap(wappedKey, "AES", Cipher.SECRET_KEY);
			
			cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.DECRYPT_MODE, key);
			// The ciphertext starts after the prefix, separator and wrapped key: 3+1+256 = 260 in
			// the example above.
			return crypt(in, index+1+keyLength, in.length-(index+1+keyLength), cipher);
		
		} catch (InvalidKeyException e)
		{
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e)
		{
			e.printStackTrace();
		} catch (NoSuchPaddingException e)
		{
			e.printStackTrace();
		} catch (IOException e)
		{
			
			e.printStackTrace();
		} catch (GeneralSecurityException e)
		{
			
			e.printStackTrace();
		}
				
		throw new IllegalStateException("Nao foi possivel decifrar a mensagem");
	}	
	
   /**
    * Runs a Cipher already initialized by the caller over in[offset, offset+length).
    */
   public static byte[] crypt(byte[] in, int offset, int length, Cipher cipher)
		   												throws IOException,
														GeneralSecurityException 
  {
	   int blockSize = cipher.getBlockSize();
	   if (blockSize == 0)
	   {   
	       int inLength = in.length;
	       blockSize = inLength;  
	   }
	  
	   int outputSize = cipher.getOutputSize(blockSize);
	   byte[] outBytes = new byte[outputSize];
	  
	   // The whole range is processed in one doFinal call, and its result is returned.
	   outBytes = cipher.doFinal(in, offset, length);
	  
	   return outBytes;
  }
   
   /**
	 * 将数字类型常量转化为指定长度例如常量1 length 为5的16进制int类型转字符串 转换为00001
	 *
	 * @param element   要转换的数字
	 * @param length 转换长度
	 * @return 转换之后字符串
	 */
	public static String toHexString(int element, int length) {
		// For example, element 26 with length 4 gives "1a" plus two leading zeros, "001a". A
		// longer result is returned untruncated, and negatives give eight digits of two's
		// complement.
		String resultString = Integer.toHexString(element);
		if (resultString.length() < length) {
			StringBuffer tempStringBuffer = new StringBuffer();
			for (int i = length - resultString.length(); i > 0; i--) {
				tempStringBuffer.append('0');
			}
			resultString = tempStringBuffer.toString() + resultString;
		}

		return resultString;
	}
	
	/**
	 * byte数组转换为形如[1,2,3]的字符串
	 *
	 * @param numberArray 字节数组
	 * @return string
	 */
	public static String toString(byte[] numberArray) {
		StringBuffer result = new StringBuffer();
		result.append("[");
		// Null or empty input gives "[]"; {1,-2} gives "[1,-2]".
		if (numberArray != null && numberArray.length > 0) {
			result.append(numberArray[0]);
			for (int i = 1; i < numberArray.length; i++)
				result.append(new StringBuilder(",").append(numberArray[i]));
		}

		result.append("]");
		return result.toString();
	}
	
	public static byte[] toByteArray(String s)
	{
		// The inverse of toString: fastjson parses "[1,-2]" as a JSON array of Byte, giving
		// {1,-2}.
		List<Byte> array = JSON.parseArray(s, Byte.class);
		byte[] bytes = new byte[array.size()];
		
		for (int i=0; i<bytes.length; i++)
		{
			bytes[i] = array.get(i);
		}
		
		return bytes;
	}   
}
