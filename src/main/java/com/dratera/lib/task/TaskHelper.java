/*
 * Helpers that add a key and value to a RequestParams only when a condition holds, creating the
 * RequestParams on first use, so callers can start from null and keep the returned object. Each
 * method returns the instance it was given or the new one; when nothing is added and the input was
 * null, null comes back. Integer and long values are stored as their decimal strings, and files
 * are added whole or as a byte range.
 */
package com.dratera.lib.task;

import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.util.StringUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

/**
 * Task 工具类
 */
public class TaskHelper
{
	/**
	 * Chooses which comparison of source against target value allows the add.
	 */
	public enum EnumSwitch {
		LargeThan, EqualTo, SmallThan
	};

	/**
	 * 根据实际字符串比较情况决定是否添加参数
	 * 
	 * @param pDesKey
	 *            添加的目的参数的key
	 * @param pSrcValue
	 *            源value
	 * @param pDesValue
	 *            目的value
	 * @param pEq
	 *            true 情况为相等时添加， false相反
	 */
	public RequestParams addStringParamIfMatch(RequestParams pParams,
			String pDesKey, String pSrcValue, String pDesValue, boolean pEq) {
		// A null key or null source value adds nothing. With pEq true the value is added only when
		// it equals pDesValue, e.g. "a" against "a" adds; with pEq false it is added whenever they
		// differ, including when pDesValue is null.
		if (pDesKey != null && pSrcValue != null) {
			if (pEq) {
				if (pDesValue != null && pSrcValue.equals(pDesValue)) {
					if (pParams == null) {
						pParams = new RequestParams();
					}
					pParams.put(pDesKey, pSrcValue);
				}
			} else {
				if (!pSrcValue.equals(pDesValue)) {
					if (pParams == null) {
						pParams = new RequestParams();
					}
					pParams.put(pDesKey, pSrcValue);
				}
			}
		}

		return pParams;
	}

	/**
	 * 根据实际数字比较情况决定是否添加参数
	 * 
	 * @param pDesKey
	 *            添加的目的参数的key
	 * @param pSrcValue
	 *            源value
	 * @param pDesValue
	 *            目的value
	 * @param pEs
	 *            EnumSwitch.LargeThan是否大于情况下添加， EnumSwitch.EqualTo相等情况添加，
	 *            EnumSwitch.SmallThan小于情况下添加
	 */
	public RequestParams addIntParamIfCompare(RequestParams pParams,
			String pDesKey, int pSrcValue, int pDesValue, EnumSwitch pEs) {
		// Example: pSrcValue 5 and pDesValue 3 with LargeThan adds "5", while SmallThan adds
		// nothing. A null or empty key adds nothing whatever the comparison.
		boolean add = false;
		if (!StringUtil.isNullOrEmpty(pDesKey)) {
			switch (pEs) {
			case LargeThan:
				if (pSrcValue > pDesValue) {
					add = true;
				}
				break;
			case EqualTo:
				if (pSrcValue == pDesValue) {
					add = true;
				}
				break;
			case SmallThan:
				if (pSrcValue < pDesValue) {
					add = true;
				}
				break;

			default:
				break;
			}

			if (add) {
				if (pParams == null) {
					pParams = new RequestParams();
				}
				pParams.put(pDesKey, String.valueOf(pSrcValue));
			}
		}

		return pParams;
	}

	public RequestParams addLongParam(RequestParams pParams, String pDesKey,
			long pSrcValue) {
		if (!StringUtil.isNullOrEmpty(pDesKey)) {
			if (pParams == null) {
				pParams = new RequestParams();
			}
			pParams.put(pDesKey, String.valueOf(pSrcValue));
		}

		return pParams;
	}

	/**
	 * Same rule as addIntParamIfCompare, but the long source is compared with an int target
	 * widened to long.
	 */
	public RequestParams addLongParamIfCompare(RequestParams pParams,
			String pDesKey, long pSrcValue, int pDesValue, EnumSwitch pEs) {
		boolean add = false;
		if (!StringUtil.isNullOrEmpty(pDesKey)) {
			switch (pEs) {
			case LargeThan:
				if (pSrcValue > pDesValue) {
					add = true;
				}
				break;
			case EqualTo:
				if (pSrcValue == pDesValue) {
					add = true;
				}
				break;
			case SmallThan:
				if (pSrcValue < pDesValue) {
					add = true;
				}
				break;

			default:
				break;
			}

			if (add) {
				if (pParams == null) {
					pParams = new RequestParams();
				}
				pParams.put(pDesKey, String.valueOf(pSrcValue));
			}
		}

		return pParams;
	}

	protected RequestParams addFileParam(RequestParams pParams,
			String pDesKey, File pFile) {
		if (!StringUtil.isNullOrEmpty(pDesKey) && pFile != null) {
			if (pParams == null) {
				pParams = new RequestParams();
			}

			// A FileNotFoundException from RequestParams is rethrown unchecked as
			// IllegalArgumentException, so callers need no try block.
			try {
				pParams.put(pDesKey, pFile);
			} catch (final FileNotFoundException e) {
				throw new IllegalArgumentException(e);
			}
		}

		return pParams;
	}

	protected RequestParams addFileParamRange(RequestParams pParams,
			String pDesKey, File pFile, long pOffset, int pSize)
	{
		if (!StringUtil.isNullOrEmpty(pDesKey) && pFile != null)
		{
			if (pParams == null)
			{
				pParams = new RequestParams();
			}
			
			try 
			{
				pParams.put(pDesKey, pFile, pOffset, pSize);
			} 
			catch (FileNotFoundException e) 
			{
				throw new IllegalArgumentException(e);
			}
		}
		
		return pParams;
	}

	/**
	 * Ensures the header map exists and sets the cookie header, replacing any earlier value stored
	 * under the same key.
	 */
	public HashMap<String, String> addAuthCookie(
			HashMap<String, String> pHeader) {
		if (pHeader == null)
		{
			pHeader = new HashMap<>();
		}
		pHeader.put("cookie", "Z_AUTH=access_token");
		return pHeader;
	}
}
