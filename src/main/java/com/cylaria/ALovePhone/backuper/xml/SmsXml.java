/*
 * Writes SMS messages as line-based XML text and parses one message back from its lines, covering
 * address, date, body, type and read fields. A file is produced by header, then formatSms per
 * message, then footer, each line ending with the shared newline constant. parseSms walks the
 * lines of one record with a flag and a buffer per field, matching tags by string prefix and
 * suffix, and joins fields that span several lines. The body is the only field kept untrimmed, so
 * line breaks inside it survive a write and read.
 */
package com.cylaria.ALovePhone.backuper.xml;

import com.cylaria.ALovePhone.backuper.bean.SmsMessage;
import java.util.ArrayList;

public class SmsXml {
    public final String xmlDeclaration = "<?xml version=\"1.0\" encoding=\"utf-8\" standalone=\"yes\" ?>";
    public final String rootStart = "<ALovePhone>";
    public final String nameTag = "<name>SMS</name>";
    public final String versionTag = "<version>1.0</version>";
    public final String smsStart = "<SMS>";
    public final String smsEnd = "</SMS>";
    public final String rootEnd = "</ALovePhone>";
    public final String phoneNumberStart = "<phonenumber>";
    public final String phoneNumberEnd = "</phonenumber>";
    public final String dateStart = "<date>";
    public final String dateEnd = "</date>";
    public final String textStart = "<text>";
    public final String textEnd = "</text>";
    public final String typeStart = "<type>";
    public final String typeEnd = "</type>";
    public final String readStart = "<read>";
    public final String readEnd = "</read>";
    public final String newline = "\r\n";

    /**
     * 解析内容为短信实体SmsMessage对象
     * 
     * @param lines
     * @return
     */

    public SmsMessage parseSms(ArrayList<String> lines) {
        // A true flag means that field's opening tag has been read without its closing tag; the
        // paired string holds everything collected so far.
        boolean isPhoneNumber = false, isDate = false, isText = false, isType = false, isRead = false;
        SmsMessage sms = new SmsMessage();
        String phoneNumber = "", date = "", text = "", type = "", read = "";
        // Fields are checked in the order address, date, text, type, read; each branch before the
        // read block ends with continue, so a line feeds at most one field and an open field
        // captures every following line until it closes.
        for (String line : lines) {
            if((line.trim()).startsWith(phoneNumberStart)
                    && (line.trim()).endsWith(phoneNumberEnd)){
                String number=line.trim().replace(phoneNumberStart, "").replace(phoneNumberEnd, "");
                sms.setAddress(number);
                continue;
            }else if ((line.trim()).startsWith(phoneNumberStart)
                    && !(line.trim()).endsWith(phoneNumberEnd)) {
                isPhoneNumber = true;
                phoneNumber = line.trim();
                continue;
            } else if (isPhoneNumber) {
                // A continuation line is tested for completion only when it ends with the closing
                // tag and does not start with the opening one; any other line is just appended
                // through the else branch.
                if(!(line.trim()).startsWith(phoneNumberStart) && (line.trim()).endsWith(phoneNumberEnd)){
                    if(isPhoneNumber){
                        // Pieces are trimmed and joined without a separator, so "<phonenumber>+86"
                        // followed by "138</phonenumber>" yields +86138.
                        phoneNumber += line.trim();
                        if((phoneNumber.trim()).startsWith(phoneNumberStart)&&(phoneNumber.trim()).endsWith(phoneNumberEnd)){
                            phoneNumber=phoneNumber.replace(phoneNumberStart, "").replace(phoneNumberEnd, "");
                            sms.setAddress(phoneNumber);
                            phoneNumber="";
                            isPhoneNumber=false;
                        }
                        
                    }
                }else{
                    phoneNumber += line.trim();
                }
                continue;
            }
            if((line.trim()).startsWith(dateStart) && (line.trim()).endsWith(dateEnd)){
                String dateStr = line.trim().replace(dateStart, "").replace(dateEnd, "");
                // A non-numeric value on a single line throws NumberFormatException out of
                // parseSms; only the joined path catches it.
                sms.setDate(Long.parseLong(dateStr));
                continue;
            }else if ((line.trim()).startsWith(dateStart)
                    && !(line.trim()).endsWith(dateEnd)) {
                date = line.trim();
                isDate = true;
                continue;
            }else if(isDate) {
                if(!(line.trim()).startsWith(dateStart) && (line.trim()).endsWith(dateEnd)){
                    if(isDate){
                        date += line.trim();
                        if((date.trim()).startsWith(dateStart) && (date.trim()).endsWith(dateEnd)){
                            date = date.replace(dateStart, "").replace(dateEnd, "");
                            // A joined date that does not parse is stored as 0 and the exception
                            // is printed, so parsing goes on with the next line.
                            try{
                                sms.setDate(Long.parseLong(date));
                            }catch(Exception e){
                                sms.setDate(0);
                                e.printStackTrace();
                            }
                            date = "";
                            isDate = false;
                        }
                            
                    }
                }else{
                    date += line.trim();
                }
                continue;
            }
            // 短信内容按原样保留换行, 不做trim
            if(line.startsWith(textStart) && line.endsWith(textEnd)){
                // Single-line bodies are stored without trimming, so spaces between the tags and
                // the text are kept.
                String body = line.replace(textStart, "").replace(textEnd, "");
                sms.setBody(body);
                continue;
            }else if (line.startsWith(textStart)
                    && !line.endsWith(textEnd)) {
                text = line;
                // CRLF is added after every collected line, which rebuilds the line breaks of a
                // multi-line body.
                text += newline;
                isText = true;
                continue;
            }else if(isText){
                text += line ;
                text += newline;
                // Unlike the other fields, the line is appended before this check, so lines that
                // do not close the body are still kept.
                if(!line.startsWith(textStart)&& line.endsWith(textEnd)){
                    if(isText){
                        // Example: "<text>Hi" then "there</text>" builds the text with a CRLF
                        // after each part; removing the tags and trimming gives Hi, a CRLF, then
                        // there, the trim dropping the final CRLF.
                        String body = text.replace(textStart, "").replace(textEnd, "");
                        if(body==null){
                            body="";
                        }
                        sms.setBody(body.trim());
                        text = "";
                        isText = false;
                    }
                }
                continue;
            }
            if((line.trim()).startsWith(typeStart) && (line.trim()).endsWith(typeEnd)){
                String typeStr = line.trim().replace(typeStart, "").replace(typeEnd, "");
                sms.setType((Integer.parseInt(typeStr)));
                continue;
            }else if ((line.trim()).startsWith(typeStart)
                    && !(line.trim()).endsWith(typeEnd)) {
                isType = true;
                type = line.trim();
                continue;
            }else if(isType) {
                if(!(line.trim()).startsWith(typeStart) && (line.trim()).endsWith(typeEnd)){
                    if(isType){
                        type += line.trim();
                        if((type.trim()).startsWith(typeStart) &&(type.trim()).endsWith(typeEnd)){
                            try {
                                // The tags are removed only inside the parse call; an unparsable
                                // joined type becomes 1, and an unparsable read value below also
                                // becomes 1.
                                sms.setType(Integer.parseInt(type.replace(typeStart,"").replace(typeEnd, "")));
                            } catch (Exception e) {
                                sms.setType(1);
                            }
                            type = "";
                            isType = false;
                        }
                    }
                }else{
                    type += line.trim();
                }
                continue;
            }
            // Read is the last field checked, so its branches need no continue to skip later
            // checks.
            if((line.trim()).startsWith(readStart)&&(line.trim()).endsWith(readEnd)){
                String readStr = line.trim().replace(readStart, "").replace(readEnd, "");
                sms.setRead(Integer.parseInt(readStr));
            }else if ((line.trim()).startsWith(readStart)
                    && !(line.trim()).endsWith(readEnd)) {
                isRead = true;
                read = line.trim();
            } else if (isRead) {
                if(!(line.trim()).startsWith(readStart) && (line.trim()).endsWith(readEnd)){
                    if(isRead){
                        read += line.trim();
                        if((read.trim()).startsWith(readStart) && (read.trim()).endsWith(readEnd)){
                            try {
                                sms.setRead(Integer.parseInt(read.replace(readStart, "").replace(readEnd, "")));
                            } catch (Exception e) {
                                sms.setRead(1);
                            }
                            read = "";
                            isRead = false;
                        }
                    }
                }else{
                    read += line.trim();
                }
                
            }
        }
        return sms;

    }

