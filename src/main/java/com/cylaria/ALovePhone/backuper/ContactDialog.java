/*
 * Shows two contact records side by side in a dialog and records which of two buttons the user
 * released, plus a toggled prompt flag. showContacts sets the ReplaceView as content and shows the
 * dialog. It then flattens each contact's lists of key/value maps into labelled text lines,
 * putting them in text or secondText according to a mode flag. It sizes the scroll view from the
 * row count and screen density, then attaches this dialog as touch listener. onTouch sets
 * coverPressed, newPressed or promptChecked and dismisses on a button release, and the caller
 * reads those flags through the getters.
 */
package com.cylaria.ALovePhone.backuper;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.backuper.bean.MmsMessage;
import com.cylaria.ALovePhone.backuper.view.ReplaceView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * The dialog is its own touch listener for the cover item, the new item and the prompt layout, so
 * all input handling for those three views runs through onTouch.
 */
public class ContactDialog extends Dialog implements View.OnTouchListener
{
    /**
     * backuper is the dialog's context and also supplies the resources, the window manager and the
     * display density used throughout.
     */
    private Backuper backuper = null;

    /**
     * contact fills the "now" views (name, number text, backuper image), and its lines are
     * collected in text.
     */
    private MmsMessage contact = null;

    /**
     * secondContact fills the "restore" views and the phone image, and its lines are collected in
     * secondText.
     */
    private MmsMessage secondContact = null;

    private ReplaceView layout = null;

    /**
     * promptChecked, coverPressed and newPressed are written only by onTouch and are meant to be
     * read through the getters after the dialog is dismissed.
     */
    private boolean promptChecked = false;

    private boolean coverPressed = false;

    private boolean newPressed = false;
    
    /**
     * text collects the first contact's lines. Nothing clears it, so each fill appends to what is
     * already there.
     */
    private StringBuffer text = null;
    
    private StringBuffer secondText = null;

    /**
     * firstMode and secondMode pick the target buffer in every append helper; a mode other than 1
     * or 2 appends nothing.
     */
    private final int firstMode = 1;
    
    private final int secondMode = 2;
    
    /**
     * newLine ends every appended line and is also the split pattern used to count rows in
     * adjustLayoutHeight.
     */
    private final String newLine = "\n";
    
    public ContactDialog(MmsMessage contact, MmsMessage secondContact, Backuper backuper)
    {
        // The Backuper is passed as the Dialog context, and it is also used as an Activity for the
        // window manager and density.
        super(backuper, R.style.customDialog);
        this.backuper = backuper;
        this.contact = contact;
        this.secondContact = secondContact;
        secondText = new StringBuffer();
        text = new StringBuffer();
        // The view tree is built here but becomes the dialog content only when showContacts runs.
        this.layout = new ReplaceView(backuper);
    }

