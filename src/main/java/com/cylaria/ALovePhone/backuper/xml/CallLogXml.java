/*
 * Writes call log entries as line-based XML text and reads one entry back from its lines. A file
 * is built by calling header once, formatCallLog for each entry, then footer. The tag constants
 * are shared by the writer and the parser, so changing one changes both sides. parseCallLogs uses
 * no XML parser: it matches tags by string prefix and suffix on each line and joins fields that
 * were split across several lines.
 */
package com.cylaria.ALovePhone.backuper.xml;

import com.cylaria.ALovePhone.backuper.bean.CallLogEntry;
import java.util.ArrayList;

public class CallLogXml {
	public final String xmlDeclaration = "<?xml version=\"1.0\" encoding=\"utf-8\" standalone=\"yes\" ?>";
	public final String rootStart = "<ALovePhone>";
	public final String nameTag = "<name>Callog</name>";
	public final String versionTag = "<version>1.0</version>";
	public final String callLogStart = "<Calllog>";
	public final String callLogEnd = "</Calllog>";
	public final String rootEnd = "</ALovePhone>";
	public final String phoneNumberStart = "<phonenumber>";
	public final String phoneNumberEnd = "</phonenumber>";
	public final String dateStart = "<date>";
	public final String dateEnd = "</date>";
	public final String durationStart = "<duration>";
	public final String durationEnd = "</duration>";
	public final String callTypeStart = "<calltype>";
	public final String callTypeEnd = "</calltype>";

	/**
	 * 解析内容为通话记录实体CallLog对象
	 * 
	 * @param lines
	 * @return
	 */
	public CallLogEntry parseCallLogs(ArrayList<String> lines) {
		// Each flag marks a field whose opening tag has been seen without its closing tag; the
		// matching string collects the trimmed pieces until the joined text ends with the closing
		// tag.
		boolean isPhoneNumber = false,isCallType = false,isDate=false,isDuration=false;
		CallLogEntry callLog = new CallLogEntry();
		String phoneNumber = "",callType="",date="",duration="";
		// Each line goes to at most one field because the branches end with continue; while a
		// field is open, every following line is appended to it, so checks for later fields wait
		// until that field closes.
		for (String line : lines) {
			if ((line.trim()).startsWith(phoneNumberStart)
					&& (line.trim()).endsWith(phoneNumberEnd)) {
				// The untrimmed line is used here, so only the two tags are removed and any
				// surrounding whitespace stays in the number.
				String number = line.replace(phoneNumberStart, "").replace(
						phoneNumberEnd, "");
				callLog.setNumber(number);
				continue;
			} else if ((line.trim()).startsWith(phoneNumberStart)
					&& !(line.trim()).endsWith(phoneNumberEnd)) {
				isPhoneNumber = true;
				phoneNumber = line.trim();
				continue;
			} else if (isPhoneNumber) {
				// Pieces are joined with no separator, so a number split over "<phonenumber>138"
				// and "00</phonenumber>" becomes 13800.
				phoneNumber += line.trim();
				if((phoneNumber.trim()).startsWith(phoneNumberStart)&&(phoneNumber.trim()).endsWith(phoneNumberEnd)){
					phoneNumber = phoneNumber.replace(phoneNumberStart, "").replace(
							phoneNumberEnd, "");
					callLog.setNumber(phoneNumber);
					isPhoneNumber = false;
					phoneNumber = "";
				}
				continue;
			} 
			
			//日期
			if((line.trim()).startsWith(dateStart)&&(line.trim()).endsWith(dateEnd)){
				String dateStr = line.replace(dateStart, "").replace(dateEnd, "");
				// On this single-line path a value that is not a number throws
				// NumberFormatException out of the method.
				callLog.setDate(Long.parseLong(dateStr));
				continue;
			}else if ((line.trim()).startsWith(dateStart)
					&& !(line.trim()).endsWith(dateEnd)) {
				date = line.trim();
				isDate = true;
				continue;
			}else if(isDate){
				date += line.trim();
				
				if((date.trim()).startsWith(dateStart) && (date.trim()).endsWith(dateEnd)){
					date = date.replace(dateStart, "").replace(dateEnd, "");
					// Example: "<date>123" then "45</date>" joins to "<date>12345</date>" and sets
					// 12345; a joined date or duration that does not parse sets 0, while a joined
					// call type that does not parse sets 3.
					try{
						callLog.setDate(Long.parseLong(date));
					}catch(Exception e){
						callLog.setDate(0);
					}
					date = "";
					isDate = false;
				}
				continue;
			}
			
			//时长
			if((line.trim()).startsWith(durationStart)&&(line.trim()).endsWith(durationEnd)){
				String durationStr = line.replace(durationStart, "").replace(durationEnd, "");
				callLog.setDuration(Integer.parseInt(durationStr));
				continue;
			}else if ((line.trim()).startsWith(durationStart)
					&& !(line.trim()).endsWith(durationEnd)) {
				duration = line.trim();
				isDuration = true;
				continue;
			}else if(isDuration){
				duration += line.trim();
				
				if((duration.trim()).startsWith(durationStart) && (duration.trim()).endsWith(durationEnd)){
					duration = duration.replace(durationStart, "").replace(durationEnd, "");
					try{
						callLog.setDuration(Integer.parseInt(duration));
					}catch(Exception e){
						callLog.setDuration(0);
					}
					duration = "";
					isDuration = false;
				}
				continue;
			}
			
			
			//类别
			if((line.trim()).startsWith(callTypeStart)&&(line.trim()).endsWith(callTypeEnd)){
				String type = line.replace(callTypeStart, "").replace(callTypeEnd, "");
				callLog.setType(Integer.parseInt(type));
				continue;
			}else if ((line.trim()).startsWith(callTypeStart)
					&& !(line.trim()).endsWith(callTypeEnd)) {
				callType = line.trim();
				isCallType = true;
				continue;
			}else if(isCallType){
				callType += line.trim();
				
				if((callType.trim()).startsWith(callTypeStart) &&(callType.trim()).endsWith(callTypeEnd)){
					callType = callType.replace(callTypeStart, "").replace(callTypeEnd, "");
					try {
						callLog.setType(Integer.parseInt(callType));
					} catch (Exception e) {
						callLog.setType(3);
					}
					callType = "";
					isCallType = false;
				}
			}
		
		}
		return callLog;
	}
	
