/*
 * Builds an encrypted request payload. The data is RSA-encrypted with a public key and wrapped as
 * JSON with a flag, the action name and a seconds timestamp. The timestamp is appended, then the
 * whole text is AES-encrypted; any exception yields an empty string.
 */
package com.fenrolin.shibie.utils.net;

import com.alibaba.fastjson.JSON;

public class EncryDataUtils {



	public static String encryData(String data, String name) {


		String aesResult = "";

		try {
			String TimeStamp = "" + DataUtils.getTime(DataUtils.getCurrentDateYymmddhhmmss());

			//用公钥加密数据
			String secret_public_key = RSAUtils.encryptByPublicKey(data);
			JSONEntry jsonEntry = new JSONEntry(secret_public_key, "APP", name, TimeStamp);
			String string = JSON.toJSONString(jsonEntry);
			string += TimeStamp;
			aesResult = AESUtils.encryptData("YOUR_AES_KEY", string);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aesResult;


	}



}