    /**
     * 获取短信XML文件头标签字符串
     * 
     * @return xmlDeclaration + RootStart + nameTag + versionTag;
     */
    public String header() {
        // Each of the four header lines ends with the shared CRLF, so the first record starts on a
        // new line.
        StringBuffer sb = new StringBuffer();
        sb.append(xmlDeclaration);
        sb.append(newline);
        sb.append(rootStart);
        sb.append(newline);
        sb.append(nameTag);
        sb.append(newline);
        sb.append(versionTag);
        sb.append(newline);
        return sb.toString();
    }

    /**
     * 根据实体SMS返回符合XML格式的字符串
     * 
     * @param sms
     * @return smsStart + phoneNumberStart + phoneNumber + phoneNumberEnd +
     *         dateStart + date + dateEnd + textStart + text + textEnd +
     *         typeStart + type + typeEnd + readStart + read + readEnd + smsEnd
     *         + newline;
     */
    public String formatSms(SmsMessage sms) {
        String thisNumber = phoneNumberStart + sms.getAddress() + phoneNumberEnd;
        String thisDate = dateStart + sms.getDate() + dateEnd;
        String thisBody= textStart+sms.getBody()+textEnd;
        String thisType = typeStart+sms.getType()+typeEnd;
        String thisRead = readStart+sms.getRead()+readEnd;
        // Each field takes its own line between the SMS tags; a body containing line breaks
        // spreads over several lines, which parseSms rejoins through its multi-line text path.
        return smsStart + newline + thisNumber + newline + thisDate
                + newline + thisBody + newline +thisType+newline+thisRead+newline+smsEnd + newline;
    }

    /**
     * 获取短信XML文件尾标签
     * 
     * @return rootEnd;
     */
    public String footer() {
        // The closing root tag is returned with no newline after it.
        return rootEnd;
    }

}
