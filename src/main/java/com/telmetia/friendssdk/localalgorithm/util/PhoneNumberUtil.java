/*
 * Splits a typed phone number into a country calling code and national number with libphonenumber.
 * getMccFormat looks up a region name for the calling code in the mcc.json asset and reduces the
 * input to digits with guolv. It then parses the digits with the code prepended and, if that
 * result fails validation, again as if the digits already held the code. Each parsed pair goes
 * through checkPhoneNumber before it is stored in a MobileMcc.
 */
package com.telmetia.friendssdk.localalgorithm.util;

import android.content.Context;

import com.telmetia.friendssdk.server.network.model.Mcc;
import com.telmetia.friendssdk.server.network.model.MobileMcc;
import com.google.gson.reflect.TypeToken;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.Phonenumber;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneNumberUtil {

	private static com.google.i18n.phonenumbers.PhoneNumberUtil phoneNumberUtil = com.google.i18n.phonenumbers.PhoneNumberUtil.getInstance();

	/**
	 * Validates a calling code and national number given as digit strings; parseInt and parseLong
	 * throw NumberFormatException on empty, non-digit or out-of-range text.
	 */
	public static boolean checkPhoneNumber(String phoneNumber, String countryCode){

        int ccode = Integer.parseInt(countryCode);
        long phone = Long.parseLong(phoneNumber);
        Phonenumber.PhoneNumber pn = new Phonenumber.PhoneNumber();
        pn.setCountryCode(ccode);
        pn.setNationalNumber(phone);

        return phoneNumberUtil.isValidNumber(pn);
    }

    private static String trimNum(String prefix, String number){

        if((prefix.length() > 0) && (number.startsWith(prefix))){

            number = number.substring(prefix.length());
        }

        return number;
    }


	/**
	 * Returns null when reading or parsing mcc.json throws, because the object is created after
	 * that lookup; otherwise returns a MobileMcc that stays empty when isNumeric1 rejects the
	 * digits, parsing fails or neither attempt validates.
	 */
	public static MobileMcc getMccFormat(Context context, String rawPhoneNumber,String countryCode){
		MobileMcc mMobileMcc = null;
		try {

			String countryDai = getDefaultCountry(context, countryCode);
			mMobileMcc = new MobileMcc();
			String phoneNumber = guolv(rawPhoneNumber);
			if(StringUtils.isNumeric1(phoneNumber)){

				try {
					// Example with countryCode "86": raw "8613800000000" first becomes
					// "+868613800000000"; if that fails validation the else branch tries
					// "+8613800000000", giving code 86 and national number 13800000000.
					String phoneString = "+" + countryCode + phoneNumber;
					// With a leading '+', libphonenumber takes the calling code from the string
					// rather than from countryDai.
					Phonenumber.PhoneNumber numberProto = phoneNumberUtil.parse(phoneString, countryDai);

					String _numberMccResult = numberProto.getCountryCode() + "";
					String _numberPhoneResult = numberProto.getNationalNumber() + "";

					if(checkPhoneNumber(guolv(_numberPhoneResult), _numberMccResult)){

						if (_numberMccResult != null && !_numberMccResult.equals("") && !_numberMccResult.equals("null")) {
							mMobileMcc.setMcc(Long.valueOf(_numberMccResult));
						}
						if (_numberPhoneResult != null && !_numberPhoneResult.equals("")) {
							if (!_numberPhoneResult.equals("null")) {
								mMobileMcc.setPhone(Long.valueOf(_numberPhoneResult));
							}
						}

					} else {

						// Retry treating the number as already carrying its country code
						phoneString = "+" + phoneNumber;
						numberProto = phoneNumberUtil.parse(phoneString, countryDai);

						_numberMccResult = numberProto.getCountryCode() + "";
						_numberPhoneResult = numberProto.getNationalNumber() + "";

						if(checkPhoneNumber(guolv(_numberPhoneResult), _numberMccResult)){
							if (_numberMccResult != null && !_numberMccResult.equals("") && !_numberMccResult.equals("null")) {
								mMobileMcc.setMcc(Long.valueOf(_numberMccResult));
							}
							if (_numberPhoneResult != null) {
								if (!_numberPhoneResult.equals("") && !_numberPhoneResult.equals("null")) {
									mMobileMcc.setPhone(Long.valueOf(_numberPhoneResult));
								}
							}
						}

					}

				} catch (NumberParseException e) {
					System.err.println("NumberParseException was thrown: " + e.toString());

				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return mMobileMcc;

	}
	
	
	

	/**
	 * Cuts the text at the first "ext." and deletes every non-digit, so "(020) 123-45 ext. 9"
	 * becomes "02012345"; a null argument throws NullPointerException.
	 */
	private static String guolv(String phoneNumber) {
		if (phoneNumber.contains("ext.")) {
			phoneNumber = phoneNumber.substring(0, phoneNumber.indexOf("ext."));
		}
		String regEx=  "[^0-9]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(phoneNumber);
		return m.replaceAll("").trim();
	}

	/**
	 * Returns the short name of the first mcc.json entry whose mcc string equals countryCode
	 * exactly, or an empty string if none does; an IOException is rethrown unchecked.
	 */
	public static String getDefaultCountry(Context context, String countryCode) {
		String code = "";
		try {
			InputStream is = context.getAssets().open("mcc.json");
			int size = is.available();

			// Read the entire asset into a local byte buffer.
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();

			// Convert the buffer into a string.
			String text = new String(buffer, "GB2312");

			ArrayList<Mcc> mMccList = JSONUtils.fromJson(text,
					new TypeToken<ArrayList<Mcc>>() {
					});
			for (Mcc mMcc : mMccList) {
				String mcc = mMcc.getMcc();
				if (countryCode.equals(mcc)) {
					code = mMcc.getShortname();
					break;
				}
			}

			System.gc();

		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return code;
	}

}
