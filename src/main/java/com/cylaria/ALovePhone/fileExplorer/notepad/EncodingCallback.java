/*
 * Receives the chardet detector's answer and writes it into the owning EncodingDetector's detected
 * flag and encoding field.
 */
package com.cylaria.ALovePhone.fileExplorer.notepad;

import org.mozilla.intl.chardet.nsICharsetDetectionObserver;

class EncodingCallback implements nsICharsetDetectionObserver {
	final EncodingDetector detector;

	EncodingCallback(EncodingDetector theDetector) {
		this.detector = theDetector;
	}

	@Override
	public void Notify(String encoding) {
		detector.detected = true;
		detector.encoding = encoding;
	}

}