	/**
	 * 获取通话记录XML文件头标签字符串
	 * 
	 * @return xmlDeclaration + RootStart + nameTag + versionTag;
	 */
	public String header() {
		// Each of the four header lines ends with CRLF, so the first record starts on a new line.
		StringBuffer sb = new StringBuffer();
		sb.append(xmlDeclaration);
		sb.append("\r\n");
		sb.append(rootStart);
		sb.append("\r\n");
		sb.append(nameTag);
		sb.append("\r\n");
		sb.append(versionTag);
		sb.append("\r\n");
		return sb.toString();
	}

	/**
	 * 根据实体CallLog返回符合XML格式的字符串
	 * 
	 * @param call
	 * @return callLogStart + phoneNumberStart + phoneNumber + phoneNumberEnd +
	 *         dateStart + date + dateEnd + durationStart + duration +
	 *         durationEnd + callTypeStart + type + callTypeEnd + callLogEnd +
	 *         newline;
	 */
	public String formatCallLog(CallLogEntry call) {
		String thisNumber = phoneNumberStart + call.getNumber()
				+ phoneNumberEnd;
		String thisDate = dateStart + call.getDate() + dateEnd;
		String thisDuration = durationStart + call.getDuration() + durationEnd;
		String thisType = callTypeStart + call.getType() + callTypeEnd;
		// Every field is written on its own line between the record tags, which is the shape the
		// single-line branches of parseCallLogs read back.
		return callLogStart + "\r\n" + thisNumber + "\r\n" + thisDate
				+ "\r\n" + thisDuration + "\r\n" + thisType + "\r\n"
				+ callLogEnd + "\r\n";
	}

	/**
	 * 获取通话记录XML文件尾标签
	 * 
	 * @return rootEnd;
	 */
	public String footer() {
		// No newline is written after the closing root tag.
		return rootEnd;
	}
}
