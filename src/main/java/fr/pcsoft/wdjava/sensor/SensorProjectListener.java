/*
 * Project listener that stops every sensor listener through SensorController.release when the
 * project closes; the other notifications are ignored.
 */
package fr.pcsoft.wdjava.sensor;

import fr.pcsoft.wdjava.core.application.ProjectListener;
import fr.pcsoft.wdjava.core.debug.DebugLog;

final class SensorProjectListener implements ProjectListener {
	private static final String TAG = decode(keyToChars(""));

	@Override
	public void onCharsetChanged(String pCharset) {}

	@Override
	public void onFermetureProjet() {
		// A SensorException, raised for example when a sensor is missing, is logged under TAG and
		// not passed on, so closing continues.
		try {
			SensorController.release();
		} catch (SensorException e1) {
			DebugLog.logException(TAG,e1);
		}
	}

	@Override
	public void onChangementTitre(String pTitre) {	}

	@Override
	public void onLowMemory() {}

	/**
	 * Same scheme as SensorController.decode but with its own five XOR values; the array is
	 * overwritten in place.
	 */
	private static String decode( char[] pCrypted) {
		String aReturn="";
		char aChar;

		int l=pCrypted.length;
		int k=0;

		for (int i=0; i<l; i++) {
			aChar=pCrypted[i];
			switch(i%5) {
				case 0: {
					k=36;
				}
				break;
				case 1: {
					k=50;
				}
				break;
				case 2: {
					k=71;
				}
				break;
				case 3: {
					k=27;
				}
				break;
				default: {
					k=9;
				}
			}
			pCrypted[i]=(char)(k^aChar);
		}
		aReturn = new String(pCrypted).intern();
		return aReturn;
	}

	private static char[] keyToChars(String pKey) {
		char[] key = pKey.toCharArray();
		if(key.length == 1) {
			key[0]=(char)(key[0]^'\t');
		}
		return key;
	}


}