    /**
     * Treats each map in the list as one IM entry and scans its keys in HashMap order: data5
     * selects the protocol label and data1 gives the account. One "label + account" line goes to
     * the buffer chosen by mode, only when the account is non-empty; an entry with an account but
     * no data5 key gets no label.
     */
    private void appendImAccounts(MmsMessage contact, int mode)
    {
        ArrayList<HashMap<String, Object>> imAccounts =
                (ArrayList<HashMap<String, Object>>) contact.getImAccounts();
        for (HashMap<String, Object> accounts : imAccounts)
        {
            String imTypeString = "";
            String imAccountString = "";
            Set<String> accountsName = accounts.keySet();
            for (String account : accountsName)
            {
                if (account.equals("data5"))
                {
                    // The data5 value must be a String holding an integer, otherwise the cast or
                    // Integer.parseInt throws and the whole fill stops. Code 3 and any code
                    // outside 0 to 8 fall to the "other" label.
                    int imType = Integer.parseInt((String) accounts.get(account));
                    switch (imType)
                    {
                        case 0:
                            imTypeString =
                                    backuper.getResources()
                                            .getString(R.string.backuper_replace_imAIM);
                            break;
                        case 1:
                            imTypeString =
                                    backuper.getResources()
                                            .getString(R.string.backuper_replace_imMSN);
                            break;
                        case 2:
                            imTypeString =
                                    backuper.getResources()
                                            .getString(R.string.backuper_replace_imYAHOO);
                            break;
                        case 4:
                            imTypeString =
                                    backuper.getResources()
                                            .getString(R.string.backuper_replace_imqQQ);
                            break;
                        case 5:
                            imTypeString =
                                    backuper.getResources()
                                            .getString(R.string.backuper_replace_imGOOGLETALK);
                            break;
                        case 6:
                            imTypeString =
                                    backuper.getResources()
                                            .getString(R.string.backuper_replace_imICQ);
                            break;
                        case 7:
                            imTypeString =
                                    backuper.getResources()
                                            .getString(R.string.backuper_replace_imJABBER);
                            break;
                        case 8:
                            imTypeString =
                                    backuper.getResources()
                                            .getString(R.string.backuper_replace_imNETMEETING);
                            break;

                        default:
                            imTypeString =
                                    backuper.getResources()
                                            .getString(R.string.backuper_replace_imOther);
                            break;
                    }

                }
                else if (account.equals("data1"))
                {
                    imAccountString =
                            (String) (accounts.get(account) == null ? "" : accounts.get(account));
                }
            }

            // Skips entries whose data1 is missing or null, because both cases leave
            // imAccountString empty.
            if (!imAccountString.equals(""))
            {
                if (mode == firstMode)
                {
                    text.append(imTypeString + imAccountString + newLine);
                }
                else if(mode == secondMode)
                {
                    secondText.append(imTypeString + imAccountString + newLine);
                }
            }

        }
        
    }

    /**
     * Treats each map as one address and reads data2 as the type, data4 as area, data8 as PO box,
     * data7 as street, data9 as city and data10 as state. Missing or null values become empty
     * strings before the fields are joined into one line per address.
     */
    private void appendAddresses(MmsMessage contact, int mode)
    {
        ArrayList<HashMap<String, Object>> addresses =
                (ArrayList<HashMap<String, Object>>) contact.getAddresses();
        for (HashMap<String, Object> address : addresses)
        {
            String addressType = "";
            String street = "";
            String POBox = "";
            String city = "";
            String state = "";
            String area = "";
            Set<String> addressName = address.keySet();
            for (String addressKey : addressName)
            {
                if (addressKey.equals("data2"))
                {
                    // Only codes 1 and 2 get their own labels; every other integer gets the
                    // "other" label, and a non-integer string throws NumberFormatException.
                    int addrType = Integer.parseInt((String) address.get(addressKey));
                    switch (addrType)
                    {
                        case 1:
                            addressType =
                                    backuper.getResources().getString(
                                            R.string.backuper_replace_addressHome);
                            break;
                        case 2:
                            addressType =
                                    backuper.getResources().getString(
                                            R.string.backuper_replace_addressWork);
                            break;

                        default:
                            addressType =
                                    backuper.getResources().getString(
                                            R.string.backuper_replace_addressOther);
                            break;
                    }
                }
                else if (addressKey.equals("data7"))
                {
                    street = (String) (address.get(addressKey) == null ? "" : address.get(addressKey));
                }
                else if (addressKey.equals("data8"))
                {
                    POBox = (String) (address.get(addressKey) == null ? "" : address.get(addressKey));
                }
                else if (addressKey.equals("data9"))
                {
                    city = (String) (address.get(addressKey) == null ? "" : address.get(addressKey));
                }
                else if (addressKey.equals("data10"))
                {
                    state = (String) (address.get(addressKey) == null ? "" : address.get(addressKey));
                }
                else if (addressKey.equals("data4"))
                {
                    area = (String) (address.get(addressKey) == null ? "" : address.get(addressKey));
                }
            }
            // Example: type 1, street "5 Main", city "Town" and no other keys gives the Home label
            // followed by ";;5 Main;Town;". The string always holds four semicolons, so the
            // emptiness check below never skips it, and every address map appends a line.
            String addressFormat =
                    addressType + area + ";" + POBox + ";" + street + ";" + city + ";" + state;
            
            if (!addressFormat.equals(""))
            {
                if (mode == firstMode)
                {
                    text.append(addressFormat + newLine);
                }
                else if (mode == secondMode)
                {
                    
                    secondText.append(addressFormat + newLine);
                }
            }
        }
    }
    
