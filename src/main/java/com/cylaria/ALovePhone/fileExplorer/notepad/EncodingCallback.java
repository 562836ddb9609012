package com.cylaria.ALovePhone.fileExplorer.notepad;

import org.b.a.a.q;

/**
 * Writes the reported charset straight into the detector's package-private fields and marks it as
 * detected.
 */
class EncodingCallback implements q {
	final EncodingDetector detector;

	EncodingCallback(EncodingDetector theDetector) {
		this.detector = theDetector;
	}

	@Override
	public void a(String encoding) {
		detector.detected = true;
		detector.encoding = encoding;
	}

}
