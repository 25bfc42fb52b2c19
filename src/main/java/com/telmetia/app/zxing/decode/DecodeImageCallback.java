/*
 * Callback pair that reports either a decoded ZXing result or a failure with a type code and
 * reason text.
 */
package com.telmetia.app.zxing.decode;

import com.google.zxing.Result;

public interface DecodeImageCallback {

	void decodeSucceed(Result result);
	
	void decodeFail(int type, String reason);
	
}