    /**
     * Treats each map as one event: data2 picks the label and data1 gives the date text. A line is
     * added only when both are present, so an event with a date but no data2 key is dropped,
     * unlike emails and IM entries.
     */
    private void appendEvents(MmsMessage contact, int mode)
    {
        ArrayList<HashMap<String, Object>> events =
                (ArrayList<HashMap<String, Object>>) contact.getEvents();
        for (HashMap<String, Object> event : events)
        {
            String eventType = "";
            String date = "";
            Set<String> eventName = event.keySet();
            for (String EventKey : eventName)
            {
                if (EventKey.equals("data2"))
                {
                    // Code 3 maps to the birthday label and code 1 to the anniversary label; all
                    // other integers get the "other" label.
                    int eveType = Integer.parseInt((String) event.get(EventKey));
                    switch (eveType)
                    {
                        case 3:
                            eventType =
                                    backuper.getResources()
                                            .getString(R.string.backuper_replace_eventBirth);
                            break;
                        case 1:
                            eventType =
                                    backuper.getResources().getString(
                                            R.string.backuper_replace_eventAnniversary);
                            break;

                        default:
                            eventType =
                                    backuper.getResources().getString(
                                            R.string.backuper_replace_eventOther);
                            break;
                    }
                }
                else if (EventKey.equals("data1"))
                {
                    date = (String) (event.get(EventKey) == null ? "" : event.get(EventKey));
                }
            }

            // Both parts must be non-empty. Example: data2 "3" and data1 "1990-01-01" give the
            // birthday label followed by that date.
            if (date != null && !eventType.equals("") && !date.equals(""))
            {
                if (mode == firstMode)
                {
                    text.append(eventType + date + newLine);
                }
                else if (mode == secondMode)
                {
                    secondText.append(eventType + date + newLine);
                }
            }
        }
        
    }

