package com.cylaria.ALovePhone.backuper;

import android.net.Uri;

public interface UriConstants {    
    // Contacts stored on the SIM card.
    public static final Uri CONTACT_URI = Uri.parse("content://icc/adn");
    
    /**
     * Root URI of the SMS content provider.
     */
    public static final Uri SMS_URI = Uri.parse("content://sms");
    
}
