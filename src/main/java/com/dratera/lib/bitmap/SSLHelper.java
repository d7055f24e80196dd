package com.dratera.lib.bitmap;

import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * This class will provide help methods for HTTPS connection.
 */
public class SSLHelper
{

	private static final Object LOCK = new Object();

	private static volatile SSLContext sslContext = null;

	/**
	 * 获取SSLContext
	 */
	private static SSLContext getSSLContext()
	{
		//先检测再加锁，尽量避免加锁
		if (sslContext == null)
		{
			synchronized (LOCK)
			{
				if (sslContext == null)
				{
					try
					{
						SSLContext context = SSLContext.getInstance("TLS");
						// null trust managers: use the platform's default certificate validation
						context.init(null, null, new SecureRandom());
						sslContext = context;
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		}

		return sslContext;
	}
	
	public static void applyDefaultSocketFactory()
	{
		SSLContext sslContext = SSLHelper.getSSLContext();
		// If creating the context failed, the default socket factory is left unchanged.
		if( null != sslContext )
		{
			HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
		}
	}

}