    /**
     * Every map with a non-empty data1 adds its own line, prefixed by the note label. Other keys
     * are ignored, so a map without data1 adds nothing.
     */
    private void appendNotes(MmsMessage contact, int mode)
    {
        ArrayList<HashMap<String, Object>> notes =
                (ArrayList<HashMap<String, Object>>) contact.getNotes();
        for (HashMap<String, Object> note : notes)
        {
            Set<String> noteName = note.keySet();
            for (String noteKey : noteName)
            {
                if (noteKey.equals("data1"))
                {
                    // The label is looked up for each data1 key found, even when the note text
                    // turns out to be empty.
                    String noteFormat = backuper.getResources().getString(R.string.backuper_replace_note);
                    String noteText =
                            (String) (note.get(noteKey) == null ? "" : note.get(noteKey));
                    if (!noteText.equals(""))
                    {
                        if (mode == firstMode)
                        {
                            text.append(noteFormat + noteText + newLine);
                        }
                        else if (mode == secondMode)
                        {
                            secondText.append(noteFormat + noteText + newLine);
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Unlike the other helpers, this one appends inside the key loop. A single organization map
     * with both data1 and data4 therefore adds two lines, company and title, in HashMap iteration
     * order.
     */
    private void appendOrganizations(MmsMessage contact, int mode)
    {
        ArrayList<HashMap<String, Object>> organizations =
                (ArrayList<HashMap<String, Object>>) contact.getOrganizations();
        for (HashMap<String, Object> organization : organizations)
        {
            String orgLabel = "";
            Set<String> orType = organization.keySet();
            // Only data1 and data4 are appended as lines, each with its own label as the prefix.
            for (String type : orType)
            {
                if (type.equals("data1"))
                {
                    orgLabel =
                            backuper.getResources().getString(R.string.backuper_replace_orgCompany);
                }
                else if (type.equals("data4"))
                {
                    orgLabel =
                            backuper.getResources().getString(R.string.backuper_replace_orgTitle);
                }
                // The skip comes after the label assignment but before the value is read, so the
                // label used below always belongs to the key being appended.
                if (!type.equals("data1") && !type.equals("data4"))
                {
                    continue;
                }

                String orgValue =
                        (String) (organization.get(type) == null ? "" : organization.get(type));
                if (!orgValue.equals(""))
                {
                    if (mode == firstMode)
                    {
                        text.append(orgLabel + orgValue + newLine);
                    }
                    else if (mode == secondMode)
                    {
                        secondText.append(orgLabel + orgValue + newLine);
                    }
                }

            }
        }
    }
    
    /**
     * Adds one line per map with a non-empty data1, always prefixed by the same website label; no
     * type key is read.
     */
    private void appendWebsites(MmsMessage contact, int mode)
    {
        ArrayList<HashMap<String, Object>> websites =
                (ArrayList<HashMap<String, Object>>) contact.getWebsites();
        for (HashMap<String, Object> website : websites)
        {
            String webType = "";
            String webAddress = "";
            Set<String> webName = website.keySet();
            for (String webKey : webName)
            {
                // webType and webAddress are set only from data1. Only the data1 key appends a
                // line.
                if (webKey.equals("data1"))
                {
                    webType = backuper.getResources().getString(R.string.backuper_replace_website);

                    webAddress =
                            (String) (website.get(webKey) == null ? "" : website.get(webKey));
                }
                
                // The data1 check is repeated because this test runs for every key. Without it, a
                // later key in the same map would append the address again.
                if (webKey.equals("data1") && !webAddress.equals(""))
                {
                    if (mode == firstMode)
                    {
                        text.append(webType + webAddress + newLine);
                    }
                    else if (mode == secondMode)
                    {
                        secondText.append(webType + webAddress + newLine);
                    }
                }
            }
        }
    }

    /**
     * Treats each map as one email: data2 picks the label and data1 gives the address. One line is
     * added per map with a non-empty address, and the label is empty if data2 is absent.
     */
    private void appendEmails(MmsMessage contact, int mode)
    {
        
        ArrayList<HashMap<String, Object>> emails =
                (ArrayList<HashMap<String, Object>>) contact.getEmails();
        for (HashMap<String, Object> email : emails)
        {
            String emailType = "";
            String emailAddress = "";
            Set<String> emailName = email.keySet();
            for (String emailKey : emailName)
            {
                if (emailKey.equals("data2"))
                {
                    // Code 1 gets the home label, 2 work and 4 mobile; every other integer gets
                    // the "other" label.
                    int emType = Integer.parseInt((String) email.get(emailKey));
                    switch (emType)
                    {
                        case 1:
                            emailType =
                                    backuper.getResources().getString(
                                            R.string.backuper_replace_home_email);
                            break;
                        case 2:
                            emailType =
                                    backuper.getResources().getString(
                                            R.string.backuper_replace_work_email);
                            break;
                        case 4:
                            emailType =
                                    backuper.getResources().getString(
                                            R.string.backuper_replace_mobile_email);
                            break;

                        default:
                            emailType =
                                    backuper.getResources().getString(
                                            R.string.backuper_replace_other_email);
                            break;
                    }
                }
                else if (emailKey.equals("data1"))
                {
                    emailAddress =
                            (String) (email.get(emailKey) == null ? "" : email.get(emailKey));
                }
            }
            if (!emailAddress.equals(""))
            {
                if (mode == firstMode)
                {
                    text.append(emailType + emailAddress + newLine);
                }
                else if (mode == secondMode)
                {
                    secondText.append(emailType + emailAddress + newLine);
                }
            }
        }                                
        
    }
    
    /**
     * Treats each map as one phone: data1 is the number and data2 the type. The label is attached
     * only if the number was already read when data2 is visited, so the result depends on the
     * map's key iteration order.
     */
    private void appendPhones(MmsMessage contact, int mode)
    {
        
        ArrayList<HashMap<String, Object>> phones =
                (ArrayList<HashMap<String, Object>>) contact.getPhones();
        for (HashMap<String, Object> phone : phones)
        {
            String phoneNumber = "";
            String phoneLabel = "";
            Set<String> phoneName = phone.keySet();
            for (String phoneKey : phoneName)
            {
                // Trace with number "555" and type "2": visiting data1 first gives the mobile
                // label followed by "555". Visiting data2 first finds phoneNumber empty, leaves
                // the label empty, and data1 then sets plain "555".
                if (phoneKey.equals("data2"))
                {
                    int phoneType = Integer.parseInt((String) phone.get(phoneKey));
                    switch (phoneType)
                    {
                        case 7:
                            if (!phoneNumber.equals(""))
                            {
                                phoneLabel =
                                        (String) backuper.getResources().getText(
                                                R.string.backuper_replace_other);
                            }
                            break;
                        case 1:
                            if (!phoneNumber.equals(""))
                            {
                                phoneLabel =
                                        (String) backuper.getResources().getText(
                                                R.string.backuper_replace_telhome);
                            }
                            break;
                        case 2:
                            if (!phoneNumber.equals(""))
                            {
                                phoneLabel =
                                        (String) backuper.getResources().getText(
                                                R.string.backuper_replace_telmobile);
                            }
                            break;
                        case 3:
                            if (!phoneNumber.equals(""))
                            {
                                phoneLabel =
                                        (String) backuper.getResources().getText(
                                                R.string.backuper_replace_telwork);
                            }
                            break;
                        case 4:
                            if (!phoneNumber.equals(""))
                            {
                                phoneLabel =
                                        (String) backuper.getResources().getText(
                                                R.string.backuper_replace_telfaxwork);
                            }
                            break;
                        case 5:
                            if (!phoneNumber.equals(""))
                            {
                                phoneLabel =
                                        (String) backuper.getResources().getText(
                                                R.string.backuper_replace_telfaxhome);
                            }
                            break;
                        case 6:
                            if (!phoneNumber.equals(""))
                            {
                                phoneLabel =
                                        (String) backuper.getResources().getText(
                                                R.string.backuper_replace_telpager);
                            }
                            break;
                        case 9:
                            if (!phoneNumber.equals(""))
                            {
                                phoneLabel =
                                        (String) backuper.getResources().getText(
                                                R.string.backuper_replace_telcar);
                            }
                            break;
                        case 10:
                            if (!phoneNumber.equals(""))
                            {
                                phoneLabel =
                                        (String) backuper.getResources().getText(
                                                R.string.backuper_replace_telcompanymain);
                            }
                            break;
                        case 14:
                            if (!phoneNumber.equals(""))
                            {
                                phoneLabel =
                                        (String) backuper.getResources().getText(
                                                R.string.backuper_replace_telradio);
                            }
                            break;
                        case 19:
                            if (!phoneNumber.equals(""))
                            {
                                phoneLabel =
                                        (String) backuper.getResources().getText(
                                                R.string.backuper_replace_telassistant);
                            }
                            break;

                        // Type codes not listed, for example 8, leave phoneLabel empty, so the
                        // number is kept without a prefix.
                        default:
                            break;
                    }
                    // This runs for every data2 key whether or not a label was found; with an
                    // empty label it leaves phoneNumber unchanged.
                    phoneNumber = phoneLabel + phoneNumber;
                }
                else if (phoneKey.equals("data1"))
                {
                    // The data1 value replaces anything an earlier data2 step built, which is how
                    // the unlabelled result arises when data2 comes first.
                    phoneNumber = (String) phone.get(phoneKey);
                    if (phoneNumber == null)
                    {
                        phoneNumber = "";
                    }
                }
                
            }
            // A map whose data1 is missing or null adds no line, even when it has a type.
            if (!phoneNumber.equals(""))
            {
                if (mode == firstMode)
                {
                    text.append(phoneNumber + newLine);
                }
                else if (mode == secondMode)
                {
                    secondText.append(phoneNumber + newLine);
                }
            }
        }

    }
    
    /**
     * Returns the logical density of the activity's default display. Callers compare it exactly
     * against 0.75, 1.0 and 1.5, so any other density (for example 2.0) causes no height change.
     */
    public float getDensity(Activity activity) 
    {
        DisplayMetrics metric = new DisplayMetrics();  
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);  
        return metric.density;  
    }
    
    public void adjustLayoutHeight(int portraitHeight, int landscapeHeight)
    {
        // The buffers are trimmed and then split on newLine. An empty buffer splits into one empty
        // string, so a side with no lines still counts as one row. Example: 6 first lines and 5
        // second lines give totalRow 11.
        String[] totalBackuperText = text.toString().trim().split(newLine);
        String[] totalSecondText = secondText.toString().trim().split(newLine);
        int totalRow = totalBackuperText.length + totalSecondText.length;
        ViewGroup.LayoutParams layoutParams;
        // In ROTATION_0 the portrait height applies only above 10 rows. In every other rotation
        // the landscape height applies above 3 rows, and always at density 0.75.
        if (backuper.getWindowManager().getDefaultDisplay().getOrientation() == Surface.ROTATION_0)
        {
            // With totalRow 11 the scroll view takes portraitHeight (for example 520 at density
            // 1.5); at 10 rows or fewer it keeps the height the ReplaceView already has.
            if (totalRow > 10)
            {
                // LayoutParams.height is in pixels, and setLayoutParams is called again so the new
                // height takes effect in layout.
                layoutParams = layout.getScrollView().getLayoutParams();
                layoutParams.height = portraitHeight;
                layout.getScrollView().setLayoutParams(layoutParams);
            }
        }
        else
        {
            if (totalRow > 3)
            {
                layoutParams = layout.getScrollView().getLayoutParams();
                layoutParams.height = landscapeHeight;
                layout.getScrollView().setLayoutParams(layoutParams);
            }
            else if(getDensity(backuper) == 0.75)
            {
                layoutParams = layout.getScrollView().getLayoutParams();
                layoutParams.height = landscapeHeight;
                layout.getScrollView().setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Reports true after the prompt layout has been released an odd number of times.
     */
    public boolean isPromptChecked()
    {
        return promptChecked;
    }

    /**
     * Set only by an ACTION_UP on the cover item, just before the dialog dismisses.
     */
    public boolean isCoverPressed()
    {
        return coverPressed;
    }

    /**
     * Set only by an ACTION_UP on the new item, just before the dialog dismisses.
     */
    public boolean isNewPressed()
    {
        return newPressed;
    }

    /**
     * Sets the content and shows the dialog, then fills both sides before sizing, because
     * adjustLayoutHeight counts rows from the filled buffers. Listeners are attached last. The
     * buffers are never reset, so calling this twice would append every line again.
     */
    public void showContacts()
    {
        setContentView(layout.getRootView());

        show();

        fillFirstContact();
        fillSecondContact();
        // Density 0.75 uses heights 180 and 100, and 1.5 uses 520 and 230. Density 1.0 and any
        // other value keep the layout's own height.
        if (getDensity(backuper) == 0.75)
        {
            adjustLayoutHeight(180, 100);
        }
        else if (getDensity(backuper) == 1.0)
        {
            // Leave this
        }
        else if (getDensity(backuper) == 1.5)
        {
            adjustLayoutHeight(520, 230);
        }
        
        layout.getCoverItem().setOnTouchListener(this);
        layout.getNewItem().setOnTouchListener(this);
        layout.getPromptLayout().setOnTouchListener(this);
    }

    /**
     * A null contact leaves the "now" views untouched and text empty. Otherwise the nickname line
     * comes first, followed by phones, emails, addresses, events, IM accounts, websites,
     * organizations and notes; the call order below is the display order.
     */
    public void fillFirstContact()
    {
        if (contact != null)
        {
            layout.getNowName().setText(contact.getDisplayName());
            if (contact.getNickname() != null && !contact.getNickname().equals(""))
            {
                String nickNameString = backuper.getResources().getString(R.string.backuper_replace_nickname);
                text.append(nickNameString + contact.getNickname() + newLine);
                
            }
            appendPhones(contact, firstMode);
            appendEmails(contact, firstMode);
            appendAddresses(contact, firstMode);
            appendEvents(contact, firstMode);
            appendImAccounts(contact, firstMode);
            appendWebsites(contact, firstMode);
            appendOrganizations(contact, firstMode);
            appendNotes(contact, firstMode);
            
            // trim drops the trailing newline of the last line, and also leading blank space.
            layout.getNowNum().setText(text.toString().trim());

            byte[] photo = contact.getPhoto();

            // The image is set only when photo bytes exist; otherwise the view keeps whatever
            // image the layout gives it.
            if (photo != null && photo.length > 0)
            {
                Bitmap bitPhoto = BitmapFactory.decodeByteArray(photo, 0, photo.length);
                layout.getBackuperImage().setImageBitmap(bitPhoto);
            }
        }
    }

    /**
     * Mirrors fillFirstContact for secondContact, writing to secondText, the restore name and
     * number views, and the phone image.
     */
    public void fillSecondContact()
    {
        if (secondContact != null)
        {
            layout.getRestoreName().setText(secondContact.getDisplayName());
            if (secondContact.getNickname() != null && !secondContact.getNickname().equals(""))
            {
                String nickNameString = backuper.getResources().getString(R.string.backuper_replace_nickname);
                secondText.append(nickNameString + secondContact.getNickname() + newLine);
            }
            appendPhones(secondContact, secondMode);
            appendEmails(secondContact, secondMode);
            appendAddresses(secondContact, secondMode);
            appendEvents(secondContact, secondMode);
            appendImAccounts(secondContact, secondMode);
            appendWebsites(secondContact, secondMode);
            appendOrganizations(secondContact, secondMode);
            appendNotes(secondContact, secondMode);
            layout.getRestoreNum().setText(secondText.toString().trim());

            byte[] photo = secondContact.getPhoto();

            if (photo != null && photo.length > 0)
            {
                Bitmap bitPhoto = BitmapFactory.decodeByteArray(photo, 0, photo.length);
                layout.getPhoneImage().setImageBitmap(bitPhoto);
            }
        }
    }

    /**
     * Tells views apart by id and returns true for every event, consuming it. The cover and new
     * items show a pressed background on ACTION_DOWN; on ACTION_UP they clear it, set their flag
     * and dismiss. The prompt toggles on ACTION_UP only.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        if (view.getId() == R.id.backuper_replace_cover)
        {
            if (event.getAction() == MotionEvent.ACTION_DOWN)
            {
                layout.getCoverItem().setBackgroundResource(
                        R.drawable.dialog_right_bt_selected);
            }
            else if (event.getAction() == MotionEvent.ACTION_UP)
            {
                // The highlight is cleared before dismissing, and the flag is set before dismiss
                // so it is already true when dismissal completes.
                layout.getCoverItem().setBackgroundDrawable(null);
                coverPressed = true;
                dismiss();
            }
        }
        else if (view.getId() == R.id.backuper_replace_new)
        {

            if (event.getAction() == MotionEvent.ACTION_DOWN)
            {
                layout.getNewItem().setBackgroundResource(
                        R.drawable.dialog_left_bt_selected);
            }
            else if (event.getAction() == MotionEvent.ACTION_UP)
            {
                layout.getNewItem().setBackgroundDrawable(null);
                newPressed = true;
                dismiss();
            }
        }
        else if (view.getId() == R.id.backuper_replace_promptLayout)
        {

            // Acting only on ACTION_UP means one tap flips the flag exactly once, and the check
            // image always follows promptChecked.
            if (event.getAction() == MotionEvent.ACTION_UP)
            {
                if (promptChecked)
                {
                    layout.getPromptImage().setImageResource(R.drawable.choice_none);
                    promptChecked = false;
                }
                else
                {
                    layout.getPromptImage().setImageResource(R.drawable.choice_selected);
                    promptChecked = true;
                }
            }
        }
        return true;
    }

}
